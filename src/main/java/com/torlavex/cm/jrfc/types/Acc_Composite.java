/*
 * Writes and reads composite values, each a composite type byte, a slot count and then the
 * members' own encodings in order. write and read need the members, or their constructors, in the
 * same order on both sides. transferAndVerify copies an already-tagged composite from one stream
 * to another through Acc_Generic.transferAndVerify, checking that the members fill exactly the
 * declared slot count. writeCompositeType emits only the type definition, with the uninitialized
 * flag.
 */
package com.torlavex.cm.jrfc.types;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.CcmJRFCErrorDef;
import com.torlavex.cm.jrfc.RfcConstructor;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/** 
 * 
 * <p>The abstract base class for an Acc_Composite 
 */
@Version("%full_filespec: Acc_Composite.java,11:java:J#1 %")
public abstract class Acc_Composite extends Acc_Object {
	
	protected void write(OutputStream out, Acc_Object... o) throws CcmIOException {
		writeTypeByte(BT_COMP, true, out);       // composite type
		int size=0;
		try {
			for(int i=0; i<o.length; i++) {
				// A null member, or a member whose type is null, throws here and becomes a
				// CcmIOException before any size or member bytes are written.
				size += o[i].getType().getCompositeSize();
			}
		} catch(NullPointerException e) {
			throw new CcmIOException(new CcmError(CcmJRFCErrorDef.CcmIOError, new String[] {
					"Cannot create a composite with null element data."}, null, null));
		}
		Acc_Integer.writeInt(size, out);                // composite size
		for(int i=0; i<o.length; i++) {
			o[i].writetoRFC(out);      
		}	
	}
	
	protected Acc_Object[] read(PushbackInputStream in, RfcConstructor<?>... o) throws CcmIOException, CcmIllegalFormatException {
		int type = readByte(in);
		if(getDataType(type) != BT_COMP) {
			throw new CcmIllegalFormatException(new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, 
					new String[] {"Data is not COMPOSITE type"}, null, null));
		}
		
		 // The size is read and discarded; how many members are read depends only on how many
		 // constructors are passed.
		 Acc_Integer.readInt(in);           // composite size
		 Acc_Object[] result = new Acc_Object[o.length];
		for(int i=0; i<o.length; i++) {
			result[i] = (Acc_Object)o[i].createfromRFC(in);
		}	
		return result;
	}

	/*
	 * PRECONDITION: The type byte has already been read from the input stream
	 */
	static int transferAndVerify(PushbackInputStream in, OutputStream out, boolean addTypeIfInitialized) throws CcmIOException, CcmIllegalFormatException {
		writeTypeByte(BT_COMP, addTypeIfInitialized, out);		// write composite type to the output
		int size = Acc_Integer.readInt(in);									// read the size of this composite
		Acc_Integer.writeInt(size, out);										// write the size of this composite
		int remainingBytes = size;
		// Each member subtracts the slots it reports. For example, a size of 2 with two integers
		// ends at 0. A member reporting more slots than remain drives the count below zero, which
		// the next check rejects.
		while (remainingBytes > 0) {
			int compositeType = readByte(in);
			int numBytesRead = Acc_Generic.transferAndVerify(compositeType, in, out);	// Not necessarily translating data, just transferring bytes
			remainingBytes -= numBytesRead;
		}
		if (remainingBytes != 0) {
			throw new CcmIllegalFormatException(
					new CcmError(CcmJRFCErrorDef.CcmIllegalFormatError, new String[] {"Data is not COMPOSITE type"}, null, null));						
		}
		// Acc_Generic.transferAndVerify hands this to an enclosing composite, which subtracts it
		// from its own remaining count.
		return size + 2;
	}
	
	static void writeCompositeType(RFCType<?>[] compositeTypes, OutputStream out) throws CcmIOException {
		writeTypeByte(BT_COMP, false, out);
		int size = 0;
		for (int i=0; i<compositeTypes.length; i++) {
			size += compositeTypes[i].getCompositeSize();
		}
		Acc_Integer.writeInt(size, out);
		for (int i=0; i<compositeTypes.length; i++) {
			compositeTypes[i].writeRFCTypeDef(out);
		}
	}
}
