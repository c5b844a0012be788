/*
 * Implements the Project interface on the client by forwarding almost every query and update to an
 * InternalProject proxy and by building command objects around that same proxy. Most methods pass
 * their arguments straight through. The command factories pair the proxy with a directory or wrap
 * it in a one-element list, add the executor and session locator from InternalCmRoot, and return
 * the command for the caller to configure and execute, as createWorkAreaSnapshot and
 * deleteDirectoryEntry do. A few permission checks are answered locally from a supplied attribute
 * map, using the session's StateTable and user registry. getRecursiveMembersAsTree expands
 * subprojects into one member tree and reuses the node of any item it meets twice.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.TreeNode;
import com.torlavex.cm.internal.objectapi.CheckInCmdImpl;
import com.torlavex.cm.internal.objectapi.DeleteProjectCmdImpl;
import com.torlavex.cm.internal.objectapi.DeleteSubprojectCmdImpl;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.InternalProject;
import com.torlavex.cm.internal.objectapi.ProjectCopyAttributesCmdImpl;
import com.torlavex.cm.internal.objectapi.ProjectCreateCmdImpl;
import com.torlavex.cm.internal.objectapi.ProjectDeleteDirectoryEntriesCmdImpl;
import com.torlavex.cm.internal.objectapi.ProjectGetObjectAndTaskConflictsCmdImpl;
import com.torlavex.cm.internal.objectapi.ProjectGetObjectConflictsCmdImpl;
import com.torlavex.cm.internal.objectapi.ProjectGetTaskConflictsCmdImpl;
import com.torlavex.cm.internal.objectapi.ProjectGetWorkAreaConflictsCmdImpl;
import com.torlavex.cm.internal.objectapi.ProjectModifyCmdImpl;
import com.torlavex.cm.internal.objectapi.ProjectRefreshBaselineAndTasksCmdImpl;
import com.torlavex.cm.internal.objectapi.ProjectSyncCmdImpl;
import com.torlavex.cm.internal.objectapi.SetWorkAreaPropertiesCmdImpl;
import com.torlavex.cm.internal.objectapi.UndoUpdateMembersCmdImpl;
import com.torlavex.cm.internal.objectapi.UpdateMembersCmdImpl;
import com.torlavex.cm.internal.objectapi.VersionedObjectCreateCmdImpl;
import com.torlavex.cm.internal.objectapi.WorkAreaDbPathCmdImpl;
import com.torlavex.cm.internal.objectapi.WorkAreaSnapshotCmdImpl;
import com.torlavex.cm.internal.objectapi.command.ProjectMultipleCopyCmdImpl;
import com.torlavex.cm.internal.objectapi.command.ProjectSingleCopyCmdImpl;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.internal.security.InternalSecurityUtilsImpl;
import com.torlavex.cm.internal.security.StateTable;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.DirectoryEntry;
import com.torlavex.cm.objectapi.ObjectWithContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectAndMember;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.command.ProjectCheckInCmd;
import com.torlavex.cm.objectapi.command.ProjectCopyAttributesCmd;
import com.torlavex.cm.objectapi.command.ProjectCreateCmd;
import com.torlavex.cm.objectapi.command.ProjectDeleteCmd;
import com.torlavex.cm.objectapi.command.ProjectDeleteDirectoryEntriesCmd;
import com.torlavex.cm.objectapi.command.ProjectGetObjectAndTaskConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGetObjectConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGetTaskConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectGetWorkAreaConflictsCmd;
import com.torlavex.cm.objectapi.command.ProjectModifyCmd;
import com.torlavex.cm.objectapi.command.ProjectMultipleCopyCmd;
import com.torlavex.cm.objectapi.command.ProjectRefreshBaselineAndTasksCmd;
import com.torlavex.cm.objectapi.command.ProjectSetWorkAreaPropertiesCmd;
import com.torlavex.cm.objectapi.command.ProjectSingleCopyCmd;
import com.torlavex.cm.objectapi.command.ProjectSyncCmd;
import com.torlavex.cm.objectapi.command.ProjectUndoUpdateMembersCmd;
import com.torlavex.cm.objectapi.command.ProjectUpdateMembersCmd;
import com.torlavex.cm.objectapi.command.SubprojectDeleteCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd;
import com.torlavex.cm.objectapi.command.WorkAreaDbPathCmd;
import com.torlavex.cm.objectapi.command.WorkAreaSnapshotCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Binding;
import com.torlavex.cm.objectapi.helper.ProjectDirectoryPair;
import com.torlavex.cm.objectapi.helper.ProjectObjectPair;
import com.torlavex.cm.objectapi.query.ProjectQuery;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;
import com.torlavex.cm.util.WorkAreaProperties;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The proxy is the only instance field declared here, so every result comes from the proxy, from a
 * command built on it, or from the local checks that read a caller-supplied attribute map.
 */
