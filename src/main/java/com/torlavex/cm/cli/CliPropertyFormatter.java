/*
 * Sets up a PropertyFormatter whose defaults come from CLI preferences: the true, false and null
 * display texts, an optional date format, the list separator, column metrics built from an
 * optional font description, and the session locale. Each preference read that throws
 * FailedCommandException is absorbed, either silently or by logging and falling back to a built-in
 * text, so construction never stops for a missing setting.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.command.FailedCommandException;
import com.torlavex.cm.format.ColumnMetrics;
import com.torlavex.cm.format.PropertyFormatter;

import java.util.logging.Level;

/**
 *  Formats data values to strings.
 */
@Version("%full_filespec: CliPropertyFormatter.java,8:java:UJ#1 %")
public class CliPropertyFormatter extends PropertyFormatter
{
	public CliPropertyFormatter(CliSessionContext cliSessionContext)
	{
		// meta-value formats
		addDefaultPropertyFormat("false",getPreferenceWithDefaultValue(cliSessionContext, CliPreferenceKeys.META_VALUE_FALSE, "FALSE"));
		addDefaultPropertyFormat("true", getPreferenceWithDefaultValue(cliSessionContext, CliPreferenceKeys.META_VALUE_TRUE, "TRUE"));
		addDefaultPropertyFormat("null", getPreferenceWithDefaultValue(cliSessionContext, CliPreferenceKeys.META_VALUE_NULL, "<void>"));

		// meta-format formats
		try
		{
			// When this lookup fails or returns null, no "dateformat" default is registered at
			// all.
			String dateFormat = PreferencesManager.getOptionalProperty(CliPreferenceKeys.FORMAT_DATE);
			if (dateFormat != null)
			{
				addDefaultPropertyFormat("dateformat", dateFormat);
			}
		}
		catch (FailedCommandException ignored)
		{
		}
		addDefaultPropertyFormat("separator",      CliUtils.getResource("LIST_SEPARATOR"));
		
		try
		{
			String fontDescription = PreferencesManager.getOptionalProperty(CliPreferenceKeys.FORMAT_FONT);
			setColumnMetrics(new ColumnMetrics(fontDescription));
		}
		catch(FailedCommandException ignored)
		{}
		
		setLocale(cliSessionContext.getLocale());
	}
	
	private String getPreferenceWithDefaultValue(CliSessionContext cliSessionContext, String key, String defaultValue)
	{
		try
		{
			return PreferencesManager.getProperty(key);
		}
		catch (FailedCommandException e)
		{
			// The failure is logged at INFO with the session's logging information. The fallback
			// then becomes the registered text, for example "<void>" for null.
			CliClient.getLogger().log(Level.INFO, "GENERAL_MESSAGE", new Object[] { cliSessionContext.getLoggingInformation(), e.getMessage() });
			return defaultValue;
		}
	}

}
