/*
 * Wraps a Java array of JDcmPropertiesInformation as an RFC array whose element type is
 * JDcmPropertiesInformation.RFC_TYPE. The inherited write sends the elements, and reading builds
 * them with that type's SEED. Elements come either from the array constructor, which copies its
 * argument, or from createfromRFC. The no-arg constructor, SEED and getUninitializedValue leave
 * them null.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * JDcmPropertiesInformationArray is an RFC array of
 * JDcmPropertiesInformation elements.
 * 
 */
@Version("%full_filespec: JDcmPropertiesInformationArray.java,3:java:BJ#1 %")
public class JDcmPropertiesInformationArray extends Acc_Array<JDcmPropertiesInformation> implements
		RfcConstructor<JDcmPropertiesInformationArray> {
	public static final RfcConstructor<JDcmPropertiesInformationArray> SEED = new JDcmPropertiesInformationArray();

	public static final RFCType<JDcmPropertiesInformationArray> RFC_TYPE = RFCType.createArrayType(JDcmPropertiesInformation.RFC_TYPE,
			JDcmPropertiesInformationArray.SEED);

	private JDcmPropertiesInformation[] elements;

	public JDcmPropertiesInformationArray() {
		super(JDcmPropertiesInformation.RFC_TYPE);
	}

	public JDcmPropertiesInformationArray(JDcmPropertiesInformation[] values) {
		this();
		// Shallow copy: later changes to the caller's array don't reach this one, but the element
		// objects are shared. A null argument throws NullPointerException.
		this.elements = values.clone();
	}

	@Override
	public RFCType<JDcmPropertiesInformationArray> getType() {
		return JDcmPropertiesInformationArray.RFC_TYPE;
	}

	public JDcmPropertiesInformation[] getValue() {
		// Returns a fresh copy on each call. On an instance whose elements were never set, this
		// throws NullPointerException.
		return this.elements.clone();
	}

	@Override
	public void writetoRFC(OutputStream outStr) throws CcmIOException {
		write(outStr, this.elements);
	}

	@Override
	public JDcmPropertiesInformationArray createfromRFC(PushbackInputStream inStr) throws CcmIOException {
		JDcmPropertiesInformationArray inst = new JDcmPropertiesInformationArray();
		// read is called on the new instance, not on SEED, and JDcmPropertiesInformation.SEED
		// builds each element.
		inst.elements = inst.read(inStr, JDcmPropertiesInformation.SEED);
		return inst;
	}

	@Override
	public Class<JDcmPropertiesInformationArray> getTargetClass() {
		return JDcmPropertiesInformationArray.class;
	}

	@Override
	public JDcmPropertiesInformationArray getUninitializedValue() {
		return new JDcmPropertiesInformationArray();
	}

}
