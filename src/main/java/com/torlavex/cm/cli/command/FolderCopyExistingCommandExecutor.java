/*
 * Copies the task list of one folder into another existing folder and prints the result. The
 * source comes from the copy option and the target from the existing option, both resolved by
 * getFolder before any server call. The target is switched out of query mode, its tasks are
 * replaced or appended, and the modify command runs with the display attributes requested, so the
 * output can be built from the returned folder.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.command.FolderModifyCmd;

import java.util.Map;
import java.util.Set;

/**
 * Handles ccm <code>folder -copy olddbid -existing olddbid</code>.
 */
@Version("%full_filespec: FolderCopyExistingCommandExecutor.java,UJ#10:java:BJ#1 %")
class FolderCopyExistingCommandExecutor extends AbstractFolderCopy implements CommandExecutor {

	@Override
	public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException {
		CliSessionContext cliContext = parsedCommand.getCliContext();

		// Both lookups happen outside the try block, so a failure to resolve either folder
		// propagates as FailedCommandException instead of being reported.
		Folder sourceFolder = getFolder(parsedCommand, "copy");
		Folder existingFolder = getFolder(parsedCommand, FolderConstants.EXISTING_OPTION_ID);

		try {
			Set<Task> tasks = sourceFolder.getTasks(cliContext.getClientSessionContext(), null);
			FolderModifyCmd folderModifyCmd = existingFolder.getFolderModifyCmd(cliContext.getClientSessionContext());
			// The target always ends up non-query-based, whatever mode it had before.
			folderModifyCmd.setQueryBased(false);
			// With append, the source tasks join those already in the target; without it, the
			// target's task list becomes exactly the source's tasks.
			if (parsedCommand.isOptionSpecified(FolderConstants.APPEND_OPTION_ID)) {
				folderModifyCmd.addTasks(tasks);
			} else {
				folderModifyCmd.setTasks(tasks);
			}

			// Requesting the display attributes puts displayname and the other display values into
			// the returned folder's cached attributes, which both output branches read.
			folderModifyCmd.setReturnAttributes(getDisplayAttributeNames());
			
			Folder modifiedFolder = folderModifyCmd.execute();

			if (parsedCommand.isOptionSpecified(FolderConstants.QUIET_OPTION_ID)) {
				parsedCommand.getClientOut().println(modifiedFolder.getCachedAttributes().get("displayname").getValue());
			} else {
				// The source attributes are fetched only for the verbose message, so quiet mode
				// skips this extra call.
				Map<String, Attribute> sourceAttributes = getDisplayAttributes(cliContext, sourceFolder);

				parsedCommand.getClientOut().println(getVerboseCopiedMessage(parsedCommand, sourceAttributes, modifiedFolder.getCachedAttributes()));
			}
		} catch (CcmException e) {
			// A CcmException from any step is reported and the method returns normally, leaving
			// the target unchanged if execute was not reached.
			parsedCommand.reportError(e);
		}
	}
}
