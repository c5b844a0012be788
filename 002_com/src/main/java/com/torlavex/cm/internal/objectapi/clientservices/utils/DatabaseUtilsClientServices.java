package com.torlavex.cm.internal.objectapi.clientservices.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.database.DatabaseUtils;
import com.torlavex.cm.objectapi.helper.CustomAttribute;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/** 
 * This service provides functions related to global settings and information at the database level. This includes getting objects 
 * that apply to multiple types as well as setting global defaults for preferences.
 */
@Version("%full_filespec: DatabaseUtilsClientServices.java,BJ#9:java:J#1 %")
public class DatabaseUtilsClientServices implements DatabaseUtils, Serializable {

    /**
     * Specifies the serial version identifier for this class, required for
     * serialization.
     */
    private static final long serialVersionUID = 1L;

    /** Instance variable for the service proxy. */
    @com.torlavex.cm.annotations.SuppressWarnings
    private DatabaseUtils serviceProxy;

    /**
     * Creates a new instance of the service.
     * 
     * @param serviceProxy
     *            - An instance of the service that contains the implementation.
     */
    public DatabaseUtilsClientServices(DatabaseUtils serviceProxy) {
        // The proxy is stored without a null check, so a null proxy surfaces only as a
        // NullPointerException on the first forwarded call. getUser still works because it never
        // reads this field. The field is not transient, so serializing this service also
        // serializes the proxy, which must then be serializable itself.
        this.serviceProxy = serviceProxy;
    }

    /**
     * Every method from here on, except getUser, forwards its arguments unchanged to the proxy and
     * returns its result as is. Lists and objects are neither copied nor wrapped, and exceptions
     * from the proxy propagate unchanged.
     */
    @Override
    public String executeCommand(ClientSessionContext context, String command, String arguments) throws BusinessLogicException, ServerCommunicationException {
        // The command and its arguments are passed on verbatim, with no parsing, quoting or
        // validation on this side.
        return serviceProxy.executeCommand(context, command, arguments);
    }

    @Override
    public List<String> getActiveReleases(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getActiveReleases(context);
    }

    @Override
    public String getAdminUsername(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getAdminUsername(context);
    }

    @Override
    public List<String> getAllReleases(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getAllReleases(context);
    }

    @Override
    public List<CustomAttribute> getCustomAttributesForTasks(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getCustomAttributesForTasks(context);
    }

    @Override
    public List<CustomAttribute> getCustomAttributesForType(ClientSessionContext context, String typeName) throws ServerCommunicationException, BusinessLogicException {
        // The type name is passed through unchecked, and an unknown or null name is handled by the
        // proxy.
        return serviceProxy.getCustomAttributesForType(context, typeName);
    }

    @Override
    public List<CustomAttribute> getCustomAttributesForVersionedObjects(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getCustomAttributesForVersionedObjects(context);
    }

    @Override
    public String getDefaultSubDirTemplate(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getDefaultSubDirTemplate(context);
    }

    @Override
    public String getEnginePath(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getEnginePath(context);
    }

    @Override
    public String getHelpUrl(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getHelpUrl(context);
    }

    @Override
    public List<String> getInactiveReleases(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getInactiveReleases(context);
    }

    @Override
    public CmObject getModel(ClientSessionContext context, Collection<String> names) throws ServerCommunicationException, BusinessLogicException {
        // The name collection is handed to the proxy as given, so an empty or null collection gets
        // whatever treatment the proxy applies.
        return serviceProxy.getModel(context, names);
    }

    @Override
    public String getName(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getName(context);
    }

    @Override
    public String getObjectRegistrarAddress(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getObjectRegistrarAddress(context);
    }

    @Override
    public String getPath(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getPath(context);
    }

    @Override
    public String getProductVersion(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getProductVersion(context);
    }

