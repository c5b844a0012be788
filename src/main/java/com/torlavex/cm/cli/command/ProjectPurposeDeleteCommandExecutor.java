/*
 * Deletes every purpose identified by the command arguments, one after another, using the
 * command's client session context.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.update.Purpose;

import java.util.List;

/**
 * Class that deletes a project purpose 
 */
@Version("%full_filespec: ProjectPurposeDeleteCommandExecutor.java,1:java:BJ#1 %")
public class ProjectPurposeDeleteCommandExecutor implements CommandExecutor {

	/**
	 * Constructor for ProjectPurposeDeleteCommandExecutor
	 */
	public ProjectPurposeDeleteCommandExecutor() {
	}

	/**
	 * Method that deletes project purposes.
	 * @param parsedCommand the parsed command context
	 */
	@Override
	public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException {
		ClientSessionContext clientContext = parsedCommand.getClientSessionContext();
		
		try {
			List<Purpose> identifiedPurposes = CliUtils.getIdentifiedPurposes(parsedCommand, parsedCommand.getArguments());

			for(Purpose purpose : identifiedPurposes) {
				try {
					// Checked before each deletion so the command can be interrupted between
					// purposes.
					parsedCommand.checkInterrupted();
					purpose.delete(clientContext);
				}
				catch(BusinessLogicException e) {
					// A business-logic failure on one purpose is reported and the loop moves on to
					// the next. Any other CcmException, including one from identifying the
					// purposes, lands in the outer catch and ends the whole command.
					parsedCommand.reportError(e);
				}
			}
		}
		catch(CcmException e) {
			parsedCommand.reportError(e);
		}
	}
}
