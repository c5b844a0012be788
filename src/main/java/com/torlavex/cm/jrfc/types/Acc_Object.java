package com.torlavex.cm.jrfc.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.RFC_Argument;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Abstract superclass of all Rational ASCII Objects that may exist
 * within an RFC stream.
 */
@Version("%full_filespec: Acc_Object.java,11:java:J#1 %")
public abstract class Acc_Object implements RFC_Argument {

    /**
     * RFC BINTYPEs are single-byte values indicating the basic type of the
     * rational Object.
     */
    
    /** Signifies that the given rational data type is 32-bit integer */
    public static final byte BT_INTEGER = 0x01;
    /** Signifies that the given rational data type is boolean */
    public static final byte BT_BOOLEAN = 0x02;
    /** Signifies that the given rational data type is enum */
    public static final byte BT_ENUM = 0x03;
    /**
     * Type codes without a description here; they are only listed.
     */
    public static final byte BT_BSITE = 0x04;
    public static final byte BT_CV = 0x07;
    public static final byte BT_TIME = 0x0A;
    public static final byte BT_FLOAT = 0x0B;
    /** Signifies that the given rational data type is string */
    public static final byte BT_STRING = 0x0C;
    /** Signifies that the given rational data type is array */
    public static final byte BT_ARRAY = 0x0D;
    /** Signifies that the given rational data type is table */
    public static final byte BT_TABLE = 0x0E;
    /** Signifies that the given rational data type is generic */
    public static final byte BT_GENERIC = 0x0F;
    /** Signifies that the given rational data type is struct */
    public static final byte BT_COMP = 0x10;
    /** Signifies that the given rational data type is a void */
    public static final byte BT_VOID = 0x11;
    /** Signifies that the given rational data type is bytestream */
    public static final byte BT_BINARY = 0x13;

    /**
     * Bit flag marking an initialized data element
     */
    static final byte RFC_DATA_INIT = (byte) 0x20;

    /**
     * Bit flag set on every type byte
     */
    static final byte RFC_MARK = (byte) 0x40;

    /**
     * 0x20 + 0x40 = 0x60, covering both flag bits.
     */
    static final byte RFC_DATA_MASK = (byte) (RFC_DATA_INIT + RFC_MARK);

    Acc_Object() {
    }

    /**
     * Return next byte. Throw CcmIOException if EOF is reached.
     */
    static int readByte(PushbackInputStream in) throws CcmIOException {
        try {
            // End of stream becomes an exception, so callers always get a value from 0 to 255.
            int i = in.read();
            if (i == -1) {
                throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[]{"RFC_EOFDATA Error"}, null, null));
            }
            return i;

        } catch (IOException ex) {
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[]{ex.toString()}, new String[]{ex.getMessage()}, null));
        }
    }

    /**
     * Writes the type byte with the mark bit and, if initialized, the init bit.
     *
     * @param type the data type
     * @param initialized whether the value is initialized
     * @param out the output stream
     * @throws CcmIOException
     */
    static void writeTypeByte(byte type, boolean initialized, OutputStream out) throws CcmIOException {
        try {
            // For example, an initialized BT_INTEGER is written as 0x01 | 0x60 = 0x61, and an
            // uninitialized one as 0x01 | 0x40 = 0x41.
            int mask = (initialized ? RFC_DATA_MASK : RFC_MARK);
            out.write(type | mask);
        } catch (IOException ex) {
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[]{"IO Error"}, null, null));
        }
    }

    static byte getDataType(int type) {
        // Clears both flag bits, so 0x61 becomes 0x01. The mark bit is not required on input: 0x21
        // also yields 0x01.
        return (byte) (type & ~RFC_DATA_MASK);
    }

    static boolean initialized(int numericType) {
        // Tests only the init bit.
        return (numericType & RFC_DATA_INIT) != 0;
    }

    /**
     * Returns null when the write fails.
     */
    private byte[] getRfcStream() {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            writetoRFC(baos);
            return baos.toByteArray();
        } catch (CcmIOException ioe) {
            return null;
        }
    }

    @Override
    public int hashCode() {
        // Byte-for-byte equal streams have equal length, so equal objects hash alike. A failed
        // write falls back to a fixed number.
        byte[] stream = getRfcStream();
        if (stream == null) {
            return 1000; //arbi. number
        } else {
            return stream.length;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        try {
            byte[] this_stream = getRfcStream();
            // If o is not an Acc_Object, the cast fails and the result is false.
            byte[] other_stream = ((Acc_Object) o).getRfcStream();

            if (this_stream.length != other_stream.length) {
                return false;
            }
            for (int i = 0; i < this_stream.length; i++) {
                if (this_stream[i] != other_stream[i]) {
                    return false;
                }
            }
        } catch (ClassCastException e) {
            return false;
        }
        return true;
    }

    /**
     * Should be overridden by subclasses
     */
    @Override
    public String toString() {
        // simple class name rather than the object id
        String cname = this.getClass().getName();
        // Strips the package, so this class prints as "Acc_Object".
        return cname.substring(cname.lastIndexOf('.') + 1, cname.length());
    }
}
