/*
 * Serves as the client-side Project object by forwarding almost every operation to one
 * InternalProject proxy, which is also handed to the superclass. Query and update methods pass
 * their arguments straight to that proxy. The command getters build new command objects bound to
 * the proxy, often with InternalCmRoot's server-side executor and session locator; the caller then
 * configures and runs them. Two permission checks, canBeAddedToBaseline and canBeSynced in their
 * attribute-taking forms, decide from attributes the caller already holds, the context's state
 * table and the user's privileges. getRecursiveMembersAsTree builds a member tree, expands each
 * subproject's own tree into it, and shares one map of seen items so that a repeated item reuses
 * the first branch built for it.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.commons.TreeNode;
import com.torlavex.cm.internal.objectapi.ProjectRefreshBaselineAndTasksCmdImpl;
import com.torlavex.cm.internal.objectapi.WorkAreaDbPathCmdImpl;
import com.torlavex.cm.internal.objectapi.WorkAreaSnapshotCmdImpl;
import com.torlavex.cm.objectapi.ProjectAndMember;
import com.torlavex.cm.objectapi.command.ProjectRefreshBaselineAndTasksCmd;
import com.torlavex.cm.objectapi.command.WorkAreaDbPathCmd;
import com.torlavex.cm.objectapi.command.WorkAreaSnapshotCmd;
import com.torlavex.cm.objectapi.query.ProjectQuery;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;
import java.util.HashMap;
import java.util.Set;
import com.torlavex.cm.annotations.Version;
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
import com.torlavex.cm.internal.objectapi.ProjectSyncCmdImpl;
import com.torlavex.cm.internal.objectapi.SetWorkAreaPropertiesCmdImpl;
import com.torlavex.cm.internal.objectapi.UndoUpdateMembersCmdImpl;
import com.torlavex.cm.internal.objectapi.UpdateMembersCmdImpl;
import com.torlavex.cm.internal.objectapi.VersionedObjectCreateCmdImpl;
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
import com.torlavex.cm.objectapi.command.ProjectSetWorkAreaPropertiesCmd;
import com.torlavex.cm.objectapi.command.ProjectSingleCopyCmd;
import com.torlavex.cm.objectapi.command.ProjectSyncCmd;
import com.torlavex.cm.objectapi.command.ProjectUndoUpdateMembersCmd;
import com.torlavex.cm.objectapi.command.ProjectUpdateMembersCmd;
import com.torlavex.cm.objectapi.command.SubprojectDeleteCmd;
import com.torlavex.cm.objectapi.command.VersionedObjectCreateCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Binding;
import com.torlavex.cm.objectapi.helper.ProjectDirectoryPair;
import com.torlavex.cm.objectapi.helper.ProjectObjectPair;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.util.WorkAreaProperties;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: ProjectClientServices.java,20:java:J#1 %")
public class ProjectClientServices extends VersionedObjectClientServices
    implements Project
{

    /**
     * Fixed serialization version; changing it makes instances serialized under the old value fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Assigned only in the constructor, since this class has no setter. Every delegating method
     * and every command built here targets this same proxy.
     */
    @com.torlavex.cm.annotations.SuppressWarnings
    private InternalProject serviceProxy;

    /**
     * The given proxy is stored here and also passed to the superclass, so the inherited
     * operations and this class's own methods reach the same server-side project.
     */
    public ProjectClientServices(InternalProject serviceProxy)
    {
        super(serviceProxy);
        this.serviceProxy = serviceProxy;
    }

    /**
     * Answers the baseline question from the caller's attribute map alone, without asking the
     * server. It is used as the fast path in the attribute-taking canBeAddedToBaseline.
     */
    private boolean canBeAddedToBaselineFast(ClientSessionContext context,
        Map<String, Attribute> attributes)
        throws CcmSecurityException, BusinessLogicException, ServerCommunicationException
    {
        // Reads the value stored under the "status" key of the supplied attributes; the caller
        // must have fetched that attribute for this check to work.
        String status = InternalSecurityUtilsImpl.getRequiredString("status",
            attributes);
        // The state table is resolved from the session context, and the status string is then
        // mapped to one of its states.
        StateTable stateTable = StateTable.forContext(context);
        StateTable.State state = stateTable.getState(status);
        // The project qualifies if its state is the table's prep state or if its state is static.
        // For example, a status that maps to the prep state gives true even if that state is not
        // static, a non-prep static state gives true, and any other state gives false.
        return (stateTable.getPrepState().equals(state) || (state.isStatic()));
    }

    public void addMember(ClientSessionContext context, VersionedObject member,
        Directory directory, Task task)
        throws BusinessLogicException, ServerCommunicationException
    {
        serviceProxy.addMember(context, member, directory, task);
    }

    public void addMembers(ClientSessionContext context,
        Collection<? extends VersionedObject> members, Directory directory, Task task)
        throws BusinessLogicException, ServerCommunicationException
    {
        serviceProxy.addMembers(context, members, directory, task);
    }

    public void bind(ClientSessionContext context, DirectoryEntry directoryEntry,
        VersionedObject object)
        throws BusinessLogicException, ServerCommunicationException
    {
        // The overload without a task delegates to the four-argument form with a null task, so
        // both overloads reach the proxy the same way.
        bind(context, directoryEntry, object, null);
    }

    public void bind(ClientSessionContext context, DirectoryEntry directoryEntry,
        VersionedObject object, Task task)
        throws BusinessLogicException, ServerCommunicationException
    {
        serviceProxy.bind(context, directoryEntry, object, task);
    }

    public boolean canBeAddedToBaseline(ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException
    {
        // Server-side answer; the overload below can answer from attributes already held by the
        // caller.
        return serviceProxy.canBeAddedToBaseline(context);
    }

    public boolean canBeAddedToBaseline(ClientSessionContext context,
        Map<String, Attribute> attributes) throws BusinessLogicException, ServerCommunicationException
    {
        // An anonymous NewSecurityTemplate supplies two checks to doCheck: an attribute-based fast
        // check and a server-backed slow check. The attributes are passed through to doCheck
        // unchanged.
        return new NewSecurityTemplate()
        {
            protected boolean doFastCheck(ClientSessionContext context,
                Map<String, Attribute> attributes) throws BusinessLogicException,
                    ServerCommunicationException, CcmSecurityException
            {
                // The fast check reads only the status attribute through canBeAddedToBaselineFast;
                // it may throw CcmSecurityException, which its signature declares.
                return ProjectClientServices.this
                    .canBeAddedToBaselineFast(context, attributes);
            }

            protected boolean doSlowCheck(ClientSessionContext context)
                throws BusinessLogicException, ServerCommunicationException
            {
                // The outer-class qualifier makes this call reach the one-argument
                // canBeAddedToBaseline of this project, whatever methods the template itself
                // declares.
                return ProjectClientServices.this.canBeAddedToBaseline(context);
            }
        }.doCheck(context, attributes);
    }

    public boolean canBeSynced(ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException
    {
        // Server-side answer; the overload below decides locally from attributes and the user's
        // privileges.
        return serviceProxy.canBeSynced(context);
    }

    public boolean canBeSynced(ClientSessionContext context,
        Map<String, Attribute> attributes)
        throws BusinessLogicException, ServerCommunicationException
    {
        // A project that the inherited isModifiable check accepts for these attributes can always
        // be synced, and no privilege lookup is needed.
        if (isModifiable(context, attributes))
            return true;
        // For a non-modifiable project the active privilege set decides. An admin gets true. A
        // user without the build manager privilege gets false. A build manager gets true only if
        // isStatic holds. For example, a static project and a build manager who is not an admin
        // gives true.
        try
        {
            // A project in a static state, not modifiable for the CM system,
            // could still be synced if the user has the CM Admin or the
            // Build/Config Mgr privilege.
            UserPrivilegeSet privSet = CmUserRegistry.forContext(context)
                .getUser(context.getUsername()).getActivePrivilegeSet();
            // CM administrators can always sync a project to a work area
            if (privSet.hasAdminPrivilege())
                return true;
            // No other privilege than CM Admin is allowed to sync a non-modifiable
            // project
            if (!privSet.hasBuildMgrPrivilege())
                return false;
            // The project is "Part of baseline"
            return isStatic(context, attributes);
        }
        catch (CcmSecurityException e)
        {
            // A failure to look up the user or their privileges counts as "cannot sync" and is not
            // passed to the caller.
            return false;
        }
    }

    public boolean canUndoUpdate(ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.canUndoUpdate(context);
    }

    public boolean canUpdateMembers(ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.canUpdateMembers(context);
    }

    public boolean canUpdateMembers(ClientSessionContext context,
        Map<String, Attribute> attributes)
        throws BusinessLogicException, ServerCommunicationException
    {
        // Unlike canBeSynced, no privilege can override this check: only the inherited
        // modifiability check applies.
        return isModifiable(context, attributes);
    }

    public void copyMember(ClientSessionContext context, VersionedObject member,
        Directory directory, Project toProject, Task task)
        throws BusinessLogicException, ServerCommunicationException
    {
        // The single-member form and the collection forms below all forward the Task unchanged,
        // and the proxy receives it even when it is null.
        serviceProxy.copyMember(context, member, directory, toProject, task);
    }

    public void copyMembers(ClientSessionContext context,
        Collection<? extends VersionedObject> members, Directory directory,
        Project toProject, Task task)
        throws BusinessLogicException, ServerCommunicationException
    {
        serviceProxy.copyMembers(context, members, directory, toProject, task);
    }

    public void copyMembers(ClientSessionContext context,
        Collection<? extends ProjectObjectPair> objects, Directory directory, Task task)
        throws BusinessLogicException, ServerCommunicationException
    {
        // Unlike the overload above, this form takes no target Project; the proxy receives only
        // the pairs, the directory and the task.
        serviceProxy.copyMembers(context, objects, directory, task);
    }

    public void createWorkAreaSnapshot(ClientSessionContext context, String name,
        boolean resolveSymbolicLinks)
        throws BusinessLogicException, ServerCommunicationException
    {
        serviceProxy.createWorkAreaSnapshot(context, name, resolveSymbolicLinks);
    }

    public void deleteAttributeHierarchy(ClientSessionContext context, String name)
        throws BusinessLogicException, ServerCommunicationException
    {
        serviceProxy.deleteAttributeHierarchy(context, name);
    }

    public void deleteAttributesHierarchy(ClientSessionContext context,
        Collection<String> names)
        throws BusinessLogicException, ServerCommunicationException
    {
        serviceProxy.deleteAttributesHierarchy(context, names);
    }

    public void deleteDirectoryEntry(ClientSessionContext context,
        DirectoryEntry directoryEntry, Task task)
        throws BusinessLogicException, ServerCommunicationException
    {
        // Wraps the single entry in an immutable one-element list, so the batch delete command can
        // be reused for one entry.
        List<DirectoryEntry> dirEntries = Collections.singletonList(directoryEntry);
        // setTask returns the command, which lets the chain run it at once. The public getter for
        // this command, by contrast, returns it unexecuted.
        getProjectDeleteDirectoryEntriesCmd(context, dirEntries).setTask(task)
            .execute();
    }

    public String expandWorkAreaPathTemplate(ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException
    {
        // The proxy expands the template; the result is then rebuilt as a java.io.File path.
        String path = serviceProxy.expandWorkAreaPathTemplate(context);
        // File.getPath returns the path in File's normalized form, which uses the platform
        // separator and drops repeated and trailing separators. For example, "ws//proj/" becomes
        // "ws/proj" on a system that uses "/".
        return new File(path).getPath();
    }

    public List<VersionedObject> getAllMembers(ClientSessionContext context,
        Collection<String> attributesToGet)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.getAllMembers(context, attributesToGet);
    }

    public Project getBaselineProject(ClientSessionContext context,
        Collection<String> attributesToGet)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.getBaselineProject(context, attributesToGet);
    }

    public List<Binding<VersionedObject>> getBindings(ClientSessionContext context,
        Directory directory, Collection<String> attrNames)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.getBindings(context, directory, attrNames);
    }

    public VersionedObject getBoundObject(ClientSessionContext context,
        DirectoryEntry de, Collection<String> attrNames)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.getBoundObject(context, de, attrNames);
    }

    public List<VersionedObject> getCandidateVersions(ClientSessionContext context,
        VersionedObject object, Collection<String> attrNames)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.getCandidateVersions(context, object, attrNames);
    }

    public VersionedObjectCreateCmd getVersionedObjectCreateCmd(
        ClientSessionContext context, Directory directory)
    {
        // This project's proxy and the given directory are paired as the place where the new
        // versioned object will be created.
        ProjectDirectoryPair parentDir = new ProjectDirectoryPair(
            this.serviceProxy, directory);
        // Only builds the command; nothing reaches the server until the caller executes it.
        return new VersionedObjectCreateCmdImpl(context, parentDir,
            InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
    }

    public List<VersionedObject> getHierarchyMembers(ClientSessionContext context,
        Collection<String> attributesToGet)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.getHierarchyMembers(context, attributesToGet);
    }

    public List<String> getHierarchyVersions(ClientSessionContext context,
        String directoryName)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.getHierarchyVersions(context, directoryName);
    }

    public String getLatestRelease(ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.getLatestRelease(context);
    }

    public String getMakeMacros(ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.getMakeMacros(context);
    }

    public List<VersionedObject> getMembers(ClientSessionContext context,
        Directory directory, Collection<String> attributesToGet)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.getMembers(context, directory, attributesToGet);
    }

    public String getNextVersionWorkAreaPath(ClientSessionContext context,
        String path)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.getNextVersionWorkAreaPath(context, path);
    }

    public ObjectWithContext<ControlledObject> getObjectFromRelativePath(
        ClientSessionContext context, String path, Collection<String> attributesToGet)
            throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.getObjectFromRelativePath(context, path, attributesToGet);
    }

    /**
     * The check-in, copy and delete command getters below pass only the context and the proxy,
     * with no executor or session locator.
     */
    public ProjectCheckInCmd getProjectCheckInCmd(ClientSessionContext context)
    {
        return new CheckInCmdImpl(context, serviceProxy);
    }

    public ProjectSingleCopyCmd getProjectCopyCmd(ClientSessionContext context)
    {
        return new ProjectSingleCopyCmdImpl(context, serviceProxy);
    }

    public ProjectDeleteCmd getProjectDeleteCmd(ClientSessionContext context)
    {
        return new DeleteProjectCmdImpl(context, serviceProxy);
    }

    public ProjectGetObjectAndTaskConflictsCmd getProjectGetObjectAndTaskConflictsCmd(
        ClientSessionContext context)
    {
        // Each of the conflict-detection commands gets the server-side executor and session
        // locator, together with this project's proxy.
        return new ProjectGetObjectAndTaskConflictsCmdImpl(context, this.serviceProxy,
            InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
    }

    public ProjectGetObjectConflictsCmd getProjectGetObjectConflictsCmd(
        ClientSessionContext context)
    {
        return new ProjectGetObjectConflictsCmdImpl(context, this.serviceProxy,
            InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
    }

    public ProjectGetTaskConflictsCmd getProjectGetTaskConflictsCmd(
        ClientSessionContext context)
    {
        return new ProjectGetTaskConflictsCmdImpl(context, this.serviceProxy,
            InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
    }

    public ProjectGetWorkAreaConflictsCmd getProjectGetWorkAreaConflictsCmd(
        ClientSessionContext context)
    {
        // This command takes a list of projects, so the single proxy is wrapped in an immutable
        // one-element list.
        return new ProjectGetWorkAreaConflictsCmdImpl(context,
            Collections.singletonList(this.serviceProxy),
            InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
    }

    public ProjectGrouping getProjectGrouping(ClientSessionContext context,
        Collection<String> attributesToGet)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.getProjectGrouping(context, attributesToGet);
    }

    public ProjectSetWorkAreaPropertiesCmd getProjectSetWorkAreaPropertiesCmd(
        ClientSessionContext context, WorkAreaProperties properties)
    {
        // The properties are handed to the command when it is built, so changes the caller makes
        // to that object afterwards depend on whether the command keeps a reference to it.
        return new SetWorkAreaPropertiesCmdImpl(context, this.serviceProxy, properties);
    }

    public ProjectUndoUpdateMembersCmd getProjectUndoUpdateMembersCmd(
        ClientSessionContext context)
    {
        // The undo-update and update-members commands get a session locator but no server-side
        // executor.
        return new UndoUpdateMembersCmdImpl(context, this.serviceProxy,
            InternalCmRoot.sessionLocator());
    }

    public ProjectUpdateMembersCmd getProjectUpdateMembersCmd(
        ClientSessionContext context)
    {
        return new UpdateMembersCmdImpl(context, this.serviceProxy,
            InternalCmRoot.sessionLocator());
    }

    public Purpose getPurpose(ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.getPurpose(context);
    }

    public List<VersionedObject> getRelativePathToObject(ClientSessionContext context,
        VersionedObject object, Collection<String> attrNames)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.getRelativePathToObject(context, object, attrNames);
    }

    public List<VersionedObject> getRelativePathToObject(ClientSessionContext context,
        String relativePath, Collection<String> attrNames)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.getRelativePathToObject(context, relativePath, attrNames);
    }

    public Binding<Directory> getRootBinding(ClientSessionContext context,
        Collection<String> attributesToGet)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.getRootBinding(context, attributesToGet);
    }

    public Directory getRootDirectory(ClientSessionContext context,
        Collection<String> attributesToGet)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.getRootDirectory(context, attributesToGet);
    }

    public String getSubDirTemplate(ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.getSubDirTemplate(context);
    }

    public ProjectSingleCopyCmd getSubprojectCopyCmd(ClientSessionContext context,
        Project subproject)
    {
        // Unlike getProjectCopyCmd, this form also passes the subproject to copy and a session
        // locator, so the command knows both the parent and the child.
        return new ProjectSingleCopyCmdImpl(context, this.serviceProxy, subproject,
            InternalCmRoot.sessionLocator());
    }

    public ProjectCreateCmd getSubprojectCreateCmd(ClientSessionContext context,
        Directory parentDirectory)
    {
        ProjectDirectoryPair parentDir = new ProjectDirectoryPair(
            this.serviceProxy, parentDirectory);
        // The new subproject is created under the given directory of this project, through the
        // same ProjectDirectoryPair pairing that getVersionedObjectCreateCmd uses.
        return new ProjectCreateCmdImpl(context, parentDir,
            InternalCmRoot.serverSideExecutor());
    }

    public SubprojectDeleteCmd getSubprojectDeleteCmd(ClientSessionContext context,
        Project subproject)
    {
        // The command gets both this project's proxy and the subproject to remove from it.
        return new DeleteSubprojectCmdImpl(context, this.serviceProxy, subproject);
    }

    public ProjectMultipleCopyCmd getSubprojectMultipleCopyCmd(
        ClientSessionContext context, Project fromProject,
        List<Project> toProjects)
    {
        // List.contains compares with this object's equals. If this project is among the targets,
        // the command also gets its proxy and fromProject. Otherwise fromProject is not passed at
        // all. For example, targets [A, B] with this being A take the first branch, and targets
        // [B, C] take the second.
        if (toProjects.contains(this))
            return new ProjectMultipleCopyCmdImpl(context, toProjects, this.serviceProxy,
                fromProject, InternalCmRoot.sessionLocator());
        else
            return new ProjectMultipleCopyCmdImpl(context, toProjects,
                InternalCmRoot.sessionLocator());
    }

    public List<Project> getSubprojects(ClientSessionContext context,
        boolean projectTypeOnly, Collection<String> attributesToGet)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.getSubprojects(context, projectTypeOnly, attributesToGet);
    }

    public ProjectSyncCmd getProjectSyncToDatabaseCmd(ClientSessionContext context)
    {
        // The boolean argument is the only difference from the work-area sync command below; false
        // is used for syncing toward the database.
        return new ProjectSyncCmdImpl(context, this.serviceProxy, false,
            InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
    }

    public ProjectSyncCmd getProjectSyncToWorkAreaCmd(ClientSessionContext context)
    {
        // The same command class as above with the flag set to true, used for syncing toward the
        // work area.
        return new ProjectSyncCmdImpl(context, this.serviceProxy, true,
            InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
    }

    public WorkAreaProperties getWorkAreaProperties(ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.getWorkAreaProperties(context);
    }

    public boolean hasSubprojects(ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.hasSubprojects(context);
    }

    public void moveMember(ClientSessionContext context, VersionedObject member,
        Directory directory, Project toProject, Task task)
        throws BusinessLogicException, ServerCommunicationException
    {
        serviceProxy.moveMember(context, member, directory, toProject, task);
    }

    public void moveMembers(ClientSessionContext context,
        Collection<? extends VersionedObject> members, Directory directory,
        Project toProject, Task task)
        throws BusinessLogicException, ServerCommunicationException
    {
        serviceProxy.moveMembers(context, members, directory, toProject, task);
    }

    public void moveMembers(ClientSessionContext context,
        Collection<? extends ProjectObjectPair> objects, Directory directory, Task task)
        throws BusinessLogicException, ServerCommunicationException
    {
        serviceProxy.moveMembers(context, objects, directory, task);
    }

    public VersionedObject recommend(ClientSessionContext context,
        VersionedObject memberObject, Collection<String> attributesToGet)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.recommend(context, memberObject, attributesToGet);
    }

    public VersionedObject recommend(ClientSessionContext context,
        DirectoryEntry memberEntry, Collection<String> attributesToGet)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.recommend(context, memberEntry, attributesToGet);
    }

    public void removeMember(ClientSessionContext context, VersionedObject object,
        Task task)
        throws BusinessLogicException, ServerCommunicationException
    {
        serviceProxy.removeMember(context, object, task);
    }

    public void removeMembers(ClientSessionContext context,
        Collection<? extends VersionedObject> objects, Task task)
        throws BusinessLogicException, ServerCommunicationException
    {
        serviceProxy.removeMembers(context, objects, task);
    }

    public void rename(ClientSessionContext context, String newName, Task task)
        throws BusinessLogicException, ServerCommunicationException
    {
        serviceProxy.rename(context, newName, task);
    }

    public void setAttributeHierarchy(ClientSessionContext context,
        Attribute attribute)
        throws BusinessLogicException, ServerCommunicationException
    {
        serviceProxy.setAttributeHierarchy(context, attribute);
    }

    public void setAttributesHierarchy(ClientSessionContext context,
        Collection<? extends Attribute> attributes)
        throws BusinessLogicException, ServerCommunicationException
    {
        serviceProxy.setAttributesHierarchy(context, attributes);
    }

    public void setMakeMacros(ClientSessionContext context,
        String macros)
        throws BusinessLogicException, ServerCommunicationException
    {
        serviceProxy.setMakeMacros(context, macros);
    }

    public void setPurpose(ClientSessionContext context, String purpose, boolean relative)
        throws BusinessLogicException, ServerCommunicationException
    {
        serviceProxy.setPurpose(context, purpose, relative);
    }

    public void setSubDirTemplate(ClientSessionContext context,
        String subDirTemplate)
        throws BusinessLogicException, ServerCommunicationException
    {
        serviceProxy.setSubDirTemplate(context, subDirTemplate);
    }

    public void setWorkAreaPath(ClientSessionContext context, String path,
        boolean relative)
        throws BusinessLogicException, ServerCommunicationException
    {
        serviceProxy.setWorkAreaPath(context, path, relative);
    }

    public void updateStaticWorkArea(ClientSessionContext context,
        Project sourceProject)
        throws BusinessLogicException, ServerCommunicationException
    {
        serviceProxy.updateStaticWorkArea(context, sourceProject);
    }

    public void useVersion(ClientSessionContext context, VersionedObject object,
        String versionToUse)
        throws BusinessLogicException, ServerCommunicationException
    {
        // The overload without a task passes null as the task to the four-argument useVersion.
        useVersion(context, object, versionToUse, null);
    }

    public void useVersion(ClientSessionContext context, VersionedObject object,
        String versionToUse, Task task)
        throws BusinessLogicException, ServerCommunicationException
    {
        serviceProxy.useVersion(context, object, versionToUse, task);
    }

    public String getWorkAreaPath(ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.getWorkAreaPath(context);
    }

    public String getWorkAreaPathWithoutSubdirectory(
        ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.getWorkAreaPathWithoutSubdirectory(context);
    }

    public ProjectModifyCmd getProjectModifyCmd(
        ClientSessionContext context)
    {
        // Built from the context and the proxy only; the caller sets the changes and executes it.
        return new ProjectModifyCmdImpl(context, serviceProxy);
    }

    public ProjectDeleteDirectoryEntriesCmd getProjectDeleteDirectoryEntriesCmd(
        ClientSessionContext context, List<DirectoryEntry> dirEntries)
    {
        // Returned unexecuted so the caller can set a task first; deleteDirectoryEntry uses this
        // getter and runs the command at once.
        return new ProjectDeleteDirectoryEntriesCmdImpl(context, dirEntries,
            this.serviceProxy, InternalCmRoot.serverSideExecutor(),
            InternalCmRoot.sessionLocator());
    }

    public ProjectCopyAttributesCmd getControlledObjectCopyAttributesCmd_2(
        ClientSessionContext context, Collection<String> attrNames,
        Collection<? extends Project> projects)
    {
        // This project is the source and the given projects are the targets; only the named
        // attributes are passed to the command.
        return new ProjectCopyAttributesCmdImpl(context, this.serviceProxy, projects,
            attrNames, InternalCmRoot.serverSideExecutor(),
            InternalCmRoot.sessionLocator());
    }

    public boolean isTaskRequiredForBind(ClientSessionContext context,
        DirectoryEntry parentDir, VersionedObject member)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.isTaskRequiredForBind(context, parentDir, member);
    }

    public boolean isTaskRequiredForUseVersion(
        ClientSessionContext context, VersionedObject object,
        String selectorPattern)
        throws BusinessLogicException, ServerCommunicationException
    {
        return serviceProxy.isTaskRequiredForUseVersion(context, object, selectorPattern);
    }

	public TreeNode<ProjectAndMember> getMembersAsTree(ClientSessionContext context, Directory directory, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		// Returns the tree as the proxy builds it. getRecursiveMembersAsTree uses this as its
		// starting point and expands subprojects itself.
		return serviceProxy.getMembersAsTree(context, directory, attributeNames);
	}

	public TreeNode<ProjectAndMember> getRecursiveMembersAsTree(ClientSessionContext context, Directory directory, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		// The first call fetches members of the given directory of this project; subproject
		// contents are added later by traverseNodes.
		TreeNode<ProjectAndMember> tree = getMembersAsTree(context, directory, attributeNames);
		// The root item is recorded so that a branch pointing back to it reuses this tree instead
		// of being fetched again.
		ProjectAndMember root = tree.getNodeItem();
		// The map is keyed by ProjectAndMember, so de-duplication depends on that type's equals
		// and hashCode. One map is shared through the whole traversal.
		Map<ProjectAndMember, TreeNode<ProjectAndMember>> items = new HashMap<ProjectAndMember, TreeNode<ProjectAndMember>>();
		items.put(root, tree);
		//	Eliminates duplicate branches
		traverseNodes(context, tree, items, attributeNames);
		// The same tree object fetched above is returned, changed in place. A repeated item may
		// now appear as one node shared under more than one parent.
		return tree;
	}

	public ProjectQuery getGUIWorkAreaSubprojectQuery(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		// The getter and setter of the work-area subproject query both go straight to the proxy;
		// nothing is cached here.
		return serviceProxy.getGUIWorkAreaSubprojectQuery(context);
	}

	public void setGUIWorkAreaSubprojectQuery(ClientSessionContext context, ProjectQuery query) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.setGUIWorkAreaSubprojectQuery(context, query);
	}

	/**
	 * Walks the children depth-first. The first node seen for an item is kept, and each later
	 * occurrence is replaced by that first node. For example, if subprojects X and Y both contain
	 * Z, Z is expanded under X, and Y's child for Z is swapped for X's Z node, so Z's members are
	 * fetched only once.
	 */
	private void traverseNodes(ClientSessionContext context, TreeNode<ProjectAndMember> top, Map<ProjectAndMember, TreeNode<ProjectAndMember>> items, Collection<String> attributeNames) throws ServerCommunicationException, BusinessLogicException {
		for (TreeNode<ProjectAndMember> aNode : top.getChildren()) {
			ProjectAndMember pm = aNode.getNodeItem();
			// A repeat item is not expanded again, which also keeps the walk from looping when a
			// branch leads back to an item already recorded.
			if (items.containsKey(pm)) {
				//				Eliminate the tree branch
				top.removeChild(aNode);
				// The stored node, and with it the whole branch already built under it, is
				// attached in place of the removed duplicate.
				top.addChild(items.get(pm));
			}
			else {
				// The item is recorded before any recursion, so a descendant with the same item
				// takes the duplicate branch above.
				items.put(pm, aNode);
				VersionedObject member = pm.getMember();
				// A subproject's contents are not part of the current tree, so they are fetched
				// from the subproject itself.
				if (member instanceof Project) {
					Project subproject = (Project) member;
					// No directory is passed, and the attribute names requested by the caller are
					// reused for the subproject's tree.
					TreeNode<ProjectAndMember> subTree = subproject.getMembersAsTree(context, null, attributeNames);
					// The subtree's root item is registered before recursing, so a reference back
					// to it inside the subtree is treated as a duplicate.
					items.put(subTree.getNodeItem(), subTree);
					traverseNodes(context, subTree, items, attributeNames);
					// The subtree is attached only after its own duplicates are resolved, so the
					// added branch is already de-duplicated.
					aNode.addChild(subTree);
				}
				else if (member instanceof Directory) {
					// A directory's children are already in the tree, so the walk descends into
					// the existing node without another server call. Members that are neither
					// projects nor directories stay leaves.
					traverseNodes(context, aNode, items, attributeNames);
				}
			}
		}
	}
}
