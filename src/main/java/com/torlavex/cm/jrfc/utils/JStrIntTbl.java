/*
 * Specialises the inherited list table to string keys and integer values and registers it as an
 * RFC table type. SEED is typed as the class itself, so callers can use it as a table as well as a
 * factory.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.Acc_ListTable;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.PushbackInputStream;

@Version ("%full_filespec: JStrIntTbl.java,8.1.2:java:J#1 %")
public class JStrIntTbl extends Acc_ListTable<Acc_String, Acc_Integer> implements RfcConstructor<JStrIntTbl> 
{
	public final static JStrIntTbl SEED = new JStrIntTbl();
	
	public final static RFCType<JStrIntTbl> RFC_TYPE = RFCType.createTableType(Acc_String.getRfcType(), Acc_Integer.getRfcType(), SEED);

	
	public JStrIntTbl() 
	{
		super(Acc_String.getRfcType(), Acc_Integer.getRfcType());
		// Empties the table so each new instance, SEED included, starts with no rows.
		clear();
	}
	
	@Override
	public RFCType<JStrIntTbl> getType()
	{
		return RFC_TYPE;
	}

	@Override
	public JStrIntTbl createfromRFC(PushbackInputStream in) throws CcmIOException 
	{
		// The cast relies on the inherited reader returning a JStrIntTbl.
		return (JStrIntTbl) super.createfromRFC(in);
	}

	@Override
	public Class<JStrIntTbl> getTargetClass() 
	{
		return JStrIntTbl.class;
	}
	
	@Override
	public JStrIntTbl getUninitializedValue() 
	{
		return new JStrIntTbl();
	}	
}
