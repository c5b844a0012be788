/*
 * Carries the reply to a query call as one composite record with a success flag, an AccQuery
 * result and an error table. A sender builds it with the public constructor and calls writetoRFC.
 * A receiver calls createfromRFC, which makes an empty instance and fills it through readfromRFC.
 * The three slots keep one order in COMPOSITE_TYPES, writetoRFC and readfromRFC, and that order
 * must stay the same in all three.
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

@Version(value = "%full_filespec: JApiQueryMsg.java,BJ#6:java:J#1 %")
public class JApiQueryMsg extends Acc_Composite implements RfcConstructor<JApiQueryMsg> {
  /**
   * Empty prototype passed to RFC_TYPE as its factory. Static fields initialise in textual order,
   * so SEED must stay above RFC_TYPE or it would still be null when the type is built.
   */
  private static final RfcConstructor<JApiQueryMsg>       SEED                = new JApiQueryMsg();

  private static final RFCType<?>[]                       COMPOSITE_TYPES     = new RFCType<?>[] { Acc_Boolean.getRfcType(),
                                                                                  AccQuery.RFC_TYPE, JStrIntTbl.RFC_TYPE };
  public static final RFCType<JApiQueryMsg>            RFC_TYPE            = RFCType.createCompType(COMPOSITE_TYPES, SEED);

  private Acc_Boolean                                     operation           ;
  private AccQuery                                        retVal              ;
  private JStrIntTbl                                      errorStack          ;

  /**
   * Leaves every field null. It is used for SEED and for instances that readfromRFC fills.
   */
  private JApiQueryMsg() {

  }

  public JApiQueryMsg(Acc_Boolean operation, AccQuery retVal, JStrIntTbl errorStack) {
    this.operation  = operation;
    this.retVal     = retVal;
    this.errorStack = errorStack;
  }

  @Override
  public RFCType<JApiQueryMsg> getType() {
    return RFC_TYPE;
  }

  @Override
  public void writetoRFC(OutputStream o) throws CcmIOException {
    write(o, new Acc_Object[] { operation, retVal, errorStack });
  }

  public void readfromRFC(PushbackInputStream in) throws CcmIOException {
    // The constructors are listed in the order writetoRFC writes the values, so ret[0] to ret[2]
    // line up with the casts below.
    Acc_Object[] ret = read(in, new RfcConstructor[] { Acc_Boolean.SEED, AccQuery.SEED, JStrIntTbl.SEED });
    operation      = (Acc_Boolean) ret[0];
    retVal         = (AccQuery) ret[1];
    errorStack     = (JStrIntTbl) ret[2];
  }
  @Override
  public JApiQueryMsg createfromRFC(PushbackInputStream in) throws CcmIOException {
    JApiQueryMsg ret = new JApiQueryMsg();
    ret.readfromRFC(in);
    return ret;
  }

  /**
   * Unwraps the flag, and throws NullPointerException if operation was never set.
   */
  public boolean  getOperationSuccess() {
    return operation.getValue();
  }
  
  public AccQuery getReturnValue() {
    return retVal;
  }
  
  public JStrIntTbl getErrorStack() {
    return errorStack;
  }

  
    public Class<JApiQueryMsg> getTargetClass() {
        return JApiQueryMsg.class;
    }

    
    /**
     * Returns an empty instance whose fields stay null until readfromRFC runs.
     */
    public JApiQueryMsg getUninitializedValue() {
        return new JApiQueryMsg();
    }
}
