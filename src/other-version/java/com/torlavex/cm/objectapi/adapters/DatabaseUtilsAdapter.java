/*
 * Implements the DatabaseUtils interface by throwing UnsupportedOperationException from every
 * method, whatever arguments are passed, so any caller reaching this class gets an unchecked
 * exception instead of a value or a side effect. The class declares no fields and keeps no state,
 * so its setters change nothing and no order of calls matters. The only difference between methods
 * is whether the exception carries a message text, which decides whether getMessage() on the
 * caught exception returns null.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeCLMServerRenameCmd;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.database.DatabaseUtils;
import com.torlavex.cm.objectapi.helper.CrToolConfiguration;
import com.torlavex.cm.objectapi.helper.CustomAttribute;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * No constructor or field is declared, so instances come from the implicit default constructor and
 * hold no data between calls.
 */
@Version("%full_filespec: DatabaseUtilsAdapter.java,J#30:java:UJ#1 %")
public class DatabaseUtilsAdapter implements DatabaseUtils {

    /**
     * Neither argument is read, so even a null clientSession reaches the throw and callers see
     * UnsupportedOperationException rather than a NullPointerException.
     */
    @Override
    public String getAdminUsername(ClientSessionContext clientSession) throws ServerCommunicationException,
            BusinessLogicException {
        // Thrown with the no-argument constructor, so getMessage() on the caught exception returns
        // null.
        throw new UnsupportedOperationException();
    }

    /**
     * userName is never looked up or checked, so null, empty and unknown names all end in the same
     * exception and no null CmUser is ever returned.
     */
    @Override
    public CmUser getUser(ClientSessionContext clientSession, String userName) throws ServerCommunicationException,
            BusinessLogicException {
        throw new UnsupportedOperationException();
    }

    /**
     * The declared ServerCommunicationException and BusinessLogicException are never raised here,
     * and a catch block for only those two types will not catch this failure, because
     * UnsupportedOperationException is a RuntimeException.
     */
    @Override
    public List<CustomAttribute> getCustomAttributesForType(ClientSessionContext clientSessionContext, String type)
            throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getName(ClientSessionContext clientSession) throws ServerCommunicationException,
            BusinessLogicException {
        throw new UnsupportedOperationException();
    }

    /**
     * No list is built, not even an empty one, so callers that treat an empty List as "no types"
     * must handle the exception instead.
     */
    @Override
    public List<String> getValidTypes(ClientSessionContext clientSession) throws ServerCommunicationException,
            BusinessLogicException {
        throw new UnsupportedOperationException();
    }

    /**
     * Fails the same way as getValidTypes, so neither the full nor the active type list is
     * available through this class.
     */
    @Override
    public List<String> getValidActiveTypes(ClientSessionContext clientSession) throws ServerCommunicationException,
            BusinessLogicException {
        throw new UnsupportedOperationException();
    }

    /**
     * Both path getters, this one and getEnginePath, throw before producing a string, so code
     * deriving file locations from them gets no fallback value here.
     */
    @Override
    public String getPath(ClientSessionContext clientSession) throws ServerCommunicationException,
            BusinessLogicException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getEnginePath(ClientSessionContext clientSession) throws ServerCommunicationException,
            BusinessLogicException {
        throw new UnsupportedOperationException();
    }

    /**
     * The attrs collection is never iterated, so its size and contents do not change the outcome
     * and no CmObject is returned.
     */
    @Override
    public CmObject getModel(ClientSessionContext clientSession, Collection<String> attrs)
            throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getVersionDelimiter(ClientSessionContext clientSession) throws ServerCommunicationException,
            BusinessLogicException {
        throw new UnsupportedOperationException();
    }

    /**
     * getActiveReleases, getInactiveReleases and getAllReleases all throw, so the full release
     * list cannot be rebuilt here by joining the other two.
     */
    @Override
    public List<String> getActiveReleases(ClientSessionContext clientSession) throws ServerCommunicationException,
            BusinessLogicException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<String> getInactiveReleases(ClientSessionContext clientSession) throws ServerCommunicationException,
            BusinessLogicException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<String> getAllReleases(ClientSessionContext clientSession) throws ServerCommunicationException,
            BusinessLogicException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<String> getValidPlatformsForTasks(ClientSessionContext clientSession) throws ServerCommunicationException,
            BusinessLogicException {
        throw new UnsupportedOperationException();
    }

