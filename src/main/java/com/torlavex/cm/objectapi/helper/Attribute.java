package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.AttributeBinary;
import com.torlavex.cm.internal.objectapi.AttributeBoolean;
import com.torlavex.cm.internal.objectapi.AttributeFloat;
import com.torlavex.cm.internal.objectapi.AttributeInteger;
import com.torlavex.cm.internal.objectapi.AttributeString;
import com.torlavex.cm.internal.objectapi.AttributeText;
import com.torlavex.cm.internal.objectapi.AttributeTime;

import java.io.Serializable;
import java.util.Date;

/**
 * Base class for attributes.
 * 
 */
@Version("%full_filespec: Attribute.java,BJ#50:java:J#1 %")
public abstract class Attribute implements Serializable {			
    /**
     * Attribute object type.
     */
    public static final String STRING_BASE_TYPE = "string";
    /**
     * Attribute object type.
     */
    public static final String UPSTRING_TYPE = "upstring";
    /**
     * Attribute object type.
     */
    public static final String INTEGER_BASE_TYPE = "integer";
    /**
     * Attribute object type.
     */
    public static final String BOOLEAN_BASE_TYPE = "boolean";
    /**
     * Attribute object type.
     */
    public static final String UP_BOOLEAN_TYPE = "upboolean";
    /**
     * Attribute object type.
     */
    public static final String TIME_BASE_TYPE = "time";
    /**
     * Attribute object type.
     */
    public static final String BINARY_TYPE = "binary";
    
    /**
     * Attribute object type.
     */
    public static final String FLOAT_BASE_TYPE = "float";
    /**
     * Attribute object type.
     */
    public static final String TEXT_BASE_TYPE = "text";
	/**
	 * Attribute object type.
	 */
	public static final String UPTEXT_TYPE = "uptext";
	/**
	 * Never null: the constructor rejects null before assigning.
	 */
	private final String name;
	private final String type;
	
	/**
	 * Rejecting null here is what lets equals and hashCode use name and type without null checks.
	 */
	protected Attribute (String attributeName, String attributeDefType) {
		if (null == attributeName) {
			throw new NullPointerException ("null attribute name");
		}
		
		if (null == attributeDefType) {
			throw new NullPointerException ("null attribute type");
		}		
		
		name	= attributeName;
		type	= attributeDefType;			
	}	
	
    /**
     * Build attribute instance either AttributeText, AttributeString or
     * AttributeBinary object based on the attribute type.
     * 
     * @param attributeName
     *            name of attribute
     * @param attributeType
     *            type of attribute
     * @param value
     *            value of attribute
     */
    public static Attribute buildAttribute(String attributeName,
        String attributeType, String value) {
        Attribute attribute = null;
        // attributeType must not be null, since equals is called on it. Only "text" and "uptext"
        // give AttributeText. Every other type name, including "integer" or "boolean", falls
        // through to AttributeString with the raw value.
        if (attributeType.equals(TEXT_BASE_TYPE)
            || attributeType.equals(UPTEXT_TYPE)) {
            attribute = new AttributeText(attributeName, attributeType, value);
        } else {

            if (attributeType.equals(BINARY_TYPE)) {
                // A null binary value becomes an empty array, while the text and string branches
                // pass null through unchanged.
                if (value == null) {
                    attribute = new AttributeBinary(
                        attributeName, attributeType, new byte[0]);
                } else {
                    // getBytes() uses the JVM's default charset, so the bytes for non-ASCII text
                    // depend on the platform.
                    attribute = new AttributeBinary(
                        attributeName, attributeType, value.getBytes());
                }
            } else {
                attribute = new AttributeString(
                    attributeName, attributeType, value);
            }
        }
        return attribute;
    }

	/**
     * Build an AttributeInteger instance.
     * 
     * @param attributeName
     *            name of attribute
     * @param attributeType
     *            type of attribute
     * @param value
     *            value of attribute
     */
    public static Attribute buildAttribute(String attributeName, String attributeType, int value) {
        Attribute attribute = new AttributeInteger(
            attributeName, attributeType, value);

        return attribute;
    }

    /**
     * Build an AttributeTime instance; a null value becomes the epoch.
     * 
     * @param attributeName
     *            name of attribute
     * @param attributeType
     *            type of attribute
     * @param value
     *            value of attribute
     */
    public static Attribute buildAttribute(String attributeName,
        String attributeType, Date value) {
        Attribute attribute = new AttributeTime(
            attributeName, attributeType, value == null ? new Date(0) : value);
        return attribute;
    }

    /**
     * Build an AttributeBinary instance.
     * 
     * @param attributeName
     *            name of attribute
     * @param attributeType
     *            type of attribute
     * @param value
     *            value of attribute
     */
    public static Attribute buildAttribute(String attributeName,
        String attributeType, byte[] value) {
        Attribute attribute = new AttributeBinary(
            attributeName, attributeType, value);
        return attribute;
    }

    /**
     * Build an AttributeBoolean instance.
     * 
     * @param attributeName
     *            name of attribute
     * @param attributeType
     *            type of attribute
     * @param value
     *            value of attribute
     */
    public static Attribute buildAttribute(String attributeName,
        String attributeType, boolean value) {
        Attribute attribute = new AttributeBoolean(
            attributeName, attributeType, value);
        return attribute;
    }

    /**
     * Build an AttributeFloat instance.
     * 
     * @param attributeName
     *            name of attribute
     * @param attributeType
     *            type of attribute
     * @param value
     *            value of attribute
     */
    public static Attribute buildAttribute(String attributeName,
        String attributeType, float value) {
        Attribute attribute = new AttributeFloat(
        	attributeName, attributeType, value);

        return attribute;
    }
	
	/**
	 * Get the name of the attribute.
	 */
	public String getName() {
		return name;
	}
		
    /**
     * Get the base type of the attribute.
     */
    public abstract String getBaseType ();
	
	/**
	 * Get the type of the attribute.
	 */
	public String getType () {
		return type;
	}
	
	/**
	 * Get the value of the attribute.
	 */
	abstract public Object getValue ();
	
    /**
     * Only name and type are compared. The value and the concrete subclass are ignored, so an
     * AttributeString and an AttributeText with the same name and type are equal, even with
     * different values. A Set of attributes keeps one entry per name and type pair.
     */
    @Override
    public boolean equals(Object object) {
        boolean isEqual = false;
        if (object instanceof Attribute) {
            Attribute attribute = (Attribute) object;
            if (name.equals(attribute.name)) {
                if (type.equals(attribute.type)) {
                    isEqual = true;
                }
            }
        }
        return isEqual;
    }
	
    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Built from name and type only, the same fields equals compares, so equal attributes hash
        // alike.
        int hashCode = 31 * name.hashCode() + type.hashCode();
        return hashCode;
    }
}
