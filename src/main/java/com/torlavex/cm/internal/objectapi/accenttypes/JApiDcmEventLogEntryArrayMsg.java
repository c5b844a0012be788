/*
 * Represents an RFC reply as three ordered parts: a success flag, a JDcmEventLogEntryArray result
 * and a JStrIntTbl error table. writetoRFC serializes them in that order through
 * Acc_Composite.write, and readfromRFC reads them back through Acc_Composite.read using one seed
 * per position. SEED is the factory passed to RFCType.createCompType and also the entry point for
 * decoding, since its createfromRFC returns a newly filled instance. The three lists of parts must
 * keep matching orders.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.jrfc.utils.JDcmEventLogEntryArray;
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

@Version("%full_filespec: JApiDcmEventLogEntryArrayMsg.java,3:java:BJ#1 %")
public class JApiDcmEventLogEntryArrayMsg extends Acc_Composite implements RfcConstructor<JApiDcmEventLogEntryArrayMsg>
{
	public static final RfcConstructor<JApiDcmEventLogEntryArrayMsg> SEED= new JApiDcmEventLogEntryArrayMsg();
	
	/**
	 * Position 0 is the flag, 1 the JDcmEventLogEntryArray result and 2 the error table.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES= 
		{ Acc_Boolean.getRfcType(),  JDcmEventLogEntryArray.RFC_TYPE, JStrIntTbl.RFC_TYPE };
	
	public static final RFCType<JApiDcmEventLogEntryArrayMsg> RFC_TYPE= 
		RFCType.createCompType(COMPOSITE_TYPES,SEED); 
	
	private Acc_Boolean operation= null;
	private JDcmEventLogEntryArray retVal=null;
	private JStrIntTbl errorStack=null;
	
	
	// NEW_SEED
	private JApiDcmEventLogEntryArrayMsg()
	{
	}

	public JApiDcmEventLogEntryArrayMsg(Acc_Boolean operation, JDcmEventLogEntryArray retVal, JStrIntTbl errorStack)
	{
		super();
		
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}

	@Override
	public RFCType<JApiDcmEventLogEntryArrayMsg> getType() 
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
										JDcmEventLogEntryArray.SEED, 
										JStrIntTbl.SEED
									});  
		
			// The casts rely on read returning parts in seed order; a different type at an index
			// throws ClassCastException.
			operation=(Acc_Boolean)params[0];
			retVal=(JDcmEventLogEntryArray)params[1];
			errorStack=(JStrIntTbl)params[2];
		}

	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.jrfc.RfcConstructor#createfromRFC(java.io.PushbackInputStream)
	 */
	@Override
	public JApiDcmEventLogEntryArrayMsg createfromRFC(PushbackInputStream stream) throws CcmIOException
	{
		// Fills a new instance rather than SEED, so the shared prototype keeps its null fields.
		JApiDcmEventLogEntryArrayMsg retVal=new JApiDcmEventLogEntryArrayMsg();
		retVal.readfromRFC(stream);
		
		return retVal;
	}
	
	// getters
	public boolean getOperationSuccess()
	{
		// Throws NullPointerException here if the flag part is null.
		return operation.getValue();
	}
	
	public JDcmEventLogEntryArray getReturnValue()
	{
		return retVal;
	}
	
	public JStrIntTbl getErrorStack()
	{
		return errorStack;
	}

	@Override
	public Class<JApiDcmEventLogEntryArrayMsg> getTargetClass()
	{
		return JApiDcmEventLogEntryArrayMsg.class;
	}

	@Override
	public JApiDcmEventLogEntryArrayMsg getUninitializedValue()
	{
		// Each call gives a separate blank object with all fields null.
		return new JApiDcmEventLogEntryArrayMsg();
	}

}
