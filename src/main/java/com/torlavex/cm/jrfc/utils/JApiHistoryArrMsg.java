/*
 * Wraps a JHistoryArray result with a success flag and a JStrIntTbl error stack so the three
 * travel as one composite over an RFC stream. Writing goes through writetoRFC on a message built
 * with the public constructor; reading goes through createfromRFC on SEED, which decodes into a
 * new instance via readfromRFC. The three parts keep one order everywhere: flag, history array,
 * error stack.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;

@Version("%full_filespec: JApiHistoryArrMsg.java,5.1.2:java:J#1 %")
public class JApiHistoryArrMsg extends Acc_Composite implements RfcConstructor<JApiHistoryArrMsg> {

  //RfcConstructor for this class
  public static final RfcConstructor<JApiHistoryArrMsg> SEED = new JApiHistoryArrMsg();
  //RFCTypes declaration for this class(component types)
  private static final RFCType<?>[] COMPOSITE_TYPES = {
    Acc_Boolean.getRfcType(), 
    JHistoryArray.RFC_TYPE, 
    JStrIntTbl.RFC_TYPE};
  //RFCType for this class(composite type)
  public static RFCType<JApiHistoryArrMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, JApiHistoryArrMsg.SEED);
  //the component objects of this class
  private Acc_Boolean            operation;
  private JHistoryArray          retVal;
  private JStrIntTbl             errorStack;

  //Empty constructor intended for internal RFC-creations only
  private JApiHistoryArrMsg()
  {
  }

  public JApiHistoryArrMsg(Acc_Boolean        operation,
                           JHistoryArray      retVal,
                           JStrIntTbl         errorStack)
  {
    this.operation = operation;
    this.retVal    = retVal;
    this.errorStack = errorStack;
}

  public RFCType<JApiHistoryArrMsg> getType()
  {
    return RFC_TYPE;
  }

  public void writetoRFC(java.io.OutputStream os) throws CcmIOException
  {
    // Any change to this order needs the same change in COMPOSITE_TYPES and readfromRFC, or
    // decoding assigns items to the wrong fields.
    write(os, new Acc_Object[]{operation, retVal, errorStack});
  }

  public void readfromRFC(java.io.PushbackInputStream pbs) throws CcmIOException
  {
    // JHistoryArray.SEED sits at index 1, matching the cast of arr[1] below.
    Acc_Object[] arr = read(pbs, new RfcConstructor[]{Acc_Boolean.SEED, JHistoryArray.SEED, JStrIntTbl.SEED});
    this.operation = (Acc_Boolean)  arr[0];
    this.retVal = (JHistoryArray)  arr[1];
    this.errorStack = (JStrIntTbl)  arr[2];
  }

  public JApiHistoryArrMsg createfromRFC(java.io.PushbackInputStream pbs) throws CcmIOException
  {
    // Decodes into a new object, so each call returns its own message.
    JApiHistoryArrMsg retval = new JApiHistoryArrMsg();
    retval.readfromRFC(pbs);
    return retval;
  }

  //----------------- NON RFC-GENERIC METHODS ------------------------

  public boolean getOperationSuccess()
  {
    return operation.getValue();
  }
  
  public JHistoryArray getReturnValue()
  {
    // The array is returned as it is held, without copying.
    return retVal;
  }
  
  public JStrIntTbl getErrorStack()
  {
    return errorStack;
  }

  public Class<JApiHistoryArrMsg> getTargetClass()
  {
    return JApiHistoryArrMsg.class;
  }
  public JApiHistoryArrMsg getUninitializedValue()
  {
    return new JApiHistoryArrMsg();
  }
}
