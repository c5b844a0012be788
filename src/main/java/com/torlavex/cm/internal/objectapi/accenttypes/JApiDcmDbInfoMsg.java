/*
 * Holds a reply of three positional parts (a success flag, a JDcmDbInfo result and a JStrIntTbl
 * error table) and moves it to and from the RFC stream. writetoRFC hands the parts to the
 * inherited write in order. createfromRFC on SEED makes a blank object, and readfromRFC fills it
 * from the inherited read. Any change to the parts must be made in COMPOSITE_TYPES, writetoRFC,
 * readfromRFC and the constructor together.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.jrfc.utils.JDcmDbInfo;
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

@Version("%full_filespec: JApiDcmDbInfoMsg.java,3:java:BJ#1 %")
public class JApiDcmDbInfoMsg extends Acc_Composite implements RfcConstructor<JApiDcmDbInfoMsg>
{
	public static final RfcConstructor<JApiDcmDbInfoMsg> SEED= new JApiDcmDbInfoMsg();
	
	private static final RFCType<?>[] COMPOSITE_TYPES= 
		{ Acc_Boolean.getRfcType(),  JDcmDbInfo.RFC_TYPE, JStrIntTbl.RFC_TYPE };
	
	public static final RFCType<JApiDcmDbInfoMsg> RFC_TYPE= 
		RFCType.createCompType(COMPOSITE_TYPES,SEED); 
	
	private Acc_Boolean operation= null;
	private JDcmDbInfo retVal=null;
	/**
	 * All three fields stay null on a blank instance until readfromRFC runs.
	 */
	private JStrIntTbl errorStack=null;
	
	
	// NEW_SEED
	private JApiDcmDbInfoMsg()
	{
	}

	public JApiDcmDbInfoMsg(Acc_Boolean operation, JDcmDbInfo retVal, JStrIntTbl errorStack)
	{
		super();
		
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}

	@Override
	public RFCType<JApiDcmDbInfoMsg> getType() 
	{ 
		return RFC_TYPE; 
	}

	@Override
	public void writetoRFC(OutputStream stream) throws CcmIOException 
	{
		// The sequence here is the wire order and matches COMPOSITE_TYPES.
		write(stream,new Acc_Object[] {operation,retVal,errorStack}); 
	}

	public void readfromRFC(PushbackInputStream stream) throws CcmIOException 
	{
		{
			Acc_Object[] params=read(
					stream,
					new RfcConstructor<?>[] { 
										Acc_Boolean.SEED, 
										JDcmDbInfo.SEED, 
										JStrIntTbl.SEED
									});  
		
			operation=(Acc_Boolean)params[0];
			retVal=(JDcmDbInfo)params[1];
			errorStack=(JStrIntTbl)params[2];
		}

	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.jrfc.RfcConstructor#createfromRFC(java.io.PushbackInputStream)
	 */
	@Override
	public JApiDcmDbInfoMsg createfromRFC(PushbackInputStream stream) throws CcmIOException
	{
		// A new blank object takes the decoded data, leaving SEED itself untouched.
		JApiDcmDbInfoMsg retVal=new JApiDcmDbInfoMsg();
		retVal.readfromRFC(stream);
		
		return retVal;
	}
	
	// getters
	public boolean getOperationSuccess()
	{
		// Reading the flag before readfromRFC has run, or on a message built with null, throws
		// NullPointerException.
		return operation.getValue();
	}
	
	public JDcmDbInfo getReturnValue()
	{
		return retVal;
	}
	
	public JStrIntTbl getErrorStack()
	{
		return errorStack;
	}

	@Override
	public Class<JApiDcmDbInfoMsg> getTargetClass()
	{
		return JApiDcmDbInfoMsg.class;
	}

	@Override
	public JApiDcmDbInfoMsg getUninitializedValue()
	{
		// Returns a fresh blank instance on each call, so callers do not share state.
		return new JApiDcmDbInfoMsg();
	}

}
