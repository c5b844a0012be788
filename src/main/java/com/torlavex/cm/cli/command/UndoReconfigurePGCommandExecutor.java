/*
 * Undoes the last member update of each project grouping named as an argument, with the recurse
 * and verbose options applied and CLI listeners attached for messages and progress. Each grouping
 * gets its own command, which is registered as stoppable around execution. Warnings are printed to
 * the client error stream and other errors are reported, then the loop moves on to the next
 * grouping.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliSessionContext;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.command.ProjectGroupingUndoUpdateMembersCmd;
import com.torlavex.cm.objectapi.exception.UpdateMembersWarningException;

import java.util.Iterator;

@Version("%full_filespec: UndoReconfigurePGCommandExecutor.java,BJ#21:java:UJ#1 %")
class UndoReconfigurePGCommandExecutor implements CommandExecutor {

	@Override
	public void executeCommand(final ParsedCommand command) throws FailedCommandException {
		final CliSessionContext cliSessionContext = command.getCliContext();
		for (final Iterator<?> iterator = ParsedValue.getIdentifiedControlledObjects(command.getArguments(), ProjectGrouping.class).iterator(); iterator.hasNext();) {
			final ProjectGrouping projectGrouping = (ProjectGrouping) iterator.next();
			final ProjectGroupingUndoUpdateMembersCmd cmd = projectGrouping.getProjectGroupingUndoUpdateMembersCmd(cliSessionContext.getClientSessionContext());
			cmd.setIncludeSubprojects(command.isOptionSpecified("recurse")).setVerbose(command.isOptionSpecified("verbose"));
			cmd.addMessageListener(new CliMessageListener(command));
			cmd.addProgressMessageListener(new CliMessageListener(command));
			command.registerStoppable(cmd);
			try {
				// Checked for each grouping just before its command executes.
				command.checkInterrupted();
				try {
					cmd.execute();
				}
				finally {
					command.unregisterStoppable(cmd);
				}
			}
			catch (final UpdateMembersWarningException e) {
				command.getClientErr().println(command.getErrorString(e));
			}
			catch (final CcmException ccme) {
				command.reportError(ccme);
			}
		}
	}

}
