/*
 * Implements Baseline on top of CmObjectAdapter so that every operation it declares throws
 * UnsupportedOperationException at once, before it reads any argument or the session context. Only
 * members inherited from CmObjectAdapter can do work through an instance. The class keeps no state
 * of its own beyond the serialization identifier. Call order does not matter, since each declared
 * method fails in the same way on every call.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeRequest;
import com.torlavex.cm.crapi.IncludedChangeRequest;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.VersionedObject;
import com.torlavex.cm.objectapi.command.ComponentTasksCreateCmd;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Baseline;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.command.BaselineModifyCmd;
import com.torlavex.cm.objectapi.update.command.BaselineReleaseCmd;

import java.util.Collection;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: BaselineAdapter.java,J#21:java:UJ#1 %")
public class BaselineAdapter extends CmObjectAdapter implements Baseline {
	/**
	 * Fixed serialization identifier; changing it makes streams written with the old value fail to
	 * deserialize into this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Fails before the context is touched, so a null context still produces
	 * UnsupportedOperationException rather than NullPointerException.
	 */
	@Override
	public boolean canPublish(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * The transition-argument map is never read; an empty, populated or null map gives the same
	 * exception as the one-argument overload.
	 */
	@Override
	public boolean canPublish(ClientSessionContext context, Map<String, Attribute> transitionArguments)	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Callers that use this check to decide whether to call release get the exception from the
	 * check itself, so the guard cannot be used to avoid the failure.
	 */
	@Override
	public boolean canRelease(ClientSessionContext context)	throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean canRelease(ClientSessionContext context,	Map<String, Attribute> transitionArguments) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * The new name is not validated. The unchecked exception escapes any caller that catches only
	 * BusinessLogicException or ServerCommunicationException.
	 */
	@Override
	public void rename(ClientSessionContext context, String newName) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void deleteWithProjects(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Never returns a value, so callers never see a null or empty build name from here; the paired
	 * setter below stores nothing either.
	 */
	@Override
	public String getBuild(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setBuild(ClientSessionContext context, String name) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Neither publish nor the release variants change any state before throwing, so a failed call
	 * leaves the baseline exactly as it was.
	 */
	@Override
	public void publish(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void release(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * The comment argument is ignored in the same way as in the no-comment release.
	 */
	@Override
	public void release(ClientSessionContext context, String comment) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void markForDeletion(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Both deletion-check overloads behave like the can-publish and can-release checks and throw
	 * instead of answering true or false.
	 */
	@Override
	public boolean canMarkForDeletion(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean canMarkForDeletion(ClientSessionContext context, Map<String, Attribute> transitionArguments) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void restore(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * Overload selection depends on the static argument type, VersionedObject or ChangeRequest,
	 * but both overloads throw identically.
	 */
	@Override
	public boolean contains(ClientSessionContext context, VersionedObject object) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean contains(ClientSessionContext context, ChangeRequest request) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * None of the list getters returns a list, empty or otherwise, and the attribute-name
	 * collection is never consulted.
	 */
	@Override
	public List<IncludedChangeRequest> getChangeRequests(ClientSessionContext context, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<VersionedObject> getMembers(ClientSessionContext context, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<Project> getProjects(ClientSessionContext context,	Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<Task> getTasks(ClientSessionContext context, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<ProjectGrouping> findUseInProjectGroupings(ClientSessionContext context, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	@Override
	public List<ProcessRule> findUseInProcessRules(ClientSessionContext context, Collection<String> attributeNames) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException();
	}

	/**
	 * No command object is created, so callers cannot configure or execute a release or modify
	 * command obtained here.
	 */
	@Override
	public BaselineReleaseCmd getBaselineReleaseCmd(ClientSessionContext context) {
		throw new UnsupportedOperationException();
	}

	@Override
	public BaselineModifyCmd getBaselineModifyCmd(ClientSessionContext context) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ComponentTasksCreateCmd getComponentTasksCreateCmd(
			ClientSessionContext context) {
		// Only the three component-task methods pass a message naming the class and method. In the
		// others, getMessage() on the exception returns null because the no-argument constructor
		// is used.
		throw new UnsupportedOperationException("BaselineAdapter.getComponentTasksCreateCmd not yet implemented"); //$NON-NLS-1$
	}

	@Override
	public Collection<Task> getComponentTasks(ClientSessionContext context,
			Collection<String> attributeNames) throws BusinessLogicException,
			ServerCommunicationException {
		throw new UnsupportedOperationException("BaselineAdapter.getComponentTasks not yet implemented"); //$NON-NLS-1$
	}

	@Override
	public boolean hasComponentTasks(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("BaselineAdapter.hasComponentTasks not yet implemented"); //$NON-NLS-1$
	}

}
