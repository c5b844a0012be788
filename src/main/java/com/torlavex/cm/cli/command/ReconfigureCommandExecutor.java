/*
 * Reconfigures project members for each argument. A directory is updated within its context
 * project starting at that directory, and a project is updated with no starting directory. Each
 * update is a ProjectUpdateMembersCmd built from the recurse and verbose options and the
 * replace-subprojects choice, with CLI listeners attached, run while registered as stoppable.
 * isReplaceSubprojects settles that choice in this order: the explicit replace or keep option,
 * then the session option value, then true.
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
import com.torlavex.cm.objectapi.command.ProjectUpdateMembersCmd;
import com.torlavex.cm.objectapi.exception.UpdateMembersWarningException;
import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;

@Version("%full_filespec: ReconfigureCommandExecutor.java,BJ#25:java:UJ#1 %")
class ReconfigureCommandExecutor implements CommandExecutor {
    
    @Override
    public void executeCommand(ParsedCommand command) throws FailedCommandException {
        // Each argument is resolved as a VersionedObject together with its context project.
        for (IdentifiedVersionedObject ivo : ParsedValue.getIdentifiedVersionedObjects(command.getArguments(), 
            VersionedObject.class)) {
            try {
                // Checked before each argument, so the command can stop between objects.
                command.checkInterrupted();
                
                VersionedObject vo = (VersionedObject) ivo.getObject();
                if (vo instanceof Directory) {
                    Project contextProject = ivo.getProject();
                    // A directory with no context project is reported as a general error naming
                    // the directory, and the loop continues.
                    if (contextProject != null) { 
                        performUpdate(command, contextProject, (Directory) vo);
                    }
                    else { 
                        command.reportError(CliError.ERROR_GENERAL,
                                CliUtils.getMessageForMissingContextProject(CliUtils.getDisplayName(command.getCliContext(), ivo)));
                    }
                }
                else if (vo instanceof Project) {
                    // Update the whole project
                    performUpdate(command, (Project) vo, null);
                }
                else {
                    assert false : "Object is neither a directory nor a project";
                }
            } catch (UpdateMembersWarningException e) {
                // Caught ahead of the general CcmException handler, so warnings are printed to the
                // error stream instead of being reported as failures.
                command.getClientErr().println(command.getErrorString(e));
            } catch (CcmException e) {
                command.reportError(e);
            }
        }
    }

    private void performUpdate(ParsedCommand command, Project contextProject, Directory startingDirectory) 
        throws CcmException, FailedCommandException {
        ProjectUpdateMembersCmd updateCmd = contextProject.getProjectUpdateMembersCmd(command.getClientSessionContext());
        updateCmd.setIncludeSubprojects(command.isOptionSpecified("recurse"))
                .setVerbose(command.isOptionSpecified("verbose"))
                .setReplaceSubprojects(isReplaceSubprojects(command));
        
        if (startingDirectory != null) {
            // Without a starting directory the update covers the project given to performUpdate.
            updateCmd = updateCmd.setDirectory(startingDirectory);
        }
        
        updateCmd.addMessageListener(new CliMessageListener(command));
        // The same listener type receives both ordinary and progress messages.
        updateCmd.addProgressMessageListener(new CliMessageListener(command));
        
        // The finally block unregisters the command even when execute throws.
        command.registerStoppable(updateCmd);
        
        try {
            updateCmd.execute();
        } finally {
            command.unregisterStoppable(updateCmd);
        }
    }
    
    static boolean isReplaceSubprojects(ParsedCommand command) throws FailedCommandException {
        // Determine whether we should replace any subprojects that have become configured or partially configured
        boolean replaceSubprojectsConfiguredOrPartiallyConfigured;
        
        // Replace is tested before keep, so giving both options selects replacing.
        if (command.isOptionSpecified(ReconfigureConstants.REPLACE_SUBPROJECTS_OPTION_ID)) {
            replaceSubprojectsConfiguredOrPartiallyConfigured = true;
        }
        else if (command.isOptionSpecified(ReconfigureConstants.KEEP_SUBPROJECTS_OPTION_ID)) {
            replaceSubprojectsConfiguredOrPartiallyConfigured = false;
        }
        else {
            // Use value from session if it is specified; 
            // use default of "true" if value from session is not specified
            String optionValue = command.getCliContext().getOptionsManager().getValue(command, ReconfigureConstants.REPLACE_SUBPROJECTS_OPTION_ID);
            if (optionValue != null) {
                // Boolean.valueOf yields true only for "true" in any case; values such as "yes" or
                // "1" give false.
                replaceSubprojectsConfiguredOrPartiallyConfigured = Boolean.valueOf(optionValue).booleanValue();
            }
            else {
                // No session value defaults to replacing subprojects.
                replaceSubprojectsConfiguredOrPartiallyConfigured = true;
            }
        }
        
        return replaceSubprojectsConfiguredOrPartiallyConfigured;
    }
}
