/*
 * Table from controlled objects (CV keys) to times, registered with the RFC type system through
 * SEED and RFC_TYPE. Reading and writing come from the inherited list-table logic; this class
 * fixes the key and value types and narrows the return types.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_ListTable;
import com.torlavex.cm.jrfc.types.Acc_Time;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.PushbackInputStream;

/**
 * Map (<i>Acc_Table</i>) of task objects to times.
 */
@Version ("%full_filespec: JTaskDateTbl.java,2:java:J#1 %")
public class JTaskDateTbl extends Acc_ListTable <CV, Acc_Time>
						  implements RfcConstructor <JTaskDateTbl>
{
	public static final RfcConstructor <JTaskDateTbl> SEED = new JTaskDateTbl();
	// RFC_TYPE needs SEED to be built already, which holds only while SEED stays declared above
	// it.
	public static final RFCType <JTaskDateTbl> RFC_TYPE = RFCType.createTableType (CV.getRfcType(),
																					Acc_Time.getRfcType(),
																					SEED);
	/**
	 * Creates an empty task date table.
	 */
	public JTaskDateTbl()
	{
		super(CV.getRfcType(),Acc_Time.getRfcType());
		clear();
	}
	
	public RFCType <JTaskDateTbl> getType()
	{ 
		return RFC_TYPE;
	}

	public JTaskDateTbl createfromRFC (PushbackInputStream is) throws CcmIOException
	{
		return (JTaskDateTbl) super.createfromRFC(is);
	}

	public Class <JTaskDateTbl> getTargetClass()
	{ 
		return JTaskDateTbl.class;
	}

	public JTaskDateTbl getUninitializedValue()
	{ 
		return new JTaskDateTbl(); 
	}
}
