package com.torlavex.cm.jrfc.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.RfcConstructor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.UnsupportedEncodingException;

/**
 * ACcent RFC String. The value is transferred as UTF-8 encoded bytes.
 * 
 */
@Version("%full_filespec: Acc_String.java,26.a.1:java:J#1 %")
public class Acc_String extends Acc_Object implements RfcConstructor<Acc_String> {
  public static final RfcConstructor<Acc_String> SEED = new Acc_String();
  public static final Acc_String               EMPTY_STRING = new Acc_String("");

  private static final String ENCODING = "UTF-8";
  private final boolean       initialized;
  private final String        value;

  /**
   * Uninitialized constructor.
   */
  protected Acc_String() {
    this.initialized = false;
    this.value = null;
  }

  public Acc_String(String value) {
    this.initialized = true;
    this.value = value;
  }

  /**
   * Determine the RFC type of a String.
   * 
   * @return the RFC type
   */
  public static RFCType<Acc_String> getRfcType() {
    return RFCType.STRING_TYPE;
  }

  /** {@inheritDoc} */
  @Override
  public RFCType<Acc_String> getType() {
    return getRfcType();
  }

  public String getValue() {
    if (!initialized) {
      return "";
    } else {
      return this.value;
    }
  }

  /**
   * Decrypt an RFC string. Read the next byte in the data and if it is an
   * encoded character, read the next character and process it accordingly.
   * Returns when the data is fully read.
   * 
   * @param stream
   *          the input stream of RFC data
   * @return the decoded string
   * @throws CcmIOException
   * @throws CcmIllegalFormatException
   */
  static String readString(PushbackInputStream stream) throws CcmIOException, CcmIllegalFormatException {
    int length;
    int readbyte;

    try {
      length = Acc_Integer.readInt(stream);
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      readbyte = stream.read();
      if (readbyte != (int) ',') {
        throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[] {"Not RFC String"}, null, null));
      }

      int i = 0;
      while (i < length) {
        readbyte = stream.read();
        switch (readbyte) {
        case '"':
          baos.write(0x20 + stream.read());
          break;
        case '\'':
          baos.write(stream.read() - 0x20);
          break;
        case '`':
          baos.write(stream.read() + 0x80);
          break;
        default:
          baos.write(readbyte);
        }
        i++;
      }
      String s = new String(baos.toByteArray(), ENCODING);
      return s;
    } catch (UnsupportedEncodingException ex) {
      throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmEncodingError, new String[] {ENCODING}, new String[] {ENCODING},
          new String[] {ENCODING}));
    } catch (IOException ex) {
      throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[] {ex.toString()}, new String[] {ex.getMessage()}, null));
    }
  }

  /**
   * Encrypt an RFC string. Convert control bytes, high bytes and the quote
   * characters to two-byte sequences and send them to the output.
   * 
   * @param sourceString the string to be encoded.
   * @param baos the output stream where the string is encoded.
   */
  private static void encryptString(String sourceString, OutputStream baos) throws CcmIOException {
    // First convert to bytes using UTF-8 encoding
    byte[] bytearray;
    try {
      bytearray = sourceString.getBytes(ENCODING);
    } catch (UnsupportedEncodingException e) {
      throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmEncodingError, new String[] {ENCODING}, new String[] {ENCODING},
          new String[] {ENCODING}));
    }

    try {
      for (int i = 0; i < bytearray.length; i++) {
        int unsigned_byte = bytearray[i] & 0xFF;
        if (unsigned_byte < 0x20) {
          baos.write('\'');
          baos.write(bytearray[i] + 0x20);
        } else if (unsigned_byte >= 128 && unsigned_byte <= 159) {
          baos.write('"');
          baos.write(bytearray[i] - 0x20);
        } else if (unsigned_byte > 159) { // Convert 8 bit character set to RFC
                                          // string
          baos.write('`');
          baos.write(bytearray[i] - 0x80);
        } else if (unsigned_byte == 39) {
          baos.write('\'');
          baos.write(bytearray[i] + 0x20);
        } else if (unsigned_byte == 34) {
          baos.write('\'');
          baos.write(bytearray[i] + 0x20);
        } else if (unsigned_byte == 96) {
          baos.write('"');
          baos.write(bytearray[i] - 0x20);
        } else {
          baos.write(bytearray[i]); // Normal character without special RFC
                                    // encoding
        }
      }
    } catch (IOException ex) {
      throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[] {ex.toString()}, new String[] {ex.getMessage()}, null));
    }
  }

  /**
   * Transfers a String, including its length preamble, without decoding it.
   * 
   * @param pis
   *          input stream
   * @param baos
   *          output stream
   */
  static void transferString(PushbackInputStream pis, OutputStream baos) throws CcmIOException, CcmIllegalFormatException {

    int length = Acc_Integer.readInt(pis);
    Acc_Integer.writeIntComma(length, baos);
    int readbyte;
    try {
      readbyte = pis.read();
      if (readbyte != (int) ',') {
        throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[] {"Not RFC String"}, null, null));
      }

      for (int i = 0; i < length; i++) {
        readbyte = pis.read();
        baos.write(readbyte);
        switch (readbyte) {
        case '\'':
        case '"':
        case '`':
          baos.write(pis.read());
          break;
        default:
          break;
        }
      }
    } catch (IOException ex) {
      throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[] {ex.toString()}, new String[] {ex.getMessage()}, null));
    }
  }

  /** {@inheritDoc} */
  @Override
  public void writetoRFC(OutputStream stream) throws CcmIOException {
    writeTypeByte(BT_STRING, initialized, stream);
    if (initialized) {
      int length;
      try {
        length = value.getBytes(ENCODING).length;
      } catch (IOException ex) {
        throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[] {ex.toString()}, new String[] {ex.getMessage()}, null));
      }
      Acc_Integer.writeIntComma(length, stream);
      encryptString(value, stream);
    }
  }

  /**
   * Extract a string from an RFC data stream.
   *
   * @param stream
   *          the input stream
   * @return the new object from the RFC data
   * @throws CcmIOException
   */
  @Override
  public Acc_String createfromRFC(PushbackInputStream stream) throws CcmIOException {
    int type = readByte(stream);

    // Make sure this is an RFC string
    if (this.getDataType(type) != BT_STRING) {
      throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[] {""}, new String[] {""}, null));
    }

    Acc_String stringObject;
    if (initialized(type)) // Only read string if the header exists
      stringObject = new Acc_String(readString(stream));
    else
      stringObject = new Acc_String();
    return stringObject;
  }
  
  static void transferAndVerify(PushbackInputStream pis, OutputStream baos, boolean ok)
      throws CcmIOException, CcmIllegalFormatException {
    writeTypeByte(BT_STRING, ok, baos);
    if (ok) {
      transferString(pis, baos); 
    }
  }

  /** {@inheritDoc} */
  @Override public String toString() {
    if (!initialized)
      return "Acc_String: uninitialized";
    else
      return "Acc_String = \"" + value + "\"";
  }

  /** {@inheritDoc} */
  @Override public int hashCode() {
    if (!initialized)
      return Integer.MIN_VALUE;
    else
      return value.hashCode();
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
    Acc_String other = (Acc_String) obj;
    if (!this.initialized)
      return !other.initialized;
    else
      return this.value.equals(other.value);
  }

  /** {@inheritDoc} */
  @Override
  public Class<Acc_String> getTargetClass() {
    return Acc_String.class;
  }

  /** {@inheritDoc} */
  @Override
  public Acc_String getUninitializedValue() {
    return new Acc_String();
  }
}
