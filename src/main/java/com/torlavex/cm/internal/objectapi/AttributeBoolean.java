/*
 * Holds a named boolean attribute with base type "boolean". Equality and hashing use the value,
 * which is available as a primitive and as a boxed Boolean.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.helper.Attribute;

@Version("%full_filespec: AttributeBoolean.java,1:java:J#1 %")
public class AttributeBoolean extends Attribute {

	private static final long serialVersionUID = 1L;

	private final boolean value;

	public AttributeBoolean(final String name, final String subtype, final boolean value) {
		super(name, subtype);
		this.value = value;
	}

	@Override
	public String getBaseType() {
		return "boolean";
	}

	@Override
	public boolean equals(Object obj) {
		// The inherited comparison runs first, so two attributes match only if it agrees and both
		// values are equal. The hash uses only the value, so equal attributes still share it.
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof AttributeBoolean))
			return false;
		AttributeBoolean other = (AttributeBoolean)obj;
		return other.value == this.value;
	}

	@Override
	public int hashCode() {
		return Boolean.hashCode(value);
	}

	public boolean getBooleanValue() {
		return value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}

	@Override
	public Object getValue() {
		return value;
	}

}
