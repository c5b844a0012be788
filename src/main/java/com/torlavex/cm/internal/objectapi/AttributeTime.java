/*
 * Holds a named, subtyped attribute whose value is a Date, with base type "time". Because Date is
 * mutable, the value is cloned when built and on every read, so no caller can shift the stored
 * instant.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Date;

@Version("%full_filespec: AttributeTime.java,23:java:J#1 %")
public class AttributeTime extends Attribute {

	private static final long serialVersionUID = 1L;

	private final Date value;

	public AttributeTime(final String name, final String subtype, final Date value) {
		super(name, subtype);
		//Date isn't immutable, so copy it (see AttributeBinary)
		this.value = (Date)value.clone();
	}

	@Override
	public boolean equals(final Object obj) {
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof AttributeTime))
			return false;
		final AttributeTime other = (AttributeTime)obj;
		// Date.equals compares millisecond instants, so two separately built attributes with the
		// same time and equal inherited fields are equal.
		return other.value.equals(this.value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	public Date getTimeValue() {
		// getValue also goes through this copy.
		return (Date)this.value.clone();
	}

	@Override
	public String toString() {
		// Date.toString formats in the default time zone, so this text can differ between
		// machines.
		return value.toString();
	}

	@Override
	public Object getValue() {
		return getTimeValue();
	}

	@Override
	public String getBaseType() {
		return "time";
	}

}
