/*
 * Implements the set command, choosing its action by how many arguments were given. With none, it
 * prints every option, sorted by name; with one, it prints that option's value; with two or more,
 * it sets the first argument's option to the second argument's value. All reads and writes go
 * through the session's OptionsManager.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.OptionsManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;

import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Executes the ccm cli set command.
 */
@Version("%full_filespec: SetCommandExecutor.java,UJ#15:java:UJ#1 %")
class SetCommandExecutor implements CommandExecutor
{
	public void executeCommand(ParsedCommand command) throws FailedCommandException
	{
		PrintStream clientOut = command.getClientOut();
		OptionsManager optionsManager = command.getCliContext().getOptionsManager();
		List arguments = command.getArguments();
		if (arguments.size() == 0)
		{
			clientOut.print(getFormattedData(optionsManager.getOptions(command)));
		}
		else if (arguments.size() == 1)
		{
			String name = (String)((ParsedValue)arguments.get(0)).getValidatedValue();
			String value = optionsManager.getValue(command, name);
			if (value == null)
			{
				// An option with no value is a command failure, not an empty line of output.
				throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getResource("VARIABLE_NOT_SET", name));
			}
			clientOut.println(value);
		}
		else
		{

			// Arguments after the second are ignored.
			optionsManager.setValue(command,
					(String)((ParsedValue)arguments.get(0)).getValidatedValue(),
					(String)((ParsedValue)arguments.get(1)).getValidatedValue());
		}
	}

	private String getFormattedData(Map<String, String> m)
	{
		List<String> keys = new ArrayList<String>(m.keySet());
		// The map's own order is not used, so sorting gives a stable alphabetical listing.
		Collections.sort(keys);

		StringBuffer buffer = new StringBuffer();
		for (String key : keys)
		{
			// Each entry fills SET_COMMAND_OUTPUT_FORMAT with {0} as the name and {1} as the
			// value. An empty map gives an empty string, so nothing is printed.
			buffer.append(MessageFormat.format(CliUtils.getResource("SET_COMMAND_OUTPUT_FORMAT"), key, m.get(key)));
			buffer.append("\n");
		}
		return buffer.toString();

	}

}
