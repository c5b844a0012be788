package com.torlavex.cm.jrfc.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.RfcConstructor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * The concrete class for Generic data type.
 */
@Version("%full_filespec: Acc_Generic.java,BJ#13:java:J#1 %")
public class Acc_Generic extends Acc_Object implements RfcConstructor<Acc_Generic> {
	
	/*---------------------------------------- constants ----*/
	// The static instance used as a seed for constructing elements in arrays. 
	public final static RfcConstructor<Acc_Generic> SEED = new Acc_Generic();
	
	// The value this Acc_Generic represents (if initialized). Can be another 
    // object, OR as raw bytes.
	private Acc_Object value;
    /**
     * The constructors set at most one of value and rawValue. rawValue holds tagged RFC bytes with
     * the type byte included.
     */
    private byte [] rawValue;
	
	/*---------------------------------------- ctors ----*/
	
	/** Default constructor used for creating Acc_Generic. */
	private Acc_Generic() {
	}
    
    /**
     * rawData is kept without copying.
     */
    private Acc_Generic(byte[] rawData) {
        this.rawValue = rawData;
    }

	/**
	 * Construct Acc_Generic with the given as a base object.
	 * @param init the value for this Accent object.
	 */
	public Acc_Generic(Acc_Object init) {
		value = init;
	}

	
	/**
	 * Return the RFC data type of this object.
	 * @return the Accent type of this object
	 */
	public static RFCType<Acc_Generic> getRfcType() {
		return RFCType.GENERIC_TYPE;
	}
	
