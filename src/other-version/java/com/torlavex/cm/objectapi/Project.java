package com.torlavex.cm.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.TreeNode;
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
import com.torlavex.cm.objectapi.security.ReadSecureObject;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.util.TypeAndIgnoreEvaluator;
import com.torlavex.cm.util.WorkAreaProperties;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * A project object represents a project.
 */
@Version("%full_filespec: Project.java,168:java:J#2 %") 
public interface Project extends VersionedObject, ReadSecureObject 
{
    /**
     * Scope of a project check-out; toString() returns the scope name.
     */
    enum CheckOutScope 
    {
        /**
         * toString() returns the scope name given to the constructor, which need not match the
         * constant name. For example, PROJECT_ONLY.toString() gives "PROJECTS_ONLY" while
         * PROJECT_ONLY.name() gives "PROJECT_ONLY". CheckOutScope.valueOf accepts only the
         * constant name, so valueOf("PROJECTS_ONLY") throws IllegalArgumentException.
         */
        PROJECT_ONLY ("PROJECTS_ONLY"),
        /**
         * The scope name reads PROJECTS where the constant reads PROJECT, so toString() and name()
         * return different text.
         */
        PROJECT_AND_ALL_SUBPROJECTS("PROJECTS_AND_ALL_SUBPROJECTS"),
        /**
         * As above, the scope name uses PROJECTS while the constant uses PROJECT, so toString()
         * and name() differ.
         */
        PROJECT_AND_SAME_RELEASE_SUBPROJECTS("PROJECTS_AND_SAME_RELEASE_SUBPROJECTS"),
        /**
         * Here the scope name is spelled exactly like the constant, so toString() and name()
         * return the same text. Code that maps scope names back to constants cannot rely on this
         * for the other three.
         */
        PROJECT_AND_ALL_SAME_COMPONENT_PROJECTS(
                                "PROJECT_AND_ALL_SAME_COMPONENT_PROJECTS");
        
        /**
         * Set once per constant in the constructor and never reassigned, so toString() always
         * returns the same string for a given constant.
         */
        private final String scopeName;
  
        /**
         * Enum constructors are implicitly private, so the only way to add a scope name is to add
         * a constant here.
         */
        CheckOutScope(String s) 
        {
          // No null check is made. Every constant above passes a string literal, so scopeName is
          // never null.
          scopeName = s;
        }
        
        /**
         * Because toString is overridden, string concatenation and String.valueOf yield the scope
         * name rather than the constant name. Use name() wherever the Java identifier is needed.
         */
        @Override 
        public String toString() 
        {
           return scopeName;
        }
    }
    
    /** 
     * Returns a project create command for creating a subproject. 
     * 
     * @param clientSession
     * @param parentDirectory
     * @return a project create command
     */
    public ProjectCreateCmd getSubprojectCreateCmd(
                           ClientSessionContext clientSession,
                           Directory parentDirectory);
    
    /**
     * Directory-based counterpart of getSubprojectCreateCmd. It takes the directory itself plus
     * the includeSubdirMembers flag instead of a parent directory. Like the other command getters,
     * it declares no checked exceptions, so an implementation cannot throw BusinessLogicException
     * or ServerCommunicationException from this call.
     */
    public ProjectCreateCmd getSubprojectCreateFromDirectoryCmd(
                    ClientSessionContext clientSession,
                    Directory directory,
                    boolean includeSubdirMembers);
    
    /**
     * Returns true if this project can be synced from the database. 
     * 
     * @param clientSession client session
     * @return true if this project can be synced from database. False otherwise. 
     * @throws BusinessLogicException
     * @throws ServerCommunicationException 
     */
    public boolean canBeSynced(ClientSessionContext clientSession) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns true if this project can be synced from the database. 
     * 
     * @param clientSession client session
     * @param projectFieldInfo project meta info
     * @return true if this project can be synced from database. False otherwise. 
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public boolean canBeSynced(ClientSessionContext clientSession,
                               Map<String, Attribute> projectFieldInfo) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns a project sync to database command associated with this project
     * object.
     * 
     * @param clientSession client session
     * @return a project sync to database command
     */
    public ProjectSyncCmd getProjectSyncToDatabaseCmd(
                                      ClientSessionContext clientSession,
                                      TypeAndIgnoreEvaluator extToTypeNameAndSyncCtlMap);

