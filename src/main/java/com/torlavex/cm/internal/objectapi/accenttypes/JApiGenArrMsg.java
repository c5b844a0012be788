/*
 * Encodes and decodes a three-part RFC composite made of an Acc_Boolean flag, a JGen_Array and a
 * JStrIntTbl error table. SEED is private here, so other code reaches decoding through RFC_TYPE
 * rather than through the seed. writetoRFC and readfromRFC follow the COMPOSITE_TYPES order, and
 * createfromRFC fills a new instance that the getters then read from.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * This class represents RFC type APIGenArrMsg.
 */
@Version("%full_filespec: JApiGenArrMsg.java,BJ#9.1.6:java:J#1 %")
public class JApiGenArrMsg extends Acc_Composite  implements RfcConstructor<JApiGenArrMsg> {

  /**
   * This instance stays empty and is used only to build RFC_TYPE and to serve as a receiver for
   * createfromRFC.
   */
  private static final RfcConstructor<JApiGenArrMsg> SEED = new JApiGenArrMsg();

  /** A vector of the types of the components of this composite type. */
  private static final RFCType<?>[] COMPOSITE_TYPES = {
      Acc_Boolean.getRfcType(),
      JGen_Array.RFC_TYPE,
      JStrIntTbl.RFC_TYPE
  };

  /**
   * This is declared after SEED and COMPOSITE_TYPES because static fields initialize in source
   * order, and moving it above them would pass nulls to createCompType.
   */
  public static final RFCType<JApiGenArrMsg> RFC_TYPE =
    RFCType.createCompType(COMPOSITE_TYPES, SEED);

  /** Components of APIGenArrMsg */
  private Acc_Boolean operation;
  /**
   * Together with operation, these fields are set only by the public constructor or by
   * readfromRFC.
   */
  private JGen_Array retVal;
  private JStrIntTbl errorStack;

  /**
   * This leaves every field null, which is the state SEED and getUninitializedValue rely on.
   */
  private JApiGenArrMsg() {
    // Left blank intentionally.
  }

  /**
   * The arguments are stored as given, without copies or null checks.
   */
  public JApiGenArrMsg(Acc_Boolean operation, JGen_Array retVal, JStrIntTbl errorStack) {
    this.operation = operation;
    this.retVal = retVal;
    this.errorStack = errorStack;
  }

  public RFCType<JApiGenArrMsg> getType() {
    return RFC_TYPE;
  }

  /**
   * The wire order must match COMPOSITE_TYPES and the seed array in readfromRFC, because a
   * mismatch makes the casts on read throw ClassCastException.
   */
  public void writetoRFC(OutputStream stream) throws CcmIOException {
    write(stream, new Acc_Object[] { operation, retVal, errorStack});
  }

  /**
   * The i-th seed builds objs[i], and the casts below assume that order.
   */
  public void readfromRFC(PushbackInputStream stream) throws CcmIOException {
    Acc_Object []  objs = read(stream ,
        new RfcConstructor[] {Acc_Boolean.SEED,
                                            JGen_Array.SEED,
                                            JStrIntTbl.SEED});
    operation = (Acc_Boolean) objs[0];
    retVal = (JGen_Array) objs[1];
    errorStack =  (JStrIntTbl) objs[2];
  }

  /**
   * A new object is filled, so the receiver, normally SEED, is left unchanged.
   */
  public JApiGenArrMsg createfromRFC(PushbackInputStream stream)
    throws CcmIOException {
    JApiGenArrMsg result = new JApiGenArrMsg();
    result.readfromRFC(stream); return result;
  }

  /**
   * This throws NullPointerException while operation is null, as it is on SEED or before
   * readfromRFC.
   */
  public boolean getOperationSuccess() {
    return operation.getValue();
  }

  /**
   * The stored JGen_Array is returned directly, not copied.
   */
  public JGen_Array getReturnValue() { return retVal; }

  public JStrIntTbl  getErrorStack() {return errorStack; }

  public Class<JApiGenArrMsg> getTargetClass() {
    return JApiGenArrMsg.class;
  }

  /**
   * The result has all fields null until readfromRFC fills it.
   */
  public JApiGenArrMsg getUninitializedValue() {
    return new JApiGenArrMsg();
  }

}
