/*
 * Copies an existing folder into a newly created one named by the new option. It then prints
 * either just the new folder's display name (quiet) or a verbose message comparing source and
 * destination, and logs that message in both cases. The copy command is asked to return the
 * display attribute names, so its cached attributes can supply both outputs.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliClient;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.Map;
import java.util.logging.Level;

/**
 * Handles ccm <code>folder -copy olddbid -new newfoldername</code>.
 */
@Version("%full_filespec: FolderCopyNewCommandExecutor.java,14:java:BJ#1 %")
class FolderCopyNewCommandExecutor extends AbstractFolderCopy implements CommandExecutor {

	/**
	 * Copies the <code>Folder</code> specified by the <code>copy</code> option into a new folder.
	 * 
	 * @param parsedCommand this <code>ParsedCommand</code> refers to the <code>folder -copy olddbid -new newfoldername</code> command.
	 * 
	 * @throws FailedCommandException
	 */
	@Override
	public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException {
		CliSessionContext cliContext = parsedCommand.getCliContext();

		// The source folder is resolved outside the try block, so an unresolvable folder
		// propagates as FailedCommandException.
		Folder originalFolder = getFolder(parsedCommand, "copy");

		try {

			String folderName = parsedCommand.getOptionValidatedValueAsString(FolderConstants.NEW_OPTION_ID);
			
			// One chained call builds the copy command, sets its return attributes, runs it and
			// takes the new folder's cached attributes.
			Map<String, Attribute> destAttributes = originalFolder.getFolderCopyCmd(cliContext.getClientSessionContext(), null, folderName).setReturnAttributes(getDisplayAttributeNames()).execute().getCachedAttributes();
			
			Map<String, Attribute> sourceAttributes = getDisplayAttributes(cliContext, originalFolder);
			// The verbose message is built even in quiet mode, because it is also the text written
			// to the log below.
			String message = getVerboseCopiedMessage(parsedCommand, sourceAttributes, destAttributes);
			parsedCommand.getClientOut().println(parsedCommand.isOptionSpecified(FolderConstants.QUIET_OPTION_ID) ? CliUtils.getAttributeValueAsString(destAttributes.get("displayname")) : message);
			CliClient.getLogger().log(Level.INFO, "GENERAL_MESSAGE", new Object[] { parsedCommand.getCliContext().getLoggingInformation(), message });
		} catch (CcmException e) {
			parsedCommand.reportError(e);
		}
	}

}
