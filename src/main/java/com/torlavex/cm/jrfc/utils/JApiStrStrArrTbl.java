/*
 * Moves an API result through RFC as one composite: a success flag, a StrStrArrTbl and an error
 * table. writetoRFC emits the fields in COMPOSITE_TYPES order. readfromRFC reads them back with
 * seeds listed in that same order, then casts each slot to its field. createfromRFC implements the
 * RfcConstructor hook by building an empty instance and filling it from the stream.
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
@Version("%full_filespec: JApiStrStrArrTbl.java,3.1.2:java:J#1 %")
public class JApiStrStrArrTbl extends Acc_Composite implements RfcConstructor<JApiStrStrArrTbl>
{
  /**
   * Defined before RFC_TYPE so the static initializer hands createCompType a constructed seed.
   */
  public static final RfcConstructor<JApiStrStrArrTbl> SEED = new JApiStrStrArrTbl();

  /* @formatter:off */
  private static final RFCType<?>[] COMPOSITE_TYPES =
  {
    Acc_Boolean.getRfcType(),   // operation status
    StrStrArrTbl.RFC_TYPE,      // return value
    JStrIntTbl.RFC_TYPE         // JError stack in the form of JStrIntTbl
  };

  public static RFCType<JApiStrStrArrTbl> RFC_TYPE = RFCType.createCompType(
              COMPOSITE_TYPES,
              SEED);
  /* @formatter:on */

  private Acc_Boolean operation;
  private StrStrArrTbl retVal;
  private JStrIntTbl errorStack;

  private JApiStrStrArrTbl()
  {
  }

  public JApiStrStrArrTbl(Acc_Boolean operation, StrStrArrTbl retVal, JStrIntTbl errorStack)
  {
    this.operation = operation;
    this.retVal = retVal;
    this.errorStack = errorStack;
  }

  @Override
  public RFCType<JApiStrStrArrTbl> getType()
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

  public void readfromRFC(PushbackInputStream in) throws CcmIOException
  {
    // The seed order must stay status, table, error stack to match writetoRFC. retVals is indexed
    // 0 to 2 in that order.
    Acc_Object[] retVals = read(in, new RfcConstructor[]
    {
      Acc_Boolean.SEED,
      StrStrArrTbl.SEED,
      JStrIntTbl.SEED
    });

    operation = (Acc_Boolean) retVals[0];
    retVal = (StrStrArrTbl) retVals[1];
    errorStack = (JStrIntTbl) retVals[2];
  }

  @Override
  public JApiStrStrArrTbl createfromRFC(PushbackInputStream in) throws CcmIOException
  {
    JApiStrStrArrTbl readMe = new JApiStrStrArrTbl();
    readMe.readfromRFC(in);
    return readMe;
  }

  public boolean getOperationSuccess()
  {
    return operation.getValue();
  }

  public StrStrArrTbl getReturnValue()
  {
    // Returns the stored table itself, so callers share the instance held by the message.
    return retVal;
  }

  public JStrIntTbl getErrorStack()
  {
    return errorStack;
  }

  @Override
  public Class<JApiStrStrArrTbl> getTargetClass()
  {
    return JApiStrStrArrTbl.class;
  }

  @Override
  public JApiStrStrArrTbl getUninitializedValue()
  {
    // Produces a blank instance, as SEED is. Its fields are null until a read fills them.
    return new JApiStrStrArrTbl();
  }
}
