/*
 * Wraps the answer to one RFC call as a success flag, an AccDcmControlMode value and a JStrIntTbl
 * error table, in that fixed order. A sender fills the three parts through the public constructor
 * and calls writetoRFC. A receiver calls SEED.createfromRFC, which builds an empty instance and
 * lets readfromRFC set the fields from the stream. The parts carry no tags, so COMPOSITE_TYPES,
 * writetoRFC and readfromRFC must list them in the same order.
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

@Version("%full_filespec: JApiDcmControlModeMsg.java,BJ#5:java:J#1 %")
public class JApiDcmControlModeMsg extends Acc_Composite implements RfcConstructor<JApiDcmControlModeMsg>
{
	/**
	 * Shared prototype handed to RFCType.createCompType and used as the factory for decoding.
	 */
	public static final RfcConstructor<JApiDcmControlModeMsg> SEED= new JApiDcmControlModeMsg();
	
	private static final RFCType<?>[] COMPOSITE_TYPES= 
		{ Acc_Boolean.getRfcType(),  AccDcmControlMode.RFC_TYPE, JStrIntTbl.RFC_TYPE };
	
	/**
	 * Must follow SEED and COMPOSITE_TYPES, which Java initializes first because they come earlier
	 * in the source.
	 */
	public static final RFCType<JApiDcmControlModeMsg> RFC_TYPE= 
		RFCType.createCompType(COMPOSITE_TYPES,SEED); 
	
	private Acc_Boolean operation= null;
	private AccDcmControlMode retVal=null;
	private JStrIntTbl errorStack=null;
	
	
	// NEW_SEED
	private JApiDcmControlModeMsg()
	{
	}

	public JApiDcmControlModeMsg(Acc_Boolean operation, AccDcmControlMode retVal, JStrIntTbl errorStack)
	{
		super();
		
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}

	@Override
	public RFCType<JApiDcmControlModeMsg> getType() 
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
										AccDcmControlMode.SEED, 
										JStrIntTbl.SEED
									});  
		
			// Indexes 0 to 2 follow the seed array above; reordering only one side breaks the
			// casts.
			operation=(Acc_Boolean)params[0];
			retVal=(AccDcmControlMode)params[1];
			errorStack=(JStrIntTbl)params[2];
		}

	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.jrfc.RfcConstructor#createfromRFC(java.io.PushbackInputStream)
	 */
	@Override
	public JApiDcmControlModeMsg createfromRFC(PushbackInputStream stream) throws CcmIOException
	{
		JApiDcmControlModeMsg retVal=new JApiDcmControlModeMsg();
		retVal.readfromRFC(stream);
		
		return retVal;
	}
	
	// getters
	public boolean getOperationSuccess()
	{
		// Throws NullPointerException if operation is null, as after constructing with a null
		// flag.
		return operation.getValue();
	}
	
	public AccDcmControlMode getReturnValue()
	{
		return retVal;
	}
	
	public JStrIntTbl getErrorStack()
	{
		return errorStack;
	}

	@Override
	public Class<JApiDcmControlModeMsg> getTargetClass()
	{
		return JApiDcmControlModeMsg.class;
	}

	@Override
	public JApiDcmControlModeMsg getUninitializedValue()
	{
		return new JApiDcmControlModeMsg();
	}

}