    /**
     * Returns a project sync to work area command associated with this project
     * object.
     * 
     * @param clientSession client session
     * @return a project command
     */
    public ProjectSyncCmd getProjectSyncToWorkAreaCmd(
                                      ClientSessionContext clientSession,
                                      TypeAndIgnoreEvaluator extToTypeNameAndSyncCtlMap);
    
    /**
     * Returns a project 'update members' command associated with this project
     * object.
     * 
     * @param clientSession client session
     * @return a project command
     */
    public ProjectUpdateMembersCmd getProjectUpdateMembersCmd(
                                               ClientSessionContext clientSession);
    
    /**
     * Returns a project 'undo update members' command associated with this project
     * object.
     * 
     * @param clientSession client session
     * @return a project command
     */
    public ProjectUndoUpdateMembersCmd getProjectUndoUpdateMembersCmd(
                                               ClientSessionContext clientSession);
    
    /**
     * Returns a project delete command associated with this project object.
     * 
     * @param clientSession client session
     * @return a project delete command
     */
    public ProjectDeleteCmd getProjectDeleteCmd(ClientSessionContext clientSession);
    
    /**
     * Returns a sub project delete command associated with the sub project 
     * which this project object represents under the given parent project.
     * 
     * @param clientSession clientSession
     * @param parentProject parentProject
     * @return a project delete command
     */
    public SubprojectDeleteCmd getSubprojectDeleteCmd(ClientSessionContext clientSession,
                                             		  Project parentProject);
    /**
     * Returns a copy command associated with this project.
     * 
     * @param clientSession
     * @return the copy command
     */
    public ProjectSingleCopyCmd getProjectCopyCmd(ClientSessionContext clientSession);
    
    /**
     * Returns a copy command associated with this project as a subproject.
     * 
     * @param clientSession
     * @param parentProject
     * @return the copy command
     */
    public ProjectSingleCopyCmd getSubprojectCopyCmd(ClientSessionContext clientSession,
                                                     Project parentProject);
    
    /**
     * Returns a copy command for this project and the given subproject list
     * as a subproject under the given parent.
     * 
     * @param clientSession
     * @param parentProject
     * @param subprojectList
     * @return a copy command
     */
    public ProjectMultipleCopyCmd getSubprojectMultipleCopyCmd(
    		                          ClientSessionContext clientSession,
                                      Project parentProject, 
                                      List<Project> subprojectList);
    /**
     * Returns a project check-in command associated with this project object.
     * 
     * @param clientSession
     * @return a project check-in command
     */
    public ProjectCheckInCmd getProjectCheckInCmd(ClientSessionContext clientSession);
    
    /**
     * Returns a get work area conflicts command for this project.
     * 
     * @param clientSession
     * @param toTypeEvaluator - map from extension to type or ignore
     * @return a work area conflict command
     */
    public ProjectGetWorkAreaConflictsCmd getProjectGetWorkAreaConflictsCmd(
            ClientSessionContext clientSession, TypeAndIgnoreEvaluator toTypeEvaluator);
    
    /**
     * Command getter for applying WorkAreaProperties, the same type that getWorkAreaProperties
     * returns (or null when the project has none). No checked exceptions are declared, so this
     * call cannot report failures as BusinessLogicException or ServerCommunicationException.
     */
    public ProjectSetWorkAreaPropertiesCmd getProjectSetWorkAreaPropertiesCmd(
                                               ClientSessionContext clientSession,
                                               WorkAreaProperties properties);
    
    /** 
     * Returns an create versioned object command for this project and it's
     * subprojects.
     * 
     * @param clientSession
     * @param parentDirectory
     * @param extToTypeNameAndSyncCtl
     * @return versioned object create command
     */
    public VersionedObjectCreateCmd getVersionedObjectCreateCmd(
                 ClientSessionContext clientSession, Directory parentDirectory,
                 TypeAndIgnoreEvaluator extToTypeNameAndSyncCtl);
    
