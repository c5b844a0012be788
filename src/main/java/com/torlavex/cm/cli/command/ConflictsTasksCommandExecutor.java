/*
 * Task-level counterpart of the object conflicts executor. It builds a task conflicts query for a
 * project, runs it with CLI message and progress listeners attached, and passes the raw result
 * with the CLI context to getFormatObjects to produce ConflictInfo rows. getDefaultFormat reads
 * the tasks-specific format preference. setDefaultDisplayNames labels only the task and
 * description columns; unlike the objects variant, it sets no object heading.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.PreferencesManager;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.DefaultPropertyKeyToDisplayNameMapper;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.command.ProjectGetTaskConflictsCmd;

import java.util.List;
import java.util.Set;

@Version("%full_filespec: ConflictsTasksCommandExecutor.java,19:java:UJ#1 %")
class ConflictsTasksCommandExecutor extends AbstractConflicts {

	protected String getDefaultFormat() throws FailedCommandException {
		return PreferencesManager.getProperty("ccm.cli.conflicts.tasks.format");
	}

	protected void setDefaultDisplayNames(DefaultPropertyKeyToDisplayNameMapper dpkdnm) {
		dpkdnm.setDisplayName(new PropertyKey("task", "displayname"), CliUtils.getResource("CONFLICTS_TASK_DISPLAYNAME"));
		dpkdnm.setDisplayName("description", CliUtils.getResource("CONFLICTS_DESCRIPTION"));
	}

	protected List<ConflictInfo> getConflictsInfo(ParsedCommand pCommand,
												Project project,
												boolean includeSubprojects,
												Set<String> taskReturnAttributes,
												Set<String> objectReturnAttributes)
												throws CcmException {
		// Both return-attribute sets are passed even for task conflicts.
		ProjectGetTaskConflictsCmd projGetConflictsCmd = project.getProjectGetTaskConflictsCmd(pCommand.getCliContext().getClientSessionContext());
		projGetConflictsCmd.setIncludeSubprojects(includeSubprojects);
		projGetConflictsCmd.setTaskReturnAttributes(taskReturnAttributes);
		projGetConflictsCmd.setObjectReturnAttributes(objectReturnAttributes);
		projGetConflictsCmd.addMessageListener(new CliMessageListener(pCommand));
		projGetConflictsCmd.addProgressListener(CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(pCommand)));
		// The query is registered as stoppable only while it runs; the finally below removes it
		// even if execute or getFormatObjects throws.
		pCommand.registerStoppable(projGetConflictsCmd);
		try {
			return getFormatObjects(pCommand.getCliContext(), projGetConflictsCmd.execute());
		} finally {
			pCommand.unregisterStoppable(projGetConflictsCmd);
		}
	}
}
