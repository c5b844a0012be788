/*
 * Carries the reply to a call that returns a list of strings: a success flag, an Acc_StringArray
 * and an error table, sent and received as one composite record. A sender builds it with the
 * public constructor and calls writetoRFC. A receiver calls createfromRFC, which makes an empty
 * instance and fills it through readfromRFC. The three-slot order in COMPOSITE_TYPES, writetoRFC
 * and readfromRFC must stay identical.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version(value = "%full_filespec: JApiStrArrMsg.java,BJ#9.1.5:java:J#1 %")
public class JApiStrArrMsg extends Acc_Composite implements RfcConstructor<JApiStrArrMsg>  {
  /**
   * Private empty prototype used only as the factory for RFC_TYPE. It is declared first so it is
   * already set when createCompType runs.
   */
  private static final RfcConstructor<JApiStrArrMsg>      SEED                = new JApiStrArrMsg();

  private static final RFCType<?>[]                       COMPOSITE_TYPES     = new RFCType<?>[] { Acc_Boolean.getRfcType(),
                                                                                   Acc_StringArray.RFC_TYPE, JStrIntTbl.RFC_TYPE };
  public static final RFCType<JApiStrArrMsg>            RFC_TYPE            = RFCType.createCompType(COMPOSITE_TYPES, SEED);

  private Acc_Boolean                                     operation           ;
  private Acc_StringArray                                 retVal              ;
  private JStrIntTbl                                      errorStack          ;

  /**
   * Leaves every field null until readfromRFC assigns them.
   */
  private JApiStrArrMsg() {

  }

  public JApiStrArrMsg(Acc_Boolean operation, Acc_StringArray retVal, JStrIntTbl errorStack) {
    this.operation  = operation;
    this.retVal     = retVal;
    this.errorStack = errorStack;
  }

  @Override
  public RFCType<JApiStrArrMsg> getType() {
    return RFC_TYPE;
  }

  @Override
  public void writetoRFC(OutputStream o) throws CcmIOException {
    write(o, new Acc_Object[] { operation, retVal, errorStack });
  }

  public void readfromRFC(PushbackInputStream in) throws CcmIOException {
    // The constructors mirror the write order, so ret[0] to ret[2] match the casts below.
    Acc_Object[] ret = read(in, new RfcConstructor[] { Acc_Boolean.SEED, Acc_StringArray.SEED, JStrIntTbl.SEED });
    operation      = (Acc_Boolean) ret[0];
    retVal         = (Acc_StringArray) ret[1];
    errorStack     = (JStrIntTbl) ret[2];
  }
  @Override
  public JApiStrArrMsg createfromRFC(PushbackInputStream in) throws CcmIOException {
    JApiStrArrMsg ret = new JApiStrArrMsg();
    ret.readfromRFC(in);
    return ret;
  }

  /**
   * Throws NullPointerException if operation is null.
   */
  public boolean  getOperationSuccess() {
    return operation.getValue();
  }
  
  /**
   * Unwraps the array through getValue, so a null retVal throws NullPointerException here instead
   * of returning null.
   */
  public String [] getReturnValue() {
    return retVal.getValue();
  }
  
  public JStrIntTbl getErrorStack() {
    return errorStack;
  }

  
    public Class<JApiStrArrMsg> getTargetClass() {
      return JApiStrArrMsg.class;
    }

    
    public JApiStrArrMsg getUninitializedValue() {
      return new JApiStrArrMsg();
    }
}
