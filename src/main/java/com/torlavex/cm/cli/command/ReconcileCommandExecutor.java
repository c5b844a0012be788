/*
 * Reconciles work area and database. For each argument, or for the current directory's project
 * when there are no arguments, it finds the context project and builds a project sync command that
 * starts at that object. The command syncs toward the work area when the update_wa option is set
 * and toward the database otherwise. It is configured from the AbstractReconcile option helpers
 * and run while registered as stoppable. A CcmException for one target is reported and does not
 * stop the others.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ProjectSyncCmd;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithContext;
import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;

import java.util.Iterator;

@Version("%full_filespec: ReconcileCommandExecutor.java,12:java:BJ#1 %")
class ReconcileCommandExecutor extends AbstractReconcile implements CommandExecutor {

    @Override
    public void executeCommand(ParsedCommand parsedCommand) throws FailedCommandException {
        // Runs before the branch, so its checks apply to both the argument form and the
        // current-directory form.
        checkForNonImplementableOptions(parsedCommand);

        if (parsedCommand.getArguments().isEmpty()) {
            reconcileCurrentDirectoryContextProject(parsedCommand);
        } else {
            reconcileArguments(parsedCommand);
        }
    }
    
    private void reconcileArguments(ParsedCommand parsedCommand) throws FailedCommandException {
        Iterator<IdentifiedVersionedObject<VersionedObject>> iter = getArguments(parsedCommand).iterator();
        while (iter.hasNext()) {
            IdentifiedVersionedObject ivo = iter.next();
            try {
                // Checked once per argument, before that argument's context project is looked up.
                parsedCommand.checkInterrupted();
                Project contextProject = getContextProject(parsedCommand, ivo);
                reconcile(parsedCommand, (VersionedObject) ivo.getObject(), contextProject, ivo);
            } catch (CcmException e) {
                // A CcmException for one argument is reported and the loop moves to the next; a
                // FailedCommandException ends the whole loop.
                parsedCommand.reportError(e);
            }
        }
    }

    private void reconcileCurrentDirectoryContextProject(ParsedCommand parsedCommand) throws FailedCommandException {
        try {
            IdentifiedControlledObjectWithContext icwc = parsedCommand.getIdentifiedVersionedObjectForCwd();
            // With no arguments, the current directory's project serves as both the starting
            // member and the context project.
            reconcile(parsedCommand, icwc.getProject(), icwc.getProject(), icwc);
        } catch (CcmException e) {
            parsedCommand.reportError(e);
        }
    }

    private void reconcile(ParsedCommand parsedCommand, VersionedObject vo, Project contextProject, IdentifiedControlledObjectWithContext<? extends ControlledObject> ioc) 
        throws FailedCommandException, CcmException {
        ProjectSyncCmd cmd = getCommandObject(parsedCommand, vo, contextProject, ioc);
        // A null command means getCommandObject has already reported the missing context project,
        // so nothing runs for this target.
        if (cmd != null) {
            try {
                // Registered before configuration and execution; the finally block unregisters it
                // even when execute throws.
                parsedCommand.registerStoppable(cmd);

                cmd.setCheckForMissingFiles(checkForMissingFiles(parsedCommand))
                .setCheckForUncontrolledFiles(checkForUncontrolledFiles(parsedCommand))
                .setIgnoredFiles(getFileTypesToIgnore(parsedCommand))
                .setIncludeSubprojects(isRecurse(parsedCommand))
                .setTask(parsedCommand.getTask(ReconcileConstants.TASK_OPTION_ID));

                cmd.addMessageListener(new CliMessageListener(parsedCommand));
                cmd.addProgressListener(CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(parsedCommand)));
                
                cmd.execute();
            } finally {
                parsedCommand.unregisterStoppable(cmd);
            }
        }
    }

    private ProjectSyncCmd getCommandObject(ParsedCommand parsedCommand, VersionedObject vo, Project contextProject, IdentifiedControlledObjectWithContext<? extends ControlledObject> ioc) throws FailedCommandException, CcmException {
        ProjectSyncCmd cmd;

        if (contextProject == null) {
            reportMissingContextProject(parsedCommand, ioc);
            return null;
        }

        ClientSessionContext ctx = parsedCommand.getClientSessionContext(); 

        if (parsedCommand.isOptionSpecified(ReconcileConstants.UPDATE_WA_OPTION_ID)) {
            // update_wa is tested first, so giving both update options selects the work-area sync.
            cmd = contextProject.getProjectSyncToWorkAreaCmd(ctx);
        } else {
            // either the update_db option is present or neither option is present, so default to update_db
            cmd = contextProject.getProjectSyncToDatabaseCmd(ctx);
        }

        // setStartingMember returns the command itself, which reconcile then configures.
        return cmd.setStartingMember(vo);
    }
}