    /**
     * Returns a project modify command associated with this project object.
     * 
     * @param clientSession client session
     * @return a project modify command
     */
    ProjectModifyCmd getProjectModifyCmd(ClientSessionContext clientSession);
    
    /**
     * Renames this project or subproject based on the task if provided
     * @param context
     * @param newName
     * @param task can be null if not necessary
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void rename(ClientSessionContext context, String newName, Task task) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns a project object pointing to the baseline of this project.
     * 
     * @param clientSession
     * @param attributeNames set of strings holding the field names you want
     *        included with this object. Can be null if you want all default 
     *        attributes.
     * @return this project's baseline, or null if this project has no 
     *         baseline.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public Project getBaselineProject(
                       ClientSessionContext clientSession,
                       Collection<String> attributeNames) 
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Returns true if this project can be added to a baseline. 
     * 
     * @param clientSession client session
     * @return true if this project can be added to a baseline. False otherwise. 
     * @throws BusinessLogicException
     * @throws ServerCommunicationException 
     */
    public boolean canBeAddedToBaseline(ClientSessionContext clientSession) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns true if this project can be added to a baseline. 
     * 
     * @param clientSession client session
     * @param projectFieldInfo project meta info
     * @return true if this project can be added to a baseline. False otherwise. 
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public boolean canBeAddedToBaseline(ClientSessionContext clientSession,
                                         Map<String, Attribute> projectFieldInfo) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns the Make Macro set for this project.
     * 
     * @param clientSession client session
     * @return Make Macro text
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public String getMakeMacros(ClientSessionContext clientSession) 
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Sets the Make Macros for this project.
     * 
     * @param clientSession client session.
     * @param makeMacroText
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public void setMakeMacros(ClientSessionContext clientSession, 
                              String makeMacroText) 
        throws BusinessLogicException, ServerCommunicationException;
    
    
    /**
     * Creates a snapshot of this project in the given snapshot name. This
     * allows one to copy the contents of this project to another static
     * project.
     * 
     * @param clientSession client session
     * @param snapshotName The name of the snapshot to create.
     * @param snapshotUseRelative If true then old project's description will
     *                            resolve to same location with respect to
     *                            the new snapshot's explicit work area path.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public void createWorkAreaSnapshot(ClientSessionContext clientSession,
                                       String snapshotName,
                                       boolean snapshotUseRelative)
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Updates a static project's work area to the latest snapshot of the source
     * and reference project given.
     * 
     * @param clientSession client session
     * @param toBeUpdatedThis The static project to be updated from this project.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public void updateStaticWorkArea(ClientSessionContext clientSession,
                                     Project toBeUpdatedThis) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Delete the project hierarchy fields from this project.
     * 
     * @param clientSession client session
     * @param attributeNames the names of the attributes to delete
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public void deleteAttributesHierarchy(ClientSessionContext clientSession,
                                          Collection<String> attributeNames) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Delete one project hierarchy field from this project.
     * 
     * @param clientSession client session
     * @param attributeName the name of the attribute to delete from this project
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public void deleteAttributeHierarchy(ClientSessionContext clientSession,
                                         String attributeName) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Sets the given attributes hierarchy to this project.
     * 
     * @param clientSession client session
     * @param attrList the set of attributes to set
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public void setAttributesHierarchy(ClientSessionContext clientSession,
                                       Collection<? extends Attribute> attrList) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Sets the given attribute hierarchy to this object.
     * 
     * @param clientSession client session
     * @param attr The attribute to set.
     * @throws BusinessLogicException 
     * @throws ServerCommunicationException 
     */
    public void setAttributeHierarchy(ClientSessionContext clientSession, Attribute attr) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns a list of 'versions' for a project hierarchy field. 
     * 
     * @param clientSession client session, not null
     * @param attrName name of the hierarchy field
     * @return a list of versions
     */
    public List<String> getHierarchyVersions(ClientSessionContext clientSession, String attrName)
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Retrieves a flat list of all objects, views, directories 
     * contained in the project's configuration.
     * <p>
     * <b>WARNING:</b> currently, if the project (or its sub-projects) have hierarchical fields
     * such as version-controlled resources, you may get null attributes when using
     * them with SourceObject and Task helper methods.
     * </p>
     * @param clientSession client session, not null
     * @param attrNames 
     * @return List of VersionedObject or empty list if the project empty, not null
     */
    public List<VersionedObject> getAllMembers(ClientSessionContext clientSession, Collection<String> attrNames) 
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Retrieves a flat list of all hierarchical objects, directories, and 
     * sub-projects contained in the project's configuration.
     * <p>
     * <b>WARNING:</b> currently, if the project (or its sub-projects) have hierarchical fields
     * such as version-controlled resources, you may get null attributes when using
     * them with SourceObject and Task helper methods.
     * </p>
     * @param clientSession client session, not null
     * @param attrNames 
     * @return List of VersionedObject or empty list if the project empty, not null
     */
    public List<VersionedObject> getHierarchyMembers(ClientSessionContext clientSession, Collection<String> attrNames) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Retrieves a list of members which are located at a given subdirectory
     * @param clientSession client session
     * @param dirName null it represents the current directory
     * @param attrNames
     * @return a list of versioned objects
     */
    public List<VersionedObject> getMembers(ClientSessionContext clientSession, Directory dirName, Collection<String> attrNames) 
    throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Return the directory object of the project.
     * 
     * @param clientSession The current client session
     * @param attrNames A list of attribute names
     */
    public Directory getRootDirectory(ClientSessionContext clientSession,Collection<String> attrNames) 
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Removes an object from the directory at the root level.
     * 
     * The task is necessary if the object is binded to the project.
     *
     * @param clientSession client session
     * @param object project member to remove
     * @param task the task to use
     * @throws BusinessLogicException 
     */
    public void removeMember(ClientSessionContext clientSession, VersionedObject object, Task task) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Same as removeMember() but for a collection of members.
     * @param clientSession
     * @param objectList
     * @param task
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public void removeMembers(ClientSessionContext clientSession,
                           Collection<? extends VersionedObject> objectList,
                           Task task) 
    	throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Deletes the provided directoryEntry from the project
     * If the directoryEntry is a subdir then its contents will also be removed.
     * If the entry being removed is bound to a task then you must provide 
     * a task
     * 
     * @param clientSession
     * @param dirEntry
     * @param task
     */
    public void deleteDirectoryEntry(ClientSessionContext clientSession,
                                     DirectoryEntry dirEntry,Task task) 
    	throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns a new delete command with the given list of directory entries to 
     * be deleted.
     * @param clientSession
     * @param dirEntries
     * @return a delete directory entries command
     */
    public ProjectDeleteDirectoryEntriesCmd getProjectDeleteDirectoryEntriesCmd(
    		ClientSessionContext clientSession, List<DirectoryEntry> dirEntries);
    
