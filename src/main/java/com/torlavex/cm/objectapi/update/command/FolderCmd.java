package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.command.CmObjectCmd;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.Collection;

/**
 * Shared base for folder create and modify commands. The set methods replace state: setGroups
 * revokes roles not listed, and setTasks replaces the whole membership. The add and remove methods
 * change state one entry or collection at a time. Every setter returns FolderCmd, so subtype
 * methods such as FolderModifyCmd.updateContents must come before them in a chain, or the result
 * must be cast back. The task query applies to file-based folders, the mode chosen through
 * setQueryBased. Nothing is applied until execute, which also runs any nested update commands.
 */
@Version("%full_filespec: FolderCmd.java,BJ#10:java:J#1 %")
public interface FolderCmd extends CmObjectCmd
{
   
    
    /**
     * Performs operation represented by this command. Note that any updates
     * commands contained by this one will be executed too.
     * 
     * @return newly created or modified Folder
     * @throws BusinessLogicException
     *             if the contents of this command would result in an illegal
     *             change to the server object model
     * @throws ServerCommunicationException
     *             if the command processing could not be performed for reasons
     *             outside of its content
     */
    public Folder execute() throws BusinessLogicException, ServerCommunicationException;    
    
    /**
     * Sets the description of this Folder.
     * 
     * @param description
     * @return this command, for chaining
     */
    public FolderCmd setDescription(String description);

    /**
     * Sets the roles under which this Folder should be visible.
     * Existing membership in Roles not in this list will be revoked.
     * 
     * @param groups
     *            The Role names
     * @return this command, for chaining
     */
    public FolderCmd setGroups(Collection<String> groups);

    /**
     * Sets the visibility of the Folder per the given ModifiableByMode.
     * 
     * @param type
     * @return this command, for chaining
     */
    public FolderCmd setModifiableByMode(Folder.ModifiableByMode type);

    /**
     * sets the folder to be query-based or file-based
     * 
     * @param queryBased
     * @return this command, for chaining
     */
    public FolderCmd setQueryBased(boolean queryBased);
    
    /**
     * Sets the attributes to return.
     * 
     * @param returnAttributes
     * @return this command, for chaining
     */
    public FolderCmd setReturnAttributes(Collection<String> returnAttributes);    

    /**
     * Sets the task query associated with this FileBased Folder.
     * 
     * @param taskQuery
     * @return this command, for chaining
     */
    public FolderCmd setTaskQuery(TaskQuery taskQuery);

    /**
     * Replaces this folder's membership with the new list.
     * 
     * @param tasks
     * @return this command, for chaining
     */
    public FolderCmd setTasks(Collection<? extends Task> tasks);

    /**
     * Adds the roles under which this Folder should be visible for the default
     * ProjectContext.
     * 
     * @param groups
     * @return this command, for chaining
     */
    public FolderCmd addGroups(Collection<String> groups);

    /**
     * Appends Task to this Folder's membership.
     * 
     * @param task
     * @return this command, for chaining
     */
    public FolderCmd addTask(Task task);

    /**
     * Appends Task(s) to this Folder's membership.
     * 
     * @param tasks
     * @return this command, for chaining
     */
    public FolderCmd addTasks(Collection<? extends Task> tasks);

    /**
     * Adds a Role under which this Folder should be visible for the default
     * ProjectContext.
     * 
     * @param group
     * @return this command, for chaining
     */
    public FolderCmd addGroup(String group);

    /**
     * Removes a Role under which this Folder should no longer be visible for
     * the default ProjectContext.
     * 
     * @param group
     * @return this command, for chaining
     */
    public FolderCmd removeGroup(String group);
    
    /**
     * Removes the Roles under which this Folder should no longer be visible for
     * the default ProjectContext.
     * 
     * @param groups
     * @return this command, for chaining
     */
    public FolderCmd removeGroups(Collection<String> groups);

    /**
     * Removes the given Task from the membership of this Folder.
     * 
     * @param task
     * @return this command, for chaining
     */
    public FolderCmd removeTask(Task task);

    /**
     * Removes the given Task(s) from the membership of this Folder.
     * 
     * @param tasks
     * @return this command, for chaining
     */
    public FolderCmd removeTasks(Collection<? extends Task> tasks);


}
