/*
 * Represents a reply carrying one JDcmEventLogEntry with its success flag and JStrIntTbl error
 * table, converted to and from an RFC stream by the inherited Acc_Composite write and read. Values
 * are set either by the public constructor before writetoRFC or by readfromRFC, which
 * createfromRFC runs on a new object when SEED is used as the factory.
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

@Version("%full_filespec: JApiDcmEventLogEntryMsg.java,1:java:BJ#1 %")
public class JApiDcmEventLogEntryMsg extends Acc_Composite implements RfcConstructor<JApiDcmEventLogEntryMsg> {
	
	/**
	 * Empty placeholder used as the factory; its declaration precedes RFC_TYPE, so createCompType
	 * receives it already built.
	 */
	public static final RfcConstructor<JApiDcmEventLogEntryMsg> SEED = new JApiDcmEventLogEntryMsg();

	/**
	 * Wire order of the parts; changing it requires the same change in writetoRFC and readfromRFC.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType[]{ Acc_Boolean.getRfcType(), JDcmEventLogEntry.RFC_TYPE, JStrIntTbl.RFC_TYPE };

	public static final RFCType<JApiDcmEventLogEntryMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;
	private JDcmEventLogEntry retVal;
	private JStrIntTbl errorStack;
	
	private JApiDcmEventLogEntryMsg() {
	}

	
	public JApiDcmEventLogEntryMsg( Acc_Boolean operation, JDcmEventLogEntry retVal, JStrIntTbl errorStack ) 
	{
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}

	

	
	@Override
	public RFCType<JApiDcmEventLogEntryMsg> getType() {
		return RFC_TYPE;
	}

	public void writetoRFC( OutputStream rfcStream) throws CcmIOException 
	{
		write(rfcStream, operation, retVal, errorStack);
	}

	
	public void readfromRFC( PushbackInputStream rfcStream) throws CcmIOException 
	{
		// Slots 0, 1 and 2 of the result follow the seed order, matching the casts below.
		Acc_Object[] values = read(rfcStream, Acc_Boolean.SEED, JDcmEventLogEntry.SEED,  JStrIntTbl.SEED);
		operation = (Acc_Boolean) values[0];
		retVal = (JDcmEventLogEntry) values[1];
		errorStack = (JStrIntTbl) values[2];
	}

	@Override
	public JApiDcmEventLogEntryMsg createfromRFC(PushbackInputStream rfcStream) throws CcmIOException 
	{
		// The new object, not SEED, receives the decoded values, keeping the factory empty.
		JApiDcmEventLogEntryMsg type = new JApiDcmEventLogEntryMsg();
		type.readfromRFC(rfcStream);
		return type;
	}
	/**
	 * Only valid after the fields are set; an unfilled instance has a null flag and this throws
	 * NullPointerException.
	 */
	public boolean  getOperationSuccess() {
		return operation.getValue();
	}
	public JDcmEventLogEntry getReturnValue() {
		return retVal;
	}

	public JStrIntTbl getErrorStack() {
		return errorStack;
	}

	@Override
	public Class<JApiDcmEventLogEntryMsg> getTargetClass() {
		return JApiDcmEventLogEntryMsg.class;
	}

	@Override
	public JApiDcmEventLogEntryMsg getUninitializedValue() {
		return new JApiDcmEventLogEntryMsg();
	}



}
