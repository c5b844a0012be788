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

/**
 * This class represents the Accent Float type. The native java equivalent
 * type of this Accent type is a float.
 */
@Version("%full_filespec: Acc_Float.java,13:java:J#1 %")
public class Acc_Float extends Acc_Object implements RfcConstructor<Acc_Float> {
	
	/*---------------------------------------- constants ----*/
	// The static instance used as a seed for constructing elements in arrays. 
	public final static RfcConstructor<Acc_Float> SEED = new Acc_Float();
	
	/*---------------------------------------- members ----*/
	// Indicates whether I have been initialized.
	private boolean initialized = true;
	
	// The value this Accent object represents (if initialized).
	private float value;
	
	/*---------------------------------------- ctors ----*/
	
	/** Construct uninitialized Acc_Float. */
	private Acc_Float() {
		// Only the seed and uninitialized values clear the flag. The public constructor leaves it
		// true.
		initialized = false;
	}
	
	/**
	 * Construct Acc_Float with the given Java float native type.
	 * @param init the value for this Accent object.
	 */
	public Acc_Float(float init) {
		value = init;
	}
	
	
	@Override
	public int hashCode()
	{
		return Float.valueOf(value).hashCode();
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
		if (obj.getClass() != this.getClass())
		{
			return false;
		}
		Acc_Float other = (Acc_Float) obj;
		return (value == other.value);
	}
		
	/**
	 * Return the RFC data type of this object.
	 * @return the Accent type of this object
	 */
	public static RFCType<Acc_Float> getRfcType() {
		return RFCType.FLOAT_TYPE;
	}
	
	/** 
	 * {@inheritDoc}
	 * @return {@inheritDoc}
	 */
	@Override
	public RFCType<Acc_Float> getType() {
		return getRfcType();
	}

	
	/**
	 * Return my value.
	 * @return my value
	 */
	public float getValue() {
		return value;
	}
	
	/*
	 * PRECONDITION: the full type byte has been read and consumed, and we are 
	 * now waiting to be read the float in the input stream.  
	 */
	static void transferFloat(PushbackInputStream in, OutputStream out) throws CcmIOException {
		try {
			// transfer float in to out
			int digit = in.read();
			
			// At most one leading minus sign is accepted.
			if (digit == '-') {
				out.write(digit);
				digit = in.read();
			}
			// End of stream (-1) also ends the number, without an error.
			int previous = digit;
			while (digit != -1) {
				// Digits, '.' and the exponent that Float.toString writes ("E", then an optional
				// '-') are copied. The first byte of any other kind ends the number.
				if ((Character.isDigit((char)digit)) || digit == '.' || digit == 'E'
						|| (digit == '-' && previous == 'E')) {
					out.write(digit);
					previous = digit;
				} else {
					// Pushed back so the next reader sees the byte that ended the number. This
					// needs room for one byte of pushback in the stream.
					in.unread(digit);
					break;
				}
				digit = in.read();
			}
		} catch (IOException e) {
			throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError,
					new String [] {e.toString()}, new String [] {e.getMessage()}, null));
		}
	}
	
	/*
	 * PRECONDITION: the full type byte has been read and consumed, and we are 
	 * now waiting to be read the float in the input stream.  
	 */
	static float readFloat(PushbackInputStream in) throws CcmIOException, CcmIllegalFormatException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		transferFloat(in, baos);
		try {
			// Empty or malformed text, such as a lone "-" or "1.2.3", fails to parse and becomes
			// CcmIllegalFormatException.
			return Float.valueOf(new String(baos.toByteArray()));
		} catch (Exception e) {
			throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError,
					new String [] {e.toString()}, new String [] {e.getMessage()}, null));
		}
	}

	/**
	 * {@inheritDoc}
	 * @param out {@inheritDoc}
	 * @throws CcmIOException {@inheritDoc}
	 */
	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
		writeTypeByte(BT_FLOAT, initialized, out);       // write2out type     
		if (initialized) {
			try {
				// Written as Float.toString text, so for example 1.5f goes out as "1.5".
				out.write(Float.toString(value).getBytes());
			}
			catch(IOException e) {
				throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError,
						new String [] {"IO Error"}, null, null));            
			}
		}
	}
	
	/**
	 * {@inheritDoc}
	 * @param in {@inheritDoc}
	 * @throws CcmIOException {@inheritDoc}
	 */
	@Override
	public Acc_Float createfromRFC(PushbackInputStream in) throws CcmIOException {
		int type = readByte(in);		// read the type
		if(getDataType(type) != BT_FLOAT) 
			throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String [] {""},
					new String [] {""}, null));

		if(initialized(type)) {
			return new Acc_Float(readFloat(in));
		} else {
			return new Acc_Float();
		}
	}
	
	/*
	 * Transfers a float from the input stream to the output stream.
	 */
	static void transferAndVerify(PushbackInputStream in, OutputStream out, boolean addTypeIfInitialized) throws CcmIOException, CcmIllegalFormatException {
		writeTypeByte(BT_FLOAT, addTypeIfInitialized, out);     
		// An uninitialized float is only its type byte, so there is nothing after it to copy.
		if (addTypeIfInitialized) {
			transferFloat(in, out);		
		}
	}
	
	/**
	 * Generate a string representation of this object. This is used in error 
	 * messages and for debugging purposes only.
	 * @return the string form of this object
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Acc_Float = ");
		// Prints value even when uninitialized, in which case it is 0.0.
		sb.append(Float.valueOf(value)); // NOSONAR - only used for debugging
		return sb.toString();
	}


	/*-------------------------------------------------------------------------*/
	/** {@inheritDoc} */
	/*-------------------------------------------------------------------------*/
	@Override	
	public Class<Acc_Float> getTargetClass() {
		return Acc_Float.class;
	}

	
	/*-------------------------------------------------------------------------*/
	/** {@inheritDoc} */
	/*-------------------------------------------------------------------------*/
	@Override
	public Acc_Float getUninitializedValue() {
		return new Acc_Float();
	}
}