@Version("%full_filespec: ProjectClientServices.java,33:java:J#1 %")
public class ProjectClientServices extends VersionedObjectClientServices implements Project {
	private static final long serialVersionUID = 1L;

	/**
	 * Kept with the InternalProject type so project-specific calls can be made directly; the
	 * constructor hands the same object to the superclass, so both layers work through one proxy.
	 */
	@com.torlavex.cm.annotations.SuppressWarnings
	private InternalProject serviceProxy;

	public ProjectClientServices(InternalProject serviceProxy) {
		// The superclass receives the identical proxy before the field is set, so inherited
		// VersionedObject behaviour and the project calls here reach the same backing object.
		super(serviceProxy);
		this.serviceProxy = serviceProxy;
	}

	/**
	 * Answers the baseline question without calling the proxy by reading the project's status from
	 * the attribute map the caller already holds; this is the fast path the template in
	 * canBeAddedToBaseline uses.
	 */
	private boolean canBeAddedToBaselineFast(ClientSessionContext context, Map<String, Attribute> attributes) throws CcmSecurityException, BusinessLogicException, ServerCommunicationException {

		//	If the project state is prep or static we are allowed.
		String state = InternalSecurityUtilsImpl.getRequiredString("status", attributes);
		// The state table for this session turns the raw status string into a State object, so it
		// can be compared with the prep state and asked whether it is static.
		StateTable table = StateTable.forContext(context);
		StateTable.State currentState = table.getState(state);
		// The result is true when the status resolves to the table's prep state or to any state
		// flagged static; for example, a status that resolves to a non-static state other than
		// prep gives false.
		return table.getPrepState().equals(currentState) || currentState.isStatic();
	}

