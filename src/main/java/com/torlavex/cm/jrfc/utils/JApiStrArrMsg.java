/*
 * Carries an API result made of a success flag, a string array and an error table across RFC as
 * one composite. writetoRFC sends the three fields in the order listed in COMPOSITE_TYPES.
 * createfromRFC makes an empty instance and lets readfromRFC fill it from the stream in that same
 * order. SEED serves as the RfcConstructor for this type, and the getters unwrap the stored
 * values.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * This is a composite class used to send the operation status,
 * return value, and an error stack of an API operation
 */
@Version("%full_filespec: JApiStrArrMsg.java,9.1.2:java:J#1 %")
public class JApiStrArrMsg extends Acc_Composite implements RfcConstructor<JApiStrArrMsg>
{
  /**
   * Declared above RFC_TYPE because static initializers run in textual order. This way
   * createCompType receives an initialized seed instead of null.
   */
  public static final RfcConstructor<JApiStrArrMsg> SEED = new JApiStrArrMsg();

  /* @formatter:off */
  private static final RFCType<?>[] COMPOSITE_TYPES =
  {
    Acc_Boolean.getRfcType(),         // operation status
    Acc_StringArray.RFC_TYPE,   // return value
    JStrIntTbl.RFC_TYPE         // JError stack in the form of JStrIntTbl
  };

  public static RFCType<JApiStrArrMsg> RFC_TYPE = RFCType.createCompType(
              COMPOSITE_TYPES,
              SEED);
  /* @formatter:on */

  private Acc_Boolean operation;
  private Acc_StringArray retVal;
  private JStrIntTbl errorStack;

  private JApiStrArrMsg()
  {
  }

  public JApiStrArrMsg(Acc_Boolean operation, Acc_StringArray retVal, JStrIntTbl errorStack)
  {
    this.operation = operation;
    this.retVal = retVal;
    this.errorStack = errorStack;
  }

  @Override
  public RFCType<JApiStrArrMsg> getType()
  {
    return RFC_TYPE;
  }

  @Override
  public void writetoRFC(OutputStream out) throws CcmIOException
  {
    write(out, new Acc_Object[]
    {
      operation, retVal, errorStack
    });
  }

  public void readfromRFC(PushbackInputStream in) throws CcmIOException, CcmIllegalFormatException
  {
    // Seeds are listed in wire order, so retVals[0], [1] and [2] hold the status, the string array
    // and the error stack. Keep this list in step with writetoRFC.
    Acc_Object[] retVals = read(in, new RfcConstructor[]
    {
      Acc_Boolean.SEED,
      Acc_StringArray.SEED,
      JStrIntTbl.SEED
    });

    operation = (Acc_Boolean) retVals[0];
    retVal = (Acc_StringArray) retVals[1];
    errorStack = (JStrIntTbl) retVals[2];
  }

  @Override
  public JApiStrArrMsg createfromRFC(PushbackInputStream in) throws CcmIOException
  {
    // Uses the private constructor, so every field stays null until readfromRFC assigns it.
    JApiStrArrMsg readMe = new JApiStrArrMsg();
    readMe.readfromRFC(in);
    return readMe;
  }

  public boolean getOperationSuccess()
  {
    return operation.getValue();
  }

  public String[] getReturnValue()
  {
    // Passes on the array held by the Acc_StringArray. A message built with a null retVal throws
    // NullPointerException here.
    return retVal.getValue();
  }

  public JStrIntTbl getErrorStack()
  {
    return errorStack;
  }

  @Override
  public Class<JApiStrArrMsg> getTargetClass()
  {
    return JApiStrArrMsg.class;
  }

  @Override
  public JApiStrArrMsg getUninitializedValue()
  {
    return new JApiStrArrMsg();
  }
}
