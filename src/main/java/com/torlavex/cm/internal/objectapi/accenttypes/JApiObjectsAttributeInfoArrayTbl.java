/*
 * Defines an RFC table type that maps JCvWithAttributes keys to JAttributeInfoArrMsg values.
 * Storage and stream handling come from Acc_ListTable. RFC_TYPE is built from the same two element
 * types the constructor passes to the superclass, with SEED as the constructor used when reading.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_ListTable;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.PushbackInputStream;

/**
 * JApiObjectsAttributeInfoArrayTbl.java
 *
 */
@Version("%full_filespec: JApiObjectsAttributeInfoArrayTbl.java,3:java:BJ#1 %")
public class JApiObjectsAttributeInfoArrayTbl extends Acc_ListTable<JCvWithAttributes, JAttributeInfoArrMsg>
      implements RfcConstructor<JApiObjectsAttributeInfoArrayTbl>
{
   /**
    * Must stay above RFC_TYPE. Static initializers run in textual order, and createTableType needs
    * a non-null SEED at that moment.
    */
   public final static RfcConstructor<JApiObjectsAttributeInfoArrayTbl> SEED = new JApiObjectsAttributeInfoArrayTbl();
   public final static RFCType<JApiObjectsAttributeInfoArrayTbl> RFC_TYPE = RFCType.createTableType(JCvWithAttributes.RFC_TYPE,
                                                                                                  JAttributeInfoArrMsg.RFC_TYPE, SEED);

   public JApiObjectsAttributeInfoArrayTbl()
   {
      // The key and value types given here must match those in RFC_TYPE, or the table's own
      // element types would differ from what the declared type advertises.
      super(JCvWithAttributes.RFC_TYPE,
            JAttributeInfoArrMsg.RFC_TYPE);
   }

   @Override
   public RFCType<JApiObjectsAttributeInfoArrayTbl> getType()
   {
      return RFC_TYPE;
   }

   @Override
   public JApiObjectsAttributeInfoArrayTbl createfromRFC(PushbackInputStream input) throws CcmIOException
   {
      // Relies on the inherited createfromRFC returning an instance of this class; any other
      // result fails this cast with a ClassCastException.
      return (JApiObjectsAttributeInfoArrayTbl)super.createfromRFC(input);
   }

   @Override
   public Class<JApiObjectsAttributeInfoArrayTbl> getTargetClass()
   {
      return JApiObjectsAttributeInfoArrayTbl.class;
   }

   @Override
   public JApiObjectsAttributeInfoArrayTbl getUninitializedValue()
   {
      // Returns a fresh, empty table on each call, so callers never share the SEED instance.
      return new JApiObjectsAttributeInfoArrayTbl();
   }

}
