/*
 * Folder copy command that inherits the create command's setters and execute, and adds read
 * accessors for the description, groups, modifiable-by mode, query-based and manual flags, task
 * query and tasks.
 */
package com.torlavex.cm.objectapi.update.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.Collection;

@Version("%full_filespec: FolderCopyCmd.java,BJ#8:java:J#1 %")
public interface FolderCopyCmd extends FolderCreateCmd
{    
    public String getDescription();
 
    public Collection<String> getGroups();

    public Folder.ModifiableByMode getModifiableByMode();

    public boolean isQueryBased();

    public boolean isManual();

    /**
     * Pairs with setTaskQuery inherited from FolderCmd, whose documentation ties the task query to
     * file-based folders.
     */
    public TaskQuery getTaskQuery();
    
    public Collection<Task> getTasks();
}
