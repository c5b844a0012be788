/*
 * Holds a reply with a success flag, an AccPurposeInfoArray result and a JStrIntTbl error stack as
 * a three-part composite. The parts go through the inherited write and read in one fixed order,
 * and readfromRFC casts each returned part by its position. createfromRFC fills a fresh instance
 * for each message. getReturnValue unwraps the array into its AccPurposeInfo elements.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.errorapi.CcmIllegalFormatException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JApiPurposeInfoArrMsg.java,2:java:J#1 %")
public class JApiPurposeInfoArrMsg extends Acc_Composite implements RfcConstructor<JApiPurposeInfoArrMsg> {

	public static final RfcConstructor<JApiPurposeInfoArrMsg> SEED = new JApiPurposeInfoArrMsg();
	private static final RFCType<?>[] COMPOSITE_TYPES = { Acc_Boolean.getRfcType(), AccPurposeInfoArray.RFC_TYPE, JStrIntTbl.RFC_TYPE };
	public static RFCType<JApiPurposeInfoArrMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;
	private AccPurposeInfoArray retVal;
	private JStrIntTbl errorStack;

	private JApiPurposeInfoArrMsg() {
		// default constructor
	}

	public JApiPurposeInfoArrMsg(Acc_Boolean operation, AccPurposeInfoArray retVal, JStrIntTbl errorStack) {
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}

	public RFCType<JApiPurposeInfoArrMsg> getType() {
		return RFC_TYPE;
	}

	public void writetoRFC(OutputStream out) throws CcmIOException {
		write(out, new Acc_Object[] { operation, retVal, errorStack });
	}

	/**
	 * CcmIllegalFormatException is declared here but not on createfromRFC, which calls this
	 * method. That compiles only if the exception is unchecked or a subclass of CcmIOException, so
	 * it can still reach callers of createfromRFC.
	 */
	public void readfromRFC(PushbackInputStream in) throws CcmIOException, CcmIllegalFormatException {
		Acc_Object[] temp = read(in, new RfcConstructor[] { Acc_Boolean.SEED, AccPurposeInfoArray.SEED, JStrIntTbl.SEED });
		this.operation = (Acc_Boolean) temp[0];
		this.retVal = (AccPurposeInfoArray) temp[1];
		this.errorStack = (JStrIntTbl) temp[2];
	}

	public JApiPurposeInfoArrMsg createfromRFC(PushbackInputStream in) throws CcmIOException {
		JApiPurposeInfoArrMsg res = new JApiPurposeInfoArrMsg();
		res.readfromRFC(in);
		return res;
	}

	public boolean getOperationSuccess() {
		return operation.getValue();
	}

	/**
	 * Returns the elements, not the wrapper. retVal must be set, or this call throws
	 * NullPointerException.
	 */
	public AccPurposeInfo[] getReturnValue() {
		return retVal.getElements();
	}

	public JStrIntTbl getErrorStack() {
		return this.errorStack;
	}

	public Class<JApiPurposeInfoArrMsg> getTargetClass() {
		return JApiPurposeInfoArrMsg.class;
	}

	public JApiPurposeInfoArrMsg getUninitializedValue() {
		return new JApiPurposeInfoArrMsg();
	}

}
