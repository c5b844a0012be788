/*
 * Specialises the inherited list table to string keys and boolean values and registers it as an
 * RFC table type, with SEED as the factory for values read from RFC.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_ListTable;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.PushbackInputStream;

@Version("%full_filespec: JStrBooleanTbl.java,6.1.2:java:J#1 %")
public class JStrBooleanTbl extends Acc_ListTable<Acc_String, Acc_Boolean> implements RfcConstructor<JStrBooleanTbl>{

	public final static RfcConstructor<JStrBooleanTbl> SEED = new JStrBooleanTbl();
	
	/**
	 * The key and value types here must match those passed to the base constructor so that the
	 * declared type and the stored rows agree.
	 */
	public final static RFCType<JStrBooleanTbl> RFC_TYPE = RFCType.createTableType(Acc_String.getRfcType(), Acc_Boolean.getRfcType(), SEED);
	
	public JStrBooleanTbl()
	{
		super(Acc_String.getRfcType(), Acc_Boolean.getRfcType());
	}

	@Override
	public RFCType<JStrBooleanTbl> getType()
	{
		return RFC_TYPE;
	}

	@Override
	public JStrBooleanTbl createfromRFC(PushbackInputStream in) throws CcmIOException
	{
		// The cast holds only if the inherited reader returns an instance of this class; otherwise
		// it fails with ClassCastException.
		return (JStrBooleanTbl)super.createfromRFC(in);
	}

	@Override
	public Class<JStrBooleanTbl> getTargetClass()
	{
		return JStrBooleanTbl.class;
	}
	
	@Override
	public JStrBooleanTbl getUninitializedValue() {
		return new JStrBooleanTbl();
	}
}
