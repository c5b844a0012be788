/*
 * Holds a named float attribute with base type "float". Equality and hashing both use Float's own
 * rules, so the two agree.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.helper.Attribute;

@Version("%full_filespec: AttributeFloat.java,1:java:J#1 %")
public class AttributeFloat extends Attribute {

	private static final long serialVersionUID = 1L;

	private final float value;

	public AttributeFloat(final String name, final String subtype, final float value) {
		super(name, subtype);
		this.value = value;
	}

	@Override
	public String getBaseType() {
		return "float";
	}

	@Override
	public boolean equals(Object obj) {
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof AttributeFloat))
			return false;
		AttributeFloat other = (AttributeFloat)obj;
		// Float.compare makes NaN equal to NaN and 0.0f unequal to -0.0f, unlike ==. This matches
		// Float.hashCode below.
		return Float.compare(other.value, this.value) == 0;
	}

	@Override
	public int hashCode() {
		return Float.hashCode(value);
	}

	public float getFloatValue() {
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