    /**
     * Delete this project.
     * 
     * @param context client session
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    @Override
    public void delete(ClientSessionContext context) 
    	throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Add a single member to directory 'parentDirectory'. The member
     * must exist in the database. It is allowed to add to the project
     * root directory with a 'parentDirectory' = null.
     *
     * @param context - client session
     * @param toAdd - an existing member in the database.
     * @param parentDirectory - the directory where 'toAdd' will go.
     * 							null project root.
     * @param task - optional argument. Some checkin policies require that
     *               you provide a task.
     */
    public void addMember(ClientSessionContext context, VersionedObject toAdd,
                          Directory parentDirectory, Task task) 
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Adds all the objects in toAddList - which must all exist in the database -
     * to the project at directory 'parentDirectory'. It is allowed to add to the project
     * root directory with a 'parentDirectory' = null.
     *
     * @param context
     * @param toAddList - all must exist in the database
     * @param parentDirectory
     * @param task - some projects require this to add to them.
     */
    public void addMembers(ClientSessionContext context,
                           Collection<? extends VersionedObject> toAddList,
                           Directory parentDirectory, Task task)
    	throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Copies an object from another project to this project at the
     * specified location 'parentDirectory'.
     * 
     * @param context - current client session
     * @param member - member which must be in the source project.
     * @param parentDirectory - sub-folder in this project
     * @param sourceProject - project to copy from
     * @param task - must be non-null if the project requires it.
     */
    public void copyMember(ClientSessionContext context, VersionedObject member,
                           Directory parentDirectory,
                           Project sourceProject, Task task) 
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Copies a list of members from another project to this project at the 
     * specified location 'parentDirectory'.
     *
     * @param context
     * @param memberList - all members must exist in the source project 'sourceProject'.
     * @param parentDirectory - relative path under the project root to place the copied members
     * @param sourceProject - project to copy from
     * @param task - in case the project policy requires a task.
     * 
     */
    public void copyMembers(ClientSessionContext context,
                           Collection<? extends VersionedObject> memberList,
                           Directory parentDirectory,
                           Project sourceProject, Task task) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Same as copyMembers() except that each object can belong to a different 
     * project; each pair holds the source project and the member to copy.
     *
     * @param context
     * @param pairList
     * @param parentDirectory
     * @param task
     */
    public void copyMembers(ClientSessionContext context,
    		                Collection<? extends ProjectObjectPair> pairList,
    		                Directory parentDirectory, Task task) 
	    throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Moves an object from another project to this project at the
     * specified location 'parentDirectory'.
     * 
     * @param context - current client session
     * @param member - member which must be in the source project.
     * @param parentDirectory - sub-folder in this project
     * @param sourceProject - project to move from
     * @param task - must be non-null if the project requires it.
     */
    public void moveMember(ClientSessionContext context, VersionedObject member,
                           Directory parentDirectory,
                           Project sourceProject, Task task) 
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Moves a list of members from another project to this project at the 
     * specified location 'parentDirectory'.
     *
     * @param context
     * @param memberList - all members must exist in the source project 'sourceProject'.
     * @param parentDirectory - relative path under the project root to place the moved members
     * @param sourceProject - project to move from
     * @param task - in case the project policy requires a task.
     * 
     */
    public void moveMembers(ClientSessionContext context, 
                            Collection<? extends VersionedObject> memberList,
                            Directory parentDirectory, Project sourceProject, 
                            Task task) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Pair form of moveMembers. Each ProjectObjectPair carries its own source project, so there is
     * no sourceProject parameter. The two moveMembers overloads are told apart only by parameter
     * count, because both collections erase to Collection. Adding a Project parameter here would
     * give both overloads the same erasure, and the interface would no longer compile. The two
     * copyMembers overloads follow the same rule.
     */
    public void moveMembers(ClientSessionContext context,
				            Collection<? extends ProjectObjectPair> pairList,
				            Directory parentDirectory, Task task)
	    throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Replaces the specified member with the given version of the member
     * object.
     * 
     * @param context - current client session.
     * @param member - member to replace.
     * @param version - the version of the object to use.
     */
    public void useVersion(ClientSessionContext context, VersionedObject member,
                           String version) throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Task-taking form of useVersion(ClientSessionContext, VersionedObject, String).
     * isTaskRequiredForUseVersion takes the same member and version arguments, so callers can ask
     * it first to choose between the two forms.
     */
    public void useVersion(ClientSessionContext context, VersionedObject member,
    					   String version, Task task) 
	    throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns a list of VersionedObjects representing all possible members
     * that could be used in this project given the current configuration.
     * 
     * @param clientSession client session
     * @param parent - a parent is a VersionedObject that already exists 
     *                 in this project. 
     * @param requestedAttributes - attributes to include with the returned objects
     * @return A list of objects or an empty list if there are no matches.
     */
    public List<VersionedObject> getCandidateVersions(ClientSessionContext clientSession,
                                                      VersionedObject parent, Collection<String> requestedAttributes)
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns the list of bindings of the members in the given directory.
     * 
     * @param cxt client session
     * @param root the directory to query
     * @param requested attributes to include with the bound objects
     * @return a list of bindings
     */
	public List<Binding<VersionedObject>> getBindings(ClientSessionContext cxt,
    		                              Directory root,Collection<String> requested)
        throws BusinessLogicException, ServerCommunicationException;

