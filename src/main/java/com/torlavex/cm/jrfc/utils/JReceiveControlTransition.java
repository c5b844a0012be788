/*
 * Represents one state transition, a from-state and a to-state string, as a two-field RFC
 * composite. The fields are final, so createfromRFC reads both strings with Acc_String.SEED and
 * builds a new object through the public constructor instead of filling an existing one.
 * writetoRFC sends the two strings in the same from-then-to order.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version ("%full_filespec: JReceiveControlTransition.java,1:java:BJ#1 %")
public class JReceiveControlTransition extends Acc_Composite implements RfcConstructor<JReceiveControlTransition>
{
	// Built through the private constructor, so both of its fields are null.
	public static final RfcConstructor<JReceiveControlTransition> SEED = new JReceiveControlTransition();
	
	/** Composite type definition for RFC data transfer. */
	private static final RFCType<?>[] COMPOSITE_TYPES = 
	{
		Acc_String.getRfcType(),    /*empStrFromState;*/        
		Acc_String.getRfcType()    /*empStrToState;*/
	};

	public static final RFCType<JReceiveControlTransition> RFC_TYPE = RFCType.createCompType(COMPOSITE_TYPES, SEED);
	
	private final Acc_String fromState;     // String of Process State Type Name
	private final Acc_String toState;       // String of Process State Type Name
								
	
	
	/**
	 * Construct a JReceiveControlTransition --- used as seed
	 */
	private JReceiveControlTransition()
	{
		// With null fields, getFromState, getToState and toString would throw NullPointerException
		// on this instance; those methods need objects built with non-null values.
		this(null, null);
	}

	public JReceiveControlTransition(Acc_String fromState, Acc_String toState)
	{
		this.fromState = fromState;
		this.toState = toState;
	}
	
	
	public String getFromState()
	{
		return fromState.getValue();
	}	
			
	public String getToState()
	{
		return toState.getValue();
	}
	

	
	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException 
	{
		write(out, new Acc_Object[] {fromState, toState});
	}
	
	@Override
	public JReceiveControlTransition createfromRFC(PushbackInputStream in) throws CcmIOException 
	{
		Acc_Object[] fields = read(in, new RfcConstructor[] {Acc_String.SEED, Acc_String.SEED});
	    
		// Position 0 becomes fromState and position 1 becomes toState, mirroring the order used by
		// COMPOSITE_TYPES and writetoRFC.
		return new JReceiveControlTransition((Acc_String) fields[0], (Acc_String)fields[1]);
	}
		
	
	
	
	@Override
	public RFCType<JReceiveControlTransition> getType()
	{
		return RFC_TYPE;
	}
	
	@Override
	public String toString()
	{
		// For fromState "A" and toState "B" this yields From state: A, To state:B.
		return "From state: " + fromState.getValue() + ", To state:" + toState.getValue();
	}

	@Override
	public Class<JReceiveControlTransition> getTargetClass() 
	{
		return JReceiveControlTransition.class;
	}
	
	@Override
	public JReceiveControlTransition getUninitializedValue() {
		return new JReceiveControlTransition();
	}
	
}
