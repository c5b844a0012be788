/*
 * Encodes and decodes a five-part RFC composite: an Acc_Boolean flag, an Acc_Integer count, an
 * Acc_String, a JCvWithAttributesArray and a JStrIntTbl error table. SEED, COMPOSITE_TYPES and
 * RFC_TYPE fix that order. writetoRFC sends the parts in that order, and readfromRFC casts them
 * back by position. Reading starts from createfromRFC on SEED, which returns a filled new instance
 * whose getters unwrap the flag, the count and the string into plain Java values.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.jrfc.utils.JCvWithAttributesArray;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiExportToZipStatusMsg.java,2:java:BJ#1 %")
public class JApiExportToZipStatusMsg extends Acc_Composite
    implements RfcConstructor<JApiExportToZipStatusMsg> {

  /** An instance containing default values suitable for reading an
   *  object of this class in from RFC. */
  public static final RfcConstructor<JApiExportToZipStatusMsg> SEED =
      new JApiExportToZipStatusMsg();

  /** A vector of the types of the components of this composite type. */
  private static final RFCType<?>[] COMPOSITE_TYPES = {
      Acc_Boolean.getRfcType(),
      Acc_Integer.getRfcType(),
      Acc_String.getRfcType(),
      JCvWithAttributesArray.RFC_TYPE,
      JStrIntTbl.RFC_TYPE
  };

  /** This RFC type object. */
  public static final RFCType<JApiExportToZipStatusMsg> RFC_TYPE =
    RFCType.createCompType(COMPOSITE_TYPES, SEED);


  /** Components of this composite type. */

  private Acc_Boolean operation;
  /**
   * Like operation, these five fields are set only by the public constructor or by readfromRFC,
   * and they are null on SEED and uninitialized instances.
   */
  private Acc_Integer errorCount;
  private Acc_String errorString;
  private JCvWithAttributesArray cvs;
  private JStrIntTbl    errorStack;
    /** Default composite constructor. */
    private JApiExportToZipStatusMsg() {
      // Left blank intentionally.
    }

   /** Constructor. */

  public JApiExportToZipStatusMsg(Acc_Boolean operation,Acc_Integer errorCount,
                                  Acc_String errorString,JCvWithAttributesArray cv,
                                  JStrIntTbl  errorStack) {
        // The parameter cv is stored in the field cvs. No argument is copied or checked.
        this.operation = operation;
        this.errorCount = errorCount;
        this.errorString = errorString;
        this.cvs = cv;
        this.errorStack= errorStack;
    }

   // ---------------------------------------- Accessor(s).


  /** {@inheritDoc} */
  public RFCType<JApiExportToZipStatusMsg> getType() {
    // This shared static descriptor has five component slots.
    return RFC_TYPE;
  }

  /** {@inheritDoc} */
  public void writetoRFC(OutputStream stream) throws CcmIOException {
    // These five values go out in COMPOSITE_TYPES order. Keep this, the seed array and
    // COMPOSITE_TYPES aligned, or the casts in readfromRFC throw ClassCastException.
    write(stream, new Acc_Object[] { this.operation,this.errorCount,
            this.errorString,this.cvs,this.errorStack});
  }


  /** {@inheritDoc} */
  public void readfromRFC(PushbackInputStream stream) throws CcmIOException {
    // Seed i builds objs[i], so the five casts below must index in exactly this order.
    Acc_Object []  objs = read(stream ,
        new RfcConstructor[] {Acc_Boolean.SEED,Acc_Integer.SEED,
                               Acc_String.SEED, JCvWithAttributesArray.SEED,
                               JStrIntTbl.SEED});
    // Every field is overwritten by the decoded parts.
    this.operation = (Acc_Boolean) objs[0];
    this.errorCount = (Acc_Integer) objs[1];
    this.errorString = (Acc_String) objs[2];
    this.cvs = (JCvWithAttributesArray) objs[3];
    this.errorStack =  (JStrIntTbl) objs[4];
  }

  /** {@inheritDoc} */
  public JApiExportToZipStatusMsg createfromRFC(PushbackInputStream stream)
    throws CcmIOException {
    // The read fills this new instance rather than the receiver, so SEED stays empty across reads.
    JApiExportToZipStatusMsg result =
                      new JApiExportToZipStatusMsg();
    result.readfromRFC(stream); return result;
  }

  public boolean getOperationSuccess() {
        // Unwrapping a null operation throws NullPointerException, so the message must come from
        // the constructor or readfromRFC.
        return this.operation.getValue();
  }

  /**
   * This returns the stored references without copying, so changes through them affect this
   * message.
   */
  public JCvWithAttributesArray getCvs() { return this.cvs; }

  public JStrIntTbl  getErrorStack() {return this.errorStack;}

  /**
   * The count is unwrapped here, so errorCount must be non-null.
   */
  public int getErrorCount() {return this.errorCount.getValue();}

  /**
   * The Acc_String is unwrapped into its value, and this fails with NullPointerException if
   * errorString was never set.
   */
  public String getErrorString() {return this.errorString.getValue();}

  /** {@inheritDoc} */
  public Class<JApiExportToZipStatusMsg> getTargetClass() {
    return JApiExportToZipStatusMsg.class;
  }

 /** {@inheritDoc} */
 public JApiExportToZipStatusMsg getUninitializedValue() {
   // The new instance has all five fields null until readfromRFC runs.
   return new JApiExportToZipStatusMsg();
 }

}
