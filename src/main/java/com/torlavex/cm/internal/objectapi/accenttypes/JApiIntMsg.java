/*
 * Carries an integer result with a success flag and an error table over an RFC stream, in the slot
 * order fixed by COMPOSITE_TYPES. A sender builds it with the public constructor and calls
 * writetoRFC. A reader calls createfromRFC, which fills a blank instance via readfromRFC, and then
 * reads plain values from the getters.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Helper class to pass integer value to caller of an API on the Java side.
 * This class is not exposed to API end users.
 *
 * JRFC type: { op_success : bool; ret_val : int ; error_stack : string_int_tbl }
 */
@Version("%full_filespec: JApiIntMsg.java,BJ#7.1.5:java:J#1 %")
public class JApiIntMsg extends Acc_Composite implements RfcConstructor<JApiIntMsg> {

	public static final RfcConstructor<JApiIntMsg> SEED = new JApiIntMsg();

	private static final RFCType<?>[] COMPOSITE_TYPES = {
		Acc_Boolean.getRfcType(),
		Acc_Integer.getRfcType(),
		JStrIntTbl.RFC_TYPE
	};
	/**
	 * Built after SEED and COMPOSITE_TYPES because static initialisers run in textual order; both
	 * must already be non-null here.
	 */
	public static final RFCType<JApiIntMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;
	private Acc_Integer retVal;
	private JStrIntTbl errorStack;

	private JApiIntMsg() { }
	public JApiIntMsg(Acc_Boolean operation, Acc_Integer retVal, JStrIntTbl errorStack) {
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}

	public RFCType<JApiIntMsg> getType() {
		return RFC_TYPE;
	}

	public void writetoRFC(final OutputStream ostream) throws CcmIOException {
		// Fields go out as flag, integer, table, which is the order readfromRFC expects.
		Acc_Object[] type_array = { operation, retVal, errorStack };
		this.write(ostream, type_array);
	}

	public void readfromRFC(final PushbackInputStream istream) throws CcmIOException {
		RfcConstructor<? extends Acc_Object>[] seed_type_array = new RfcConstructor[] { Acc_Boolean.SEED, Acc_Integer.SEED, JStrIntTbl.SEED };
		final Acc_Object[] type_array = this.read(istream, seed_type_array);
		
		this.operation = (Acc_Boolean)type_array[0];
		this.retVal = (Acc_Integer)type_array[1];
		this.errorStack = (JStrIntTbl)type_array[2];
	}

	public JApiIntMsg createfromRFC(PushbackInputStream istream) throws CcmIOException {
		// Reads into a new object rather than into this one, so calling it on SEED leaves SEED
		// blank.
		JApiIntMsg t = new JApiIntMsg();
		t.readfromRFC(istream);
		return t;
	}

	public boolean getOperationSuccess() {
		return this.operation.getValue();
	}

	/**
	 * Unwraps the Acc_Integer to an int, so on a blank instance retVal is null and this throws
	 * NullPointerException.
	 */
	public int getReturnValue() {
		return this.retVal.getValue();
	}

	public JStrIntTbl getErrorStack() {
		return this.errorStack;
	}

	public Class<JApiIntMsg> getTargetClass() {
		return JApiIntMsg.class;
	}

	/**
	 * Returns a new blank instance on each call, leaving the shared SEED untouched.
	 */
	public JApiIntMsg getUninitializedValue() {
		return new JApiIntMsg();
	}
}
