/*
 * Carries a reply made of a success flag, a JDcmDbInfo result and a JStrIntTbl error table, and
 * moves it to and from an RFC stream through the Acc_Composite write and read helpers. Senders
 * fill it with the public constructor and call writetoRFC; receivers call createfromRFC on SEED.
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

@Version("%full_filespec: JApiDcmDbInfoMsg.java,1:java:BJ#1 %")
public class JApiDcmDbInfoMsg extends Acc_Composite implements RfcConstructor<JApiDcmDbInfoMsg> {

	/**
	 * Empty instance used only as a factory; it is declared before RFC_TYPE, so it is already set
	 * when createCompType receives it.
	 */
	public static final RfcConstructor<JApiDcmDbInfoMsg> SEED = new JApiDcmDbInfoMsg();

	/**
	 * Part types in wire order; writetoRFC and readfromRFC must list the same parts in this same
	 * order.
	 */
	private static final RFCType<?>[] COMPOSITE_TYPES = new RFCType[]{ Acc_Boolean.getRfcType(), JDcmDbInfo.RFC_TYPE, JStrIntTbl.RFC_TYPE };

	public static final RFCType<JApiDcmDbInfoMsg> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	private Acc_Boolean operation;
	private JDcmDbInfo retVal;
	private JStrIntTbl errorStack;
	
	private JApiDcmDbInfoMsg() {
	}


	public JApiDcmDbInfoMsg( Acc_Boolean operation, JDcmDbInfo retVal, JStrIntTbl errorStack ) 
	{
		this.operation = operation;
		this.retVal = retVal;
		this.errorStack = errorStack;
	}
	
	@Override
	public RFCType<JApiDcmDbInfoMsg> getType() 
	{
		return RFC_TYPE;
	}


	public void writetoRFC( OutputStream rfcStream) throws CcmIOException 
	{
		write(rfcStream, operation, retVal, errorStack);
	}

	
	public void readfromRFC( PushbackInputStream rfcStream) throws CcmIOException 
	{
		// Each seed decodes one part in turn, so the index of each cast below must match the
		// position of its seed.
		Acc_Object[] values = read(rfcStream, Acc_Boolean.SEED, JDcmDbInfo.SEED,  JStrIntTbl.SEED);
		operation = (Acc_Boolean) values[0];
		retVal = (JDcmDbInfo) values[1];
		errorStack = (JStrIntTbl) values[2];
	}
	
	@Override
	public JApiDcmDbInfoMsg createfromRFC(PushbackInputStream rfcStream) throws CcmIOException 
	{
		// A fresh object receives the decoded parts, so calling this on SEED leaves SEED itself
		// empty.
		JApiDcmDbInfoMsg type = new JApiDcmDbInfoMsg();
		type.readfromRFC(rfcStream);
		return type;
	}


	/**
	 * Throws NullPointerException on an instance whose fields were never set, such as SEED or one
	 * from getUninitializedValue.
	 */
	public boolean  getOperationSuccess() {
		return operation.getValue();
	}
	public JDcmDbInfo getReturnValue() {
		return retVal;
	}

	public JStrIntTbl getErrorStack() {
		return errorStack;
	}

	@Override
	public Class<JApiDcmDbInfoMsg> getTargetClass() {
		return JApiDcmDbInfoMsg.class;
	}

	@Override
	public JApiDcmDbInfoMsg getUninitializedValue() {
		return new JApiDcmDbInfoMsg();
	}


}
