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

/**
 * Stateless singleton that decides whether the session user may set one task attribute. The answer
 * depends on privileges, the attribute name and the task's current state, checked in a fixed
 * order.
 */
@Version("%full_filespec: BuiltInResultTaskAttrOperation.java,16:java:J#3 %")
final class BuiltInResultTaskAttrOperation implements BuiltInTaskResult {
    public static final BuiltInResultTaskAttrOperation INSTANCE = new BuiltInResultTaskAttrOperation();

    /**
     * Attributes that a build manager who belongs to the task's groups may set in any state. This
     * set is consulted only after the admin, status_log, dcm and approval checks.
     */
    private final Set<String> buildMgrModifiableAttributeNames = new HashSet<String>();
    private final Set<String> excludedAndCompletedSpecialAttributeNames = new HashSet<String>();

    private BuiltInResultTaskAttrOperation() {
        buildMgrModifiableAttributeNames.add("release");
        buildMgrModifiableAttributeNames.add("platform");
        buildMgrModifiableAttributeNames.add("status_log");
        buildMgrModifiableAttributeNames.add("task_description");
        buildMgrModifiableAttributeNames.add("task_subsys");

        buildMgrModifiableAttributeNames.add("completed_in");
    }

    /**
     * True when the attribute's type name begins with "up". Any user who gets that far may set
     * such an attribute, whatever the task state.
     */
    private static boolean isUpAttribute(Attribute attr) {
        return attr.getType().startsWith("up");
    }

