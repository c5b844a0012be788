/*
 * Sends an API result as one RFC composite: a success flag plus a return value and an error stack
 * that are both JStrIntTbl tables. Because the two tables share a type, only their position tells
 * them apart. The return table is second and the error table third in COMPOSITE_TYPES, in
 * writetoRFC and in the seed list of readfromRFC. createfromRFC builds an empty message and fills
 * it through readfromRFC.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * This is a composite class used to send the operation status,
 * return value, and an error stack of an API operation
 */
@Version("%full_filespec: JApiStrIntTblMsg.java,4.1.2:java:J#1 %")
public class JApiStrIntTblMsg extends Acc_Composite implements RfcConstructor<JApiStrIntTblMsg>
{
  /**
   * Kept above RFC_TYPE so the static initializer passes an already built seed to createCompType.
   */
  public static final RfcConstructor<JApiStrIntTblMsg> SEED = new JApiStrIntTblMsg();

  /* @formatter:off */
  private static final RFCType<?>[] COMPOSITE_TYPES =
  {
    Acc_Boolean.getRfcType(),         // operation status
    JStrIntTbl.RFC_TYPE,   // return value
    JStrIntTbl.RFC_TYPE         // JError stack in the form of JStrIntTbl
  };

  public static RFCType<JApiStrIntTblMsg> RFC_TYPE = RFCType.createCompType(
              COMPOSITE_TYPES,
              SEED);
  /* @formatter:on */

  private Acc_Boolean operation;
  private JStrIntTbl retVal;
  private JStrIntTbl errorStack;

  private JApiStrIntTblMsg()
  {
  }

  public JApiStrIntTblMsg(Acc_Boolean operation, JStrIntTbl retVal, JStrIntTbl errorStack)
  {
    this.operation = operation;
    this.retVal = retVal;
    this.errorStack = errorStack;
  }

  @Override
  public RFCType<JApiStrIntTblMsg> getType()
  {
    return RFC_TYPE;
  }

  @Override
  public void writetoRFC(OutputStream out) throws CcmIOException
  {
    // Swapping retVal and errorStack here would still pass every type check, since both are
    // JStrIntTbl. The reader would then see the tables reversed.
    write(out, new Acc_Object[]
    {
      operation, retVal, errorStack
    });
  }

  public void readfromRFC(PushbackInputStream in) throws CcmIOException
  {
    Acc_Object[] retVals = read(in, new RfcConstructor[]
    {
      Acc_Boolean.SEED,
      JStrIntTbl.SEED,
      JStrIntTbl.SEED
    });

    operation = (Acc_Boolean) retVals[0];
    // Index 1 is the return table and index 2 the error table. These casts cannot catch a mix-up
    // between the two.
    retVal = (JStrIntTbl) retVals[1];
    errorStack = (JStrIntTbl) retVals[2];
  }

  @Override
  public JApiStrIntTblMsg createfromRFC(PushbackInputStream in) throws CcmIOException
  {
    JApiStrIntTblMsg readMe = new JApiStrIntTblMsg();
    readMe.readfromRFC(in);
    return readMe;
  }

  public boolean getOperationSuccess()
  {
    return operation.getValue();
  }

  public JStrIntTbl getReturnValue()
  {
    return retVal;
  }

  public JStrIntTbl getErrorStack()
  {
    return errorStack;
  }

  @Override
  public Class<JApiStrIntTblMsg> getTargetClass()
  {
    return JApiStrIntTblMsg.class;
  }

  @Override
  public JApiStrIntTblMsg getUninitializedValue()
  {
    return new JApiStrIntTblMsg();
  }
}
