/*
 * Holds a reply with a success flag, an AccQuery result and a JStrIntTbl error stack as a
 * three-part composite. The three fields pass through the inherited write and read in one fixed
 * order, and readfromRFC casts each part by its index. createfromRFC fills a new instance for each
 * message, so the shared SEED stays empty. Unlike the array replies, this one returns the AccQuery
 * whole.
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

@Version("%full_filespec: JApiQueryMsg.java,3:java:J#1 %")
public class JApiQueryMsg extends Acc_Composite implements RfcConstructor<JApiQueryMsg> {

	/**
	 * Must stay above RFC_TYPE: static fields initialize in textual order, and createCompType is
	 * handed this seed.
	 */
	public static final RfcConstructor<JApiQueryMsg> SEED = new JApiQueryMsg();
	private static final RFCType<?>[] COMPOSITE_TYPES = { Acc_Boolean.getRfcType(), AccQuery.RFC_TYPE, JStrIntTbl.RFC_TYPE };
	public static RFCType<JApiQueryMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;
	private AccQuery retVal;
	private JStrIntTbl errorStack;

	private JApiQueryMsg() {
		// default constructor
	}

	public JApiQueryMsg(Acc_Boolean operation, AccQuery retVal, JStrIntTbl errorStack) {
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}

	public RFCType<JApiQueryMsg> getType() {
		return RFC_TYPE;
	}

	public void writetoRFC(OutputStream out) throws CcmIOException {
		write(out, new Acc_Object[] { operation, retVal, errorStack });
	}

	/**
	 * Also declares CcmIllegalFormatException, which createfromRFC does not. For that call to
	 * compile, the exception must be unchecked or extend CcmIOException.
	 */
	public void readfromRFC(PushbackInputStream in) throws CcmIOException, CcmIllegalFormatException {
		Acc_Object[] temp = read(in, new RfcConstructor[] { Acc_Boolean.SEED, AccQuery.SEED, JStrIntTbl.SEED });
		this.operation = (Acc_Boolean) temp[0];
		this.retVal = (AccQuery) temp[1];
		this.errorStack = (JStrIntTbl) temp[2];
	}

	public JApiQueryMsg createfromRFC(PushbackInputStream in) throws CcmIOException {
		JApiQueryMsg res = new JApiQueryMsg();
		res.readfromRFC(in);
		return res;
	}

	public boolean getOperationSuccess() {
		return operation.getValue();
	}

	public AccQuery getReturnValue() {
		return retVal;
	}

	public JStrIntTbl getErrorStack() {
		return this.errorStack;
	}

	public Class<JApiQueryMsg> getTargetClass() {
		return JApiQueryMsg.class;
	}

	public JApiQueryMsg getUninitializedValue() {
		return new JApiQueryMsg();
	}

}
