package com.torlavex.cm.objectapi;

import com.torlavex.cm.commons.TreeNode;
import com.torlavex.cm.objectapi.command.ProjectRefreshBaselineAndTasksCmd;
import com.torlavex.cm.objectapi.command.WorkAreaSnapshotCmd;
import com.torlavex.cm.objectapi.query.ProjectQuery;
import com.torlavex.cm.objectapi.security.ReadSecureObject;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;
import com.torlavex.cm.annotations.Version;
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
import com.torlavex.cm.objectapi.helper.ProjectObjectPair;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.util.WorkAreaProperties;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Project object that represents current projects, tmp projects (dev and int), subprojects and
 * users. <br>
 * Project grouping are represented by ProjectGrouping interface. Project grouping can be subprojects
 * of a current project.
 * 
 */

@Version ("%full_filespec: Project.java,149:java:J#2 %")
public interface Project extends VersionedObject
{
    // Scope choices for a check-out, each paired with the scope string that toString returns. For
    // the first three constants the name says PROJECT_ but the string says PROJECTS_, so name()
    // and toString() give different text. CheckOutScope.valueOf(scope.toString()) throws
    // IllegalArgumentException for those three. To map a scope string back to a constant, compare
    // it against toString() of each entry in values(). As a member of an interface, this enum is
    // implicitly public and static.
    enum CheckOutScope {
        /**
         * The declaration order fixes ordinal() and the order of values(). Inserting a constant
         * above another one shifts the ordinals of all constants after it. This constant's string
         * is "PROJECTS_ONLY", plural, while its name is singular.
         */
        PROJECT_ONLY ("PROJECTS_ONLY"),
        /**
         * The string "PROJECTS_AND_ALL_SUBPROJECTS" differs from the constant name only in the
         * plural PROJECTS_. Looking it up with valueOf on that string fails.
         */
        PROJECT_AND_ALL_SUBPROJECTS ("PROJECTS_AND_ALL_SUBPROJECTS"),
        /**
         * This differs from the constant above only in SAME_RELEASE versus ALL, in both the name
         * and the string. Its string also uses the plural PROJECTS_, so it does not equal name().
         */
        PROJECT_AND_SAME_RELEASE_SUBPROJECTS ("PROJECTS_AND_SAME_RELEASE_SUBPROJECTS"),
        /**
         * This is the only constant whose name and string are identical, so valueOf(toString())
         * works for it alone. The semicolon ends the constant list so that the field and
         * constructor can follow.
         */
        PROJECT_AND_ALL_SAME_COMPONENT_PROJECTS ("PROJECT_AND_ALL_SAME_COMPONENT_PROJECTS");

        /**
         * This is set once in the constructor and never reassigned, so each constant's string is
         * fixed for the life of the class. Every constant passes a string literal, so the value is
         * never null.
         */
        private final String scopeName;

        /**
         * Enum constructors are implicitly private, so only the four constant declarations above
         * call this. A new scope needs a new constant with its own string here.
         */
        CheckOutScope (String scopeName)
        {
            this.scopeName = scopeName;
        }

        /**
         * This overrides Enum.toString, so string concatenation, String.valueOf and printing show
         * the scope string rather than the constant identifier. Code that needs the identifier
         * must call name(), which is final on Enum and keeps returning it.
         */
        @Override
        public String toString ()
        {
            // This returns the stored string unchanged. For example, PROJECT_ONLY.toString() is
            // "PROJECTS_ONLY" while PROJECT_ONLY.name() is "PROJECT_ONLY".
            return scopeName;
        }
    }

    /**
     * Creates a command that creates a new subproject of this project.
     * 
     * @param session session to add the command to.
     * @param directory the directory in which the subproject will be a member of.
     * @return the project create command.
     * @see com.torlavex.cm.objectapi.command.ProjectCreateCmd
     */
    ProjectCreateCmd getSubprojectCreateCmd (ClientSessionContext session, Directory directory);

