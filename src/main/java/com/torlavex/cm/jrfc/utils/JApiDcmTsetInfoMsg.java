/*
 * Encodes and decodes a reply made of a success flag, a JDcmTsetInfo result and a JStrIntTbl error
 * table on an RFC stream via the Acc_Composite helpers. The public constructor plus writetoRFC
 * produce a message; createfromRFC, called on SEED, reads one into a new instance.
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

@Version("%full_filespec: JApiDcmTsetInfoMsg.java,1:java:BJ#1 %")
public class JApiDcmTsetInfoMsg extends Acc_Composite implements RfcConstructor<JApiDcmTsetInfoMsg> {

	/**
	 * Factory with null fields; its position above RFC_TYPE ensures it exists when createCompType
	 * is called.
	 */
	public static final RfcConstructor<JApiDcmTsetInfoMsg> SEED = new JApiDcmTsetInfoMsg();

	/**
	 * Order of part types on the wire, shared with the write and read calls.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType[]{ Acc_Boolean.getRfcType(), JDcmTsetInfo.RFC_TYPE, JStrIntTbl.RFC_TYPE };

	public static final RFCType<JApiDcmTsetInfoMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;
	private JDcmTsetInfo retVal;
	private JStrIntTbl errorStack;
	
	private JApiDcmTsetInfoMsg() {
	}


	public JApiDcmTsetInfoMsg( Acc_Boolean operation, JDcmTsetInfo retVal, JStrIntTbl errorStack ) 
	{
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}
	
	@Override
	public RFCType<JApiDcmTsetInfoMsg> getType() 
	{
		return RFC_TYPE;
	}


	public void writetoRFC( OutputStream rfcStream) throws CcmIOException 
	{
		write(rfcStream, operation, retVal, errorStack);
	}

	
	public void readfromRFC( PushbackInputStream rfcStream) throws CcmIOException 
	{
		// Values arrive in seed order, so index 0 is the flag, 1 the result and 2 the error table.
		Acc_Object[] values = read(rfcStream, Acc_Boolean.SEED, JDcmTsetInfo.SEED,  JStrIntTbl.SEED);
		operation = (Acc_Boolean) values[0];
		retVal = (JDcmTsetInfo) values[1];
		errorStack = (JStrIntTbl) values[2];
	}
	
	@Override
	public JApiDcmTsetInfoMsg createfromRFC(PushbackInputStream rfcStream) throws CcmIOException 
	{
		// The shared SEED is only a factory; decoded values go into this new object.
		JApiDcmTsetInfoMsg type = new JApiDcmTsetInfoMsg();
		type.readfromRFC(rfcStream);
		return type;
	}


	/**
	 * On an instance never filled, operation is null and this call throws NullPointerException.
	 */
	public boolean  getOperationSuccess() {
		return operation.getValue();
	}
	public JDcmTsetInfo getReturnValue() {
		return retVal;
	}

	public JStrIntTbl getErrorStack() {
		return errorStack;
	}

	@Override
	public Class<JApiDcmTsetInfoMsg> getTargetClass() {
		return JApiDcmTsetInfoMsg.class;
	}

	@Override
	public JApiDcmTsetInfoMsg getUninitializedValue() {
		return new JApiDcmTsetInfoMsg();
	}


}
