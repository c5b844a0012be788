/*
 * Checkpoints each project argument: it checks the project in with state "checkpoint" and the
 * user's comment, then copies it, to the checkpoint_to_version value when that option is given.
 * Each project has its own try, so a failure is reported and the next project still runs.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.command.ProjectCheckInCmd;
import com.torlavex.cm.objectapi.command.ProjectSingleCopyCmd;
import com.torlavex.cm.objectapi.helper.AttributeMode;

import java.util.List;

@Version("%full_filespec: CheckPointProjectCommandExecutor.java,13:java:BJ#1 %")
public class CheckPointProjectCommandExecutor implements CommandExecutor {

	public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException {
		List<Project> projects = ParsedValue.getIdentifiedControlledObjects(parsedCommand.getArguments(), Project.class);

		if (!projects.isEmpty()) {
			ClientSessionContext context = parsedCommand.getClientSessionContext();

			String comment = new CommentOptionsProcessor().process(parsedCommand);

			for (Project project : projects) {
				try {
					// The interrupt is checked once per project, before its check-in.
					parsedCommand.checkInterrupted();
					
					ProjectCheckInCmd cmd = project.getProjectCheckInCmd(context);
					cmd.setState("checkpoint");
					setComment(parsedCommand, cmd, comment);
					cmd.execute();
					
					// The copy runs only after a successful check-in, because a CcmException from
					// the check-in jumps to the catch.
					ProjectSingleCopyCmd copyCmd = project.getProjectCopyCmd(context);
					if (parsedCommand.isOptionSpecified(CheckPointConstants.TO_VERSION_OPTION_ID)) {
						copyCmd.setVersion(parsedCommand.getOptionValidatedValueAsString(CheckPointConstants.TO_VERSION_OPTION_ID));
					}
					// Only the copy command is registered as stoppable, and it is unregistered in
					// finally even if the copy fails.
					parsedCommand.registerStoppable(copyCmd);
					try {
						copyCmd.execute();						
					} finally {
						parsedCommand.unregisterStoppable(copyCmd);
					}
				} catch (CcmException e) {
					parsedCommand.reportError(e);
				}
			}
		}
	}
	/**
	 * A null or blank comment leaves the check-in comment unset; otherwise comment_replace chooses
	 * Replace over Append.
	 */
	private void setComment(ParsedCommand parsedCommand, ProjectCheckInCmd cmd, String comment) {
		if (!StringUtils.isNullOrBlank(comment)) {
			cmd.setComment(comment, parsedCommand.isOptionSpecified("comment_replace") ? AttributeMode.Replace : AttributeMode.Append);
		}
	}
}
