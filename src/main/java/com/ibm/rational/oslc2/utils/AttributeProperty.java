package com.ibm.rational.oslc2.utils;

import com.torlavex.cm.annotations.Version;

/*
 * This is should be an immutable class.  If any attributes are included
 * make sure the are final and objects are immutable and subtypes
 * may override toString();
 */
@Version("%full_filespec: AttributeProperty.java,4:java:J#2 %")
public class AttributeProperty extends RestProperty {

    /**
     * The value can be any JSON type.
     * (string; array; object; number; "true"; "false"; and "null").
     * Objects must be immutable 
     */
	private final Object value;
	
	/**
	 * The qualifiedName may include a prefix or it may be a full URI.
	 */
	public AttributeProperty(String localName, Object value) {
		// The value is stored as given, not copied.
		super(localName);
		this.value = value;
	}
	
	/**
     * The qualifiedName may include a prefix or it may be a full URI.
     */
    public AttributeProperty(String prefix, String localName, Object value) {
        super(prefix, localName);
        this.value = value;
    }

	
	/**
	 * The value can be any JSON type.
	 * (string; array; object; number; "true"; "false"; and "null").
	 * Objects must be immutable 
	 */
	public Object value() {
		return(value);
	}
	
	/**
	 * Attributes are written only in the first pass, through visitAttribute.
	 */
	@Override
	public void acceptVisitor(RestPropertyVisitor visitor) {
		visitor.visitAttribute(this);		
	}

	/**
	 * The label pass writes nothing for attributes.
	 */
	@Override
	public void acceptVisitorLabel(RestPropertyVisitor visitor) {
		// attributes have no labels
		
	}
	
	
}
