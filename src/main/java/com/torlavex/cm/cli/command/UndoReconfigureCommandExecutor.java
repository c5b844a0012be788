/*
 * Undoes the last update of project members for each argument. A directory is undone as a
 * subproject within its context project, and a project is undone as a whole. performUndoUpdate
 * builds one undo command per argument, applies the recurse and verbose options, attaches CLI
 * listeners for messages and progress, and registers the command as stoppable while it runs. Each
 * argument has its own try, so a failure or warning on one does not stop the others.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ProjectUndoUpdateMembersCmd;
import com.torlavex.cm.objectapi.exception.UpdateMembersWarningException;
import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;

import java.util.List;

@Version("%full_filespec: UndoReconfigureCommandExecutor.java,BJ#23:java:UJ#1 %")
class UndoReconfigureCommandExecutor implements CommandExecutor {

	@Override
	public void executeCommand(final ParsedCommand command) throws FailedCommandException {
		@SuppressWarnings("unchecked")
		final List<IdentifiedVersionedObject<VersionedObject>> identifiedVersionedObjects = (List) ParsedValue.getIdentifiedVersionedObjects(command.getArguments(), VersionedObject.class);
		for (final IdentifiedVersionedObject<VersionedObject> identifiedVersionedObject : identifiedVersionedObjects) {
			try {
				command.checkInterrupted();
				final VersionedObject object = identifiedVersionedObject.getObject();
				if (object instanceof Directory) {
					final Project project = identifiedVersionedObject.getProject();
					// A directory with no context project cannot be undone and is reported
					// instead.
					if (project != null) {
						final Directory subproject = (Directory) object;
						performUndoUpdate(command, project, subproject);
					}
					else {
						command.reportError(CliError.ERROR_GENERAL, CliUtils.getMessageForMissingContextProject(CliUtils.getDisplayName(command.getCliContext(), identifiedVersionedObject)));
					}
				}
				else if (object instanceof Project) {
					performUndoUpdate(command, (Project) object, null);
				}
				else {
					assert (false) : "Object is neither a project nor a directory";
				}
			}
			catch (final UpdateMembersWarningException e) {
				// Update warnings are printed to the client error stream instead of being reported
				// as command errors.
				command.getClientErr().println(command.getErrorString(e));
			}
			catch (final CcmException ccme) {
				command.reportError(ccme);
			}
		}
	}

	/**
	 * With a null directory the undo covers the whole project. Otherwise setDirectory's result is
	 * kept in cmd, so the directory-scoped command is the one that runs.
	 */
	private void performUndoUpdate(final ParsedCommand command, final Project project, final Directory subProjectDir) throws CcmException {
		ProjectUndoUpdateMembersCmd cmd = project.getProjectUndoUpdateMembersCmd(command.getClientSessionContext());
		cmd.setIncludeSubprojects(command.isOptionSpecified("recurse")).setVerbose(command.isOptionSpecified("verbose"));
		if (subProjectDir != null) {
			cmd = cmd.setDirectory(subProjectDir);
		}

		cmd.addMessageListener(new CliMessageListener(command));
		cmd.addProgressMessageListener(new CliMessageListener(command));
		// Registration lets an interrupt stop the running undo. The finally block unregisters it
		// even when execute throws.
		command.registerStoppable(cmd);
		try {
			cmd.execute();
		}
		finally {
			command.unregisterStoppable(cmd);
		}
	}
}
