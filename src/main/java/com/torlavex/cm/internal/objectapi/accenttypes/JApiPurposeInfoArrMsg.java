/*
 * Carries the result of a purpose lookup: a success flag, an AccPurposeInfoArray and a JStrIntTbl
 * error stack. RFC_TYPE is assembled from COMPOSITE_TYPES and SEED. Reading goes through the
 * seed's createfromRFC, which fills a new instance via readfromRFC. writetoRFC and readfromRFC
 * share the order flag, array, errors. SEED is private here, so other classes reach this type
 * through RFC_TYPE and cannot name SEED directly.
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
 * JApiPurposeInfoArrMsg.java
 *
 */
@Version("%full_filespec: JApiPurposeInfoArrMsg.java,BJ#5:java:J#1 %")
public class JApiPurposeInfoArrMsg extends Acc_Composite implements RfcConstructor<JApiPurposeInfoArrMsg>
{
   /**
    * Must precede RFC_TYPE; static initializers run in textual order, and createCompType reads
    * this seed.
    */
   private static final RfcConstructor<JApiPurposeInfoArrMsg> SEED = new JApiPurposeInfoArrMsg();

   /**
    * Wire order for the three fields, repeated exactly by writetoRFC and readfromRFC.
    */
   private static final RFCType<?>[] COMPOSITE_TYPES = { Acc_Boolean.getRfcType(),
                                                         AccPurposeInfoArray.RFC_TYPE,
                                                         JStrIntTbl.RFC_TYPE };

   public static final RFCType<JApiPurposeInfoArrMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

   private Acc_Boolean operation;
   private AccPurposeInfoArray retVal;
   private JStrIntTbl errorStack;

   private JApiPurposeInfoArrMsg()
   {
      // Empty constructor
   }

   public JApiPurposeInfoArrMsg(Acc_Boolean operation, AccPurposeInfoArray retVal, JStrIntTbl errorStack)
   {
      this.operation = operation;
      this.retVal = retVal;
      this.errorStack = errorStack;
   }

   @Override
   public RFCType<JApiPurposeInfoArrMsg> getType()
   {
      return RFC_TYPE;
   }

   @Override
   public void writetoRFC(OutputStream output) throws CcmIOException
   {
      write(output, operation, retVal, errorStack);
   }

   public void readfromRFC(PushbackInputStream input) throws CcmIOException
   {
      // The seeds match COMPOSITE_TYPES position by position, and the casts at indexes 0 to 2
      // depend on that.
      Acc_Object[] readRFC = read(input, Acc_Boolean.SEED, AccPurposeInfoArray.SEED, JStrIntTbl.SEED);
      operation = (Acc_Boolean)readRFC[0];
      retVal = (AccPurposeInfoArray)readRFC[1];
      errorStack = (JStrIntTbl)readRFC[2];
   }

   @Override
   public JApiPurposeInfoArrMsg createfromRFC(PushbackInputStream input) throws CcmIOException
   {
      // Fields stay null until readfromRFC succeeds; a CcmIOException propagates without returning
      // the instance.
      JApiPurposeInfoArrMsg result = new JApiPurposeInfoArrMsg();
      result.readfromRFC(input);

      return result;
   }

   @Override
   public Class<JApiPurposeInfoArrMsg> getTargetClass()
   {
      return JApiPurposeInfoArrMsg.class;
   }

   @Override
   public JApiPurposeInfoArrMsg getUninitializedValue()
   {
      return new JApiPurposeInfoArrMsg();
   }
   public boolean getOperationSuccess()
   {
      return this.operation.getValue();
   }

   public AccPurposeInfo[] getReturnValue()
   {
      // Returns the AccPurposeInfo elements from getElements instead of the AccPurposeInfoArray
      // wrapper.
      return this.retVal.getElements();
   }

   public JStrIntTbl getErrorStack()
   {
      return this.errorStack;
   }

}
