/*
 * Allows reading an attribute value unless three conditions all hold: group security is on, the
 * object carries a groups attribute, and the user lacks read rights for that groups value. The
 * user is looked up from the session's CmUserRegistry by user name. Read rights are checked
 * against the groups string, not against the whole attribute map.
 */
package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Map;

@Version("%full_filespec: BuiltInResultAttrValueWithErrNum.java,5:java:J#1 %")
class BuiltInResultAttrValueWithErrNum implements BuiltInResult
{
	private final static BuiltInResult INSTANCE = new BuiltInResultAttrValueWithErrNum();

        @Override
        public boolean evaluate(ClientSessionContext clientContext, CmObject targetObject, SecurityArguments arguments, Map<String, Attribute> objectAttributesMap) throws BusinessLogicException, ServerCommunicationException, CcmSecurityException
	{
		CmUserRegistry registry = CmUserRegistry.forContext(clientContext);
		CmUser user = registry.getUser(clientContext.getUsername());

		// When group security is off or there is no groups attribute, no rights check runs and the
		// method returns true.
		if (registry.isUsingGroupSecurity())
			if (InternalSecurityUtilsImpl.groupsAttributeExists(objectAttributesMap))
				if (!InternalSecurityUtilsImpl.hasReadRights(user, targetObject, InternalSecurityUtilsImpl.getOptionalString("groups", objectAttributesMap)))
					return false;
		return true;
	}

	public static BuiltInResult instance()
	{
		return INSTANCE;
	}
}