    /**
     * Determine if an attribute can be set by a given user.
     * 
     * This method implements the following algorithm:
     * 
     * <pre>
     * IF MODIFIER is an Administrator or a product type administrator
     * THEN Allow modification of the attribute
     * ELSE
     *     IF Modifier is a Build Manager AND MODIFIER is a member of a group to which TASK BELONGS
     *         AND ATTRIBUTE is either release, platform, status_log, task_description, task_subsys, or completed_in
     *     THEN Allow modification of the attribute
     *     IF MODIFIER is the current relationship source of the ATTRIBUTE
     *     THEN Allow modification of the attribute
     *     ELSE IF TASK is still in the "start" state
     *     THEN Allow modification of the attribute
     *     ELSE IF state is "task_deferred" AND MODIFIER is an assigner
     *     THEN Allow modification of the attribute
     *     ELSE IF state is "task_registered"
     *     THEN Use 'Set Task Attributes While Task Is In The Registered State' rule
     *     ELSE IF state is "task_assigned"
     *     THEN Use 'Set Task Attributes While Task Is In The Assigned State' rule
     *     ELSE IF state is "task_automatic"
     *     THEN Allow modification of the attribute
     *     ELSE IF state is "task_completed" OR "task_excluded"
     *     THEN Use 'Set Task Attributes While Task Is In The Excluded/Completed State' rule
     *     ELSE Disallow modification of the attribute
     * ENDIF
     * </pre>
     */
    @Override
    public boolean evaluate(ClientSessionContext csc, CmObject taskObj, SecurityArguments args,
            Map<String, Attribute> attrs) throws BusinessLogicException, ServerCommunicationException,
            CcmSecurityException {
        CmUser modifier = CmUserRegistry.forContext(csc).getUser(csc.getUsername());
        UserPrivilegeSet priv = modifier.getActivePrivilegeSet();
        // Admin or product type admin decides everything here, ahead of the dcm and state rules
        // below.
        if (priv.hasAdminPrivilege() || priv.hasPtAdminPrivilege()) {
            return true;
        }

        String attributeName = args.getAttribute();

        // All Users MAY change the status_log attribute.
        if ("status_log".equals(attributeName)) {
            return true;
        }

        // If dcm_member_time is to be set, modifier MUST be a member of the
        // Builder Manger
        // (Runnable) group or the Dcm manager group
        if ("dcm_member_time".equals(attributeName)) {
            return priv.hasBuildMgrPrivilege() || priv.hasDcmMgrPrivilege();
        }

        // Dcm task attributes may only be set, if dcm is modifiable
        if (!InternalSecurityUtilsImpl.isDcmModifiable(csc, attrs)) {
            return false;
        }

        // Everything from here on needs the task's status. status_log and dcm_member_time were
        // decided before the dcm check and do not depend on it.
        String curState = InternalSecurityUtilsImpl.getRequiredString("status", attrs);

        StateTable st = StateTable.forContext(csc);
        StateTable.State state = st.getState(curState);

        // "groups" has its own rules and returns here, so the approval, build manager and "up"
        // checks below never apply to it.
        if ("groups".equals(attributeName)) {
            return evalChangeGroups(csc, modifier, taskObj, state, attrs, st);
        }

        // If the state of the task is not "task_completed" then you can NOT set
        // the approval attributes of
        // the task
        if ("approved".equals(attributeName) && !state.equals(st.getTaskCompletedState())) {
            // Outside the completed state this denies. In that state, "approved" goes on to the
            // build manager, "up" and state checks.
            return false;
        }

        // If either of the approval attributes are being changed, then only
        // someone with SM Admin priv
        // (above: return true) is allowed to change them.
        if ("approved_by".equals(attributeName)
                || "approval_time".equals(attributeName)) {
            return false;
        }

        // Build managers may only set certain fields in the task in
        // certain states provided they belong to the groups that make up the
        // task.
        if (priv.hasBuildMgrPrivilege() && InternalSecurityUtilsImpl.isUserMemberOfGroups(modifier, attrs)) {
            // Membership alone is not enough; attributes outside the set fall through to the rules
            // below.
            if (buildMgrModifiableAttributeNames.contains(attributeName))
                return true;
        }

        // ...otherwise, allow modification if the MODIFIER is the current
        // relationship source.
        Attribute attr = attrs.get(attributeName);
        // attrs has no entry when the attribute is not among the task's attributes; the request
        // then goes straight to the state rules.
        if (attr != null && isUpAttribute(attr)) {
            return true;
        }

        // Otherwise, allow modification by task assigners in the "task_deferred" state.

        if (state.equals(st.getStartState())) {
            // The start state accepts any remaining attribute from any user. The branches are
            // exclusive, so a state not listed is refused by the final else.
            return true;
        } else if (state.equals(st.getTaskDeferredState())) {
            return priv.hasAssignerPrivilege();
        } else if (state.equals(st.getTaskRegisteredState())) {
            return evalForTaskRegistered(modifier, priv, attrs);
        } else if (state.equals(st.getTaskAssignedState())) {
            // The resolver-not-a-user flag comes from this session's state table, not from the
            // task.
            return evalForTaskAssigned(modifier, priv, attrs, args, st.isTaskResolverNotUserAllowed());
        } else if (state.equals(st.getTaskAutomaticState())) {
            return true;
        } else if (state.equals(st.getTaskCompletedState()) || state.equals(st.getTaskExcludedState())) {
            return evalForTaskCompletedOrExcluded(modifier, priv, attrs, args,
                    st.isTaskResolverNotUserAllowed());
        } else {
            return false;
        }
    }

    private boolean evalChangeGroups(ClientSessionContext csc,
            CmUser modifier,
            CmObject taskObj,
            StateTable.State state,
            Map<String, Attribute> attrs,
            StateTable st) throws CcmSecurityException {

        // Product Admins may always set "groups"
        UserPrivilegeSet priv = modifier.getActivePrivilegeSet();
        if (priv.hasPtAdminPrivilege()) {
            return true;
        }

        // Anyone may set "groups" while the TASK is in 'new' or 'task_registered'
        // state and has no groups yet.

        boolean inNewOrRegistered = st.getTaskRegisteredState().equals(state) || "new".equals(state.getName());

        String groups = InternalSecurityUtilsImpl.getOptionalString("groups", attrs);
        // A missing or empty groups value in new or registered lets anyone set the first groups.
        if ((null == groups || 0 == groups.length()) && inNewOrRegistered) {
            return true;
        }

        // Membership is tested against the task's current groups in attrs, not against the
        // requested new value.
        if (inNewOrRegistered && priv.hasAssignerPrivilege()
                && InternalSecurityUtilsImpl.isUserMemberOfGroups(modifier, attrs)) {
            return true;
        }

        /*
         * Otherwise only a group manager who is a member of the task's groups
         * may change them.
         */
        if (!priv.hasGroupMgrPrivilege()) {
            return false;
        } else {
            // Reached in any state; the state matters only for the two checks above.
            if (InternalSecurityUtilsImpl.isUserMemberOfGroups(modifier, attrs)) {
                return true;
            } else {
                return false;
            }
        }

    }

