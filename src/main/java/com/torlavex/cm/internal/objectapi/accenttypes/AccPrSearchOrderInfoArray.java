/*
 * Wraps an array of AccPrSearchOrderInfo values as an RFC array type that can be written to and
 * read from an RFC stream. SEED is handed to RFCType.createArrayType and serves as the factory
 * object. createfromRFC reads the elements through the inherited read helper with the element
 * type's SEED, and writetoRFC passes the held elements to the inherited write helper. The element
 * array is copied on the way in and on every getElements call.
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

@Version("%full_filespec: AccPrSearchOrderInfoArray.java,BJ#5:java:J#1 %")
public class AccPrSearchOrderInfoArray extends Acc_Array<AccPrSearchOrderInfo> implements
		RfcConstructor<AccPrSearchOrderInfoArray> {

	/**
	 * Declared before RFC_TYPE on purpose: static fields initialize in text order, so moving it
	 * below would hand createArrayType a null seed.
	 */
	public static final RfcConstructor<AccPrSearchOrderInfoArray> SEED = new AccPrSearchOrderInfoArray();

	public static final RFCType<AccPrSearchOrderInfoArray> RFC_TYPE = RFCType
			.createArrayType(AccPrSearchOrderInfo.RFC_TYPE, SEED);

	private final AccPrSearchOrderInfo[] elements;

	private AccPrSearchOrderInfoArray() {
		super(AccPrSearchOrderInfo.RFC_TYPE);
		elements = new AccPrSearchOrderInfo[0];
	}

	public AccPrSearchOrderInfoArray(AccPrSearchOrderInfo[] infos) {
		super(AccPrSearchOrderInfo.RFC_TYPE);
		// Shallow copy: later changes to the caller's array do not reach this object, but the
		// element objects themselves are shared.
		elements = infos.clone();
	}

	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException {
		write(stream, elements);
	}

	@Override
	public AccPrSearchOrderInfoArray createfromRFC(PushbackInputStream stream) throws CcmIOException {
		AccPrSearchOrderInfo[] infos = read(stream, AccPrSearchOrderInfo.SEED);
		return new AccPrSearchOrderInfoArray(infos);
	}

	public AccPrSearchOrderInfo[] getElements() {
		return elements.clone();
	}

	public String toString() {
		return Arrays.asList(elements).toString();
	}

	@Override
	public Class<AccPrSearchOrderInfoArray> getTargetClass() {
		return AccPrSearchOrderInfoArray.class;
	}

	@Override
	public RFCType<AccPrSearchOrderInfoArray> getType() {
		return RFC_TYPE;
	}

	@Override
	public AccPrSearchOrderInfoArray getUninitializedValue() {
		return new AccPrSearchOrderInfoArray();
	}

}
