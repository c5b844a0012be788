/*
 * Wraps an array of JObjectPath pairs as an RFC array type whose element type is
 * JObjectPath.RFC_TYPE. writetoRFC hands the held array to the inherited writer. createfromRFC
 * reads elements with JObjectPath.SEED into a new instance, which leaves the shared SEED empty.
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
 * Array of RFCStructure JObjectPath
 */
@Version("%full_filespec: JObjectPathArr.java,3.1.3:java:J#1 %")
public class JObjectPathArr extends Acc_Array<JObjectPath> implements RfcConstructor<JObjectPathArr>
{
	public static final RfcConstructor<JObjectPathArr> SEED = new JObjectPathArr();
	public static final RFCType<JObjectPathArr> RFC_TYPE = RFCType.createArrayType(JObjectPath.RFC_TYPE, SEED);

	private JObjectPath[] elements;

	public JObjectPathArr() 
	{
		super(JObjectPath.RFC_TYPE);
	}
	
	public JObjectPathArr(JObjectPath[] paths) 
	{
		this();
		// Stores the caller's array without copying, so getValue returns that same array and
		// changes to it are visible here.
		elements = paths;
	}

	@Override
	public RFCType<JObjectPathArr> getType() 
	{
		return RFC_TYPE;
	}

	public JObjectPath[] getValue()
	{
		return elements;
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException 
	{
		write(out, elements);
	}

	@Override
	public JObjectPathArr createfromRFC(PushbackInputStream ain) throws CcmIOException 
	{
		JObjectPathArr o = new JObjectPathArr();
		o.elements = o.read(ain, JObjectPath.SEED);
		return o;
	}

	@Override
	public Class<JObjectPathArr> getTargetClass()
	{
		return JObjectPathArr.class;
	}

	@Override
	public JObjectPathArr getUninitializedValue()
	{
		// The new instance's elements field stays null until it is set.
		return new JObjectPathArr();
	}
}
