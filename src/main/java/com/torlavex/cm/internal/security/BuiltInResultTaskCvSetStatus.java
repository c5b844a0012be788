/*
 * Decides whether the session user may move a task to the completed or excluded status. The task
 * must first be modifiable in this database; then the user must own the task or pass the group
 * test, and the current status must allow the transition: excluded or assigned to completed,
 * completed to excluded. Any other target status is reported as an unimplemented operation.
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.access.UserPrivilege;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Map;

@Version("%full_filespec: BuiltInResultTaskCvSetStatus.java,15:java:J#1 %")
final class BuiltInResultTaskCvSetStatus
	implements BuiltInTaskResult
{
	private static final BuiltInResultTaskCvSetStatus INSTANCE = new BuiltInResultTaskCvSetStatus();

	private BuiltInResultTaskCvSetStatus()
	{
	}

	public static BuiltInTaskResult instance()
	{
		return INSTANCE;
	}

	@Override
	public boolean evaluate(ClientSessionContext sessionContext, CmObject pluralObject, SecurityArguments securityArguments,
		Map<String, Attribute> contextAttributes) throws CcmSecurityException, BusinessLogicException, ServerCommunicationException
	{
		/* ***** the task must be modifiable in this database ***** */
		if (!InternalSecurityUtilsImpl.isDcmModifiable(sessionContext, contextAttributes))
		{
			return false;
		}
		
		StateTable stateTable = StateTable.forContext(sessionContext);
		StateTable.State currentState = stateTable.getState(InternalSecurityUtilsImpl.getRequiredString("status", contextAttributes));
		String newStatus = securityArguments.getNewStatus();
		
		assert null != newStatus : "new_status not set before calling set status security";
		
		StateTable.State newState = stateTable.getState(newStatus);
		
		CmUserRegistry userRegistry = CmUserRegistry.forContext(sessionContext);
		CmUser user = userRegistry.getUser(sessionContext.getUsername());
		
		String owner = InternalSecurityUtilsImpl.getRequiredString("owner", contextAttributes);
		
		StateTable.State completedState = stateTable.getTaskCompletedState();
		StateTable.State excludedState = stateTable.getTaskExcludedState();
		StateTable.State assignedState = stateTable.getTaskAssignedState();
		boolean userIsTaskOwner = user.getName().equals(owner);
		// Because ?: binds looser than ||, this reads (build manager or resolver-not-user allowed)
		// ? group membership : false, so membership in the task's groups is required in either
		// case; for example a build manager outside those groups gets false.
		boolean userIsBuildMgrOrInGroups = user.getActivePrivilegeSet().hasPrivilege(UserPrivilege.PRIVILEGE_TRADITIONAL_BUILD_MGR)
			|| stateTable.isTaskResolverNotUserAllowed()
			? InternalSecurityUtilsImpl.isUserMemberOfGroups(user, contextAttributes) : false;
		
		// An owner or group-qualified user is still refused when the task is, say, registered,
		// since only excluded or assigned tasks can become completed.
		if (completedState.equals(newState))
		{
			if (!userIsTaskOwner && !userIsBuildMgrOrInGroups)
			{
				return false;
			}
		
			// excluded or assigned to completed
			return excludedState.equals(currentState) || assignedState.equals(currentState);
		}
		
		if (excludedState.equals(newState))
		{
			if (!userIsTaskOwner && !userIsBuildMgrOrInGroups)
			{
				return false;
			}
		
			// completed to excluded
			return completedState.equals(currentState);
		}
		
		// Reached for every target other than completed or excluded; with assertions enabled an
		// AssertionError names the state, otherwise the caller gets a CcmSecurityException with
		// OPERATION_NOT_IMPLEMENTED instead of a yes or no.
		assert false : "Java task cv_set_status not implemented for new state " + newState.getName();
		throw new CcmSecurityException(new CcmError(SecurityErrorDefs.OPERATION_NOT_IMPLEMENTED));
	}
}
