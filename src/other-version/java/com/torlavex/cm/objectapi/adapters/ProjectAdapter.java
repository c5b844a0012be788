/*
 * Supplies a Project implementation, layered on VersionedObjectAdapter, in which every method
 * declared here throws UnsupportedOperationException as its only statement. No method reads its
 * arguments, calls another method or touches state, so there is no data path, no shared field and
 * no call order to respect. Command getters such as the sync, copy, delete and conflict getters
 * never return a command object, and the query and mutator methods never reach a server. The
 * checked BusinessLogicException and ServerCommunicationException in the throws clauses are never
 * raised here, so callers get only the unchecked exception, which passes through catch blocks that
 * name just those two types.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.TreeNode;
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
import com.torlavex.cm.objectapi.command.WorkAreaSnapshotCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Binding;
import com.torlavex.cm.objectapi.helper.ProjectObjectPair;
import com.torlavex.cm.objectapi.query.ProjectQuery;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;
import com.torlavex.cm.util.WorkAreaProperties;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class declares no fields and no constructor, so Java supplies a default constructor that
 * calls the superclass no-argument constructor, and any state an instance has comes from
 * VersionedObjectAdapter. Methods inherited from that superclass and not redeclared below keep its
 * behaviour.
 */
@Version ("%full_filespec: ProjectAdapter.java,J#40:java:UJ#1 %")
public class ProjectAdapter extends VersionedObjectAdapter implements Project
{
    // Throws before reading context or directory, so a null directory yields
    // UnsupportedOperationException rather than NullPointerException. getMessage() on this
    // exception returns null because the no-argument constructor is used.
    public ProjectCreateCmd getSubprojectCreateCmd (ClientSessionContext context, Directory directory)
    {
        throw new UnsupportedOperationException();
    }

    // Both canBeSynced overloads throw rather than answer, so a caller cannot read the lack of an
    // exception as a true or false result. Code that branches on this check must handle
    // UnsupportedOperationException.
    public boolean canBeSynced (ClientSessionContext context)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // The attribute map is never consulted, so passing a prefetched map changes nothing; the call
    // ends the same way as the single-argument overload.
    public boolean canBeSynced (ClientSessionContext context, Map<String, Attribute> attributes)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // Neither sync getter builds a ProjectSyncCmd, so the evaluator is ignored and a caller never
    // gets as far as running a sync in either direction.
    public ProjectSyncCmd getProjectSyncToDatabaseCmd (ClientSessionContext context, TypeAndIgnoreEvaluator evaluator)
    {
        throw new UnsupportedOperationException();
    }

    // Ends the same way as the database-direction getter above: the exception is thrown before the
    // evaluator or context is touched.
    public ProjectSyncCmd getProjectSyncToWorkAreaCmd (ClientSessionContext context, TypeAndIgnoreEvaluator evaluator)
    {
        throw new UnsupportedOperationException();
    }

    // No ProjectUpdateMembersCmd is created, and the undo getter below also throws, so neither
    // update nor undo can be started through this class.
    public ProjectUpdateMembersCmd getProjectUpdateMembersCmd (ClientSessionContext context)
    {
        throw new UnsupportedOperationException();
    }

    public ProjectUndoUpdateMembersCmd getProjectUndoUpdateMembersCmd (ClientSessionContext context)
    {
        throw new UnsupportedOperationException();
    }

    // This getter and delete below both throw, so this class has no path that deletes a project,
    // and nothing is removed before the exception.
    public ProjectDeleteCmd getProjectDeleteCmd (ClientSessionContext context)
    {
        throw new UnsupportedOperationException();
    }

    // projectToDelete is not inspected, so passing the receiver itself or an unrelated project
    // ends the same way.
    public SubprojectDeleteCmd getSubprojectDeleteCmd (ClientSessionContext context, Project projectToDelete)
    {
        throw new UnsupportedOperationException();
    }

    // Returns no ProjectSingleCopyCmd. The subproject copy getter further down also throws, with a
    // message string.
    public ProjectSingleCopyCmd getProjectCopyCmd (ClientSessionContext context)
    {
        throw new UnsupportedOperationException();
    }

    // No check-in command is built, so the project's state is left as it was.
    public ProjectCheckInCmd getProjectCheckInCmd (ClientSessionContext context)
    {
        throw new UnsupportedOperationException();
    }

