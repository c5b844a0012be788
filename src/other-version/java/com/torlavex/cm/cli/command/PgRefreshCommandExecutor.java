/*
 * Refreshes the baseline and tasks of each project grouping named by project_grouping_spec, one
 * grouping at a time. When the refresh-baseline-projects option is given, the baseline projects
 * are updated as well. A CcmException for one grouping is reported, and the loop moves on to the
 * next. checkInterrupted runs before each execute.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.command.ProjectGroupingRefreshBaselineAndTasksCmd;

@Version("%full_filespec: PgRefreshCommandExecutor.java,J#16:java:UJ#1 %")
class PgRefreshCommandExecutor implements CommandExecutor {

	static final private String REFRESH_BASELINE_PROJECTS = "projectgrouping_refresh_baseline_projects";

	public void executeCommand(ParsedCommand parsedCommand)
			throws FailedCommandException {
		// Get session context
		ClientSessionContext sessionContext = parsedCommand.getCliContext().getClientSessionContext();

		boolean refreshBaselineProjects = parsedCommand.isOptionSpecified(REFRESH_BASELINE_PROJECTS);
		
		for (ProjectGrouping projectGrouping : ParsedValue.getIdentifiedControlledObjects(parsedCommand.getValues("project_grouping_spec"),  ProjectGrouping.class)) {
			ProjectGroupingRefreshBaselineAndTasksCmd pgRefreshBaseline = projectGrouping.getProjectGroupingRefreshBaselineAndTasksCmd(sessionContext);
			if (refreshBaselineProjects) {
				// The setter is called only with true. Otherwise the refresh command keeps its own
				// default.
				pgRefreshBaseline.setUpdateBaselineProjects(refreshBaselineProjects);
			}
			// Each grouping's command gets its own message listener.
			CliMessageListener cliMessageListener = new CliMessageListener(parsedCommand);
			pgRefreshBaseline.addMessageListener(cliMessageListener);
			try {
				parsedCommand.checkInterrupted();
                pgRefreshBaseline.execute();
			} catch (CcmException e) {
				parsedCommand.reportError(e);
			}
		}
	}

}
