/*
 * Holds the task changes of a project grouping: added tasks and saved tasks, each mapped to a
 * Date, plus a list of removed tasks. The constructor stores the given maps and list without
 * copying, and each getter returns that same object. Any change made to them is therefore seen by
 * every holder.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.Task;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: ProjectGroupingTasksInfoImpl.java,1:java:BJ#1 %")
public class ProjectGroupingTasksInfoImpl implements ProjectGrouping.ProjectGroupingTasksInfo, Serializable {
    private static final long serialVersionUID = 1L;
    private Map<Task, Date> addedTasks;
    private Map<Task, Date> savedTasks;
    private List<Task> removedTasks;
    
    public ProjectGroupingTasksInfoImpl(Map<Task, Date> addedTasks, Map<Task, Date> savedTasks, List<Task> removedTasks) {
        this.addedTasks = addedTasks;
        this.savedTasks = savedTasks;
        this.removedTasks = removedTasks;
        
    }

    public Map<Task, Date> getAddedTasks() {
        return addedTasks;
    }

    public List<Task> getRemovedTasks() {
        return removedTasks;
    }

    public Map<Task, Date> getSavedTasks() {
        return savedTasks;
    }

}
