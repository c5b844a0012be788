/*
 * Holds one attribute as three RFC values (two strings for its type and base type, plus a generic
 * value) and moves them to and from an RFC stream as a composite. COMPOSITE_TYPES, memberSeeds and
 * writetoRFC list the members in the same order, and the casts in readfromRFC rely on that order.
 * createfromRFC on SEED makes an empty instance and fills it through readfromRFC. toString shows
 * only the generic value.
 */
package com.torlavex.cm.internal.objectapi.accenttypes;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.jrfc.RfcConstructor;
import com.torlavex.cm.jrfc.types.Acc_Composite;
import com.torlavex.cm.jrfc.types.Acc_Generic;
import com.torlavex.cm.jrfc.types.Acc_Object;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.RFCType;

import java.io.OutputStream;
import java.io.PushbackInputStream;

@Version("%full_filespec: JAttribute.java,BJ#11.1.5:java:J#1 %")
public class JAttribute extends Acc_Composite implements RfcConstructor<JAttribute>{
	

	/**
	 * Declared first so that RFC_TYPE, initialized later in textual order, receives a non-null
	 * seed.
	 */
	public static final RfcConstructor<JAttribute> SEED = new JAttribute();
	
    private static final RFCType<?>[] COMPOSITE_TYPES
                ={Acc_String.getRfcType(),
                  Acc_String.getRfcType(),
                  Acc_Generic.getRfcType()};
    /**
     * Decoding seeds in the same order as COMPOSITE_TYPES; index 2 yields the Acc_Generic.
     */
    private static RfcConstructor<?>[] memberSeeds ={
    	Acc_String.SEED,
    	Acc_String.SEED,
    	Acc_Generic.SEED
    };
    
    public static final RFCType<JAttribute> RFC_TYPE 
        = RFCType.createCompType(COMPOSITE_TYPES, SEED);

	
    private Acc_String  attrType;
	private Acc_String  baseAttrType;
	private Acc_Generic attribute;
	
	private JAttribute(){};
	
	/**
	 * Copies the three references, so the new instance shares its member objects with the source.
	 */
	public JAttribute(JAttribute attribute){
		this.attrType = attribute.attrType;
		this.baseAttrType = attribute.baseAttrType;
		this.attribute      = attribute.attribute;
	}
	

	public JAttribute(Acc_String attrType, Acc_String baseAttrType,Acc_Generic attribute){
		this.attrType = attrType;
		this.baseAttrType = baseAttrType;
		this.attribute      = attribute;
	}

	
	
	/* (non-Javadoc)
	 * @see com.torlavex.cm.jrfc.types.Acc_Object#getType()
	 */
	@Override
	public RFCType<JAttribute> getType() {
		return RFC_TYPE;
	}
	
	
	/**
	 * True when the base attribute type's string is empty; throws NullPointerException if
	 * baseAttrType or its value is null.
	 */
	public boolean isNull(){
		return baseAttrType.getValue().equals("");
	}
	

	/* (non-Javadoc)
	 * @see com.torlavex.cm.jrfc.RfcWriteable#writetoRFC(java.io.OutputStream)
	 */
	@Override
	public void writetoRFC(OutputStream os) throws CcmIOException {
		write(os, new Acc_Object[] 
		                        { attrType,
		                          baseAttrType,
		                          attribute });
	}

	@SuppressWarnings("unchecked")
	public void readfromRFC(PushbackInputStream is) throws CcmIOException {
		// o holds one entry per seed, in memberSeeds order.
		Acc_Object[] o = read(is, memberSeeds);   

		attrType      	= (Acc_String)o[0];    
		baseAttrType  	= (Acc_String)o[1];    
		attribute     	= (Acc_Generic)o[2];
		
	}
	
	@Override
	public JAttribute createfromRFC(PushbackInputStream is) throws CcmIOException {
		JAttribute newtype = new JAttribute();
		newtype.readfromRFC(is);
		return newtype;
	}

	
	/**
	 * Delegates to the generic value, so two attributes with equal values but different types
	 * print the same.
	 */
	@Override
	public  String toString() {
		return attribute.toString();
	}


	@Override
	public Class<JAttribute> getTargetClass() {
		return JAttribute.class;
	}
	

	@Override
	public JAttribute getUninitializedValue() {
		return new JAttribute();
	}

	/**
	 * Gets the attrType.
	 * @return Value of private field attrType.
	 */
	public Acc_String getAttrType() {
		return attrType;
	}

	/**
	 * Gets the baseAttrType.
	 * @return Value of private field baseAttrType.
	 */
	public Acc_String getBaseAttrType() {
		return baseAttrType;
	}

	/**
	 * Gets the attribute.
	 * @return Value of private field attribute.
	 */
	public Acc_Generic getAttribute() {
		return attribute;
	}

	


}