    /**
     * Returns the binding of this project's root directory.
     * @param cxt
     * @param requested
     * @return the root directory binding
     */
    public Binding<Directory> getRootBinding(ClientSessionContext cxt,Collection<String> requested)
    	throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns the recommended version of the given member.
     * 
     * @param clientSession
     * @param member member to query
     * @param requested attributes to include with the returned object
     * @return the recommended object
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public VersionedObject recommend(ClientSessionContext clientSession, VersionedObject member, Collection<String> requested)
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns a list of all objects along a relative path.
     * 
     * @param clientSession client session
     * @param member member to query
     * @return An ordered list of matching objects along the given relative path.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public List<VersionedObject> getRelativePathToObject(ClientSessionContext clientSession, VersionedObject member, Collection<String> requested) 
    throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns a list of all objects along a relative path.
     * 
     * @param clientSession client session
     * @param path relative path to query
     * @return An ordered list of matching objects along the given relative path.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public List<VersionedObject> getRelativePathToObject(ClientSessionContext clientSession, String path, Collection<String> requested) 
    throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns  the object along a relative path.
     * 
     * @param clientSession client session
     * @param path relative path to query
     * @return the object at the given relative path with its context.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public ObjectWithContext<ControlledObject>  getObjectFromRelativePath(ClientSessionContext clientSession, String path, Collection<String> requested) 
    throws BusinessLogicException, ServerCommunicationException;

