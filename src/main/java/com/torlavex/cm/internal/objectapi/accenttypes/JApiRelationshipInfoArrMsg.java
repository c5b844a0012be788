/*
 * Carries the reply to a relationship-info call: a success flag, an AccRelationshipInfoArr result
 * and an error table, sent and received as one composite record. A sender builds it with the
 * public constructor and calls writetoRFC. A receiver calls createfromRFC, which makes an empty
 * instance and fills it through readfromRFC. The slot order in COMPOSITE_TYPES, writetoRFC and
 * readfromRFC is shared and must be kept the same in all three.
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

@Version(value = "%full_filespec: JApiRelationshipInfoArrMsg.java,2:java:BJ#1 %")
public class JApiRelationshipInfoArrMsg extends Acc_Composite implements RfcConstructor<JApiRelationshipInfoArrMsg> {
  /**
   * Empty prototype used as the factory for RFC_TYPE. It sits above RFC_TYPE so that it is already
   * set when createCompType runs during static initialisation.
   */
  public static final RfcConstructor<JApiRelationshipInfoArrMsg>  SEED                = new JApiRelationshipInfoArrMsg();

  private static final RFCType<?>[]                       COMPOSITE_TYPES     = new RFCType<?>[] { Acc_Boolean.getRfcType(),
                                                                                  AccRelationshipInfoArr.RFC_TYPE, JStrIntTbl.RFC_TYPE };
  public static final RFCType<JApiRelationshipInfoArrMsg>              RFC_TYPE            = RFCType.createCompType(COMPOSITE_TYPES, SEED);

  private Acc_Boolean                                     operation           ;
  private AccRelationshipInfoArr                          retVal              ;
  private JStrIntTbl                                      errorStack          ;

  /**
   * Leaves every field null until readfromRFC assigns them.
   */
  private JApiRelationshipInfoArrMsg() {

  }

  public JApiRelationshipInfoArrMsg(Acc_Boolean operation, AccRelationshipInfoArr retVal, JStrIntTbl errorStack) {
    this.operation  = operation;
    this.retVal     = retVal;
    this.errorStack = errorStack;
  }

  @Override
  public RFCType<JApiRelationshipInfoArrMsg> getType() {
    return RFC_TYPE;
  }

  @Override
  public void writetoRFC(OutputStream o) throws CcmIOException {
    write(o, new Acc_Object[] { operation, retVal, errorStack });
  }

  public void readfromRFC(PushbackInputStream in) throws CcmIOException {
    // The constructors follow the write order, so ret[0] to ret[2] hold the flag, the result and
    // the error table.
    Acc_Object[] ret = read(in, new RfcConstructor[] { Acc_Boolean.SEED, AccRelationshipInfoArr.SEED, JStrIntTbl.SEED });
    operation      = (Acc_Boolean) ret[0];
    retVal         = (AccRelationshipInfoArr) ret[1];
    errorStack     = (JStrIntTbl) ret[2];
  }
  @Override
  public JApiRelationshipInfoArrMsg createfromRFC(PushbackInputStream in) throws CcmIOException {
    JApiRelationshipInfoArrMsg ret = new JApiRelationshipInfoArrMsg();
    ret.readfromRFC(in);
    return ret;
  }

  /**
   * Throws NullPointerException if operation was never set.
   */
  public boolean  getOperationSuccess() {
    return operation.getValue();
  }
  
  /**
   * Returns the wrapper itself without unwrapping it, so the result may be null on an unfilled
   * instance.
   */
  public AccRelationshipInfoArr getReturnValue() {
    return retVal;
  }
  
  public JStrIntTbl getErrorStack() {
    return errorStack;
  }

  
    public Class<JApiRelationshipInfoArrMsg> getTargetClass() {
        return JApiRelationshipInfoArrMsg.class;
    }

    
    public JApiRelationshipInfoArrMsg getUninitializedValue() {
        return new JApiRelationshipInfoArrMsg();
    }
}
