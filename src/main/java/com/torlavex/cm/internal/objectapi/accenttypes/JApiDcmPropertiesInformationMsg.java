/*
 * Encodes and decodes a three-part RFC composite made of an Acc_Boolean flag, a
 * JDcmPropertiesInformation value and a JStrIntTbl error table. The static SEED, COMPOSITE_TYPES
 * and RFC_TYPE fix the component order. writetoRFC and readfromRFC both follow that order.
 * Decoding goes through createfromRFC on SEED, which builds and fills a new instance that callers
 * then query through the getters.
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

@Version("%full_filespec: JApiDcmPropertiesInformationMsg.java,3:java:BJ#1 %")
public class JApiDcmPropertiesInformationMsg extends Acc_Composite
    implements RfcConstructor<JApiDcmPropertiesInformationMsg> {

  /** An instance containing default values suitable for reading an
   *  object of this class in from RFC. */
  public static final RfcConstructor<JApiDcmPropertiesInformationMsg> SEED =
      new JApiDcmPropertiesInformationMsg();

  /** A vector of the types of the components of this composite type. */
  private static final RFCType<?>[] COMPOSITE_TYPES = {
      Acc_Boolean.getRfcType(),
      JDcmPropertiesInformation.RFC_TYPE,
      JStrIntTbl.RFC_TYPE
  };

  /** This RFC type object. */
  public static final RFCType<JApiDcmPropertiesInformationMsg> RFC_TYPE =
    RFCType.createCompType(COMPOSITE_TYPES, SEED);


  /** Components of this composite type. */
  private Acc_Boolean operation;
  /**
   * Together with operation, these fields are set only by the public constructor or by
   * readfromRFC, and they are null on SEED and on uninitialized instances.
   */
  private JDcmPropertiesInformation retVal;
  private JStrIntTbl errorStack;

  /** Default composite constructor. */
  private JApiDcmPropertiesInformationMsg() {
    // Left blank intentionally.
  }

  /**
   * The references are kept as passed, and a null argument stays null in its field.
   */
  public JApiDcmPropertiesInformationMsg(Acc_Boolean operation, JDcmPropertiesInformation retVal, JStrIntTbl errorStack) {
    this.operation = operation;
    this.retVal = retVal;
    this.errorStack = errorStack;
  }

   // ---------------------------------------- Accessor(s).

  /** {@inheritDoc} */
  public RFCType<JApiDcmPropertiesInformationMsg> getType() {
    // The same static descriptor is returned by every instance.
    return RFC_TYPE;
  }

  /** {@inheritDoc} */
  public void writetoRFC(OutputStream stream) throws CcmIOException {
    // The wire order must match COMPOSITE_TYPES and the seeds in readfromRFC, or the casts on read
    // throw ClassCastException.
    write(stream, new Acc_Object[] { this.operation, this.retVal, this.errorStack});
  }

  /** {@inheritDoc} */
  public void readfromRFC(PushbackInputStream stream) throws CcmIOException {
    // Position i of the seed array decides how objs[i] is built, which is why the casts below
    // index in the same order.
    Acc_Object []  objs = read(stream , new RfcConstructor[] {Acc_Boolean.SEED,
                                                              JDcmPropertiesInformation.SEED,
                                                              JStrIntTbl.SEED });
    // Each field is replaced by the decoded value, and nothing from before the read survives.
    this.operation = (Acc_Boolean) objs[0];
    this.retVal = (JDcmPropertiesInformation) objs[1];
    this.errorStack =  (JStrIntTbl) objs[2];
  }

  /** {@inheritDoc} */
  public JApiDcmPropertiesInformationMsg createfromRFC(PushbackInputStream stream)
    throws CcmIOException {
    // Reading into a new object keeps the shared SEED untouched, so it can serve any number of
    // reads.
    JApiDcmPropertiesInformationMsg result = new JApiDcmPropertiesInformationMsg();
    result.readfromRFC(stream); return result;
  }

  /**
   * This throws NullPointerException if operation was never set, for example on SEED or on a
   * getUninitializedValue result.
   */
  public boolean getOperationSuccess() { return this.operation.getValue(); }

  /**
   * The decoded object itself is returned, not a copy.
   */
  public JDcmPropertiesInformation getReturnValue() { return this.retVal; }

  public JStrIntTbl  getErrorStack() {return this.errorStack;}

  /** {@inheritDoc} */
  public Class<JApiDcmPropertiesInformationMsg> getTargetClass() {
  return JApiDcmPropertiesInformationMsg.class;
  }

 /** {@inheritDoc} */
 public JApiDcmPropertiesInformationMsg getUninitializedValue() {
   // The new instance has every field null and must be filled by readfromRFC before use.
   return new JApiDcmPropertiesInformationMsg();
 }


}
