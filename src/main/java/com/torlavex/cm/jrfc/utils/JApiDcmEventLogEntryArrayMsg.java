/*
 * Wraps the reply of a call returning a JDcmEventLogEntryArray, together with a success flag and a
 * JStrIntTbl error table, and serialises it to or from an RFC stream via the Acc_Composite write
 * and read methods. A sender constructs it with all three parts and calls writetoRFC; a receiver
 * asks SEED for createfromRFC, which builds and fills a new instance.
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

@Version("%full_filespec: JApiDcmEventLogEntryArrayMsg.java,1:java:BJ#1 %")
public class JApiDcmEventLogEntryArrayMsg extends Acc_Composite implements RfcConstructor<JApiDcmEventLogEntryArrayMsg> {
	
	/**
	 * Serves as the RfcConstructor for this message; it must come before RFC_TYPE so the static
	 * initialiser passes a non-null factory.
	 */
	public static final RfcConstructor<JApiDcmEventLogEntryArrayMsg> SEED = new JApiDcmEventLogEntryArrayMsg();

	/**
	 * Three part types whose order must match both the write call and the read call below.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType[]{ Acc_Boolean.getRfcType(), JDcmEventLogEntryArray.RFC_TYPE, JStrIntTbl.RFC_TYPE };

	public static final RFCType<JApiDcmEventLogEntryArrayMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;
	private JDcmEventLogEntryArray retVal;
	private JStrIntTbl errorStack;
	
	private JApiDcmEventLogEntryArrayMsg() {
	}

	
	public JApiDcmEventLogEntryArrayMsg( Acc_Boolean operation, JDcmEventLogEntryArray retVal, JStrIntTbl errorStack ) 
	{
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}

	

	
	@Override
	public RFCType<JApiDcmEventLogEntryArrayMsg> getType() {
		return RFC_TYPE;
	}

	public void writetoRFC( OutputStream rfcStream) throws CcmIOException 
	{
		// Parts are written flag, array, error table; readfromRFC relies on exactly this sequence.
		write(rfcStream, operation, retVal, errorStack);
	}

	
	public void readfromRFC( PushbackInputStream rfcStream) throws CcmIOException 
	{
		// The seed list mirrors COMPOSITE_TYPES, and each cast reads the slot of the matching
		// seed.
		Acc_Object[] values = read(rfcStream, Acc_Boolean.SEED, JDcmEventLogEntryArray.SEED,  JStrIntTbl.SEED);
		operation = (Acc_Boolean) values[0];
		retVal = (JDcmEventLogEntryArray) values[1];
		errorStack = (JStrIntTbl) values[2];
	}

	@Override
	public JApiDcmEventLogEntryArrayMsg createfromRFC(PushbackInputStream rfcStream) throws CcmIOException 
	{
		// Decoding into a new instance means SEED, shared by all callers, is never filled.
		JApiDcmEventLogEntryArrayMsg type = new JApiDcmEventLogEntryArrayMsg();
		type.readfromRFC(rfcStream);
		return type;
	}
	/**
	 * Unboxes the flag; on an instance left empty by the private constructor the field is null and
	 * this throws NullPointerException.
	 */
	public boolean  getOperationSuccess() {
		return operation.getValue();
	}
	public JDcmEventLogEntryArray getReturnValue() {
		return retVal;
	}

	public JStrIntTbl getErrorStack() {
		return errorStack;
	}

	@Override
	public Class<JApiDcmEventLogEntryArrayMsg> getTargetClass() {
		return JApiDcmEventLogEntryArrayMsg.class;
	}

	@Override
	public JApiDcmEventLogEntryArrayMsg getUninitializedValue() {
		return new JApiDcmEventLogEntryArrayMsg();
	}



}
