/*
 * Lists the active databases together with the server of each. Every DatabaseInfo becomes an
 * ObjectWithProperties with "database" and "server" keys, which the DataFormatter renders with
 * options taken from the showservers format preference.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.ObjectWithProperties;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmIOException;
import com.torlavex.cm.format.DataFormatter;
import com.torlavex.cm.format.FormatOptions;
import com.torlavex.cm.format.PropertyFetchException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.jrfc.router.DatabaseInfo;
import com.torlavex.cm.jrfc.router.DatabaseUtilsFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Executes the ccm cli showservers command.
 */
@Version("%full_filespec: ShowServersCommandExecutor.java,1:java:UJ#1 %")
class ShowServersCommandExecutor implements CommandExecutor
{
	public void executeCommand(ParsedCommand command) throws FailedCommandException
	{
		String format = PreferencesManager.getProperty("ccm.cli.showservers.format");
		// Defaults given to the factory: rows are not numbered and a column header is shown.
		FormatOptions formatOptions = new FormatOptionsFactory().setDefaultNumbered(false)
				.setDefaultColumnHeader(true).getFormatOptions(command, format);

		DataFormatter formatter = new DataFormatter(formatOptions);
		try
		{
			List<ObjectWithProperties> l = new ArrayList<ObjectWithProperties>();
			for (DatabaseInfo dbInfo : DatabaseUtilsFactory.getDatabaseUtils().getActiveDatabases())
			{
				ObjectWithProperties owp = new ObjectWithProperties();
				owp.addProperty(new PropertyKey("database"), dbInfo.getDatabase());
				owp.addProperty(new PropertyKey("server"), dbInfo.getServer());
				l.add(owp);
			}
			
			// Printing happens only after every row is built, so a failure while listing prints no
			// partial table.
			command.getClientOut().print(formatter.getFormattedData(l));
		} catch (CcmIOException ex)
		{
			// Both failure types are reported through the command, not thrown.
			command.reportError(ex);
		}
		catch (PropertyFetchException ex)
		{
			command.reportError(ex);
		}

	}
}
