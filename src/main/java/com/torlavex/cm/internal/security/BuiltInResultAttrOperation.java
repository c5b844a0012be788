/*
 * Decides whether the current user may change one named attribute of a target object, returning
 * true to allow it. evaluate looks the user up in the session's CmUserRegistry and applies an
 * extra gate to process rules. It then hands "groups" and "membership" to dedicated helpers and
 * settles a few other attribute names directly. All remaining attributes pass through release,
 * state-table, folder and project-grouping checks in a fixed order, and end in true when none of
 * them refuses. The single shared instance holds only a name set that the constructor fills and
 * evaluate reads.
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.dbconfig.DcmUtilsCache;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ProjectGrouping;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.access.UserPrivilege;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.Release;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * BuiltInResult that decides whether an attribute of an object may be modified.
 */
@Version("%full_filespec: BuiltInResultAttrOperation.java,18:java:J#1 %")
final class BuiltInResultAttrOperation implements BuiltInResult
{
	/**
	 * Sole instance, since the constructor is private; instance() returns this same object.
	 */
	public final static BuiltInResult INSTANCE = new BuiltInResultAttrOperation();

	/**
	 * Attribute names refused for a ProjectGrouping target that reaches the grouping check in
	 * evaluate, even when the grouping itself is modifiable.
	 */
	private final Set<String> restrictedProjectGroupingAttributeNames = new HashSet<String>();

	private BuiltInResultAttrOperation()
	{
		restrictedProjectGroupingAttributeNames.add("name");
		restrictedProjectGroupingAttributeNames.add("version");
		restrictedProjectGroupingAttributeNames.add("cvtype");
		restrictedProjectGroupingAttributeNames.add("subsystem");
		restrictedProjectGroupingAttributeNames.add("release");
		restrictedProjectGroupingAttributeNames.add("owner");
		restrictedProjectGroupingAttributeNames.add("member_status");
		restrictedProjectGroupingAttributeNames.add("status");
	}
	/**
	 * Admins always pass. Otherwise only a group manager whose user name equals the object's owner
	 * value passes; if the owner value is null, equals returns false, so only admins succeed.
	 */
	private boolean evalMembership(CmUser user, Map<String, Attribute> objectAttributesMap)
	{
		UserPrivilegeSet r = user.getActivePrivilegeSet();
		if (r.hasAdminPrivilege())
			return true;

		String owner = InternalSecurityUtilsImpl.getOptionalString("owner", objectAttributesMap);

		// besides admins, only group managers who own the object may change membership
		if (r.hasGroupMgrPrivilege() && user.getName().equals(owner))
			return true;

		return false;
	}

	/**
	 * Decides a change to the groups attribute. Admins pass at once. A Release must pass
	 * isDcmModifiable, the user must hold the manage-releases privilege, and then the user must
	 * either own it or belong to its groups. Any other object passes if it is modifiable for this
	 * session, and otherwise only for group managers who hold all rights on it.
	 */
	private boolean evalChangeGroups(ClientSessionContext clientContext, CmUser user, CmObject targetObject, Map<String, Attribute> objectAttributesMap) throws BusinessLogicException, ServerCommunicationException
	{
		UserPrivilegeSet r = user.getActivePrivilegeSet();

		if (r.hasAdminPrivilege())
			return true;

		if (targetObject instanceof Release)
		{
			if (!InternalSecurityUtilsImpl.isDcmModifiable(clientContext, objectAttributesMap))
				return false;

			if (!r.hasManageReleasesPrivilege())
                            return false;

			String owner = InternalSecurityUtilsImpl.getOptionalString("owner", objectAttributesMap);
			return user.getName().equals(owner) || InternalSecurityUtilsImpl.isUserMemberOfGroups(user, objectAttributesMap);
		}

		if (targetObject.isModifiable(clientContext, objectAttributesMap))
			return true;

		// allow for group managers.
		if (!r.hasGroupMgrPrivilege())
			return false;

		if (InternalSecurityUtilsImpl.hasAllRights(user, targetObject, objectAttributesMap))
			return true;

		return false;
	}

	/**
	 * Requires the manage-releases privilege and membership of the object's groups. It also
	 * requires isDcmModifiable, except for modifiable_in, which is exempt from that test.
	 */
	private boolean evalReleasedefModify(ClientSessionContext clientContext, CmUser user, String attributeName, Map<String, Attribute> objectAttributesMap) throws BusinessLogicException, ServerCommunicationException
	{
		if (!user.getActivePrivilegeSet().hasManageReleasesPrivilege())
			return false;

		if (!"modifiable_in".equals(attributeName) && !InternalSecurityUtilsImpl.isDcmModifiable(clientContext, objectAttributesMap))
			return false;

		if (!InternalSecurityUtilsImpl.isUserMemberOfGroups(user, objectAttributesMap))
			return false;
		return true;
	}

