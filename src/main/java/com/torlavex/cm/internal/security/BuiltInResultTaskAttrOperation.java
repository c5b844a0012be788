package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: BuiltInResultTaskAttrOperation.java,13:java:J#3 %")
final class BuiltInResultTaskAttrOperation
	implements BuiltInTaskResult
{
	/**
	 * Attributes that a build manager who belongs to the task's groups may change whatever the
	 * task's state. That rule runs before all the per-state rules.
	 */
	final Set<String> buildMgrModifiableAttributeNames = new HashSet<String>();
	/**
	 * Attributes the resolver may edit on completed or excluded tasks. This class adds no names to
	 * it.
	 */
	final Set<String> excludedAndCompletedSpecialAttributeNames = new HashSet<String>();
	public static final BuiltInResultTaskAttrOperation INSTANCE = new BuiltInResultTaskAttrOperation();

	private BuiltInResultTaskAttrOperation()
	{
		buildMgrModifiableAttributeNames.add("release");
		buildMgrModifiableAttributeNames.add("platform");
		buildMgrModifiableAttributeNames.add("status_log");
		buildMgrModifiableAttributeNames.add("task_description");
		buildMgrModifiableAttributeNames.add("task_subsys");
		buildMgrModifiableAttributeNames.add("completed_in");
	}

	/**
	 * Admin and pt admin users may change any attribute. Everyone else goes through the rules
	 * below in order, and the first rule that returns decides.
	 */
	@Override
	public boolean evaluate(ClientSessionContext sessionContext, CmObject pluralObject, SecurityArguments securityArguments,
		Map<String, Attribute> contextAttributes) throws BusinessLogicException, ServerCommunicationException, 
		CcmSecurityException
	{
		CmUser user = CmUserRegistry.forContext(sessionContext).getUser(sessionContext.getUsername());
		UserPrivilegeSet userPrivileges = user.getActivePrivilegeSet();

		if(!userPrivileges.hasAdminPrivilege() && !userPrivileges.hasPtAdminPrivilege())	
		{
			String attributeName = securityArguments.getAttribute();

			/* ********** except for status_log, all attributes are restricted ********** */			
			if ("status_log".equals(attributeName))
			{
				// status_log is allowed before the modifiability check, so it can be changed even
				// when the task is not modifiable in this database.
				return true;
			}
			
			/* ********** dcm_member_time needs build_mgr or dcm_mgr privilege ********** */			
			if ("dcm_member_time".equals(attributeName))
			{
				// dcm_member_time is decided before the modifiability and state checks, so only
				// the privilege counts.
				return userPrivileges.hasBuildMgrPrivilege() || userPrivileges.hasDcmMgrPrivilege();
			}
		
			// Every attribute past this point requires the task to be modifiable in this database.
			if (!InternalSecurityUtilsImpl.isDcmModifiable(sessionContext, contextAttributes))
			{
				return false;
			}

			String currState = InternalSecurityUtilsImpl.getRequiredString("status", contextAttributes);
			StateTable stateTable = StateTable.forContext(sessionContext);
			StateTable.State taskState = stateTable.getState(currState);
			
			/* ********** Group attribute is restricted ********** */
			if("groups".equals(attributeName))
			{
				return evalChangeGroups(sessionContext, user, pluralObject, taskState, contextAttributes, stateTable);
			}
			
			/* ********** 'approved' can only be changed on completed tasks ********** */
			if("approved".equals(attributeName))
			{
				// On a completed task, approved falls through to the remaining rules instead of
				// being granted here.
				if (!taskState.equals(stateTable.getTaskCompletedState()))
				{
					return false;
				}
			}
				
			// These two attributes can never be set by a non-admin, whatever the state.
			if("approved_by".equals(attributeName) || "approval_time".equals(attributeName))
			{
				return false;
			}
			
			/* ********** User has build_mgr priv and is a member of task group... ********** */
			if(userPrivileges.hasBuildMgrPrivilege() && 
				InternalSecurityUtilsImpl.isUserMemberOfGroups(user, contextAttributes))
			{
				// Other attributes fall through to the state rules even for build managers.
				if (buildMgrModifiableAttributeNames.contains(attributeName))
				{
					return true;
				}
			}

			/* ********** everybody can edit tasks in start-state ********** */			
			if (taskState.equals(stateTable.getStartState()))
			{
				return true;
			}
			
			/* ********** the deferred state is restricted ********** 
			 * Tasks in the deferred state can only be modified by assigner users.
			 */			
			if (taskState.equals(stateTable.getTaskDeferredState()))
			{
				return userPrivileges.hasAssignerPrivilege();
			}

			/* ********** the registered state is restricted ********** */			
			if (taskState.equals(stateTable.getTaskRegisteredState()))
			{
				return evalForTaskRegistered(user, userPrivileges, contextAttributes);
			}
			
			/* ********** the assigned state is restricted ********** */			
			if (taskState.equals(stateTable.getTaskAssignedState()))
			{
				return evalForTaskAssigned(user, userPrivileges, contextAttributes, securityArguments, 
					stateTable.isTaskResolverNotUserAllowed());
			}
			
			// Tasks in the automatic state allow any attribute that has reached this point.
			if (taskState.equals(stateTable.getTaskAutomaticState()))
			{
				return true;
			}
			
			/* ********** the completed state special attributes are restricted ********** */
			if (taskState.equals(stateTable.getTaskCompletedState()) || taskState.equals(stateTable.getTaskExcludedState()))
			{
				return evalForTaskCompletedOrExcluded(user, userPrivileges, contextAttributes, securityArguments,
					stateTable.isTaskResolverNotUserAllowed());
			}
			
			/* ********** nothing else is allowed ********** */			
			return false;
		}

		/* ********** Admins can modify any attribute ********** */			
		return true;
	}

	/**
	 * Checks whether the user may change the groups attribute of a task.
	 */
	private boolean evalChangeGroups(ClientSessionContext sessionContext, CmUser user, CmObject pluralObject, 
		StateTable.State taskState, Map<String, Attribute> contextAttributes, StateTable stateTable)
	{
		// Full admins never reach this method, because evaluate returns earlier for them. Only pt
		// admin is tested here.
		UserPrivilegeSet privilegeSet = user.getActivePrivilegeSet();
		
		/* ********** Admins can change group membership ********** */
		if(privilegeSet.hasPtAdminPrivilege())
		{
			return true;
		}
			
		// Detect if new or registered state.
		boolean isRegisteredOrNew = 
			(taskState.equals(stateTable.getTaskRegisteredState()) || "new".equals(taskState.getName()));
			
		// A null groups value and an empty one are treated the same.
		String newGroups = InternalSecurityUtilsImpl.getOptionalString("groups", contextAttributes);
	        	    	
		/* ********** Registered or new tasks without groups can be given groups ********** */
		if((newGroups == null || newGroups.length() == 0) && isRegisteredOrNew)
		{
			return true;
		}
			
		/* ********** assigner users who are member of the task's groups can change groups of registered tasks ********** */
		if(isRegisteredOrNew && 											// Registered or new tasks
			privilegeSet.hasAssignerPrivilege() &&							// Assigner users
			InternalSecurityUtilsImpl.isUserMemberOfGroups(user, contextAttributes))	// Member of the task's groups
		{
			return true;
		}
			
		/* ********** To define which users can change group memberships. ***********/
		if(!privilegeSet.hasGroupMgrPrivilege()) 
		{
			return false;
		}
			
		// Group manager privilege alone is not enough; the user must also belong to the task's
		// groups.
		if(InternalSecurityUtilsImpl.isUserMemberOfGroups(user, contextAttributes))
		{
			return true;
		}

		return false;
	}
	
	/**
	 * A null resolver is handled as if the user were the resolver, so only the special attribute
	 * set decides.
	 */
	private boolean evalForTaskCompletedOrExcluded(CmUser user, UserPrivilegeSet privileges, 
		Map<String, Attribute> contextAttributes, SecurityArguments securityArguments, boolean isResolverToGroupCheck)
	{
		/* ***** Build manager users who are member of the task's groups can edit completed/excluded tasks. ***** */
		if(privileges.hasBuildMgrPrivilege() && InternalSecurityUtilsImpl.isUserMemberOfGroups(user, contextAttributes))
		{
			return true;
		}
		
		String theResolver = InternalSecurityUtilsImpl.getOptionalString("resolver", contextAttributes);
		
		// This branch runs only when a resolver is set and it is someone else.
		if (!user.getName().equals(theResolver) && null != theResolver)
		{
			if(isResolverToGroupCheck && InternalSecurityUtilsImpl.isUserMemberOfGroups(user, contextAttributes))
			{
				return excludedAndCompletedSpecialAttributeNames.contains(securityArguments.getAttribute());
			}
			return false;
		}
		return excludedAndCompletedSpecialAttributeNames.contains(securityArguments.getAttribute());
	}
	
	/**
	 * The resolver may edit every attribute except resolver itself. When the resolver-to-group
	 * flag is on, members of the task's groups may edit any attribute.
	 */
	private boolean evalForTaskAssigned(CmUser user, UserPrivilegeSet privileges, 
		Map<String, Attribute> contextAttributes, SecurityArguments securityArguments, boolean isResolverToGroupCheck)
	{	
		/* ***** Assigner users who are member of the task's groups can edit assigned tasks ***** */
		if(privileges.hasAssignerPrivilege() && InternalSecurityUtilsImpl.isUserMemberOfGroups(user, contextAttributes))
		{
			return true;
		}
		
		// When the resolver is null, the name comparison below is false, so only the group-based
		// rules can grant access.
		String theResolver = InternalSecurityUtilsImpl.getOptionalString("resolver", contextAttributes);
			
		/* The resolver can edit all attributes except the resolver itself. */
		if (!"resolver".equals(securityArguments.getAttribute()) && user.getName().equals(theResolver))
		{
			return true;
		}

		if(isResolverToGroupCheck && InternalSecurityUtilsImpl.isUserMemberOfGroups(user, contextAttributes))
		{
			return true;	
		}	
		return false;
	}
	
	/**
	 * If a registered task has no creator attribute, any user may edit it.
	 */
	private boolean evalForTaskRegistered(CmUser user, UserPrivilegeSet privileges, 
		Map<String, Attribute> contextAttributes)
	{
		boolean isAssignerOrAssignForeignTasks = privileges.hasAssignerPrivilege() || 
			privileges.hasAssignForeignTasksPrivilege();
		
		/* ***** Assigner or assign foreign task users who are member of the task's groups can edit registered tasks ***** */
		if(isAssignerOrAssignForeignTasks && InternalSecurityUtilsImpl.isUserMemberOfGroups(user, contextAttributes))
		{
			return true;
		}
				
		String theCreator = InternalSecurityUtilsImpl.getOptionalString("creator", contextAttributes);
		
		if (null == theCreator)
		{
			return true;
		}

		return theCreator.equals(user.getName());
	}
}
