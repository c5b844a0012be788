/*
 * Holds a sequence of Acc_Generic wrappers, each around an arbitrary Acc_Object, and moves it to
 * and from an RFC stream as an array. The constructors wrap caller objects one by one. getValue
 * later recovers a typed value from one slot using a seed supplied by the caller, who must know
 * which type sits at that index.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JGen_Array.java,11:java:J#1 %")
public class JGen_Array extends Acc_Array<Acc_Generic> implements RfcConstructor<JGen_Array> {

    public static final RfcConstructor<JGen_Array> SEED = 
                new JGen_Array();

    public static final RFCType<JGen_Array> RFC_TYPE =
                RFCType.createArrayType(Acc_Generic.getRfcType(), SEED);

    private Acc_Generic[] elements;

    public JGen_Array() {
	super(Acc_Generic.getRfcType());
    }

    /**
     * Builds a new wrapper array of the same length, so the caller's array is not retained; a null
     * array throws NullPointerException on length.
     */
    public JGen_Array(Acc_Object[] objects) {
	this();
	elements = new Acc_Generic[objects.length];
	for (int i = 0; i < objects.length; i++) {
	    elements[i] = new Acc_Generic(objects[i]);
	}
    }

    public JGen_Array(RFC_Argument[] objects) {
	this();
	elements = new Acc_Generic[objects.length];
	for (int i = 0; i < objects.length; i++) {
	    // Each argument must be an Acc_Object; any other RFC_Argument throws ClassCastException
	    // here.
	    elements[i] = new Acc_Generic((Acc_Object)objects[i]);
	}
    }

    /**
     * An index outside 0 to length()-1 throws ArrayIndexOutOfBoundsException.
     */
    public <T extends Acc_Object> T getValue(int index, RfcConstructor<T> seed)
								throws CcmIOException {
	return elements[index].getValue(seed);
    }

    /**
     * Returns a boxed Integer and throws NullPointerException when elements was never set, as on
     * SEED.
     */
    public Integer length() {
	return elements.length;
    }

    public void writetoRFC(OutputStream output) throws CcmIOException {
	write(output, elements);
    }

    public JGen_Array createfromRFC(PushbackInputStream input)
                                        throws CcmIOException {
                JGen_Array obj = new JGen_Array();
                // Fills a fresh instance, so the shared SEED keeps null elements.
                obj.elements = obj.read(input,Acc_Generic.SEED);
                return obj;
    }

    @Override
    public String toString() {
	// Each element is followed by a space, so two elements a and b give "JGen_Array elements = a b
	// " with a trailing space.
	StringBuffer output = new StringBuffer().append("JGen_Array elements = ");
	for (int i = 0; i < elements.length; i++) {
	    output.append(elements[i]).append(" ");
	}
	return output.toString();
    }

    public Class<JGen_Array> getTargetClass() {
	return JGen_Array.class;
    }

    @Override
    public RFCType<JGen_Array> getType() {
	return RFC_TYPE;
    }

    public JGen_Array getUninitializedValue() {
	return new JGen_Array();
    }
}
