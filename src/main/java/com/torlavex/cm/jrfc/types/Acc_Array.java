package com.torlavex.cm.jrfc.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.RfcConstructor;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

@Version("%full_filespec: Acc_Array.java,10.1.2:java:J#1 %")
/**
 * class Acc_Array is a dynamic data structure to hold arrays of other Accent objects.
 * <BR> 
 * The methods to read and write have factory methods facilitating their use by subclasses.
 *
 */

public abstract class Acc_Array<E extends Acc_Object> extends Acc_Object {

	private final RFCType<E> elementType;

    /**
     * Constructor is protected.  Use the RFCType objects directly.
     */
    protected  Acc_Array(RFCType<E> elementType) {
		this.elementType = elementType;
	}

    protected void write(OutputStream stream, E[] arguments) throws CcmIOException {
    	writeArray(stream, elementType, arguments);
    }

	static <E extends RFC_Argument> void writeArray(OutputStream stream, RFCType<E> elementType, E[] arguments) throws CcmIOException {

		writeTypeByte(BT_ARRAY,true,stream);
		// The count includes the type definition. Three elements are sent as 4, and
		// transferAndVerify copies four items after the size.
		Acc_Integer.writeIntComma(arguments.length+1, stream);
		//transmit the composite size of the element type
		Acc_Integer.writeInt(elementType.getCompositeSize(), stream);

		//write out the info on the object
		elementType.writeRFCTypeDef(stream);

		//now write out the objects
		for (int i = 0; i < arguments.length; i++) {
			arguments[i].writetoRFC(stream);
		}

	}

	protected E[] read(PushbackInputStream stream, RfcConstructor<E> elementConstructor) throws CcmIOException,CcmIllegalFormatException {
		return readArray(stream, elementConstructor);
	}

	static <E extends RFC_Argument> E[] readArray(PushbackInputStream stream, RfcConstructor<E> elementConstructor) throws CcmIOException,CcmIllegalFormatException {

		int object_size = 0;
		int typeval = readByte(stream);
		int typename = getDataType(typeval);
		boolean is_null = ! initialized(typeval);

		if (typename != 13) {//was it an array?
			throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[] {"Not an array format"}, null, null));
		}

		//how many elements are in this array
		if (is_null) {//an empty array holds just the def passed around
			// An uninitialized array yields an empty array, not null.
			Acc_Generic.SEED.createfromRFC(stream);
		}
		else {
			object_size = Acc_Integer.readInt(stream);
			object_size--;//the actual number of elements in this array
			if (object_size < 0) {
				throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[] {"Illegal RFC Array format"}, null, null));
			}

			// check for comma sep
			try {
				int b = stream.read();
				if ((char) b != ',')
					throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[] {"Illegal RFC Array format"}, null, null));
			} catch (IOException ioe) {
				throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError,new String[]{ioe.toString()},new String[]{ioe.toString()},null));
			}

			// skip the composite size, then read the element type definition
			Acc_Integer.readInt(stream);
			// The type definition is read only to advance the stream; elements are decoded by
			// elementConstructor alone.
			Acc_Generic.SEED.createfromRFC(stream);
		}

		List<E> elements = new ArrayList<E>();
		for (int i = 0; i < object_size;i++) {
			elements.add(elementConstructor.createfromRFC(stream));
		}

		// Array.newInstance creates an array whose runtime component type is the target class,
		// which plain generic array creation cannot do.
		@SuppressWarnings("unchecked")
		E[] dbi =
			(E[]) Array.newInstance(elementConstructor.getTargetClass(), elements.size());

		return elements.toArray(dbi);
	}

	static void transferAndVerify(PushbackInputStream in, OutputStream out, boolean initialized) throws CcmIOException,CcmIllegalFormatException {
		writeTypeByte(BT_ARRAY,initialized,out);
		if (!initialized) {
			//the definition of the type
			int datatype = readByte(in);
			Acc_Generic.transferAndVerify(datatype,in,out);
		}
		else {
			int n_elements = Acc_Integer.readInt(in);

			Acc_Integer.writeIntComma(n_elements, out);

			// check for comma sep
			try {
				int b = in.read();
				if ((char) b != ',')
					throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[] {"Not RFC Array"}, null, null));
			} catch (IOException ioe) {
				throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError,new String[]{ioe.toString()},new String[]{ioe.getMessage()},null));
			}

			Acc_Integer.transferInt(in, out);

			// The first of the n_elements items is the element type definition; the rest are the
			// elements.
			for (int i = 0; i < n_elements; i++) {
				int datatype = readByte(in);
				Acc_Generic.transferAndVerify(datatype,in,out);
			}
		}
	}

	static void writeArrayType(RFCType type, OutputStream out) throws CcmIOException {
		writeTypeByte(BT_ARRAY,false,out);
		type.writeRFCTypeDef(out);
	}

}
