/*
 * Holds the shared state of a folder command as setters are chained. The description and the
 * status go into the attribute store. The task query, the task collection and a set of flags
 * record what kind of change was asked for. The add, set and remove flags mark which operation
 * filled tasksInFolder, so subclasses can tell the cases apart when they run. Each implemented
 * setter returns this, so calls can be chained.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.query.TaskQuery;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.command.FolderCmd;
import com.torlavex.cm.util.Factories;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Abstract base class implementing the FolderCmd interface.   
 */
@Version("%full_filespec: FolderCmdImpl.java,BJ#18:java:J#2 %")
public abstract class FolderCmdImpl extends CmObjectCmdImpl implements FolderCmd {

	private static final long serialVersionUID = 1L;

	/**
	 * Empty until setReturnAttributes replaces it; Collections.emptyList is immutable, so the list
	 * is replaced rather than added to.
	 */
	protected Collection<String> returnAttributes = Collections.emptyList();

	protected boolean queryBased;
	protected boolean isModify;
	protected TaskQuery query;
	/**
	 * One collection serves add, set and remove requests; the is*Task flags record which of them
	 * filled it.
	 */
	protected Collection<Task> tasksInFolder = new ArrayList<Task>();
	protected boolean isAddTask;
	protected boolean isSetTask;
	protected boolean isRemoveTask;
	protected boolean isQueryModified;
	
	/**
	 * One-shot switch: when true, the next setTasks call fills the collection without marking a
	 * set operation.
	 */
	public boolean isSetFromCopy = false;

	public FolderCmd setDescription(final String description) {
		// A null description is rejected here, and FolderCreateCmdImpl's constructor calls this
		// method, so a create command can't be built without a description.
		if (description == null)
			throw new IllegalArgumentException(
					"a description field is required to create a folder");
		setAttributeString("description", description);
		return this;
	}

	public FolderCmd setGroups(final Collection<String> groups) {
		throw new UnsupportedOperationException(
				"FolderCmdImpl.setGroups not yet implemented");
	}

	public FolderCmd setModifiableByMode(final Folder.ModifiableByMode writableBy) {
        // Stored as the status attribute string; for example All becomes shared_folder and None
        // becomes readonly_folder.
        setAttributeString("status", getStatusFromWritableBy(writableBy));
		return this;
	}

    private String getStatusFromWritableBy(Folder.ModifiableByMode writableBy) {
        String status;
        switch (writableBy) {
            case Owner:
                status = "working_folder";
                break;
            case BuildManager:
                status = "prep_folder";
                break;
            case All:
                status = "shared_folder";
                break;
            case None:
                status = "readonly_folder";
                break;
            default:
                assert false : ("Invalid ModifiableByMode value");
                throw new IllegalArgumentException("No ModifiableByMode constant defined ");
        }
        return status;
    }

	public FolderCmd setQueryBased(final boolean queryBased) {
		this.queryBased = queryBased;
		// Also raises isModify, recording that the query-based setting was touched.
		isModify = true;
		return this;
	}

	public FolderCmd setReturnAttributes(final Collection<String> returnAttributes) {
		this.returnAttributes = Factories.arrayList(returnAttributes);
		return this;
	}

	public FolderCmd setTaskQuery(final TaskQuery query) {
		this.query = query;
		isQueryModified = true;
		return this;
	}
	
	public FolderCmd setTasks(final Collection<? extends Task> tasks) {
		// Replaces any tasks gathered so far, including tasks from earlier add calls.
		tasksInFolder.clear();
		for (Task task : tasks) {
			tasksInFolder.add(task);
		}
		if(!isSetFromCopy)
			isSetTask = true;
		// Cleared after every call, so only the first setTasks after isSetFromCopy is raised is
		// exempt.
		isSetFromCopy = false;
		return this;
	}
	
	public FolderCmd addGroups(final Collection<String> groups) {
		throw new UnsupportedOperationException(
				"FolderCmdImpl.addGroups not yet implemented");
	}
	
	public FolderCmd addTask(final Task task) {
		tasksInFolder.add(task);
		isAddTask = true;
		return this;
	}

	public FolderCmd addTasks(final Collection<? extends Task> tasks) {
		tasksInFolder.addAll(tasks);
		isAddTask = true;
		return this;
	}
	
	public FolderCmd addGroup(String group) {
		throw new UnsupportedOperationException(
				"FolderCmdImpl.addGroup not yet implemented");

	}

	public FolderCmd removeGroup(String group) {
		throw new UnsupportedOperationException(
				"FolderCmdImpl.removeGroup not yet implemented");
	}

	
	public FolderCmd removeGroups(Collection<String> groups) {
		throw new UnsupportedOperationException(
				"FolderCmdImpl.removeGroups not yet implemented");
	}

	
	public FolderCmd removeTask(Task task) {
		// The task goes into the same collection as added tasks; only isRemoveTask marks it as a
		// removal.
		tasksInFolder.add(task);
		isRemoveTask = true;
		return this;
	}

	
	public FolderCmd removeTasks(Collection<? extends Task> tasks) {
		tasksInFolder.addAll(tasks);
		isRemoveTask = true;
		return this;
	}

}
