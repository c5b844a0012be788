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
 * The concrete class for boolean data type.
 */
@Version("%full_filespec: Acc_Boolean.java,12:java:J#1 %")
public class Acc_Boolean extends Acc_Object implements RfcConstructor<Acc_Boolean> {

    /*---------------------------------------- constants ----*/
    // The static instance used as a seed for constructing elements in arrays. 
    public final static RfcConstructor<Acc_Boolean> SEED = new Acc_Boolean();

    // Preinstantiated instances representing true and false values.
    private final static Acc_Boolean ACCENT_TRUE = new Acc_Boolean(true);
    /**
     * getBoolean returns these two shared instances. The public constructor still makes new ones,
     * so compare with equals, not ==.
     */
    private final static Acc_Boolean ACCENT_FALSE = new Acc_Boolean(false);

    /*---------------------------------------- members ----*/
    // Indicates whether I have been initialized.
    private final boolean initialized;

    // The value this Accent object represents (if initialized).
    private final boolean value;

    /*---------------------------------------- ctors ----*/

    /** Construct uninitialized Acc_Boolean */
    private Acc_Boolean() {
        // Marks the seed and uninitialized values. value stays false but is only written when
        // initialized is true.
        initialized = false;
        value = false;
    }

    /**
     * Construct Acc_Boolean with the given Java boolean native type.
     * @param init the value for this Accent object.
     */
    public Acc_Boolean(boolean init) {
        initialized = true;
        value = init;
    }


    /**
     * Returns a shared instance of the Accent boolean value representing the given value.
     * @param value the boolean value of the Acc_Boolean instance to be returned.
     * @return  the shared instance of the Accent boolean value representing the given value.
     */
    public static Acc_Boolean getBoolean(boolean value)
    {
        if (value)
        {
            return ACCENT_TRUE;
        }
        return ACCENT_FALSE;
    }

    /**
     * Uses only value, matching equals, so every instance holding false hashes to 0.
     */
    @Override
    public int hashCode()
    {
        return (value ? 1 : 0);
    }

    @Override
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
        // Requires an exact class match, so a subclass instance never equals an Acc_Boolean.
        if (obj.getClass() != this.getClass())
        {
            return false;
        }
        Acc_Boolean other = (Acc_Boolean) obj;
        // initialized is not compared, so an uninitialized instance equals one holding false.
        return (value == other.value);
    }


    /**
     * Return the RFC data type of this object.
     * @return the Accent type of this object
     */
    public static RFCType<Acc_Boolean> getRfcType() {
        return RFCType.BOOLEAN_TYPE;
    }

    /** 
     * Return the RFC data type of this object.
     * @return the Accent type of this object
     */
    @Override
    public RFCType<Acc_Boolean> getType() {
        return getRfcType();
    }

    /**
     * Return my value.
     * @return my value
     */
    public boolean getValue() {
        return value;
    }

    /**
     * {@inheritDoc}
     * @param out {@inheritDoc}
     * @throws CcmIOException {@inheritDoc}
     */
    @Override
    public void writetoRFC(OutputStream out) throws CcmIOException {
        writeTypeByte(BT_BOOLEAN, initialized, out);      
        if (initialized) {
            try {
                // The value goes out as the single character '1' or '0', directly after the type
                // byte.
                out.write((byte) (value ? '1' : '0'));
            }
            catch(IOException e) {
                throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String [] {"IO Error"}, null, null));
            }
        }
    }

    /**
     * {@inheritDoc}
     * @param in {@inheritDoc}
     * @throws CcmIOException {@inheritDoc}
     */
    @Override
    public Acc_Boolean createfromRFC(PushbackInputStream in) throws CcmIOException {
        int type = readByte(in);        // read the type
        if(getDataType(type) != BT_BOOLEAN) 
            throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String [] {""},
                    new String [] {""}, null));

        if(initialized(type)) {
            // Any integer other than 1 reads as false, so both 0 and 2 give false. One of the
            // shared instances is returned.
            return getBoolean(Acc_Integer.readInt(in) == 1);
        } else {
            return new Acc_Boolean();
        }
    }

    /**
     * For internal use, reads RFC from the input stream and writes (transfers) 
     * to the output stream.
     */
    static void transferAndVerify(PushbackInputStream in, OutputStream out, boolean initialized) throws CcmIOException, CcmIllegalFormatException {
        // Unlike createfromRFC, this path rejects every value except 0 and 1.
        writeTypeByte(BT_BOOLEAN, initialized, out);     
        if (initialized) {
            int val = Acc_Integer.readInt(in);
            if (val !=1 && val !=0) {
                throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String [] {""},
                        new String [] {""}, null));	
            }
            // Re-emitted through writeInt, so the output holds the parsed number rather than the
            // raw input bytes.
            Acc_Integer.writeInt(val, out);     
        }
    }

    /**
     * Generate a string representation of this object. This is used in error 
     * messages and for debugging purposes only.
     * @return the string form of this object
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Acc_Boolean = ");
        // Prints only value, so an uninitialized instance shows as false.
        sb.append(Boolean.valueOf(value)); // NOSONAR - only used for debugging
        return sb.toString();
    }


    /*-------------------------------------------------------------------------*/
    /** {@inheritDoc} */
    /*-------------------------------------------------------------------------*/
    @Override               
    public Class<Acc_Boolean> getTargetClass() {
        return Acc_Boolean.class;
    }

    /*-------------------------------------------------------------------------*/
    /** {@inheritDoc} */
    /*-------------------------------------------------------------------------*/
    @Override
    public Acc_Boolean getUninitializedValue() {
        return new Acc_Boolean();
    }

}
