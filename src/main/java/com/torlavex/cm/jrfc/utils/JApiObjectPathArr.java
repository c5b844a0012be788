/*
 * Returns the outcome of a remote call that yields object paths: a success flag, a JObjectPathArr
 * and a JStrIntTbl error stack, serialised together as one composite over an RFC stream. The paths
 * are exposed through getObjectPaths instead of a getReturnValue method. createfromRFC on SEED
 * decodes a new message, and the public constructor builds one for writetoRFC.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;

@Version("%full_filespec: JApiObjectPathArr.java,3.1.3:java:J#1 %")
public class JApiObjectPathArr extends Acc_Composite implements RfcConstructor<JApiObjectPathArr> {

  //RfcConstructor for this class
  public static final RfcConstructor<JApiObjectPathArr> SEED = new JApiObjectPathArr();
  //RFCTypes declaration for this class(component types)
  private static final RFCType<?>[] COMPOSITE_TYPES = {
    Acc_Boolean.getRfcType(), 
    JObjectPathArr.RFC_TYPE,
    JStrIntTbl.RFC_TYPE};
  //RFCType for this class(composite type)
  public static RFCType<JApiObjectPathArr> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, JApiObjectPathArr.SEED);
  //the component objects of this class
  private Acc_Boolean             operation;
  private JObjectPathArr          objectPaths;
  private JStrIntTbl              errorStack;

  //Empty constructor intended for internal RFC-creations only
  private JApiObjectPathArr()
  {
  }

  public JApiObjectPathArr(Acc_Boolean        operation,
					                 JObjectPathArr     objectPaths,
           						     JStrIntTbl         errorStack)
  {
    // Stores the three arguments as given, with no null checks.
    this.operation   = operation;
    this.objectPaths = objectPaths;
    this.errorStack  = errorStack;
 }

  public RFCType<JApiObjectPathArr> getType()
  {
    return RFC_TYPE;
  }

  public void writetoRFC(java.io.OutputStream os) throws CcmIOException
  {
    // The order is flag, paths, error stack, and it must match COMPOSITE_TYPES and readfromRFC.
    write(os, new Acc_Object[]{operation, objectPaths, errorStack});
  }

  public void readfromRFC(java.io.PushbackInputStream pbs) throws CcmIOException
  {
    // JObjectPathArr.SEED at index 1 decodes the paths that the cast below assigns to objectPaths.
    Acc_Object[] arr = read(pbs, new RfcConstructor[]{Acc_Boolean.SEED, JObjectPathArr.SEED, JStrIntTbl.SEED});
    this.operation   = (Acc_Boolean)  arr[0];
    this.objectPaths = (JObjectPathArr)  arr[1];
    this.errorStack  = (JStrIntTbl)  arr[2];
  }

  public JApiObjectPathArr createfromRFC(java.io.PushbackInputStream pbs) throws CcmIOException
  {
    // Decodes into a new instance so SEED stays unfilled.
    JApiObjectPathArr objectPathArr = new JApiObjectPathArr();
    objectPathArr.readfromRFC(pbs);
    return objectPathArr;
  }

  //----------------- NON RFC-GENERIC METHODS ------------------------

  public boolean getOperationSuccess()
  {
    // operation is null until it is set by the constructor or readfromRFC, and calling this before
    // then throws NullPointerException.
    return operation.getValue();
  }

  public JObjectPathArr getObjectPaths()
  {
    // Returns the held paths object itself, so callers share it with this message.
    return objectPaths;
  }

  public JStrIntTbl getErrorStack()
  {
    return errorStack;
  }

  public Class<JApiObjectPathArr> getTargetClass()
  {
    return JApiObjectPathArr.class;
  }

  public JApiObjectPathArr getUninitializedValue()
  {
    return new JApiObjectPathArr();
  }

}
