/*
 * Wraps an integer string table result with a success flag and an error table, and reads and
 * writes the three values as one composite on an RFC stream. The private constructor gives blank
 * objects for SEED, getUninitializedValue and createfromRFC. readfromRFC then sets every field
 * from the stream, while the public constructor supplies the fields for writetoRFC.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JIntStrTbl;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Helper class to pass integer string table value to caller of an API on the Java side.
 * This class is not exposed to API end users.
 *
 * RFC type: { op_success : bool; ret_val : int_string_tbl ; error_stack : string_int_tbl }
 */
@Version("%full_filespec: JApiIntStrTblMsg.java,2:java:BJ#1 %")
public class JApiIntStrTblMsg extends Acc_Composite implements RfcConstructor<JApiIntStrTblMsg> {

	public static final RfcConstructor<JApiIntStrTblMsg> SEED = new JApiIntStrTblMsg();

	/**
	 * JIntStrTbl in slot 1 and JStrIntTbl in slot 2 are distinct types; exchanging them here
	 * without doing the same in both stream methods makes the casts in readfromRFC fail.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = {
		Acc_Boolean.getRfcType(),
		JIntStrTbl.RFC_TYPE,
		JStrIntTbl.RFC_TYPE
	};
	public static final RFCType<JApiIntStrTblMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;
	private JIntStrTbl retVal;
	private JStrIntTbl errorStack;

	private JApiIntStrTblMsg() { }
	public JApiIntStrTblMsg(Acc_Boolean operation, JIntStrTbl retVal, JStrIntTbl errorStack) {
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}

	public RFCType<JApiIntStrTblMsg> getType() {
		return RFC_TYPE;
	}

	public void writetoRFC(final OutputStream ostream) throws CcmIOException {
		Acc_Object[] type_array = { operation, retVal, errorStack };
		this.write(ostream, type_array);
	}

	public void readfromRFC(final PushbackInputStream istream) throws CcmIOException {
		// Listed in the same order as COMPOSITE_TYPES; the casts below expect element i to come
		// from seed i.
		RfcConstructor<? extends Acc_Object>[] seed_type_array = new RfcConstructor[] { Acc_Boolean.SEED, JIntStrTbl.SEED, JStrIntTbl.SEED };
		final Acc_Object[] type_array = this.read(istream, seed_type_array);
		
		this.operation = (Acc_Boolean)type_array[0];
		this.retVal = (JIntStrTbl)type_array[1];
		this.errorStack = (JStrIntTbl)type_array[2];
	}

	/**
	 * Builds a fresh object and fills it, so reading never changes SEED itself.
	 */
	public JApiIntStrTblMsg createfromRFC(PushbackInputStream istream) throws CcmIOException {
		JApiIntStrTblMsg t = new JApiIntStrTblMsg();
		t.readfromRFC(istream);
		return t;
	}

	public boolean getOperationSuccess() {
		return this.operation.getValue();
	}

	/**
	 * Returns the stored table reference, which is null on a blank instance that has not been
	 * filled from a stream.
	 */
	public JIntStrTbl getReturnValue() {
		return this.retVal;
	}

	public JStrIntTbl getErrorStack() {
		return this.errorStack;
	}

	public Class<JApiIntStrTblMsg> getTargetClass() {
		return JApiIntStrTblMsg.class;
	}

	public JApiIntStrTblMsg getUninitializedValue() {
		return new JApiIntStrTblMsg();
	}
}
