/*
 * Holds the reply of a remote call whose result is an untyped Acc_Generic, next to a success flag
 * and a JStrIntTbl error stack, and reads and writes the three as one composite over an RFC
 * stream. SEED precedes RFC_TYPE in the source because createCompType receives it during static
 * initialisation, when a later field would still be null.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;

@Version("%full_filespec: JApiGenMsg.java,10.1.2:java:J#1 %")
public class JApiGenMsg extends Acc_Composite implements RfcConstructor<JApiGenMsg> {

  //RfcConstructor for this class
  public static final RfcConstructor<JApiGenMsg> SEED = new JApiGenMsg();
  //RFCTypes declaration for this class(component types)
  private static final RFCType<?>[] COMPOSITE_TYPES = {
    Acc_Boolean.getRfcType(), 
    Acc_Generic.getRfcType(),
    JStrIntTbl.RFC_TYPE};
  //RFCType for this class(composite type)
  public static RFCType<JApiGenMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, JApiGenMsg.SEED);
  //the component objects of this class
  private Acc_Boolean operation;
  private Acc_Generic retVal;
  private JStrIntTbl  errorStack;

  //Empty constructor intended for internal RFC-creations only
  private JApiGenMsg()
  {
  }

  public JApiGenMsg(Acc_Boolean operation, Acc_Generic retVal, JStrIntTbl errorStack)
  {
    this.operation = operation;
    this.retVal    = retVal;
    this.errorStack = errorStack;
}

  public RFCType<JApiGenMsg> getType()
  {
    return RFC_TYPE;
  }

  public void writetoRFC(java.io.OutputStream os) throws CcmIOException
  {
    // The three parts go out in a fixed order that readfromRFC relies on when decoding.
    write(os, new Acc_Object[]{operation, retVal, errorStack});
  }

  public void readfromRFC(java.io.PushbackInputStream pbs) throws CcmIOException
  {
    // Acc_Generic.SEED decodes the middle item, so retVal takes whichever generic value the stream
    // holds in that slot.
    Acc_Object[] arr = read(pbs, new RfcConstructor[]{Acc_Boolean.SEED, Acc_Generic.SEED, JStrIntTbl.SEED});
    this.operation = (Acc_Boolean)  arr[0];
    this.retVal    = (Acc_Generic)  arr[1];
    this.errorStack =(JStrIntTbl)   arr[2];
  }

  public JApiGenMsg createfromRFC(java.io.PushbackInputStream pbs) throws CcmIOException
  {
    // Built empty with the private constructor, then filled from the stream; this method does not
    // fill SEED itself.
    JApiGenMsg retval = new JApiGenMsg();
    retval.readfromRFC(pbs);
    return retval;
  }

  //----------------- NON RFC-GENERIC METHODS ------------------------

  public boolean getOperationSuccess()
  {
    // Throws NullPointerException if operation is null, as on an instance from
    // getUninitializedValue.
    return operation.getValue();
  }
  
  public Acc_Generic getReturnValue()
  {
    return retVal;
  }
  
  public JStrIntTbl getErrorStack()
  {
    return errorStack;
  }  

  public Class<JApiGenMsg> getTargetClass()
  {
    return JApiGenMsg.class;
  }

  public JApiGenMsg getUninitializedValue()
  {
    return new JApiGenMsg();
  }

}
