package com.torlavex.cm.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.RelationshipType;
import com.torlavex.cm.objectapi.update.Baseline;

import java.net.URL;
import java.util.Collection;
import java.util.List;

/**
 * A change request as a controlled object. Almost every member takes a ClientSessionContext and
 * declares both BusinessLogicException and ServerCommunicationException, so callers should treat a
 * call as possible server traffic. The relate and unrelate methods act from the change request
 * side; the reverse link depends on how Synergy is configured. getToolObjectId is the one member
 * that needs no context.
 */
@Version("%full_filespec: ChangeRequest.java,26:java:J#3 %")
public interface ChangeRequest extends ControlledObject {
 	/**
 	 * Takes a session context and may fail with either checked exception. Callers that only need a
 	 * stable key without a session should use getToolObjectId, which takes no context.
 	 */
 	public String getChangeRequestNumber(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * URL for showing this change request in the tool. It is resolved through the session context,
	 * so it can throw rather than return a fixed value, and should not be cached across sessions.
	 */
	public URL getShowChangeRequestUrl(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Create a relationship from this change request to the given task. Synergy must also be configured to create
	 * references from tasks to change requests for the relationship to also be created from the change request
	 * back to the task when entering the task.
	 * @param ctx
	 * @param task
	 * @param relationshipTypeName
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public void relateTask(ClientSessionContext ctx, Task task, RelationshipType relationshipTypeName) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Create relationship(s) from this change request to the given task(s). Synergy must also be configured to create
	 * references from tasks to change requests for the relationship to also be created from the change request
	 * back to the task when entering the task.
	 * @param ctx
	 * @param tasks
	 * @param relationshipTypeName
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public void relateTasks(ClientSessionContext ctx, Collection<? extends Task> tasks, RelationshipType relationshipTypeName) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Create relationship(s) from this change request to the task(s) with the given name. Synergy must also be configured to create
	 * references from tasks to change requests for the relationship to also be created from the change request
	 * back to the task when entering the task.
	 * @param ctx
	 * @param taskIds
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public void relateTaskIds(ClientSessionContext ctx, Collection<String> taskIds) throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Delete relationship from this change request to the given task.
	 * @param ctx
	 * @param task
	 * @param relationshipTypeName
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public void unrelateTask(ClientSessionContext ctx, Task task, RelationshipType relationshipTypeName) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Delete relationship(s) from this change request to the given task(s).
	 * @param ctx
	 * @param tasks
	 * @param relationshipTypeName
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public void unrelateTasks(ClientSessionContext ctx, Collection<? extends Task> tasks, RelationshipType relationshipTypeName) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Delete relationship(s) from this change request to the task(s) with the given name.
	 * @param ctx
	 * @param taskIds
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public void unrelateTaskIds(ClientSessionContext ctx, Collection<String> taskIds) throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Does the change request tool allow tasks to be related to change requests with the specified relationship
	 * @param ctx
	 * @param relationshipTypeName
	 * @return
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public boolean canRelateTask(ClientSessionContext ctx, RelationshipType relationshipTypeName) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Does the change request tool allow tasks to be unrelated from change requests with the specified relationship
	 * @param ctx
	 * @param relationshipTypeName
	 * @return
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public boolean canUnrelateTask(ClientSessionContext ctx, RelationshipType relationshipTypeName) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Return tasks that are associated with this change request in this database (filters tasks
	 * that actually associated with change request on the server but with a task not available in the current session)
	 * @param ctx
	 * @param attributeNames
	 * @return
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public Collection<Task> getAssociatedTasks(ClientSessionContext ctx, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Find baselines that include the current tasks change requests in projects that are visible in the session.
	 * @param ctx
	 * @param attributeNames
	 * @return
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public List<Baseline> findUseInBaselines(ClientSessionContext ctx, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException; 

	/**
	 * Find project groupings that include the current tasks change requests in projects that are visible in the session.
	 * @param ctx
	 * @param attributeNames
	 * @return
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	public List<ProjectGrouping> findUseInProjectGroupings(ClientSessionContext ctx, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Returns the unique identifier used by the CR tool; typically the database object id.
	 * @return
	 */
	public Object getToolObjectId();
		
	/**
	 * Unlike getToolObjectId, this needs a session context and declares
	 * ServerCommunicationException. Callers must handle the same failures as the other lookups
	 * here. ChangeRequestUtils offers tool name and display name lookups at the utility level that
	 * also require a context.
	 */
	public String getToolName(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException;	
}
