package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.access.UserPrivilege;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Baseline;

import java.util.Map;

/**
 * Built-in security check for setting the status of a CV.
 */
@Version("%full_filespec: BuiltInResultCvSetStatus.java,30:java:J#1 %")
final class BuiltInResultCvSetStatus
	implements BuiltInResult
{
	private static BuiltInResult instance = new BuiltInResultCvSetStatus();
	
	private BuiltInResultCvSetStatus()
	{
	}
	
	public static BuiltInResult instance()
	{
		return instance;
	}
	
	@Override
	public boolean evaluate(ClientSessionContext sessionContext, CmObject pluralObject, SecurityArguments securityArguments,
		Map<String, Attribute> contextAttributes) throws CcmSecurityException, BusinessLogicException,
		ServerCommunicationException
	{
		// The checks run in a fixed order and the first rule that fails decides. The start-state
		// and admin-state tests below come before any user lookup.
		StateTable stateTable = StateTable.forContext(sessionContext);
		StateTable.State currentState = stateTable.getState(
			InternalSecurityUtilsImpl.getRequiredString("status", contextAttributes));
		String newStatus = securityArguments.getNewStatus();
		StateTable.State newState = stateTable.getState(newStatus);

		// Objects in the start state can always change status
		if (stateTable.getStartState().equals(currentState))
		{
			// Returning here skips the owner, privilege, cvtype and group checks, so none of them
			// apply to objects in the start state.
			return true;
		}
		// Nobody can change status of admin CVs
		else if (stateTable.getAdminState().equals(currentState))
		{
			return false;
		}
		
		CmUserRegistry userRegistry = CmUserRegistry.forContext(sessionContext);
		CmUser user = userRegistry.getUser(sessionContext.getUsername());
		
		// The owner is read even when the current state is not private, so the attribute must be
		// present whenever this point is reached.
		String owner = InternalSecurityUtilsImpl.getRequiredString("owner", contextAttributes);

		// Private, non-writeable objects can only be changed by the owner.
		if (currentState.isPrivate() && !currentState.isWrite() && !owner.equals(
			sessionContext.getUsername()))
		{
			return false;
		}
		
		UserPrivilegeSet privileges = user.getActivePrivilegeSet();

		// deleted_baseline is matched by name rather than through the state table. It needs both a
		// Baseline object and build manager privilege.
		if (newStatus.equals("deleted_baseline"))
		{
			if (!(pluralObject instanceof Baseline))
			{
				return false;
			}
			if (!privileges.hasBuildMgrPrivilege())
			{
				return false;
			}
		}
		
		// Build managers skip this whole block, including the tester rule for the sqa and test
		// states.
		if (!privileges.hasBuildMgrPrivilege())
		{
			/*		Non-build manager user can't do the following:					*/
			if (newState.equals(stateTable.getPrepState())			||	/*  - Change status to prep_cntrlitem	*/
				newState.equals(stateTable.getReleasedState())		||	/*  - Change status to released			*/
				// Reject an item whose current status is visible to other users
				(newState.equals(stateTable.getRejectedState()) && !currentState.isWritableBySomeUser())	||
				// Without the tester privilege, move items into or out of the sqa and test states
				(!privileges.hasPrivilege(UserPrivilege.PRIVILEGE_TRADITIONAL_TESTER) &&
				(newState.equals(stateTable.getSqaState()) || newState.equals(stateTable.getTestState()) ||
				 currentState.equals(stateTable.getSqaState()) || currentState.equals(stateTable.getTestState()))))
			{
				return false;
			}
		}
		
		// Only admin cvtypes can be set to the admin state.
		if (newState.equals(stateTable.getAdminState()) && !"admin".equals(
			InternalSecurityUtilsImpl.getRequiredString("cvtype", contextAttributes)))
			{
				return false;
			}
			
		// Only one branch applies. A Project is tested before a Baseline; anything else is treated
		// as a plain item.
		if (pluralObject instanceof Project)
		{
			/*  - Set project status to integrate requires component developer or build manager privilege */
			if (newState.equals(stateTable.getIntegrateState()) && 
				!privileges.hasPrivilege(UserPrivilege.PRIVILEGE_TRADITIONAL_COMPONENT_DEVELOPER) && 
				!privileges.hasPrivilege(UserPrivilege.PRIVILEGE_TRADITIONAL_BUILD_MGR))
			{
				return false;
			}
		}
		else if (pluralObject instanceof Baseline)
		{
			/*  - Only build managers can change the status of a baseline. */
			if (!privileges.hasBuildMgrPrivilege())
			{
				return false;
			}
			
			/*  - Only admins can change the status of a released baseline. */
            if (currentState.equals(stateTable.getReleasedState()))
            {
                // A released baseline needs admin privilege on top of the build manager privilege
                // checked just above.
                if(!privileges.hasAdminPrivilege())
                {
                    return false;
                }
            }
		}
		else
		{	
			/*						CV specification for privileges				*/
			boolean isProduct = InternalSecurityUtilsImpl.getOptionalBoolean("is_product", 
				contextAttributes, false);

			/*  - Set item status to prep_cntrlitem	- Only allowed for product cvtypes.*/
			if (newState.equals(stateTable.getPrepState()) && !isProduct)
			{
				return false;
			}
			/*	- Set item status to shared -- Only allowed for product cvtypes.	*/
			if (newState.equals(stateTable.getSharedState()) && !isProduct)
			{
				return false;
			}
		}

		/* if the current state isn't writable by anyone and the new state is, deny access */
		if (!currentState.isWritableBySomeUser() && newState.isWritableBySomeUser())
		{
			// This applies to every user, build managers included. For example, a move from a
			// state nobody can write to a writable state is refused.
			return false;
		}
		
		// Items in the prep state must be modifiable in this database.
		if (currentState.equals(stateTable.getPrepState())
			&& !InternalSecurityUtilsImpl.isDcmModifiable(sessionContext, contextAttributes))
		{
			return false;
		}
		
		/* ********** With group security, the user needs rights on all of the object's groups. ********** */
		if (userRegistry.isUsingGroupSecurity() && InternalSecurityUtilsImpl.groupsAttributeExists(contextAttributes) && 
			!InternalSecurityUtilsImpl.hasAllRights(user, pluralObject, InternalSecurityUtilsImpl.getOptionalString(
			"groups", contextAttributes)))
		{
			// Group rights are checked only when group security is on and a groups attribute is
			// present.
			return false;
		}
		
		return true;
	}
}
