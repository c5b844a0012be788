package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd;
import com.torlavex.cm.objectapi.command.ControlledObjectDeleteCmd.ProjectDeleteScope;

@Version("%full_filespec: DeleteProjectsCommandExecutor.java,2:java:BJ#1 %")
public class DeleteProjectsCommandExecutor extends DeleteControlledObjectsCommandExecutor {

    /**
     * super runs first, so the force flag is set. Only the project scope is set here, the
     * directory scope keeps its default, and delete_scope wins over recurse.
     */
    protected void updateControlledObjectDeleteCmd(ParsedCommand pc, ControlledObjectDeleteCmd dc) {

        super.updateControlledObjectDeleteCmd(pc, dc);

        /*
         * This method finds out which style of options the user used on the
         * command line, then translates them into the correct options on the
         * API model.
         * 
         * If the "delete_scope" option is present: If the
         * "delete_scope" option value is "delete_scope_project_entire_hierarchy":
         * Set "projectDeleteScope" to ENTIRE_PROJECT_HIERARCHY. Else If the "delete_scope"
         * option value is "delete_scope_project_and_non-project_members":
         * Set "projectDeleteScope" to PROJECT_AND_NON_PROJECT_MEMBERS. Else If the "delete_scope"
         * option value is "delete_scope_project_and_subproject_hierarchy":
         * Set "projectDeleteScope" to PROJECT_AND_SUBPROJECT_HIERARCHY. Otherwise: Set
         * "projectDeleteScope" to PROJECT_ONLY.
         * 
         * Else If the "recurse" option is present: If the
         * "delete_hierarchy" option is present: Set "projectDeleteScope"
         * to ENTIRE_PROJECT_HIERARCHY. Otherwise: Set "projectDeleteScope" to
         * PROJECT_AND_NON_PROJECT_MEMBERS.
         */
        if (pc.isOptionSpecified(DeleteConstants.SCOPE_OPTION_ID)) {
            // Values that match none of the checks, including the directory scope values, fall
            // back to PROJECT_ONLY.
            String scopeValue = pc.getOptionValidatedValueAsString(DeleteConstants.SCOPE_OPTION_ID);
            if (scopeValue.equals(DeleteConstants.ENTIRE_PROJECT_HIERARCHY)) {
                dc.setProjectDeleteScope(ProjectDeleteScope.ENTIRE_PROJECT_HIERARCHY);
            }
            else if (scopeValue.equals(DeleteConstants.PROJECT_AND_NONPROJECT_MEMBERS)) {
                dc.setProjectDeleteScope(ProjectDeleteScope.PROJECT_AND_NON_PROJECT_MEMBERS);
            }
            else if (scopeValue.equals(DeleteConstants.PROJECT_AND_SUBPROJECT_HIERARCHY)) {
                dc.setProjectDeleteScope(ProjectDeleteScope.PROJECT_AND_SUBPROJECT_HIERARCHY);
            }
            else {
                dc.setProjectDeleteScope(ProjectDeleteScope.PROJECT_ONLY);
            }
        }
        else if (pc.isOptionSpecified("recurse")) {
            if (pc.isOptionSpecified(DeleteConstants.HIERARCHY_OPTION_ID)) {
                dc.setProjectDeleteScope(ProjectDeleteScope.ENTIRE_PROJECT_HIERARCHY);
            }
            else {
                dc.setProjectDeleteScope(ProjectDeleteScope.PROJECT_AND_NON_PROJECT_MEMBERS);
            }
        }
    }
}
