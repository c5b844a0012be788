/*
 * Encodes and decodes a three-part RFC composite made of an Acc_Boolean flag, a JDcmTsetInfoTbl
 * table and a JStrIntTbl error table. SEED, COMPOSITE_TYPES and RFC_TYPE define the component
 * order. writetoRFC and readfromRFC keep to that order. A reader calls createfromRFC on SEED to
 * get a new, filled instance and then reads the results through its getters.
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

@Version("%full_filespec: JApiDcmTsetInfoTblMsg.java,4:java:BJ#1 %")
public class JApiDcmTsetInfoTblMsg extends Acc_Composite
    implements RfcConstructor<JApiDcmTsetInfoTblMsg> {

  /** An instance containing default values suitable for reading an
   *  object of this class in from RFC. */
  public static final RfcConstructor<JApiDcmTsetInfoTblMsg> SEED =
      new JApiDcmTsetInfoTblMsg();

  /** A vector of the types of the components of this composite type. */
  private static final RFCType<?>[] COMPOSITE_TYPES = {
      Acc_Boolean.getRfcType(),
      JDcmTsetInfoTbl.RFC_TYPE,
      JStrIntTbl.RFC_TYPE
  };

  /** This RFC type object. */
  public static final RFCType<JApiDcmTsetInfoTblMsg> RFC_TYPE =
    RFCType.createCompType(COMPOSITE_TYPES, SEED);


  /** Components of this composite type. */
  private Acc_Boolean operation;
  /**
   * These fields and operation receive values only from the public constructor or from
   * readfromRFC.
   */
  private JDcmTsetInfoTbl retVal;
  private JStrIntTbl errorStack;

  /** Default composite constructor. */
  private JApiDcmTsetInfoTblMsg() {
    // Left blank intentionally.
  }

  /**
   * The references are kept as passed, with no copy and no null check.
   */
  public JApiDcmTsetInfoTblMsg(Acc_Boolean operation, JDcmTsetInfoTbl retVal, JStrIntTbl errorStack) {
    this.operation = operation;
    this.retVal = retVal;
    this.errorStack = errorStack;
  }

   // ---------------------------------------- Accessor(s).

  /** {@inheritDoc} */
  public RFCType<JApiDcmTsetInfoTblMsg> getType() {
    // All instances share this one descriptor.
    return RFC_TYPE;
  }

  /** {@inheritDoc} */
  public void writetoRFC(OutputStream stream) throws CcmIOException {
    // The write order must match COMPOSITE_TYPES and the seed array in readfromRFC, because a
    // mismatch makes the casts on read throw ClassCastException.
    write(stream, new Acc_Object[] { this.operation, this.retVal, this.errorStack});
  }

  /** {@inheritDoc} */
  public void readfromRFC(PushbackInputStream stream) throws CcmIOException {
    // The seed at each index decides how the component at that index is built.
    Acc_Object []  objs = read(stream , new RfcConstructor[] {Acc_Boolean.SEED,
                                                              JDcmTsetInfoTbl.SEED,
                                                              JStrIntTbl.SEED });
    // All three fields are replaced, and earlier contents are dropped.
    this.operation = (Acc_Boolean) objs[0];
    this.retVal = (JDcmTsetInfoTbl) objs[1];
    this.errorStack =  (JStrIntTbl) objs[2];
  }

  /** {@inheritDoc} */
  public JApiDcmTsetInfoTblMsg createfromRFC(PushbackInputStream stream)
    throws CcmIOException {
    // A new object is filled so that the shared SEED stays empty.
    JApiDcmTsetInfoTblMsg result = new JApiDcmTsetInfoTblMsg();
    result.readfromRFC(stream); return result;
  }

  /**
   * This throws NullPointerException if operation is still null, as it is on SEED and on
   * uninitialized instances.
   */
  public boolean getOperationSuccess() { return this.operation.getValue(); }

  /**
   * The decoded table is returned as is, not copied.
   */
  public JDcmTsetInfoTbl getReturnValue() { return this.retVal; }

  public JStrIntTbl  getErrorStack() {return this.errorStack;}

  /** {@inheritDoc} */
  public Class<JApiDcmTsetInfoTblMsg> getTargetClass() {
  return JApiDcmTsetInfoTblMsg.class;
  }

 /** {@inheritDoc} */
 public JApiDcmTsetInfoTblMsg getUninitializedValue() {
   // The result has all fields null and is meant to be filled by readfromRFC.
   return new JApiDcmTsetInfoTblMsg();
 }

}
