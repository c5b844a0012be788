/*
 * Wraps a reply holding a success flag, a JTransferSetMemberBasicInfoArray result and a JStrIntTbl
 * error table, and moves it between objects and an RFC stream. SEED is the entry point for
 * decoding. createfromRFC makes an empty message and readfromRFC fills it by index from the parts
 * the inherited read returns. writetoRFC emits the fields in the same sequence. Changing one of
 * COMPOSITE_TYPES, the write array or the seed array without the other two breaks the round trip.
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

@Version("%full_filespec: JApiTransferSetMemberBasicInfoArrMsg.java,3:java:BJ#1 %")
public class JApiTransferSetMemberBasicInfoArrMsg extends Acc_Composite implements
		RfcConstructor<JApiTransferSetMemberBasicInfoArrMsg> {

	/**
	 * Kept above RFC_TYPE so that it is already assigned when createCompType runs during static
	 * initialisation.
	 */
	public static final RfcConstructor<JApiTransferSetMemberBasicInfoArrMsg> SEED = new JApiTransferSetMemberBasicInfoArrMsg();

	private final static RFCType<?>[] COMPOSITE_TYPES = {
			Acc_Boolean.getRfcType(),
			JTransferSetMemberBasicInfoArray.RFC_TYPE,
			JStrIntTbl.RFC_TYPE
	};

	public static final RFCType<JApiTransferSetMemberBasicInfoArrMsg> RFC_TYPE = RFCType
			.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;
	private JTransferSetMemberBasicInfoArray retVal;
	private JStrIntTbl errorStack;

	private JApiTransferSetMemberBasicInfoArrMsg() { }

	
	public JApiTransferSetMemberBasicInfoArrMsg(Acc_Boolean operation, JTransferSetMemberBasicInfoArray retVal,
							  JStrIntTbl errorStack) {
		super();
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}

	@Override
	public RFCType<JApiTransferSetMemberBasicInfoArrMsg> getType() {
		return RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
		// Any null field is placed in the array as it is; what write does with null is decided by
		// Acc_Composite.
		write(out, new Acc_Object[] { operation, retVal, errorStack });
	}

	public void readfromRFC(PushbackInputStream in) throws CcmIOException {
		// Each seed builds the part at the same index, so results[0] is the flag, results[1] the
		// array and results[2] the error table.
		Acc_Object[] results = read(in, new RfcConstructor<?>[] {
				Acc_Boolean.SEED, JTransferSetMemberBasicInfoArray.SEED, JStrIntTbl.SEED });
		
		this.operation = (Acc_Boolean)results[0];
		this.retVal = (JTransferSetMemberBasicInfoArray)results[1];
		this.errorStack = (JStrIntTbl)results[2];
	}

	@Override
	public JApiTransferSetMemberBasicInfoArrMsg createfromRFC(PushbackInputStream in)
			throws CcmIOException {
		
		// Reads into a new instance, so SEED itself keeps its null fields.
		JApiTransferSetMemberBasicInfoArrMsg msg = new JApiTransferSetMemberBasicInfoArrMsg();
		msg.readfromRFC(in);
		return msg;
	}

	/**
	 * Works only after readfromRFC or the public constructor has set operation; otherwise it
	 * throws NullPointerException.
	 */
	public boolean getOperationSuccess() {
		return operation.getValue();
	}
	
	public JTransferSetMemberBasicInfoArray getReturnValue() {
		return retVal;
	}
	
	public JStrIntTbl getErrorStack() {
		return this.errorStack;
	}
	
	@Override
	public Class<JApiTransferSetMemberBasicInfoArrMsg> getTargetClass() {
		return JApiTransferSetMemberBasicInfoArrMsg.class;
	}

	@Override
	public JApiTransferSetMemberBasicInfoArrMsg getUninitializedValue() {
		
		return new JApiTransferSetMemberBasicInfoArrMsg();
	}
}
