/*
 * Client-side Release object that forwards most calls to a server proxy but answers some
 * permission questions locally. For the delete, modify, copy and controlling-database-mode checks,
 * the two-argument overloads first ask NewSecurityStatus whether new security is on. If it is, a
 * fast check judges the active user's privilege set, group membership and the release owner from a
 * caller-supplied attribute map. A CcmSecurityException from that check is recorded, and the
 * single-argument overload answers instead. Modify and rename commands are built locally around
 * the same proxy with the server-side executor, and the remaining getters and setters pass
 * straight through.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.internal.objectapi.ReleaseRenameCmdImpl;
import com.torlavex.cm.objectapi.update.command.ReleaseRenameCmd;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.NewSecurityStatus;
import com.torlavex.cm.internal.objectapi.ReleaseModifyCmdImpl;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.internal.security.InternalSecurityUtilsImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.access.UserPrivilegeSet;
import com.torlavex.cm.objectapi.dcm.DcmControlMode;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.objectapi.update.command.ReleaseCopyCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseModifyCmd;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: ReleaseClientServices.java,10:java:J#1 %")
public class ReleaseClientServices extends CmObjectWithHistoryClientServices<Release> implements Release {

    private static final long serialVersionUID = 1L;
    /**
     * The same object is handed to the superclass and kept here with the Release type so that
     * Release-specific calls can be forwarded; every delegating method and both locally built
     * commands use it.
     */
    @com.torlavex.cm.annotations.SuppressWarnings
    private Release serviceProxy;

    public ReleaseClientServices(Release serviceProxy) {
        super(serviceProxy);
        this.serviceProxy = serviceProxy;
    }

    /**
     * A user without the manage-releases privilege is refused at once. Otherwise the result
     * depends only on group membership when the registry uses group security, and is true when it
     * does not. Unlike the delete and modify checks, ownership is never consulted, so an owner
     * outside the release's groups is refused.
     */
    private boolean canCopyFast(ClientSessionContext context, Map<String, Attribute> attrsForCheck) throws BusinessLogicException, ServerCommunicationException, CcmSecurityException {
        CmUserRegistry userRegistry = CmUserRegistry.forContext(context);
        CmUser user = userRegistry.getUser(context.getUsername());
        if (!user.getActivePrivilegeSet().hasManageReleasesPrivilege()) {
            return false;
        }

        boolean groupsOK = true;
        if (CmUserRegistry.forContext(context).isUsingGroupSecurity()) {

            groupsOK = InternalSecurityUtilsImpl.isUserMemberOfGroups(user, attrsForCheck);
        }
        return groupsOK;
    }

    /**
     * Only the manage-releases privilege decides; no attribute map is taken, so the release's
     * groups and owner play no part here.
     */
    private boolean canSetControllingDatabaseModeFast(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException, CcmSecurityException {
        CmUserRegistry userReg = CmUserRegistry.forContext(context);
        CmUser user = userReg.getUser(context.getUsername());
        boolean isManageReleasesUser = user.getActivePrivilegeSet().hasManageReleasesPrivilege();
        if (!isManageReleasesUser) {
            return false;
        }
        return true;
    }

    /**
     * Admin users may always delete. Any other user needs manage-releases and must either belong
     * to the release's groups or be its owner; when group security is off, membershipIsOK stays
     * true and the owner test no longer matters. Example: group security is on and the user holds
     * manage-releases but is not in the groups, yet the owner attribute equals the session
     * username, so isOwner is true and the result is true.
     */
    @Override
    protected boolean isDeletableFast(ClientSessionContext context, Map<String, Attribute> attrsForCheck) throws BusinessLogicException, ServerCommunicationException, CcmSecurityException {
        CmUserRegistry regUser = CmUserRegistry.forContext(context);
        CmUser activeUser = regUser.getUser(context.getUsername());
        UserPrivilegeSet priv = activeUser.getActivePrivilegeSet();
        if (priv.hasAdminPrivilege()) {
            return true;
        }
        boolean membershipIsOK = true;
        if (CmUserRegistry.forContext(context).isUsingGroupSecurity()) {

            membershipIsOK = InternalSecurityUtilsImpl.isUserMemberOfGroups(activeUser, attrsForCheck);
        }
        // Only non-admins reach this point, so only for them must attrsForCheck contain "owner";
        // it goes through checkForMissingAttribute before its value is cast to String and compared
        // with the session username.
        Attribute ownerAttr = attrsForCheck.get("owner");
        InternalSecurityUtilsImpl.checkForMissingAttribute(ownerAttr, "owner");
        boolean isOwner = ((String) ownerAttr.getValue()).equals(context.getUsername());
        boolean userIsEligible = (membershipIsOK || isOwner);
        return (priv.hasManageReleasesPrivilege() && userIsEligible);

    }

    /**
     * With new security on, isDeletableFast answers from attrs without calling the single-argument
     * isDeletable. A CcmSecurityException from it is recorded on the per-context status, and
     * isDeletable(context) decides instead. With new security off, the fast path is skipped
     * entirely.
     */
    @Override
    public boolean isDeletable(ClientSessionContext context, Map<String, Attribute> attrs) throws BusinessLogicException, ServerCommunicationException {
        NewSecurityStatus newSecurityStatus = NewSecurityStatus.forContext(context);
        if (newSecurityStatus.isNewSecurityOn()) {
            try {
                return isDeletableFast(context, attrs);
            } catch (CcmSecurityException e) {
                newSecurityStatus.recordSecurityException(e);
                return isDeletable(context);
            }
        } else {
            return this.isDeletable(context);
        }
    }

    /**
     * Admin rights do not bypass everything here: the isDcmModifiable result is ANDed with the
     * whole privilege expression, so a release failing it is unmodifiable even for an admin.
     * Otherwise the rule matches deletion: admin, or manage-releases plus group membership or
     * ownership.
     */
    @Override
    protected boolean isModifiableFast(ClientSessionContext context, Map<String, Attribute> attrsForCheck) throws BusinessLogicException, ServerCommunicationException, CcmSecurityException {
        // If the object fails the DCM check, just return 'false'
        boolean isModifiable = InternalSecurityUtilsImpl.isDcmModifiable(context, attrsForCheck);
        CmUserRegistry clientServicesUserRegistry = CmUserRegistry.forContext(context);
        CmUser clientServicesActiveUser = clientServicesUserRegistry.getUser(context.getUsername());
        UserPrivilegeSet clientServicesActivePrivilege = clientServicesActiveUser.getActivePrivilegeSet();
        boolean isAdminUser = clientServicesActivePrivilege.hasAdminPrivilege();
        boolean isManageReleasesUser = clientServicesActivePrivilege.hasManageReleasesPrivilege();
        boolean groupsOK = true;
        if (CmUserRegistry.forContext(context).isUsingGroupSecurity()) {
            groupsOK = InternalSecurityUtilsImpl.isUserMemberOfGroups(clientServicesActiveUser, attrsForCheck);
        }
        // The owner attribute is required even for admin users, because it is read before the
        // final expression; in isDeletableFast admins return before reaching it.
        Attribute theAttribute = attrsForCheck.get("owner");
        InternalSecurityUtilsImpl.checkForMissingAttribute(theAttribute, "owner");
        String ownerAttrValue = (String) theAttribute.getValue();
        boolean ownerIsActiveUser = ownerAttrValue.equals(context.getUsername());
        boolean userIsEligible = groupsOK || ownerIsActiveUser; // group member or owner

        // Worked case: DCM modifiable, not admin, manage-releases held, not a group member, owner
        // equals username gives true && (false || (true && (false || true))), which is true.
        return (isModifiable && (isAdminUser || (isManageReleasesUser && userIsEligible)));

    }

    /**
     * Same fall-back pattern as isDeletable, using isModifiableFast and then the single-argument
     * isModifiable.
     */
    @Override
    public boolean isModifiable(ClientSessionContext context, Map<String, Attribute> attrs) throws BusinessLogicException, ServerCommunicationException {
        NewSecurityStatus newSecurityStatus = NewSecurityStatus.forContext(context);
        if (newSecurityStatus.isNewSecurityOn()) {
            try {
                return isModifiableFast(context, attrs);
            } catch (CcmSecurityException e) {
                newSecurityStatus.recordSecurityException(e);
                return isModifiable(context);
            }
        } else {
            return this.isModifiable(context);
        }
    }

    /**
     * Delegates to the proxy; this overload is also the fallback used by the two-argument canCopy.
     */
    @Override
    public boolean canCopy(ClientSessionContext clientProxyContext) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.canCopy(clientProxyContext);
    }

    /**
     * With new security on, canCopyFast answers locally from attrs; a CcmSecurityException is
     * recorded and the proxy-backed canCopy(context) decides instead.
     */
    @Override
    public boolean canCopy(ClientSessionContext context, Map<String, Attribute> attrs) throws ServerCommunicationException, BusinessLogicException {
        NewSecurityStatus newSecurityStatus = NewSecurityStatus.forContext(context);
        if (newSecurityStatus.isNewSecurityOn()) {
            try {
                return canCopyFast(context, attrs);
            } catch (CcmSecurityException e) {
                newSecurityStatus.recordSecurityException(e);
                return canCopy(context);
            }
        } else {
            return this.canCopy(context);
        }
    }

    /**
     * Builds the inherited delete command, sets its force flag and executes it at once; the
     * command is not returned, so the caller cannot inspect or reconfigure it.
     */
    @Override
    public void deleteForce(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {

        this.getControlledObjectDeleteCmd(context).setForce(true).execute();

    }

    @Override
    public List<Purpose> getAllPurposes(ClientSessionContext clientProxyContext) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getAllPurposes(clientProxyContext);
    }

    @Override
    public Set<ReleaseSpecificProcessRule> getAvailableProcessRules(ClientSessionContext context, Collection<String> nameFilters) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getAvailableProcessRules(context, nameFilters);
    }

    @Override
    public String getComponentName(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getComponentName(context);
    }

    @Override
    public String getComponentRelease(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getComponentRelease(context);
    }

    @Override
    public List<Purpose> getPrepPurposes(ClientSessionContext clientProxyContext) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getPrepPurposes(clientProxyContext);
    }

    @Override
    public ReleaseCopyCmd getReleaseCopyCmd(ClientSessionContext context, String releaseName) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getReleaseCopyCmd(context, releaseName);
    }

    /**
     * Constructed locally from the context, the proxy and the server-side executor, so getting the
     * command needs no proxy call and declares no checked exceptions.
     */
    @Override
    public ReleaseModifyCmd getReleaseModifyCmd(ClientSessionContext context) {
        return new ReleaseModifyCmdImpl(context, serviceProxy, InternalCmRoot.serverSideExecutor());
    }

    @Override
    public Set<ReleaseSpecificProcessRule> getValidProcessRules(ClientSessionContext context, Collection<String> nameFilters) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getValidProcessRules(context, nameFilters);
    }

    @Override
    public boolean isActive(ClientSessionContext clientProxyContext) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.isActive(clientProxyContext);
    }

    /**
     * Answers from the caller's attribute map instead of the proxy; false is the fallback argument
     * given to getOptionalBoolean for the "active" key.
     */
    @Override
    public boolean isActive(Map<String, Attribute> initialAttrs) {
        return InternalSecurityUtilsImpl.getOptionalBoolean("active", initialAttrs, false);

    }

    @Override
    public boolean isAllowDcmTransfer(ClientSessionContext clientProxyContext) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.isAllowDcmTransfer(clientProxyContext);
    }

    @Override
    public boolean isAllowParallelCheckIn(ClientSessionContext clientProxyContext) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.isAllowParallelCheckIn(clientProxyContext);
    }

    @Override
    public boolean isAllowParallelCheckOut(ClientSessionContext clientProxyContext) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.isAllowParallelCheckOut(clientProxyContext);
    }

    @Override
    public String nextReleaseName(ClientSessionContext clientProxyContext) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.nextReleaseName(clientProxyContext);
    }

    @Override
    public boolean canSetControllingDatabaseMode(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.canSetControllingDatabaseMode(context);
    }

    /**
     * attrsForCheck is not used: the fast path looks only at the manage-releases privilege, and
     * the fallback is the proxy-backed single-argument overload.
     */
    @Override
    public boolean canSetControllingDatabaseMode(ClientSessionContext context, Map<String, Attribute> attrsForCheck) throws ServerCommunicationException, BusinessLogicException {
        NewSecurityStatus newSecurityStatus = NewSecurityStatus.forContext(context);
        if (newSecurityStatus.isNewSecurityOn()) {
            try {
                return canSetControllingDatabaseModeFast(context);
            } catch (CcmSecurityException e) {
                newSecurityStatus.recordSecurityException(e);
                return canSetControllingDatabaseMode(context);
            }
        } else {
            return this.canSetControllingDatabaseMode(context);
        }
    }

    @Override
    public DcmControlMode getDcmControlMode(ClientSessionContext clientProxyContext) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getDcmControlMode(clientProxyContext);
    }

    @Override
    public void setDcmControlMode(ClientSessionContext clientProxyContext, DcmControlMode dbMode) throws BusinessLogicException, ServerCommunicationException {
        serviceProxy.setDcmControlMode(clientProxyContext, dbMode);

    }

    @Override
    public boolean canModifySecurity(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.canModifySecurity(context);
    }

    @Override
    public Set<String> getGroups(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getGroups(context);
    }

    @Override
    public void setGroups(ClientSessionContext context, Collection<String> groupNames) throws BusinessLogicException, ServerCommunicationException {
        serviceProxy.setGroups(context, groupNames);
    }

    @Override
    public boolean isAutoCreateComponentTasks(ClientSessionContext clientProxyContext) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.isAutoCreateComponentTasks(clientProxyContext);
    }

    @Override
    public void setAutoCreateComponentTasks(ClientSessionContext clientProxyContext, boolean autoCreateTask) throws ServerCommunicationException, BusinessLogicException {
        serviceProxy.setAutoCreateComponentTasks(clientProxyContext, autoCreateTask);
    }

    /**
     * Built locally around the proxy, like getReleaseModifyCmd.
     */
    public ReleaseRenameCmd getReleaseRenameCmd(ClientSessionContext context, String newName) {
        // Besides the executor, the rename command also receives the session locator, which the
        // modify command is not given.
        return new ReleaseRenameCmdImpl(context, serviceProxy, newName, InternalCmRoot.serverSideExecutor(),
                InternalCmRoot.sessionLocator());
    }
}
