/*
 * Removes the objects named on the command line from projects, after grouping them by a context
 * project. That project is taken from the object itself, then from the -dir option, then from the
 * current working directory. For each group, executeCommand uses the delete, replace and force
 * options to pick one path: plain removal, replacement by the immediate predecessor version, or
 * deletion with or without removal first. Most failures are reported on the command and processing
 * moves on to the next object or group. A group with a null project is reported as lacking a
 * context project unless a force delete handles it.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliError;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.parser.ParsedCommand;
import com.torlavex.cm.cli.parser.ParsedValue;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ProjectDeleteDirectoryEntriesCmd;
import com.torlavex.cm.objectapi.ois.IdentifiedControlledObjectWithContext;
import com.torlavex.cm.objectapi.ois.IdentifiedVersionedObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: UnUseCommandExecutor.java,16:java:BJ#1 %")
class UnUseCommandExecutor implements CommandExecutor {

	/**
	 * These attributes are requested when predecessors and reported objects are fetched.
	 * replaceMembers reads "version" and reportForMissingContextProject reads "displayname" from
	 * the cached attributes, so both must stay listed.
	 */
	final private static List<String> ATTRIBUTES_TO_FETCH;

	static {
		final String[] fetch = { "displayname", "version" };
		ATTRIBUTES_TO_FETCH = Arrays.asList(fetch);
	}

	@Override
	public void executeCommand(final ParsedCommand command) throws FailedCommandException {
		final boolean isDeleteOptionSpecified = command.isOptionSpecified(UnUseConstants.DELETE_OPTION_ID);
		final boolean isReplaceOptionSpecified = command.isOptionSpecified(UnUseConstants.REPLACE_OPTION_ID);
		final Task task = command.getTask(UnUseConstants.TASK_OPTION_ID);

		try {
			// Grouping runs once, before any object is touched. A -dir directory without a context
			// project throws here, so nothing is processed at all.
			final Map<Project, List<IdentifiedVersionedObject<VersionedObject>>> projectVersionedObjsMap = getAsProjectAndObjectsMap(command);
			for (final Map.Entry<Project, List<IdentifiedVersionedObject<VersionedObject>>> projectVersionedObjsEntry : projectVersionedObjsMap.entrySet()) {
				final List<IdentifiedVersionedObject<VersionedObject>> identifiedVersionedObjects = projectVersionedObjsEntry.getValue();
				// Arguments identified only by a directory entry have no object and are dropped
				// from this list. The identified list is still passed to the paths that remove by
				// directory entry.
				final List<VersionedObject> versionedObjects = getAsVersionedObjects(identifiedVersionedObjects);
				final Project project = projectVersionedObjsEntry.getKey();
				try {
					// With -delete and -replace the objects are deleted as members. With -delete
					// alone they are first removed from the project and then deleted.
					if (isDeleteOptionSpecified) {
						if (isReplaceOptionSpecified) {
							replaceAndDeleteMembers(command, project, versionedObjects, task);
						}
						else {
							removeAndDeleteMembers(command, project, identifiedVersionedObjects, task);
						}
					}
					else {
						if (project != null) {
							if (isReplaceOptionSpecified) {
								replaceMembers(command, project, versionedObjects);
							}
							else {
								removeMembers(command, project, identifiedVersionedObjects, task);
							}
						}
						else {
							reportForMissingContextProject(command, versionedObjects);
						}
					}

				}
				catch (final CcmException e) {
					// A failure in one group is reported, and the loop continues with the next
					// group.
					command.reportError(e);
				}
			}
		}
		catch (final CcmException e) {
			command.reportError(e);
		}
	}

	/**
	 * Splits the group by how each item was identified. A directory entry takes precedence over
	 * the object, objects without an entry are removed in one call, and items with neither are
	 * reported and skipped. Objects are removed before directory entries, and each step reports
	 * its own failure.
	 */
	private void removeMembers(final ParsedCommand command, final Project project, final List<IdentifiedVersionedObject<VersionedObject>> identifiedVersionedObjects, final Task task)
			throws FailedCommandException {
		final List<VersionedObject> versionedObjects = new ArrayList<VersionedObject>();
		final List<DirectoryEntry> dirEntries = new ArrayList<DirectoryEntry>();
		for (final IdentifiedVersionedObject<VersionedObject> identifiedVersionedObject : identifiedVersionedObjects) {
			command.checkInterrupted();
			final VersionedObject versionedObject = identifiedVersionedObject.getObject();
			final DirectoryEntry directoryEntry = identifiedVersionedObject.getDirectoryEntry();
			if (directoryEntry != null) {
				dirEntries.add(directoryEntry);
			}
			else if (versionedObject != null) {
				versionedObjects.add(identifiedVersionedObject.getObject());
			}
			else {
				reportForMissingDirectoryEntry(command, identifiedVersionedObject);
			}
		}

		// objects identified without a directory entry
		removeVersionedObjects(command, versionedObjects, project, task);
		// objects identified through a directory entry
		removeDirectoryEntries(command, dirEntries, project, task);
	}

	/**
	 * With a context project, members are removed first and then deleted, either by force as
	 * members or one by one. The object list is built before the removal. Without a project only
	 * the force path proceeds; otherwise each object is reported as missing a context project.
	 */
	private void removeAndDeleteMembers(final ParsedCommand command, final Project project, final List<IdentifiedVersionedObject<VersionedObject>> identifiedVersionedObjects, final Task task)
			throws FailedCommandException, CcmException {
		final boolean isForceOptionSpecified = command.isOptionSpecified(UnUseConstants.FORCE_OPTION_ID);
		final List<VersionedObject> versionedObjects = getAsVersionedObjects(identifiedVersionedObjects);
		if (project != null) {
			removeMembers(command, project, identifiedVersionedObjects, task);
			if (isForceOptionSpecified) {
				deleteAsMemberForce(command, versionedObjects, task);
			}
			else {
				deleteObjects(command, versionedObjects);
			}

		}
		else { // no context project can be found
			if (isForceOptionSpecified) {
				deleteAsMemberForce(command, versionedObjects, task);
			}
			else {
				reportForMissingContextProject(command, versionedObjects);
			}
		}
	}

	/**
	 * For each object, makes the project use its first predecessor's version in its place. An
	 * object without a predecessor has already been reported and is skipped. A failure on one
	 * object is reported and does not stop the loop.
	 */
	private void replaceMembers(final ParsedCommand command, final Project project, final List<VersionedObject> versionedObjects) throws FailedCommandException {
		for (final VersionedObject versionedObject : versionedObjects) {
			try {
				command.checkInterrupted();
				final VersionedObject predecessor = getImmediatePredecessor(command, versionedObject);
				if (predecessor != null) {
					final String predecessorVersion = CliUtils.getAttributeValueAsString(predecessor.getCachedAttributes().get("version"));
					project.useVersion(command.getClientSessionContext(), versionedObject, predecessorVersion);
				}
			}
			catch (final CcmException e) {
				command.reportError(e);
			}
		}
	}

	/**
	 * Force deletion passes no project, so it runs even when no context project was found. The
	 * non-force path deletes the objects as members of the project and therefore needs one.
	 */
	private void replaceAndDeleteMembers(final ParsedCommand command, final Project project, final List<VersionedObject> versionedObjects, final Task task) throws FailedCommandException, CcmException {
		if (command.isOptionSpecified(UnUseConstants.FORCE_OPTION_ID)) {
			deleteAsMemberForce(command, versionedObjects, task);
		}
		else {
			if (project != null) {
				deleteAsMember(command, versionedObjects, project, task);
			}
			else {
				reportForMissingContextProject(command, versionedObjects);
			}
		}
	}

	/**
	 * Deletes each object separately, so a failure is reported and the remaining objects are still
	 * deleted. Projects go through their own project delete command instead of the plain delete.
	 */
	private void deleteObjects(final ParsedCommand command, final List<VersionedObject> versionedObjects) throws FailedCommandException {
		final ClientSessionContext context = command.getClientSessionContext();
		for (final VersionedObject versionedObject : versionedObjects) {
			try {
				if (versionedObject instanceof Project) {
					final Project project = (Project) versionedObject;
					project.getProjectDeleteCmd(context).execute();
				}
				else {
					versionedObject.delete(context);
				}
			}
			catch (final CcmException e) {
				command.reportError(e);
			}
		}
	}

	private void deleteAsMember(final ParsedCommand command, final List<VersionedObject> versionedObjects, final Project project, final Task task) throws CcmException {
		CliUtils.getCmRoot().versionedObjectUtils().deleteAsMember(command.getClientSessionContext(), versionedObjects, project, false, false, task);
	}

	private void deleteAsMemberForce(final ParsedCommand command, final List<VersionedObject> versionedObjects, final Task task) throws CcmException {
		// Unlike deleteAsMember, no project is passed, which is what lets the force paths work
		// when the context project is null.
		CliUtils.getCmRoot().versionedObjectUtils().deleteAsMemberForce(command.getClientSessionContext(), versionedObjects, false, false, task);
	}

	private void removeVersionedObjects(final ParsedCommand command, final List<VersionedObject> versionedObjects, final Project project, final Task task) throws FailedCommandException {
		// An empty list skips the call, for example when every item in the group came with a
		// directory entry.
		if (!versionedObjects.isEmpty()) {
			try {
				project.removeMembers(command.getClientSessionContext(), versionedObjects, task);
			}
			catch (final CcmException e) {
				command.reportError(e);
			}
		}
	}

	private void removeDirectoryEntries(final ParsedCommand command, final List<DirectoryEntry> dirEntries, final Project project, final Task task) throws FailedCommandException {
		if (!dirEntries.isEmpty()) {
			final ProjectDeleteDirectoryEntriesCmd projectDeleteDirectoryEntriesCmd = project.getProjectDeleteDirectoryEntriesCmd(command.getClientSessionContext(), dirEntries);
			// Registration lets an interrupt of the command stop the running deletion. The finally
			// block unregisters it whether execute succeeds or throws.
			command.registerStoppable(projectDeleteDirectoryEntriesCmd);
			projectDeleteDirectoryEntriesCmd.setTask(task);
			try {
				projectDeleteDirectoryEntriesCmd.execute();
			}
			catch (final CcmException e) {
				command.reportError(e);
			}
			finally {
				command.unregisterStoppable(projectDeleteDirectoryEntriesCmd);
			}
		}
	}

	/**
	 * Builds the project-to-objects groups. Example: with no -dir and the working directory in
	 * project R, object a in project P and object b with no project give {P:[a], R:[b]}. With -dir
	 * in Q, b would go to Q instead. A null project is a valid HashMap key, so objects with no
	 * context project form their own group. Groups are visited in HashMap order, not argument
	 * order.
	 */
	@SuppressWarnings("unchecked")
	private Map<Project, List<IdentifiedVersionedObject<VersionedObject>>> getAsProjectAndObjectsMap(final ParsedCommand command) throws FailedCommandException, CcmException {
		final List<IdentifiedVersionedObject<VersionedObject>> identifiedVersionedObjects = (List) ParsedValue.getIdentifiedVersionedObjects(command.getArguments(), VersionedObject.class);
		final IdentifiedControlledObjectWithContext identifiedCurrentWorkingDirectory = command.getIdentifiedCurrentWorkingDirectory();
		final IdentifiedVersionedObject<Directory> identifiedDirParam = getIdentifiedDirectoryFromDirOption(command);

		final boolean isDeleteOptionSpecified = command.isOptionSpecified(UnUseConstants.DELETE_OPTION_ID);
		final boolean isReplaceOptionSpecified = command.isOptionSpecified(UnUseConstants.REPLACE_OPTION_ID);

		final Map<Project, List<IdentifiedVersionedObject<VersionedObject>>> projectAndObjectsMap = new HashMap<Project, List<IdentifiedVersionedObject<VersionedObject>>>();
		for (final IdentifiedVersionedObject<VersionedObject> identifiedVersionedObject : identifiedVersionedObjects) {
			Project project = identifiedVersionedObject.getProject();
			// A -dir directory without a project has already failed the command, so a -dir that
			// reaches this point always supplies a non-null project and the working directory is
			// then never consulted.
			if (project == null && identifiedDirParam != null) { // -dir is specified
				project = identifiedDirParam.getProject();
			}
			if (project == null && identifiedCurrentWorkingDirectory != null) {
				// no context project could be derived from the identified versioned object or the -dir
				// parameter so consider the current project
				project = identifiedCurrentWorkingDirectory.getProject();
			}

			// Such arguments are reported and placed in no group, so they are neither removed nor
			// deleted.
			if (identifiedVersionedObject.getObject() == null && (isDeleteOptionSpecified || isReplaceOptionSpecified)) {
				// -delete and -replace need an object, not just a directory entry
				command.reportError(CliError.ERROR_GENERAL, CliUtils.getResource("EMPTY_DIRECTORY_ENTRY_FOR_REPLACE_OR_DELETE", CliUtils.getDisplayName(command.getCliContext(),
						identifiedVersionedObject)));
			}
			else {
				updateMap(projectAndObjectsMap, project, identifiedVersionedObject);
			}
		}
		return projectAndObjectsMap;
	}

	/**
	 * Appends the object by copying the project's current list, adding the item and putting the
	 * new list back. A missing key, including null, starts a one-item list. Argument order within
	 * a group is kept.
	 */
	private void updateMap(final Map<Project, List<IdentifiedVersionedObject<VersionedObject>>> projectAndObjectsMap, final Project project, final IdentifiedVersionedObject<VersionedObject> identifiedVersionedObject) {
		final List<IdentifiedVersionedObject<VersionedObject>> identifiedVersionedObjects = new ArrayList<IdentifiedVersionedObject<VersionedObject>>();
		if (projectAndObjectsMap.containsKey(project)) {
			identifiedVersionedObjects.addAll(projectAndObjectsMap.get(project));
		}
		identifiedVersionedObjects.add(identifiedVersionedObject);
		projectAndObjectsMap.put(project, identifiedVersionedObjects);
	}

	/**
	 * Items that carry only a directory entry have a null object and are skipped, so the result
	 * can be shorter than the input, or empty.
	 */
	private List<VersionedObject> getAsVersionedObjects(final List<IdentifiedVersionedObject<VersionedObject>> identifiedControlledObjects) {
		final List<VersionedObject> versionedObjects = new ArrayList<VersionedObject>();
		for (final IdentifiedVersionedObject<VersionedObject> identifiedControlledObject : identifiedControlledObjects) {
			final VersionedObject versionedObject = identifiedControlledObject.getObject();
			if (versionedObject != null) {
				versionedObjects.add(versionedObject);
			}
		}
		return versionedObjects;
	}

	/**
	 * Returns the directory of the -dir option, using only its first value, or null when the
	 * option is absent. If that directory has no context project, a FailedCommandException aborts
	 * the whole command.
	 */
	@SuppressWarnings("unchecked")
	private IdentifiedVersionedObject<Directory> getIdentifiedDirectoryFromDirOption(final ParsedCommand command) throws FailedCommandException, CcmException {
		if (command.isOptionSpecified(UnUseConstants.DIRECTORY_OPTION_ID)) {
			final IdentifiedVersionedObject<Directory> identifiedDirectory = ParsedValue.getIdentifiedVersionedObjects(command.getOptionValues(UnUseConstants.DIRECTORY_OPTION_ID), Directory.class).get(0);
			if (identifiedDirectory.getProject() == null) {
				throw new FailedCommandException(CliError.ErrorCode.FAILED, CliUtils.getMessageForMissingContextProject(CliUtils.getDisplayName(command.getCliContext(), identifiedDirectory)));
			}
			return identifiedDirectory;
		}
		else {
			return null;
		}
	}

	/**
	 * Only the first predecessor returned is used. With none, the object is reported and null
	 * tells replaceMembers to skip it.
	 */
	private VersionedObject getImmediatePredecessor(final ParsedCommand command, final VersionedObject versionedObject) throws CcmException, FailedCommandException {
		final ClientSessionContext context = command.getClientSessionContext();
		final List<VersionedObject> predObjects = versionedObject.getPredecessors(context, ATTRIBUTES_TO_FETCH);
		if (!predObjects.isEmpty()) {
			return predObjects.get(0);
		}
		else {
			command.reportError(CliError.ERROR_GENERAL, CliUtils.getResource("PREDECESSOR_NOT_AVAILABLE", versionedObject.getDisplayName(context)));
			return null;
		}
	}

	/**
	 * Re-fetches the objects with their display names cached and reports one missing-project error
	 * per object. A failed fetch is reported once instead.
	 */
	private void reportForMissingContextProject(final ParsedCommand command, final List<VersionedObject> objects) throws FailedCommandException {
		try {
			for (final Iterator<?> iterator = CliUtils.getControlledObjectsWithCachedAttributes(command, objects, ATTRIBUTES_TO_FETCH).iterator(); iterator.hasNext();) {
				final VersionedObject controlledObject = (VersionedObject) iterator.next();
				final String displayName = CliUtils.getAttributeValueAsString(controlledObject.getCachedAttributes().get("displayname"));
				command.reportError(CliError.ERROR_GENERAL, CliUtils.getMessageForMissingContextProject(displayName));
			}
		}
		catch (final CcmException e) {
			command.reportError(e);
		}
	}

	/**
	 * Called for items that carry neither a directory entry nor an object. A failure while
	 * building the message is itself reported.
	 */
	private void reportForMissingDirectoryEntry(final ParsedCommand command, final IdentifiedVersionedObject<VersionedObject> versionedObject) throws FailedCommandException {
		try {
			command.reportError(CliError.ERROR_GENERAL, CliUtils.getMessageForMissingContextDirectoryEntry(CliUtils.getDisplayName(command.getCliContext(), versionedObject)));
		}
		catch (final CcmException e) {
			command.reportError(e);
		}
	}

}
