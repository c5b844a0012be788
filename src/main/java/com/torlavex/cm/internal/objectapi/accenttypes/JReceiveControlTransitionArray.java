/*
 * Wraps an array of JReceiveControlTransition values so it can travel over RFC as one array type.
 * The SEED instance, holding an empty array, acts as the factory that RFC_TYPE is built from.
 * createfromRFC reads the elements with the inherited read, using the element type's SEED, and
 * wraps them in a new instance. writetoRFC writes them back with the inherited write. Arrays are
 * cloned on the way in and out, so a caller's array and the held array are distinct, though the
 * elements themselves are shared.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.util.Arrays;

@Version ("%full_filespec: JReceiveControlTransitionArray.java,3:java:BJ#1 %")
public class JReceiveControlTransitionArray extends
		Acc_Array<JReceiveControlTransition> implements RfcConstructor<JReceiveControlTransitionArray>{
	// SEED must be declared before RFC_TYPE: static fields initialize in text order, so with the
	// two swapped, createArrayType would receive a null SEED.
	public static final RfcConstructor<JReceiveControlTransitionArray> SEED = 
		new JReceiveControlTransitionArray();
	public static final RFCType<JReceiveControlTransitionArray> RFC_TYPE =  RFCType.createArrayType(JReceiveControlTransition.RFC_TYPE, SEED); 
	
	private final JReceiveControlTransition[] elements;
	
	private JReceiveControlTransitionArray() {
		super(JReceiveControlTransition.RFC_TYPE);
		// An empty array rather than null, so toString and getElements on SEED or an uninitialized
		// value return "[]" and an empty array instead of failing.
		this.elements = new JReceiveControlTransition[0]; 
	}
	
	public JReceiveControlTransitionArray(JReceiveControlTransition[] elements) {
		super(JReceiveControlTransition.RFC_TYPE);
		// Array clone is shallow; a null argument throws NullPointerException here.
		this.elements = elements.clone(); 
	}
	
	
	@Override
	public void writetoRFC(OutputStream os) 
	throws CcmIOException {
	    write(os, elements);
	  }
	
	@Override
	public JReceiveControlTransitionArray createfromRFC(PushbackInputStream is)
		throws CcmIOException {
		// Each element is built through JReceiveControlTransition.SEED; the new instance clones
		// the returned array once more.
		JReceiveControlTransition[] elements = read(is,
		          JReceiveControlTransition.SEED);
		    return new JReceiveControlTransitionArray(elements);
	}
	
	public JReceiveControlTransition[] getElements() {
	    return elements.clone();
	}
	
	@Override
	public String toString() {
		// Prints the elements in order, for example "[a, b]" for two elements, or "[]" when empty.
		return Arrays.asList(elements).toString();
	}

	@Override
	public Class<JReceiveControlTransitionArray> getTargetClass() {
		return JReceiveControlTransitionArray.class;
	}
	
	@Override
	public RFCType<JReceiveControlTransitionArray> getType() {
	    return RFC_TYPE;
	  }

	@Override
	public JReceiveControlTransitionArray getUninitializedValue() {
		return new JReceiveControlTransitionArray();
	}
}
