/*
 * Holds a fixed array of JNameVersion pairs as an RFC array type. The array is copied on the way
 * in and on the way out, so callers cannot change the stored slots through an array they passed or
 * received. Reading builds elements with JNameVersion.SEED and wraps them through the copying
 * constructor.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;

/**
 * Array of JNameVersion
 */
@Version("%full_filespec: JNameVersionArray.java,1:java:BJ#1 %")
public class JNameVersionArray extends Acc_Array<JNameVersion> implements RfcConstructor<JNameVersionArray>
{
	public static final RfcConstructor<JNameVersionArray> SEED = new JNameVersionArray();
	
	public static final RFCType<JNameVersionArray> RFC_TYPE = RFCType.createArrayType(JNameVersion.RFC_TYPE, SEED);

	private final JNameVersion[] elements;
	
	private JNameVersionArray()
	{
		super(JNameVersion.RFC_TYPE);
		// The blank instance holds an empty array instead of null, so toString gives [] rather
		// than throwing.
		this.elements = new JNameVersion[0];
	}
	
	public JNameVersionArray(JNameVersion[] elements)
	{
		super(JNameVersion.RFC_TYPE);
		// clone copies only the array; the JNameVersion objects inside are shared with the caller.
		// A null argument throws NullPointerException.
		this.elements = elements.clone();		
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException 
	{
		write(out, elements);
	}

	@Override
	public JNameVersionArray createfromRFC(PushbackInputStream ain) throws CcmIOException 
	{
		JNameVersion[] vals = read(ain, JNameVersion.SEED); 
		return new JNameVersionArray(vals);
	}
	
    public JNameVersion[] getElements()
    {
        // Returns a new array on each call; replacing a slot in it leaves this object unchanged.
        return elements.clone();
    }

	@Override
	public String toString()
	{
		return Arrays.asList(elements).toString();
	}

	@Override
	public Class<JNameVersionArray> getTargetClass() 
	{
		return JNameVersionArray.class;
	}

	@Override
	public RFCType<JNameVersionArray> getType() 
	{
		return RFC_TYPE;
	}

	@Override
	public JNameVersionArray getUninitializedValue() 
	{
		return new JNameVersionArray();
	}
}
