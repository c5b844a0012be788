/*
 * Holds four values (a JStrGenericTbl of attributes, a JStrBooleanTbl of modifiable attributes, an
 * Acc_Boolean and a JStrIntTbl) and converts them to and from an RFC stream as a composite in that
 * fixed order. SEED and RFC_TYPE are private, so other code reaches the schema only through
 * getRfcType. The only constructor is private, so every instance comes from SEED, createfromRFC or
 * getUninitializedValue, and all fields stay null until readfromRFC runs.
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

@Version("%full_filespec: JWorkAreaInformation.java,J#2:java:BJ#1 %")

public final class JWorkAreaInformation extends Acc_Composite implements RfcConstructor<JWorkAreaInformation>
{

	private static final RFCType<?>[] COMPOSITE_TYPES =
	{
		JStrGenericTbl.RFC_TYPE,
		JStrBooleanTbl.RFC_TYPE,
		Acc_Boolean.getRfcType(),
		JStrIntTbl.RFC_TYPE,
	};

	private static final RfcConstructor<JWorkAreaInformation> SEED = new JWorkAreaInformation();

	private static final RFCType<JWorkAreaInformation> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);
	
	private JStrGenericTbl		waAttributes;
	private JStrBooleanTbl		modifiableWaAttributes;
	private Acc_Boolean			operation;
	private JStrIntTbl			errorStack;
	
	private JWorkAreaInformation()
	{}
	
	@Override
	public RFCType<JWorkAreaInformation> getType()
	{
		return RFC_TYPE;
	}
	
	@Override
	public void writetoRFC(OutputStream os) throws CcmIOException
	{
		this.write(os,	this.waAttributes,
						this.modifiableWaAttributes,
						this.operation,
						this.errorStack);
	}

	public void readfromRFC(PushbackInputStream pis) throws CcmIOException
	{
		Acc_Object[] fields = this.read(pis, 	JStrGenericTbl.SEED,
												JStrBooleanTbl.SEED,
												Acc_Boolean.SEED,
												JStrIntTbl.SEED);
		// The running index takes the fields in seed order. Inserting a part means adding its seed
		// above and its cast here at the matching position, as well as in COMPOSITE_TYPES and
		// writetoRFC.
		int i = 0;
		this.waAttributes = (JStrGenericTbl)fields[i++];
		this.modifiableWaAttributes = (JStrBooleanTbl)fields[i++];
		this.operation = (Acc_Boolean)fields[i++];
		this.errorStack = (JStrIntTbl)fields[i++];
	}
	
	@Override
	public JWorkAreaInformation createfromRFC(PushbackInputStream pis) throws CcmIOException
	{
		JWorkAreaInformation obj = new JWorkAreaInformation();
		obj.readfromRFC(pis);
		return obj;
	}

	@Override
	public Class<JWorkAreaInformation> getTargetClass()
	{
		return JWorkAreaInformation.class;
	}
	
	@Override
	public JWorkAreaInformation getUninitializedValue()
	{
		return new JWorkAreaInformation();
	}

	/**
	 * Public route to the private schema constant.
	 */
	public static RFCType<JWorkAreaInformation> getRfcType()
	{
		return RFC_TYPE;
	}
	
	public JStrGenericTbl getWaAttributes()
	{
		return this.waAttributes;
	}
	
	public JStrBooleanTbl getModifiableWaAttributes()
	{
		return this.modifiableWaAttributes;
	}
	
	/**
	 * Unwraps the stored flag, so it must only be called after readfromRFC has set operation. On
	 * an uninitialized instance the field is null and the call throws NullPointerException.
	 */
	public boolean getOperation()
	{
		return this.operation.getValue();
	}
	
	public JStrIntTbl getErrorStack()
	{
		return this.errorStack;
	}
	
}