    /**
     * Returns the object bound to the given directory entry.
     * 
     * @param clientSession client session
     * @param binding directory entry to query
     * @param requested attributes to include with the returned object
     * @return the bound object
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public VersionedObject getBoundObject(ClientSessionContext clientSession, DirectoryEntry binding, Collection<String> requested) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Sets the purpose(s) for this project.
     * 
     * @param context
     * @param action
     * @param flush
     */
    public void setPurpose(ClientSessionContext context, 
    		               String action, boolean flush)
    	throws BusinessLogicException, ServerCommunicationException;
    
    
    /**
     * Returns the purposes set for this project or null if it is not 
     * available.
     * 
     * @param context - client session.
     * @return Purposes object or null.
     */
    public Purpose getPurpose(ClientSessionContext context)
    	throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns subprojects from the database for this project, or an empty list if 
     * there are none. 
     * 
     * @param clientSession client session
     * @param recursion true to include subprojects at all levels
     * @param requested attributes to include with the returned project
     * @return The subproject list or an empty list, never null
     */
    public List<Project> getSubprojects(ClientSessionContext clientSession, boolean recursion,
                                        Collection<String> requested) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns true if this project has any subprojects or not.
     * 
     * @param clientSession client session
     * @return true if this project has any subprojects or not.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public boolean hasSubprojects(ClientSessionContext clientSession)
            throws BusinessLogicException,ServerCommunicationException;
    
