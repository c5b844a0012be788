/*
 * Prints the full information record for one type definition. The record layout is read from a
 * preference and turned into default format options. Numbering, the separator and the null-value
 * text are then overridden before the definition is wrapped in a TypeDefinitionInfo and formatted.
 * Lookup and formatting errors are both reported through the parsed command.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;

import java.util.Arrays;

@Version("%full_filespec: TypeShowCommandExecutor.java,UJ#2:java:BJ#1 %")
class TypeShowCommandExecutor extends AbstractType implements CommandExecutor
{

	/* (non-Javadoc)
	 * @see com.torlavex.cm.cli.command.CommandExecutor#executeCommand(com.torlavex.cm.cli.parser.ParsedCommand)
	 */
	@Override
	public void executeCommand(ParsedCommand command) throws FailedCommandException
	{
		try
		{
			String detailsFormat = PreferencesManager
					.getProperty("ccm.cli.typedef.show.information.format");
			// The preference value is the format string itself, and it is handed to the factory
			// together with the command.
			FormatOptions formatOptions = new FormatOptionsFactory().getDefaultFormatOptions(
					command, detailsFormat);
			// Reset a few options as we don't want them in output
			formatOptions.setNumbered(false).setSeparator('|')
					.setNullValueString("");
			DataFormatter formatter = new DataFormatter(formatOptions);
			// A single-element list is formatted, so exactly one record is printed for the
			// requested type.
			command
					.getClientOut()
					.print(formatter
							.getFormattedData(Arrays.asList(new TypeDefinitionInfo(
									getTypeDefinition(command)))));
		}
		catch (CcmException e)
		{
			command.reportError(e);
		}
		catch (PropertyFetchException e)
		{
			command.reportError(e);
		}
	}
}
