/*
 * Synchronizes project members to the database, or to the work area when the update-work-area
 * option is set. The objects are those named on the command line, or the current directory's
 * object when none are named. Arguments are grouped by context project in order of first
 * appearance. Each group runs as one project sync command, configured from options read through
 * the inherited reconcile helpers. An error in one group is reported, and later groups still run.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.migrate.TypeAndIgnoreEvaluatorFactory;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ProjectSyncCmd;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObject;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: ReconcileCommandExecutor.java,J#24.1.1:java:BJ#1 %")
class ReconcileCommandExecutor extends AbstractReconcile implements CommandExecutor {

	ReconcileCommandExecutor() {
	}

	public void executeCommand(ParsedCommand command) throws FailedCommandException {
		List<IdentifiedControlledObject> argumentsList = getArguments(command);
		// With no arguments, the current working directory's object and its project are reconciled
		// instead.
		if (argumentsList.isEmpty()) {
			reconcileCurrentDirectoryContextProject(command);
			return;
		}
		reconcileArguments(command, argumentsList);
	}

	private void reconcileArguments(ParsedCommand command, List<IdentifiedControlledObject> arguments) throws FailedCommandException {
		for (Map.Entry<Project, List<IdentifiedControlledObject>> entry : getAsProjectAndObjectsMap(arguments).entrySet()) {
			// Checked between projects, so an interrupt is seen before the next sync starts.
			command.checkInterrupted();
			reconcile(command, entry.getKey(), entry.getValue());
		}
	}

	private void reconcileCurrentDirectoryContextProject(ParsedCommand command) throws FailedCommandException {
		try {
			IdentifiedControlledObject identifiedVersionedObject = command.getIdentifiedVersionedObjectForCwd();
			reconcile(command, identifiedVersionedObject.getProject(), Collections.singletonList(identifiedVersionedObject));
		} catch (CcmException e) {
			command.reportError(e);
		}
	}

	private void reconcile(ParsedCommand command, Project contextProject, List<IdentifiedControlledObject> identifiedObjects) throws FailedCommandException {
		// If null, we could not get the context
		if (contextProject == null) {
			for (IdentifiedControlledObject identifiedObject : identifiedObjects) {
				command.reportMissingContextProject(identifiedObject);
			}
			return;
		}
        ClientSessionContext sessionContext = command.getClientSessionContext();
        boolean updateWa = command.isOptionSpecified(ReconcileConstants.UPDATE_WA_OPTION_ID);
		ProjectSyncCmd syncCmd = null;
		try {
			TypeAndIgnoreEvaluator evaluator = TypeAndIgnoreEvaluatorFactory.getTypeAndIgnoreEvaluator(sessionContext);
			syncCmd = updateWa ? contextProject.getProjectSyncToWorkAreaCmd(sessionContext, evaluator) :
				contextProject.getProjectSyncToDatabaseCmd(sessionContext, evaluator);
			// Registered so the sync can be stopped while it runs. The finally block unregisters
			// it on every path through the try.
			command.registerStoppable(syncCmd);
			List<VersionedObject> startingMembers = new ArrayList<VersionedObject>(identifiedObjects.size());
			List emptyDirectoryEntries = new ArrayList<>(identifiedObjects.size());
			for (IdentifiedControlledObject identifiedObject : identifiedObjects) {
					// Each object is sorted by its contents. A versioned object becomes a starting
					// member, and one with only a directory entry joins the empty-directory list.
					// One with neither has its error details reported while the others continue.
					if (identifiedObject.getObject() == null) {
						if (identifiedObject.getDirectoryEntry() == null) {
							// a file in the context project whose status could not be obtained
							command.reportError(identifiedObject.getErrorDetails());
						}
						else {
							emptyDirectoryEntries.add(identifiedObject.getDirectoryEntry());
						}
					}
					else {
						startingMembers.add(CliUtils.getControlledObjectAsType(identifiedObject, VersionedObject.class));
					}
			}
			// The inherited helpers turn command options into sync settings, and all of them are
			// applied before the listeners are attached and execute runs.
			syncCmd.setStartingMembers(startingMembers)
	       			    	.setCheckForMissingFiles(checkForMissingFiles(command))
	       			    	.setCheckForUncontrolledFiles(checkForUncontrolledFiles(command))
	       			    	.setIgnoredFiles(getFileTypesToIgnore(command))
	       			    	.setIncludeSubprojects(isRecurse(command))
	       			    	.setTask(command.getTask("task_spec"))
	       			    	.setEmptyDirectoryEntries(emptyDirectoryEntries)
	       			    	.setIgnoreSameFileContents(ignoreSameFileContents(command));
			syncCmd.addMessageListener(new CliMessageListener(command));		
			syncCmd.addProgressListener(CliProgressListenerFactory.getCliProgressListener(
					new CliProgressListenerOptions(command)));
			syncCmd.execute();
		} catch (CcmException e) {
			command.reportError(e);
		}
		finally {
			command.unregisterStoppable(syncCmd);
		}
	}

    // Groups the objects by their context project, keeping the order of first appearance
    private Map<Project, List<IdentifiedControlledObject>> getAsProjectAndObjectsMap(List<IdentifiedControlledObject> identifiedObjects) {
        // Example: for arguments a in P, b in Q and c in P, in that order, the map holds P with
        // [a, c] and then Q with [b].
        Map<Project, List<IdentifiedControlledObject>> result = new LinkedHashMap<Project, List<IdentifiedControlledObject>>();
		for (IdentifiedControlledObject identifiedObject : identifiedObjects) {
			Project contextProject = getContextProject(identifiedObject);
			List<IdentifiedControlledObject> identifiedObjectsForSingleProject = null;
			if (result.containsKey(contextProject)) {
				identifiedObjectsForSingleProject = result.get(contextProject);
			}
			else {
				identifiedObjectsForSingleProject = new ArrayList<IdentifiedControlledObject>();
			}
			identifiedObjectsForSingleProject.add(identifiedObject);
			// Putting again under an existing key does not change the key's place in a
			// LinkedHashMap's iteration order.
			result.put(contextProject, identifiedObjectsForSingleProject);
		}
		return result;
    }

}
