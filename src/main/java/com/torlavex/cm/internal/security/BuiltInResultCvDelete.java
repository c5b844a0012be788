/*
 * Decides whether the current user may delete an object, looking the user up in the session's
 * CmUserRegistry. Objects in prep or prep-baseline state need the traditional build manager
 * privilege, and process rules need the manage-process-rules privilege. Under group security, an
 * object that has a groups attribute also needs all rights on that groups value. Anything not
 * refused is allowed.
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.access.UserPrivilege;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.ProcessRule;

import java.util.Map;

@Version("%full_filespec: BuiltInResultCvDelete.java,24:java:J#1 %")
final class BuiltInResultCvDelete implements BuiltInResult
{
	private final static BuiltInResult INSTANCE = new BuiltInResultCvDelete();
	private BuiltInResultCvDelete() { }

        @Override
	public boolean evaluate(ClientSessionContext clientContext, CmObject targetObject, SecurityArguments arguments, Map<String, Attribute> objectAttributesMap) throws CcmSecurityException, BusinessLogicException, ServerCommunicationException
	{
		CmUserRegistry registry = CmUserRegistry.forContext(clientContext);
		CmUser user = registry.getUser(clientContext.getUsername());

		StateTable stateTable = StateTable.forContext(clientContext);

		// Status is required; its value selects the state that the prep checks compare against.
		StateTable.State state = stateTable.getState(InternalSecurityUtilsImpl.getRequiredString("status", objectAttributesMap));
		// Objects in any other state pass this test regardless of privilege.
		if ((stateTable.getPrepState().equals(state)
		  || stateTable.getPrepBaselineState().equals(state))
		 && !user.getActivePrivilegeSet().hasPrivilege(UserPrivilege.PRIVILEGE_TRADITIONAL_BUILD_MGR))
		{
			return false;
		}

		if (targetObject instanceof ProcessRule)
			if (!user.getActivePrivilegeSet().hasPrivilege(UserPrivilege.PRIVILEGE_MANAGE_PROCESS_RULES))
                                return false;

		// All three nested conditions must hold before rights are tested; the test uses the groups
		// string rather than the full attribute map.
		if (registry.isUsingGroupSecurity())
                	if (InternalSecurityUtilsImpl.groupsAttributeExists(objectAttributesMap))
                        	if (!InternalSecurityUtilsImpl.hasAllRights(user, targetObject, InternalSecurityUtilsImpl.getOptionalString("groups", objectAttributesMap)))
                                	return false;

		return true;
	}

	public static BuiltInResult instance()
	{
		return INSTANCE;
	}
}
