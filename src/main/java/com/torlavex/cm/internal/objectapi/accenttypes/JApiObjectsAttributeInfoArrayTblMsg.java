/*
 * Carries the result of an attribute-info request: a success flag, a
 * JApiObjectsAttributeInfoArrayTbl pairing each JCvWithAttributes with its JAttributeInfoArrMsg,
 * and a JStrIntTbl of errors. RFC_TYPE is built from COMPOSITE_TYPES and the public SEED. Reading
 * goes through the seed's createfromRFC, which fills a new empty instance via readfromRFC. The
 * wire order is flag, table, errors. COMPOSITE_TYPES, writetoRFC and readfromRFC each repeat that
 * order, so a change to one must be made in all three.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * JApiObjectsAttributeInfoArrayTblMsg.java
 */
@Version("%full_filespec: JApiObjectsAttributeInfoArrayTblMsg.java,3:java:BJ#1 %")
public class JApiObjectsAttributeInfoArrayTblMsg extends Acc_Composite implements RfcConstructor<JApiObjectsAttributeInfoArrayTblMsg>
{
   /**
    * Declared before RFC_TYPE because static initializers run in textual order; createCompType
    * reads this value when RFC_TYPE is built.
    */
   public static final RfcConstructor<JApiObjectsAttributeInfoArrayTblMsg> SEED = new JApiObjectsAttributeInfoArrayTblMsg();

   /**
    * Position 1 refers to JApiObjectsAttributeInfoArrayTbl.RFC_TYPE, so that class's static setup
    * runs when this array is built.
    */
   private static final RFCType<?>[] COMPOSITE_TYPES = {Acc_Boolean.getRfcType(),
                                                        JApiObjectsAttributeInfoArrayTbl.RFC_TYPE, JStrIntTbl.RFC_TYPE };

   public static final RFCType<JApiObjectsAttributeInfoArrayTblMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

   private Acc_Boolean operation;
   private JApiObjectsAttributeInfoArrayTbl attributeInfoArray;
   private JStrIntTbl errors;

   /**
    * Leaves all three fields null. It serves SEED, createfromRFC and getUninitializedValue, and
    * the fields are set only by readfromRFC.
    */
   private JApiObjectsAttributeInfoArrayTblMsg()
   {
      // Empty constructor for internal use only.
   }

   public JApiObjectsAttributeInfoArrayTblMsg(Acc_Boolean operation, JApiObjectsAttributeInfoArrayTbl attributeInfoArray,
                                              JStrIntTbl errors)
   {
      this.operation = operation;
      this.attributeInfoArray = attributeInfoArray;
      this.errors = errors;
   }

   @Override
   public RFCType<JApiObjectsAttributeInfoArrayTblMsg> getType()
   {
      return RFC_TYPE;
   }

   @Override
   public void writetoRFC(OutputStream output) throws CcmIOException
   {
      // The order operation, attributeInfoArray, errors is the order readfromRFC expects back from
      // the stream.
      write(output, operation, attributeInfoArray, errors);
   }

   public void readfromRFC(PushbackInputStream input) throws CcmIOException
   {
      // The seeds follow COMPOSITE_TYPES, and the casts at indexes 0 to 2 assume that sequence. A
      // CcmIOException leaves the fields unchanged, because they are assigned only after read
      // returns.
      Acc_Object[] readRFC = read(input, Acc_Boolean.SEED, JApiObjectsAttributeInfoArrayTbl.SEED, JStrIntTbl.SEED);
      operation = (Acc_Boolean)readRFC[0];
      attributeInfoArray = (JApiObjectsAttributeInfoArrayTbl)readRFC[1];
      errors = (JStrIntTbl)readRFC[2];
   }

   @Override
   public JApiObjectsAttributeInfoArrayTblMsg createfromRFC(PushbackInputStream input) throws CcmIOException
   {
      // A new instance per call keeps SEED itself unchanged while messages are read.
      JApiObjectsAttributeInfoArrayTblMsg result = new JApiObjectsAttributeInfoArrayTblMsg();
      result.readfromRFC(input);

      return result;
   }

   @Override
   public Class<JApiObjectsAttributeInfoArrayTblMsg> getTargetClass()
   {
      return JApiObjectsAttributeInfoArrayTblMsg.class;
   }

   @Override
   public JApiObjectsAttributeInfoArrayTblMsg getUninitializedValue()
   {
      return new JApiObjectsAttributeInfoArrayTblMsg();
   }

   public boolean getOperationSuccess()
   {
      // Unwraps the flag set by the public constructor or by readfromRFC.
      return operation.getValue();
   }

   public JApiObjectsAttributeInfoArrayTbl getInfoArray()
   {
      return attributeInfoArray;
   }

   public JStrIntTbl getErrors()
   {
      return errors;
   }

}
