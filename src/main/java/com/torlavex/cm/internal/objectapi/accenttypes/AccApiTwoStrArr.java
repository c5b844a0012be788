/*
 * Holds a decoded RFC reply made of a success flag, two string arrays and an error table, read
 * from a stream in that fixed order. The shared SEED instance has all fields null and serves as
 * the factory. createfromRFC reads the four parts with the matching element seeds and builds a
 * filled instance whose fields are final. COMPOSITE_TYPES and the seed array inside createfromRFC
 * list the same four types in the same order, so a change to one must be mirrored in the other.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: AccApiTwoStrArr.java,BJ#3.1.4:java:J#1 %")
public class AccApiTwoStrArr extends Acc_Composite implements RfcConstructor<AccApiTwoStrArr> {
	/**
	 * Factory instance whose fields are all null, so its getters do not give usable values;
	 * isSucceeded on it would dereference null.
	 */
	public static final RfcConstructor<AccApiTwoStrArr> SEED = new AccApiTwoStrArr();
	private static final RFCType<?>[] COMPOSITE_TYPES = {
			Acc_Boolean.getRfcType(), 
			Acc_StringArray.RFC_TYPE,
			Acc_StringArray.RFC_TYPE,
			JStrIntTbl.RFC_TYPE};
	/**
	 * Built during class initialization from COMPOSITE_TYPES and SEED, so SEED must be declared
	 * above this line; with the order swapped, SEED would still be null here.
	 */
	public static final RFCType<AccApiTwoStrArr> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private final Acc_Boolean succeeded;
	private final Acc_StringArray strings1;
	private final Acc_StringArray strings2;
	private final JStrIntTbl errorStack;

	private AccApiTwoStrArr() {
		this(null, null, null, null);
	}

	private AccApiTwoStrArr(
	        Acc_Boolean succeeded,
			Acc_StringArray strings1, 
			Acc_StringArray strings2,
			JStrIntTbl errorStack) {
		this.succeeded = succeeded;
		this.strings1 = strings1;
		this.strings2 = strings2;
		this.errorStack = errorStack;
	}
	
	/**
	 * Unwraps the first part; this needs an instance built by createfromRFC, because on SEED or on
	 * a getUninitializedValue result the field is null.
	 */
	public boolean isSucceeded() {
		return this.succeeded.getValue();
	}

	public Acc_StringArray getStrings1() {
		return this.strings1;
	}
	
	public Acc_StringArray getStrings2() {
		return this.strings2;
	}

	public JStrIntTbl getErrorStack() {
		return this.errorStack;
	}
	
	@Override
	public void writetoRFC(OutputStream pos) throws CcmIOException {
		throw new UnsupportedOperationException("not yet implemented");
	}

	@Override
	public AccApiTwoStrArr createfromRFC(PushbackInputStream pis) throws CcmIOException {
		// Reads the four parts in wire order; objs indexes 0 to 3 follow the seed array, and the
		// casts below depend on that order.
		Acc_Object[] objs = read(pis, new RfcConstructor<?>[] {
				Acc_Boolean.SEED, 
				Acc_StringArray.SEED, 
				Acc_StringArray.SEED,
				JStrIntTbl.SEED});
		return new AccApiTwoStrArr(
		        (Acc_Boolean) objs[0], 
				(Acc_StringArray) objs[1], 
				(Acc_StringArray) objs[2], 
				(JStrIntTbl) objs[3]);
	}

	@Override
	public RFCType<AccApiTwoStrArr> getType() {
		return RFC_TYPE;
	}

	@Override
	public Class<AccApiTwoStrArr> getTargetClass() {
		return AccApiTwoStrArr.class;
	}

	@Override
	public AccApiTwoStrArr getUninitializedValue() {
		return new AccApiTwoStrArr();
	}
}
