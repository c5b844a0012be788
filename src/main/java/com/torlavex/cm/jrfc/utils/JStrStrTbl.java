/*
 * Specialises the inherited list table to string keys and string values and registers it as an RFC
 * table type, with SEED as the factory used when reading from RFC.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_ListTable;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.PushbackInputStream;

@Version("%full_filespec: JStrStrTbl.java,6.1.2:java:J#1 %")
public class JStrStrTbl extends Acc_ListTable<Acc_String, Acc_String> implements RfcConstructor<JStrStrTbl>{

	public final static RfcConstructor<JStrStrTbl> SEED = new JStrStrTbl();
	
	public final static RFCType<JStrStrTbl> RFC_TYPE = RFCType.createTableType(Acc_String.getRfcType(), Acc_String.getRfcType(), SEED);
	
	public JStrStrTbl()
	{
		super(Acc_String.getRfcType(), Acc_String.getRfcType());
		// Clears the table so a new instance starts with no rows.
		clear();
	}
	
	@Override
	public RFCType<JStrStrTbl> getType()
	{
		return RFC_TYPE;
	}

	@Override
	public Class<JStrStrTbl> getTargetClass()
	{
		return JStrStrTbl.class;
	}

	@Override
	public JStrStrTbl createfromRFC(PushbackInputStream in) throws CcmIOException
	{
		// The cast succeeds only if the inherited reader creates a JStrStrTbl.
		return (JStrStrTbl) super.createfromRFC(in);	
	}
	
	@Override
	public JStrStrTbl getUninitializedValue() {
		return new JStrStrTbl();
	}
}
