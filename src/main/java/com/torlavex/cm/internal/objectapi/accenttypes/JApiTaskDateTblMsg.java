/*
 * Holds one reply made of a success flag, a JTaskDateTbl result and a JStrIntTbl error table, and
 * moves it to and from an RFC stream through the read and write helpers inherited from
 * Acc_Composite. To decode, createfromRFC on the shared SEED builds an empty instance and
 * readfromRFC fills its three fields by position. To encode, writetoRFC emits the same fields in
 * the same order. COMPOSITE_TYPES, the write array and the read seed array must list the parts in
 * one order, or the casts after reading fail or bind the wrong part.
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

@Version("%full_filespec: JApiTaskDateTblMsg.java,BJ#7:java:J#1 %")
public class JApiTaskDateTblMsg extends Acc_Composite implements
		RfcConstructor<JApiTaskDateTblMsg> {

	/**
	 * Declared above RFC_TYPE because static fields initialise in text order; moved below it,
	 * createCompType would be handed null.
	 */
	public static final RfcConstructor<JApiTaskDateTblMsg> SEED = new JApiTaskDateTblMsg();

	private final static RFCType<?>[] COMPOSITE_TYPES = {
			Acc_Boolean.getRfcType(),
			JTaskDateTbl.RFC_TYPE,
			JStrIntTbl.RFC_TYPE
	};

	public static final RFCType<JApiTaskDateTblMsg> RFC_TYPE = RFCType
			.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;
	private JTaskDateTbl retVal;
	private JStrIntTbl errorStack;

	private JApiTaskDateTblMsg() { }

	
	public JApiTaskDateTblMsg(Acc_Boolean operation, JTaskDateTbl retVal,
							  JStrIntTbl errorStack) {
		super();
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}

	@Override
	public RFCType<JApiTaskDateTblMsg> getType() {
		return RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
		// The array order must match COMPOSITE_TYPES and the seed order in readfromRFC.
		write(out, new Acc_Object[] { operation, retVal, errorStack });
	}

	public void readfromRFC(PushbackInputStream in) throws CcmIOException {
		// The casts below assume the parts come back in seed order: index 0 is the flag, 1 the
		// date table, 2 the error table.
		Acc_Object[] results = read(in, new RfcConstructor<?>[] {
				Acc_Boolean.SEED, JTaskDateTbl.SEED, JStrIntTbl.SEED });
		
		this.operation = (Acc_Boolean)results[0];
		this.retVal = (JTaskDateTbl)results[1];
		this.errorStack = (JStrIntTbl)results[2];
	}

	@Override
	public JApiTaskDateTblMsg createfromRFC(PushbackInputStream in)
			throws CcmIOException {
		
		JApiTaskDateTblMsg msg = new JApiTaskDateTblMsg();
		msg.readfromRFC(in);
		return msg;
	}

	/**
	 * Needs operation set by the public constructor or readfromRFC; on an instance from
	 * getUninitializedValue this throws NullPointerException.
	 */
	public boolean getOperationSuccess() {
		return operation.getValue();
	}
	
	public JTaskDateTbl getReturnValue() {
		return retVal;
	}
	
	public JStrIntTbl getErrorStack() {
		return this.errorStack;
	}
	
	@Override
	public Class<JApiTaskDateTblMsg> getTargetClass() {
		return JApiTaskDateTblMsg.class;
	}

	@Override
	public JApiTaskDateTblMsg getUninitializedValue() {
		
		return new JApiTaskDateTblMsg();
	}
}
