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
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** 
 * 
 * <p>A generic Acc_BinaryArray 
 */
@Version("%full_filespec: Acc_BinaryArray.java,2:java:J#1 %")
public class Acc_BinaryArray extends Acc_Object implements RfcConstructor<Acc_BinaryArray> { 

	/*---------------------------------------- constants --------*/
	// The static instance used as a seed for constructing elements in this array. 
	public final static RfcConstructor<Acc_BinaryArray> SEED = new Acc_BinaryArray();

	/** The type of the RfcObject */
	public final static RFCType<Acc_BinaryArray> RFC_TYPE = RFCType.createArrayType(RFCType.BINARY_TYPE, SEED);

	/*---------------------------------------- members --------*/

	// The contents of the array.
	private final ByteBuffer[] elements;

	/*---------------------------------------- ctors --------*/

	/** Construct uninitialized Acc_BinaryArray */
	private Acc_BinaryArray() {
		// The seed and uninitialized values keep a null array. For them size() reports 0 and
		// writetoRFC emits only the element type.
		elements = null;
	}


	/**
	 * Create an instance with the given array of buffers as value.
	 * @param init the array of buffers for this object.
	 */
	public Acc_BinaryArray(ByteBuffer[] init) {
		// The caller's array is kept as given and not copied. Passing null behaves like the
		// uninitialized form.
		elements = init;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public RFCType<Acc_BinaryArray> getType() {
		return RFC_TYPE;
	}

	/** 
	 * Returns the contents of this binary array.
	 * @return the array elements
	 */
	public ByteBuffer[] getValue() {
		// Returns the internal array itself, so changes the caller makes to it are seen by this
		// object.
		return elements;
	}


	/** Returns the number of elements in this array.
	 * @return size of the internal array. Returns 0 for an uninitalized array, or 
	 * returns the number of elements in the array which has been initialized to be
	 * empty (zero size).
	 */
	public int size() {
		return elements == null ? 0 : elements.length;
	}


	/**
	 * {@inheritDoc}
	 * @param out {@inheritDoc}
	 * @throws CcmIOException {@inheritDoc}
	 */
	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
		if(elements == null) {
			// Without the initialized flag, only the element type definition follows the array
			// tag. createfromRFC reads exactly that back.
			writeTypeByte(BT_ARRAY, false, out);
			RFCType.BINARY_TYPE.writeRFCTypeDef(out);				
		} else {
			writeTypeByte(BT_ARRAY, true, out);
			// The count is stored one higher than the number of elements. An empty array is
			// written as 1, and three buffers as 4.
			Acc_Integer.writeIntComma(elements.length + 1, out);           // arrayLength + 1
			Acc_Integer.writeInt(1, out);                               // replication
			RFCType.BINARY_TYPE.writeRFCTypeDef(out);					// type
			for(int i=0; i<elements.length; i++) {						// data
				// array() yields the whole backing array, whatever the position and limit are. A
				// buffer with no accessible backing array throws here.
				new Acc_Binary(elements[i].array()).writetoRFC(out);
			}					
		}
	}

	/** 
	 * {@inheritDoc}
	 * @param in {@inheritDoc}
	 * @throws CcmIOException {@inheritDoc}
	 */
	@Override
	public Acc_BinaryArray createfromRFC(PushbackInputStream in) throws CcmIOException {
		int type = readByte(in);		// read the type

		// Read the array of Binary objects.
		if(getDataType(type) != BT_ARRAY) 
			throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, 
					new String [] {"Not an array format"}, null, null));

		// an uninitialized array carries only its element type
		if(!initialized(type)) {
			// Consumes the element type definition so the stream is left positioned after this
			// value.
			Acc_Generic.SEED.createfromRFC(in);
			return new Acc_BinaryArray();
		}
		int size = Acc_Integer.readInt(in);			// read array size + 1
		// Undoes the +1 that writetoRFC adds. A stored count of 0 becomes -1 and is rejected
		// below.
		size--;
		if (size < 0) {
			throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, 
					new String [] {"Illegal RFC Array format"}, null, null));
		}
		try {
			if (in.read() != ',') {						// read the comma
				throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, 
						new String [] {"Illegal RFC Array format"}, null, null));
			}
		} catch(IOException e) {
			throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError,
					new String [] {e.toString()}, new String [] {e.toString()}, null));
		}
		// Replication and element type are consumed but not checked. Every element is then parsed
		// as binary.
		Acc_Integer.readInt(in);		// read a replication
		Acc_Generic.SEED.createfromRFC(in);				// read a type

		// read binary content
		List<ByteBuffer> value = new ArrayList<ByteBuffer>();
		for(int i=0; i<size; i++) {
			byte[] val = Acc_Binary.SEED.createfromRFC(in).getValue();
			if (val == null) {
				val = new byte[0];		// an element marked uninitialized carries no bytes
			}
			ByteBuffer buffer = ByteBuffer.allocate(val.length);
			// After put the position sits at the end and the buffer is not flipped. array() still
			// returns all the bytes.
			buffer.put(val);
			value.add(buffer);
		}
		return new Acc_BinaryArray(value.toArray(new ByteBuffer[value.size()]));
	}

	/**
	 * Generate a string representation of this object. This is used in error 
	 * messages and for debugging purposes only.
	 * @return the string form of this object
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Acc_BinaryArray elements = ");

		if(elements == null) {
			sb.append("null");
		} else {
			String spacer = "";
			for (ByteBuffer s : elements) {
				// ByteBuffer's own toString shows position, limit and capacity, not the contents.
				sb.append(spacer).append(s);
				spacer = " ";
			}
		}

		return sb.toString();
	}

	/*-------------------------------------------------------------------------*/
	/** {@inheritDoc} */
	/*-------------------------------------------------------------------------*/
	@Override		
	public Class<Acc_BinaryArray> getTargetClass() {
		return Acc_BinaryArray.class;
	}


	/*-------------------------------------------------------------------------*/
	/** {@inheritDoc} */
	/*-------------------------------------------------------------------------*/
	@Override
	public Acc_BinaryArray getUninitializedValue() {
		return new Acc_BinaryArray();
	}
}
