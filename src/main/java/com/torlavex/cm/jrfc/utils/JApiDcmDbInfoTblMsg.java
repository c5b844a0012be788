/*
 * Holds a three-part reply (success flag, JDcmDbInfoTbl result, JStrIntTbl error table) and
 * encodes or decodes it on an RFC stream with the Acc_Composite helpers. Outgoing replies are
 * built with the public constructor and sent by writetoRFC; incoming ones come from createfromRFC
 * called on SEED.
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

@Version("%full_filespec: JApiDcmDbInfoTblMsg.java,1:java:BJ#1 %")
public class JApiDcmDbInfoTblMsg extends Acc_Composite implements RfcConstructor<JApiDcmDbInfoTblMsg> {
	
	/**
	 * Factory instance with null fields; placing it above RFC_TYPE guarantees it is initialised
	 * before createCompType uses it.
	 */
	public static final RfcConstructor<JApiDcmDbInfoTblMsg> SEED = new JApiDcmDbInfoTblMsg();

	/**
	 * Order here defines the wire layout: flag first, table result second, error table last.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType[]{ Acc_Boolean.getRfcType(), JDcmDbInfoTbl.RFC_TYPE, JStrIntTbl.RFC_TYPE };

	public static final RFCType<JApiDcmDbInfoTblMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);
	
	private Acc_Boolean operation;
	private JDcmDbInfoTbl retVal;
	private JStrIntTbl errorStack;
	
	private JApiDcmDbInfoTblMsg() {
	}

	
	public JApiDcmDbInfoTblMsg( Acc_Boolean operation, JDcmDbInfoTbl retVal, JStrIntTbl errorStack ) 
	{
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}

	

	
	@Override
	public RFCType<JApiDcmDbInfoTblMsg> getType() {
		return RFC_TYPE;
	}

	public void writetoRFC( OutputStream rfcStream) throws CcmIOException 
	{
		write(rfcStream, operation, retVal, errorStack);
	}

	
	public void readfromRFC( PushbackInputStream rfcStream) throws CcmIOException 
	{
		// Parts come back in the order of the seeds given, so values[0] to values[2] map to the
		// three fields in that order.
		Acc_Object[] values = read(rfcStream, Acc_Boolean.SEED, JDcmDbInfoTbl.SEED,  JStrIntTbl.SEED);
		operation = (Acc_Boolean) values[0];
		retVal = (JDcmDbInfoTbl) values[1];
		errorStack = (JStrIntTbl) values[2];
	}

	@Override
	public JApiDcmDbInfoTblMsg createfromRFC(PushbackInputStream rfcStream) throws CcmIOException 
	{
		// Reading into a new object keeps the shared SEED unchanged between calls.
		JApiDcmDbInfoTblMsg type = new JApiDcmDbInfoTblMsg();
		type.readfromRFC(rfcStream);
		return type;
	}
	/**
	 * Needs operation to be set by the public constructor or by readfromRFC, otherwise the null
	 * field raises NullPointerException.
	 */
	public boolean  getOperationSuccess() {
		return operation.getValue();
	}
	public JDcmDbInfoTbl getReturnValue() {
		return retVal;
	}

	public JStrIntTbl getErrorStack() {
		return errorStack;
	}

	@Override
	public Class<JApiDcmDbInfoTblMsg> getTargetClass() {
		return JApiDcmDbInfoTblMsg.class;
	}

	@Override
	public JApiDcmDbInfoTblMsg getUninitializedValue() {
		return new JApiDcmDbInfoTblMsg();
	}



}