    @Override
    public List<String> getReleasesForPurpose(ClientSessionContext context, String purpose) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getReleasesForPurpose(context, purpose);
    }

    @Override
    public List<String> getReleasesForPurposeState(ClientSessionContext context, String purposeState) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getReleasesForPurposeState(context, purposeState);
    }

    @Override
    public List<String> getRequiredAttributesForType(ClientSessionContext context, String typeName) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getRequiredAttributesForType(context, typeName);
    }

    @Override
    public String getRestrictedCharacters(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getRestrictedCharacters(context);
    }

    @Override
    public String getSystemDefaultSubDirTemplate(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getSystemDefaultSubDirTemplate(context);
    }

    @Override
    public List<String> getSystemFileFilters(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getSystemFileFilters(context);
    }

    @Override
    public String getSystemWorkAreaPathTemplate(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getSystemWorkAreaPathTemplate(context);
    }

    // Looks the user up in the user registry instead of going through the service proxy
    @Override
    public CmUser getUser(ClientSessionContext context, String userName) throws ServerCommunicationException, BusinessLogicException {
        // Only CcmSecurityException is caught. Any runtime exception from the registry passes
        // through unwrapped.
        try {
            // Unlike every other method here, this one does not consult the service proxy. The
            // user comes from the registry tied to this session context, so a proxy that resolves
            // users differently is never asked.
            return CmUserRegistry.forContext(context).getUser(userName);
        } catch (CcmSecurityException e) {
            // A CcmSecurityException is wrapped with a null message and the original as its cause,
            // so callers see only BusinessLogicException and must read getCause() for the security
            // detail.
            throw new BusinessLogicException(null, e);
        }
    }

    @Override
    public List<String> getValidPlatformsForTasks(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getValidPlatformsForTasks(context);
    }

    @Override
    public List<String> getValidPrioritiesForTasks(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getValidPrioritiesForTasks(context);
    }

    @Override
    public List<String> getValidResolversForTasks(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getValidResolversForTasks(context);
    }

    @Override
    public List<String> getValidSubsystemsForTasks(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getValidSubsystemsForTasks(context);
    }

    @Override
    public List<String> getValidTypes(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getValidTypes(context);
    }

    @Override
    public String getVersionDelimiter(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getVersionDelimiter(context);
    }

    @Override
    public String getWorkAreaPathTemplate(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getWorkAreaPathTemplate(context);
    }

    @Override
    public boolean isDeepConflictDetection(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.isDeepConflictDetection(context);
    }

    @Override
    public boolean isDeepConflictDetectionDefault(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        // This is asked of the proxy separately from isDeepConflictDetection; this class does not
        // derive one value from the other.
        return serviceProxy.isDeepConflictDetectionDefault(context);
    }

    @Override
    public void setDeepConflictDetection(ClientSessionContext context, boolean enabled) throws BusinessLogicException, ServerCommunicationException {
        // The setting is not cached here, so the next isDeepConflictDetection call reflects
        // whatever the proxy then reports.
        serviceProxy.setDeepConflictDetection(context, enabled);
    }

    @Override
    public void setDefaultSubDirTemplate(ClientSessionContext context, String template) throws BusinessLogicException, ServerCommunicationException {
        // The template is forwarded unchecked, so null or empty values are left for the proxy to
        // accept or reject.
        serviceProxy.setDefaultSubDirTemplate(context, template);
    }

    @Override
    public void setWorkAreaPathTemplate(ClientSessionContext context, String template) throws BusinessLogicException, ServerCommunicationException {
        // Nothing is kept locally, so a later getWorkAreaPathTemplate call is answered by the
        // proxy.
        serviceProxy.setWorkAreaPathTemplate(context, template);
    }

    @Override
    public String getMigrateRules(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getMigrateRules(context);
    }

    @Override
    public String getInitials(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getInitials(context);
    }

    @Override
    public void setInitials(ClientSessionContext context, String initials) throws BusinessLogicException, ServerCommunicationException {
        // The initials are not stored here, and getInitials always asks the proxy again.
        serviceProxy.setInitials(context, initials);
    }

    @Override
    public UpdateParallelCheck getUpdateParallelCheck(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getUpdateParallelCheck(context);
    }

    @Override
    public void setUpdateParallelCheck(ClientSessionContext context, UpdateParallelCheck check) throws BusinessLogicException, ServerCommunicationException {
        // The check value is passed through unchanged and this class holds no copy, so
        // getUpdateParallelCheck reads it back from the proxy.
        serviceProxy.setUpdateParallelCheck(context, check);
    }

    @Override
    public ReleasesAndComponents getActiveReleasesAndAllComponents(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.getActiveReleasesAndAllComponents(context);
    }

    @Override
    public String getCanonicalDatabasePath(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        // This is forwarded just like getPath, so any difference between the two paths comes only
        // from the proxy.
        return serviceProxy.getCanonicalDatabasePath(context);
    }

}