    private boolean evalForTaskCompletedOrExcluded(CmUser modifier,
            UserPrivilegeSet priv,
            Map<String, Attribute> attrs,
            SecurityArguments args,
            boolean resolverNotUser) {
        // ...for all fields, allow modification if MODIFIER is a
        // Build Manager AND belongs to the groups that make up the task.
        if (priv.hasBuildMgrPrivilege() && InternalSecurityUtilsImpl.isUserMemberOfGroups(modifier, attrs)) {
            return true;
        }

        // ...otherwise, disallow modification of all attributes except for the
        // ones listed below if MODIFIER is the resolver OR
        // belongs to the groups that make up the task when the
        // 'Resolver Not a User Allowed' flag is set.

        String resolver = InternalSecurityUtilsImpl.getOptionalString("resolver", attrs);
        // Evaluated as resolver match OR no resolver OR (flag AND membership). A task without a
        // resolver is treated as if the modifier were its resolver.
        if (modifier.getName().equals(resolver) || null == resolver
                || resolverNotUser
                && InternalSecurityUtilsImpl.isUserMemberOfGroups(modifier, attrs)) {
            // Users who pass the test above may still set only names in
            // excludedAndCompletedSpecialAttributeNames; everyone else gets false.
            return excludedAndCompletedSpecialAttributeNames.contains(args.getAttribute());
        }
        return false;
    }

    private boolean evalForTaskAssigned(CmUser modifier,
            UserPrivilegeSet priv,
            Map<String, Attribute> attrs,
            SecurityArguments args,
            boolean allowResolverNotUser) {
        // For all attributes allow modification by Assigner AND member of groups
        if (priv.hasAssignerPrivilege() && InternalSecurityUtilsImpl.isUserMemberOfGroups(modifier, attrs)) {
            return true;
        }

        // ...otherwise allow modification if MODIFIER is the resolver
        // (excluding the resolver attribute) OR member of groups (in case when resolverNotUser is true)
        String resolver = InternalSecurityUtilsImpl.getOptionalString("resolver", attrs);
        // The resolver may set every attribute except "resolver" itself. A null resolver matches
        // nobody here, unlike the completed/excluded rule.
        if (!"resolver".equals(args.getAttribute())
                && modifier.getName().equals(resolver)) {
            return true;
        }
        // With the flag set, any member of the task's groups may set any attribute, "resolver"
        // included.
        if (allowResolverNotUser && InternalSecurityUtilsImpl.isUserMemberOfGroups(modifier, attrs)) {
            return true;
        }
        return false;
    }

    private boolean evalForTaskRegistered(CmUser modifier, UserPrivilegeSet priv, Map<String, Attribute> attrs) {
        // ...for all fields allow modification by a Assigner(AND member of groups) or creating user
        boolean assignerOrCreatorPriv = (priv.hasAssignerPrivilege() || priv.hasAssignForeignTasksPrivilege());
        boolean assignerOrCreator = assignerOrCreatorPriv
                && InternalSecurityUtilsImpl.isUserMemberOfGroups(modifier, attrs);
        if (assignerOrCreator) {
            return true;
        }

        // if "creator" is not an attribute, treat as if it is the same user so that allow all fields
        String creator = InternalSecurityUtilsImpl.getOptionalString("creator", attrs);
        if (null == creator) {
            return true;
        }

        // ...finally allow modification to all attributes by the user creating the task.
        String user = modifier.getName();
        // Names are compared exactly, case included.
        return creator.equals(user);
    }

}
