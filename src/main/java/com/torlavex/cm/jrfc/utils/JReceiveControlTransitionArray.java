/*
 * Wraps an array of JReceiveControlTransition values as one RFC array value. createfromRFC reads
 * the elements through the inherited Acc_Array read, using the element SEED. It returns a new
 * wrapper because the final elements field cannot be reassigned. writetoRFC passes the array back
 * to the inherited write.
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

@Version("%full_filespec: JReceiveControlTransitionArray.java,1:java:BJ#1 %")
public class JReceiveControlTransitionArray extends Acc_Array<JReceiveControlTransition> 
										    implements RfcConstructor<JReceiveControlTransitionArray> 
{
	public static final RfcConstructor<JReceiveControlTransitionArray> SEED = new JReceiveControlTransitionArray();

	public static final RFCType<JReceiveControlTransitionArray> RFC_TYPE = RFCType.createArrayType(JReceiveControlTransition.RFC_TYPE, SEED);

	private final JReceiveControlTransition[] elements;

	private JReceiveControlTransitionArray()
	{
		super(JReceiveControlTransition.RFC_TYPE);
		// Starting with an empty array rather than null lets toString on SEED, or on the result of
		// getUninitializedValue, print [].
		elements = new JReceiveControlTransition[0];
	}

	public JReceiveControlTransitionArray(JReceiveControlTransition[] elements)
	{
		super(JReceiveControlTransition.RFC_TYPE);
		this.elements = elements;
	}

	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException 
	{
		write(out, elements);
	}

	public JReceiveControlTransitionArray createfromRFC(PushbackInputStream in) throws CcmIOException
	{
		JReceiveControlTransition[] newElements = read(in, JReceiveControlTransition.SEED);
		return new JReceiveControlTransitionArray(newElements);
	}


	public JReceiveControlTransition[] getElements()
	{
		// Returns the internal array itself, so changes a caller makes to its slots show up in
		// this object.
		return elements;
	}
	
	@Override
	public String toString()
	{
		// Uses each element's toString, so two transitions print as, for example, [From state: A,
		// To state:B, From state: C, To state:D].
		return Arrays.asList(elements).toString();
	}
	
	@Override
	public Class<JReceiveControlTransitionArray> getTargetClass()
	{
		return JReceiveControlTransitionArray.class;
	}
	
	@Override
	public RFCType<JReceiveControlTransitionArray> getType()
	{
		return RFC_TYPE;
	}
	
	@Override
	public JReceiveControlTransitionArray getUninitializedValue() {
		return new JReceiveControlTransitionArray();
	}
}
