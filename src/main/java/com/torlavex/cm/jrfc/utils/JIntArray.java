/*
 * Carries a list of integers in the RFC array format, boxing plain ints into Acc_Integer elements
 * when built from an int array. writetoRFC passes the elements to the inherited array writer, and
 * createfromRFC reads elements with Acc_Integer.SEED into a new instance.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JIntArray.java,1:java:BJ#1 %")
public class JIntArray extends Acc_Array<Acc_Integer> implements RfcConstructor<JIntArray>
{
	public static final RfcConstructor<JIntArray> SEED = new JIntArray();
	public static final RFCType<JIntArray> RFC_TYPE = RFCType.createArrayType(Acc_Integer.getRfcType(), SEED);

	private Acc_Integer[] elements;
	
	public JIntArray()
	{
		super(Acc_Integer.getRfcType());
	}

	/**
	 * ins must not be null, because its length is read first. For {3, 7}, the result holds two
	 * Acc_Integer elements built from 3 and 7, in that order.
	 */
	public JIntArray(int[] ins)
	{
		this();
		elements = new Acc_Integer[ins.length];
		for (int i=0; i < ins.length; ++i)
			elements[i] = new Acc_Integer(ins[i]);
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException 
	{
		write(out, elements);
	}

	@Override
	public JIntArray createfromRFC(PushbackInputStream ain) throws CcmIOException 
	{
		JIntArray o = new JIntArray();
		o.elements = o.read(ain, Acc_Integer.SEED);
		return o;
	}

	@Override
	public String toString()
	{
		// Each element's own text is followed by one space, so two elements give the prefix, the
		// first, a space, the second and a trailing space.
		StringBuffer sb = new StringBuffer().append("JIntArray elements = ");
		for (int i=0; i < elements.length; ++i) {
			sb.append(elements[i]).append(" ");
		}
		return sb.toString();
	}

	@Override
	public Class<JIntArray> getTargetClass() 
	{
		return JIntArray.class;
	}

	@Override
	public RFCType<JIntArray> getType() 
	{
		return RFC_TYPE;
	}

	@Override
	public JIntArray getUninitializedValue() 
	{
		return new JIntArray();
	}
}