    // The evaluator is never applied, and the exception comes before any conflict scan.
    public ProjectGetWorkAreaConflictsCmd getProjectGetWorkAreaConflictsCmd (ClientSessionContext context, TypeAndIgnoreEvaluator evaluator)
    {
        throw new UnsupportedOperationException();
    }

    // properties is neither copied nor validated, so a null or incomplete WorkAreaProperties
    // cannot cause a different failure.
    public ProjectSetWorkAreaPropertiesCmd getProjectSetWorkAreaPropertiesCmd (ClientSessionContext context, WorkAreaProperties properties)
    {
        throw new UnsupportedOperationException();
    }

    // None of the three arguments is read; the exception comes first whatever directory or
    // evaluator holds.
    public VersionedObjectCreateCmd getVersionedObjectCreateCmd (ClientSessionContext context, Directory directory, TypeAndIgnoreEvaluator evaluator)
    {
        throw new UnsupportedOperationException();
    }

    // name and task are unused, and the object keeps its current name because the method throws
    // before any update.
    public void rename (ClientSessionContext context, String name, Task task)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // names is never iterated, so an empty or null collection behaves the same as a populated one.
    public Project getBaselineProject (ClientSessionContext context, Collection<String> names)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // Like canBeSynced, neither canBeAddedToBaseline overload returns a boolean, so a caller must
    // not read a missing answer as false.
    public boolean canBeAddedToBaseline (ClientSessionContext context)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // The attributes map is not read, so its contents, or a null map, have no effect on the
    // outcome.
    public boolean canBeAddedToBaseline (ClientSessionContext context, Map<String, Attribute> attributes)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // No macro text is returned, not even an empty string. This getter and setMakeMacros below
    // both throw.
    public String getMakeMacros (ClientSessionContext context)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // makeMacros is discarded, and a later getMakeMacros would throw as well, so no round trip can
    // be observed.
    public void setMakeMacros (ClientSessionContext context, String makeMacros)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // Nothing is written at path and overwrite has no effect; whatever already exists at path is
    // left untouched by this method.
    public void createWorkAreaSnapshot (ClientSessionContext context, String path, boolean overwrite)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // snapshotProject is never read, and the static work area is not changed.
    public void updateStaticWorkArea (ClientSessionContext context, Project snapshotProject)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // The plural and singular hierarchy deleters behave alike: nothing is deleted, whether names
    // holds zero, one or many entries.
    public void deleteAttributesHierarchy (ClientSessionContext context, Collection<String> names)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    public void deleteAttributeHierarchy (ClientSessionContext context, String name)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // Throws before any attribute is written, so there is no partial update to roll back.
    public void setAttributesHierarchy (ClientSessionContext context, Collection<? extends Attribute> attributes)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // Single-attribute form of the setter above, with the same result.
    public void setAttributeHierarchy (ClientSessionContext context, Attribute attribute)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // No version list is returned, empty or otherwise, and fullyQualifiedNameOfMember is not
    // parsed.
    public List<String> getHierarchyVersions (ClientSessionContext context, String fullyQualifiedNameOfMember)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // getAllMembers, getHierarchyMembers and getMembers all throw, so none of them can serve as a
    // fallback for another.
    public List<VersionedObject> getAllMembers (ClientSessionContext context, Collection<String> names)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    public List<VersionedObject> getHierarchyMembers (ClientSessionContext context, Collection<String> names)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // directory may be null without changing the outcome.
    public List<VersionedObject> getMembers (ClientSessionContext context, Directory directory, Collection<String> names)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // No root Directory is produced, and getRootBinding below cannot be used in its place either.
    public Directory getRootDirectory (ClientSessionContext context, Collection<String> names)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // removeMember and removeMembers throw before touching any member, so if the collection holds
    // several members, none is removed.
    public void removeMember (ClientSessionContext context, VersionedObject member, Task task)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    public void removeMembers (ClientSessionContext context, Collection<? extends VersionedObject> members, Task task)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // The directory entry stays in place, and the batch getter getProjectDeleteDirectoryEntriesCmd
    // below also throws.
    public void deleteDirectoryEntry (ClientSessionContext context, DirectoryEntry directoryEntry, Task task)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    public void delete (ClientSessionContext context)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // addMember and addMembers leave project membership unchanged, and task is never associated
    // with anything.
    public void addMember (ClientSessionContext context, VersionedObject member, Directory directory, Task task)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // A collection of any size, including an empty one, makes the call throw rather than return as
    // a no-op.
    public void addMembers (ClientSessionContext context, Collection<? extends VersionedObject> members, Directory directory, Task task)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // copyMember and both copyMembers overloads throw before the member, directory or source
    // project is read.
    public void copyMember (ClientSessionContext context, VersionedObject member, Directory directory, Project sourceProject, Task task)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    public void copyMembers (ClientSessionContext context, Collection<? extends VersionedObject> members, Directory directory,  Project sourceProject, Task task)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    public void copyMembers (ClientSessionContext context, Collection<? extends ProjectObjectPair> members, Directory directory, Task task)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // moveMember and both moveMembers overloads throw before the source project or destination
    // directory is consulted, so nothing leaves the source.
    public void moveMember (ClientSessionContext context, VersionedObject member, Directory directory, Project sourceProject, Task task)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    public void moveMembers (ClientSessionContext context, Collection<? extends VersionedObject> members, Directory directory, Project sourceProject, Task task)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    public void moveMembers (ClientSessionContext context, Collection<? extends ProjectObjectPair> members, Directory directory, Task task)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // This class declares four useVersion overloads: string version, string plus task, object, and
    // object plus task. Each throws, and the last three pass a message string to the exception.
    public void useVersion (ClientSessionContext context, VersionedObject member, String version)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // No candidate list comes back, so a chooser built on this call has nothing to show; names is
    // not read.
    public List<VersionedObject> getCandidateVersions (ClientSessionContext context, VersionedObject member, Collection<String> names)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // No Binding list is built for the directory, and names is ignored.
    public List<Binding<VersionedObject>> getBindings (ClientSessionContext context, Directory directory, Collection<String> names)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // No root binding is returned; the result type is never instantiated here.
    public Binding<Directory> getRootBinding (ClientSessionContext context, Collection<String> names)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // Both recommend overloads throw without choosing a version: this one keyed by member and the
    // later one keyed by DirectoryEntry.
    public VersionedObject recommend (ClientSessionContext context, VersionedObject member, Collection<String> names)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // Both getRelativePathToObject overloads throw. This one takes a member object; the next takes
    // a path string, which is not split or normalised.
    public List<VersionedObject> getRelativePathToObject (ClientSessionContext context, VersionedObject member, Collection<String> names)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    public List<VersionedObject> getRelativePathToObject (ClientSessionContext context, String relativePath, Collection<String> names)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // pathOfMember is never resolved, so no ObjectWithContext is built, not even one that wraps
    // null.
    public ObjectWithContext<ControlledObject> getObjectFromRelativePath (ClientSessionContext context, String pathOfMember, Collection<String> names)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // The binding entry is not followed, so no bound object is returned.
    public VersionedObject getBoundObject (ClientSessionContext context, DirectoryEntry binding, Collection<String> names)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // newRole and translate are ignored, and getPurpose below also throws, so the purpose cannot
    // be read back.
    public void setPurpose (ClientSessionContext context, String newRole, boolean translate)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    public Purpose getPurpose (ClientSessionContext context)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // The recursive flag has no effect: the call throws whether it is true or false, and no
    // subproject list is built.
    public List<Project> getSubprojects (ClientSessionContext context, boolean recursive, Collection<String> names)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // Gives no boolean answer, so callers cannot use it as a cheap guard before getSubprojects,
    // which also throws.
    public boolean hasSubprojects (ClientSessionContext context)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // createPath is ignored, so no directory is created even when it is true.
    public void setWorkAreaPath (ClientSessionContext context, String newPath, boolean createPath)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // This getter and the work-area path methods that follow, up to getSubDirTemplate, all throw.
    // None of them returns a path string, null or empty.
    public WorkAreaProperties getWorkAreaProperties (ClientSessionContext context)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    public String getWorkAreaPath (ClientSessionContext context)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // Throws, so a caller cannot use this as a fallback for getWorkAreaPath.
    public String getWorkAreaPathWithoutSubdirectory (ClientSessionContext context)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // proposedCurrentPath is not examined, and no next path is derived from it.
    public String getNextVersionWorkAreaPath (ClientSessionContext context, String proposedCurrentPath)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // Both getSyncedPath overloads throw; the pathFrom project in the second is never read.
    public String getSyncedPath (ClientSessionContext context)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    public String getSyncedPath (ClientSessionContext context, Project pathFrom)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // No template expansion happens, so no expanded path string is returned.
    public String expandWorkAreaPathTemplate (ClientSessionContext context)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // subDirTemplate is discarded, and getSubDirTemplate below also throws, so the value cannot be
    // read back.
    public void setSubDirTemplate (ClientSessionContext context, String subDirTemplate)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    public String getSubDirTemplate (ClientSessionContext context)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // DirectoryEntry form of recommend; it ends the same way as the member-based one above.
    public VersionedObject recommend (ClientSessionContext context, DirectoryEntry entry, Collection<String> names)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // This three-argument bind and the four-argument bind further down both throw, so no entry is
    // bound to a member through this class.
    public void bind (ClientSessionContext context, DirectoryEntry entry, VersionedObject member)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // The canUpdateMembers overloads and canUndoUpdate give no answer, matching the update and
    // undo command getters, which also throw.
    public boolean canUpdateMembers (ClientSessionContext context)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    public boolean canUpdateMembers (ClientSessionContext context, Map<String, Attribute> attributes)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    public boolean canUndoUpdate (ClientSessionContext context)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // No ProjectGrouping is looked up, and names is not read.
    public ProjectGrouping getProjectGrouping (ClientSessionContext context, Collection<String> names)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // No release name is returned, neither null nor an empty string.
    public String getLatestRelease (ClientSessionContext context)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // Returns no list of groupings, empty or otherwise.
    public List<ProjectGrouping> findUseInProjectGroupings (ClientSessionContext context, Collection<String> names)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new UnsupportedOperationException();
    }

    // Throws with a message string, so getMessage() returns that text rather than null;
    // sourceSubproject and destinationSubproject are not read.
    public ProjectMultipleCopyCmd getSubprojectMultipleCopyCmd (ClientSessionContext context, Project sourceSubproject, List<Project> destinationSubproject)
    {
        throw new  UnsupportedOperationException("ProjectAdapter.getSubprojectCopyCmd not yet implemented");
    }

    // Also passes a message string to the exception, and destinationSubproject is not read.
    public ProjectSingleCopyCmd getSubprojectCopyCmd(ClientSessionContext context, Project destinationSubproject)
    {
        throw new  UnsupportedOperationException("ProjectAdapter.getSingleProjectCopyCmd not yet implemented");
    }

    // The three conflict-command getters throw without messages, so getMessage() returns null for
    // each.
    public ProjectGetObjectAndTaskConflictsCmd getProjectGetObjectAndTaskConflictsCmd(ClientSessionContext context)
    {
        throw new UnsupportedOperationException();
    }

    public ProjectGetObjectConflictsCmd getProjectGetObjectConflictsCmd(ClientSessionContext context)
    {
        throw new UnsupportedOperationException();
    }
    
    public ProjectGetTaskConflictsCmd getProjectGetTaskConflictsCmd(ClientSessionContext context)
    {
        throw new UnsupportedOperationException();
    }
    
    // No ProjectModifyCmd is built, so no change to the project can be queued through it.
    public ProjectModifyCmd getProjectModifyCmd(ClientSessionContext context)
    {
        throw new UnsupportedOperationException();
    }

    // directoryEntries is not iterated, so an empty list throws the same as a full one.
    public ProjectDeleteDirectoryEntriesCmd getProjectDeleteDirectoryEntriesCmd(ClientSessionContext context, List<DirectoryEntry> directoryEntries)
    {
        throw new UnsupportedOperationException();
    }

    // Neither the attribute names nor the target objects are read, so no attributes are copied
    // onto any object.
    public ProjectCopyAttributesCmd getControlledObjectCopyAttributesCmd(ClientSessionContext context, Collection<String> attributeNames, Collection<? extends ControlledObject> validTargetObjects)
    {
        throw new UnsupportedOperationException();
    }

    // Task-bearing bind; throws with a message before entry, object or task is used.
    public void bind(ClientSessionContext context, DirectoryEntry entry, VersionedObject object, Task task)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new  UnsupportedOperationException("ProjectAdapter.bind not yet implemented");
    }

    // Neither isTaskRequired check answers, so a caller cannot learn from them whether bind or
    // useVersion would need a task.
    public boolean isTaskRequiredForBind (ClientSessionContext context, DirectoryEntry entry, VersionedObject object)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new  UnsupportedOperationException("ProjectAdapter.isTaskRequiredForBind not yet implemented");
    }

    public boolean isTaskRequiredForUseVersion (ClientSessionContext context, VersionedObject member, String version)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new  UnsupportedOperationException("ProjectAdapter.isTaskRequiredForUseVersion not yet implemented");
    }

    // Task-bearing string overload; task is not recorded and member keeps its current version.
    public void useVersion (ClientSessionContext context, VersionedObject member, String version, Task task)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new  UnsupportedOperationException("ProjectAdapter.useVersion not yet implemented");
    }

    // Object-based overloads: newVersion is not compared with member, and nothing is replaced.
    public void useVersion (ClientSessionContext context, VersionedObject member, VersionedObject newVersion)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new  UnsupportedOperationException("ProjectAdapter.useVersioned not yet implemented");
    }

    public void useVersion (ClientSessionContext context, VersionedObject member, VersionedObject newVersion, Task task)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new  UnsupportedOperationException("ProjectAdapter.useVersioned not yet implemented");
    }

    // useMemberName has no effect and no ProjectCreateCmd is returned, as with
    // getSubprojectCreateCmd at the top.
    public ProjectCreateCmd getSubprojectCreateFromDirectoryCmd (ClientSessionContext context, Directory directory, boolean useMemberName)
    {
        throw new  UnsupportedOperationException("ProjectAdapter.getSubprojectCreateFromDirectoryCmd not yet implemented");
    }

    // Neither tree getter builds a TreeNode, so no root node, empty or not, reaches the caller;
    // fields is not read.
    public TreeNode<ProjectAndMember> getMembersAsTree(ClientSessionContext context, Directory directory, Collection<String> fields)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new  UnsupportedOperationException("ProjectAdapter.getMemberAsTree not yet implemented");
    }

    public TreeNode<ProjectAndMember> getRecursiveMembersAsTree(ClientSessionContext context, Directory directory, Collection<String> fields)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new  UnsupportedOperationException("ProjectAdapter.getRecursiveMemberAsTree not yet implemented");
    }

    // The GUI subproject query getter and setter both throw, so a query passed to the setter
    // cannot be read back through this class.
    public ProjectQuery getGUIWorkAreaSubprojectQuery(ClientSessionContext csc)
        throws  BusinessLogicException,
                ServerCommunicationException
    {
        throw new  UnsupportedOperationException("ProjectAdapter.getSubprojectQuery not yet implemented");
    }

    public void setGUIWorkAreaSubprojectQuery(ClientSessionContext csc, ProjectQuery projectQuery)
        throws BusinessLogicException,
               ServerCommunicationException
    {
        throw new  UnsupportedOperationException("ProjectAdapter.setGUIWorkAreaSubprojectQuery not yet implemented");
    }
    
    // The read-group getter and the group-security setter throw with message strings. readGroups
    // and modifyGroups are not applied, so this method leaves access settings as they were.
    public Set<String> getReadGroups(ClientSessionContext context)
    throws  BusinessLogicException,
            ServerCommunicationException
    {
        throw new  UnsupportedOperationException("ReadSecureObject.getReadGroups not yet implemented");
    }

    public void setReadAndModifyGroupSecurity(ClientSessionContext context, 
                                              Collection<String> readGroups,
                                              Collection<String> modifyGroups)
    throws  BusinessLogicException,
            ServerCommunicationException
    {
        throw new  UnsupportedOperationException("ReadSecureObject.setReadAndModifyGroupSecurity not yet implemented");
    }

    // No WorkAreaSnapshotCmd is created, and createWorkAreaSnapshot above cannot be used in its
    // place either.
    public WorkAreaSnapshotCmd getWorkAreaSnapshotCmd(ClientSessionContext context)
    {
        throw new  UnsupportedOperationException("Project.getWorkAreaSnapshotCmd not yet implemented");
    }

    // The last method also throws with a message, and no baseline or task refresh starts.
    public ProjectRefreshBaselineAndTasksCmd getProjectRefreshBaselineAndTasksCmd(ClientSessionContext context)
    {
        throw new UnsupportedOperationException("Project.getProjectRefreshBaselineAndTasksCmd not yet implemented");
    }

}
