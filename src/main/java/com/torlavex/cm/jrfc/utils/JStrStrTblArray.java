/*
 * Wraps an array of string-to-string tables as one RFC array value. createfromRFC reads each table
 * with JStrStrTbl.SEED through the inherited Acc_Array read into a fresh wrapper. writetoRFC hands
 * the stored array to the inherited write.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version ("%full_filespec: JStrStrTblArray.java,1:java:BJ#1 %")
public class JStrStrTblArray extends Acc_Array<JStrStrTbl> implements RfcConstructor<JStrStrTblArray> 
{
	// the instance used to construct values read from RFC
	public final static RfcConstructor<JStrStrTblArray> SEED = new JStrStrTblArray();
	
	// the RFC array type of JStrStrTbl elements
	public final static RFCType<JStrStrTblArray> RFC_TYPE = RFCType.createArrayType(JStrStrTbl.RFC_TYPE, SEED);

	// Null after the no-argument constructor and after getUninitializedValue; getValue returns
	// this same reference.
	private JStrStrTbl[] elements;
	
	public JStrStrTblArray()
	{
		super(JStrStrTbl.RFC_TYPE);
	}

	public JStrStrTblArray(JStrStrTbl[] value)
	{
		this();
		this.elements = value;
	}

	public RFCType<JStrStrTblArray> getType()
	{
		return RFC_TYPE;
	}

	public JStrStrTbl[] getValue()
	{
		return elements;
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException
	{
		write(out, elements);
	}

	public JStrStrTblArray createfromRFC(PushbackInputStream reader) throws CcmIOException
	{
		// Filling a new wrapper leaves the receiver, such as SEED, unchanged across reads.
		JStrStrTblArray retVal = new JStrStrTblArray();
		retVal.elements = retVal.read(reader, JStrStrTbl.SEED);
		return retVal;
	}

	public Class<JStrStrTblArray> getTargetClass()
	{
		return JStrStrTblArray.class;
	}
	
	public JStrStrTblArray getUninitializedValue()
	{
		return new JStrStrTblArray();
	}
}
