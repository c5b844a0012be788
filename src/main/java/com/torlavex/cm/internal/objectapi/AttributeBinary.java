/*
 * Holds a named, subtyped attribute whose value is a byte array, with base type "binary". The
 * bytes are copied on the way in and on every read, so no caller shares the stored array, and
 * equality compares contents.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Arrays;

@Version("%full_filespec: AttributeBinary.java,BJ#21:java:J#1 %")
public class AttributeBinary extends Attribute {

	private static final long serialVersionUID = 1L;

	private final byte[] value;

	public AttributeBinary(final String name, final String subtype, final byte[] value) {
		super(name, subtype);
		// The clone keeps later changes to the caller's array from reaching this attribute; a null
		// array throws NullPointerException here.
		this.value = value.clone();
	}

	@Override
	public boolean equals(Object obj) {
		if (!super.equals(obj))
			return false;
		if (!(obj instanceof AttributeBinary))
			return false;
		AttributeBinary other = (AttributeBinary)obj;
		return Arrays.equals(value, other.value);
	}

	@Override
	public int hashCode() {
		// Sums each byte plus its index onto 1, e.g. bytes {2, -1} give 1 + (2+0) + (-1+1) = 3;
		// equal contents always give equal sums, matching Arrays.equals.
		int result = 1;
		for (int i = 0; i < value.length; i++)
			result += value[i] + i;
		return result;
	}

	@Override
	public String toString() {
		return "<binary data>"; //TODO element type and array notation perhaps
	}

	public byte[] getBinaryValue() {
		// A fresh copy each time, so changing the result cannot alter this attribute.
		return value.clone();
	}

	@Override
	public Object getValue() {
		return getBinaryValue();
	}

	@Override
	public String getBaseType() {
		return "binary";
	}

}
