/*
 * Applies the folder -modify options to each folder named in the arguments, building one modify
 * command per folder. For each folder it reads the current task query, lets FolderCmdUpdater in
 * modify mode fill the command, optionally requests a content update, checks for interruption, and
 * executes. A CcmException for one folder is reported, and the loop continues with the next
 * folder.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.command.FolderModifyCmd;

/**
 * Implements the <code>folder -modify</code> command.
 */
@Version("%full_filespec: FolderModifyCommandExecutor.java,UJ#13:java:BJ#1 %")
class FolderModifyCommandExecutor implements CommandExecutor {

	/**
	 * Modifies the <code>Folder</code>'s specified by the <code>modify</code> option.
	 * 
	 * @param parsedCommand this <code>ParsedCommand</code> refers to the <code>folder -modify</code> command.
	 * 
	 * @throws FailedCommandException
	 */	
	@Override
	@SuppressWarnings("deprecation")
	public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException {
		
		// One updater is shared by all folders, since its only state is the create flag.
		FolderCmdUpdater folderCmdUpdater = new FolderCmdUpdater(false);
		for (Folder folder: ParsedValue.getIdentifiedControlledObjects(parsedCommand.getArguments(), Folder.class)) {
			try {
				// The current query is passed in, so a folder switched to query mode without query
				// options keeps its existing query instead of receiving a new one.
				TaskQuery folderQuery = folder.getTaskQuery(parsedCommand.getClientSessionContext());
				FolderModifyCmd folderModifyCmd = folder.getFolderModifyCmd(parsedCommand.getClientSessionContext());
				folderCmdUpdater.update(parsedCommand, folderQuery, folderModifyCmd);
				if (parsedCommand.isOptionSpecified(FolderConstants.UPDATE_OPTION_ID)) {
					folderModifyCmd.updateContents();
				}
				// The interruption check runs after the command is built and before it is sent, so
				// nothing is executed for this folder once an interrupt is seen.
				parsedCommand.checkInterrupted();
				folderModifyCmd.execute();
			} catch (CcmException e) {
				parsedCommand.reportError(e);
			}
		}
	}
}
