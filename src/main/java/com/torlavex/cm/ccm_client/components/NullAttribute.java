package com.torlavex.cm.ccm_client.components;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.helper.Attribute;

/**
 * Placeholder attribute used when the model value is null. Its type is always
 * string and its value is always {@value #NULL_VALUE_STRING}.
 */
@Version("%full_filespec: NullAttribute.java,12:java:J#1 %")
public class NullAttribute extends Attribute {

	private static final String NULL_VALUE_STRING = "<NULL>";
	
	/**
	 * Create a null attribute with the specified name. The type will always be string.
	 * @param name the name for the NULL Attribute
	 */
	public NullAttribute(String name) {
		// The base type is fixed to "string" whatever attribute it replaces.
		super(name, "string");
	}

	@Override
	public String toString() {
		return NULL_VALUE_STRING;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Every NullAttribute equals every other, whatever its name. The constant hashCode below
		// stays consistent with this.
		return obj instanceof NullAttribute;
	}
	
	@Override
	public int hashCode() {
		return 17;
	}
	/**
	 * Attribute is always "string".
	 */
	@Override
	public String getBaseType() {
		return "string";
	}

	/**
	 * Attribute value is always {@value #NULL_VALUE_STRING}
	 */
	@Override
	public Object getValue() {
		return NULL_VALUE_STRING;
	}
}
