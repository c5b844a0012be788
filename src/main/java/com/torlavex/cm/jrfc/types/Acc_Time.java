package com.torlavex.cm.jrfc.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.util.JavaUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Date;

/**
 * A version of a java.util.Date object that can be written to and read from
 * with the ACcent RFC protocol.
 * <p>
 * The ACcent RFC date object version has a resolution of 1 second and is
 * transferred as a number of seconds since January 1, 1970.
 * 
 */
@Version("%full_filespec: Acc_Time.java,UJ#13.1.4:java:J#1 %")
public class Acc_Time extends Acc_Object implements RfcConstructor<Acc_Time> {
  public static final RfcConstructor<Acc_Time> SEED = new Acc_Time();

  private final boolean                              initialized;
  private final Date                                 value;

  /**
   * Uninitialized constructor.
   */
  private Acc_Time() {
    this.initialized = false;
    this.value = null;
  }

  /**
   * Constructor that takes a java.util.Date object. The time value is
   * normalized so that it has 1 seconds resolution (the milliseconds value is
   * truncated).
   * 
   * @param date
   *          The date object to be stored.
   * @throws IllegalArgumentException
   *           if the time value cannot be represented as a valid ACcent time
   *           value
   */
  public Acc_Time(Date date) throws IllegalArgumentException {
    if (!JavaUtils.isDateValidAccentTime(date)) {
      throw new IllegalArgumentException("Date is not representable as a valid ACcent time value: " + date.toString());
    }
    this.initialized = true;
    this.value = date;
    normalizeValue();
  }

  /**
   * Normalizes the value so that the resolution of the time value is 1 second.
   */
  private void normalizeValue() {
    value.setTime((value.getTime() / 1000) * 1000);
  }

  /** {@inheritDoc} */
  @Override public String toString() {
    if (!initialized)
      return "Acc_Time: uninitialized";
    else
      return "Acc_Time = " + value;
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
    if (obj == null)
      return false;
    if (obj == this)
      return true;
    if (obj.getClass() != getClass())
      return false;

    Acc_Time other = (Acc_Time) obj;
    if (!this.initialized)
      return !other.initialized;
    else
      return this.value.equals(other.value);
  }

  /**
   * Determine the RFC type of a Time object.
   * 
   * @return the RFC type
   */
  public static RFCType<Acc_Time> getRfcType() {
    return RFCType.TIME_TYPE;
  }

  /** {@inheritDoc} */
  @Override
  public RFCType<Acc_Time> getType() {
    return getRfcType();
  }

  public Date getValue() {
    return (Date) this.value.clone();
  }

  /**
   * Transfers a long value. A long is a sequence of one or more digits with an
   * optional leading hyphen.
   * 
   * @param input
   *          input stream
   * @param bao
   *          output stream
   */
  static void transferLong(PushbackInputStream input, OutputStream bao) throws CcmIOException, CcmIllegalFormatException {
    boolean objectinit = false;
    int i;

    // Parse input for a number
    try {
      i = input.read();
      if (i == '-') { // Look for a leading minus sign
        bao.write(i);
        i = input.read();
      }
      // Read the digits
      while (i != -1) {
        if (!Character.isDigit((char) i)) {
          input.unread(i);
          break;
        }
        bao.write(i);
        objectinit = true;
        i = input.read();
      }
    } catch (IOException ex) {
      throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[] {ex.toString()}, new String[] {ex.getMessage()}, null));
    }

    if (!objectinit) {
      throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[] {""}, new String[] {""}, null));
    }
  }

  /**
   * Read and return a long value.
   * 
   * @param input
   *          input stream
   * @return converted value
   * @throws CcmIOException
   * @throws CcmIllegalFormatException
   */
  static long readLong(PushbackInputStream input) throws CcmIOException, CcmIllegalFormatException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    transferLong(input, baos);
    String longstring = new String(baos.toByteArray());
    return Long.parseLong(longstring);
  }

  /** {@inheritDoc} */
  @Override
  public void writetoRFC(OutputStream stream) throws CcmIOException {
    writeTypeByte(BT_TIME, initialized, stream);
    if (initialized) {
      try {
        // Time is stored in seconds in ACcent
        stream.write(Long.toString(value.getTime() / 1000L).getBytes());
      } catch (IOException ex) {
        throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[] {"IO Error"}, null, null));
      }
    }
  }

  /**
   * Create an Acc_Time object from RFC data.
   *
   * Reads the type byte and, if the value is initialized, the number of
   * seconds since January 1, 1970.
   *
   * @param pis
   *          the input stream
   * @return the object created from the RFC data.
   * @throws CcmIOException
   */
  @Override
  public Acc_Time createfromRFC(PushbackInputStream pis) throws CcmIOException {
    int type = readByte(pis); // scan for type

    //	Make sure this is an RFC Time
    if (this.getDataType(type) != BT_TIME) {
      throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[] {""}, new String[] {""}, null));
    }

    // Initialize the data after converting to milliseconds
    Acc_Time timeObject;
    if (initialized(type)) {
      long timeInSeconds = readLong(pis);
      timeObject = new Acc_Time(new Date(timeInSeconds * 1000));
    } else {
      timeObject = new Acc_Time();
    }
    return timeObject;
  }

  static void transferAndVerify(PushbackInputStream pis, OutputStream baos, boolean ok)
      throws CcmIOException, CcmIllegalFormatException {
    writeTypeByte(BT_TIME, ok, baos);
    if (ok)
      transferLong(pis, baos);
  }

  /** {@inheritDoc} */
  @Override
  public Class<Acc_Time> getTargetClass() {
    return Acc_Time.class;
  }

  /** {@inheritDoc} */
  @Override
  public Acc_Time getUninitializedValue() {
    return new Acc_Time();
  }
}
