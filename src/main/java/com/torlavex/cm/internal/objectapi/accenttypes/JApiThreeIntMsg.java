/*
 * Decodes a reply made of a success flag, three integers and a JStrIntTbl error table from an RFC
 * stream. createfromRFC reads the five parts in COMPOSITE_TYPES order and passes them straight to
 * the private all-fields constructor. Each decoded message is therefore a new instance, and SEED,
 * whose fields are all null, serves only as a factory. Both constructors are private, so instances
 * come only from SEED, createfromRFC or getUninitializedValue.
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

@Version("%full_filespec: JApiThreeIntMsg.java,3:java:BJ#1 %")
public class JApiThreeIntMsg extends Acc_Composite implements
		RfcConstructor<JApiThreeIntMsg> {
	
	public static final RfcConstructor<JApiThreeIntMsg> SEED = new JApiThreeIntMsg();
	
	private final static RFCType<?>[] COMPOSITE_TYPES = {
			Acc_Boolean.getRfcType(),
			Acc_Integer.getRfcType(),
			Acc_Integer.getRfcType(),
			Acc_Integer.getRfcType(),
			JStrIntTbl.RFC_TYPE
	};

	public static final RFCType<JApiThreeIntMsg> RFC_TYPE = RFCType
			.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;
	private Acc_Integer integer1;
	private Acc_Integer integer2;
	private Acc_Integer integer3;
	private JStrIntTbl errorStack;
	
	/**
	 * Fields stay null here, so every getter but getErrorStack throws NullPointerException on such
	 * an instance, and getErrorStack returns null.
	 */
	private JApiThreeIntMsg() {
		this(null, null, null, null, null);
	}

	private JApiThreeIntMsg(Acc_Boolean operation, Acc_Integer integer1,
			Acc_Integer integer2, Acc_Integer integer3, JStrIntTbl errorStack) {
		super();
		this.operation = operation;
		this.integer1 = integer1;
		this.integer2 = integer2;
		this.integer3 = integer3;
		this.errorStack = errorStack;
	}
	
	public boolean getOperationSuccess() {
		return operation.getValue();
	}
	
	public JStrIntTbl getErrorStack() {
		return this.errorStack;
	}
	
	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
		throw new UnsupportedOperationException("not yet implemented");
	}

	@Override
	public JApiThreeIntMsg createfromRFC(PushbackInputStream in)
			throws CcmIOException {
		// Parts come back in seed order: flag, integer1, integer2, integer3, error table; the
		// constructor call below must keep that order.
		Acc_Object[] objs = read(in, new RfcConstructor<?>[] {
				Acc_Boolean.SEED, Acc_Integer.SEED, Acc_Integer.SEED, Acc_Integer.SEED,
				JStrIntTbl.SEED });

		// Builds a fresh message from the decoded parts; the receiver's own fields are left
		// untouched.
		return new JApiThreeIntMsg( (Acc_Boolean) objs[0], (Acc_Integer) objs[1],
				(Acc_Integer) objs[2], (Acc_Integer) objs[3], (JStrIntTbl) objs[4]);
	}

	@Override
	public RFCType<JApiThreeIntMsg> getType() {
		return RFC_TYPE;
	}

	@Override
	public Class<JApiThreeIntMsg> getTargetClass() {
		return JApiThreeIntMsg.class;
	}

	@Override
	public JApiThreeIntMsg getUninitializedValue() {
		return new JApiThreeIntMsg();
	}

	/**
	 * integer1 must be non-null, as it is after createfromRFC; otherwise this throws
	 * NullPointerException.
	 */
	public int getInteger1() {
		return integer1.getValue();
	}

	public int getInteger2() {
		return integer2.getValue();
	}
	public int getInteger3() {
		return integer3.getValue();
	}
}
