/*
 * Encodes and decodes a three-part RFC composite made of an Acc_Boolean flag, a JDcmTsetInfo value
 * and a JStrIntTbl error table. SEED, COMPOSITE_TYPES and RFC_TYPE fix the layout. writetoRFC and
 * readfromRFC walk the components in that same order. Callers decode by calling createfromRFC on
 * SEED, then use the getters on the returned instance.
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

@Version("%full_filespec: JApiDcmTsetInfoMsg.java,3:java:BJ#1 %")
public class JApiDcmTsetInfoMsg extends Acc_Composite
    implements RfcConstructor<JApiDcmTsetInfoMsg> {

  /** An instance containing default values suitable for reading an
   *  object of this class in from RFC. */
  public static final RfcConstructor<JApiDcmTsetInfoMsg> SEED =
      new JApiDcmTsetInfoMsg();

  /** A vector of the types of the components of this composite type. */
  private static final RFCType<?>[] COMPOSITE_TYPES = {
      Acc_Boolean.getRfcType(),
      JDcmTsetInfo.RFC_TYPE,
      JStrIntTbl.RFC_TYPE
  };

  /** This RFC type object. */
  public static final RFCType<JApiDcmTsetInfoMsg> RFC_TYPE =
    RFCType.createCompType(COMPOSITE_TYPES, SEED);


  /** Components of this composite type. */
  private Acc_Boolean operation;
  /**
   * These fields and operation are set only by the public constructor or by readfromRFC, and they
   * are null otherwise.
   */
  private JDcmTsetInfo retVal;
  private JStrIntTbl errorStack;

  /** Default composite constructor. */
  private JApiDcmTsetInfoMsg() {
    // Left blank intentionally.
  }

  /**
   * The arguments are stored as given, without copying or validation.
   */
  public JApiDcmTsetInfoMsg(Acc_Boolean operation, JDcmTsetInfo retVal, JStrIntTbl errorStack) {
    this.operation = operation;
    this.retVal = retVal;
    this.errorStack = errorStack;
  }

   // ---------------------------------------- Accessor(s).

  /** {@inheritDoc} */
  public RFCType<JApiDcmTsetInfoMsg> getType() {
    // This is the shared static descriptor, built once from COMPOSITE_TYPES.
    return RFC_TYPE;
  }

  /** {@inheritDoc} */
  public void writetoRFC(OutputStream stream) throws CcmIOException {
    // The wire order must stay in step with COMPOSITE_TYPES and the seed array in readfromRFC, or
    // the read-side casts fail with ClassCastException.
    write(stream, new Acc_Object[] { this.operation, this.retVal, this.errorStack});
  }

  /** {@inheritDoc} */
  public void readfromRFC(PushbackInputStream stream) throws CcmIOException {
    // The i-th seed builds objs[i], and the casts below depend on that positional match.
    Acc_Object []  objs = read(stream , new RfcConstructor[] {Acc_Boolean.SEED,
                                                              JDcmTsetInfo.SEED,
                                                              JStrIntTbl.SEED });
    // Decoding overwrites every field of this instance.
    this.operation = (Acc_Boolean) objs[0];
    this.retVal = (JDcmTsetInfo) objs[1];
    this.errorStack =  (JStrIntTbl) objs[2];
  }

  /** {@inheritDoc} */
  public JApiDcmTsetInfoMsg createfromRFC(PushbackInputStream stream)
    throws CcmIOException {
    // Filling a new instance leaves the receiver unchanged, which keeps SEED empty and reusable.
    JApiDcmTsetInfoMsg result = new JApiDcmTsetInfoMsg();
    result.readfromRFC(stream); return result;
  }

  /**
   * This needs operation to be set, because on a null field the call throws NullPointerException.
   */
  public boolean getOperationSuccess() { return this.operation.getValue(); }

  /**
   * The stored reference is returned directly.
   */
  public JDcmTsetInfo getReturnValue() { return this.retVal; }

  public JStrIntTbl  getErrorStack() {return this.errorStack;}

  /** {@inheritDoc} */
  public Class<JApiDcmTsetInfoMsg> getTargetClass() {
  return JApiDcmTsetInfoMsg.class;
  }

 /** {@inheritDoc} */
 public JApiDcmTsetInfoMsg getUninitializedValue() {
   // The result has all fields null, like SEED.
   return new JApiDcmTsetInfoMsg();
 }


}
