/*
 * Decides whether the current user may modify an object as a whole. Releases are handed to
 * InternalSecurityUtilsImpl.evalReleasedefModify. Other objects branch on status: prep and
 * prep-baseline objects require the traditional build manager privilege, isDcmModifiable and,
 * under group security, all rights. Objects in other states go through process-rule, shared-state,
 * folder and source-object group checks. Anything not refused returns true.
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.access.UserPrivilege;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.Release;

import java.util.Map;

@Version("%full_filespec: BuiltInResultCvModify.java,28:java:J#1 %")
final class BuiltInResultCvModify implements BuiltInResult
{
	private final static BuiltInResult INSTANCE = new BuiltInResultCvModify();
	private BuiltInResultCvModify() { }

        @Override
	public boolean evaluate(ClientSessionContext clientContext, CmObject targetObject, SecurityArguments arguments, Map<String, Attribute> objectAttributesMap) throws CcmSecurityException, BusinessLogicException, ServerCommunicationException
	{
		CmUserRegistry registry = CmUserRegistry.forContext(clientContext);
		CmUser user = registry.getUser(clientContext.getUsername());

		// Releases return before the status lookup, so no status attribute is read for them here.
		if (targetObject instanceof Release)
		{
			return InternalSecurityUtilsImpl.evalReleasedefModify(clientContext, user, objectAttributesMap);
		}

		StateTable stateTable = StateTable.forContext(clientContext);

		StateTable.State state = stateTable.getState(InternalSecurityUtilsImpl.getRequiredString("status", objectAttributesMap));
		if (stateTable.getPrepState().equals(state)
		 || stateTable.getPrepBaselineState().equals(state))
		{
			if (!user.getActivePrivilegeSet().hasPrivilege(UserPrivilege.PRIVILEGE_TRADITIONAL_BUILD_MGR))
				return false;

			if (!InternalSecurityUtilsImpl.isDcmModifiable(clientContext, objectAttributesMap))
				return false;

			// In this branch, group security alone triggers the all-rights test; no groups
			// attribute is required.
			if (registry.isUsingGroupSecurity())
				if (!InternalSecurityUtilsImpl.hasAllRights(user, targetObject, objectAttributesMap))
					return false;
		}
		else
		{
			UserPrivilegeSet activePrivilegeSet = user.getActivePrivilegeSet();

			// A process rule that passes this gate still falls through to the shared, folder or
			// source-object checks below.
			if (targetObject instanceof ProcessRule)
			{
				if (!user.getActivePrivilegeSet().hasPrivilege(UserPrivilege.PRIVILEGE_MANAGE_PROCESS_RULES))
					return false;
                                if (!InternalSecurityUtilsImpl.isDcmModifiable(clientContext, objectAttributesMap))
                                        return false;
				if (!InternalSecurityUtilsImpl.hasAllRights(user, targetObject, objectAttributesMap))
                                        return false;
			}

			// Shared-state objects need one of the developer, component developer, build manager
			// or writer privileges, plus all rights, whether or not group security is on.
			if (stateTable.getSharedState().equals(state))
			{
				if (!(activePrivilegeSet.hasDeveloperPrivilege()
				   || activePrivilegeSet.hasComponentDeveloperPrivilege()
				   || activePrivilegeSet.hasBuildMgrPrivilege()
				   || activePrivilegeSet.hasWriterPrivilege())
				) return false;
				if (!InternalSecurityUtilsImpl.hasAllRights(user, targetObject, objectAttributesMap))
					return false;
			}
			else if (targetObject instanceof Folder)
			{
				// Folders outside shared state are checked here: prep-folder state needs a build
				// manager, and every such folder must pass isDcmModifiable and have all rights.
				if (stateTable.getPrepFolderState().equals(state) && !activePrivilegeSet.hasBuildMgrPrivilege())
					return false;
				if (!InternalSecurityUtilsImpl.isDcmModifiable(clientContext, objectAttributesMap))
					return false;
				if (!InternalSecurityUtilsImpl.hasAllRights(user, targetObject, objectAttributesMap))
					return false;
			} 
			else
			{	
				// Remaining objects are checked only under group security, and only when they have
				// a groups attribute and isSourceObject holds; all others are allowed.
				if (registry.isUsingGroupSecurity())
				{
					if (InternalSecurityUtilsImpl.groupsAttributeExists(objectAttributesMap)
					 && InternalSecurityUtilsImpl.isSourceObject(targetObject))
					{
						if (!InternalSecurityUtilsImpl.hasAllRights(user, targetObject, InternalSecurityUtilsImpl.getOptionalString("groups", objectAttributesMap)))
							return false;
					}
				}
			}
		}

		return true;
	}

	public static BuiltInResult instance()
	{
		return INSTANCE;
	}
}
