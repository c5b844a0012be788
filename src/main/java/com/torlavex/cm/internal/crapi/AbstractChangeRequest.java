/*
 * Forwards a change request's task relations and lookups to server-side "crapi" calls through
 * AccentCaller, after checking that the session holds a context for its default change request
 * tool. The single-task relate and unrelate methods wrap the task in a singleton and delegate to
 * the collection forms, and the task-id forms first resolve ids to tasks, dropping ids that give
 * no task. The baseline and project grouping lookups go through the associated tasks and merge the
 * per-task results into sets, so each result appears once.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.NoChangeRequestToolException;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.ControlledObjectImpl;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.TaskUtils;
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.util.Factories;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@Version("%full_filespec: AbstractChangeRequest.java,5:java:J#2 %")
public abstract class AbstractChangeRequest extends ControlledObjectImpl implements ChangeRequest {

	public AbstractChangeRequest(Object byteIdentity) {
		super(byteIdentity);
	}
	
	/**
	 * Filled lazily on first request; volatile so a value written by one thread is seen by others,
	 * and if two threads race, both may fetch the attribute and the last write wins.
	 */
	private volatile String changeRequestNumber;
	
	@Override
	public String getChangeRequestNumber(ClientSessionContext sessionContext) throws BusinessLogicException, ServerCommunicationException {
		// The context check runs on every call, even when the number is already cached, so a
		// session without the default tool's context fails with NoChangeRequestToolException.
		verifyContextExists(sessionContext);
		if (changeRequestNumber == null) {
			changeRequestNumber = this.getAttributeAsString(sessionContext, "displayname");
		}
		return changeRequestNumber;
	}
	
	@Override
	public void relateTask(ClientSessionContext sessionContext, Task task, RelationshipType relationshipType) throws BusinessLogicException, ServerCommunicationException {
		relateTasks(sessionContext, Collections.singleton(task), relationshipType);
	}

	@Override
	public void relateTasks(ClientSessionContext sessionContext, Collection<? extends Task> tasks, RelationshipType relationshipType) throws BusinessLogicException, ServerCommunicationException {
		verifyContextExists(sessionContext);
		
		// Slots 0 (this change request) and 2 (the relationship) stay fixed for the whole loop;
		// only slot 1 is refilled for each task before each call.
		RFC_Argument [] args = new RFC_Argument[3];
		args[0] = JrfcConverter.asCv(this);
		
		args[2] = JrfcConverter.asAccString(relationshipType.toString());	
		
		for (Task task : tasks) {
			args[1] = JrfcConverter.asCv(task);
			// One server call per task, so if a call throws, tasks earlier in the iteration stay
			// related and the remaining ones are not processed.
			AccentCaller.returnVoid(sessionContext, "crapi", "Crapi_relateChangeRequestCvToTaskCv", args);
		}
	}

	@Override
	public void relateTaskIds(ClientSessionContext sessionContext, Collection<String> taskIds) throws BusinessLogicException, ServerCommunicationException {
		verifyContextExists(sessionContext);
		// Ids that resolve to no task are skipped silently, e.g. ids {"1","2"} where only task 1
		// exists relate just task 1, always as ASSOCIATED_TASK.
		relateTasks(sessionContext, identifyTasks(sessionContext, taskIds), RelationshipType.ASSOCIATED_TASK);
	}

	@Override
	public void unrelateTask(ClientSessionContext sessionContext, Task task, RelationshipType relationshipType) throws BusinessLogicException, ServerCommunicationException {
		unrelateTasks(sessionContext, Collections.singleton(task), relationshipType);
	}

	@Override
	public void unrelateTasks(ClientSessionContext sessionContext, Collection<? extends Task> tasks, RelationshipType relationshipType) throws BusinessLogicException, ServerCommunicationException {
		verifyContextExists(sessionContext);
		
		RFC_Argument [] args = new RFC_Argument[3];
		args[0] = JrfcConverter.asCv(this);
		
		args[2] = JrfcConverter.asAccString(relationshipType.toString());	
		
		for (Task task : tasks) {
			args[1] = JrfcConverter.asCv(task);
			AccentCaller.returnVoid(sessionContext, "crapi", "Crapi_unrelateChangeRequestCvToTaskCv", args);
		}
	}

	@Override
	public void unrelateTaskIds(ClientSessionContext sessionContext, Collection<String> taskIds) throws BusinessLogicException, ServerCommunicationException {
		// No separate context check here; unrelateTasks performs it after the ids have already
		// been resolved to tasks.
		unrelateTasks(sessionContext, identifyTasks(sessionContext, taskIds), RelationshipType.ASSOCIATED_TASK);
	}
	

	@Override
	public List<Task> getAssociatedTasks(ClientSessionContext sessionContext, Collection<String> taskAttributes) throws BusinessLogicException, ServerCommunicationException {
		verifyContextExists(sessionContext);
		// Attributes are normalized once, and the same list is both sent to the server and used to
		// read the reply, keeping request and parsing in step.
		List<String> normalizedTaskAttributes = AccentCaller.getNormalizedAttributesWithType(taskAttributes);
		return AccentCaller.returnStringBasedObjectsList(sessionContext, "crapi", "Crapi_getAssociatedTasks", new RFC_Argument[] { JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(normalizedTaskAttributes) }, null, normalizedTaskAttributes);
	}

	@Override
	public List<Baseline> findUseInBaselines(ClientSessionContext sessionContext, Collection<String> baselineAttributes) throws BusinessLogicException, ServerCommunicationException {
		verifyContextExists(sessionContext);
		// Tasks are fetched without attributes because only their identities are needed to ask
		// each one for its baselines.
		Collection<Task> tasks = getAssociatedTasks(sessionContext, NO_ATTRIBUTES);
		// The set drops baselines reached through more than one task, e.g. two tasks both in
		// baseline B yield B once; result order follows the set's iteration.
		Set<Baseline> baselines = Factories.hashSet();
		for (Task task : tasks) {
			baselines.addAll(task.findUseInBaselines(sessionContext, baselineAttributes));
		}
		return Factories.unmodifiableCopyList(baselines);
	}

	@Override
	public List<ProjectGrouping> findUseInProjectGroupings(ClientSessionContext sessionContext, Collection<String> projectGroupingAttributes) throws BusinessLogicException, ServerCommunicationException {
		verifyContextExists(sessionContext);
		Collection<Task> tasks = getAssociatedTasks(sessionContext, NO_ATTRIBUTES);
		Set<ProjectGrouping> projectGroupings = Factories.hashSet();
		for (Task task : tasks) {
			projectGroupings.addAll(task.findUseInProjectGroupings(sessionContext, projectGroupingAttributes));
		}
		return Factories.unmodifiableCopyList(projectGroupings);
	}
	
	private Collection<Task> identifyTasks(ClientSessionContext sessionContext, Collection<String> taskIds) throws BusinessLogicException, ServerCommunicationException {
		// Checked only when assertions are enabled, so callers are expected to verify the context
		// beforehand.
		assert contextExists(sessionContext);
		TaskUtils taskUtils = CmRootFactory.getCmRoot().taskUtils();
		// Presized to the id count, the largest possible result.
		List<Task> tasks = Factories.<Task>arrayList(taskIds.size());
		for (String taskId : taskIds) {
			Task task = taskUtils.getTask(sessionContext, taskId, NO_ATTRIBUTES);
			if (task != null) { // i.e. exists
				tasks.add(task);
			}
		}
		return tasks;
	}

	protected void verifyContextExists(ClientSessionContext sessionContext) throws NoChangeRequestToolException {
		if (!contextExists(sessionContext)) {
			throw new NoChangeRequestToolException(new CcmError(CrapiCcmErrorDefs.NO_CHANGE_REQUEST_TOOL));
		}
	}
	
	/**
	 * Looks up the session's default change request tool, not a tool tied to this object.
	 */
	protected boolean contextExists(ClientSessionContext sessionContext) {
		return sessionContext.getCrToolContext(sessionContext.getDefaultCrToolName()) != null;
	}
	
	/**
	 * Shared empty list used to fetch tasks with no extra attributes.
	 */
	private static final Collection<String> NO_ATTRIBUTES = Collections.emptyList();
}
