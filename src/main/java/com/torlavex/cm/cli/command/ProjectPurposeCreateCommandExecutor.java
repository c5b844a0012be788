/*
 * Creates a project purpose, together with a generic process rule, from the command's name, member
 * status and status options. A CcmException from getting the purpose utilities or from the
 * creation is reported on the command rather than thrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.update.PurposeUtils;

/**
 * Class that handles the project purpose create functionality
 */
@Version("%full_filespec: ProjectPurposeCreateCommandExecutor.java,UJ#3:java:BJ#1 %")
class ProjectPurposeCreateCommandExecutor implements CommandExecutor {

	/**
	 * Method that creates a new project purpose
	 * @param command the parsed command context
	 */
	@Override
	public void executeCommand(ParsedCommand command)
					throws FailedCommandException {
	
		try {
			PurposeUtils purposeUtils = CliUtils.getCmRoot().purposeUtils();
			
			// The two status values are passed member status first, then status.
			purposeUtils.createPurposeWithGenericProcessRule(command.getClientSessionContext(),
			  command.getOptionValidatedValueAsString("name"),
			  command.getOptionValidatedValueAsString(ProjectPurposeConstants.MEMBER_STATUS_OPTION_ID),
			  command.getOptionValidatedValueAsString(ProjectPurposeConstants.STATUS_OPTION_ID));
		}
		catch(CcmException e) {
			command.reportError(e);
		}
	}
}
