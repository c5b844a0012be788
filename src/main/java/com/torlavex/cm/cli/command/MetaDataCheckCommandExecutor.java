/*
 * Runs a metadata check from parsed CLI input. It resolves the object_spec values to controlled
 * objects and gets a check command from the CM root's database admin. It then sets which kinds of
 * problem to look for, plus either a project scope or an explicit object list, and runs the
 * command while it is registered as stoppable. A CcmException from this work is reported through
 * the parsed command instead of being thrown.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.database.command.MetaDataCheckCmd;

import java.util.List;

@Version("%full_filespec: MetaDataCheckCommandExecutor.java,1:java:BJ#1 %")
class MetaDataCheckCommandExecutor implements CommandExecutor {
	/**
	 * Option names passed to isOptionSpecified; the first two switch on checks, the rest pick a
	 * project scope.
	 */
	private static final String MULTIPLE_USE = "metadata_check_multiple_use";
	private static final String MULTIPLE_DIR_ENTRY = "metadata_check_multiple_directory_entries";
	private static final String STATIC_PROJECTS = "metadata_check_static_projects";
	private static final String NON_STATIC_PROJECTS = "metadata_check_non_static_projects";
	private static final String ALL_PROJECTS = "metadata_check_all_projects";

    @Override
    public void executeCommand(ParsedCommand cmd) throws FailedCommandException {
        // Resolved outside the try block, so anything thrown here is not handled by the catch
        // below.
        List objectsToCheck = 
        	ParsedValue.getIdentifiedControlledObjects(cmd.getValues("object_spec"), ControlledObject.class);
        
        try {
            // Execute the check meta data command
            MetaDataCheckCmd cmdCheckMetaData = CliUtils.getCmRoot().databaseAdmin().getMetaDataCheckCmd(cmd.getClientSessionContext());
            cmdCheckMetaData.setCheckMultiplyUsedObjects(cmd.isOptionSpecified(MULTIPLE_USE));
            cmdCheckMetaData.setCheckMultiplyReferencedObjects(cmd.isOptionSpecified(MULTIPLE_DIR_ENTRY));

            // With no object_spec values a project scope is set instead of objects; the default is
            // NON_STATIC_PROJECTS_ONLY, and if several scope options are given, static wins over
            // non-static, which wins over all.
            if (cmd.getValues("object_spec").size() == 0) {
                MetaDataCheckCmd.ProjectScope projectScopeOption = MetaDataCheckCmd.ProjectScope.NON_STATIC_PROJECTS_ONLY;
                if (cmd.isOptionSpecified(STATIC_PROJECTS))
                    projectScopeOption = MetaDataCheckCmd.ProjectScope.STATIC_PROJECTS_ONLY;
                else if (cmd.isOptionSpecified(NON_STATIC_PROJECTS))
                    projectScopeOption = MetaDataCheckCmd.ProjectScope.NON_STATIC_PROJECTS_ONLY;
                else if (cmd.isOptionSpecified(ALL_PROJECTS))
                    projectScopeOption = MetaDataCheckCmd.ProjectScope.ALL_PROJECTS;

                cmdCheckMetaData.setProjectScope(projectScopeOption);
            }
            else {
                cmdCheckMetaData.setObjects(objectsToCheck);
            }

            cmdCheckMetaData.addMessageListener(new CliMessageListener(cmd));
            cmdCheckMetaData.addProgressMessageListener(new CliMessageListener(cmd));
            // Registered so a running check can be stopped; the finally block unregisters it even
            // when execute throws.
            cmd.registerStoppable(cmdCheckMetaData);
            try {
                cmdCheckMetaData.execute();
            }
            finally {
            	cmd.unregisterStoppable(cmdCheckMetaData);
            }
        } catch (CcmException ce) {
            cmd.reportError(ce);
        }
    }
}
