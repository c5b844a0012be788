/*
 * Wraps an API result holding a success flag, a single string and an error table as one RFC
 * composite. The three parts keep the same order in COMPOSITE_TYPES, in writetoRFC and in the
 * seeds that readfromRFC passes to read. createfromRFC builds an empty message and has readfromRFC
 * fill it. getReturnValue and getOperationSuccess unwrap the stored Acc_String and Acc_Boolean.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * This is a composite class used to send the operation status,
 * return value, and an error stack of an API operation
 */
@Version("%full_filespec: JApiStrMsg.java,9.1.2:java:J#1 %")
public class JApiStrMsg extends Acc_Composite implements RfcConstructor<JApiStrMsg>
{
  /**
   * Must precede RFC_TYPE, since static fields initialize top to bottom and createCompType takes
   * this seed.
   */
  public static final RfcConstructor<JApiStrMsg> SEED = new JApiStrMsg();

  /* @formatter:off */
  private static final RFCType<?>[] COMPOSITE_TYPES =
  {
    Acc_Boolean.getRfcType(),   // operation status
    Acc_String.getRfcType(),    // return value
    JStrIntTbl.RFC_TYPE         // JError stack in the form of JStrIntTbl
  };

  public static RFCType<JApiStrMsg> RFC_TYPE = RFCType.createCompType(
              COMPOSITE_TYPES,
              SEED);
  /* @formatter:on */

  private Acc_Boolean operation;
  private Acc_String retVal;
  private JStrIntTbl errorStack;

  private JApiStrMsg()
  {
  }

  public JApiStrMsg(Acc_Boolean operation, Acc_String retVal, JStrIntTbl errorStack)
  {
    this.operation = operation;
    this.retVal = retVal;
    this.errorStack = errorStack;
  }

  @Override
  public RFCType<JApiStrMsg> getType()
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
    // Seeds are in wire order: index 0 yields the Acc_Boolean, 1 the Acc_String and 2 the
    // JStrIntTbl, cast below.
    Acc_Object[] retVals = read(in, new RfcConstructor[]
    {
      Acc_Boolean.SEED,
      Acc_String.SEED,
      JStrIntTbl.SEED
    });

    operation = (Acc_Boolean) retVals[0];
    retVal = (Acc_String) retVals[1];
    errorStack = (JStrIntTbl) retVals[2];
  }

  @Override
  public JApiStrMsg createfromRFC(PushbackInputStream in) throws CcmIOException
  {
    // Fields stay null until readfromRFC returns. If the read throws, no message is returned.
    JApiStrMsg readMe = new JApiStrMsg();
    readMe.readfromRFC(in);
    return readMe;
  }

  public boolean getOperationSuccess()
  {
    return operation.getValue();
  }

  public String getReturnValue()
  {
    // Throws NullPointerException when retVal was never set, as with a message built with a null
    // string part.
    return retVal.getValue();
  }

  public JStrIntTbl getErrorStack()
  {
    return errorStack;
  }

  @Override
  public Class<JApiStrMsg> getTargetClass()
  {
    return JApiStrMsg.class;
  }

  @Override
  public JApiStrMsg getUninitializedValue()
  {
    return new JApiStrMsg();
  }
}
