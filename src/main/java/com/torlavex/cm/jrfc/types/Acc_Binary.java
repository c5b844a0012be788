/*
 * Wraps a byte array as an RFC argument. writetoRFC emits a type byte carrying an initialized
 * flag, then the length as decimal text, a comma and the raw bytes, and createfromRFC on the
 * shared SEED reads that back into a new instance. transferAndVerify copies one such value between
 * streams while checking its framing, without keeping the bytes. A null array marks an
 * uninitialized value, written as the type byte alone.
 */
package com.torlavex.cm.jrfc.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.util.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;

@Version("%full_filespec: Acc_Binary.java,16:java:J#1 %")
public class Acc_Binary extends Acc_Object implements RfcConstructor<Acc_Binary>  {

	/**
	 * Uninitialized instance used as the factory; each createfromRFC call on it returns a new
	 * object.
	 */
	public static final RfcConstructor<Acc_Binary> SEED = new Acc_Binary();

	/**
	 * Caps the read and copy buffer, so a large declared length does not allocate one buffer of
	 * that size up front.
	 */
	private static final int CHUNK_SIZE = 8192;
	
	private byte[] value;
	/**
	 * True exactly when value is non-null; both constructors keep this, and hashCode, writetoRFC
	 * and toString rely on it before touching value.
	 */
	private boolean initialized = true;

	private Acc_Binary() {
		initialized = false;
	}
	
	public Acc_Binary(byte[] value) {
		this.value = value;
		// A null value makes this an uninitialized object.
		if (value == null) {
			initialized = false;
		}
	}
	
	@Override
	public int hashCode() {
		// Uses only the array length, which equal arrays share, so it agrees with equals.
		if (initialized == false) {
			return 0;
		}
		return value.length;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (obj == this) {
			return true;
		}

		if (obj.getClass() != this.getClass()) {
			return false;
		}

		Acc_Binary other = (Acc_Binary) obj;
		// Two uninitialized values are equal; Arrays.equals returns false when only this value is
		// null.
		if (value == null && other.value == null) {
			return true;
		}
		if (other.value == null) {
			return false;
		}
		return Arrays.equals(value, other.value);
	}
	
	/**
	 * Get the RFCType definition for this object.
	 * @return the RFCType instance.
	 */
	public static RFCType<Acc_Binary> getRfcType() {
		return RFCType.BINARY_TYPE;
	}
	
	/**
	 * Get the RFCType definition of an instance of this Object
	 * @return the RFCType instance.
	 */
	public RFCType<Acc_Binary> getType() {
		return getRfcType();
	}
	
	/**
	 * Return the Java type representation
	 * @return the bytes, or <code>null</code> if not initialized.
	 */
	public byte[] getValue() {
		return value;
	}

