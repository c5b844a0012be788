/*
 * Table mapping string keys to string arrays, with reading and writing inherited from
 * Acc_ListTable. SEED and RFC_TYPE let the RFC layer build instances of this class when reading.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_ListTable;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.PushbackInputStream;

/**
 * ListTable(string,string_array) extension.
 */
@Version("%full_filespec: StrStrArrTbl.java,4.1.2:java:J#1 %")
public class StrStrArrTbl extends Acc_ListTable<Acc_String,Acc_StringArray>
      implements RfcConstructor<StrStrArrTbl>
{
   /**
    * Declared before RFC_TYPE because static fields initialize in textual order, and RFC_TYPE is
    * built from SEED; in the reverse order SEED would still be null.
    */
   public static final RfcConstructor<StrStrArrTbl> SEED=new StrStrArrTbl();
   public static final RFCType<StrStrArrTbl> RFC_TYPE=
         RFCType.createTableType(
               Acc_String.getRfcType(),Acc_StringArray.RFC_TYPE,SEED);

   public StrStrArrTbl()
   {
      //pass in the type of the keys, values,
      super(Acc_String.getRfcType(), Acc_StringArray.RFC_TYPE);
   }

   public RFCType<StrStrArrTbl> getType()
   {
      return RFC_TYPE;
   }

   public Class<StrStrArrTbl> getTargetClass()
   {
      return StrStrArrTbl.class;
   }

   
   
   // Acc_ListTable has all the common properties of reading/writing to rfc
   // for Acc_Composites.
   public StrStrArrTbl createfromRFC(PushbackInputStream in) throws CcmIOException
   {
      // Narrows the table built by the shared reader to this type.
      return (StrStrArrTbl)super.createfromRFC(in);
   }

   /**
    * Fresh empty table, used as a starting value by readers.
    */
   public StrStrArrTbl getUninitializedValue()
   {
      return new StrStrArrTbl();
   }
}
