/*
 * Packs an RFC reply into three parts (a success flag, a JDcmEventLogEntry result and a JStrIntTbl
 * error table) and unpacks it again. Senders build it with the public constructor and call
 * writetoRFC. Receivers go through SEED.createfromRFC, which creates a blank message and lets
 * readfromRFC assign each part from the decoded array. Parts are matched only by position, so
 * COMPOSITE_TYPES, writetoRFC and readfromRFC must list them in one order.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.jrfc.utils.JDcmEventLogEntry;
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

@Version("%full_filespec: JApiDcmEventLogEntryMsg.java,3:java:BJ#1 %")
public class JApiDcmEventLogEntryMsg extends Acc_Composite implements RfcConstructor<JApiDcmEventLogEntryMsg>
{
	/**
	 * Built by the private constructor, so its fields are null; it serves as prototype and
	 * decoder, not as a message.
	 */
	public static final RfcConstructor<JApiDcmEventLogEntryMsg> SEED= new JApiDcmEventLogEntryMsg();
	
	private static final RFCType<?>[] COMPOSITE_TYPES= 
		{ Acc_Boolean.getRfcType(),  JDcmEventLogEntry.RFC_TYPE, JStrIntTbl.RFC_TYPE };
	
	/**
	 * Placed after SEED and COMPOSITE_TYPES, since both must already be set when this initializer
	 * runs.
	 */
	public static final RFCType<JApiDcmEventLogEntryMsg> RFC_TYPE= 
		RFCType.createCompType(COMPOSITE_TYPES,SEED); 
	
	private Acc_Boolean operation= null;
	private JDcmEventLogEntry retVal=null;
	private JStrIntTbl errorStack=null;
	
	
	// NEW_SEED
	private JApiDcmEventLogEntryMsg()
	{
	}

	public JApiDcmEventLogEntryMsg(Acc_Boolean operation, JDcmEventLogEntry retVal, JStrIntTbl errorStack)
	{
		super();
		
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}

	@Override
	public RFCType<JApiDcmEventLogEntryMsg> getType() 
	{ 
		return RFC_TYPE; 
	}

	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException 
	{
		write(stream,new Acc_Object[] {operation,retVal,errorStack}); 
	}

	public void readfromRFC(PushbackInputStream stream) throws CcmIOException 
	{
		{
			Acc_Object[] params=read(
					stream,
					new RfcConstructor<?>[] { 
										Acc_Boolean.SEED, 
										JDcmEventLogEntry.SEED, 
										JStrIntTbl.SEED
									});  
		
			// Index 0 is the flag, 1 the entry and 2 the error table, matching the seeds passed to
			// read.
			operation=(Acc_Boolean)params[0];
			retVal=(JDcmEventLogEntry)params[1];
			errorStack=(JStrIntTbl)params[2];
		}

	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.jrfc.RfcConstructor#createfromRFC(java.io.PushbackInputStream)
	 */
	@Override
	public JApiDcmEventLogEntryMsg createfromRFC(PushbackInputStream stream) throws CcmIOException
	{
		JApiDcmEventLogEntryMsg retVal=new JApiDcmEventLogEntryMsg();
		retVal.readfromRFC(stream);
		
		return retVal;
	}
	
	// getters
	public boolean getOperationSuccess()
	{
		// Unboxing a null flag throws NullPointerException.
		return operation.getValue();
	}
	
	public JDcmEventLogEntry getReturnValue()
	{
		return retVal;
	}
	
	public JStrIntTbl getErrorStack()
	{
		return errorStack;
	}

	@Override
	public Class<JApiDcmEventLogEntryMsg> getTargetClass()
	{
		return JApiDcmEventLogEntryMsg.class;
	}

	@Override
	public JApiDcmEventLogEntryMsg getUninitializedValue()
	{
		return new JApiDcmEventLogEntryMsg();
	}

}
