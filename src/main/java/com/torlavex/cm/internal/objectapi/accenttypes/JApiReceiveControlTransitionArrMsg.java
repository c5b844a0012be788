/*
 * Carries the reply to a call that returns receive control transitions: a success flag, an array
 * wrapper and an error table, sent and received as one composite record. A sender builds it with
 * the public constructor and calls writetoRFC. A receiver calls createfromRFC, which makes an
 * empty instance and fills it through readfromRFC. The order of the three slots in
 * COMPOSITE_TYPES, writetoRFC and readfromRFC must match.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version(value = "%full_filespec: JApiReceiveControlTransitionArrMsg.java,3:java:BJ#1 %")
public class JApiReceiveControlTransitionArrMsg extends Acc_Composite implements RfcConstructor<JApiReceiveControlTransitionArrMsg> {
  /**
   * Empty prototype that RFC_TYPE uses as its factory. It must be declared before RFC_TYPE because
   * static initialisers run in textual order.
   */
  public static final RfcConstructor<JApiReceiveControlTransitionArrMsg>  SEED                = new JApiReceiveControlTransitionArrMsg();

  /**
   * Slot types in wire order: the flag, then the array, then the error table.
   */
  private static final RFCType<?>[]                       COMPOSITE_TYPES     = new RFCType<?>[] { Acc_Boolean.getRfcType(),
                                                                                  JReceiveControlTransitionArray.RFC_TYPE, JStrIntTbl.RFC_TYPE };
  public static final RFCType<JApiReceiveControlTransitionArrMsg>              RFC_TYPE            = RFCType.createCompType(COMPOSITE_TYPES, SEED);

  private Acc_Boolean                                     operation           ;
  private JReceiveControlTransitionArray                  retVal              ;
  private JStrIntTbl                                      errorStack          ;

  /**
   * Leaves every field null until readfromRFC assigns them.
   */
  private JApiReceiveControlTransitionArrMsg() {

  }

  public JApiReceiveControlTransitionArrMsg(Acc_Boolean operation, JReceiveControlTransitionArray retVal, JStrIntTbl errorStack) {
    this.operation  = operation;
    this.retVal     = retVal;
    this.errorStack = errorStack;
  }

  @Override
  public RFCType<JApiReceiveControlTransitionArrMsg> getType() {
    return RFC_TYPE;
  }

  @Override
  public void writetoRFC(OutputStream o) throws CcmIOException {
    write(o, new Acc_Object[] { operation, retVal, errorStack });
  }

  public void readfromRFC(PushbackInputStream in) throws CcmIOException {
    // Each constructor decodes the slot at the same position that writetoRFC wrote, so the three
    // casts below match ret[0] to ret[2].
    Acc_Object[] ret = read(in, new RfcConstructor[] { Acc_Boolean.SEED, JReceiveControlTransitionArray.SEED, JStrIntTbl.SEED });
    operation      = (Acc_Boolean) ret[0];
    retVal         = (JReceiveControlTransitionArray) ret[1];
    errorStack     = (JStrIntTbl) ret[2];
  }
  @Override
  public JApiReceiveControlTransitionArrMsg createfromRFC(PushbackInputStream in) throws CcmIOException {
    JApiReceiveControlTransitionArrMsg ret = new JApiReceiveControlTransitionArrMsg();
    ret.readfromRFC(in);
    return ret;
  }

  /**
   * Throws NullPointerException if operation is null, which is the case for an instance that has
   * not been read or built.
   */
  public boolean  getOperationSuccess() {
    return operation.getValue();
  }
  
  /**
   * Unlike the other getters, this unwraps the wrapper through getElements, so a null retVal
   * throws NullPointerException here instead of returning null.
   */
  public JReceiveControlTransition[] getReturnValue() {
    return retVal.getElements();
  }
  
  public JStrIntTbl getErrorStack() {
    return errorStack;
  }

  
    public Class<JApiReceiveControlTransitionArrMsg> getTargetClass() {
        return JApiReceiveControlTransitionArrMsg.class;
    }

    
    public JApiReceiveControlTransitionArrMsg getUninitializedValue() {
        return new JApiReceiveControlTransitionArrMsg();
    }
}
