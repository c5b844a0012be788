/*
 * Prints a single property of a type definition, chosen by the show_keyword value. A static map
 * links each accepted keyword to a preference key, and the value of that preference is the format
 * string for the property. The format is resolved first, outside the try block. Only then is the
 * definition wrapped in a TypeDefinitionInfo, formatted and printed, with CcmException and
 * PropertyFetchException reported through the command.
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
import java.util.HashMap;
import java.util.Map;

@Version("%full_filespec: TypeShowPropertyCommandExecutor.java,UJ#2:java:BJ#1 %")
class TypeShowPropertyCommandExecutor extends AbstractType implements CommandExecutor
{

	/**
	 * The keys are the twelve keyword identifiers accepted for show_keyword. The values are
	 * preference keys, not formats. The key set is also what validateKeywordIdentifiers checks
	 * against.
	 */
	private static final Map<String, String> PROPERTY_FORMAT = new HashMap<String, String>();
	static
	{
		PROPERTY_FORMAT.put("description_keyword",
				"ccm.cli.typedef.show.description.format");
		PROPERTY_FORMAT.put("typedef_active_keyword",
				"ccm.cli.typedef.show.active.format");
		PROPERTY_FORMAT.put("typedef_execute_permission_keyword",
				"ccm.cli.typedef.show.executefilepermission.format");
		PROPERTY_FORMAT.put("typedef_parallel_check_in_keyword",
				"ccm.cli.typedef.show.parallelcheckinpermitted.format");
		PROPERTY_FORMAT.put("typedef_parallel_check_out_keyword",
				"ccm.cli.typedef.show.parallelcheckoutpermitted.format");
		PROPERTY_FORMAT.put("typedef_range_expand_keyword",
				"ccm.cli.typedef.show.rangeforkeywordexpand.format");
		PROPERTY_FORMAT.put("typedef_source_template_keyword",
				"ccm.cli.typedef.show.sourcetemplate.format");
		PROPERTY_FORMAT.put("typedef_super_type_keyword",
				"ccm.cli.typedef.show.supertype.format");
		PROPERTY_FORMAT.put("typedef_unix_ignore_keyword",
				"ccm.cli.typedef.show.unixignore.format");
		PROPERTY_FORMAT.put("typedef_win_ignore_keyword",
				"ccm.cli.typedef.show.windowsignore.format");
		PROPERTY_FORMAT.put("typedef_unix_match_keyword",
				"ccm.cli.typedef.show.unixmatch.format");
		PROPERTY_FORMAT.put("typedef_win_match_keyword",
				"ccm.cli.typedef.show.windowsmatch.format");
	}

	/* (non-Javadoc)
	 * @see com.torlavex.cm.cli.command.CommandExecutor#executeCommand(com.torlavex.cm.cli.parser.ParsedCommand)
	 */
	@Override
	public void executeCommand(ParsedCommand command) throws FailedCommandException
	{
		// This call sits outside the try, so a FailedCommandException from keyword validation, or
		// the IllegalArgumentException below, reaches the caller. Neither goes through
		// reportError.
		String formatId = getFormatStringForKeywordValueIdentifier(command);

		try
		{
			TypeDefinitionInfo info = new TypeDefinitionInfo(getTypeDefinition(command));
			DataFormatter dataFormatter = getDataFormatter(command, formatId);
			command.getClientOut().print(
					dataFormatter.getFormattedData(Arrays.asList(info)));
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

	/**
	 * Validation runs before the value is read. A keyword such as typedef_active_keyword maps to
	 * ccm.cli.typedef.show.active.format, and that preference's value is what gets returned.
	 */
	private String getFormatStringForKeywordValueIdentifier(ParsedCommand command)
			throws FailedCommandException
	{
		//
		// figure out what "show keywords" user wants info about
		//
		command.validateKeywordIdentifiers("show_keyword",
				PROPERTY_FORMAT.keySet());

		String keyword = command.getValidatedValueAsString("show_keyword");
		// This guards against a keyword without a map entry, which is turned into an unchecked
		// exception rather than a null format.
		if (PROPERTY_FORMAT.containsKey(keyword))
		{
			String key = PROPERTY_FORMAT.get(keyword);
			return PreferencesManager.getProperty(key);
		}
		else
		{
			throw new IllegalArgumentException("Unrecognized keyword id '" + keyword + "'");
		}
	}

	/**
	 * Unlike the full show command, the separator is left at its default here; only numbering and
	 * the null-value text are overridden.
	 */
	private DataFormatter getDataFormatter(ParsedCommand command, String propertyFormat)
	{
		FormatOptions formatOptions = new FormatOptionsFactory().getDefaultFormatOptions(command,
				propertyFormat);
		// Reset a few options as we don't want them in output
		formatOptions.setNumbered(false).setNullValueString("");
		return new DataFormatter(formatOptions);
	}
}
