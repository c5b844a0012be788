/*
 * Carries an integer reply of a remote call with a success flag and a JStrIntTbl error stack,
 * encoded as a three-part composite over an RFC stream. getReturnValue unwraps the Acc_Integer to
 * a plain int, so callers get the number rather than the wrapper.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;

@Version("%full_filespec: JApiIntMsg.java,7.1.2:java:J#1 %")
public class JApiIntMsg extends Acc_Composite implements RfcConstructor<JApiIntMsg> {

  //RfcConstructor for this class
  public static final RfcConstructor<JApiIntMsg> SEED = new JApiIntMsg();
  //RFCTypes declaration for this class(component types)
  private static final RFCType<?>[] COMPOSITE_TYPES = {
    Acc_Boolean.getRfcType(), 
    Acc_Integer.getRfcType(), 
    JStrIntTbl.RFC_TYPE};
  //RFCType for this class(composite type)
  public static RFCType<JApiIntMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, JApiIntMsg.SEED);
  //the component objects of this class
  private Acc_Boolean            operation;
  private Acc_Integer            retVal;
  private JStrIntTbl             errorStack;

  //Empty constructor intended for internal RFC-creations only
  private JApiIntMsg()
  {
  }

  public JApiIntMsg(Acc_Boolean       operation,
                     Acc_Integer        retVal,
                     JStrIntTbl         errorStack)
  {
    // Arguments are stored as given with no null check, so writetoRFC later receives them
    // unchanged.
    this.operation = operation;
    this.retVal    = retVal;
    this.errorStack = errorStack;
}

  public RFCType<JApiIntMsg> getType()
  {
    return RFC_TYPE;
  }

  public void writetoRFC(java.io.OutputStream os) throws CcmIOException
  {
    // Flag, integer, error stack: the order that readfromRFC expects.
    write(os, new Acc_Object[]{operation, retVal, errorStack});
  }

  public void readfromRFC(java.io.PushbackInputStream pbs) throws CcmIOException
  {
    // Acc_Integer.SEED decodes the middle item, which is then cast to Acc_Integer for retVal.
    Acc_Object[] arr = read(pbs, new RfcConstructor[]{Acc_Boolean.SEED, Acc_Integer.SEED, JStrIntTbl.SEED});
    this.operation = (Acc_Boolean)  arr[0];
    this.retVal = (Acc_Integer)  arr[1];
    this.errorStack = (JStrIntTbl)  arr[2];
  }

  public JApiIntMsg createfromRFC(java.io.PushbackInputStream pbs) throws CcmIOException
  {
    // Reading into a fresh instance keeps SEED reusable for later calls.
    JApiIntMsg retval = new JApiIntMsg();
    retval.readfromRFC(pbs);
    return retval;
  }

  //----------------- NON RFC-GENERIC METHODS ------------------------

  public boolean getOperationSuccess()
  {
    // Both this and getReturnValue dereference their field, so they need a message that was
    // constructed with values or read from a stream.
    return operation.getValue();
  }
  
  public int getReturnValue()
  {
    // Unboxes through getValue; a null retVal, as after the private constructor, raises
    // NullPointerException here.
    return retVal.getValue();
  }
  
  public JStrIntTbl getErrorStack()
  {
    return errorStack;
  }

  public Class<JApiIntMsg> getTargetClass()
  {
    return JApiIntMsg.class;
  }

  public JApiIntMsg getUninitializedValue()
  {
    return new JApiIntMsg();
  }

}
