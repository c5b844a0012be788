package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;

/**
 * Represents a command line parameter whose identifier and value make up a CLI subcommand (as opposed
 * to a CLI option).  Subcommand options are always mandatory.
 */
@Version("%full_filespec: SubcommandOptionDefinition.java,J#3:java:UJ#1 %")
class SubcommandOptionDefinition extends AbstractOptionDefinition
{
	public SubcommandOptionDefinition(String optionIdentifier, IdentifierNamesTable identifierNamesTable)
	{
		super(optionIdentifier, identifierNamesTable);
	}
	
	/**
	 * Always reports mandatory, whatever the identifier or its table say.
	 */
	@Override
	public boolean isMandatory()
	{
		return true;
	}

	@Override
	public String toString()
	{
		StringBuffer result = new StringBuffer("SubcommandOptionDefinition(");
		result.append("identifier=" + getOptionIdentifier());
		// The value is printed only when the option takes one.
		if (takesValue())
		{
			result.append(",value=");
			result.append(super.getValue().toString());
		}
		result.append(")");
		return result.toString();
	}
}
