/*
 * Bundles an API result of four parts into one RFC composite and rebuilds it from a stream: a
 * success flag, a string array, a boolean array and an error table. COMPOSITE_TYPES, the array
 * passed to write and the seed list passed to read all name the parts in that order, and nothing
 * else ties each stream part to its field. createfromRFC starts from the private constructor and
 * fills the fields through readfromRFC. The getters then unwrap them.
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
@Version("%full_filespec: JApiStrBoolArrMsg.java,4.1.2:java:J#1 %")
public class JApiStrBoolArrMsg extends Acc_Composite implements RfcConstructor<JApiStrBoolArrMsg>
{
  /**
   * Initialized before RFC_TYPE, which reads it. Moving it below would hand createCompType a null
   * seed.
   */
  public static final RfcConstructor<JApiStrBoolArrMsg> SEED = new JApiStrBoolArrMsg();

  /* @formatter:off */
  private static final RFCType<?>[] COMPOSITE_TYPES =
  {
    Acc_Boolean.getRfcType(),   // operation status
    Acc_StringArray.RFC_TYPE,   // return value
    BoolArray.RFC_TYPE,         // bool value
    JStrIntTbl.RFC_TYPE         // JError stack in the form of JStrIntTbl
  };

  public static RFCType<JApiStrBoolArrMsg> RFC_TYPE = RFCType.createCompType(
              COMPOSITE_TYPES,
              SEED);
  /* @formatter:on */

  private Acc_Boolean operation;
  private Acc_StringArray retVal;
  private BoolArray retBool;
  private JStrIntTbl errorStack;

  private JApiStrBoolArrMsg()
  {
  }

  public JApiStrBoolArrMsg(Acc_Boolean operation, Acc_StringArray retVal, BoolArray retBool, JStrIntTbl errorStack)
  {
    this.operation = operation;
    this.retVal = retVal;
    this.retBool = retBool;
    this.errorStack = errorStack;
  }

  @Override
  public RFCType<JApiStrBoolArrMsg> getType()
  {
    return RFC_TYPE;
  }

  @Override
  public void writetoRFC(OutputStream out) throws CcmIOException
  {
    // The boolean array goes third, between the strings and the error stack, matching its slot in
    // COMPOSITE_TYPES.
    write(out, new Acc_Object[]
    {
      operation, retVal, retBool, errorStack
    });
  }

  public void readfromRFC(PushbackInputStream in) throws CcmIOException, CcmIllegalFormatException
  {
    Acc_Object[] retVals = read(in, new RfcConstructor[]
    {
      Acc_Boolean.SEED,
      Acc_StringArray.SEED,
      BoolArray.SEED,
      JStrIntTbl.SEED
    });

    // Four entries come back, indexed 0 to 3 in seed order. For example, retVals[2] is the
    // BoolArray and retVals[3] is the error table.
    operation = (Acc_Boolean) retVals[0];
    retVal = (Acc_StringArray) retVals[1];
    retBool = (BoolArray) retVals[2];
    errorStack = (JStrIntTbl) retVals[3];
  }

  @Override
  public JApiStrBoolArrMsg createfromRFC(PushbackInputStream in) throws CcmIOException
  {
    JApiStrBoolArrMsg readMe = new JApiStrBoolArrMsg();
    readMe.readfromRFC(in);
    return readMe;
  }

  public boolean getOperationSuccess()
  {
    return operation.getValue();
  }

  public String[] getReturnValue()
  {
    return retVal.getValue();
  }

  public Acc_Boolean[] getBoolArrValue()
  {
    // Returns wrapped Acc_Boolean elements, as BoolArray.getValue yields them, rather than
    // primitive booleans.
    return retBool.getValue();
  }

  public JStrIntTbl getErrorStack()
  {
    return errorStack;
  }

  @Override
  public Class<JApiStrBoolArrMsg> getTargetClass()
  {
    return JApiStrBoolArrMsg.class;
  }

  @Override
  public JApiStrBoolArrMsg getUninitializedValue()
  {
    return new JApiStrBoolArrMsg();
  }
}
