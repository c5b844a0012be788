/*
 * Carries a reply made of a success flag, an array of type definitions and a string-to-int error
 * table, and moves it to and from an RFC byte stream. SEED is an empty instance that is handed
 * with the member type list to RFCType.createCompType, so the type system can make fresh instances
 * through createfromRFC or getUninitializedValue. writetoRFC, readfromRFC and COMPOSITE_TYPES all
 * list the members in the same order: boolean, type-def array, error table.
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

@Version("%full_filespec: JApiTypeDefMsg.java,1:java:J#1 %")
public class JApiTypeDefMsg extends Acc_Composite implements RfcConstructor<JApiTypeDefMsg>
{

  /**
   * Static fields initialize in textual order, so SEED and COMPOSITE_TYPES must stay above
   * RFC_TYPE, which reads both when it is built.
   */
  public static final RfcConstructor<JApiTypeDefMsg> SEED = new JApiTypeDefMsg();

  private static final RFCType<?>[] COMPOSITE_TYPES = { //
  Acc_Boolean.getRfcType(), //
    JTypeDefArr.RFC_TYPE, //
    JStrIntTbl.RFC_TYPE, //
    };
  public static RFCType<JApiTypeDefMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

  private Acc_Boolean operation;

  private JTypeDefArr retTypeDefs;

  private JStrIntTbl  errorStack;

  private JApiTypeDefMsg()
  {
    // preventing default constructor
  }

  public JApiTypeDefMsg(Acc_Boolean operation, JTypeDefArr retTypeDefs, JStrIntTbl errorStack)
  {
    this.operation = operation;
    this.retTypeDefs = retTypeDefs;
    this.errorStack = errorStack;
  }

  public RFCType<JApiTypeDefMsg> getType()
  {
    return RFC_TYPE;
  }

  public void writetoRFC(OutputStream str) throws CcmIOException
  {
    write(str, operation, retTypeDefs, errorStack);
  }

  public void readfromRFC(PushbackInputStream str) throws CcmIOException
  {
    // read returns the decoded members in the order of the seeds passed, so index 0 is the flag, 1
    // the type-def array and 2 the error table.
    Acc_Object[] res = read(str, Acc_Boolean.SEED, JTypeDefArr.SEED, JStrIntTbl.SEED);
    operation = (Acc_Boolean) res[0];
    retTypeDefs = (JTypeDefArr) res[1];
    errorStack = (JStrIntTbl) res[2];
  }

  public JApiTypeDefMsg createfromRFC(PushbackInputStream str) throws CcmIOException
  {
    // A new instance is filled rather than this, so the shared SEED that usually receives this
    // call keeps its empty state.
    JApiTypeDefMsg res = new JApiTypeDefMsg();
    res.readfromRFC(str);
    return res;
  }

  public boolean getOperationSuccess()
  {
    // operation is null on an instance from the private constructor until readfromRFC runs, so
    // this unboxing needs a decoded or fully constructed message.
    return operation.getValue();
  }

  public JTypeDefArr getTypeDefArray()
  {
    return retTypeDefs;
  }

  public JStrIntTbl getErrorStack()
  {
    return errorStack;
  }

  @Override
  public Class<JApiTypeDefMsg> getTargetClass()
  {
    return JApiTypeDefMsg.class;
  }

  @Override
  public JApiTypeDefMsg getUninitializedValue()
  {
    return new JApiTypeDefMsg();
  }

}
