package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.objectapi.exception.MissingAttributeException;

import java.util.Map;

/**
 * Utility methods for dealing with attributes
 * 
 *
 */
@Version ("%full_filespec: AttributeUtils.java,BJ#8:java:J#1 %")
public final class AttributeUtils {

    // Only static helpers; no instances.
    private AttributeUtils() {}
    
    /**
     * Return the <tt>String</tt> value of the given attribute if it is found in the <tt>attributeMap</tt>. If the
     * attribute is missing, a <tt>MissingAttributeException</tt> is thrown.
     * 
     * @throws MissingAttributeException
     */
    public static String getRequiredString(String attributeName, Map<String, Attribute> attributeMap)
                                                                                          throws MissingAttributeException {

        // A null here covers both an absent key and an attribute whose value is null; both are
        // reported as missing.
        String attributeValue = getOptionalString(attributeName, attributeMap);

        if (attributeValue == null) {
            CcmError ccmError = new CcmError(
                                             ProductAPIErrors.MISSING_REQUIRED_ATTRIBUTE, new String[] { attributeName },
                                             null, null);
            MissingAttributeException missingAttributeException = new MissingAttributeException(ccmError);
            throw missingAttributeException;
        }
        
        return attributeValue;
    }

    /**
     * Return the <tt>String</tt> value of the given attribute if it is found in the <tt>attributeMap</tt>.
     */
    public static String getOptionalString(String attributeName, Map<String, Attribute> attributeMap) {
        // The map must not be null. The lookup is by exact name.
        Attribute attribute = attributeMap.get(attributeName);
        if (attribute == null) {
            return null;
        }
        
        // Throws ClassCastException if getValue() returns anything but a String or null.
        String stringAttributeValue = (String) attribute.getValue();
        return stringAttributeValue;
    }
    
    /**
     * Return the <tt>boolean</tt> value of the given attribute if it is found in the <tt>attributeMap</tt>. If the
     * attribute is missing, a <tt>MissingAttributeException</tt> is thrown.
     * 
     * @throws MissingAttributeException
     */
    public static Boolean getRequiredBooleanObject(String attributeName, Map<String, Attribute> attributeMap)
                                                                                          throws MissingAttributeException {

        Boolean attributeValue = getOptionalBooleanObject(attributeName, attributeMap);

        // As with strings, a present attribute with a null value counts as missing.
        if (attributeValue == null) {
            CcmError ccmError = new CcmError(
                    ProductAPIErrors.MISSING_REQUIRED_ATTRIBUTE, new String[] { attributeName },
                    null, null);
            MissingAttributeException missingAttributeException = new MissingAttributeException(ccmError);
            throw missingAttributeException;
        }
        
        return attributeValue;
    }

    /**
     * Return the <tt>Boolean</tt> value of the given attribute if it is found in the <tt>attributeMap</tt>.
     */
    public static Boolean getOptionalBooleanObject(String attributeName, Map<String, Attribute> attributeMap) {
        Attribute attribute = attributeMap.get(attributeName);
        if (attribute == null) {
            return null;
        }
        
        // Throws ClassCastException if getValue() returns anything but a Boolean or null.
        Boolean booleanAttributeValue= (Boolean) attribute.getValue();
        return booleanAttributeValue;
    }
    
    // attrType must not be null. A non-null value always returns value.toString(), whatever the
    // type. A null value becomes the type's default: "false" for boolean and upboolean, "0" for
    // integer, "0.0" for float, and "" for every other type, including unknown ones.
    public static String validateAttributeValue(Object value, String attrType) {
	      if (attrType.equals(Attribute.BOOLEAN_BASE_TYPE)
	    		    || attrType.equals(Attribute.UP_BOOLEAN_TYPE)) {
    	  return (value == null) ? String.valueOf(false) : value.toString();
		} if (attrType.equals(Attribute.INTEGER_BASE_TYPE)) {
    	  return (value == null) ? String.valueOf(0) : value.toString();
		} else if (attrType.equals(Attribute.FLOAT_BASE_TYPE)) {
	      return (value == null) ? String.valueOf(0.0f) : value.toString();
		} else if (attrType.equals(Attribute.STRING_BASE_TYPE)
			|| attrType.equals(Attribute.TEXT_BASE_TYPE)) {
		  return (value == null) ? "" : value.toString();
		}
	      //empty string if value does not conform to supported types
		  return (value == null) ? "" : value.toString();
	}
}
