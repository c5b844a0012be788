/*
 * Two dependency styles for make commands, kept as shared constants whose toString returns the
 * fixed label each was built with.
 */
package com.torlavex.cm.objectapi.make;

import com.torlavex.cm.annotations.Version;

import java.io.Serializable;

@Version("%full_filespec: ObjectMakeDependencyStyle.java,BJ#13:java:J#1 %")
public final class ObjectMakeDependencyStyle implements Serializable
{
	/**
	 * With no equals override, instances compare by reference, not by label.
	 */
	public static final ObjectMakeDependencyStyle C_PREPROCESSOR = new ObjectMakeDependencyStyle("C-Preprocessor");
	public static final ObjectMakeDependencyStyle PATTERN_BASED = new ObjectMakeDependencyStyle("Pattern-based");

	private static final long serialVersionUID = 1L;
	private final String style;

	private ObjectMakeDependencyStyle(String style)
	{
		this.style = style;
	}

	@Override
	public String toString()
	{
		return this.style;
	}
}
