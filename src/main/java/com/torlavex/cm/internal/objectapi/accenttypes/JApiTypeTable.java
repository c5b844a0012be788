/*
 * Carries a reply with a success flag, a JStrTypeInformationTbl result and a JStrIntTbl error
 * table over an RFC stream. createfromRFC creates an empty instance and readfromRFC fills the
 * fields by position. writetoRFC writes them back in the same order as COMPOSITE_TYPES. toString
 * shows only the result table, not the flag or errors.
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

@Version("%full_filespec: JApiTypeTable.java,BJ#4.1.5:java:J#1 %")
public class JApiTypeTable extends Acc_Composite implements
		RfcConstructor<JApiTypeTable> {

	/**
	 * Private, and declared above RFC_TYPE so that it is set before createCompType uses it.
	 */
	private final static RfcConstructor<JApiTypeTable> SEED = new JApiTypeTable();

	private final static RFCType<?>[] COMPOSITE_TYPES = { Acc_Boolean.getRfcType(),
			JStrTypeInformationTbl.RFC_TYPE, JStrIntTbl.RFC_TYPE };

	public static final RFCType<JApiTypeTable> RFC_TYPE = RFCType
			.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;
	private JStrTypeInformationTbl retVal;
	private JStrIntTbl errorStack;

	@Override
	public String toString() {
		// Only retVal is shown; if it is null, string concatenation prints the text null instead
		// of throwing.
		return "JApiTypeTable:\n" +
			retVal +
			"\n";
	}
	
	@Override
	public RFCType<JApiTypeTable> getType() {

		return RFC_TYPE;
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {

		write(out, new Acc_Object[] { operation, retVal, errorStack });
	}

	public void readfromRFC(PushbackInputStream in) throws CcmIOException {

		// Results arrive in seed order, matching the three casts below.
		Acc_Object[] results = read(in, new RfcConstructor<?>[] {
				Acc_Boolean.SEED, JStrTypeInformationTbl.SEED, JStrIntTbl.SEED });

		operation  = (Acc_Boolean) results[0];
		retVal = (JStrTypeInformationTbl) results[1];
		errorStack = (JStrIntTbl) results[2];
	}

	@Override
	public JApiTypeTable createfromRFC(PushbackInputStream in) throws CcmIOException {

		JApiTypeTable msg = new JApiTypeTable();
		msg.readfromRFC(in);
		return msg;
	}

	public boolean getOperationSuccess() {

		// Throws NullPointerException until readfromRFC has set operation, since this class has
		// only the implicit constructor.
		return operation.getValue();
	}

	public JStrTypeInformationTbl getReturnValue() {

		return retVal;
	}
	
	public JStrIntTbl getErrorStack() {
		
		return errorStack;
	}

	@Override
	public Class<JApiTypeTable> getTargetClass() {

		return JApiTypeTable.class;
	}

	@Override
	public JApiTypeTable getUninitializedValue() {

		return new JApiTypeTable();
	}
}
