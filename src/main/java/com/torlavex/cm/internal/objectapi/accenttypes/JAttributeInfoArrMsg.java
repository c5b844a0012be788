/*
 * Wraps an array of JAttributeInfoMsg as an RFC array type. The stored array is final and copied
 * at each boundary: the public constructor clones its input, and getElements clones on the way
 * out. createfromRFC reads the elements with JAttributeInfoMsg.SEED and passes them through that
 * constructor.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;

/**
 * Class to handle attribute information reply message array
 */
@Version("%full_filespec: JAttributeInfoArrMsg.java,3:java:BJ#1 %")
public class JAttributeInfoArrMsg extends Acc_Array<JAttributeInfoMsg> implements
		RfcConstructor<JAttributeInfoArrMsg> {

	/** RfcConstructor mapping. */
	public static final RfcConstructor<JAttributeInfoArrMsg> SEED = new JAttributeInfoArrMsg();

	/** The RFC_TYPE. */
	public static final RFCType<JAttributeInfoArrMsg> RFC_TYPE = RFCType.createArrayType(
			JAttributeInfoMsg.getRfcType(), SEED);

	/**
	 * Never null: the private constructor sets an empty array, so SEED can run toString and
	 * getElements without failing.
	 */
	private final JAttributeInfoMsg[] elements;

	private JAttributeInfoArrMsg() {
		// Uses getRfcType() because JAttributeInfoMsg keeps its RFC_TYPE private.
		super(JAttributeInfoMsg.getRfcType());
		elements = new JAttributeInfoMsg[0];
	}

	/**
	 * Contructor.
	 * @param elements Objects to put into an array.
	 */
	public JAttributeInfoArrMsg(final JAttributeInfoMsg[] elements) {
		super(JAttributeInfoMsg.getRfcType());
		this.elements = elements.clone();
	}

	/*
	 * (non-Javadoc)
	 * @see com.torlavex.cm.jrfc.RfcWriteable#writetoRFC(java.io.OutputStream)
	 */
	public void writetoRFC(final OutputStream os) throws CcmIOException {
		write(os, elements);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torlavex.cm.jrfc.RfcConstructor#createfromRFC(java.io.PushbackInputStream)
	 */
	public JAttributeInfoArrMsg createfromRFC(final PushbackInputStream is) throws CcmIOException {
		// The constructor clones the decoded array again; for example, reading three elements
		// gives a fresh three-slot copy, while the element objects are shared.
		final JAttributeInfoMsg[] of = read(is, JAttributeInfoMsg.SEED);
		return new JAttributeInfoArrMsg(of);
	}

	/*
	 * (non-Javadoc)
	 * @see com.torlavex.cm.jrfc.types.Acc_Object#toString()
	 */
	@Override
	public String toString() {
		return Arrays.asList(elements).toString();
	}

	/*
	 * (non-Javadoc)
	 * @see com.torlavex.cm.jrfc.RfcConstructor#getTargetClass()
	 */
	public Class<JAttributeInfoArrMsg> getTargetClass() {
		return JAttributeInfoArrMsg.class;
	}

	public RFCType<JAttributeInfoArrMsg> getType() {
		return RFC_TYPE;
	}

	public JAttributeInfoArrMsg getUninitializedValue() {
		return new JAttributeInfoArrMsg();
	}

	/**
	 * Gets the JAttributeInfoMsg array.
	 * @return The array of JAttributeInfoMsg.
	 */
	public JAttributeInfoMsg[] getElements() {
		// Returns a copy, so callers can reorder the slots or set them to null without affecting
		// this message.
		return elements.clone();
	}
}