	/**
	 * Reads what follows the type byte: a length, a comma, then that many raw bytes.
	 */
	static byte[] readBinary(PushbackInputStream in) throws CcmIOException {
		try {
			int n = Acc_Integer.readInt(in);
			// check for comma sep
			if ((char) in.read() != ',') {
				throw new CcmIllegalFormatException (new CcmError (CcmJRFCErrorDef.CcmIllegalFormatError, new String[] {"Not RFC Binary"}, null, null)); //$NON-NLS-1$ 
			}
			if (n < 0) {
				throw new CcmIllegalFormatException (new CcmError (CcmJRFCErrorDef.CcmIllegalFormatError, new String[] {"Not RFC Binary"}, null, null)); //$NON-NLS-1$ 
			}
	
			// For example n = 20000 is read as 8192, 8192 and 3616 bytes; n = 0 skips the loop and
			// returns an empty array, which is still an initialized value.
			ByteArrayOutputStream collected = new ByteArrayOutputStream(Math.min(n, CHUNK_SIZE));
			byte[] buffer = new byte[Math.min(n, CHUNK_SIZE)];
			int remaining = n;
			while (remaining > 0) {
				int count = Math.min(remaining, buffer.length);
				IOUtils.readAll(in, buffer, 0, count);
				collected.write(buffer, 0, count);
				remaining -= count;
			}
			return collected.toByteArray();
		} catch (IOException e) {
			throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError,new String[]{e.toString()},new String[]{e.getMessage()},null)); //$NON-NLS-1$
		}
	
	}

	/**
	 * Re-emits the length through Acc_Integer.writeInt and the comma itself, so the copied framing
	 * matches the input.
	 */
	static void transferBinary(PushbackInputStream in,OutputStream out) throws CcmIOException {
		int n = Acc_Integer.readInt(in);
		Acc_Integer.writeInt(n, out);
		
		// check for comma sep
		try {
			int b;
			if ((b=in.read()) != (int) ',')
				throw new CcmIllegalFormatException (new CcmError (CcmJRFCErrorDef.CcmIllegalFormatError, 
						new String[] {"Not RFC Binary"}, null, null)); //$NON-NLS-1$
			else
				out.write(b);
			if (n < 0) {
				throw new CcmIllegalFormatException (new CcmError (CcmJRFCErrorDef.CcmIllegalFormatError, 
						new String[] {"Not RFC Binary"}, null, null)); //$NON-NLS-1$
			}
	
			byte[] buffer = new byte[Math.min(n, CHUNK_SIZE)];
			int remaining = n;
			while (remaining > 0) {
				int count = Math.min(remaining, buffer.length);
				IOUtils.readAll(in, buffer, 0, count);
				out.write(buffer, 0, count);
				remaining -= count;
			}
		} catch (IOException ioe) {
			throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError,new String[]{ioe.toString()},new String[]{ioe.getMessage()},null)); //$NON-NLS-1$
		}
	}

	/**
	 * For value {7, 8, 9} this writes the type byte, the text "3," and the three raw bytes.
	 */
	public void writetoRFC(OutputStream out) throws CcmIOException {
		writeTypeByte(BT_BINARY, initialized, out);
		if (initialized == false) {
			return;
		}
		try {
			String s = Integer.toString(value.length);
			s += ',';
			out.write(s.getBytes());
			out.write(value);
		}
		catch (IOException ioe) {
			throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[]{"IO Error"},null,null)); //$NON-NLS-1$
		}
		
	}
	
	public Acc_Binary createfromRFC(PushbackInputStream in) throws CcmIOException {
		int datatype = readByte(in);
		// An uninitialized flag yields a new uninitialized instance and reads no further bytes.
		if ((getDataType(datatype))!=BT_BINARY) {
			throw new CcmIllegalFormatException (new CcmError (CcmJRFCErrorDef.CcmIllegalFormatError, new String[] {""},new String[] {""}, null)); 
		}
		if (initialized(datatype) == false){
			return new Acc_Binary();
		}	
		return new Acc_Binary(readBinary(in));
	}
	
	/**
	 * The caller has already read the type byte and passes its flag; this rewrites that byte
	 * before copying the body.
	 */
	static void transferAndVerify(PushbackInputStream in, OutputStream out, boolean initialized) throws CcmIOException {
		writeTypeByte(BT_BINARY,initialized, out);
		if (initialized) {
			transferBinary(in, out);
		}
	}
	
	@Override
	public String toString() {
		StringBuilder rval = new StringBuilder();
		rval.append("Acc_Binary"); //$NON-NLS-1$
		if (initialized == false) {
			return rval.toString();
		}
		// Appends each byte as a signed decimal, so {-1, 2} prints as "Acc_Binary -1 2".
		for (int i = 0; i < value.length; i++) {
			rval.append(" "); //$NON-NLS-1$
			rval.append(value[i]);
		}
		return rval.toString();
	}

	public Class<Acc_Binary> getTargetClass() {
		return Acc_Binary.class;
	}

	public Acc_Binary getUninitializedValue() {
		return new Acc_Binary();
	}

}
