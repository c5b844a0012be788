/*
 * Represents a change request and carries out its attribute reads, task relationships and
 * permission checks by one of two routes, picked on every call by the session's central-server
 * flag. On a central server each operation opens a new web servlet connection, addresses the
 * request by its change request number and tasks by display-name IDs, and retries once after
 * refreshing the session token. Otherwise it makes named "crapi" remote calls on object handles.
 * Baseline and project-grouping lookups merge the results of the associated tasks.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.ChangeRequestToolConfigurationException;
import com.torlavex.cm.crapi.ChangeRequestToolErrorException;
import com.torlavex.cm.crapi.ChangeRequestToolInvalidTokenException;
import com.torlavex.cm.crapi.MalformedChangeRequestToolResponseException;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.ControlledObjectImpl;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.TaskUtils;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.util.Factories;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: ChangeRequestImpl.java,48:java:J#1 %")
public class ChangeRequestImpl extends ControlledObjectImpl implements ChangeRequest
{
	/**
	 * Wraps an existing object handle; all identity comes from the superclass, and this class adds
	 * only the lazily cached change request number.
	 */
	public ChangeRequestImpl(Object handle)
	{
		super(handle);
	}

	private static final long serialVersionUID = 1L;

	/**
	 * The numeric object id, used only where the servlet addresses the request by object id rather
	 * than by change request number.
	 */
	private int getCvid()
	{
		return getObjectId();
	}


	@Override
	public Map<String, Attribute> getAttributes(ClientSessionContext clientCtx, Collection<String> desiredAttributes)
			throws BusinessLogicException, ServerCommunicationException
	{
		// The route is chosen per call from the context, so the same instance can serve both
		// central and local sessions.
		if(clientCtx.isCentralServer())
		{
			return getAttributesCentral(clientCtx, desiredAttributes);
		}
		else
		{
			return super.getAttributes(clientCtx, desiredAttributes);
		}
	}

	/**
	 * Invalid-token recovery: refresh the token and repeat the call exactly once with the new
	 * token; an invalid-token failure on the retry is not caught here.
	 */
	private Map<String, Attribute> getAttributesCentral(ClientSessionContext clientCtx, Collection<String> desiredAttributes) throws BusinessLogicException, ServerCommunicationException
	{
		CrapiWebServletConnection conn = new CrapiWebServletConnection(clientCtx.getBaseUrl(), clientCtx);
		try
		{
			return conn.getAttributes(clientCtx.getToken(), getCvid(), desiredAttributes, clientCtx.getTimeout());
		}
		catch(ChangeRequestToolInvalidTokenException crtite)
		{
			clientCtx.refreshChangeSynergyToken();
			return conn.getAttributes(clientCtx.getToken(), getCvid(), desiredAttributes, clientCtx.getTimeout());
		}
	}

	/**
	 * Caches the change request number after the first lookup; volatile so a value written by one
	 * thread is seen by others, though two concurrent first calls may each fetch it.
	 */
	private volatile String changeRequestID;
	@Override
	public String getChangeRequestNumber(ClientSessionContext clientCtx) throws BusinessLogicException, ServerCommunicationException
	{
		// The attribute read is chosen by the context of the first call ("problem_number" on
		// central, "displayname" otherwise) and the cached value is then returned for every later
		// context.
		if (changeRequestID == null)
		{
			changeRequestID = this.getAttributeAsString(clientCtx, clientCtx.isCentralServer() ? "problem_number" : "displayname");
		}
		return changeRequestID;
	}

	/**
	 * Unlike the other operations, this always goes through the web servlet whatever the
	 * central-server flag says.
	 */
	@Override
	public URL getShowChangeRequestUrl(ClientSessionContext clientCtx) throws BusinessLogicException, ServerCommunicationException
	{
		CrapiWebServletConnection conn = new CrapiWebServletConnection(clientCtx.getBaseUrl(), clientCtx);
		try
		{
			return conn.getChangeSynergyShowChangeRequestUrl(clientCtx.getToken(), clientCtx.getCrapiRole(), getChangeRequestNumber(clientCtx), clientCtx.getTimeout());
		}
		catch(ChangeRequestToolInvalidTokenException crtite)
		{
			clientCtx.refreshChangeSynergyToken();
			// The retry's getChangeRequestNumber call hits the cache, so only the token changes
			// between the two attempts.
			return conn.getChangeSynergyShowChangeRequestUrl(clientCtx.getToken(), clientCtx.getCrapiRole(), getChangeRequestNumber(clientCtx), clientCtx.getTimeout());
		}
	}

	@Override
	public void relateTask(ClientSessionContext clientCtx, Task task, RelationshipType relType) throws BusinessLogicException, ServerCommunicationException
	{
		// A single task goes through the collection path so that both routes share one
		// implementation.
		relateTasks(clientCtx, Collections.singleton(task), relType);
	}

	private void relateTaskLocal(ClientSessionContext clientCtx, Task task, RelationshipType relType) throws BusinessLogicException, ServerCommunicationException
	{
		// One remote call per task, passing the relationship type's string form.
		AccentCaller.returnVoid(clientCtx, "crapi", "Crapi_relateChangeRequestCvToTaskCv",
				new RFC_Argument[] {
					JrfcConverter.asCv(this),
					JrfcConverter.asCv(task),
					JrfcConverter.asAccString(relType.toString())
				});
	}

	@Override
	public void relateTasks(ClientSessionContext clientCtx, Collection<? extends Task> tasks, RelationshipType relType) throws BusinessLogicException, ServerCommunicationException
	{
		if(clientCtx.isCentralServer())
		{
			// The central route passes only task IDs, so relType does not reach the servlet there.
			relateTasksCentral(tasks, clientCtx);
		}
		else
		{
			relateTasksLocal(clientCtx, tasks, relType);
		}
	}

	private void relateTasksLocal(ClientSessionContext clientCtx, Collection<? extends Task> tasks, RelationshipType relType) throws BusinessLogicException, ServerCommunicationException
	{
		// A failure part way through leaves the tasks already handled related.
		for(Task task : tasks)
		{
			relateTaskLocal(clientCtx, task, relType);
		}
	}

	private void relateTasksCentral(Collection<? extends Task> tasks, ClientSessionContext clientCtx) throws ServerCommunicationException, BusinessLogicException
	{
		relateOrUnrelateTaskIdsCentral(clientCtx, getTasksIds(clientCtx, tasks), true);
	}

	private void relateOrUnrelateTaskIdsCentral(ClientSessionContext clientCtx, Collection<String> taskIds, boolean add) throws ServerCommunicationException, BusinessLogicException
	{
		CrapiWebServletConnection conn = new CrapiWebServletConnection(clientCtx.getBaseUrl(), clientCtx);
		try
		{
			// add selects the operation: true adds the tasks to the change request, false removes
			// them.
			conn.addOrRemoveTasks(clientCtx.getToken(), getChangeRequestNumber(clientCtx), taskIds, add, clientCtx.getTimeout());
		}
		catch(ChangeRequestToolInvalidTokenException crtite)
		{
			clientCtx.refreshChangeSynergyToken();
			conn.addOrRemoveTasks(clientCtx.getToken(), getChangeRequestNumber(clientCtx), taskIds, add, clientCtx.getTimeout());
		}
	}

	/**
	 * Turns Task objects into display-name IDs for the servlet in a single bulk identify call that
	 * fetches only "displayname".
	 */
	private static List<String> getTasksIds(ClientSessionContext clientCtx, Collection<? extends Task> tasks) throws BusinessLogicException, ServerCommunicationException
	{
		List<Integer> fullTaskCvids = new ArrayList<Integer>(tasks.size());
		for (Task task : tasks)
		{
			fullTaskCvids.add(task.getObjectId());
		}
		
		List<ControlledObject> taskObjects = CmRootImpl.getInstance().controlledObjectUtils().identifyAll(clientCtx, fullTaskCvids, Collections.singletonList("displayname"));
		List<String> taskIds = new ArrayList<String>(tasks.size());
		for(ControlledObject task : taskObjects)
		{
			// Objects that could not be identified come back as null and are skipped. For example,
			// three tasks with one unidentified yield two IDs, and the servlet sees only those
			// two.
			if(task == null) continue;
			// Relies on "displayname" being in the cached attributes, since identifyAll was asked
			// for exactly that attribute.
			taskIds.add(task.getCachedAttributes().get("displayname").toString());
		}
		return taskIds;
	}

	@Override
	public void relateTaskIds(ClientSessionContext clientCtx, Collection<String> taskIds) throws BusinessLogicException, ServerCommunicationException
	{
		if(clientCtx.isCentralServer())
		{
			relateOrUnrelateTaskIdsCentral(clientCtx, taskIds, true);
		}
		else
		{
			// Locally, IDs must first be turned into Task objects, and every relation made this
			// way is of type ASSOCIATED_TASK.
			relateTasksIdsLocal(clientCtx, taskIds);
		}
	}

	private void relateTasksIdsLocal(ClientSessionContext clientCtx, Collection<String> taskIds) throws BusinessLogicException, ServerCommunicationException
	{
		List<? extends Task> tasks = identifyTasksLocal(clientCtx, taskIds);
		for (Task task : tasks)
		{
			relateTaskLocal(clientCtx, task, RelationshipType.ASSOCIATED_TASK);
		}
	}

	@Override
	public void unrelateTaskIds(ClientSessionContext clientCtx, Collection<String> taskIds) throws BusinessLogicException, ServerCommunicationException
	{
		if(clientCtx.isCentralServer())
		{
			relateOrUnrelateTaskIdsCentral(clientCtx, taskIds, false);
		}
		else
		{
			// Unknown IDs are dropped by identifyTasksLocal before the unrelate calls, so they do
			// not cause an error.
			unrelateTasksLocal(clientCtx, identifyTasksLocal(clientCtx, taskIds), RelationshipType.ASSOCIATED_TASK);
		}
	}

	/**
	 * Looks up each ID separately with an empty attribute list, keeping only tasks that were
	 * found; the result's order follows taskIds minus the misses.
	 */
	private List<? extends Task> identifyTasksLocal(ClientSessionContext clientCtx, Collection<String> taskIds) throws BusinessLogicException, ServerCommunicationException
	{
		TaskUtils taskFactory = CmRootImpl.getInstance().taskUtils();
		List<Task> tasks = Factories.arrayList(taskIds.size());
		for(String taskId : taskIds)
		{
			Task t = taskFactory.getTask(clientCtx, taskId, Collections.<String>emptyList());
			if(t != null)
			{
				tasks.add(t);
			}
		}
		return tasks;
	}

	@Override
	public void unrelateTask(ClientSessionContext clientCtx, Task task, RelationshipType relType) throws BusinessLogicException, ServerCommunicationException
	{
		// Same singleton wrapping as relateTask.
		unrelateTasks(clientCtx, Collections.singleton(task), relType);
	}

	@Override
	public void unrelateTasks(ClientSessionContext clientCtx, Collection<? extends Task> tasks, RelationshipType relType) throws BusinessLogicException, ServerCommunicationException
	{
		if(clientCtx.isCentralServer())
		{
			// Shares getTasksIds with the relate path, so tasks that cannot be identified are
			// skipped here too.
			relateOrUnrelateTaskIdsCentral(clientCtx, getTasksIds(clientCtx, tasks), false);
		}
		else
		{
			unrelateTasksLocal(clientCtx, tasks, relType);
		}
	}

	private void unrelateTasksLocal(ClientSessionContext clientCtx, Collection<? extends Task> tasks, RelationshipType relType) throws BusinessLogicException, ServerCommunicationException
	{
		for (Task task : tasks)
		{
			// Mirrors relateTaskLocal with the unrelate function name.
			AccentCaller.returnVoid(clientCtx, "crapi", "Crapi_unrelateChangeRequestCvToTaskCv",
				new RFC_Argument[] {
					JrfcConverter.asCv(this),
					JrfcConverter.asCv(task),
					JrfcConverter.asAccString(relType.toString())
				});
		}
	}

	@Override
	public boolean canRelateTask(ClientSessionContext clientCtx, RelationshipType relType) throws BusinessLogicException, ServerCommunicationException
	{
		if (clientCtx.isCentralServer())
		{
			// The central check asks whether adding tasks is allowed and ignores relType.
			return canAddOrRemoveTaskCentral(clientCtx, true);
		}
		else
		{
			return canRelateTaskLocal(clientCtx, relType);
		}
	}

	private boolean canRelateTaskLocal(ClientSessionContext clientCtx, RelationshipType relType) throws BusinessLogicException,	ServerCommunicationException
	{
		return AccentCaller.returnBoolean(clientCtx, "crapi", "Crapi_canRelateTasks",
				new RFC_Argument[] {JrfcConverter.asCv(this), JrfcConverter.asAccString(relType.toString())});
	}

	/**
	 * The same servlet query answers both questions: canAdd true asks about adding, false about
	 * removing.
	 */
	private boolean canAddOrRemoveTaskCentral(ClientSessionContext clientCtx, boolean canAdd) throws ChangeRequestToolConfigurationException, MalformedChangeRequestToolResponseException, ServerCommunicationException, ChangeRequestToolErrorException, BusinessLogicException
	{
		CrapiWebServletConnection conn = new CrapiWebServletConnection(clientCtx.getBaseUrl(), clientCtx);
		try
		{
			return conn.canAddOrRemoveTask(clientCtx.getToken(), getChangeRequestNumber(clientCtx), canAdd, clientCtx.getTimeout());
		}
		catch(ChangeRequestToolInvalidTokenException crtite)
		{
			clientCtx.refreshChangeSynergyToken();
			return conn.canAddOrRemoveTask(clientCtx.getToken(), getChangeRequestNumber(clientCtx), canAdd, clientCtx.getTimeout());
		}
	}

	@Override
	public boolean canUnrelateTask(ClientSessionContext clientCtx, RelationshipType relType) throws BusinessLogicException, ServerCommunicationException
	{
		// Answers true on both routes without asking the server.
		return true;
	}

	@Override
	public List<Task> getAssociatedTasks(ClientSessionContext clientCtx, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException
	{
		if(clientCtx.isCentralServer())
		{
			return getAssociatedTasksCentral(clientCtx, attributes); 
		}
		else
		{
			return getAssociatedTasksLocal(clientCtx, attributes);
		}
	}

	/**
	 * Returns only task IDs; getAssociatedTasksCentral turns them into Task objects.
	 */
	private List<String> getAssociatedTaskIdsCentral(ClientSessionContext clientCtx) throws ServerCommunicationException, BusinessLogicException {
		CrapiWebServletConnection conn = new CrapiWebServletConnection(clientCtx.getBaseUrl(), clientCtx);
		try
		{
			return conn.getAssociatedTasks(clientCtx.getToken(), getChangeRequestNumber(clientCtx), clientCtx.getTimeout());
		}
		catch(ChangeRequestToolInvalidTokenException crtite)
		{
			clientCtx.refreshChangeSynergyToken();
			return conn.getAssociatedTasks(clientCtx.getToken(), getChangeRequestNumber(clientCtx), clientCtx.getTimeout());
		}
	}

	/**
	 * Loads each task one by one with the requested attributes, so the number of server calls
	 * grows with the number of associated tasks. IDs that do not resolve are dropped, so the
	 * result can be shorter than the ID list.
	 */
	private List<Task> getAssociatedTasksCentral(ClientSessionContext clientCtx, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		List<String> taskIds = getAssociatedTaskIdsCentral(clientCtx);
		List<Task> tasks = Factories.arrayList(taskIds.size());
		TaskUtils taskUtils = CmRootImpl.getInstance().taskUtils();
		for(String id : taskIds)
		{
			Task task = taskUtils.getTask(clientCtx, id, attributes);
			if(task != null)
			{
				tasks.add(task);
			}
		}
		return tasks;
	}

	private List<Task> getAssociatedTasksLocal(ClientSessionContext clientCtx, Collection<String> attributes) throws BusinessLogicException, ServerCommunicationException {
		// Normalizes the attribute names before the call, and the same normalized list is passed
		// again so the returned objects are built from those attributes.
		List<String> realAttributes = AccentCaller.getNormalizedAttributesWithType(attributes);
		return AccentCaller.returnStringBasedObjectsList(clientCtx, "crapi", "Crapi_getAssociatedTasks",
				new RFC_Argument[] {
					JrfcConverter.asCv(this),
					JrfcConverter.asAccStringArray(realAttributes)
				}, null, realAttributes);
	}

	/**
	 * The same attribute list is used both to load the tasks and to query their baselines.
	 */
	@Override
	public List<Baseline> findUseInBaselines(ClientSessionContext clientCtx, Collection<String> baselineAttrs) throws BusinessLogicException, ServerCommunicationException
	{
		// A set merges duplicates through Baseline's equals and hashCode: two tasks that are both
		// in baseline B add B only once. The returned list has no defined order.
		Set<Baseline> baselines = new HashSet<Baseline>();
		for(Task task : this.getAssociatedTasks(clientCtx, baselineAttrs))
		{
			baselines.addAll(task.findUseInBaselines(clientCtx, baselineAttrs));
		}
		return new ArrayList<Baseline>(baselines);
	}

	@Override
	public List<ProjectGrouping> findUseInProjectGroupings(ClientSessionContext clientCtx, Collection<String> projectGroupingAttrs) throws BusinessLogicException, ServerCommunicationException
	{
		// Project groupings are merged the same way and the returned list has no defined order.
		Set<ProjectGrouping> projectGroupings = new HashSet<ProjectGrouping>();
		for(Task task : this.getAssociatedTasks(clientCtx, projectGroupingAttrs))
		{
			projectGroupings.addAll(task.findUseInProjectGroupings(clientCtx, projectGroupingAttrs));
		}
		return new ArrayList<ProjectGrouping>(projectGroupings);
	}

}
