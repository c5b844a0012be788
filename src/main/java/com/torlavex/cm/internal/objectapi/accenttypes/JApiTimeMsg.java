/*
 * Carries a reply made of a success flag, an Acc_Time value and a JStrIntTbl error table across an
 * RFC stream. createfromRFC makes an empty instance and readfromRFC fills it by position.
 * writetoRFC sends the same three parts in the same order, matching COMPOSITE_TYPES. Callers get
 * the time as a java.util.Date through getReturnValue.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.RFCType;
import com.torlavex.cm.jrfc.utils.JStrIntTbl;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Date;

@Version("%full_filespec: JApiTimeMsg.java,BJ#7.1.5:java:J#1 %")
public class JApiTimeMsg extends Acc_Composite implements
		RfcConstructor<JApiTimeMsg> {

	/**
	 * Private, so only this class can reach it; it must still stay above RFC_TYPE, which is built
	 * from it during static initialisation.
	 */
	private final static RfcConstructor<JApiTimeMsg> SEED = new JApiTimeMsg();

	private final static RFCType<?>[] COMPOSITE_TYPES = {
			Acc_Boolean.getRfcType(),
			Acc_Time.getRfcType(),
			JStrIntTbl.RFC_TYPE
	};

	public static final RFCType<JApiTimeMsg> RFC_TYPE = RFCType
			.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;
	private Acc_Time retVal;
	private JStrIntTbl errorStack;

	private JApiTimeMsg() { }

	
	public JApiTimeMsg(Acc_Boolean operation, Acc_Time retVal,
							  JStrIntTbl errorStack) {
		super();
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}

	@Override
	public RFCType<JApiTimeMsg> getType() {
		return RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
		write(out, new Acc_Object[] { operation, retVal, errorStack });
	}

	public void readfromRFC(PushbackInputStream in) throws CcmIOException {
		// The parts come back in seed order, so index 1 must be cast to Acc_Time and index 2 to
		// JStrIntTbl.
		Acc_Object[] results = read(in, new RfcConstructor<?>[] {
				Acc_Boolean.SEED, Acc_Time.SEED, JStrIntTbl.SEED });
		
		this.operation = (Acc_Boolean)results[0];
		this.retVal = (Acc_Time)results[1];
		this.errorStack = (JStrIntTbl)results[2];
	}

	@Override
	public JApiTimeMsg createfromRFC(PushbackInputStream in)
			throws CcmIOException {
		
		JApiTimeMsg msg = new JApiTimeMsg();
		msg.readfromRFC(in);
		return msg;
	}

	public boolean getOperationSuccess() {
		return operation.getValue();
	}
	
	/**
	 * Unwraps the Acc_Time into a Date; retVal must be set first, or this throws
	 * NullPointerException.
	 */
	public Date getReturnValue() {
		return retVal.getValue();
	}
	
	public JStrIntTbl getErrorStack() {
		return this.errorStack;
	}
	
	@Override
	public Class<JApiTimeMsg> getTargetClass() {
		return JApiTimeMsg.class;
	}

	@Override
	public JApiTimeMsg getUninitializedValue() {
		
		return new JApiTimeMsg();
	}
}
