/*
 * Wraps an array of JWaConflict records as an RFC array type whose element schema is
 * JWaConflict.RFC_TYPE. Each element is decoded through JWaConflict.SEED.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JWaConflictArr.java,6.1.2:java:J#1 %")

public class JWaConflictArr	extends Acc_Array<JWaConflict> implements RfcConstructor<JWaConflictArr>
{
	public final static RfcConstructor<JWaConflictArr> SEED = new JWaConflictArr();
	/**
	 * SEED is declared first so that it is non-null when the array type is created.
	 */
	public final static RFCType<JWaConflictArr> RFC_TYPE = RFCType.createArrayType(JWaConflict.RFC_TYPE, SEED);

	private JWaConflict[] elements;
	
	/**
	 * Elements stay null until they are set by the other constructor or by createfromRFC.
	 */
	public JWaConflictArr()
	{
		super(JWaConflict.RFC_TYPE);
	}
	
	public JWaConflictArr(JWaConflict[] elements)
	{
		this();
		this.elements = elements;
	}

	@Override
	public RFCType<JWaConflictArr> getType()
	{
		return RFC_TYPE;
	}

	/**
	 * Returns the internal array, not a copy, so changes by a caller show in the next writetoRFC.
	 */
	public JWaConflict[] getValue()
	{
		return elements; 
	}
	
	@Override
	public void writetoRFC(OutputStream os) throws CcmIOException
	{
		this.write(os, elements);
	}

	@Override
	public JWaConflictArr createfromRFC(PushbackInputStream is) throws CcmIOException
	{
		// A new wrapper per call, so decoding never changes SEED.
		JWaConflictArr arr = new JWaConflictArr();
		arr.elements = arr.read(is, JWaConflict.SEED);
		return arr;
	}

	@Override
	public Class<JWaConflictArr> getTargetClass()
	{
		return JWaConflictArr.class;
	}

	@Override
	public JWaConflictArr getUninitializedValue()
	{
		return new JWaConflictArr();
	}

}