    /**
     * Sets the work area path for the project.
     *
     * @param context client session.
     * @param path absolute work area path for this project or an empty string to delete the work area path.
     * @param withArea true if path includes sub-directory name, otherwise false.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public void setWorkAreaPath(ClientSessionContext context, String path, boolean withArea)
    	throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns the WorkAreaProperties for this project.
     *
     * @param context client session.
     * @return The WorkAreaProperties for this project or null if there are none.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public WorkAreaProperties getWorkAreaProperties(ClientSessionContext context) 
        throws BusinessLogicException, ServerCommunicationException;
        
    /**
     * Returns work area path for object if one is set, null if one has not been set
     * 
     * @param context client session.
     * @return work area path.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    @Override
    public String getWorkAreaPath(ClientSessionContext context) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns this project's work area path without any sub directories.
     * 
     * @param context
     * @return return this project's work area path without any sub directories
     * @throws BusinessLogicException
     * @throws ServerCommunicationException 
     */
    public String getWorkAreaPathWithoutSubdirectory(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Get the path of this project for a requested release. This calculates
     * a new work area path for the given release string and returns the location
     * calculated.
     * 
     * @param context client session
     * @param otherRelease release
     * @return a string representing this project's work area path, calculated for another release.
     */
    public String getNextVersionWorkAreaPath(ClientSessionContext context, String otherRelease)
    	throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns this project's synced-from path.
     * 
     * @param context
     * @return this project's synced-from path.
     * @throws ServerCommunicationException 
     */
    @Override
    public String getSyncedPath(ClientSessionContext context)
            throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns the path of a synced-to location in the given reference project.
     * 
     * @param context - client session
     * @param refProject - the project to query.
     * @return Returns the path of a synced-to location in the given reference project.
     * @throws ServerCommunicationException 
     */
    @Override
    public String getSyncedPath(ClientSessionContext context,Project refProject)
            throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns the work area path template of this project in a fully expanded form.
     * 
     * @param context client session.
     * @return Returns a fully expanded work area path template.
     * @throws BusinessLogicException when the method call fails.
     * @throws ServerCommunicationException when the method call fails.
     */
    public String expandWorkAreaPathTemplate(ClientSessionContext context)
    	throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Sets the subdirectory template  to use for a
     * project's work area path.
     * 
     * @param context
     * @param template subdirectory template specification.
     * @throws ServerCommunicationException 
     * @exception BusinessLogicException
     */
    public void setSubDirTemplate(ClientSessionContext context,
                                  String template) 
    	throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns a subdirectory template  to use for a
     * project's work area path. 
     * 
     * @param context
     * @return subdir template.
     * @throws ServerCommunicationException 
     * @throws BusinessLogicException 
     */
    public String getSubDirTemplate(ClientSessionContext context) 
    	throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns the recommended object for the given directory entry.
     * @param ctx client session
     * @param entry the directory entry to be passed in
     * @param requestedAttributes the attribute names to be returned with the VersionedObject
     * @return the recommended object
     * @throws BusinessLogicException  business logic exception
     * @throws ServerCommunicationException ServerCommunicationException
     * @see #recommend(ClientSessionContext, VersionedObject, Collection)
     */
    public VersionedObject recommend(ClientSessionContext ctx, 
                                     DirectoryEntry entry, 
                                     Collection<String> requestedAttributes) 
    throws BusinessLogicException, ServerCommunicationException;

    /**
     * Binds a member to a directory entry without a task. isTaskRequiredForBind takes the same
     * entry and member, so callers can ask it first whether the task-taking overload below is
     * needed.
     */
    public void bind(ClientSessionContext ctx, DirectoryEntry entry, VersionedObject member) 
    throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Task-taking form of bind. The remaining arguments match the three-argument form above.
     */
    public void bind(ClientSessionContext ctx, DirectoryEntry entry, VersionedObject member, Task task) 
    throws BusinessLogicException, ServerCommunicationException;

    /**
     * Pairs with useVersion(ClientSessionContext, VersionedObject, String) and its task form, and
     * takes the same member and version arguments.
     */
    public boolean isTaskRequiredForUseVersion(ClientSessionContext ctx, VersionedObject member, String version) 
    throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Pairs with the two bind overloads above, and takes the same entry and member arguments.
     */
    public boolean isTaskRequiredForBind(ClientSessionContext ctx, DirectoryEntry entry, VersionedObject member) 
    throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns a project get object conflicts command associated with this project
     * object.
     * 
     * @param clientSession client session
     * @return a project get object conflicts command
     * 
     * @see ProjectGetObjectConflictsCmd
     */
    public ProjectGetObjectConflictsCmd getProjectGetObjectConflictsCmd(ClientSessionContext clientSession);

    /**
     * Returns a project get task conflicts command associated with this project
     * object.
     * 
     * @param clientSession client session
     * @return a project get task conflicts command
     * 
     * @see ProjectGetTaskConflictsCmd
     */
    public ProjectGetTaskConflictsCmd getProjectGetTaskConflictsCmd(ClientSessionContext clientSession);
    
    /**
     * Returns a project get object and task conflicts command associated with this
     * project object.
     * 
     * @param clientSession client session
     * @return a project get object and task conflicts command
     * 
     * @see ProjectGetObjectAndTaskConflictsCmd
     */
    public ProjectGetObjectAndTaskConflictsCmd getProjectGetObjectAndTaskConflictsCmd(ClientSessionContext clientSession);
    
    /**
     * Returns true if this project can be updated from the database. 
     * 
     * @param clientSession client session
     * @return true if this project can be updated from the database. False otherwise. 
     * @throws BusinessLogicException
     * @throws ServerCommunicationException 
     */
    public boolean canUpdateMembers(ClientSessionContext clientSession) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns true if this project can be updated from the database. 
     * 
     * @param clientSession client session
     * @param projectFieldInfo project meta info
     * @return true if this project can be updated from database. False otherwise. 
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public boolean canUpdateMembers(ClientSessionContext clientSession,
                               Map<String, Attribute> projectFieldInfo) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns true if the last update of this project can be undone. 
     * 
     * @param clientSession client session
     * @return true if the update can be undone. False otherwise. 
     * @throws BusinessLogicException
     * @throws ServerCommunicationException 
     */
    public boolean canUndoUpdate(ClientSessionContext clientSession) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns a Project Grouping object for this Project.
     * 
     * @param context - current client session
     * @param attrNames - attributes 
     * @return ProjectGrouping object
     */
    public ProjectGrouping getProjectGrouping(ClientSessionContext context,
                                              Collection<String> attrNames) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns the latest release of this project.
     * 
     * @param context - current client session
     * 
     * @return The release name.
     */
    public String getLatestRelease(ClientSessionContext context)
        throws BusinessLogicException, ServerCommunicationException;
    
    @Override
    public List<ProjectGrouping> findUseInProjectGroupings(
            ClientSessionContext clientSession, Collection<String> attributeNames)
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Returns a controlled object copy attribute command associated with this
     * project object.
     * 
     * @param clientSession - the client session
     * @param attributeNames - a collection of attribute names to copy
     * @param controlledObjectList - a collection of controlled objects
     *            associated with this project to copy attributes to
     * @return a project copy attribute command
     */
    public ProjectCopyAttributesCmd getControlledObjectCopyAttributesCmd(
            ClientSessionContext clientSession, Collection<String> attributeNames,
            Collection<? extends ControlledObject> controlledObjectList);
    
    /**
     * Overload of useVersion that takes the new version as an object instead of a version string.
     * A call that passes a bare null as the third argument matches both this form and
     * useVersion(ClientSessionContext, VersionedObject, String). That call does not compile until
     * the null is cast to one of the two types.
     */
    public void useVersion(ClientSessionContext clientSession, VersionedObject member,
                           VersionedObject newVersion) 
        throws BusinessLogicException, ServerCommunicationException;
    
    /**
     * Object form of useVersion with a task. The same null ambiguity applies against
     * useVersion(ClientSessionContext, VersionedObject, String, Task), so a literal null for
     * newVersion needs a cast.
     */
    public void useVersion(ClientSessionContext clientSession, VersionedObject member,
                           VersionedObject newVersion,Task task) 
        throws BusinessLogicException, ServerCommunicationException;
    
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
    
    /**
     * Returns a work area snapshot command for this project.
     */
    public WorkAreaSnapshotCmd getWorkAreaSnapshotCmd(
                   ClientSessionContext context);
    
	/**
	 * Returns a project refresh baseline and tasks associated with this project
	 * object.
	 * 
	 * @param clientSession client
	 * session
	 * @return a project refresh baseline and tasks command
	 */
	public ProjectRefreshBaselineAndTasksCmd getProjectRefreshBaselineAndTasksCmd(
			ClientSessionContext clientSession);
}
