package com.torlavex.cm.jrfc.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Common I/O functions used by the classes in this package.
 * 
 */
@Version("%full_filespec: AccentConstructors.java,2:java:J#1 %")
public final class AccentConstructors {

  /**
   * Private Constructor makes this class un-instantiateable and unsubclassable.
   */
  private AccentConstructors() {
    throw new RuntimeException("Do not create instances of " + getClass().getName());
  }

  /**
   * Read next byte in a stream.
   * 
   * @param stream
   *          the input
   * @return the data, an integer 0..255
   * @throws CcmIOException
   *           if the end of the stream is reached or reading fails
   */
  private static int readByte(PushbackInputStream stream) throws CcmIOException {
    try {
      int type = stream.read();
      if (type == -1) {
        throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[] {"RFC_EOFDATA Error"}, null, null));
      }
      return type;
    } catch (IOException ex) {
      throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[] {ex.toString()}, new String[] {ex.getMessage()}, null));
    }
  }

  // ------------------- I/O support -------------------------

  /**
   * Reads an int value. An int is a sequence of one or more digits with an
   * optional leading hyphen.
   * 
   * @param input
   *          input stream
   * @return the value read
   * @throws CcmIOException
   * @throws CcmIllegalFormatException
   *           if no digits are found
   */
  static int readInt(PushbackInputStream input) throws CcmIOException, CcmIllegalFormatException {
    boolean objectinit = false;
    int i;

    // Parse input for a number
    try {
      i = input.read();
      int sign = 1;
      if (i == '-') { // Look for a leading minus sign
        sign = -1;
        i = input.read();
      }
      // Read the digits
      int val = 0;
      while (i != -1) {
        if (!Character.isDigit((char) i)) {
          input.unread(i);
          break;
        }
        val = 10 * val + (i & 15);
        objectinit = true;
        i = input.read();
      }
      if (sign == -1)
        val = -val;
      if (objectinit)
        return val;
    } catch (IOException ex) {
      throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[] {ex.toString()}, new String[] {ex.getMessage()}, null));
    }

    throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[] {""}, new String[] {""}, null));
  }

  /**
   * Write an integer to the RFC output stream, without any delimiter.
   * 
   * @param value
   *          the value to write
   * @param os
   *          the output stream
   * @throws CcmIOException
   *           if there is an input/output error. This exception can indicate
   *           that an RFC IO error occured, indicating that the connection
   *           needs to be reset.
   */
  static void writeInt(int value, OutputStream os) throws CcmIOException {
    try {
      os.write(Integer.toString(value).getBytes());
    } catch (IOException ex) {
      throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[] {"IO Error"}, null, null));
    }
  }
}
