package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd.DirectoryDeleteScope;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd.ProjectDeleteScope;

@Version("%full_filespec: DeleteCommandExecutor.java,BJ#17:java:UJ#1 %")
public class DeleteCommandExecutor extends DeleteControlledObjectsCommandExecutor {

    /**
     * super runs first, so the force flag is set before the scopes. delete_scope wins over
     * recurse, and with neither option the command keeps its own default scopes.
     */
    protected void updateControlledObjectDeleteCmd(
            ParsedCommand pc, ControlledObjectDeleteCmd dc) {

        super.updateControlledObjectDeleteCmd(pc, dc);

        /*
         * This method finds out which style of options the user used on the
         * command line, then translates them into the correct options on the
         * API model. If the "delete_scope" option is present: If the
         * "delete_scope" option value is "delete_scope_directory_entire_hierarchy":
         * "directoryDeleteScope" is set to ENTIRE_DIRECTORY_HIERARCHY. If the
         * "delete_scope" option value is "delete_scope_directory_and_non-project_members":
         * "directoryDeleteScope" is set to DIRECTORY_AND_NON_PROJECT_MEMBERS.
         * Otherwise: "directoryDeleteScope" is set to DIRECTORY_ONLY.
         * 
         * Else if the "recurse" option is present:
         * If the "delete_hierarchy" option is present:
         * Both "directoryDeleteScope" and "projectDeleteScope" are set to
         * their respective highest settings. Otherwise: Both
         * "directoryDeleteScope" and "projectDeleteScope" are set to their
         * respective second-highest settings.
         * 
         * If the "delete_task" option is present:
         * Set the task to the referenced task.
         * 
         * If the "delete_replace" option is present:
         * Set the Versioned Object Replacement Scope to REPLACE_WITH_PREDECESSOR.
         */
        if (pc.isOptionSpecified(DeleteConstants.SCOPE_OPTION_ID)) {
            // Values that match neither check, including the project scope values, fall back to
            // DIRECTORY_ONLY. Only the directory scope is set here; the project scope keeps its
            // default.
            String scopeValue = pc.getOptionValidatedValueAsString(DeleteConstants.SCOPE_OPTION_ID);
            if (scopeValue.equals(DeleteConstants.ENTIRE_DIRECTORY_HIERARCHY)) {
                dc.setDirectoryDeleteScope(DirectoryDeleteScope.ENTIRE_DIRECTORY_HIERARCHY);
            }
            else if (scopeValue.equals(DeleteConstants.DIRECTORY_AND_NONPROJECT_MEMBERS)) {
                dc.setDirectoryDeleteScope(DirectoryDeleteScope.DIRECTORY_AND_NON_PROJECT_MEMBERS);
            }
            else {
                dc.setDirectoryDeleteScope(DirectoryDeleteScope.DIRECTORY_ONLY);
            }
        }
        else if (pc.isOptionSpecified("recurse")) {
            if (pc.isOptionSpecified(DeleteConstants.HIERARCHY_OPTION_ID)) {
                dc.setDirectoryDeleteScope(DirectoryDeleteScope.ENTIRE_DIRECTORY_HIERARCHY);
                dc.setProjectDeleteScope(ProjectDeleteScope.ENTIRE_PROJECT_HIERARCHY);
            }
            else {
                dc.setDirectoryDeleteScope(DirectoryDeleteScope.DIRECTORY_AND_NON_PROJECT_MEMBERS);
                dc.setProjectDeleteScope(ProjectDeleteScope.PROJECT_AND_NON_PROJECT_MEMBERS);
            }
        }
        // The task and replacement settings apply whichever scope style was used.
        if (pc.isOptionSpecified(DeleteConstants.TASK_OPTION_ID)) {
            dc.setTask(pc.getTask(DeleteConstants.TASK_OPTION_ID));
        }
        if (pc.isOptionSpecified(DeleteConstants.REPLACE_OPTION_ID)) {
            dc.setVersionedObjectReplacementScope(com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd.VersionedObjectReplacementScope.REPLACE_WITH_PREDECESSOR);
        }
    }

}
