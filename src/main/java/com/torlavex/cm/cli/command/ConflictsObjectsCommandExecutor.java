/*
 * Fetches object-level conflicts for a project and turns them into ConflictInfo rows for display.
 * getConflictsInfo receives the project, the subproject flag and the attribute sets from its
 * caller. It builds the object conflicts query, runs it with CLI listeners attached, and passes
 * the raw result with the CLI context to getFormatObjects. getDefaultFormat and
 * setDefaultDisplayNames supply the objects-specific format preference and three column headings.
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
import com.torlavex.cm.objectapi.command.ProjectGetObjectConflictsCmd;

import java.util.List;
import java.util.Set;

@Version("%full_filespec: ConflictsObjectsCommandExecutor.java,UJ#20:java:UJ#1 %")
class ConflictsObjectsCommandExecutor extends AbstractConflicts {

	protected String getDefaultFormat() throws FailedCommandException {
		return PreferencesManager.getProperty("ccm.cli.conflicts.objects.format");
	}

	/**
	 * Object and task display names are keyed by PropertyKey pairs so each gets its own heading,
	 * while description is keyed by its bare name.
	 */
	protected void setDefaultDisplayNames(DefaultPropertyKeyToDisplayNameMapper dpkdnm) {
		dpkdnm.setDisplayName(new PropertyKey("object", "displayname"), CliUtils.getResource("CONFLICTS_OBJECTNAME"));
		dpkdnm.setDisplayName(new PropertyKey("task", "displayname"), CliUtils.getResource("CONFLICTS_TASK_DISPLAYNAME"));
		dpkdnm.setDisplayName("description", CliUtils.getResource("CONFLICTS_DESCRIPTION"));
	}

	protected List<ConflictInfo> getConflictsInfo(ParsedCommand pCommand,
			Project project,
			boolean includeSubprojects,
			Set<String> taskReturnAttributes,
			Set<String> objectReturnAttributes)
			throws CcmException {
		
		// The query is fully configured, listeners included, before it is registered as stoppable
		// and executed.
		ProjectGetObjectConflictsCmd projGetConflictsCmd = project.getProjectGetObjectConflictsCmd(pCommand.getCliContext().getClientSessionContext());
		projGetConflictsCmd.setIncludeSubprojects(includeSubprojects);
		projGetConflictsCmd.setTaskReturnAttributes(taskReturnAttributes);
		projGetConflictsCmd.setObjectReturnAttributes(objectReturnAttributes);
		projGetConflictsCmd.addMessageListener(new CliMessageListener(pCommand));
		projGetConflictsCmd.addProgressListener(CliProgressListenerFactory.getCliProgressListener(new CliProgressListenerOptions(pCommand)));
		pCommand.registerStoppable(projGetConflictsCmd);
		// The finally block unregisters the query whether execute returns or throws, or
		// getFormatObjects fails, so a finished query never stays registered with the parsed
		// command.
		try {
			return getFormatObjects(pCommand.getCliContext(), projGetConflictsCmd.execute());
		} finally {
			pCommand.unregisterStoppable(projGetConflictsCmd);
		}
		
	}
}
