/*
 * Creates a folder from the folder -create options, prints its display name or a created message,
 * and logs the message. The create command starts with an empty description, and FolderCmdUpdater
 * in create mode applies the name, writability, mode, query and task options to it. Only
 * displayname is requested back for the output.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliClient;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.command.FolderCreateCmd;

import java.util.Arrays;
import java.util.logging.Level;

@Version("%full_filespec: FolderCreateCommandExecutor.java,14:java:BJ#1 %")
class FolderCreateCommandExecutor implements CommandExecutor {

	@Override
	/**
	 * Creates the new <code>Folder</code> specified by the <code>create</code> option.
	 * 
	 * @param parsedCommand this <code>ParsedCommand</code> refers to the <code>folder -create foldername</code> command.
	 * 
	 * @throws FailedCommandException
	 */
	public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException {
		try {
			// The empty description is replaced only if the name option is given.
			FolderCreateCmd folderCreateCmd = CliUtils.getCmRoot().folderUtils().getFolderCreateCmd(parsedCommand.getClientSessionContext(), "");
			// Create mode makes query options alone turn the folder query based, and the null
			// current query means a query-based folder always receives a new task query.
			new FolderCmdUpdater(true).update(parsedCommand, null, folderCreateCmd);
			folderCreateCmd.setReturnAttributes(Arrays.asList(new String[] {"displayname"}));
			String folderName = CliUtils.getAttributeValueAsString(folderCreateCmd.execute().getCachedAttributes().get("displayname")); 
			String message = CliUtils.getResource("FOLDER_CREATED_MESSAGE", folderName);
			// Quiet mode prints the bare display name, while the logged message is always the full
			// one.
			parsedCommand.getClientOut().println(parsedCommand.isOptionSpecified(FolderConstants.QUIET_OPTION_ID) ? folderName : message);
			CliClient.getLogger().log(Level.INFO, "GENERAL_MESSAGE", new Object[] { parsedCommand.getCliContext().getLoggingInformation(), message });
		} catch (CcmException e) {
			parsedCommand.reportError(e);
		}
	}

}
