/*
 * Wraps an array of AccRelationshipInfo values as an RFC array type. Unlike the other array
 * wrappers, createfromRFC builds an empty instance with the public constructor and then stores the
 * array returned by that instance's inherited read helper directly in its elements field, which is
 * why the field is not final. getValue hands out a copy, and the array constructor copies its
 * input.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: AccRelationshipInfoArr.java,1:java:BJ#1 %")
public class AccRelationshipInfoArr extends Acc_Array<AccRelationshipInfo> implements RfcConstructor<AccRelationshipInfoArr> {

	public static final RfcConstructor<AccRelationshipInfoArr> SEED = new AccRelationshipInfoArr();

	public static final RFCType<AccRelationshipInfoArr> RFC_TYPE = RFCType.createArrayType(AccRelationshipInfo.RFC_TYPE, SEED);

	private AccRelationshipInfo[] elements;

	public AccRelationshipInfoArr() {
		super(AccRelationshipInfo.RFC_TYPE);
	}

	public AccRelationshipInfoArr(AccRelationshipInfo[] infos) {
		this();
		elements = infos.clone();
	}

	@Override
	public RFCType<AccRelationshipInfoArr> getType() {
		return RFC_TYPE;
	}

	public AccRelationshipInfo[] getValue() {
		return elements.clone();
	}

	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException {
		write(stream, elements);
	}

	@Override
	public AccRelationshipInfoArr createfromRFC(PushbackInputStream stream) throws CcmIOException {
		AccRelationshipInfoArr arr = new AccRelationshipInfoArr();
		// The array is stored without copying, and no other reference to it leaves this method.
		arr.elements = arr.read(stream, AccRelationshipInfo.SEED);
		return arr;
	}

	@Override
	public Class<AccRelationshipInfoArr> getTargetClass() {
		return AccRelationshipInfoArr.class;
	}

	@Override
	public AccRelationshipInfoArr getUninitializedValue() {
		return new AccRelationshipInfoArr();
	}
}
