/*
 * Wraps an array of JTypeDef values as an RFC array type whose element schema is
 * JTypeDef.RFC_TYPE. It writes elements through the Acc_Array helper and decodes each element with
 * JTypeDef.SEED.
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
	<pre>

	Fields:
	<ul>
	<li>elements - JTypeDef[]
	</ul>	
*/

@Version("%full_filespec: JTypeDefArr.java,1:java:J#1 %")

public class JTypeDefArr extends Acc_Array<JTypeDef>	implements RfcConstructor<JTypeDefArr>
{
	
	public final static RfcConstructor<JTypeDefArr> SEED = new JTypeDefArr();

	/**
	 * Building this needs JTypeDef.RFC_TYPE, so it triggers JTypeDef's class initialisation first.
	 */
	public final static RFCType<JTypeDefArr> RFC_TYPE = RFCType.createArrayType(JTypeDef.RFC_TYPE, SEED);
	
	private JTypeDef[] elements;
	
	/**
	 * Leaves elements null; createfromRFC or the other constructor fills it afterwards.
	 */
	public JTypeDefArr()
	{
		super(JTypeDef.RFC_TYPE);
	}
	
	public JTypeDefArr(JTypeDef[] elements)
	{
		this();
		this.elements = elements;
	}
	
	@Override
	public RFCType<JTypeDefArr> getType()
	{
		return RFC_TYPE;
	}

	/**
	 * Returns the internal array itself, so edits by the caller change what writetoRFC sends.
	 */
	public JTypeDef[] getValue()
	{
		return elements;
	}
	
	@Override
	public void writetoRFC(OutputStream os) throws CcmIOException
	{
		this.write(os, elements);
	}

	@Override
	public JTypeDefArr createfromRFC(PushbackInputStream is) throws CcmIOException
	{
		// A fresh wrapper per call keeps SEED unchanged.
		JTypeDefArr arr = new JTypeDefArr();
		arr.elements = arr.read(is, JTypeDef.SEED);
		return arr;
	}

	@Override
	public Class<JTypeDefArr> getTargetClass()
	{
		return JTypeDefArr.class;
	}

	@Override
	public JTypeDefArr getUninitializedValue()
	{
		return new JTypeDefArr();
	}

}
