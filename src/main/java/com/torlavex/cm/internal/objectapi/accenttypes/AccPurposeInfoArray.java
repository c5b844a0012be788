/*
 * Wraps an array of AccPurposeInfo values as an RFC array type that is decoded from an RFC stream.
 * SEED, registered through RFCType.createArrayType, acts as the factory. createfromRFC reads the
 * elements with AccPurposeInfo.SEED through the inherited read helper and wraps them in a new
 * instance. Arrays are copied when passed in and when returned from getElements.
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

@Version("%full_filespec: AccPurposeInfoArray.java,BJ#5:java:J#1 %")
public class AccPurposeInfoArray extends Acc_Array<AccPurposeInfo> implements RfcConstructor<AccPurposeInfoArray> {

	/**
	 * Must stay above RFC_TYPE, because static fields initialize in text order.
	 */
	public static final RfcConstructor<AccPurposeInfoArray> SEED = new AccPurposeInfoArray();

	public static final RFCType<AccPurposeInfoArray> RFC_TYPE = RFCType.createArrayType(AccPurposeInfo.RFC_TYPE,
			SEED);

	private final AccPurposeInfo[] elements;

	private AccPurposeInfoArray() {
		super(AccPurposeInfo.RFC_TYPE);
		elements = new AccPurposeInfo[0];
	}

	public AccPurposeInfoArray(AccPurposeInfo[] infos) {
		super(AccPurposeInfo.RFC_TYPE);
		elements = infos.clone();
	}

	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException {
		throw new UnsupportedOperationException("not yet implemented");
	}

	@Override
	public AccPurposeInfoArray createfromRFC(PushbackInputStream stream) throws CcmIOException {
		AccPurposeInfo[] infos = read(stream, AccPurposeInfo.SEED);
		return new AccPurposeInfoArray(infos);
	}

	public AccPurposeInfo[] getElements() {
		return elements.clone();
	}

	public String toString() {
		// Prints like a List: two elements give "[Purpose name: ..., Purpose name: ...]", and an
		// empty array gives "[]".
		return Arrays.asList(elements).toString();
	}

	@Override
	public Class<AccPurposeInfoArray> getTargetClass() {
		return AccPurposeInfoArray.class;
	}

	@Override
	public RFCType<AccPurposeInfoArray> getType() {
		return RFC_TYPE;
	}

	@Override
	public AccPurposeInfoArray getUninitializedValue() {
		return new AccPurposeInfoArray();
	}

}
