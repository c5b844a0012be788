/*
 * Defines a table type keyed by strings whose values are JStrBooleanTbl tables, and registers one
 * RFCType for it built from the key type, the value type and the SEED factory. Reading, writing
 * and storage come from the inherited list-table base; this class supplies only the concrete type,
 * the class object and fresh instances.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_ListTable;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.PushbackInputStream;

/**
 * JGroupsTbl RFC Table.
 * This type is constructed of String keys and JStrBooleanTbl values.
 * These values are RFC Tables that contain String key, Boolean pairs.
 */
@Version("%full_filespec: JGroupsTbl.java,6.1.2:java:J#1 %")
public class JGroupsTbl extends Acc_ListTable<Acc_String,JStrBooleanTbl> implements RfcConstructor<JGroupsTbl>
{
	/**
	 * Must come before RFC_TYPE, which captures it during static initialisation.
	 */
	public static final RfcConstructor<JGroupsTbl> SEED = new JGroupsTbl();
	
	public static RFCType<JGroupsTbl> RFC_TYPE = RFCType.createTableType(Acc_String.getRfcType(), JStrBooleanTbl.RFC_TYPE, SEED);

	public JGroupsTbl()
	{
		super(Acc_String.getRfcType(), JStrBooleanTbl.RFC_TYPE);
	}

	@Override
	public RFCType<JGroupsTbl> getType() 
	{
		return RFC_TYPE;
	}

	@Override
	public Class<JGroupsTbl> getTargetClass() 
	{
		return JGroupsTbl.class;
	}

	@Override
	public JGroupsTbl createfromRFC(PushbackInputStream ain) throws CcmIOException 
	{
		// The inherited reader's result is narrowed by a cast, which throws ClassCastException if
		// that result is not a JGroupsTbl.
		return (JGroupsTbl)super.createfromRFC(ain);
	}

	@Override
	public JGroupsTbl getUninitializedValue() 
	{
		return new JGroupsTbl();
	}
}
