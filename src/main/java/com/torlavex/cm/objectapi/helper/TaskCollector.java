package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.Task;

import java.util.Collection;
import java.util.Set;

/**
 * Defines a collection of tasks.
 */

@Version("%full_filespec: TaskCollector.java,9:java:J#1 %")
public interface TaskCollector {
	/**
	 * Returns a set of tasks that has been added to this TaskCollector through the add methods and never removed.
	 * @return all tasks that have been added to this TaskCollector
	 */
	public Set<Task> getTasks();
	
	/**
	 * Add a task to this TaskCollector.
	 * @param t the task to add
	 * @return tasks this TaskCollector contains now
	 */
	public Set<Task> addTask(Task t);
	
	/**
	 * Add a set of tasks to this TaskCollector.
	 * @param s the tasks to add
	 * @return tasks this TaskCollector contains now
	 */
	public Set<Task> addTasks(Collection<Task> s);

	/**
	 * Remove a task from this TaskCollector.
	 * @param t the task to be removed
	 * @return tasks this TaskCollector contains now
	 */
	public Set<Task> removeTask(Task t);
	
	/**
	 * Remove the given tasks from this TaskCollector.
	 * @param s the tasks that are to be removed
	 * @return all tasks this TaskCollector contains now
	 */
	public Set<Task> removeTasks(Collection<Task> s);
}
