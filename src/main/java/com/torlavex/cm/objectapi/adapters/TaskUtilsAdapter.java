/*
 * Implements TaskUtils with methods that each throw UnsupportedOperationException before reading
 * any argument. No task is looked up, no query is run, and no state list or command object is
 * produced. The class holds no fields, so separate instances and concurrent calls behave alike.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.TaskUtils;
import com.torlavex.cm.objectapi.command.TaskCreateCmd;
import com.torlavex.cm.objectapi.command.TaskModifyCmd;

import java.util.Collection;
import java.util.List;

@Version( "%full_filespec: TaskUtilsAdapter.java,BJ#13:java:UJ#1 %")
public class TaskUtilsAdapter implements TaskUtils {

	@Override
	public List<String> getAllTaskStates(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		// No state names are returned, not even an empty list.
		throw new UnsupportedOperationException();
	}

	@Override
	public Task getTask(ClientSessionContext context, String id,
			Collection<String> attrs) throws BusinessLogicException,
			ServerCommunicationException {
		// The id is not parsed or looked up, so a null or malformed id fails the same way as a
		// valid one.
		throw new UnsupportedOperationException();
	}

	@Override
	public Task getTask(ClientSessionContext context, String id, String pjName,
			Collection<String> attrs) throws BusinessLogicException,
			ServerCommunicationException {
		// Adding a project name does not narrow anything; the overload ends like the two-argument
		// form.
		throw new UnsupportedOperationException();
	}

	@Override
	public TaskCreateCmd getTaskCreateCmd(ClientSessionContext context,
			String taskType) {
		// The taskType string is not checked, so no creation command exists for any type.
		throw new UnsupportedOperationException();
	}

	@Override
	public TaskModifyCmd getTaskModifyCmd(ClientSessionContext context,
			List<? extends Task> tasks) {
		// The tasks list is never read, so an empty list also ends in this exception.
		throw new UnsupportedOperationException();
	}

	@Override
	public List<Task> getTasksNotInRelease(ClientSessionContext csc,
			Project product, Collection<String> attrs) throws BusinessLogicException, ServerCommunicationException {
		// Of the methods in this class, only this one and getTasksInRelease attach a message
		// naming themselves.
		throw new UnsupportedOperationException("TaskUtilsAdapter.getTasksNotInRelease not yet implemented");
	}

	@Override
	public List<Task> getTasksInRelease(ClientSessionContext csc,
			Project fromRelease, Project tillRelease, Collection<String> attrs)
			throws BusinessLogicException, ServerCommunicationException {
		// Neither release boundary is compared, so the order of fromRelease and tillRelease has no
		// effect.
		throw new UnsupportedOperationException("TaskUtilsAdapter.getTasksInRelease not yet implemented");
	}

	@Override
	public List<Task> queryTasks(ClientSessionContext context, String query,
			Collection<String> attrs) throws BusinessLogicException,
			ServerCommunicationException {
		// The query string is not parsed or sent anywhere.
		throw new UnsupportedOperationException();
	}

	@Override
	public List<Task> queryTasksAndInternalTasks(ClientSessionContext context,
			String query, Collection<String> attrs)
			throws BusinessLogicException, ServerCommunicationException {
		// Including internal tasks changes nothing; the call fails before any query exists.
		throw new UnsupportedOperationException();
	}

}
