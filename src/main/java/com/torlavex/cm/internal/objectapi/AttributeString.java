/*
 * Holds a named, subtyped attribute whose value is a String, with base type "string"; toString,
 * getValue and getStringValue all return that same stored text.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.helper.Attribute;

@Version("%full_filespec: AttributeString.java,21:java:J#1 %")
public class AttributeString extends Attribute {

	private static final long serialVersionUID = 1L;

	private final String value;

	public AttributeString(final String name, final String subtype, final String value) {
		super(name, subtype);
		this.value = value;
	}

	@Override
	public String getBaseType() {
		return "string";
	}

	@Override
	public boolean equals(Object obj) {
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof AttributeString))
			return false;
		AttributeString other = (AttributeString)obj;
		// Reached only after the inherited check and the type check pass, so equality needs both
		// equal inherited fields and exactly equal text.
		return other.value.equals(this.value);
	}

	@Override
	public int hashCode() {
		// Uses only the text, which equals also requires, so equal attributes get equal codes.
		return value.hashCode();
	}

	public String getStringValue() {
		return value;
	}

	@Override
	public String toString() {
		return value;
	}

	@Override
	public Object getValue() {
		return value;
	}

}