    /**
     * Can be synced.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @return true if this project can be synced
     * @throws BusinessLogicException when bussiness logic exception occurs.
     * @throws ServerCommunicationException when communication error occurs.
     */
    boolean canBeSynced (ClientSessionContext session)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Can be synced.
     * 
     * @param session ClientSessionContext the session to execute the query.
     * @param cache cache of attributes to use in case of caching.<br>
     * NOTE: If the use of smart caching is wanted, see clientSessionContext.isSmartCacheEnabled()
     * @return true if this project can be synced.
     * @throws BusinessLogicException when bussiness logic exception occurs.
     * @throws ServerCommunicationException when communication error occurs.
     */
    boolean canBeSynced (ClientSessionContext session, Map<String, Attribute> cache)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Create a ProjectSyncCmd that can be used to sync a project to the database.
     * 
     * @param session ClientSessionContext the session to add the command to
     * @return ProjectSyncCmd
     * @see #canBeSynced 
     */
    ProjectSyncCmd getProjectSyncToDatabaseCmd (ClientSessionContext session);

    /**
     * Create a ProjectSyncCmd that can be used to sync a project from the database to the work area.
     * 
     * @param session ClientSessionContext the session to add the command to
     * @return ProjectSyncCmd
     */
    ProjectSyncCmd getProjectSyncToWorkAreaCmd (ClientSessionContext session);

    /**
     * Returns ProjectUpdateMembersCmd instance, that can be used to update members with command interface.
     * <p>
     * NOTE: If update members operation is used on a project consisting of projects then you need to provide
     * following command options:
     * <pre>opt_SUBPROJECTS
     *opt_CHOOSE</pre>
     * 
     * @param session ClientSessionContext the session to add the command to
     * @return ProjectUpdateMembersCmd
     */
    ProjectUpdateMembersCmd getProjectUpdateMembersCmd (ClientSessionContext session);

    /**
     * Undoes the project update members action done earlier.

     * @param session ClientSessionContext the session to add the command to
     * @return ProjectUndoUpdateMembersCmd
     */
    ProjectUndoUpdateMembersCmd getProjectUndoUpdateMembersCmd (ClientSessionContext session);

    /**
     * Create a ProjectDeleteCmd that can be used to delete a project.
     * 
     * @param session ClientSessionContext the session to add the command to
     * @return ProjectDeleteCmd
     */
    ProjectDeleteCmd getProjectDeleteCmd (ClientSessionContext session);

    /**
     * Create a project delete command that can be used to delete given subproject.
     * This command removes the project from its parent before deleting it.
     * 
     * @param session session to add the command to.
     * @param subproject the subproject to delete.
     * @return the subproject delete command.
     */
    SubprojectDeleteCmd getSubprojectDeleteCmd (ClientSessionContext session, Project subproject);

    /**
     * Create a ProjectSingleCopyCmd to be used to create a copy of a project.
     * 
     * @param session ClientSessionContext the session to add the command to
     * @return ProjectSingleCopyCmd
     */
    ProjectSingleCopyCmd getProjectCopyCmd (ClientSessionContext session);

    /**
     * Create a command that copies the given subproject.
     * 
     * @param session session to add the command to
     * @param subproject subproject to copy.
     * @return project single copy command.
     *         {@link ProjectSingleCopyCmd}
     */
    ProjectSingleCopyCmd getSubprojectCopyCmd (ClientSessionContext session, Project subproject);

    /**
     * Copy multiple subprojects into another subproject. Copies of <code>subprojectToBeCopied</code> will be inserted into <code>targetSubproject</code>.
     * 
     * @param session session to add the command to
     * @param targetSubproject subproject to which <code>subprojectsToBeCopied</code> will be inserted.
     * @param subprojectsToBeCopied subprojects to be inserted to the <code>targetSubproject</code>
     * @return the project multiple copy command which can be used to insert multiple projects to another project.
     *         {@link ProjectMultipleCopyCmd}
     */
    ProjectMultipleCopyCmd getSubprojectMultipleCopyCmd (ClientSessionContext session, Project targetSubproject, List<Project> subprojectsToBeCopied);

    /**
     * Create a ProjectCheckInCmd that can be used to check in a project.
     * 
     * @param session ClientSessionContext the session to add the command to
     * @return ProjectCheckInCmd
     */
    ProjectCheckInCmd getProjectCheckInCmd (ClientSessionContext session);

