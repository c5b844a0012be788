/*
 * Transports a JDcmPropertiesInformation result with a success flag and a JStrIntTbl error table
 * over an RFC stream, using the Acc_Composite write and read helpers. A sender supplies all three
 * parts through the public constructor and calls writetoRFC; a receiver calls createfromRFC on
 * SEED, which decodes into a newly made instance via readfromRFC.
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

@Version("%full_filespec: JApiDcmPropertiesInformationMsg.java,1:java:BJ#1 %")
public class JApiDcmPropertiesInformationMsg extends Acc_Composite implements RfcConstructor<JApiDcmPropertiesInformationMsg> {

	/**
	 * Empty instance acting as the RfcConstructor; as it is declared before RFC_TYPE, static
	 * initialisation hands a ready object to createCompType.
	 */
	public static final RfcConstructor<JApiDcmPropertiesInformationMsg> SEED = new JApiDcmPropertiesInformationMsg();

	/**
	 * Defines the three parts and their wire order, which writetoRFC and readfromRFC repeat.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType[]{ Acc_Boolean.getRfcType(), JDcmPropertiesInformation.RFC_TYPE, JStrIntTbl.RFC_TYPE };

	public static final RFCType<JApiDcmPropertiesInformationMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;
	private JDcmPropertiesInformation retVal;
	private JStrIntTbl errorStack;
	
	private JApiDcmPropertiesInformationMsg() {
	}


	public JApiDcmPropertiesInformationMsg( Acc_Boolean operation, JDcmPropertiesInformation retVal, JStrIntTbl errorStack ) 
	{
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}
	
	@Override
	public RFCType<JApiDcmPropertiesInformationMsg> getType() 
	{
		return RFC_TYPE;
	}


	public void writetoRFC( OutputStream rfcStream) throws CcmIOException 
	{
		// The argument order here must match COMPOSITE_TYPES so the receiver's read lines up.
		write(rfcStream, operation, retVal, errorStack);
	}

	
	public void readfromRFC( PushbackInputStream rfcStream) throws CcmIOException 
	{
		// The result array holds one value per seed, in seed order, and the casts below depend on
		// it.
		Acc_Object[] values = read(rfcStream, Acc_Boolean.SEED, JDcmPropertiesInformation.SEED,  JStrIntTbl.SEED);
		operation = (Acc_Boolean) values[0];
		retVal = (JDcmPropertiesInformation) values[1];
		errorStack = (JStrIntTbl) values[2];
	}
	
	@Override
	public JApiDcmPropertiesInformationMsg createfromRFC(PushbackInputStream rfcStream) throws CcmIOException 
	{
		// Fills a separate object so the shared SEED never holds decoded data.
		JApiDcmPropertiesInformationMsg type = new JApiDcmPropertiesInformationMsg();
		type.readfromRFC(rfcStream);
		return type;
	}


	/**
	 * The flag must have been set by the public constructor or readfromRFC; otherwise it is null
	 * and NullPointerException is thrown.
	 */
	public boolean  getOperationSuccess() {
		return operation.getValue();
	}
	public JDcmPropertiesInformation getReturnValue() {
		return retVal;
	}

	public JStrIntTbl getErrorStack() {
		return errorStack;
	}

	@Override
	public Class<JApiDcmPropertiesInformationMsg> getTargetClass() {
		return JApiDcmPropertiesInformationMsg.class;
	}

	@Override
	public JApiDcmPropertiesInformationMsg getUninitializedValue() {
		return new JApiDcmPropertiesInformationMsg();
	}


}
