/*
 * Table mapping string keys to AccTimeArray values, serialized in the Acc_ListTable format. The
 * table type is registered through SEED and RFC_TYPE so the RFC layer can recreate instances of
 * this class.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_ListTable;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: StrTimeArrTbl.java,1:java:BJ#1 %")
public class StrTimeArrTbl
   extends Acc_ListTable<Acc_String,AccTimeArray>
   implements RfcConstructor<StrTimeArrTbl>
{
  /**
   * Must stay above RFC_TYPE, since static fields initialize in order and RFC_TYPE is built from
   * SEED.
   */
  public static final RfcConstructor<StrTimeArrTbl> SEED = new StrTimeArrTbl();

  public static final RFCType<StrTimeArrTbl> RFC_TYPE =
      RFCType.createTableType(Acc_String.getRfcType(), AccTimeArray.RFC_TYPE,
                              SEED);

  public RFCType<StrTimeArrTbl> getType()
  {
    return RFC_TYPE;
  }

  public StrTimeArrTbl()
  {
    super(Acc_String.getRfcType(), AccTimeArray.RFC_TYPE);
  }

  public void writetoRFC(OutputStream out) throws CcmIOException
  {
    super.writetoRFC(out);
  }

  /**
   * Narrows the table built by the shared reader to this type.
   */
  public StrTimeArrTbl createfromRFC(PushbackInputStream in) throws CcmIOException
  {
    return (StrTimeArrTbl)super.createfromRFC(in);
  }
  
  public Class<StrTimeArrTbl> getTargetClass()
  {
    return StrTimeArrTbl.class;
  }
  
  public StrTimeArrTbl getUninitializedValue()
  {
    return new StrTimeArrTbl();
  }
}
