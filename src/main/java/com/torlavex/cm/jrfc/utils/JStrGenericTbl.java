/*
 * Specialises the inherited list table to string keys with Acc_Generic values and registers it as
 * an RFC table type; SEED serves as the factory for tables read from RFC.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_ListTable;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.PushbackInputStream;

@Version ("%full_filespec: JStrGenericTbl.java,1:java:BJ#1 %")
public class JStrGenericTbl extends Acc_ListTable<Acc_String, Acc_Generic> implements RfcConstructor<JStrGenericTbl> 
{

	public final static RfcConstructor<JStrGenericTbl> SEED = new JStrGenericTbl();

	// Built from the same key and value types given to the base constructor. SEED is declared
	// first, so it already exists when this line runs.
	public final static RFCType<JStrGenericTbl> RFC_TYPE = RFCType.createTableType(Acc_String.getRfcType(), Acc_Generic.getRfcType(), SEED);

	public JStrGenericTbl()
	{
		super(Acc_String.getRfcType(), Acc_Generic.getRfcType());
	}

	@Override
	public RFCType<JStrGenericTbl> getType() 
	{
		return RFC_TYPE;
	}

	@Override
	public JStrGenericTbl createfromRFC(PushbackInputStream in) throws CcmIOException 
	{
		// Narrows the inherited result by a cast, which works only when the inherited code returns
		// a JStrGenericTbl.
		return (JStrGenericTbl) super.createfromRFC(in);
	}

	@Override
	public Class<JStrGenericTbl> getTargetClass() 
	{
		return JStrGenericTbl.class;
	}

	@Override
	public JStrGenericTbl getUninitializedValue() {
		return new JStrGenericTbl();
	}
}
