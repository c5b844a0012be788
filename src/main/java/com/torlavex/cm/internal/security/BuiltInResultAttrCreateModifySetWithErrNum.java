package com.torlavex.cm.internal.security;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.helper.Attribute;

import java.util.Map;

/**
 * Security result implementation for the built-in attrcreatemodifyset rule.
 */
@Version(value = { "%full_filespec: BuiltInResultAttrCreateModifySetWithErrNum.java,BJ#5:java:J#1 %" })
class  BuiltInResultAttrCreateModifySetWithErrNum implements BuiltInResult {

    /**
     * Singleton instance retrieved using the {@link #instance()} method.
     */
    private static final BuiltInResult INSTANCE = new BuiltInResultAttrCreateModifySetWithErrNum();

    /**
     * Evaluate the result of a built in attrcreatemodify rule.
     * @param ctx security context
     * @param obj object being modified
     * @param args arguments for the rule
     * @param currentAttrs attribute map containing all attrs of obj
     * @return true if user is permitted
     * @throws BusinessLogicException conditions needed to evaluate the result not provided (like object does not include the groups attribute when
     * one is required)
     * @throws ServerCommunicationException communication error to the server.
     */
     public boolean evaluate(ClientSessionContext ctx, 
                                  CmObject obj,
                                  SecurityArguments args,
                                  Map<String, Attribute> currentAttrs)
    throws BusinessLogicException, ServerCommunicationException, CcmSecurityException
    {
        // The current user is looked up in the session's registry by its user name.
        CmUserRegistry registry = CmUserRegistry.forContext(ctx);
        CmUser currentUser = registry.getUser(ctx.getUsername());
        // if it's true, evaluate groups first.
        if (!registry.isUsingGroupSecurity() || !InternalSecurityUtilsImpl.groupsAttributeExists(currentAttrs))
        {
            // we don't use groups security, or this object has no groups defined, delegate to the attribute operation check.
            return BuiltInResultAttrOperation.instance().evaluate(ctx, obj, args, currentAttrs);
        }
        else
        {
            // This branch runs only when group security is on and the object has a groups
            // attribute. The user must hold all rights for those groups before the attribute check
            // is consulted. On both paths the final answer comes from BuiltInResultAttrOperation.
            String groups = InternalSecurityUtilsImpl.getOptionalString("groups", currentAttrs);
            if (!InternalSecurityUtilsImpl.hasAllRights(currentUser, obj, groups))
            {
                // A group refusal ends the check; the attribute operation rule is not consulted.
                return false;
            }
            else
            {
                return BuiltInResultAttrOperation.instance().evaluate(ctx, obj, args, currentAttrs);
            }
        }
    }

    /**
     * Retrieve singleton instance of this class that is threadsafe, due to the immutable nature of the
     * implementation.
     *
     * @return singleton instance
     */
    public static BuiltInResult instance() {
        // The class holds no state, so one shared instance serves all callers.
        return INSTANCE;
    }
}
