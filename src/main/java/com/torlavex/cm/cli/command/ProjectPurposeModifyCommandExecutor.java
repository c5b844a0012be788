/*
 * Modifies a project purpose through a PurposeModifyCmd. The purpose is identified from the
 * arguments, message and progress listeners are attached, and the name and member status are set
 * if their options were given. The modify command is then executed.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.command.PurposeModifyCmd;

import java.util.List;

/**
 * Class that modifies a project purpose
 */
@Version("%full_filespec: ProjectPurposeModifyCommandExecutor.java,1:java:BJ#1 %")
public class ProjectPurposeModifyCommandExecutor  implements	CommandExecutor {
	
	/**
	 * Constructor for ProjectPurposeModifyCommandExecutor
	 */
	public ProjectPurposeModifyCommandExecutor() {
	}
	
	/**
	 * Method that modifies the project purpose
	 * @param command the parsed command context
	 */
	@Override
	public void executeCommand(ParsedCommand command)
					throws FailedCommandException {
	
		try {
			List<Purpose> identifiedPurposes = CliUtils.getIdentifiedPurposes(command, command.getArguments());
			
			// Only the first identified purpose is modified; when none is identified, nothing
			// happens and no error is reported here.
			if(!identifiedPurposes.isEmpty()) {
				Purpose purpose = identifiedPurposes.get(0);
				ClientSessionContext clientContext = command.getClientSessionContext();
				PurposeModifyCmd purposeModifyCmd = purpose.getPurposeModifyCmd(clientContext);
				// Listeners are added before execute so that messages and progress produced while
				// the modify command runs reach the CLI.
				CliMessageListener messageListener = new CliMessageListener(command);
				purposeModifyCmd.addMessageListener(messageListener);			

				purposeModifyCmd.addProgressListener(
						CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(command)));
	
				// Setters are called only for options that were given, so an omitted option is
				// never passed to the modify command.
				if (command.isOptionSpecified("name")) {
					purposeModifyCmd.setName(command.getOptionValidatedValueAsString("name"));
				}

				if (command.isOptionSpecified(ProjectPurposeConstants.MEMBER_STATUS_OPTION_ID)) {
					purposeModifyCmd.setMemberStatus(command.getOptionValidatedValueAsString(ProjectPurposeConstants.MEMBER_STATUS_OPTION_ID));
				}
				purposeModifyCmd.execute();
			}
		}
		catch(CcmException e) {
			command.reportError(e);
		}
	}
}
