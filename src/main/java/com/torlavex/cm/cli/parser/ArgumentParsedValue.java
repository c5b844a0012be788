/*
 * Builds the message text and the error object reported when a positional argument's value is
 * invalid, naming the argument by its value definition's name.
 */
package com.torlavex.cm.cli.parser;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliErrorDef;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.commons.Platform;
import com.torlavex.cm.errorapi.CcmError;

@Version("%full_filespec: ArgumentParsedValue.java,11:java:UJ#1 %")
public class ArgumentParsedValue extends ParsedValueWithOriginal
{
	public ArgumentParsedValue(String originalValue, ValueDefinition valueDefinition)
	{
		super(originalValue, valueDefinition);
	}
	
	@Override
	public String getValueErrorMessage(Platform p, String detailedMessage, String message)
	{
		StringBuilder sb = new StringBuilder();
		// A detailed message, when given, replaces the typed value in the text.
		String invalidValue = (detailedMessage == null ? getOriginalValue() : detailedMessage);
		sb.append(CliUtils.getResource("INVALID_ARGUMENT_VALUE",
                invalidValue, getValueDefinition().getName()));
        // Any extra explanation goes on its own line after the main message.
        if (message != null)
        {
            sb.append('\n').append(message);
        }
        return sb.toString();
	}

	/**
	 * Returns the error "The value {value} for the {argument} argument is not valid.", with the
	 * message as its description.
	 */
	@Override
	public CcmError getValueError(ParsedCommand command, String value, String message)
	{
		// A null value falls back to the original typed text, and a null message becomes an empty
		// description.
		return new CcmError(CliErrorDef.INVALID_ARGUMENT_VALUE,
				new String[] { value == null ? getOriginalValue() : value, getValueDefinition().getName() },
				new String[] { message == null ? "" : message }, null);
	}
}