        /**
         * Checks run in a fixed order and the first refusal wins. Some attributes return a
         * helper's answer directly, and anything that reaches the bottom without being refused is
         * allowed.
         */
        @Override
	public boolean evaluate(ClientSessionContext clientContext, CmObject targetObject, SecurityArguments arguments, Map<String, Attribute> objectAttributesMap) throws BusinessLogicException, ServerCommunicationException, CcmSecurityException
	{
		String attributeName = arguments.getAttribute();

		CmUserRegistry registry = CmUserRegistry.forContext(clientContext);
		CmUser user = registry.getUser(clientContext.getUsername());

		// Process rules must first hold the manage-process-rules privilege, pass isDcmModifiable
		// (skipped for modifiable_in) and have all rights. Passing this gate does not grant the
		// change; evaluation continues below.
		if (targetObject instanceof ProcessRule)
		{
			if (!user.getActivePrivilegeSet().hasPrivilege(UserPrivilege.PRIVILEGE_MANAGE_PROCESS_RULES))
				return false;
			if (!"modifiable_in".equals(attributeName) && !InternalSecurityUtilsImpl.isDcmModifiable(clientContext, objectAttributesMap))
				return false;
			if (!InternalSecurityUtilsImpl.hasAllRights(user, targetObject, objectAttributesMap))
				return false;
		}

		// groups and membership are decided wholly by their helpers and skip every state check
		// below.
		if ("groups".equals(attributeName))
			return evalChangeGroups(clientContext, user, targetObject, objectAttributesMap);

		if ("membership".equals(attributeName))
			return evalMembership(user, objectAttributesMap);

		UserPrivilegeSet activePrivilegeSet = user.getActivePrivilegeSet();

		// Only admins or holders of the manage-project-purposes privilege may change it, whatever
		// the object's state.
		if ("project_purpose_list".equals(attributeName))
		{
			if (activePrivilegeSet.hasAdminPrivilege())
				return true;
			return activePrivilegeSet.hasManageProjectPurposesPrivilege();
		}

		// The build-manager or DCM-manager privilege alone decides this attribute.
		if ("dcm_member_time".equals(attributeName))
			return activePrivilegeSet.hasBuildMgrPrivilege() || activePrivilegeSet.hasDcmMgrPrivilege();

		// A comment change also needs group membership, but it does not return true here; it
		// continues through the general checks.
		if ("comment".equals(attributeName))
			if (!InternalSecurityUtilsImpl.isUserMemberOfGroups(user, objectAttributesMap))
				return false;

		// Used for the local-modifiability lookup below; Map.get yields null when the map has no
		// cvtype entry.
		Attribute cvtypeAttribute = objectAttributesMap.get("cvtype");

		// Any Release attribute not settled above is decided entirely by evalReleasedefModify, so
		// none of the state checks below apply to releases.
		if (targetObject instanceof Release)
			return evalReleasedefModify(clientContext, user, attributeName, objectAttributesMap);

		StateTable stateTable = StateTable.forContext(clientContext);
		StateTable.State state = stateTable.getState(InternalSecurityUtilsImpl.getOptionalString("status", objectAttributesMap));

		// Defaults to true, so objects that are neither in prep state nor folders skip the local
		// lookup and count as locally matching in the build-manager shortcut below.
		boolean locallyMatching = true;

		// For prep-state objects and for all folders, an attribute that is not locally modifiable
		// for this cvtype must also pass isDcmModifiable.
		if (stateTable.getPrepState().equals(state) || (targetObject instanceof Folder))
		{
			DcmUtilsCache dcmUtils = DcmUtilsCache.forContext(clientContext);
			locallyMatching = dcmUtils.isLocallyModifiableAttribute(attributeName, cvtypeAttribute);
			if (!locallyMatching && !InternalSecurityUtilsImpl.isDcmModifiable(clientContext, objectAttributesMap))
				return false;
		}

		// Folders in prep-folder state are editable only by build managers.
		if (targetObject instanceof Folder && stateTable.getPrepFolderState().equals(state) && !activePrivilegeSet.hasBuildMgrPrivilege())
			return false;

		// Group membership is required for build managers on prep or prep-folder objects, and for
		// every user on shared-folder objects; for example, a build manager editing a prep object
		// outside its groups is refused here.
		if ((stateTable.getPrepState().equals(state) && activePrivilegeSet.hasBuildMgrPrivilege())
		 || (stateTable.getPrepFolderState().equals(state) && activePrivilegeSet.hasBuildMgrPrivilege())
		 || stateTable.getSharedFolderState().equals(state))
		{
			if (!InternalSecurityUtilsImpl.isUserMemberOfGroups(user, objectAttributesMap))
				return false;
		}

		// do general test for project groupings
		if (targetObject instanceof ProjectGrouping)
		{
			if (!targetObject.isModifiable(clientContext, objectAttributesMap))
				return false;

			// here are the things we never allow for project groupings.
			if (restrictedProjectGroupingAttributeNames.contains(attributeName))
				return false;
		}

		// build managers may change locally modifiable attributes of prep objects
		if (stateTable.getPrepState().equals(state)
		 && activePrivilegeSet.hasBuildMgrPrivilege()
		 && locallyMatching)
		{
			// Returns before the isModifiable test, so a build manager can still change locally
			// modifiable attributes of a prep object that is otherwise not modifiable.
			return true;
		}

		// final test for objects that are not modifiable: private or static states are read-only,
		// except work area attributes for build managers
		if (!(targetObject instanceof Folder)
		 && !targetObject.isModifiable(clientContext, objectAttributesMap))
                {
                        if (activePrivilegeSet.hasBuildMgrPrivilege()
			 && state.isStatic()
			 && isWorkAreaAttribute(attributeName))
				return true;

			// A non-modifiable non-folder whose state is neither private nor static for this
			// object falls through to true.
			if (state.isPrivate() || state.isStatic(targetObject))
                        	return false;
                }

		return true;
	}

	/**
	 * Exact, case-sensitive match against seven fixed names; a null name matches none of them and
	 * yields false.
	 */
	private static boolean isWorkAreaAttribute(String attributeName)
	{
		return "file_translation".equals(attributeName)
			|| "is_copy_based_wa".equals(attributeName)
			|| "maintain_wa".equals(attributeName)
			|| "modifiable_wa".equals(attributeName)
			|| "project_subdir_template".equals(attributeName)
			|| "wa_path".equals(attributeName)
			|| "waid_time".equals(attributeName);
	}

	/**
	 * Returns the same object as INSTANCE.
	 */
	public static BuiltInResult instance()
	{
		return INSTANCE;
	}
}
