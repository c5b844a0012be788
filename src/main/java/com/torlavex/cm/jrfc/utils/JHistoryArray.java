/*
 * Wraps an array of JHistory records as an RFC array type whose element type is JHistory.RFC_TYPE.
 * Writing hands the held array to the inherited array writer. Reading uses JHistory.SEED to build
 * each element and stores the result in a new instance.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

/**
 * Array of RFCStructure JHistory
 */
@Version("%full_filespec: JHistoryArray.java,5.1.2:java:J#1 %")
public class JHistoryArray extends Acc_Array<JHistory> implements RfcConstructor<JHistoryArray>
{
	public static final RfcConstructor<JHistoryArray> SEED = new JHistoryArray();
	public static final RFCType<JHistoryArray> RFC_TYPE = RFCType.createArrayType(JHistory.RFC_TYPE, SEED);

	private JHistory[] elements;

	public JHistoryArray() 
	{
		super(JHistory.RFC_TYPE);
	}
	
	public JHistoryArray(JHistory[] histories) 
	{
		this();
		// Keeps the caller's array itself rather than a copy, so later changes to that array show
		// in this object and in getValue.
		elements = histories;
	}

	@Override
	public RFCType<JHistoryArray> getType() 
	{
		return RFC_TYPE;
	}

	public JHistory[] getValue()
	{
		return elements;
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException 
	{
		write(out, elements);
	}

	@Override
	public JHistoryArray createfromRFC(PushbackInputStream ain) throws CcmIOException 
	{
		// A fresh instance is filled rather than this one, so the shared SEED never receives
		// elements.
		JHistoryArray o = new JHistoryArray();
		o.elements = o.read(ain, JHistory.SEED);
		return o;
	}

	@Override
	public Class<JHistoryArray> getTargetClass()
	{
		return JHistoryArray.class;
	}

	@Override
	public JHistoryArray getUninitializedValue()
	{
		return new JHistoryArray();
	}
}
