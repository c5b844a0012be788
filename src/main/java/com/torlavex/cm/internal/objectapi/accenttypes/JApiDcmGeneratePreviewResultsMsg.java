/*
 * Encodes and decodes a four-part RFC composite made of an Acc_Boolean flag, a
 * JCvWithAttributesArray, an Acc_Time and a JStrIntTbl error table. SEED, COMPOSITE_TYPES and
 * RFC_TYPE describe that layout. writetoRFC sends the fields in layout order, and readfromRFC
 * reads them back with one seed per slot, so all three orderings must stay aligned. Readers call
 * createfromRFC on SEED, which fills a new instance, and the getters then hand out the decoded
 * parts.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.jrfc.utils.JCvWithAttributesArray;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiDcmGeneratePreviewResultsMsg.java,3:java:BJ#1 %")
public class JApiDcmGeneratePreviewResultsMsg extends Acc_Composite
    implements RfcConstructor<JApiDcmGeneratePreviewResultsMsg> {

  /** An instance containing default values suitable for reading an
   *  object of this class in from RFC. */
  public static final RfcConstructor<JApiDcmGeneratePreviewResultsMsg> SEED =
      new JApiDcmGeneratePreviewResultsMsg();

  /** A vector of the types of the components of this composite type. */
  private static final RFCType<?>[] COMPOSITE_TYPES = {
      Acc_Boolean.getRfcType(),
      JCvWithAttributesArray.RFC_TYPE,
      Acc_Time.getRfcType(),
      JStrIntTbl.RFC_TYPE
  };

  /** This RFC type object. */
  public static final RFCType<JApiDcmGeneratePreviewResultsMsg> RFC_TYPE =
    RFCType.createCompType(COMPOSITE_TYPES, SEED);

  /** Components of this composite type. */
  private Acc_Boolean operation;
  /**
   * Like operation, these are set only by the public constructor or by readfromRFC, and they stay
   * null on SEED and on instances from getUninitializedValue.
   */
  private JCvWithAttributesArray cvs;
  private Acc_Time previewTime;
  private JStrIntTbl errorStack;

  /** Default composite constructor. */
  private JApiDcmGeneratePreviewResultsMsg() {
    // Left blank intentionally.
  }

  /**
   * The arguments are stored as given, with no copy and no null check, so whatever is passed here
   * is exactly what writetoRFC later sends.
   */
  public JApiDcmGeneratePreviewResultsMsg(Acc_Boolean operation, JCvWithAttributesArray cvs,
                                          Acc_Time previewTime,  JStrIntTbl errorStack) {
    this.operation = operation;
    this.cvs= cvs;
    this.previewTime = previewTime;
    this.errorStack = errorStack;
  }

   // ---------------------------------------- Accessor(s).

  /** {@inheritDoc} */
  public RFCType<JApiDcmGeneratePreviewResultsMsg> getType() {
    // Every instance returns the same static descriptor, which was built once from COMPOSITE_TYPES
    // and SEED.
    return RFC_TYPE;
  }

  /** {@inheritDoc} */
  public void writetoRFC(OutputStream stream) throws CcmIOException {
    // This array order is the wire order and must match COMPOSITE_TYPES and the seed array in
    // readfromRFC. If only one is reordered, the casts on read throw ClassCastException.
    write(stream, new Acc_Object[] { this.operation, this.cvs, this.previewTime, this.errorStack });
  }

  /** {@inheritDoc} */
  public void readfromRFC(PushbackInputStream stream) throws CcmIOException {
    // Each seed tells read how to build the component at its position, and the casts below assume
    // objs[i] came from the i-th seed.
    Acc_Object []  objs = read(stream , new RfcConstructor[] {Acc_Boolean.SEED,
                                                              JCvWithAttributesArray.SEED,
                                                              Acc_Time.SEED,
                                                              JStrIntTbl.SEED });
    // All four fields are overwritten, so any values this instance held before the read are
    // discarded.
    this.operation = (Acc_Boolean) objs[0];
    this.cvs = (JCvWithAttributesArray) objs[1];
    this.previewTime =  (Acc_Time) objs[2];
    this.errorStack =  (JStrIntTbl) objs[3];
  }

  /** {@inheritDoc} */
  public JApiDcmGeneratePreviewResultsMsg createfromRFC(PushbackInputStream stream)
    throws CcmIOException {
    // A new instance is filled instead of this one, so calling this on the shared SEED leaves SEED
    // empty for later reads.
    JApiDcmGeneratePreviewResultsMsg result = new JApiDcmGeneratePreviewResultsMsg();
    result.readfromRFC(stream); return result;
  }

  /**
   * The flag is unwrapped here, so operation must already be set, because on SEED or an
   * uninitialized instance the call on a null field throws NullPointerException.
   */
  public boolean getOperationSuccess() { return this.operation.getValue(); }

  /**
   * The stored reference is returned, not a copy, so changes made through it show up in this
   * message.
   */
  public JCvWithAttributesArray getCvs() { return this.cvs; }

  public Acc_Time getPreviewTime() { return this.previewTime; }

  public JStrIntTbl  getErrorStack() {return this.errorStack;}

  /** {@inheritDoc} */
  public Class<JApiDcmGeneratePreviewResultsMsg> getTargetClass() {
  return JApiDcmGeneratePreviewResultsMsg.class;
  }

 /** {@inheritDoc} */
 public JApiDcmGeneratePreviewResultsMsg getUninitializedValue() {
   // The returned instance has all four fields null, the same state as SEED, and needs readfromRFC
   // before its getters are used.
   return new JApiDcmGeneratePreviewResultsMsg();
 }


}