	/** 
	 * {@inheritDoc}
	 * @return {@inheritDoc}
	 */
	@Override
	public RFCType<Acc_Generic> getType() {
		return getRfcType();
	}

	
	/**
	 * Return my value. Constructs (constructor=RFC constructor) given a instance of RFC Constructor.
	 * @param <T> RFC Data Type
	 * @param cons class for the RFC type
	 * @return my value
     * @throws CcmIOException If something goes wrong.
	 */
	public <T extends Acc_Object> T getValue(RfcConstructor<T> cons) throws CcmIOException {
        try {
            if (value != null) {
                // Needs an exact class match. A subclass of the target class takes the
                // serialize-and-parse path instead.
                if (cons.getTargetClass().equals(value.getClass())) {
                    // Our internal form is the desired one. Just cast it.
                    return cons.getTargetClass().cast(value);
                } else {
                    // Our internal form isn't what they requested. Let's serialize our internal form. Then use the serialized form to create the desired object.
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The round trip through RFC form lets cons convert or reject the held value.
                    // A type mismatch surfaces as CcmIllegalFormatException.
                    value.writetoRFC(baos);
                    return cons.createfromRFC(new PushbackInputStream(new ByteArrayInputStream(baos.toByteArray())));
                }
            } else if (rawValue != null) {
                // Use the raw bytes to reconstruct the object.
                return cons.createfromRFC(new PushbackInputStream(new ByteArrayInputStream(rawValue)));
            } else {
                // An uninitialized generic has nothing to convert, so this is an error rather than
                // an uninitialized T.
                throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String [] {"This generic object does not have value"}, null, null));
            }
        } catch (CcmIllegalFormatException e) {
            // Format errors are rethrown as CcmIOException, with the original exception attached
            // as the cause.
            final CcmError ccmError = new CcmError(CcmJRFCErrorDef.CcmIOError, new String [] {"create from RFC format error"}, null, null);
            throw new CcmIOException(ccmError, e);
        }
	}
	
	/**
	 * Return base value. NOTE: it might be null. BE CAREFUL.
	 * @return my base value. Might be null. BE CAREFUL.
	 */
	public Acc_Object getValue() {
		return value;
	}
    
	
	/**
	 * Return the RFC type code of the value held, for example 13 for an array
	 * or 12 for a string.
	 * @return the type code of the held value, or 15 (generic) if none is held
	 */
	public int getBaseType() {
		if (value != null) {
			return value.getType().getTypeCode();
		} else if (rawValue != null) {
			// rawValue starts with the held value's own type byte.
			return getDataType(rawValue[0]);
		}
		return getRfcType().getTypeCode();
	}

	/** 
	 * {@inheritDoc}
	 * @param out {@inheritDoc}
	 * @throws CcmIOException {@inheritDoc}
	 */
	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
        if (value != null) {
            // The generic tag is followed by the held value's own tagged form.
            writeTypeByte(BT_GENERIC, true, out);
            value.writetoRFC(out);
        } else if (rawValue != null) {
            // Raw data is already serialized. The "contents" we received from the source, and pseudo-converted into raw bytes, should be written out.
            writeTypeByte(BT_GENERIC, true, out);
            try {
                // rawValue already starts with its own type byte, so only the generic tag is added
                // in front of it.
                out.write(rawValue);
            } catch (IOException e) {
                throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String [] {"IO Error"}, null, null));            
            }
        } else {
            // When no value is held, only the generic tag is written, without the initialized
            // flag.
            writeTypeByte(BT_GENERIC, false, out);
        }
	}
		
	/*
	 * Copies one tagged value from the input stream to the output stream, checking
	 * its format. Returns the number of composite slots the value occupies.
	 */
	static int transferAndVerify(int firstByte, PushbackInputStream in, OutputStream out) throws CcmIOException, CcmIllegalFormatException {
		int dataType = getDataType(firstByte);
        // The initialized bit of the first byte decides whether the nested handler writes its type
        // flag and copies a body.
        boolean addTypeIfInitialized = initialized(firstByte);
        
		// Each case copies one value and counts as one composite slot. Only a nested composite
		// reports its own slot total.
		switch (dataType) {
		case BT_INTEGER : {		// integer
			Acc_Integer.transferAndVerify(in, out, addTypeIfInitialized);
			return 1;
		}
		case BT_BOOLEAN : {		// boolean
			Acc_Boolean.transferAndVerify(in, out, addTypeIfInitialized);
			return 1;
		}
		case BT_BSITE : {		// bsite
			BSite.transferAndVerify(in, out, addTypeIfInitialized);
			return 1;
		}
		case BT_CV : {		// CV
			CV.transferAndVerify(in, out, addTypeIfInitialized);
			return 1;
		}
		case BT_TIME : {		// time
			Acc_Time.transferAndVerify(in, out, addTypeIfInitialized);
			return 1;
		}
		case BT_FLOAT : {		// float
			Acc_Float.transferAndVerify(in, out, addTypeIfInitialized);
			return 1;
		}
		case BT_STRING : {		// string
			Acc_String.transferAndVerify(in, out, addTypeIfInitialized);
			return 1;
		}
		case BT_ARRAY : {		// array
			Acc_Array.transferAndVerify(in, out, addTypeIfInitialized);
			return 1;
		}
		case BT_TABLE : {		// list table
			Acc_ListTable.transferAndVerify(in, out, addTypeIfInitialized);
			return 1;
		}
		case BT_GENERIC : {		// generic
			transferAndVerify(in, out, addTypeIfInitialized);
			return 1;
		}
		case BT_COMP : {		// composite
			return Acc_Composite.transferAndVerify(in, out, addTypeIfInitialized);
		}
		case BT_VOID : {		// void
			Acc_Void.transferAndVerify(in, out, addTypeIfInitialized);
			return 1;
		}
		case BT_BINARY : {		// binary
			Acc_Binary.transferAndVerify(in, out, addTypeIfInitialized);
			return 1;
		}
		// Any tag not listed here stops the copy with a format error.
		default:
			throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError,
					new String[] {"Not a valid type"}, null, null));
		}	
		
	}
	
	/** 
	 * {@inheritDoc}
	 * @param in {@inheritDoc}
	 * @throws CcmIOException {@inheritDoc}
	 */
	@Override
	public Acc_Generic createfromRFC(PushbackInputStream in) throws CcmIOException {
        // To translate a Generic from RFC stream to POJO, we must try and guess at the underlying tag. If we can't identify it, the verified raw bytes are kept.
		int firstByte = readByte(in);		// read the type
        
        // Only one generic wrapper is stripped. A second generic inside falls to the default
        // branch and is kept as raw bytes.
        if (getDataType(firstByte) == BT_GENERIC) {
            // If we encounter nested generic tags, ignore the "outer" generic tag.
            if (!initialized(firstByte)) {
                // An uninitialized outer generic tag contains nothing anyway.
                return new Acc_Generic();
            } else {
                firstByte = readByte(in);       // read the next token as if we couldn't see the GENERIC tag.
            }
        }
        
        try {
            switch (getDataType(firstByte)) {
            case BT_INTEGER : {		// integer
                // Pushed back because each SEED.createfromRFC reads the type byte itself. This
                // needs one byte of pushback.
                in.unread(firstByte);
                return new Acc_Generic(Acc_Integer.SEED.createfromRFC(in));
            }
            case BT_BOOLEAN : {		// boolean
                in.unread(firstByte);
                return new Acc_Generic(Acc_Boolean.SEED.createfromRFC(in));
            }
            case BT_BSITE : {		// bsite
                in.unread(firstByte);
                return new Acc_Generic(BSite.SEED.createfromRFC(in));
            }
            case BT_CV : {		// CV
                in.unread(firstByte);
                return new Acc_Generic(CV.SEED.createfromRFC(in));
            }
            case BT_TIME : {		// time
                in.unread(firstByte);
                return new Acc_Generic(Acc_Time.SEED.createfromRFC(in));
            }
            case BT_FLOAT : {		// float
                in.unread(firstByte);
                return new Acc_Generic(Acc_Float.SEED.createfromRFC(in));
            }
            case BT_STRING : {		// string
                in.unread(firstByte);
                return new Acc_Generic(Acc_String.SEED.createfromRFC(in));
            }
            case BT_VOID : {		// void
                in.unread(firstByte);
                return new Acc_Generic(Acc_Void.SEED.createfromRFC(in));
            }
            case BT_BINARY : {		// binary
                in.unread(firstByte);
                return new Acc_Generic(Acc_Binary.SEED.createfromRFC(in));
            }
            // Arrays, list tables, composites and nested generics are copied and checked into raw
            // bytes, tag included. Unknown tags throw from transferAndVerify.
            default : {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                transferAndVerify(firstByte, in, baos);
                return new Acc_Generic(baos.toByteArray());
            }
            }
        } catch (IOException e) {
            throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError,
                new String [] { e.toString() }, new String [] { e.getMessage() }, null));
        }
	}
	
	/*
	 * Transfers a generic value from the input stream to the output stream.
	 */
	static void transferAndVerify(PushbackInputStream in, OutputStream out, boolean addTypeIfInitialized) throws CcmIOException, CcmIllegalFormatException {
		writeTypeByte(BT_GENERIC, addTypeIfInitialized, out);     
		if (addTypeIfInitialized) {
			// An initialized generic always wraps exactly one tagged value.
			int firstByte = readByte(in);
			transferAndVerify(firstByte, in, out);
		}
	}
	
	/**
	 * Generate a string representation of this object. This is used in error 
	 * messages and for debugging purposes only.
	 */
	@Override
	public String toString() {
		if (value != null) {
			StringBuilder sb = new StringBuilder("Acc_Generic with base = ");
			sb.append(value);   // NOSONAR - only used for debugging
			return sb.toString();
		} else {
            if (rawValue != null) {
                return "Acc_Generic with raw value in bytes.";
            } else {
                return "Acc_Generic with no value set.";
            }
		}
	}

    /*-------------------------------------------------------------------------*/
    /** {@inheritDoc} */
    /*-------------------------------------------------------------------------*/
    @Override   
    public Class<Acc_Generic> getTargetClass() {
        return Acc_Generic.class;
    }

    
    /*-------------------------------------------------------------------------*/
    /** {@inheritDoc} */
    /*-------------------------------------------------------------------------*/
    @Override
    public Acc_Generic getUninitializedValue() {
        return new Acc_Generic();
    }
}