	/**
	 * Forwards a single-object add to the proxy; the task argument is passed as given, and the
	 * addMembers variant below does the same for a collection.
	 */
	public void addMember(ClientSessionContext context, VersionedObject object, Directory directory, Task task) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.addMember(context, object, directory, task);
	}

	public void addMembers(ClientSessionContext context, Collection<? extends VersionedObject> objects, Directory directory, Task task) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.addMembers(context, objects, directory, task);
	}

	/**
	 * Convenience overload that binds without a task by passing null to the four-argument form, so
	 * any task rule is left to the proxy.
	 */
	public void bind(ClientSessionContext context, DirectoryEntry directoryEntry, VersionedObject object) throws BusinessLogicException, ServerCommunicationException {
		bind(context, directoryEntry, object, null);
	}

	public void bind(ClientSessionContext context, DirectoryEntry directoryEntry, VersionedObject object, Task task) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.bind(context, directoryEntry, object, task);
	}

	/**
	 * Server-side answer that needs no attribute map; it also serves as the slow path of the
	 * overload below.
	 */
	public boolean canBeAddedToBaseline(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.canBeAddedToBaseline(context);
	}

	/**
	 * Lets NewSecurityTemplate choose between two strategies given the same context and attribute
	 * map: a local check on the map and the proxy-backed check above.
	 */
	public boolean canBeAddedToBaseline(ClientSessionContext context, final Map<String, Attribute> attributes) throws BusinessLogicException, ServerCommunicationException {
		NewSecurityTemplate template = new NewSecurityTemplate() {
			// Fast strategy: delegates to canBeAddedToBaselineFast, which may throw
			// CcmSecurityException, for example while resolving the state, and that exception is
			// declared here so the template can react to it.
			protected boolean doFastCheck(ClientSessionContext context, Map<String, Attribute> attributes) throws BusinessLogicException, ServerCommunicationException, CcmSecurityException {
				return ProjectClientServices.this.canBeAddedToBaselineFast(context, attributes);
			}

			// Slow strategy: the qualified this call picks the one-argument overload, so the proxy
			// is asked and the attribute map is ignored.
			protected boolean doSlowCheck(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
				return ProjectClientServices.this.canBeAddedToBaseline(context);
			}
		};
		// The outcome, including whether the map alone decides, rests on doCheck; the local check
		// can only be as current as the attribute map passed in.
		return template.doCheck(context, attributes);
	}

	/**
	 * Proxy-backed form of the sync check; the overload below decides locally from the locks map
	 * instead.
	 */
	public boolean canBeSynced(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.canBeSynced(context);
	}

	//	Modifiable is enough
	//	OR admin OR (buildmgr AND (prep OR static))
	public boolean canBeSynced(ClientSessionContext context, Map<String, Attribute> locks) throws BusinessLogicException, ServerCommunicationException {
		// Modifiability is tested first, so a modifiable project returns true before any
		// user-registry lookup is made.
		if (isModifiable(context, locks))
			return true;
		// Any CcmSecurityException raised by the registry lookup or by reading the status is
		// turned into false instead of being propagated, so a security failure reads as "cannot
		// sync".
		try {
			CmUserRegistry registry = CmUserRegistry.forContext(context);
			// Privileges come from the active privilege set of the user named in the session
			// context, not from the project.
			UserPrivilegeSet set = registry.getUser(context.getUsername()).getActivePrivilegeSet();
			//	Admins can always sync.
			if (set.hasAdminPrivilege())
				return true;
			else if (set.hasBuildMgrPrivilege()) {
				// This is the same prep-or-static test as canBeAddedToBaselineFast, written out
				// again, so a change to that rule has to be made in both places.
				String state = InternalSecurityUtilsImpl.getRequiredString("status", locks);
				StateTable table = StateTable.forContext(context);
				StateTable.State currentState = table.getState(state);
				return table.getPrepState().equals(currentState) || currentState.isStatic();
			}
			// Users with neither admin nor build-manager privilege, on a project that is not
			// modifiable, get false.
			return false;
		} catch (CcmSecurityException ex) {
			return false;
		}
	}

	public boolean canUndoUpdate(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.canUndoUpdate(context);
	}

	public boolean canUpdateMembers(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.canUpdateMembers(context);
	}

	/**
	 * Unlike canBeSynced, there is no privilege fallback: only modifiability, as judged from the
	 * locks map by the inherited check, decides.
	 */
	public boolean canUpdateMembers(ClientSessionContext context, Map<String, Attribute> locks) throws BusinessLogicException, ServerCommunicationException {
		//	Modifiable is enough
		return isModifiable(context, locks);
	}

	/**
	 * Forwards a single-member copy; subDirectory and destinationProject name where the copy
	 * lands, and the proxy does the work.
	 */
	public void copyMember(ClientSessionContext context, VersionedObject aMember, Directory subDirectory, Project destinationProject, Task task) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.copyMember(context, aMember, subDirectory, destinationProject, task);
	}

	public void copyMembers(ClientSessionContext context, Collection<? extends VersionedObject> members, Directory subDirectory, Project destinationProject, Task task) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.copyMembers(context, members, subDirectory, destinationProject, task);
	}

	/**
	 * In this overload each object comes with its project as a ProjectObjectPair, so only the
	 * destination directory and task are given.
	 */
	public void copyMembers(ClientSessionContext context, Collection<? extends ProjectObjectPair> objects, Directory destinationDirectory, Task task) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.copyMembers(context, objects, destinationDirectory, task);
	}

	public void createWorkAreaSnapshot(ClientSessionContext context, String snapshotPath, boolean includeSubprojects) throws BusinessLogicException, ServerCommunicationException {
		// Builds a snapshot command, sets the subproject flag and target path, and runs it at
		// once; the command covers only this project, because getWorkAreaSnapshotCmd wraps the
		// proxy in a one-element list.
		getWorkAreaSnapshotCmd(context).setIncludeSubprojects(includeSubprojects).setSnapshotPath(snapshotPath).execute();
	}

	public void deleteAttributeHierarchy(ClientSessionContext context, String attributeHierarchy) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.deleteAttributeHierarchy(context, attributeHierarchy);
	}

	/**
	 * Plural form of deleteAttributeHierarchy; the whole collection is sent in one proxy call
	 * instead of one call per name.
	 */
	public void deleteAttributesHierarchy(ClientSessionContext context, Collection<String> attributeHierarchies) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.deleteAttributesHierarchy(context, attributeHierarchies);
	}

	public void deleteDirectoryEntry(ClientSessionContext context, DirectoryEntry aDirectoryEntry, Task task) throws BusinessLogicException, ServerCommunicationException {
		// A single entry is wrapped in an immutable one-element list so the shared multi-entry
		// command can be reused; the task is set before execute runs.
		getProjectDeleteDirectoryEntriesCmd(context, Collections.singletonList(aDirectoryEntry)).setTask(task).execute();
	}

	public String expandWorkAreaPathTemplate(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// The variable name notwithstanding, nothing here checks that the proxy's string is
		// canonical.
		String canonicalPath = serviceProxy.expandWorkAreaPathTemplate(context);
		// Passing the string through java.io.File normalizes it for the local platform; on a
		// Unix-like system "a//b/" comes back as "a/b". A null from the proxy makes the File
		// constructor throw NullPointerException.
		return new File(canonicalPath).getPath();
	}

	/**
	 * Member lookups forward the attribute hierarchy names unchanged, so the proxy decides which
	 * attributes come back on each object.
	 */
	public List<VersionedObject> getAllMembers(ClientSessionContext context, Collection<String> attributeHierarchies) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getAllMembers(context, attributeHierarchies);
	}

	public Project getBaselineProject(ClientSessionContext context, Collection<String> attributeHierarchies) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getBaselineProject(context, attributeHierarchies);
	}

	public List<Binding<VersionedObject>> getBindings(ClientSessionContext context, Directory subDirectory, Collection<String> attributeHierarchies) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getBindings(context, subDirectory, attributeHierarchies);
	}

	public VersionedObject getBoundObject(ClientSessionContext context, DirectoryEntry entry, Collection<String> attributeHierarchies) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getBoundObject(context, entry, attributeHierarchies);
	}

	public List<VersionedObject> getCandidateVersions(ClientSessionContext context, VersionedObject anObject, Collection<String> attributeHierarchies) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getCandidateVersions(context, anObject, attributeHierarchies);
	}

	public VersionedObjectCreateCmd getVersionedObjectCreateCmd(ClientSessionContext context, Directory directory, TypeAndIgnoreEvaluator typeAndIgnore) {
		// The command targets a directory inside this project, so the proxy and the directory
		// travel together as a ProjectDirectoryPair along with the executor, the session locator
		// and the type-and-ignore evaluator.
		return new VersionedObjectCreateCmdImpl(context, new ProjectDirectoryPair(serviceProxy, directory), InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator(), typeAndIgnore);
	}

	public List<VersionedObject> getHierarchyMembers(ClientSessionContext context, Collection<String> attributeHierarchies) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getHierarchyMembers(context, attributeHierarchies);
	}

	public List<String> getHierarchyVersions(ClientSessionContext context, String hierarchyName) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getHierarchyVersions(context, hierarchyName);
	}

	public String getLatestRelease(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getLatestRelease(context);
	}

	public String getMakeMacros(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getMakeMacros(context);
	}

	public List<VersionedObject> getMembers(ClientSessionContext context, Directory subDirectory, Collection<String> attributeHierarchies) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getMembers(context, subDirectory, attributeHierarchies);
	}

	/**
	 * The version string is forwarded as given; the proxy computes the work area path for that
	 * version.
	 */
	public String getNextVersionWorkAreaPath(ClientSessionContext context, String version) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getNextVersionWorkAreaPath(context, version);
	}

	/**
	 * The result pairs the object found at the relative path with its context, so the caller
	 * learns where it was resolved as well as what it is.
	 */
	public ObjectWithContext<ControlledObject> getObjectFromRelativePath(ClientSessionContext context, String relativePath, Collection<String> attributeHierarchies) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getObjectFromRelativePath(context, relativePath, attributeHierarchies);
	}

	public ProjectCheckInCmd getProjectCheckInCmd(ClientSessionContext context) {
		// Check-in, copy and delete commands get only the context and proxy, with no executor or
		// session locator.
		return new CheckInCmdImpl(context, serviceProxy);
	}

	public ProjectSingleCopyCmd getProjectCopyCmd(ClientSessionContext context) {
		return new ProjectSingleCopyCmdImpl(context, serviceProxy);
	}

	public ProjectDeleteCmd getProjectDeleteCmd(ClientSessionContext context) {
		return new DeleteProjectCmdImpl(context, serviceProxy);
	}

	public ProjectGetObjectAndTaskConflictsCmd getProjectGetObjectAndTaskConflictsCmd(ClientSessionContext context) {
		// The three conflict commands are built the same way, from the context, the proxy, the
		// server-side executor and the session locator; only the command class differs.
		return new ProjectGetObjectAndTaskConflictsCmdImpl(context, serviceProxy, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}

	public ProjectGetObjectConflictsCmd getProjectGetObjectConflictsCmd(ClientSessionContext context) {
		return new ProjectGetObjectConflictsCmdImpl(context, serviceProxy, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}

	public ProjectGetTaskConflictsCmd getProjectGetTaskConflictsCmd(ClientSessionContext context) {
		return new ProjectGetTaskConflictsCmdImpl(context, serviceProxy, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}

	public ProjectGetWorkAreaConflictsCmd getProjectGetWorkAreaConflictsCmd(ClientSessionContext context, TypeAndIgnoreEvaluator typeAndIgnore) {
		// The work-area conflict command takes a list of projects; this project alone is passed as
		// an immutable one-element list, together with the type-and-ignore evaluator.
		return new ProjectGetWorkAreaConflictsCmdImpl(context, Collections.singletonList(serviceProxy), InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator(), typeAndIgnore);
	}

	public WorkAreaDbPathCmd getWorkAreaDbPathCmd(ClientSessionContext context, String pathSlashEnding) {
		// Built like the work-area conflict command, with this project as the only list element;
		// the path string is passed through as given.
		return new WorkAreaDbPathCmdImpl(context, Collections.singletonList(serviceProxy), pathSlashEnding, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}

	public ProjectGrouping getProjectGrouping(ClientSessionContext context, Collection<String> attributeHierarchies) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getProjectGrouping(context, attributeHierarchies);
	}

	public ProjectSetWorkAreaPropertiesCmd getProjectSetWorkAreaPropertiesCmd(ClientSessionContext context, WorkAreaProperties properties) {
		// The properties object is handed to the command when it is built, so later changes the
		// caller makes to it may or may not be seen, depending on whether the command copies it.
		return new SetWorkAreaPropertiesCmdImpl(context, serviceProxy, properties);
	}

	public ProjectUndoUpdateMembersCmd getProjectUndoUpdateMembersCmd(ClientSessionContext context) {
		// The undo command and the update command below are both built from the context, the proxy
		// and the session locator, with no server-side executor.
		return new UndoUpdateMembersCmdImpl(context, serviceProxy, InternalCmRoot.sessionLocator());
	}

	public ProjectUpdateMembersCmd getProjectUpdateMembersCmd(ClientSessionContext context) {
		return new UpdateMembersCmdImpl(context, serviceProxy, InternalCmRoot.sessionLocator());
	}

	public Purpose getPurpose(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getPurpose(context);
	}

	public List<VersionedObject> getRelativePathToObject(ClientSessionContext context, VersionedObject anObject, Collection<String> attributeHierarchies) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getRelativePathToObject(context, anObject, attributeHierarchies);
	}

	/**
	 * Same as the overload above, but the target is named by a URI string instead of an object
	 * reference.
	 */
	public List<VersionedObject> getRelativePathToObject(ClientSessionContext context, String objectUri, Collection<String> attributeHierarchies) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getRelativePathToObject(context, objectUri, attributeHierarchies);
	}

	public Binding<Directory> getRootBinding(ClientSessionContext context, Collection<String> attributeHierarchies) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getRootBinding(context, attributeHierarchies);
	}

	public Directory getRootDirectory(ClientSessionContext context, Collection<String> attributeHierarchies) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getRootDirectory(context, attributeHierarchies);
	}

	public String getSubDirTemplate(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getSubDirTemplate(context);
	}

	public ProjectSingleCopyCmd getSubprojectCopyCmd(ClientSessionContext context, Project toProject) {
		// Unlike getProjectCopyCmd, this form names a destination project and adds the session
		// locator.
		return new ProjectSingleCopyCmdImpl(context, serviceProxy, toProject, InternalCmRoot.sessionLocator());
	}

	public ProjectCreateCmd getSubprojectCreateCmd(ClientSessionContext context, Directory toDir) {
		// The two trailing false flags set this command apart from
		// getSubprojectCreateFromDirectoryCmd, which passes true and the caller's recursion
		// choice.
		return new ProjectCreateCmdImpl(context, new ProjectDirectoryPair(serviceProxy, toDir), InternalCmRoot.serverSideExecutor(), false, false);
	}

	public SubprojectDeleteCmd getSubprojectDeleteCmd(ClientSessionContext context, Project toSubproject) {
		// Only this project's proxy and the subproject to remove are passed; no executor or
		// locator is supplied.
		return new DeleteSubprojectCmdImpl(context, serviceProxy, toSubproject);
	}

	public ProjectMultipleCopyCmd getSubprojectMultipleCopyCmd(ClientSessionContext context, Project toProject, List<Project> oldSubprojects) {
		// Membership uses the list's equals test against this object. If this project is in the
		// list, the command also gets the proxy and the destination; if not, it is built from the
		// list and the locator alone, and toProject is not passed. A null list throws
		// NullPointerException.
		if (oldSubprojects.contains(this))
			return new ProjectMultipleCopyCmdImpl(context, oldSubprojects, serviceProxy, toProject, InternalCmRoot.sessionLocator());
		else
			return new ProjectMultipleCopyCmdImpl(context, oldSubprojects, InternalCmRoot.sessionLocator());
	}

	public List<Project> getSubprojects(ClientSessionContext context, boolean includeRecursive, Collection<String> attributeHierarchies) throws BusinessLogicException, ServerCommunicationException {
		// includeRecursive is forwarded, so the proxy decides whether nested subprojects are
		// included.
		return serviceProxy.getSubprojects(context, includeRecursive, attributeHierarchies);
	}

	public ProjectSyncCmd getProjectSyncToDatabaseCmd(ClientSessionContext context, TypeAndIgnoreEvaluator typeAndIgnore) {
		// The database and work-area sync factories differ only in the boolean they pass, false
		// here and true in getProjectSyncToWorkAreaCmd.
		return new ProjectSyncCmdImpl(context, serviceProxy, false, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator(), typeAndIgnore);
	}

	public ProjectSyncCmd getProjectSyncToWorkAreaCmd(ClientSessionContext context, TypeAndIgnoreEvaluator typeAndIgnore) {
		return new ProjectSyncCmdImpl(context, serviceProxy, true, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator(), typeAndIgnore);
	}

	public WorkAreaProperties getWorkAreaProperties(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getWorkAreaProperties(context);
	}

	public boolean hasSubprojects(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.hasSubprojects(context);
	}

	/**
	 * Move methods mirror the copy methods above, with the same three shapes of arguments, each
	 * forwarded unchanged.
	 */
	public void moveMember(ClientSessionContext context, VersionedObject aMember, Directory subDirectory, Project destinationProject, Task task) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.moveMember(context, aMember, subDirectory, destinationProject, task);
	}

	public void moveMembers(ClientSessionContext context, Collection<? extends VersionedObject> members, Directory subDirectory, Project destinationProject, Task task) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.moveMembers(context, members, subDirectory, destinationProject, task);
	}

	public void moveMembers(ClientSessionContext context, Collection<? extends ProjectObjectPair> objects, Directory destinationDirectory, Task task) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.moveMembers(context, objects, destinationDirectory, task);
	}

	/**
	 * Two recommend overloads, keyed by an object or by a directory entry, both return the proxy's
	 * suggested version.
	 */
	public VersionedObject recommend(ClientSessionContext context, VersionedObject anObject, Collection<String> attributeHierarchies) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.recommend(context, anObject, attributeHierarchies);
	}

	public VersionedObject recommend(ClientSessionContext context, DirectoryEntry directoryEntry, Collection<String> attributeHierarchies) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.recommend(context, directoryEntry, attributeHierarchies);
	}

	public void removeMember(ClientSessionContext context, VersionedObject aMember, Task task) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.removeMember(context, aMember, task);
	}

	public void removeMembers(ClientSessionContext context, Collection<? extends VersionedObject> members, Task task) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.removeMembers(context, members, task);
	}

	/**
	 * Renames go through the proxy with the task as given; nothing is checked here first.
	 */
	public void rename(ClientSessionContext context, String newName, Task task) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.rename(context, newName, task);
	}

	public void setAttributeHierarchy(ClientSessionContext context, Attribute hierarchyAttribute) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.setAttributeHierarchy(context, hierarchyAttribute);
	}

	public void setAttributesHierarchy(ClientSessionContext context, Collection<? extends Attribute> hierarchyAttributes) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.setAttributesHierarchy(context, hierarchyAttributes);
	}

	public void setMakeMacros(ClientSessionContext context, String makeMacros) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.setMakeMacros(context, makeMacros);
	}

	/**
	 * doExpand is forwarded unchanged; setWorkAreaPath below takes the same kind of flag.
	 */
	public void setPurpose(ClientSessionContext context, String purpose, boolean doExpand) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.setPurpose(context, purpose, doExpand);
	}

	public void setSubDirTemplate(ClientSessionContext context, String subDirTemplate) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.setSubDirTemplate(context, subDirTemplate);
	}

	public void setWorkAreaPath(ClientSessionContext context, String path, boolean doExpand) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.setWorkAreaPath(context, path, doExpand);
	}

	/**
	 * The baseline project is passed straight to the proxy, which updates the static work area.
	 */
	public void updateStaticWorkArea(ClientSessionContext context, Project baseline) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.updateStaticWorkArea(context, baseline);
	}

	public void useVersion(ClientSessionContext context, VersionedObject member, String version) throws BusinessLogicException, ServerCommunicationException {
		// Convenience overload that uses a version string without a task; null is sent as the
		// task.
		useVersion(context, member, version, null);
	}

	public void useVersion(ClientSessionContext context, VersionedObject member, String version, Task task) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.useVersion(context, member, version, task);
	}

	public String getWorkAreaPath(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getWorkAreaPath(context);
	}

	public String getWorkAreaPathWithoutSubdirectory(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getWorkAreaPathWithoutSubdirectory(context);
	}

	public ProjectModifyCmd getProjectModifyCmd(ClientSessionContext context) {
		return new ProjectModifyCmdImpl(context, serviceProxy);
	}

	public ProjectDeleteDirectoryEntriesCmd getProjectDeleteDirectoryEntriesCmd(ClientSessionContext context, List<DirectoryEntry> dirEntries) {
		return new ProjectDeleteDirectoryEntriesCmdImpl(context, dirEntries, serviceProxy, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}

	public ProjectCopyAttributesCmd getControlledObjectCopyAttributesCmd(ClientSessionContext context, Collection<String> attributeNames, Collection<? extends ControlledObject> objects) {
		return new ProjectCopyAttributesCmdImpl(context, serviceProxy, objects, attributeNames, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}

	/**
	 * Lets a caller learn before calling bind whether a task has to be supplied; the answer comes
	 * from the proxy.
	 */
	public boolean isTaskRequiredForBind(ClientSessionContext context, DirectoryEntry directoryEntry, VersionedObject object) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.isTaskRequiredForBind(context, directoryEntry, object);
	}

	public boolean isTaskRequiredForUseVersion(ClientSessionContext context, VersionedObject member, String version) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.isTaskRequiredForUseVersion(context, member, version);
	}

	public void useVersion(ClientSessionContext context, VersionedObject member, VersionedObject version) throws BusinessLogicException, ServerCommunicationException {
		// Same pattern as the string-version overload, but the version is given as a
		// VersionedObject; with no task, null is forwarded.
		useVersion(context, member, version, null);
	}

	public void useVersion(ClientSessionContext context, VersionedObject member, VersionedObject version, Task task) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.useVersion(context, member, version, task);
	}

	public ProjectCreateCmd getSubprojectCreateFromDirectoryCmd(ClientSessionContext context, Directory toDir, boolean includeRecursive) {
		// Creates a subproject from an existing directory, with the first flag true and the
		// recursion flag taken from the caller.
		return new ProjectCreateCmdImpl(context, new ProjectDirectoryPair(serviceProxy, toDir), InternalCmRoot.serverSideExecutor(), true, includeRecursive);
	}

	/**
	 * Here typeAndIgnore is a collection of strings, not a TypeAndIgnoreEvaluator, and it is
	 * forwarded unchanged; the result is one level of the tree, which the recursive form expands.
	 */
	public TreeNode<ProjectAndMember> getMembersAsTree(ClientSessionContext context, Directory directory, Collection<String> typeAndIgnore) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getMembersAsTree(context, directory, typeAndIgnore);
	}

	public TreeNode<ProjectAndMember> getRecursiveMembersAsTree(ClientSessionContext context, Directory directory, Collection<String> typeAndIgnore) throws BusinessLogicException, ServerCommunicationException {
		// The root item is recorded before traversal, so a later occurrence of the same item
		// anywhere below reuses this root node instead of being fetched again.
		TreeNode<ProjectAndMember> tree = getMembersAsTree(context, directory, typeAndIgnore);
		ProjectAndMember root = tree.getNodeItem();
		// Keys are ProjectAndMember items, so what counts as a duplicate depends on that class's
		// equals and hashCode.
		Map<ProjectAndMember, TreeNode<ProjectAndMember>> items = new HashMap<ProjectAndMember, TreeNode<ProjectAndMember>>();
		items.put(root, tree);
		//	Eliminates duplicate branches
		traverseNodes(context, tree, items, typeAndIgnore);
		// The same tree object is returned, changed in place; a node can now hang under more than
		// one parent, so walking it may visit the same subtree more than once.
		return tree;
	}

	/**
	 * Walks the children of one node in depth order. An item seen before is swapped for its first
	 * node. A new item is recorded, then a Project member is expanded by fetching its own tree and
	 * a Directory member is walked in place; any other member is left as a leaf.
	 */
	private void traverseNodes(ClientSessionContext context, TreeNode<ProjectAndMember> top, Map<ProjectAndMember, TreeNode<ProjectAndMember>> items, Collection<String> typeAndIgnore) throws ServerCommunicationException, BusinessLogicException {
		for (TreeNode<ProjectAndMember> aNode : top.getChildren()) {
			ProjectAndMember pm = aNode.getNodeItem();
			// Because items already in the map are never expanded again, each distinct subproject
			// triggers at most one getMembersAsTree call, and a project that reappears below
			// itself does not recurse.
			if (items.containsKey(pm)) {
				//				Eliminate the tree branch
				top.removeChild(aNode);
				// The child node is replaced by the first node built for this item, so two parents
				// share one subtree.
				top.addChild(items.get(pm));
			}
			else {
				// The item is recorded before its subtree is fetched, so an occurrence of it met
				// during that fetch is treated as a duplicate.
				items.put(pm, aNode);
				VersionedObject member = pm.getMember();
				if (member instanceof Project) {
					Project subproject = (Project) member;
					// A null directory is passed, so the subproject's tree starts at the
					// subproject's own top level rather than at a chosen directory.
					TreeNode<ProjectAndMember> subTree = subproject.getMembersAsTree(context, null, typeAndIgnore);
					// The subtree root is also recorded, so a later occurrence of that root item
					// reuses this subtree.
					items.put(subTree.getNodeItem(), subTree);
					traverseNodes(context, subTree, items, typeAndIgnore);
					// The subtree is attached only after it has been traversed, so its duplicates
					// are resolved before it joins the parent.
					aNode.addChild(subTree);
				}
				else if (member instanceof Directory) {
					// Directory nodes already hold their children from the earlier fetch, so they
					// are walked in place with no new proxy call.
					traverseNodes(context, aNode, items, typeAndIgnore);
				}
			}
		}
	}

	/**
	 * The query is stored and read through the proxy; this class keeps no copy of it.
	 */
	public ProjectQuery getGUIWorkAreaSubprojectQuery(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getGUIWorkAreaSubprojectQuery(context);
	}

	public void setGUIWorkAreaSubprojectQuery(ClientSessionContext context, ProjectQuery query) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.setGUIWorkAreaSubprojectQuery(context, query);
	}

	public Set<String> getReadGroups(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getReadGroups(context);
	}

	/**
	 * Read and modify groups are sent together in one call; getReadGroups above returns only the
	 * read side.
	 */
	public void setReadAndModifyGroupSecurity(ClientSessionContext context, Collection<String> readGroups, Collection<String> modifyGroups) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.setReadAndModifyGroupSecurity(context, readGroups, modifyGroups);
	}

	public WorkAreaSnapshotCmd getWorkAreaSnapshotCmd(ClientSessionContext context) {
		// Shared by createWorkAreaSnapshot, which configures and executes the command; this
		// project is the only list element.
		return new WorkAreaSnapshotCmdImpl(context, Collections.singletonList(serviceProxy), InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}

	public ProjectRefreshBaselineAndTasksCmd getProjectRefreshBaselineAndTasksCmd(ClientSessionContext context) {
		// Built like the snapshot command, with a one-element project list, the server-side
		// executor and the session locator.
		return new ProjectRefreshBaselineAndTasksCmdImpl(context, Collections.singletonList(serviceProxy), InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}
}
