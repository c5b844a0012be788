/*
 * Wraps an array of JObjectPathRelationship values as one RFC array value. SEED acts as the
 * factory: createfromRFC reads the elements through the inherited Acc_Array read, using the
 * element SEED, and stores them in a fresh instance. writetoRFC hands the stored array back to the
 * inherited write. RFC_TYPE is built from the element type and SEED, so SEED must be declared
 * first; static fields initialise in text order, and RFC_TYPE would otherwise receive null.
 */
package com.torlavex.cm.jrfc.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Array;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JObjectPathRelationshipArr.java,3.1.3:java:J#1 %")
public class JObjectPathRelationshipArr extends Acc_Array<JObjectPathRelationship> 
	                                    implements RfcConstructor<JObjectPathRelationshipArr>
{
	/**
	 * <code>SEED</code> is the instance used to construct values read from RFC.
	 */
	public static final RfcConstructor<JObjectPathRelationshipArr> SEED = new JObjectPathRelationshipArr();
	
	/**
	 * <code>RFC_TYPE</code> is the RFC array type of JObjectPathRelationship elements.
	 */
	public static final RFCType<JObjectPathRelationshipArr> RFC_TYPE = RFCType.createArrayType(JObjectPathRelationship.RFC_TYPE, SEED);
	
	/**
	 * Null after the no-argument constructor until the array constructor or createfromRFC sets it;
	 * getValue returns this same array reference.
	 */
	private JObjectPathRelationship[] elements;
	
	public JObjectPathRelationshipArr()
	{
		super(JObjectPathRelationship.RFC_TYPE);
	}

	public JObjectPathRelationshipArr(JObjectPathRelationship[] value)
	{
		this();
		this.elements = value;
	}
	
	@Override
	public RFCType<JObjectPathRelationshipArr> getType() {
		return RFC_TYPE;
	}
	
	public JObjectPathRelationship[] getValue() {
		return elements;
	}
	
	@Override
	public void writetoRFC(OutputStream out) throws CcmIOException {
		write(out, elements);
	}
	
	@Override
	public JObjectPathRelationshipArr createfromRFC(PushbackInputStream reader) throws CcmIOException {
		// A new instance is filled, so the receiver (SEED, for example) stays unchanged across
		// reads.
		JObjectPathRelationshipArr retVal = new JObjectPathRelationshipArr();
		retVal.elements = retVal.read(reader, JObjectPathRelationship.SEED);
		return retVal;
	}

	@Override
	public Class<JObjectPathRelationshipArr> getTargetClass() {
		return JObjectPathRelationshipArr.class;
	}
	
	@Override
	public JObjectPathRelationshipArr getUninitializedValue() {
		return new JObjectPathRelationshipArr();
	}
}
