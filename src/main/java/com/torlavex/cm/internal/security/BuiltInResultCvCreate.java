/*
 * Decides whether the current user may create an object whose type, subsystem and name come from
 * the security arguments. Release definitions and some admin objects are decided early by
 * privilege alone. Everything else needs the create-objects privilege, then state checks when a
 * target object is present, and finally all rights on its groups under group security.
 * extractPrivileges supplies the per-type file-system privileges and refreshes its table once
 * before failing.
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.Directory;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.access.UserPrivilege;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Map;

@Version("%full_filespec: BuiltInResultCvCreate.java,31:java:J#1 %")
final class BuiltInResultCvCreate implements BuiltInResult
{
	private final static BuiltInResult INSTANCE = new BuiltInResultCvCreate();
	private BuiltInResultCvCreate() { }

        @Override
	public boolean evaluate(ClientSessionContext clientContext, CmObject targetObject, SecurityArguments arguments, Map<String, Attribute> objectAttributesMap) throws CcmSecurityException, BusinessLogicException, ServerCommunicationException
	{
		CmUserRegistry registry = CmUserRegistry.forContext(clientContext);
		CmUser user = registry.getUser(clientContext.getUsername());
		UserPrivilegeSet activePrivilegeSet = user.getActivePrivilegeSet();

		String subsystem = arguments.getSubsytem();
		String cvtype = arguments.getCvtype();

		if ("releasedef".equals(cvtype))
		{
			return activePrivilegeSet.hasManageReleasesPrivilege();
		}

		// For the admin type, a name starting with "Preferences_" is always allowed, and the group
		// subsystem needs the traditional group manager privilege; other admin objects continue to
		// the general checks.
		if ("admin".equals(cvtype))
		{
			if (arguments.getName().startsWith("Preferences_"))
				return true;
			if ("group".equals(subsystem))
				return activePrivilegeSet.hasPrivilege(UserPrivilege.PRIVILEGE_TRADITIONAL_GROUP_MGR);
		}

		if (!activePrivilegeSet.hasPrivilege(UserPrivilege.PRIVILEGE_CREATE_OBJECTS))
			return false;

		StateTable stateTable = StateTable.forContext(clientContext);
		// Status is fetched with getRequiredString here, unlike the optional lookups used for
		// other attributes.
		StateTable.State state = stateTable.getState(InternalSecurityUtilsImpl.getRequiredString("status", objectAttributesMap));

		// is_product defaults to false when the map does not hold it.
		boolean isProduct = InternalSecurityUtilsImpl.getOptionalBoolean("is_product", objectAttributesMap, false);

		// State checks run only for a non-null target that is neither a Project nor a product. A
		// Directory is refused unless its state is static for it or is the checkpoint state. Any
		// other object is refused when its cvtype's privileges make that state writable by anyone.
		if (targetObject != null && !(targetObject instanceof Project) && !isProduct)
		{
			if (targetObject instanceof Directory)
			{
				if (!state.isStatic(targetObject) && !state.equals(stateTable.getCheckpointState()))
					return false;
			}
			else
			{
				FileSystemPrivilegesCollection fsp = extractPrivileges(clientContext, cvtype);
				if (fsp.isStateWritableByAnyone(state))
					return false;
			}
		}

		// With no target object, the group-rights test is skipped entirely.
		if (targetObject != null)
			if (registry.isUsingGroupSecurity())
				if (InternalSecurityUtilsImpl.groupsAttributeExists(objectAttributesMap))
					if (!InternalSecurityUtilsImpl.hasAllRights(user, targetObject, InternalSecurityUtilsImpl.getOptionalString("groups", objectAttributesMap)))
						return false;

		return true;
	}

	/**
	 * Tries the cached per-context table first and, on a miss, refreshes it and looks again. If
	 * the type is still unknown, it prints an error report to standard error and throws
	 * CcmSecurityException naming the type, so evaluate never receives null.
	 */
	private FileSystemPrivilegesCollection extractPrivileges(ClientSessionContext clientContext, String cvtype) throws CcmSecurityException, BusinessLogicException, ServerCommunicationException
	{
		FileSystemPrivilegesCollection result = FileSystemPrivilegesTable.forContext(clientContext).get(cvtype);
		if (result == null)
			result = FileSystemPrivilegesTable.refreshForContext(clientContext).get(cvtype);
		if (result == null)
		{
			CcmError cmError = new CcmError(ProductAPIErrors.TYPE_DEFINITION_NOT_FOUND, (String[])null, new String [] { cvtype }, (String[])null);
			System.err.print("--- Begin Error Reporting ---\n" + cmError);
			System.err.println("--- End Error Reporting ---");
			throw new CcmSecurityException(new CcmError(
                             ProductAPIErrors.ObjectTypeNotFound,
                             new String[] { cvtype },
                             new String[] { "Object type '" + cvtype + "' is not defined in the database." },
                             new String[] { "Consult your CM Administrator about this invalid type." }
                           ));
		}

		return result;
	}

	public static BuiltInResult instance()
	{
		return INSTANCE;
	}
}
