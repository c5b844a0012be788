package com.torlavex.cm.jrfc.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.RfcConstructor;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Represents the ACCENT RFC 'VOID' return type.
 */
@Version("%full_filespec: Acc_Void.java,14:java:J#1 %")
public class Acc_Void extends Acc_Object implements RfcConstructor<Acc_Void> {
  public static final Acc_Void          INSTANCE = new Acc_Void();
  public static final RfcConstructor<Acc_Void>  SEED     = INSTANCE;

  /**
   * Uninitialized constructor.
   */
  private Acc_Void() {
  }

  /** {@inheritDoc} */
  @Override public int hashCode() {
    return 1;
  }

  /** {@inheritDoc} */
  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (obj == this) {
      return true;
    }
    if (obj.getClass() != getClass()) {
      return false;
    }
    return true;
  }

  /**
   * Determine the RFC type of a Void.
   * 
   * @return the RFC type
   */
  public static RFCType<Acc_Void> getRfcType() {
    return RFCType.VOID_TYPE;
  }

  /** {@inheritDoc} */
  @Override
  public RFCType<Acc_Void> getType() {
    return getRfcType();
  }

  /**
   * Write Void return value (' Q ').
   * 
   * @param stream output stream
   * @throws CcmIOException 
   */
  @Override 
  public void writetoRFC(OutputStream stream) throws CcmIOException {
    try {
      stream.write('Q');
    } catch (IOException ex) {
      throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[] {"IO Error"}, null, null));
    }
  }

  /**
   * Create an Acc_Void object from RFC data. Returns a single Acc_Void
   * instance.
   * 
   * @param stream
   *          the input stream
   * @return the object created from the RFC data.
   * @throws CcmIOException
   *           if an RFC IO error occurs, indicating that the connection may
   *           need to be reopened.
   */
  @Override
  public Acc_Void createfromRFC(PushbackInputStream stream) throws CcmIOException {
    int type = readByte(stream); // scan for type

    if (this.getDataType(type) != BT_VOID) {
      throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[] {""}, new String[] {""}, null));
    }
    return INSTANCE;
  }
  
  static void transferAndVerify(PushbackInputStream pis, OutputStream baos, boolean ok) throws CcmIOException, CcmIllegalFormatException {
    SEED.writetoRFC(baos);
  }

  /** {@inheritDoc} */
  @Override
  public String toString() {
    return "Acc_Void";
  }

  /** {@inheritDoc} */
  @Override
  public Class<Acc_Void> getTargetClass() {
    return Acc_Void.class;
  }

  /** {@inheritDoc} */
  @Override
  public Acc_Void getUninitializedValue() {
    return new Acc_Void();
  }
}
