/*
 * Replaces the CLM server URL on the named change requests, changing an old server URL to a new
 * one. It reads both URLs and the name list, gets the rename command from the change request root,
 * attaches CLI listeners, and runs the command while it is registered as stoppable.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.crapi.ChangeCLMServerRenameCmd;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.util.GenericsUtils;

import java.util.ArrayList;

@Version(
		"%full_filespec: RenameChangeClmServerCommandExecutor.java,2:java:J#1 %")
public class RenameChangeClmServerCommandExecutor implements CommandExecutor
{

	private static final String OLD_SERVER_URL_VALUE_ID = "rename_clm_server_old_server_url";
	private static final String NEW_SERVER_URL_VALUE_ID = "rename_clm_server_new_server_url";
	@Override
	public void executeCommand(ParsedCommand command) throws FailedCommandException
	{
		final CliSessionContext sessionContext = command.getCliContext();

		String oldURL = command.getValidatedValueAsString(OLD_SERVER_URL_VALUE_ID);
		String newURL = command.getValidatedValueAsString(NEW_SERVER_URL_VALUE_ID);
		// The validated names are cast to a String list and copied into a new ArrayList for the
		// command.
		ArrayList<String> changeRequestSpecifications = new ArrayList<String>(GenericsUtils.checkedListCast(String.class,
				command.getValidatedValues("name")));

		try
		{
			ChangeCLMServerRenameCmd command2 = CliUtils.getCrRoot().changeRequestUtils()
					.getChangeCLMServerRenameCmd(sessionContext.getClientSessionContext(), oldURL, newURL,
							changeRequestSpecifications);

			command2.addMessageListener(new CliMessageListener(command));

			command2.addProgressListener(CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(
					command)));

			command.registerStoppable(command2);
			// The inner finally unregisters even if execute throws, and the outer catch reports
			// CCM failures, including those raised while building the command.
			try
			{
				command2.execute();
			}
			finally
			{
				command.unregisterStoppable(command2);
			}
		}
		catch (CcmException e)
		{
			command.reportError(e);
		}

	}

}
