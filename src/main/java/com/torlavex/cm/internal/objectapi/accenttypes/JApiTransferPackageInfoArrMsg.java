/*
 * Holds a reply with a success flag, a JTransferPackageInfoArray result and a JStrIntTbl error
 * table, and converts it to and from an RFC stream. Decoding starts at SEED. createfromRFC creates
 * a blank instance and calls readfromRFC, which casts each decoded part by its index. writetoRFC
 * sends the same three parts in the same order. The order in COMPOSITE_TYPES, the write array and
 * the seed array has to agree, or decoding throws ClassCastException or assigns parts to the wrong
 * field.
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

@Version("%full_filespec: JApiTransferPackageInfoArrMsg.java,3:java:BJ#1 %")
public class JApiTransferPackageInfoArrMsg extends Acc_Composite implements
		RfcConstructor<JApiTransferPackageInfoArrMsg> {

	/**
	 * Must precede RFC_TYPE in the file, because createCompType reads it while static fields
	 * initialise top to bottom.
	 */
	public static final RfcConstructor<JApiTransferPackageInfoArrMsg> SEED = new JApiTransferPackageInfoArrMsg();

	private final static RFCType<?>[] COMPOSITE_TYPES = {
			Acc_Boolean.getRfcType(),
			JTransferPackageInfoArray.RFC_TYPE,
			JStrIntTbl.RFC_TYPE
	};

	public static final RFCType<JApiTransferPackageInfoArrMsg> RFC_TYPE = RFCType
			.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;
	private JTransferPackageInfoArray retVal;
	private JStrIntTbl errorStack;

	private JApiTransferPackageInfoArrMsg() { }

	
	/**
	 * Stores the given parts as they are, with no null checks; a null operation makes
	 * getOperationSuccess throw.
	 */
	public JApiTransferPackageInfoArrMsg(Acc_Boolean operation, JTransferPackageInfoArray retVal,
							  JStrIntTbl errorStack) {
		super();
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}

	@Override
	public RFCType<JApiTransferPackageInfoArrMsg> getType() {
		return RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
		write(out, new Acc_Object[] { operation, retVal, errorStack });
	}

	public void readfromRFC(PushbackInputStream in) throws CcmIOException {
		// The three seeds list the parts in wire order; the casts below depend on that order.
		Acc_Object[] results = read(in, new RfcConstructor<?>[] {
				Acc_Boolean.SEED, JTransferPackageInfoArray.SEED, JStrIntTbl.SEED });
		
		this.operation = (Acc_Boolean)results[0];
		this.retVal = (JTransferPackageInfoArray)results[1];
		this.errorStack = (JStrIntTbl)results[2];
	}

	@Override
	public JApiTransferPackageInfoArrMsg createfromRFC(PushbackInputStream in)
			throws CcmIOException {
		
		JApiTransferPackageInfoArrMsg msg = new JApiTransferPackageInfoArrMsg();
		msg.readfromRFC(in);
		return msg;
	}

	public boolean getOperationSuccess() {
		return operation.getValue();
	}
	
	/**
	 * Returns the stored array itself, so changes a caller makes to it are visible through this
	 * message.
	 */
	public JTransferPackageInfoArray getReturnValue() {
		return retVal;
	}
	
	public JStrIntTbl getErrorStack() {
		return this.errorStack;
	}
	
	@Override
	public Class<JApiTransferPackageInfoArrMsg> getTargetClass() {
		return JApiTransferPackageInfoArrMsg.class;
	}

	@Override
	public JApiTransferPackageInfoArrMsg getUninitializedValue() {
		
		return new JApiTransferPackageInfoArrMsg();
	}
}
