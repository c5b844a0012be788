/*
 * Implements the task utility interface on the client. Task-state, lookup and query calls are
 * forwarded unchanged to a delegate supplied at construction, while the create and modify
 * factories build command objects locally. TaskCreateCmdImpl gets only the context, the summary
 * and InternalCmRoot.serverSideExecutor(). TaskModifyCmdImpl additionally receives
 * InternalCmRoot.sessionLocator(). Neither factory calls the delegate or declares checked
 * exceptions.
 */
package com.torlavex.cm.internal.objectapi.clientservices.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.TaskCreateCmdImpl;
import com.torlavex.cm.internal.objectapi.TaskModifyCmdImpl;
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

/**
 * TaskUtils implementation on the client.
 */
@Version("%full_filespec: TaskUtilsClientServices.java,BJ#5:java:J#1 %")
public class TaskUtilsClientServices implements TaskUtils {

	/**
	 * Serialization version identifier; keep it unchanged unless breaking compatibility with
	 * earlier serialized forms is intended.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Delegate for all lookups and queries; set only by the constructor.
	 */
	@com.torlavex.cm.annotations.SuppressWarnings
	private TaskUtils serviceProxy;

	/**
	 * Stores the delegate without checking it. A null value surfaces on the first forwarded call,
	 * not here.
	 */
	public TaskUtilsClientServices(TaskUtils serviceProxy) {
		this.serviceProxy = serviceProxy;
	}
	
	/**
	 * @see TaskUtils#getAllTaskStates(ClientSessionContext)
	 */
	public List<String> getAllTaskStates(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getAllTaskStates(context);
	}

	/**
	 * @see TaskUtils#getTask(ClientSessionContext, String, String, Collection)
	 */
	public Task getTask(ClientSessionContext context, String taskId,
			String databaseName, Collection<String> returnAttributes)
			throws BusinessLogicException, ServerCommunicationException {
		// This overload passes databaseName as a separate argument; the overload without it leaves
		// database selection entirely to the delegate.
		return serviceProxy.getTask(context, taskId, databaseName, returnAttributes);
	}

	/**
	 * @see TaskUtils#getTask(ClientSessionContext, String, Collection)
	 */
	public Task getTask(ClientSessionContext context, String taskId,
			Collection<String> returnAttributes) throws BusinessLogicException,
			ServerCommunicationException {
		return serviceProxy.getTask(context, taskId, returnAttributes);
	}

	/**
	 * @see TaskUtils#getTaskCreateCmd(ClientSessionContext, String)
	 */
	public TaskCreateCmd getTaskCreateCmd(ClientSessionContext context, String summary) {
		// Builds the create command locally from the summary alone. There is no delegate call, so
		// nothing about the summary is checked at this point.
		return new TaskCreateCmdImpl(context, summary, InternalCmRoot.serverSideExecutor());
	}

	/**
	 * @see TaskUtils#queryTasks(ClientSessionContext, String, Collection)
	 */
	public List<Task> queryTasks(ClientSessionContext context, String query,
			Collection<String> returnAttributes) throws BusinessLogicException,
			ServerCommunicationException {
		// Query text and requested attributes go to the delegate unchanged.
		return serviceProxy.queryTasks(context, query, returnAttributes);
	}

	/**
	 * @see TaskUtils#queryTasksAndInternalTasks(ClientSessionContext, String, Collection)
	 */
	public List<Task> queryTasksAndInternalTasks(ClientSessionContext context,
			String query, Collection<String> returnAttributes) throws BusinessLogicException,
			ServerCommunicationException {
		// Differs from queryTasks only in which delegate method receives the same three arguments.
		return serviceProxy.queryTasksAndInternalTasks(context, query, returnAttributes);
	}

	/**
	 * @see TaskUtils#getTaskModifyCmd(ClientSessionContext, List)
	 */
	public TaskModifyCmd getTaskModifyCmd(ClientSessionContext context,
			List<? extends Task> tasks) {
		// The task list is passed straight to the command; unlike the create command, this one
		// also receives the session locator.
		return new TaskModifyCmdImpl(context, tasks, InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}

	/**
	 * @see TaskUtils#getTasksNotInRelease(ClientSessionContext, Project, Collection)
	 */
	public List<Task> getTasksNotInRelease(ClientSessionContext context,
			Project project, Collection<String> returnAttributes)
			throws BusinessLogicException, ServerCommunicationException {
		// Takes a single project, whereas getTasksInRelease also takes a release project; both
		// forward their arguments in the order received.
		return serviceProxy.getTasksNotInRelease(context, project, returnAttributes);
	}

	/**
	 * @see TaskUtils#getTasksInRelease(ClientSessionContext, Project, Project, Collection)
	 */
	public List<Task> getTasksInRelease(ClientSessionContext context,
			Project project, Project releaseProject,
			Collection<String> returnAttributes) throws BusinessLogicException,
			ServerCommunicationException {
		return serviceProxy.getTasksInRelease(context, project, releaseProject, returnAttributes);
	}

}
