/*
 * Holds a reply with a success flag, an AccPrSearchOrderInfoArray result and a JStrIntTbl error
 * stack, encoded as a three-part composite. writetoRFC and readfromRFC pass the parts to the
 * inherited write and read in that one order. readfromRFC then casts each returned part by its
 * index. createfromRFC reads into a new instance each time, so the shared SEED keeps its null
 * fields.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiPrSearchOrderInfoArrMsg.java,2:java:J#1 %")
public class JApiPrSearchOrderInfoArrMsg extends Acc_Composite implements RfcConstructor<JApiPrSearchOrderInfoArrMsg> {

	/**
	 * Declared before RFC_TYPE because static fields initialize from top to bottom and
	 * createCompType receives this seed.
	 */
	public static final RfcConstructor<JApiPrSearchOrderInfoArrMsg> SEED = new JApiPrSearchOrderInfoArrMsg();
	private static final RFCType<?>[] COMPOSITE_TYPES = { Acc_Boolean.getRfcType(), AccPrSearchOrderInfoArray.RFC_TYPE, JStrIntTbl.RFC_TYPE };
	public static RFCType<JApiPrSearchOrderInfoArrMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;
	private AccPrSearchOrderInfoArray retVal;
	private JStrIntTbl errorStack;

	private JApiPrSearchOrderInfoArrMsg() {
		// default constructor
	}

	public JApiPrSearchOrderInfoArrMsg(Acc_Boolean operation, AccPrSearchOrderInfoArray retVal, JStrIntTbl errorStack) {
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}

	public RFCType<JApiPrSearchOrderInfoArrMsg> getType() {
		return RFC_TYPE;
	}

	public void writetoRFC(OutputStream out) throws CcmIOException {
		write(out, new Acc_Object[] { operation, retVal, errorStack });
	}

	public void readfromRFC(PushbackInputStream in) throws CcmIOException {
		// The casts below depend on index 1 being read with the AccPrSearchOrderInfoArray seed.
		// Keep this array aligned with COMPOSITE_TYPES and the write order.
		Acc_Object[] temp = read(in, new RfcConstructor[] { Acc_Boolean.SEED, AccPrSearchOrderInfoArray.SEED, JStrIntTbl.SEED });
		this.operation = (Acc_Boolean) temp[0];
		this.retVal = (AccPrSearchOrderInfoArray) temp[1];
		this.errorStack = (JStrIntTbl) temp[2];
	}

	public JApiPrSearchOrderInfoArrMsg createfromRFC(PushbackInputStream in) throws CcmIOException {
		JApiPrSearchOrderInfoArrMsg res = new JApiPrSearchOrderInfoArrMsg();
		res.readfromRFC(in);
		return res;
	}

	public boolean getOperationSuccess() {
		return operation.getValue();
	}

	/**
	 * Unwraps the array wrapper and returns its elements rather than the wrapper itself. retVal
	 * must be set, or this call throws NullPointerException.
	 */
	public AccPrSearchOrderInfo[] getReturnValue() {
		return retVal.getElements();
	}

	public JStrIntTbl getErrorStack() {
		return this.errorStack;
	}

	public Class<JApiPrSearchOrderInfoArrMsg> getTargetClass() {
		return JApiPrSearchOrderInfoArrMsg.class;
	}

	public JApiPrSearchOrderInfoArrMsg getUninitializedValue() {
		return new JApiPrSearchOrderInfoArrMsg();
	}
}
