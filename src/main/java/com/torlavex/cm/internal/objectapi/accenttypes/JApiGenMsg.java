/*
 * Holds the outcome of a call as a success flag, a generic return value and an error table, and
 * moves these three values to and from an RFC stream. RFC_TYPE builds the layout from
 * COMPOSITE_TYPES with SEED as its factory. createfromRFC makes a blank instance and fills it
 * through readfromRFC, while writetoRFC sends the fields in the same order.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Helper class to pass generic return value to caller of an API on the Java side.
 * This class is not exposed to API end users.
 *
 * JRFC type : { op_success : bool; ret_val : generic; error_stack : string_int_tbl }
 */
@Version("%full_filespec: JApiGenMsg.java,BJ#10.1.5:java:J#1 %")
public class JApiGenMsg extends Acc_Composite implements RfcConstructor<JApiGenMsg> {

	/**
	 * Must stay above RFC_TYPE. Static fields initialise in textual order, so if moved below it,
	 * SEED would still be null when handed to createCompType.
	 */
	public static final RfcConstructor<JApiGenMsg> SEED = new JApiGenMsg();

	private static final RFCType<?>[] COMPOSITE_TYPES = {
		Acc_Boolean.getRfcType(),
		Acc_Generic.getRfcType(),
		JStrIntTbl.RFC_TYPE
	};
	public static final RFCType<JApiGenMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;
	private Acc_Generic retVal;
	private JStrIntTbl errorStack;

	private JApiGenMsg() { }
	public JApiGenMsg(Acc_Boolean operation, Acc_Generic retVal, JStrIntTbl errorStack) {
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}

	public RFCType<JApiGenMsg> getType() {
		return RFC_TYPE;
	}

	public void writetoRFC(final OutputStream ostream) throws CcmIOException {
		// The order must match COMPOSITE_TYPES and the seed array in readfromRFC; swapping two
		// slots breaks the round trip.
		Acc_Object[] type_array = { operation, retVal, errorStack };
		this.write(ostream, type_array);
	}

	public void readfromRFC(final PushbackInputStream istream) throws CcmIOException {
		RfcConstructor<? extends Acc_Object>[] seed_type_array = new RfcConstructor[] { Acc_Boolean.SEED, Acc_Generic.SEED, JStrIntTbl.SEED };
		final Acc_Object[] type_array = this.read(istream, seed_type_array);
		
		// These casts rely on read returning elements in seed order; a mismatch throws
		// ClassCastException.
		this.operation = (Acc_Boolean)type_array[0];
		this.retVal = (Acc_Generic)type_array[1];
		this.errorStack = (JStrIntTbl)type_array[2];
	}

	public JApiGenMsg createfromRFC(PushbackInputStream istream) throws CcmIOException {
		JApiGenMsg t = new JApiGenMsg();
		t.readfromRFC(istream);
		return t;
	}

	/**
	 * Throws NullPointerException on an instance that was never filled, such as SEED.
	 */
	public boolean getOperationSuccess() {
		return this.operation.getValue();
	}

	public Acc_Generic getReturnValue() {
		return this.retVal;
	}

	public JStrIntTbl getErrorStack() {
		return this.errorStack;
	}

	public Class<JApiGenMsg> getTargetClass() {
		return JApiGenMsg.class;
	}

	public JApiGenMsg getUninitializedValue() {
		return new JApiGenMsg();
	}
}
