/*
 * Carries a three-part reply over the RFC stream: a success flag, a JCvWithAttributesArray result
 * and a JStrIntTbl error table. Outgoing replies are built with the public constructor and
 * serialized by writetoRFC. Incoming ones come from SEED.createfromRFC, which fills a fresh
 * instance through readfromRFC. The parts are matched by position alone, so COMPOSITE_TYPES,
 * writetoRFC and readfromRFC must keep the same order.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.jrfc.utils.JCvWithAttributesArray;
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

@Version("%full_filespec: JApiCvWithAttributesArrMsg.java,3:java:BJ#1 %")
public class JApiCvWithAttributesArrMsg extends Acc_Composite implements RfcConstructor<JApiCvWithAttributesArrMsg>
{
	public static final RfcConstructor<JApiCvWithAttributesArrMsg> SEED= new JApiCvWithAttributesArrMsg();
	
	/**
	 * Element types by position: index 0 pairs with operation, 1 with retVal and 2 with
	 * errorStack.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES= 
		{ Acc_Boolean.getRfcType(),  JCvWithAttributesArray.RFC_TYPE, JStrIntTbl.RFC_TYPE };
	
	/**
	 * Declared after SEED and COMPOSITE_TYPES because static fields initialize in source order;
	 * moved above them, it would receive nulls.
	 */
	public static final RFCType<JApiCvWithAttributesArrMsg> RFC_TYPE= 
		RFCType.createCompType(COMPOSITE_TYPES,SEED); 
	
	private Acc_Boolean operation= null;
	private JCvWithAttributesArray retVal=null;
	private JStrIntTbl errorStack=null;
	
	
	// NEW_SEED
	private JApiCvWithAttributesArrMsg()
	{
	}

	public JApiCvWithAttributesArrMsg(Acc_Boolean operation, JCvWithAttributesArray retVal, JStrIntTbl errorStack)
	{
		super();
		
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}

	@Override
	public RFCType<JApiCvWithAttributesArrMsg> getType() 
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
										JCvWithAttributesArray.SEED, 
										JStrIntTbl.SEED
									});  
		
			// The casts by index assume read returned the parts in seed order; a mismatch surfaces
			// as ClassCastException.
			operation=(Acc_Boolean)params[0];
			retVal=(JCvWithAttributesArray)params[1];
			errorStack=(JStrIntTbl)params[2];
		}

	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.jrfc.RfcConstructor#createfromRFC(java.io.PushbackInputStream)
	 */
	@Override
	public JApiCvWithAttributesArrMsg createfromRFC(PushbackInputStream stream) throws CcmIOException
	{
		// Reads into a new instance so the shared SEED is not overwritten.
		JApiCvWithAttributesArrMsg retVal=new JApiCvWithAttributesArrMsg();
		retVal.readfromRFC(stream);
		
		return retVal;
	}
	
	// getters
	public boolean getOperationSuccess()
	{
		// Unboxes through operation, so it throws NullPointerException when the message was built
		// with a null flag.
		return operation.getValue();
	}
	
	public JCvWithAttributesArray getReturnValue()
	{
		return retVal;
	}
	
	public JStrIntTbl getErrorStack()
	{
		return errorStack;
	}

	@Override
	public Class<JApiCvWithAttributesArrMsg> getTargetClass()
	{
		return JApiCvWithAttributesArrMsg.class;
	}

	@Override
	public JApiCvWithAttributesArrMsg getUninitializedValue()
	{
		return new JApiCvWithAttributesArrMsg();
	}

}
