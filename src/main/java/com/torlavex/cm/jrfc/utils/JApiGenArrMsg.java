/*
 * Carries the reply of a remote call whose result is a JGen_Array, together with a success flag
 * and a JStrIntTbl error stack, and serialises the three through the write and read helpers of
 * Acc_Composite. Decoding starts from the static seed, whose createfromRFC builds a new message
 * from a PushbackInputStream. The public constructor assembles a message for writetoRFC.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;

@Version("%full_filespec: JApiGenArrMsg.java,9.1.3:java:J#1 %")
public class JApiGenArrMsg extends Acc_Composite implements RfcConstructor<JApiGenArrMsg> {

  //RfcConstructor for this class
  public static final RfcConstructor<JApiGenArrMsg> seed = new JApiGenArrMsg();
  //RFCTypes declaration for this class(component types)
  private static final RFCType<?>[] COMPOSITE_TYPES = {
    Acc_Boolean.getRfcType(), 
    JGen_Array.RFC_TYPE, 
    JStrIntTbl.RFC_TYPE};
  //RFCType for this class(composite type)
  public static RFCType<JApiGenArrMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, JApiGenArrMsg.seed);
  //the component objects of this class
  private Acc_Boolean            operation;
  private JGen_Array             retVal;
  private JStrIntTbl             errorStack;

  //Empty constructor intended for internal RFC-creations only
  private JApiGenArrMsg()
  {
  }

  public JApiGenArrMsg(Acc_Boolean        operation,
                     JGen_Array         retVal,
                     JStrIntTbl         errorStack)

  {
    this.operation = operation;
    this.retVal    = retVal;
    this.errorStack = errorStack;
}

  public RFCType<JApiGenArrMsg> getType()
  {
    return RFC_TYPE;
  }

  public void writetoRFC(java.io.OutputStream os) throws CcmIOException
  {
    // The array order here, flag then JGen_Array then error stack, must match both COMPOSITE_TYPES
    // and the constructor array in readfromRFC.
    write(os, new Acc_Object[]{operation, retVal, errorStack});
  }

  public void readfromRFC(java.io.PushbackInputStream pbs) throws CcmIOException
  {
    // JGen_Array.SEED in the middle slot is what lets arr[1] be cast to JGen_Array below.
    Acc_Object[] arr = read(pbs, new RfcConstructor[]{Acc_Boolean.SEED, JGen_Array.SEED, JStrIntTbl.SEED});
    this.operation = (Acc_Boolean)  arr[0];
    this.retVal = (JGen_Array)  arr[1];
    this.errorStack = (JStrIntTbl)  arr[2];
  }

  public JApiGenArrMsg createfromRFC(java.io.PushbackInputStream pbs) throws CcmIOException
  {
    // A fresh instance is decoded, so the shared seed keeps its null fields.
    JApiGenArrMsg retval = new JApiGenArrMsg();
    retval.readfromRFC(pbs);
    return retval;
  }

  //----------------- NON RFC-GENERIC METHODS ------------------------

  public boolean getOperationSuccess()
  {
    return operation.getValue();
  }
  
  public JGen_Array getReturnValue()
  {
    // Returns the held array itself, so changes made through it show up in this message.
    return retVal;
  }
  
  public JStrIntTbl getErrorStack()
  {
    return errorStack;
  }

  public Class<JApiGenArrMsg> getTargetClass()
  {
    return JApiGenArrMsg.class;
  }

  public JApiGenArrMsg getUninitializedValue()
  {
    return new JApiGenArrMsg();
  }

}
