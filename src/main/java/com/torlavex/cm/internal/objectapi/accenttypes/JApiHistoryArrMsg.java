/*
 * Packs a history array result with a success flag and an error table so it can cross an RFC
 * stream and be read back into the same shape. The private no-argument constructor gives the empty
 * objects used as SEED and by createfromRFC, which fills one through readfromRFC. The public
 * constructor sets all three fields for writetoRFC, which sends them in COMPOSITE_TYPES order.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Helper class to pass history array value to caller of an API on the Java side.
 * This class is not exposed to API end users.
 *
 * JRFC type : { op_success : bool; ret_val : history_array; error_stack : string_int_tbl }
 */
@Version("%full_filespec: JApiHistoryArrMsg.java,BJ#5.1.5:java:J#1 %")
public class JApiHistoryArrMsg extends Acc_Composite implements RfcConstructor<JApiHistoryArrMsg> {

	/**
	 * Its fields stay null, so calling the getters on it throws NullPointerException or returns
	 * null; RFC_TYPE receives it as the factory.
	 */
	public static final RfcConstructor<JApiHistoryArrMsg> SEED = new JApiHistoryArrMsg();

	/**
	 * The middle entry is the history array layout; the same slot order is repeated in writetoRFC
	 * and readfromRFC.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = {
		Acc_Boolean.getRfcType(),
		JHistoryArray.RFC_TYPE,
		JStrIntTbl.RFC_TYPE
	};
	public static final RFCType<JApiHistoryArrMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;
	private JHistoryArray retVal;
	private JStrIntTbl errorStack;

	private JApiHistoryArrMsg() { }
	public JApiHistoryArrMsg(Acc_Boolean operation, JHistoryArray retVal, JStrIntTbl errorStack) {
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}

	public RFCType<JApiHistoryArrMsg> getType() {
		return RFC_TYPE;
	}

	public void writetoRFC(final OutputStream ostream) throws CcmIOException {
		Acc_Object[] type_array = { operation, retVal, errorStack };
		this.write(ostream, type_array);
	}

	public void readfromRFC(final PushbackInputStream istream) throws CcmIOException {
		// Uses a raw array because Java cannot create arrays of a generic type; slot 1 builds the
		// history array that ends up in retVal.
		RfcConstructor<? extends Acc_Object>[] seed_type_array = new RfcConstructor[] { Acc_Boolean.SEED, JHistoryArray.SEED, JStrIntTbl.SEED };
		final Acc_Object[] type_array = this.read(istream, seed_type_array);
		
		this.operation = (Acc_Boolean)type_array[0];
		this.retVal = (JHistoryArray)type_array[1];
		this.errorStack = (JStrIntTbl)type_array[2];
	}

	public JApiHistoryArrMsg createfromRFC(PushbackInputStream istream) throws CcmIOException {
		JApiHistoryArrMsg t = new JApiHistoryArrMsg();
		t.readfromRFC(istream);
		return t;
	}

	public boolean getOperationSuccess() {
		return this.operation.getValue();
	}

	/**
	 * Returns the held array itself, not a copy, so changes made by the caller show in this
	 * message.
	 */
	public JHistoryArray getReturnValue() {
		return this.retVal;
	}

	public JStrIntTbl getErrorStack() {
		return this.errorStack;
	}

	public Class<JApiHistoryArrMsg> getTargetClass() {
		return JApiHistoryArrMsg.class;
	}

	public JApiHistoryArrMsg getUninitializedValue() {
		return new JApiHistoryArrMsg();
	}
}
