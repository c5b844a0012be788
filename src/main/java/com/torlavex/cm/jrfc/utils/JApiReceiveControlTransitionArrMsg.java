/*
 * Packs an API result made of a success flag, an array of receive-control transitions and an error
 * table into one RFC composite, and rebuilds it from a stream. COMPOSITE_TYPES, writetoRFC and the
 * seed list in readfromRFC all name the three parts in the same order, and that order is the only
 * thing linking each stream part to its field. createfromRFC starts from the private constructor
 * and lets readfromRFC fill the fields. The getters then unwrap the stored values.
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
@Version("%full_filespec: JApiReceiveControlTransitionArrMsg.java,1:java:BJ#1 %")
public class JApiReceiveControlTransitionArrMsg extends Acc_Composite implements RfcConstructor<JApiReceiveControlTransitionArrMsg>
{
  /**
   * Must stay above RFC_TYPE. Static fields initialize in textual order, so createCompType
   * receives a constructed seed instead of null.
   */
  public static final RfcConstructor<JApiReceiveControlTransitionArrMsg> SEED = new JApiReceiveControlTransitionArrMsg();

  /* @formatter:off */
  private static final RFCType<?>[] COMPOSITE_TYPES =
  {
    Acc_Boolean.getRfcType(),         // operation status
    JReceiveControlTransitionArray.RFC_TYPE,   // return value
    JStrIntTbl.RFC_TYPE         // JError stack in the form of JStrIntTbl
  };

  public static final RFCType<JApiReceiveControlTransitionArrMsg> RFC_TYPE = RFCType.createCompType(
              COMPOSITE_TYPES,
              SEED);
  /* @formatter:on */

  private Acc_Boolean operation;
  private JReceiveControlTransitionArray retVal;
  private JStrIntTbl errorStack;

  private JApiReceiveControlTransitionArrMsg()
  {
  }

  public JApiReceiveControlTransitionArrMsg(Acc_Boolean operation, JReceiveControlTransitionArray retVal, JStrIntTbl errorStack)
  {
    this.operation = operation;
    this.retVal = retVal;
    this.errorStack = errorStack;
  }

  @Override
  public RFCType<JApiReceiveControlTransitionArrMsg> getType()
  {
    return RFC_TYPE;
  }

  @Override
  public void writetoRFC(OutputStream out) throws CcmIOException
  {
    // The field order here must match COMPOSITE_TYPES and the seed order in readfromRFC. Otherwise
    // a reader would cast each part to the wrong type.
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
      JReceiveControlTransitionArray.SEED,
      JStrIntTbl.SEED
    });

    // Index 0 is the status, 1 the transition array and 2 the error stack, following the seed
    // order above. Reordering the seeds without these casts would fail with ClassCastException.
    operation = (Acc_Boolean) retVals[0];
    retVal = (JReceiveControlTransitionArray) retVals[1];
    errorStack = (JStrIntTbl) retVals[2];
  }

  @Override
  public JApiReceiveControlTransitionArrMsg createfromRFC(PushbackInputStream in) throws CcmIOException
  {
    JApiReceiveControlTransitionArrMsg readMe = new JApiReceiveControlTransitionArrMsg();
    readMe.readfromRFC(in);
    return readMe;
  }

  public boolean getOperationSuccess()
  {
    // Throws NullPointerException if the message was built with a null status, or came from the
    // private constructor and was never read.
    return operation.getValue();
  }

  public JReceiveControlTransition[] getReturnValue()
  {
    return retVal.getElements();
  }

  public JStrIntTbl getErrorStack()
  {
    return errorStack;
  }

  @Override
  public Class<JApiReceiveControlTransitionArrMsg> getTargetClass()
  {
    return JApiReceiveControlTransitionArrMsg.class;
  }

  @Override
  public JApiReceiveControlTransitionArrMsg getUninitializedValue()
  {
    return new JApiReceiveControlTransitionArrMsg();
  }
}
