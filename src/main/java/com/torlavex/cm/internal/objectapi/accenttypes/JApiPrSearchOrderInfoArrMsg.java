/*
 * Carries the result of a request for search-order info: a success flag, an
 * AccPrSearchOrderInfoArray and a JStrIntTbl error stack. RFC_TYPE combines COMPOSITE_TYPES with
 * SEED. The seed's createfromRFC builds an empty instance and fills it via readfromRFC. Both
 * writetoRFC and readfromRFC keep the order flag, array, errors that COMPOSITE_TYPES declares.
 * getReturnValue hands out the array's elements rather than the wrapper.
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
 * JApiPrSearchOrderInfoArrMsg.java
 *
 */
@Version("%full_filespec: JApiPrSearchOrderInfoArrMsg.java,BJ#5:java:J#1 %")
public class JApiPrSearchOrderInfoArrMsg extends Acc_Composite implements RfcConstructor<JApiPrSearchOrderInfoArrMsg>
{
   /**
    * Must be initialized before RFC_TYPE. Static fields are set in textual order, so moving this
    * line lower would give createCompType a null seed.
    */
   public static final RfcConstructor<JApiPrSearchOrderInfoArrMsg> SEED = 
                                        new JApiPrSearchOrderInfoArrMsg();

   /**
    * Wire order for the three fields; writetoRFC and readfromRFC repeat it element for element.
    */
   private static final RFCType<?>[] COMPOSITE_TYPES = 
                                        { Acc_Boolean.getRfcType(),
                                          AccPrSearchOrderInfoArray.RFC_TYPE,
                                          JStrIntTbl.RFC_TYPE };

   public static final RFCType<JApiPrSearchOrderInfoArrMsg> RFC_TYPE = RFCType.createCompType(
      COMPOSITE_TYPES, SEED);

   
   private Acc_Boolean operation;
   private AccPrSearchOrderInfoArray retVal;
   private JStrIntTbl errorStack;

   private JApiPrSearchOrderInfoArrMsg()
   {
      // Empty constructor
   }
   
   public JApiPrSearchOrderInfoArrMsg(Acc_Boolean operation, 
                   AccPrSearchOrderInfoArray retVal,
                   JStrIntTbl errorStack)
   {
      this.operation = operation;
      this.retVal = retVal;
      this.errorStack = errorStack;
   }

   @Override
   public RFCType<JApiPrSearchOrderInfoArrMsg> getType()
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
      // Each seed matches the COMPOSITE_TYPES entry at the same position, which is what makes the
      // casts at indexes 0 to 2 hold.
      Acc_Object[] readRFC = read(input, Acc_Boolean.SEED, AccPrSearchOrderInfoArray.SEED, JStrIntTbl.SEED);
      operation = (Acc_Boolean)readRFC[0];
      retVal = (AccPrSearchOrderInfoArray)readRFC[1];
      errorStack = (JStrIntTbl)readRFC[2];
   }

   @Override
   public JApiPrSearchOrderInfoArrMsg createfromRFC(PushbackInputStream input) throws CcmIOException
   {
      // Fields stay null until readfromRFC returns; a CcmIOException propagates and no partial
      // result is returned.
      JApiPrSearchOrderInfoArrMsg result = new JApiPrSearchOrderInfoArrMsg();
      result.readfromRFC(input);
      
      return result;
   }

   public boolean getOperationSuccess()
   {
      return this.operation.getValue();
   }
   
   public AccPrSearchOrderInfo[] getReturnValue()
   {
      // Unlike getErrorStack, which returns its wrapper, this returns the AccPrSearchOrderInfo
      // elements from getElements and not the AccPrSearchOrderInfoArray.
      return this.retVal.getElements();
   }
   
   public JStrIntTbl getErrorStack()
   {
      return this.errorStack; 
   }

   @Override
   public Class<JApiPrSearchOrderInfoArrMsg> getTargetClass()
   {
      return JApiPrSearchOrderInfoArrMsg.class;
   }

   @Override
   public JApiPrSearchOrderInfoArrMsg getUninitializedValue()
   {
      return new JApiPrSearchOrderInfoArrMsg();
   }
}
