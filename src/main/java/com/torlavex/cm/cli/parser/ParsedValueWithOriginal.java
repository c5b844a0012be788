/*
 * Adds to ParsedValue the raw text it was parsed from, which the constructor requires to be
 * non-null and which stays fixed afterwards.
 */
package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: ParsedValueWithOriginal.java,J#3:java:UJ#1 %")
public abstract class ParsedValueWithOriginal extends ParsedValue
{
	private String originalValue;
	
	public ParsedValueWithOriginal(String originalValue, ValueDefinition valueDefinition)
	{
		super(valueDefinition);
		if (originalValue == null)
			throw new IllegalArgumentException("null originalValue");
		this.originalValue = originalValue;
	}
	
	public String getOriginalValue()
	{
		return originalValue;
	}

}