    /**
     * Creates a command that can be used to get work area conflicts of this project.
     * @return the project get work area conflict command
     */
    ProjectGetWorkAreaConflictsCmd getProjectGetWorkAreaConflictsCmd (ClientSessionContext session);

    /**
     * Creates a command that can be used to set the work area properties of this project.
     * 
     * @param workAreaProperties Object structure containing all the properties for this work area
     * @return ProjectSetWorkAreaPropertiesCmd
     */
    ProjectSetWorkAreaPropertiesCmd getProjectSetWorkAreaPropertiesCmd (ClientSessionContext session, WorkAreaProperties workAreaProperties);

    /**
     * Creates a command the can be used to create a file in a project.
     * 
     * @param directory the directory in which the file will be created
     * @return VersionedObjectCreateCmd
     */
    VersionedObjectCreateCmd getVersionedObjectCreateCmd (ClientSessionContext session, Directory directory);

    /**
     * Creates a command that is used to modify project attributes.
     * 
     * @return project modify command.
     */
    ProjectModifyCmd getProjectModifyCmd (ClientSessionContext session);

    /**
     * Changes the name (ID) of this object and makes the change as part of given task.
     * 
     * @param session ClientSessionContext the session to execute this method in.
     * @param newID The new ID of the object.
     * @param task The task that should be used for this rename. Use null to make the rename as a system rename.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void rename (ClientSessionContext session, String newID, Task task)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     * Returns a baseline project for this project.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param fieldNames the fields to fill for the baseline project
     * @return baseline project
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    Project getBaselineProject (ClientSessionContext session, Collection<String> fieldNames)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     * Checks if it is possible to add this sync project to baseline
     * 
     * @param session ClientSessionContext the session to execute the query
     * @return true if project can be added to baseline
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    boolean canBeAddedToBaseline (ClientSessionContext session)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Checks if it is possible to add this sync project to baseline
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param attributes cache of attributes to use in case of caching.<br>
     * NOTE: If the use of smart caching is wanted, see clientSessionContext.isSmartCacheEnabled()
     * @return true if project can be added to baseline
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    boolean canBeAddedToBaseline (ClientSessionContext session, Map<String, Attribute> attributes)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Returns make macros of a sync project
     * 
     * @param session ClientSessionContext the session to execute the query
     * @return Make macros
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    String getMakeMacros (ClientSessionContext session)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Allows to modify the make macros of a sync project.
     * 
     * @param session ClientSessionContext the session to execute the query.
     * @param newMakeMacros macros to set to this project
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void setMakeMacros (ClientSessionContext session, String newMakeMacros)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Creates a snapshot of the work area of this project in this client's current work area.
     * 
     * @param session ClientSessionContext the session for the client that executes the query.
     * @param snapshotName The name to set for the snapshot.
     * @param overwrite If the snapshot already exist (in the current work area) set this to true to overwrite it. If this is set to false, an exception will be thrown if the snapshot already exists.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void createWorkAreaSnapshot (ClientSessionContext session, String snapshotName, boolean overwrite)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Updates a static work area to this version of this project.
     * <p>
     * NOTE: Use the setWorkAreaProperties command instead, using this command has the following
     * limitation:
     * <ul>
     * <li>It is only possible to change the expand, set the optimize and modify the sub directory
     * template. To change other properties use setWorkAreaProperties command.</li>
     * </ul>
     * 
     * @param session ClientSessionContext the session for the client that executes the query.
     * @param baseline the baseline to use.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void updateStaticWorkArea (ClientSessionContext session, Project baseline)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Delete an attribute from the requested hierarchical attributes.
     * <p>
     * NOTE: Use Project.setAttributes command instead.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param attributeNames list of the attributes to delete
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void deleteAttributesHierarchy (ClientSessionContext session, Collection<String> attributeNames)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Delete an attribute from the hierarchical attribute.
     * <p>
     * NOTE: Use Project.setAttributes command instead.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param attributeName name of the attribute to delete
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void deleteAttributeHierarchy (ClientSessionContext session, String attributeName)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Set the values for requested hierarchical attributes names.
     * <p>
     * NOTE: Use Project.setAttributes command instead.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param attributes list of attributes to set value to.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void setAttributesHierarchy (ClientSessionContext session, Collection<? extends Attribute> attributes)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Set the value for requested hierarchical attribute name.
     * <p>
     * NOTE: Use Project.setAttributes command instead.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param attribute the attribute to set the value to
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void setAttributeHierarchy (ClientSessionContext session, Attribute attribute)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Returns a list of all hierarchical attributes names which was set anywhere in a specified project.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param pathFilter filter the attributes to only show those that are set on items that contain
     *            the pathFilter in their path
     * @return list of all hierarchical attributes names which was set anywhere in a specified
     *         project
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<String> getHierarchyVersions (ClientSessionContext session, String pathFilter)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Get list of direct children of the project. (files, directories, subprojects) of the project.
     * <p>
     * Direct children of a project are subprojects and all other objects directly in the root directory.
     * 
     * @param session ClientSessionContext the session to execute the query.
     * @param fieldNames names of fields to set
     * @return list of objects
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<VersionedObject> getAllMembers (ClientSessionContext session, Collection<String> fieldNames)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Retrieves the member information from this project and all its subprojects.
     * 
     * @param session ClientSessionContext the session.
     * @param fieldNames names of fields to set.
     * @return the objects in this project including all subprojects.
     */
    List<VersionedObject> getHierarchyMembers (ClientSessionContext session, Collection<String> fieldNames)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     * Get list of members (files, directories, subprojects) of a directory.
     * <p>
     * NOTE: The fieldNames list is created using {@link ObjectFactory#newFieldNames(String ...)}
     * operation. Specify null if you don't want to populate mebers as HelperObject
     * 
     * @param session ClientSessionContext the session to execute the query.
     * @param directory the directory which members we want to get
     * @param fieldNames names of fields to set
     * @return list of members of a directory
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<VersionedObject> getMembers (ClientSessionContext session, Directory directory, Collection<String> fieldNames)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * To get the root directory of a project. The root directory is unique within a project database
     * and is created when the database is created.
     * 
     * @param session the session to execute the query.
     * @param fieldNames names of fields to set
     * @return The directory that is declared as the root directory for this project database
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    Directory getRootDirectory (ClientSessionContext session, Collection<String> fieldNames)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Removes the provided object from this project.
     * @param session ClientSessionContext the session to execute the query.
     * @param object the object to remove from this project.
     * @param usedInTask the task to use for the object removal.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void removeMember (ClientSessionContext session, VersionedObject object, Task usedInTask)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Removes the provided objects from this project.
     * @param session ClientSessionContext the session to execute the query.
     * @param objects the objects to remove from this project.
     * @param usedInTask the task to use for the objects removal.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void removeMembers (ClientSessionContext session, Collection<? extends VersionedObject> objects, Task usedInTask)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Delete the entry of the provided directory entry.
     *      <p>The existence of the entry is checked but it is not required that there are any labels for the entry.</p>
     * @param session ClientSessionContext the session to execute the query.
     * @param directoryEntry the directory entry to be deleted.
     * @param usedInTask the task to use for the object delete, or null if no task should be used.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void deleteDirectoryEntry (ClientSessionContext session, DirectoryEntry directoryEntry, Task usedInTask)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Delete the entries of the provided directory entries.
     *      <p>The existence of the entry is checked but it is not required that there are any labels for the entry.</p>
     * @param directoryEntries the list of entries to delete from this project.
     * @return delete directory entries command.
     */
    ProjectDeleteDirectoryEntriesCmd getProjectDeleteDirectoryEntriesCmd (ClientSessionContext session, List<DirectoryEntry> directoryEntries);

    /**
     * Delete the object from the project.
     * The object will be permanently deleted from the file system. The object will be removed from this project and all baseline projects of this project.
     * The object can be in any of directories under this project's root directory.
     * 
     * @param session ClientSessionContext the session to execute the query.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    @Override
    void delete (ClientSessionContext session)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Adds the provided object to a specified directory in the project with 'EXACT' binding.
     *      <p>An object can not be added twice to a project.</p>
     * @param session ClientSessionContext the session to execute the query.
     * @param object the object to add to this project.
     * @param targetDirectory the target location of in the project.
     * @param usedInTask the task to use for the object add, or null if no task should be used.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void addMember (ClientSessionContext session, VersionedObject object, Directory targetDirectory, Task usedInTask)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Adds the provided objects to a specified directory in the project with 'EXACT' binding.
     *      <p>Objects can not be added twice to a project.</p>
     * @param session ClientSessionContext ession to execute the query
     * @param objects the objects to add to this project.
     * @param targetDirectory the target location of the objects in the project.
     * @param usedInTask the task to use for the objects add, or null if no task should be used.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void addMembers (ClientSessionContext session, Collection<? extends VersionedObject> objects, Directory targetDirectory, Task usedInTask)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Copies the provided object from a specified project to the target project.
     *      <p>The copy is done with 'EXACT' binding.</p>
     * @param session ClientSessionContext the session to execute the query
     * @param object the object to copy to the target project.
     * @param sourceDirectory the source location in the project where the 'object' resides.
     * @param targetProject the project to copy to.
     * @param usedInTask the task to use for the object copy.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void copyMember (ClientSessionContext session, VersionedObject object, Directory sourceDirectory, Project targetProject, Task usedInTask)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Copies the provided objects from a specified project to a target project.
     *      <p>The copy is done with 'EXACT' binding.</p>
     * @param session ClientSessionContext the session to execute the query
     * @param objects the objects to copy to the target project.
     * @param sourceDirectory the source location in the project where the 'objects' reside.
     * @param targetProject the project to copy to.
     * @param usedInTask the task to use for the objects copy.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void copyMembers (ClientSessionContext session, Collection<? extends VersionedObject> objects, Directory sourceDirectory, Project targetProject, Task usedInTask)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Copies the provided objects and their target directories from a source project to the same target project.
     *      <p>The copy is done with 'EXACT' binding. It probably makes most sense to copy objects to a different directory if their target project is different than the project from which they are copied.</p>
     * @param session ClientSessionContext the session to execute the query
     * @param objectPairs list containing objects that need to be copied along with their source directories and target projects.
     * @param targetDirectory the target location in the 'targetProject'
     * @param usedInTask the task to use for the objects copy.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void copyMembers (ClientSessionContext session, Collection<? extends ProjectObjectPair> objectPairs, Directory targetDirectory, Task usedInTask)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Moves the provided object from a specified project to the target project.
     *      <p>The move is done with 'EXACT' binding.</p>
     * @param session ClientSessionContext the session to execute the query
     * @param object the object to move to the target project.
     * @param sourceDirectory the source location in the project where the 'object' resides.
     * @param targetProject the project to move to.
     * @param usedInTask the task to use for the object move, or null if no task should be used.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void moveMember (ClientSessionContext session, VersionedObject object, Directory sourceDirectory, Project targetProject, Task usedInTask)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Move the provided objects from a specified project to a target project.
     *      <p>The move is done with 'EXACT' binding.</p>
     * @param session ClientSessionContext the session to execute the query.
     * @param objects the objects to move to the target project.
     * @param sourceDirectory the source location in the project where the 'objects' reside.
     * @param targetProject the project to move to.
     * @param usedInTask the task to use for the object move, or null if no task should be used.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void moveMembers (ClientSessionContext session, Collection<? extends VersionedObject> objects, Directory sourceDirectory, Project targetProject, Task usedInTask)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Moves the provided objects and their target directories from a source project to the same target project.
     *      <p>The move is done with 'EXACT' binding. It probably makes most sense to move objects to a different directory if their target project is different than the project from which they are moved.</p>
     * @param session ClientSessionContext the session to execute the query.
     * @param objectPairs list containing objects that need to be moved along with their source directories and target projects.
     * @param targetDirectory the target location in the 'targetProject'
     * @param usedInTask the task to use for the objects move.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void moveMembers (ClientSessionContext session, Collection<? extends ProjectObjectPair> objectPairs, Directory targetDirectory, Task usedInTask)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     *Updates the client work area to the specific version of the provided object.
     *     <p>If baseline members list of projects exists.</p>
     * @param session ClientSessionContext the session to execute the query.
     * @param object the object whose version is used
     * @param versionName the version to use
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     * @see Project.useVersion
     */
    void useVersion (ClientSessionContext session, VersionedObject object, String versionName)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Updates the client work area to the specific version of the provided object.
     *      <p>If baseline members list of projects exists</p>
     * @param session ClientSessionContext the session to execute the query.
     * @param object the object whose version is used
     * @param versionName the version to use
     * @param usedInTask The task to use. Active task is used if null is provided.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     * @see Project.useVersion
     */
    void useVersion (ClientSessionContext session, VersionedObject object, String versionName, Task usedInTask)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Returns a list of candidate versions from which a version can be selected and used by running Project.useVersion.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param object the object for which the members should be fetched
     * @param fieldNames names of the fields to set
     * @return list of candidate versions of a given object
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<VersionedObject> getCandidateVersions (ClientSessionContext session, VersionedObject object, Collection<String> fieldNames)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Returns a list of bindings in the requested directory of a project.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param targetDirectory the directory in the project
     * @param fieldNames names of the fields to set
     * @return list of bindings in the requested directory.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<Binding<VersionedObject>> getBindings (ClientSessionContext session, Directory targetDirectory, Collection<String> fieldNames)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * @param session ClientSessionContext the session to execute the query
     * @param fieldNames names of the fields to set
     * @return root binding
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    Binding<Directory> getRootBinding (ClientSessionContext session, Collection<String> fieldNames)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Returns the object that is currently being used if it exists in the project database.
     * If more than one object has a label that matches then the object that has a label in a
     * branch closest to the label attached to this, will be returned. If more than one object
     * is closest, like in case of concurrent add/update/... from two people then any one will
     * be returned.
     * <p>If this is an object loaded by project grouping in a CM project then this method returns
     * the object loaded by it.</p>
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param fieldNames names of the fields to set
     * @return object that is currently being used if it exists in the project database
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    VersionedObject recommend (ClientSessionContext session, VersionedObject object, Collection<String> fieldNames)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Get relative path.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param fieldNames names of the fields to set
     * @return relative path of an object to the project
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<VersionedObject> getRelativePathToObject (ClientSessionContext session, VersionedObject object, Collection<String> fieldNames)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Get relative path. The object specified can be any object that points to a VersionedObject, such as
     * an ObjectWithContext<VersionedObject>.
     * <p>
     *   NOTE: This method always uses recommend to find the objects.
     * </p>
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param fieldNames names of the fields to set
     * @return relative path of an object to the project
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<VersionedObject> getRelativePathToObject (ClientSessionContext session, String filePath, Collection<String> fieldNames)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * @param session ClientSessionContext the session to execute the query
     * @param filePath file path
     * @param fieldNames names of the fields to set
     * @return The object and matching context in this project for the provided filePath.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    ObjectWithContext<ControlledObject> getObjectFromRelativePath (ClientSessionContext session, String filePath, Collection<String> fieldNames)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Gets the bound object of the provided directoryEntry even if the directory entry has a Use binding in a sandbox.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param directoryEntry entry within this project for which we are to return the object the directory entry is bound to
     * @param fieldNames names of the fields to set
     * @return the bound object even if the directory entry has a Use binding in a sandbox. If there is no ongoing use the normal bound object is returned.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    VersionedObject getBoundObject (ClientSessionContext session, DirectoryEntry directoryEntry, Collection<String> fieldNames)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Sets the purpose of a project.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param purpose name of the purpose to set
     * @param flag option passed along with the purpose
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void setPurpose (ClientSessionContext session, String purpose, boolean flag)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Gets the project purpose specified for this sandbox or project group.
     * <p>NOTE: Can only be used on group projects.</p>
     * 
     * @param session ClientSessionContext the session to execute the query
     * @return project purpose specified for this sandbox or project group. null if not specified.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    Purpose getPurpose (ClientSessionContext session)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Gets subprojects that are located under this project.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param recursive specifies if a recursive search should be done.
     * @param fieldNames names of the fields to set
     * @return all subprojects of the object
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<Project> getSubprojects (ClientSessionContext session, boolean recursive, Collection<String> fieldNames)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Tells whether there are any subprojects under the object.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @return true if there are subprojects
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    boolean hasSubprojects (ClientSessionContext session)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Set the work area path (and the sync name at the same time)
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param newWorkAreaPath new work area path and sync name will be updated based on this value.
     * @param recursive if work area path of subprojects should be updated also.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void setWorkAreaPath (ClientSessionContext session, String newWorkAreaPath, boolean recursive)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Retrieves client work area properties of item.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @return WorkAreaProperties client work area properties of item
     * @throws BusinessLogicException
     * @throws ServerCommunicationException @See com.torlavex.cm.util.WorkAreaProperties
     */
    WorkAreaProperties getWorkAreaProperties (ClientSessionContext session)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Retrieves client work area path of item.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @return work area path of item
     * @throws BusinessLogicException
     * @throws ServerCommunicationException @See com.torlavex.cm.util.WorkAreaProperties
     */
    @Override
    String getWorkAreaPath (ClientSessionContext session)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Gets the work area path without subdirectory.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @return work area path of item, unexpanded and without subdirectory
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    String getWorkAreaPathWithoutSubdirectory (ClientSessionContext session)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Get next version workarea path.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param nextVersionNameSuffix Suffix of the next version. An example with next dev version "4" and release "1": mysub_$(VERSION)_$(RELEASE) construct.
     *      This will be appended to the name of the subproject:
     *      i.e., if sync name of the project is "mysub" then the output here should be mysub_$(VERSION)_$(RELEASE).
     * @return next version work area path
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    String getNextVersionWorkAreaPath (ClientSessionContext session, String nextVersionNameSuffix)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Gets the path where object is synced.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @return path where object is synced
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    @Override
    String getSyncedPath (ClientSessionContext session)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Get the synced path (without project prefix) of a baseline project of this project.
     * If the baseline project with provided storage is not found in the baseline list of this project
     * then error message would be thrown as a job failure.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param baseline the baseline project for which the synced path should be returned
     * @return the synced path (without project prefix) of a baseline project of this project
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    @Override
    String getSyncedPath (ClientSessionContext session, Project baseline)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Expands the subdirectory template for a project.
     * 
     * @param session ClientSessionContext the session for the client that executes the query.
     * @return expanded subdirectory template for this project.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    String expandWorkAreaPathTemplate (ClientSessionContext session)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Sets the subdirectory template for a project.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param subDirTemplate The template to set for the subdirectory.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void setSubDirTemplate (ClientSessionContext session, String subDirTemplate)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Get the subdirectory template for a project.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @return subdirectory template for a project
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    String getSubDirTemplate (ClientSessionContext session)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * @param session ClientSessionContext the session to execute the query
     * @param fieldNames names to set
     * @return If current projects is sync then the recommended version of the object.
     *         If current version is baseline then the object which is in baseline. If no objects exists then null.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    VersionedObject recommend (ClientSessionContext session, DirectoryEntry directoryEntry, Collection<String> fieldNames)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Binds the directoryEntry to the specified object.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param directoryEntry entry within this project that this command should work on
     * @param object the object that this command should bind to (the entry will now point to this object)
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void bind (ClientSessionContext session, DirectoryEntry directoryEntry, VersionedObject object)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Binds the directoryEntry to the specified object.
     * <p>NOTE: Can only be called on sync projects.</p>
     * NOTE: If object is in a different project branch then is binding a SWITCH operation. 
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param directoryEntry entry within this project that this command should work on
     * @param object the object that this command should bind to (the entry will now point to this object)
     * @param usedInTask the task to use for this binding. Specify null if no task should be used.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void bind (ClientSessionContext session, DirectoryEntry directoryEntry, VersionedObject object, Task usedInTask)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Checks if it is required to use a task when running command Project.useVersion() on specified object with specified version.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param object object for which it will be checked if it will be required to use task
     * @param version version of an object
     * @return true if task is required
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     * @see Project.useVersion
     */
    boolean isTaskRequiredForUseVersion (ClientSessionContext session, VersionedObject object, String version)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Checks if it is required to use a task when running command Project.bind() on specified directory entry.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param fromDirectoryEntry entry within this project that the binding currently points to
     * @param toObject the object that this command should bind to (the entry will now point to this object)
     * @return true if a task is required
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     * @see Project.bind
     */
    boolean isTaskRequiredForBind (ClientSessionContext session, DirectoryEntry fromDirectoryEntry, VersionedObject toObject)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Creates a command that can be used to compute the object conflicts in this project towards the target project.
     * @param session the client session context
     * @return the project get object conflicts command
     */
    ProjectGetObjectConflictsCmd getProjectGetObjectConflictsCmd (ClientSessionContext session);

    /**
     * Creates a command that can be used to compute the conflicts that this projects objects have towards one or several multiple tasks.
     * 
     * @param session the client session context
     * @return the project get task conflicts command
     */
    ProjectGetTaskConflictsCmd getProjectGetTaskConflictsCmd (ClientSessionContext session);

    /**
     * Creates a command that can be used to get a combination of the object conflicts and the task conflicts that this project has.
     * 
     * @param session the client session context
     * @return the project get object and task conflicts command
     */
    ProjectGetObjectAndTaskConflictsCmd getProjectGetObjectAndTaskConflictsCmd (ClientSessionContext session);

    /**
     * Tells if current version of provided object can be updated.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @return true if members can be updated
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    boolean canUpdateMembers (ClientSessionContext session)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Tells if current version of provided object can be updated.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param attributes cache of attributes to use in case of caching.<br>
     * NOTE: If the use of smart caching is wanted, see clientSessionContext.isSmartCacheEnabled()
     * @return true if members can be updated
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    boolean canUpdateMembers (ClientSessionContext session, Map<String, Attribute> attributes)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Tells if latest update members operation can be undone for given object.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @return true if update can be undone
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    boolean canUndoUpdate (ClientSessionContext session)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Inverse lookup of baseline. To see which ProjectGroupings (baselines) a Project is component of.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param fieldNames names of fields to set
     * @return the grouping of the project
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    ProjectGrouping getProjectGrouping (ClientSessionContext session, Collection<String> fieldNames)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Returns the name of the latest release of a component (project hierarchy).
     * 
     * @param session ClientSessionContext the session to execute the query
     * @return the name of the latest release of a component (project hierarchy)
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    String getLatestRelease (ClientSessionContext session)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Find the project group that uses the Project.
     * 
     * @param session ClientSessionContext the session to execute the query
     * @param fieldNames names of fields to set
     * @return list of returned project groupings
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     * @see ProjectGrouping
     */
    @Override
    List<ProjectGrouping> findUseInProjectGroupings (ClientSessionContext session, Collection<String> fieldNames)
            throws BusinessLogicException,
                ServerCommunicationException;

    /**
     * Create a command for copying attributes of given projects to this object.
     * 
     * @param accessingAttributes names of the attributes to copy
     * @param objects the objects for which the attributes will be set
     * @return copy attributes command.
     */
    ProjectCopyAttributesCmd getControlledObjectCopyAttributesCmd_2 (ClientSessionContext session, Collection<String> accessingAttributes, Collection<? extends Project> objects);

    /**
     * Get a project's members as a tree of VersionedObjects
     * organized by the containing project.
     * 
     * @param ctx current client session
     * @param subdir null for project's root directory
     * @param requested attributes to preload in the member list
     * @return a trees with members as VersionedObjects,
     *         organized by containing project
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public TreeNode<ProjectAndMember> getMembersAsTree(ClientSessionContext ctx,
                                      Directory subdir, Collection<String> requested)
    throws BusinessLogicException, ServerCommunicationException;

    
    /**
     * Get a project's members, from this project and all its subprojects,
     * as a tree of VersionedObjects organized by the containing project.
     * 
     * @param ctx current client session
     * @param requested attributes to preload in the member list
     * @param subdir null for project's root directory
     * @return a set of trees with members as VersionedObjects,
     *         organized by containing project
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public TreeNode<ProjectAndMember> getRecursiveMembersAsTree(ClientSessionContext ctx,
                                      Directory subdir, Collection<String> requested)
    throws BusinessLogicException, ServerCommunicationException;

    
    /**
     * Sets the GUI work area subproject query
     * @param ctx
     * @param query
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public void setGUIWorkAreaSubprojectQuery(ClientSessionContext ctx,ProjectQuery query) throws BusinessLogicException, ServerCommunicationException;

    
    /**
     * Returns the GUI work area subproject query
     * @param ctx
     * @return a ProjectQuery
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public ProjectQuery getGUIWorkAreaSubprojectQuery(ClientSessionContext ctx)
        throws BusinessLogicException, ServerCommunicationException;
}
