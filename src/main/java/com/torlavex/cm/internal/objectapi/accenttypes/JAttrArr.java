/*
 * Wraps an array of JAttribute as an RFC array type, with JAttribute.RFC_TYPE as the element type.
 * Values come in through the array constructor or createfromRFC. They leave through getValue,
 * writetoRFC and toString.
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

@Version("%full_filespec: JAttrArr.java,BJ#9.1.4:java:J#1 %")
public class JAttrArr extends Acc_Array<JAttribute> implements RfcConstructor<JAttrArr> {
	
	public static final RfcConstructor<JAttrArr> SEED = new JAttrArr();
	public static final RFCType<JAttrArr> RFC_TYPE = RFCType.createArrayType(JAttribute.RFC_TYPE,SEED);
	
	/**
	 * Null after the no-argument constructor until the array constructor or createfromRFC sets it.
	 */
	private JAttribute[] elements;
	
	public JAttrArr(){
		super(JAttribute.RFC_TYPE);
	}

	public JAttrArr(JAttribute[] elements){
		this();
		// The array is cloned here and again in getValue, so callers cannot change the stored
		// slots, although the JAttribute objects themselves are shared.
		this.elements = elements.clone();
	}
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.jrfc.types.Acc_Object#getType()
	 */
	@Override
	public RFCType<JAttrArr> getType() {
		return RFC_TYPE;
	}

	public JAttribute [] getValue(){
		return elements.clone();
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.jrfc.RfcWriteable#writetoRFC(java.io.OutputStream)
	 */
	@Override
	public void writetoRFC(OutputStream os) throws CcmIOException {
		write(os, elements);
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.jrfc.RfcConstructor#createfromRFC(java.io.PushbackInputStream)
	 */
	@Override
	public JAttrArr createfromRFC(PushbackInputStream is) throws CcmIOException {
		JAttrArr newtype = new JAttrArr();
		// The decoded array is stored directly, without a clone, since no caller holds a reference
		// to it yet.
		newtype.elements = newtype.read(is, JAttribute.SEED);
		return newtype;
	}
	
	
	@Override
	public String toString(){
		return Arrays.asList(elements).toString();
	}

	
	@Override
	public Class<JAttrArr> getTargetClass() {
		return JAttrArr.class;
	}

	@Override
	public JAttrArr getUninitializedValue() {
		return new JAttrArr();
	}

	
}
