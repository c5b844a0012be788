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
 * Acc_Integer is a Rational ASCII Object that is used as a Java-equivalent
 * to the RFC_INTEGER data type
 */
@Version("%full_filespec: Acc_Integer.java,14:java:J#1 %")
public class Acc_Integer extends Acc_Object implements RfcConstructor<Acc_Integer> {

    /**
     * Shared instance used only as a factory. It is built through the private constructor, so it
     * is uninitialized and its own value is never written.
     */
    public static final RfcConstructor<Acc_Integer> SEED = new Acc_Integer();

    private int value;
    /**
     * Defaults to true so that every public construction path produces a value that is written
     * out. Only the private constructor clears it.
     */
    private boolean initialized = true;

    /**
     * Produces the uninitialized form: writetoRFC then emits just the type byte, without the init
     * bit and with no digits.
     */
    private Acc_Integer()
    {
        initialized = false;
    }
    /**
     * Sets this Acc Integer's value to that specified
     *
     * @param value integer
     */
    public Acc_Integer(int value)
    {
        this.value = value;
    }

    @Override
    public int hashCode()
    {
        // The value itself is the hash, which keeps it consistent with equals, since equals
        // compares only the value.
        return value;
    }

    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (obj == this)
        {
            return true;
        }
        // Requires the exact class rather than instanceof, so an instance of a subclass never
        // compares equal.
        if (obj.getClass() != getClass())
        {
            return false;
        }
        Acc_Integer that = (Acc_Integer) obj;
        return this.value == that.value;

    }

    public static RFCType<Acc_Integer> getRfcType()
    {
        return RFCType.INTEGER_TYPE;
    }

    public RFCType<Acc_Integer> getType()
    {
        return getRfcType();
    }

    /**
     * Returns the value of this Acc_Integer
     *
     * @return the value of this integer
     */
    public int getValue()
    {
        return this.value;
    }

    /**
     * Read (do basic validation) and transfer an integer from an RFC stream to an RFC stream. 
     * This method does not create a Acc_Integer object.
     * @param in the RFC stream containing the integer
     * @param out the new RFC stream
     * @throws CcmIOException
     * @throws CcmIllegalFormatException if the rfc stream is not valid
     */
    static void transferInt(PushbackInputStream in, OutputStream out)
            throws CcmIOException, CcmIllegalFormatException{
        // Counts digits only, so a lone minus sign leaves this at zero and is rejected below.
        int digitCount = 0;
        try {
            int aChar = in.read();
            // At most one leading minus sign is accepted. It is copied to the output before any
            // digit has been checked.
            if (aChar == '-') {
                    out.write(aChar);
                    aChar = in.read();
            }
            // Stops at end of stream or at the first non-digit.
            while (aChar != -1) {
                // For the byte values 0 to 255 that read() returns, Character.isDigit is true only
                // for '0' to '9'.
                if (Character.isDigit((char) aChar)) {
                    digitCount++;
                    out.write(aChar);
                    aChar = in.read();
                } else {
                    // Pushes the terminator back so the caller's next read sees it, for example
                    // the comma in a table header.
                    in.unread(aChar);
                    break;
                }
            }
        } catch (IOException ex) {
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[]{ex.toString()}, new String[]{ex.getMessage()}, null));
        }
        // Reached on an empty stream, a lone "-", or a non-digit first character. The stream then
        // sits at the pushed-back character.
        if (digitCount == 0) {
            throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[]{""}, new String[]{""}, null));
        }
    }

    /**
     * Read an integer from an RFC stream
     * Cannot parse a value larger than Integer.MAX_VALUE!
     *
     * @param in the RFC stream containing the integer
     * @return the integer value of the stream
     * @throws CcmIOException
     * @throws CcmIllegalFormatException is thrown if the stream does not contain an integer
     */
    static int readInt(PushbackInputStream in)
            throws CcmIOException, CcmIllegalFormatException {
        int aChar;
        boolean negative = false;
        int digitCount = 0;
        int result = 0;

        try {
            aChar = in.read();
            if (aChar == '-') {
                negative = true;
                aChar = in.read();
            }
            while (aChar != -1) {
                if (Character.isDigit((char) aChar)) {
                    digitCount++;
                    // aChar & 0xf maps '0'..'9' (0x30..0x39) to 0..9. For "42" this gives 0*10+4 =
                    // 4, then 4*10+2 = 42. No range check is made here.
                    result = result * 10 + (aChar & 0xf);
                    aChar = in.read();
                } else {
                    in.unread(aChar);
                    break;
                }
            }

        } catch (IOException ex) {
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[]{ex.toString()}, new String[]{ex.getMessage()}, null));
        }
        if (digitCount == 0) {
            throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[]{""}, new String[]{""}, null));
        }
        // Negation is applied after accumulating, so "-0" yields 0.
        if (negative) {
            result = -result;
        }
        return result;
    }

    /**
     * Write an integer to RFC stream without type byte
     *
     * @param value the value to write
     * @param out the RFC output stream
     *
     */
    static void writeInt(int value, OutputStream out) throws CcmIOException {
        try {
            // Decimal digits with an optional leading '-', and no type byte or terminator. For
            // example, -12 becomes "-12".
            out.write(Integer.toString(value).getBytes());
        } catch (IOException ioe) {
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[]{"IO Error"}, null, null));
        }
    }

    /**
     * Write an integer to an RFC stream, always include comma
     *
     * @param value the value
     * @param out RFC output stream
     *
     */
    static void writeIntComma(int value, OutputStream out) throws CcmIOException {
        try {
            // Appends the separator, so 0 becomes "0,", as in the table header.
            out.write((value + ",").getBytes());
        } catch (IOException ioe) {
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[]{"IO Error"}, null, null));
        }
    }

    /**
     * Write this integer into the output stream so that it may be consumed by an rfc
     *
     * @param out the RFC output stream
     *
     */
    public void writetoRFC(OutputStream out) throws CcmIOException {
        // The type byte always goes out, but the digits only when initialized, so an uninitialized
        // integer is exactly one byte.
        writeTypeByte(BT_INTEGER, initialized, out);
        if(initialized) {
            writeInt(this.value, out);
        }
    }

    /**
     * Called on SEED. It returns a new instance and leaves this one unchanged.
     */
    public Acc_Integer createfromRFC(PushbackInputStream _in) throws CcmIOException {
        //
        //first byte must be the type
        //
       int  type = readByte(_in);
       // getDataType strips the mark and init bits. Any other type is rejected before any digit is
       // read.
       if (getDataType(type) != Acc_Object.BT_INTEGER){
           throw new CcmIllegalFormatException(
                   new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[]{""}, new String[]{""}, null));
       }
       if(initialized(type)) {
           return new Acc_Integer(readInt(_in));
       }
       // An uninitialized type byte carries no digits, so nothing more is consumed.
       return new Acc_Integer();
    }

    /**
     * Transfers an ASCII Integer from an RFC stream and verifies that it
     * contains no "extra" characters.<p>
     *
     * Only the <i>digits</i> of the integer value, and the negative sign, if
     * present, are passed through to the <code>OutputStream</code>.<p>
     *
     * @param _in the input RFC stream
     * @param _out the output stream
     * @param initialized whether the value is initialized
     * @throws CcmIOException
     * @throws CcmIllegalFormatException
     */
    static void transferAndVerify(PushbackInputStream _in, OutputStream _out, boolean initialized) throws CcmIOException, CcmIllegalFormatException
    {
        // The type byte is rebuilt from the flag rather than copied, so the output always carries
        // the mark bit.
        writeTypeByte(BT_INTEGER, initialized, _out);
        if(initialized) {
            transferInt(_in, _out);
        }
    }

    /**
     * Returns the value of this Acc_Integer in string format
     *
     * @return String
     */
    public String toString()
    {
        return "Acc_Integer = " + value;
    }

    public Class<Acc_Integer> getTargetClass() {
        return Acc_Integer.class;
    }

    public Acc_Integer getUninitializedValue() {
        return new Acc_Integer();
    }
}
