/*
 * Serializes and deserializes a reply made of a success flag, a JDcmDbInfoTbl result and a
 * JStrIntTbl error table. The three parts are written and read strictly by position through the
 * inherited write and read of Acc_Composite, with no names on the wire. Decoding starts at
 * SEED.createfromRFC, which creates an empty message and fills it through readfromRFC. Encoding
 * starts from a message built with the public constructor, and COMPOSITE_TYPES, writetoRFC and
 * readfromRFC must share one order.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.jrfc.utils.JDcmDbInfoTbl;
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

@Version("%full_filespec: JApiDcmDbInfoTblMsg.java,3:java:BJ#1 %")
public class JApiDcmDbInfoTblMsg extends Acc_Composite implements RfcConstructor<JApiDcmDbInfoTblMsg>
{
	public static final RfcConstructor<JApiDcmDbInfoTblMsg> SEED= new JApiDcmDbInfoTblMsg();
	
	private static final RFCType<?>[] COMPOSITE_TYPES= 
		{ Acc_Boolean.getRfcType(),  JDcmDbInfoTbl.RFC_TYPE, JStrIntTbl.RFC_TYPE };
	
	/**
	 * Static fields initialize top to bottom, so this must stay below SEED and COMPOSITE_TYPES or
	 * it would capture nulls.
	 */
	public static final RFCType<JApiDcmDbInfoTblMsg> RFC_TYPE= 
		RFCType.createCompType(COMPOSITE_TYPES,SEED); 
	
	private Acc_Boolean operation= null;
	private JDcmDbInfoTbl retVal=null;
	private JStrIntTbl errorStack=null;
	
	
	// NEW_SEED
	private JApiDcmDbInfoTblMsg()
	{
	}

	/**
	 * Stores the given references without checks, so any of them may be null.
	 */
	public JApiDcmDbInfoTblMsg(Acc_Boolean operation, JDcmDbInfoTbl retVal, JStrIntTbl errorStack)
	{
		super();
		
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}

	@Override
	public RFCType<JApiDcmDbInfoTblMsg> getType() 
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
			// Each seed decodes the part at its own position, so this list must mirror
			// COMPOSITE_TYPES.
			Acc_Object[] params=read(
					stream,
					new RfcConstructor<?>[] { 
										Acc_Boolean.SEED, 
										JDcmDbInfoTbl.SEED, 
										JStrIntTbl.SEED
									});  
		
			operation=(Acc_Boolean)params[0];
			retVal=(JDcmDbInfoTbl)params[1];
			errorStack=(JStrIntTbl)params[2];
		}

	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.jrfc.RfcConstructor#createfromRFC(java.io.PushbackInputStream)
	 */
	@Override
	public JApiDcmDbInfoTblMsg createfromRFC(PushbackInputStream stream) throws CcmIOException
	{
		JApiDcmDbInfoTblMsg retVal=new JApiDcmDbInfoTblMsg();
		retVal.readfromRFC(stream);
		
		return retVal;
	}
	
	// getters
	public boolean getOperationSuccess()
	{
		// Assumes operation is set; a null flag raises NullPointerException.
		return operation.getValue();
	}
	
	public JDcmDbInfoTbl getReturnValue()
	{
		return retVal;
	}
	
	public JStrIntTbl getErrorStack()
	{
		return errorStack;
	}

	@Override
	public Class<JApiDcmDbInfoTblMsg> getTargetClass()
	{
		return JApiDcmDbInfoTblMsg.class;
	}

	@Override
	public JApiDcmDbInfoTblMsg getUninitializedValue()
	{
		return new JApiDcmDbInfoTblMsg();
	}

}
