/*
 * Holds a named String attribute with base type "text", compared by string content after the
 * inherited check.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.helper.Attribute;

@Version("%full_filespec: AttributeText.java,1:java:J#1 %")
public class AttributeText extends Attribute {

	private static final long serialVersionUID = 1L;

	private final String value;

	public AttributeText(final String name, final String subtype, final String value) {
		super(name, subtype);
		this.value = value;
	}

	@Override
	public String getBaseType() {
		return "text";
	}

	@Override
	public boolean equals(Object obj) {
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof AttributeText))
			return false;
		AttributeText other = (AttributeText)obj;
		return other.value.equals(this.value);
	}

	@Override
	public int hashCode() {
		// The hash uses only the text, so attributes that are equal always share it.
		return value.hashCode();
	}

	public String getStringValue() {
		return value;
	}

	@Override
	public String toString() {
		// Returns the stored string itself, so toString, getStringValue and getValue all yield the
		// same object.
		return value;
	}

	@Override
	public Object getValue() {
		return value;
	}

}
