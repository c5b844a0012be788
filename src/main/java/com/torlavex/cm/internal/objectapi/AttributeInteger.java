/*
 * Holds a named int attribute with base type "integer". Equality adds a value check to the
 * inherited one, and the hash uses only the value.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.helper.Attribute;

@Version("%full_filespec: AttributeInteger.java,1:java:J#1 %")
public class AttributeInteger extends Attribute {

	private static final long serialVersionUID = 1L;

	private final int value;

	public AttributeInteger(final String name, final String subtype, final int value) {
		super(name, subtype);
		this.value = value;
	}

	@Override
	public String getBaseType() {
		return "integer";
	}

	@Override
	public boolean equals(Object obj) {
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof AttributeInteger))
			return false;
		AttributeInteger other = (AttributeInteger)obj;
		return other.value == this.value;
	}

	@Override
	public int hashCode() {
		return Integer.hashCode(value);
	}

	public int getIntValue() {
		return value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}

	@Override
	public Object getValue() {
		// The int is boxed into an Integer here, so callers comparing returned Objects must use
		// equals, not ==.
		return value;
	}

}
