/*
 * Carries the reply of one remote call as a success flag, a JDcmTsetInfoTbl result and a
 * JStrIntTbl error stack, and moves the three to and from an RFC stream through the write and read
 * helpers inherited from Acc_Composite. SEED must be built before RFC_TYPE, because static fields
 * initialise in text order and createCompType would otherwise be handed null. The order of the
 * parts has to agree in COMPOSITE_TYPES, writetoRFC and readfromRFC.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;

@Version("%full_filespec: JApiDcmTsetInfoTblMsg.java,1:java:BJ#1 %")
public class JApiDcmTsetInfoTblMsg extends Acc_Composite implements RfcConstructor<JApiDcmTsetInfoTblMsg> {

  //RfcConstructor for this class
  public static final RfcConstructor<JApiDcmTsetInfoTblMsg> SEED = new JApiDcmTsetInfoTblMsg();
  //RFCTypes declaration for this class(component types)
  private static final RFCType<?>[] COMPOSITE_TYPES = {
    Acc_Boolean.getRfcType(), 
    JDcmTsetInfoTbl.RFC_TYPE, 
    JStrIntTbl.RFC_TYPE};
  //RFCType for this class(composite type)
  public static final RFCType<JApiDcmTsetInfoTblMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, JApiDcmTsetInfoTblMsg.SEED);
  //the component objects of this class
  private Acc_Boolean            operation;
  private JDcmTsetInfoTbl        retVal;
  private JStrIntTbl             errorStack;

  //Empty constructor intended for internal RFC-creations only
  private JApiDcmTsetInfoTblMsg()
  {
  }

  public JApiDcmTsetInfoTblMsg(Acc_Boolean       operation,
                               JDcmTsetInfoTbl   retVal,
                               JStrIntTbl        errorStack)

  {
    this.operation = operation;
    this.retVal    = retVal;
    this.errorStack = errorStack;
}

  public RFCType<JApiDcmTsetInfoTblMsg> getType()
  {
    return RFC_TYPE;
  }

  public void writetoRFC(java.io.OutputStream os) throws CcmIOException
  {
    // Writes the flag, then the result, then the error stack, which is the order readfromRFC
    // decodes them in.
    write(os, new Acc_Object[]{operation, retVal, errorStack});
  }

  public void readfromRFC(java.io.PushbackInputStream pbs) throws CcmIOException
  {
    // Each constructor decodes the item at its own position, which is why the casts below can
    // assume arr[0] is the flag and arr[2] the error stack.
    Acc_Object[] arr = read(pbs, new RfcConstructor[]{Acc_Boolean.SEED, JDcmTsetInfoTbl.seed, JStrIntTbl.SEED});
    this.operation = (Acc_Boolean)  arr[0];
    this.retVal = (JDcmTsetInfoTbl)  arr[1];
    this.errorStack = (JStrIntTbl)  arr[2];
  }

  public JApiDcmTsetInfoTblMsg createfromRFC(java.io.PushbackInputStream pbs) throws CcmIOException
  {
    // Fills a new instance, not this one, so calling this on the shared SEED leaves SEED
    // untouched.
    JApiDcmTsetInfoTblMsg retval = new JApiDcmTsetInfoTblMsg();
    retval.readfromRFC(pbs);
    return retval;
  }

  //----------------- NON RFC-GENERIC METHODS ------------------------

  public boolean getOperationSuccess()
  {
    // operation must have been set by the public constructor or by readfromRFC; an instance from
    // getUninitializedValue has it null, and this call then throws NullPointerException.
    return operation.getValue();
  }
  
  public JDcmTsetInfoTbl getReturnValue()
  {
    return retVal;
  }
  
  public JStrIntTbl getErrorStack()
  {
    return errorStack;
  }

  public Class<JApiDcmTsetInfoTblMsg> getTargetClass()
  {
    return JApiDcmTsetInfoTblMsg.class;
  }

  public JApiDcmTsetInfoTblMsg getUninitializedValue()
  {
    return new JApiDcmTsetInfoTblMsg();
  }

}