    /**
     * The purpose string is ignored, so a purpose with matching releases fails exactly like one
     * with none.
     */
    @Override
    public List<String> getReleasesForPurpose(ClientSessionContext clientSession, String purpose)
            throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException();
    }

    /**
     * Takes the same single purpose argument as getReleasesForPurpose and likewise never reads it.
     */
    @Override
    public List<String> getReleasesForPurposeState(ClientSessionContext clientSession, String purpose)
            throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<String> getValidPrioritiesForTasks(ClientSessionContext clientSession) throws ServerCommunicationException,
            BusinessLogicException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<String> getValidSubsystemsForTasks(ClientSessionContext clientSession) throws ServerCommunicationException,
            BusinessLogicException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<String> getValidResolversForTasks(ClientSessionContext clientSession) throws ServerCommunicationException,
            BusinessLogicException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getObjectRegistrarAddress(ClientSessionContext clientSession) throws ServerCommunicationException,
            BusinessLogicException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getRestrictedCharacters(ClientSessionContext clientSession) throws ServerCommunicationException,
            BusinessLogicException {
        throw new UnsupportedOperationException();
    }

    /**
     * longName is never examined, so no required-attribute list exists for any type name.
     */
    @Override
    public List<String> getRequiredAttributesForType(ClientSessionContext clientSession, String longName)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * This method and getCustomAttributesForVersionedObjects below both throw, as does
     * getCustomAttributesForType above, so no CustomAttribute list can be obtained through this
     * class.
     */
    @Override
    public List<CustomAttribute> getCustomAttributesForTasks(ClientSessionContext clientSessionContext)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<CustomAttribute> getCustomAttributesForVersionedObjects(ClientSessionContext clientSessionContext)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * The template string is neither parsed nor stored; with no field to hold it,
     * getWorkAreaPathTemplate cannot return it later either.
     */
    @Override
    public void setWorkAreaPathTemplate(ClientSessionContext clientSession, String templateString)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();

    }

    @Override
    public String getWorkAreaPathTemplate(ClientSessionContext clientSession)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * A null Boolean is accepted by the signature but never unboxed, so it fails with
     * UnsupportedOperationException rather than a NullPointerException.
     */
    @Override
    public void setWorkAreaProductsWritable(ClientSessionContext clientSession, Boolean writable)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Declared to return a boxed Boolean, yet no path returns null, true or false.
     */
    @Override
    public Boolean   getWorkAreaProductsWritable(ClientSessionContext clientSession)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override 
    public String  getSystemWorkAreaPathTemplate(ClientSessionContext clientSession)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * setDefaultSubDirTemplate, getDefaultSubDirTemplate and getSystemDefaultSubDirTemplate all
     * throw, so a stored template cannot be compared with the system default through this class.
     */
    @Override 
    public void setDefaultSubDirTemplate(ClientSessionContext clientSession, String templateString) 
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override 
    public String getDefaultSubDirTemplate(ClientSessionContext clientSession) 
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override 
    public String getSystemDefaultSubDirTemplate(ClientSessionContext clientSession) 
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getHelpUrl(ClientSessionContext clientSession) throws BusinessLogicException,
            ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Neither commandName nor commandArgs is run or checked; every command string, including an
     * empty one, ends in the exception before anything is executed.
     */
    @Override
    public String executeCommand(ClientSessionContext clientSession, String commandName, String commandArgs)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getProductVersion(ClientSessionContext clientSession) throws BusinessLogicException,
            ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * setDeepConflictDetection, isDeepConflictDetection and isDeepConflictDetectionDefault all
     * throw, so the enable flag is discarded and the current setting cannot be compared with its
     * default.
     */
    @Override
    public void setDeepConflictDetection(ClientSessionContext clientSession, boolean enable)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isDeepConflictDetection(ClientSessionContext clientSession) throws BusinessLogicException,
            ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isDeepConflictDetectionDefault(ClientSessionContext clientSession) throws BusinessLogicException,
            ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * One of the few methods before setVersionDelimiter that passes a message text, so its caught
     * exception has a non-null getMessage().
     */
    @Override
    public String getMigrateRules(ClientSessionContext clientSession) throws ServerCommunicationException,
            BusinessLogicException {
        throw new UnsupportedOperationException("DatabaseUtilsAdapter.getMigrateRules not yet implemented");
    }

    /**
     * getInitials and setInitials both throw, so a value passed to setInitials is discarded and
     * can never be read back.
     */
    @Override
    public String getInitials(ClientSessionContext clientSession) throws BusinessLogicException,
            ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setInitials(ClientSessionContext clientSession, String initials) throws BusinessLogicException,
            ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * getUpdateParallelCheck and setUpdateParallelCheck both throw; check may be null or any
     * UpdateParallelCheck value, since it is never read.
     */
    @Override
    public UpdateParallelCheck getUpdateParallelCheck(ClientSessionContext clientSession)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setUpdateParallelCheck(ClientSessionContext clientSession, UpdateParallelCheck check)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * No ReleasesAndComponents object is built, so neither the active releases nor the components
     * can be read from this call.
     */
    @Override
    public ReleasesAndComponents getActiveReleasesAndAllComponents(ClientSessionContext clientSession) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getCanonicalDatabasePath(ClientSessionContext clientSession) throws ServerCommunicationException,
            BusinessLogicException {
        throw new UnsupportedOperationException();
    }

    /**
     * Like getValidPlatformsForTasks above, no platform list is produced, for objects or for
     * tasks.
     */
    @Override
    public List<String> getValidPlatformsForObjects(ClientSessionContext clientSession)
            throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException();
    }

    /**
     * No map entry is created for any ProductSubsystem; the call fails before any lookup, and
     * getProductVersion above fails the same way.
     */
    @Override
    public Map<ProductSubsystem, String> getProductVersionExpanded(ClientSessionContext clientSession)
            throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException();
    }

   /**
    * Pairs with getVersionDelimiter above, which also throws, so no delimiter can be stored or
    * read back; from this method to the end, each throw passes a message text, so getMessage() is
    * non-null.
    */
   @Override
    public void setVersionDelimiter(ClientSessionContext clientSession, String newValue)
            throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DatabaseUtilsAdapter.setVersionDelimiter not yet implemented");
    }

    /**
     * enterSingleSessionMode, exitSingleSessionMode and resetSingleSessionMode all throw, so no
     * mode is ever entered, exit and reset have nothing to undo, and the message argument is never
     * used.
     */
    @Override
    public void enterSingleSessionMode(ClientSessionContext clientSession, String message)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException("DatabaseUtilsAdapter.enterSingleSessionMode not yet implemented");
    }

    @Override
    public void exitSingleSessionMode(ClientSessionContext clientSession)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException("DatabaseUtilsAdapter.exitSingleSessionMode not yet implemented");
    }

    @Override
    public void resetSingleSessionMode(ClientSessionContext clientSession)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException("DatabaseUtilsAdapter.resetSingleSessionMode not yet implemented");
    }

    /**
     * getWasteBasketPath and setWasteBasketPath both throw, so a path given to the setter is
     * neither validated nor kept.
     */
    @Override
    public String getWasteBasketPath(ClientSessionContext clientSessionContext)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException("DatabaseUtils.getWasteBasketPath not yet implemented");
    }

    @Override
    public void setWasteBasketPath(ClientSessionContext clientSessionContext, String wasteBasketPath)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException("DatabaseUtils.setWasteBasketPath not yet implemented");
    }

    /**
     * Declares no checked exceptions, unlike most methods here, which compiles because
     * UnsupportedOperationException is unchecked; CS_ID is never read.
     */
    @Override
    public CacheServerSettings getCacheServerSettings(ClientSessionContext clientSessionContext, String CS_ID) {
        throw new UnsupportedOperationException("DatabaseUtils.getCacheServerSettings not yet implemented");
    }


    /**
     * oldServer, newServer and hosts are all ignored, so no ChangeCLMServerRenameCmd is created,
     * even for an empty hosts collection.
     */
    @Override
    public ChangeCLMServerRenameCmd getChangeCLMServerRenameCmd(ClientSessionContext clientSessionContext, String oldServer,
                                                                String newServer, Collection<String> hosts) {
        throw new UnsupportedOperationException("DatabaseUtils.getChangeCLMServerRenameCmd not yet implemented");
    }

    /**
     * No path in the collection is read or checksummed; an empty collection fails the same way as
     * a full one.
     */
    @Override
    public Map<String, Long> getChecksum(ClientSessionContext clientSession, Collection<String> paths) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DatabaseUtils.getChecksum not yet implemented");
    }

    /**
     * Declares no checked exceptions, so callers only need to handle the unchecked
     * UnsupportedOperationException.
     */
    @Override
    public String getDatabaseIdentifier(ClientSessionContext clientSessionContext) {
        throw new UnsupportedOperationException("DatabaseUtils.getDatabaseIdentifier not yet implemented");
    }

    /**
     * changeToolName is never compared with any configured tool, so no name yields true or false.
     */
    @Override
    public boolean isChangeToolIntegrationEnabled(ClientSessionContext clientSessionContext, String changeToolName) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DatabaseUtils.isChangeToolIntegrated not yet implemented");
    }

    /**
     * getRtcAllowedWIStatesToLink and getRtcAllowedWITypesToLink both throw, so neither allowed
     * states nor allowed types can be listed.
     */
    @Override
    public List<String> getRtcAllowedWIStatesToLink(ClientSessionContext clientSessionContext)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException("DatabaseUtils.getRtcAllowedWIStatesToLink not yet implemented");
    }

    @Override
    public List<String> getRtcAllowedWITypesToLink(ClientSessionContext clientSessionContext)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException("DatabaseUtils.getRtcAllowedWITypesToLink not yet implemented");
    }

    /**
     * isUseCheckSumDuringSync and setUseCheckSumDuringSync both throw, so the flag passed to the
     * setter is discarded.
     */
    @Override
    public boolean isUseCheckSumDuringSync(ClientSessionContext clientSession) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException("DatabaseUtils.isUseCheckSumDuringSync not yet implemented");
    }

    @Override
    public void setUseCheckSumDuringSync(ClientSessionContext clientSession, boolean newValue) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException("DatabaseUtils.setUseCheckSumDuringSync not yet implemented");
    }

    /**
     * The only method here without a session argument; it still declares checked exceptions that
     * it never throws.
     */
    @Override
    public String getServerHostAliasName() throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DatabaseUtils.getServerAliasName not yet implemented");
    }

    /**
     * getDatabaseDefaultChangeTool, getChangeToolDisplayName and getCrToolConfiguration all throw,
     * so no change tool name, display name or configuration is available through this class.
     */
    @Override
    public String getDatabaseDefaultChangeTool(ClientSessionContext clientContext) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DatabaseUtils.getDatabaseDefaultChangeTool not yet implemented");
    }

    @Override
    public String getChangeToolDisplayName(ClientSessionContext clientContext, String changeToolName) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DatabaseUtils.getChangeToolDisplayName not yet implemented");
    }

    @Override
    public CrToolConfiguration getCrToolConfiguration(ClientSessionContext clientContext) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DatabaseUtils.getCrToolConfiguration not yet implemented");
    }

    /**
     * There is no cache field in this class, so nothing is cleared; the call throws like
     * getCrToolConfiguration above and declares no checked exceptions.
     */
    @Override
    public void clearCachedCrToolConfiguration(ClientSessionContext clientContext) {
        throw new UnsupportedOperationException("DatabaseUtils.clearCachedCrToolConfiguration not yet implemented");
    }
}
