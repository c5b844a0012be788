/*
 * Lists, shows or defines command aliases held in the CLI session context, choosing the action by
 * argument count. With no arguments it prints every alias, and with one it prints that alias or
 * fails if it is undefined. With two the second argument is split into tokens by splitArgument,
 * and with more each extra argument becomes one token as given. Output for listing goes through
 * getFormattedAliasNameValue, which sorts by name.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;

import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Version("%full_filespec: AliasCommandExecutor.java,UJ#15:java:UJ#1 %")
class AliasCommandExecutor implements CommandExecutor
{
	/**
	 * Three alternatives: a double-quoted run, a single-quoted run, or a run of unquoted
	 * non-whitespace characters; quoted tokens keep their quote marks because the whole match is
	 * stored.
	 */
	private static final Pattern VALUE_FORMAT_PATTERN = Pattern.compile(
	"([" + "\"" + "][^" + "\"" + "]*[" + "\"" + "])|([']" + "[^']*['])|([^\\s^\"^'" + "]+)");

	private static final String ALIAS_VALUE_SEPARATOR = " ";

	public void executeCommand(final ParsedCommand command) throws FailedCommandException
    {
		CliSessionContext csc = command.getCliContext();
		List<ParsedValue> args = command.getArguments();
		PrintStream clientOut = command.getClientOut();

		if (args.size() == 0)
        {
			clientOut.print(getFormattedAliasNameValue(csc.getAllAliases()));
		}
        else if (args.size() == 1)
        {
			String aliasName =
                args.get(0).getValidatedValue().toString();
			List<String> aliasValue = csc.getAlias(aliasName);
			if (aliasValue == null)
            {
				// An unknown name is a command failure, not empty output.
				throw new FailedCommandException(CliError.ErrorCode.FAILED,
                    CliUtils.getResource("ALIAS_NOT_DEFINED", aliasName));
            }
			clientOut.print(getFormattedAliasNameValue(
                Collections.singletonMap(aliasName, aliasValue)));
		}
        else if (args.size() == 2)
        {
			String aliasName = args.get(0).getValidatedValue().toString();
			String aliasValue = args.get(1).getValidatedValue().toString();
			// A single value argument such as ls -l "my dir" becomes the tokens ls, -l and "my
			// dir".
			List<String> value = splitArgument(aliasValue);
			csc.setAlias(aliasName, value);
		}
        else
        {
			String aliasName = args.get(0).getValidatedValue().toString();
			// With three or more arguments the values are taken verbatim, with no splitting or
			// quote checking.
			List<ParsedValue> tmpList = args.subList(1, args.size());
			List<String> aliasValue = new ArrayList<String>();
			for (ParsedValue pv : tmpList)
            {
				String value = pv.getValidatedValue().toString();
				aliasValue.add(value);
			}
			csc.setAlias(aliasName, aliasValue);
		}
	}

	/**
	 * Walks the matches in order and tracks where the last one ended. Text between matches must be
	 * whitespace, and two matches may not touch. For example, a"b" matches a at 0 to 1, then "b"
	 * starts at 1, which equals the previous end, so it fails. For a "b the quote has no partner,
	 * b matches at 3, and the gap is a space and a quote, which trims to non-empty, so it fails.
	 * An empty string yields an empty list.
	 */
	private List<String> splitArgument(String arg) throws FailedCommandException
    {
		Matcher argformatMatcher = VALUE_FORMAT_PATTERN.matcher(arg);
		List<String> values = new ArrayList<String>();

		int argumentStartPosition = 0;
		int nextMatchingPosition = 0;
		while (argformatMatcher.find())
        {
			argumentStartPosition = argformatMatcher.start();
			// tokens must be separated by whitespace and nothing else
			if (argumentStartPosition != 0 && argumentStartPosition == nextMatchingPosition
                   || arg.substring(nextMatchingPosition, argumentStartPosition).trim().length() != 0)
            {
				throw new FailedCommandException(CliError.ErrorCode.FAILED,
                    CliUtils.getResource("ALIAS_VALUE_INVALID"));
			}
			values.add(argformatMatcher.group());
			nextMatchingPosition = argformatMatcher.end();
		}

		// Catches leftover non-whitespace after the last match, such as a trailing unmatched
		// quote.
		if (arg.substring(nextMatchingPosition).trim().length() != 0)
        {
			throw new FailedCommandException(CliError.ErrorCode.FAILED,
                CliUtils.getResource("ALIAS_VALUE_INVALID"));
		}

		return values;
	}

	/**
	 * Names are copied and sorted so the output order does not depend on the map's order. Each
	 * alias prints as one line, with its tokens joined by single spaces and passed to the
	 * ALIAS_COMMAND_OUTPUT_FORMAT resource.
	 */
	private String getFormattedAliasNameValue(Map<String, List<String>> aliases)
    {
		List<String> aliasNames = new ArrayList<String>(aliases.keySet());
		Collections.sort(aliasNames);
		StringBuffer output = new StringBuffer();
		for (String aliasName : aliasNames)
        {
			StringBuffer aliasValues = new StringBuffer();
			List<String> aliasValue = aliases.get(aliasName);
			for (String value: aliasValue)
            {
				if (aliasValues.length() > 0)
                {
					aliasValues.append(ALIAS_VALUE_SEPARATOR);
				}
				aliasValues.append(value);
			}
			output.append(MessageFormat.format(
                CliUtils.getResource("ALIAS_COMMAND_OUTPUT_FORMAT"), aliasName, aliasValues));
			output.append("\n");
		}
		return output.toString();
	}
}
