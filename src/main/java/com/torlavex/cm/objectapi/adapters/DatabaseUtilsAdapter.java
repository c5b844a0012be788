/*
 * Supplies a body for each operation of the DatabaseUtils contract, and each body's only statement
 * throws UnsupportedOperationException. The class holds no fields, and no method reads its
 * arguments or calls another, so no state is shared and no call order matters. A setter stores
 * nothing, so its matching getter can never hand back the value it was given. Some bodies pass a
 * detail message and others pass none. Several methods declare no checked exceptions at all, so
 * their callers need no catch block.
 */
package com.torlavex.cm.objectapi.adapters;

import com.torlavex.cm.crapi.ChangeCLMServerRenameCmd;
import com.torlavex.cm.objectapi.helper.CrToolConfiguration;
import java.util.Map;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.database.DatabaseUtils;
import com.torlavex.cm.objectapi.helper.CustomAttribute;

import java.util.Collection;
import java.util.List;

@Version( "%full_filespec: DatabaseUtilsAdapter.java,BJ#16:java:UJ#1 %" )
public class DatabaseUtilsAdapter implements DatabaseUtils {


    /**
     * No session lookup happens, so the context can be null and the outcome is still the same
     * exception.
     */
    @Override
    public String getAdminUsername( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    /**
     * usernameIn is never trimmed or matched, so a blank, unknown or null name ends in the
     * exception rather than in a null user.
     */
    @Override
    public CmUser getUser( ClientSessionContext context,
        String usernameIn ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    /**
     * No list is returned, not even an empty one, so a caller cannot mistake this for a type that
     * has no custom attributes.
     */
    @Override
    public List<CustomAttribute> getCustomAttributesForType(
        ClientSessionContext context,
        String typeName ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    @Override
    public String getName( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    @Override
    public List<String> getValidTypes( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    /**
     * Neither this path getter nor getEnginePath below touches the file system or a server; both
     * fail before any I/O.
     */
    @Override
    public String getPath( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    @Override
    public String getEnginePath( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    /**
     * The typeName collection is not iterated, so its size, order and any duplicates have no
     * effect on the outcome.
     */
    @Override
    public CmObject getModel( ClientSessionContext context,
        Collection<String> typeName ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    /**
     * setVersionDelimiter keeps nothing, so this getter cannot return a delimiter set earlier in
     * the session.
     */
    @Override
    public String getVersionDelimiter( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    /**
     * The active, inactive and all-release getters do not build on one another here; none derives
     * its list from another, and each throws on its own.
     */
    @Override
    public List<String> getActiveReleases( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    @Override
    public List<String> getInactiveReleases( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    @Override
    public List<String> getAllReleases( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    @Override
    public List<String> getValidPlatformsForTasks(
        ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    /**
     * The purpose string is never compared to anything, so valid, empty and null purposes are
     * treated alike.
     */
    @Override
    public List<String> getReleasesForPurpose( ClientSessionContext context,
        String purpose ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    /**
     * Like the purpose variant above, the state argument is never read.
     */
    @Override
    public List<String> getReleasesForPurposeState(
        ClientSessionContext context,
        String state ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    /**
     * The priority, subsystem and resolver getters for tasks return no lists, so a caller cannot
     * fill a choice list from them.
     */
    @Override
    public List<String> getValidPrioritiesForTasks(
        ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    @Override
    public List<String> getValidSubsystemsForTasks(
        ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    @Override
    public List<String> getValidResolversForTasks(
        ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    /**
     * No address is formed or resolved; the exception comes before any network activity.
     */
    @Override
    public String getObjectRegistrarAddress( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    @Override
    public List<String> getSystemFileFilters( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    /**
     * No character set is returned, so a caller cannot use an empty string here to mean "no
     * restrictions".
     */
    @Override
    public String getRestrictedCharacters( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    /**
     * This method and the next few list their checked exceptions in the reverse order of the
     * getters above; the order in a throws clause has no effect in Java.
     */
    @Override
    public List<String> getRequiredAttributesForType(
        ClientSessionContext context, String typeName ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    /**
     * The task and versioned-object attribute getters do not reuse getCustomAttributesForType;
     * each throws on its own.
     */
    @Override
    public List<CustomAttribute> getCustomAttributesForTasks(
        ClientSessionContext context ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    @Override
    public List<CustomAttribute> getCustomAttributesForVersionedObjects(
        ClientSessionContext context ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    /**
     * The template is neither validated nor kept, so getWorkAreaPathTemplate cannot return it
     * afterwards; both calls throw.
     */
    @Override
    public void setWorkAreaPathTemplate( ClientSessionContext context,
        String workspaceTemplate ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    @Override
    public String getWorkAreaPathTemplate( ClientSessionContext context ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    /**
     * The system-level template getter does not fall back to the per-user getter above; it throws
     * directly.
     */
    @Override
    public String getSystemWorkAreaPathTemplate( ClientSessionContext context ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    /**
     * As with the work area template, the subdirectory template passed in is dropped, so the two
     * getters that follow cannot see it.
     */
    @Override
    public void setDefaultSubDirTemplate( ClientSessionContext context,
        String defaultSubdirTemplate ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    @Override
    public String getDefaultSubDirTemplate( ClientSessionContext context ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    @Override
    public String getSystemDefaultSubDirTemplate(
        ClientSessionContext context ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    @Override
    public String getHelpUrl( ClientSessionContext context ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    /**
     * Neither command nor arguments is parsed or run, so nothing is executed before the exception.
     */
    @Override
    public String executeCommand( ClientSessionContext context,
        String command,
        String arguments ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    @Override
    public String getProductVersion( ClientSessionContext context ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    /**
     * The flag is dropped, so isDeepConflictDetection cannot reflect it afterwards.
     */
    @Override
    public void setDeepConflictDetection( ClientSessionContext context,
        boolean deepConflictDetection ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    @Override
    public boolean isDeepConflictDetection( ClientSessionContext context ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    /**
     * A primitive boolean return leaves no null case for "unknown default"; the method throws
     * rather than answering false.
     */
    @Override
    public boolean isDeepConflictDetectionDefault(
        ClientSessionContext context ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    /**
     * Unlike most methods above, this one passes a detail message to the exception.
     */
    @Override
    public String getMigrateRules( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException( "DatabaseUtilsAdapter.getMigrateRules not yet implemented" );
    }


    @Override
    public String getInitials( ClientSessionContext context ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    /**
     * The initials are not stored, so getInitials above can never return them.
     */
    @Override
    public void setInitials( ClientSessionContext context, String initials ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    @Override
    public UpdateParallelCheck getUpdateParallelCheck(
        ClientSessionContext context ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    /**
     * The UpdateParallelCheck argument is dropped, so getUpdateParallelCheck cannot return it
     * afterwards.
     */
    @Override
    public void setUpdateParallelCheck( ClientSessionContext context,
        UpdateParallelCheck updateParallelCheck ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    /**
     * No combined result object is built.
     */
    @Override
    public ReleasesAndComponents getActiveReleasesAndAllComponents(
        ClientSessionContext context ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    /**
     * No path normalisation happens, so a caller cannot compare this result with getPath's.
     */
    @Override
    public String getCanonicalDatabasePath( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<String> getValidActiveTypes(ClientSessionContext clientSession) throws ServerCommunicationException,
            BusinessLogicException {
        throw new UnsupportedOperationException();
    }

    /**
     * writable is a boxed Boolean, so null can be passed without an unboxing error, since nothing
     * reads it before the throw.
     */
    @Override
    public void setWorkAreaProductsWritable(ClientSessionContext clientSession, Boolean writable)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    /**
     * The return type is Boolean rather than boolean, but no value, not even null, comes back from
     * this body.
     */
    @Override
    public Boolean   getWorkAreaProductsWritable(ClientSessionContext clientSession)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<String> getValidPlatformsForObjects(ClientSessionContext clientSession)
            throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException();
    }

    /**
     * No map is built, so a caller gets no per-ProductSubsystem versions, not even an empty map.
     */
    @Override
    public Map<ProductSubsystem, String> getProductVersionExpanded(ClientSessionContext clientSession)
            throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException();
    }

   /**
    * The new delimiter is neither checked nor kept, so getVersionDelimiter cannot return it
    * afterwards.
    */
   @Override
    public void setVersionDelimiter(ClientSessionContext clientSession, String newValue)
            throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DatabaseUtilsAdapter.setVersionDelimiter not yet implemented");
    }

    /**
     * The message is unused, and no mode flag is kept, so the enter, exit and reset calls that
     * follow have no order to enforce; calling exit before enter fails the same way.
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

    /**
     * The reset fails as well, so it cannot be used to recover after a failed exit.
     */
    @Override
    public void resetSingleSessionMode(ClientSessionContext clientSession)
            throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException("DatabaseUtilsAdapter.resetSingleSessionMode not yet implemented");
    }

    @Override
    public String getWasteBasketPath(ClientSessionContext clientSessionContext)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException("DatabaseUtils.getWasteBasketPath not yet implemented");
    }

    /**
     * The path is not stored, so getWasteBasketPath above cannot return it afterwards.
     */
    @Override
    public void setWasteBasketPath(ClientSessionContext clientSessionContext, String wasteBasketPath)
        throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException("DatabaseUtils.setWasteBasketPath not yet implemented");
    }

    /**
     * No throws clause is declared, so callers have no checked exception to handle; CS_ID is never
     * read.
     */
    @Override
    public CacheServerSettings getCacheServerSettings(ClientSessionContext clientSessionContext, String CS_ID) {
        throw new UnsupportedOperationException("DatabaseUtils.getCacheServerSettings not yet implemented");
    }

    /**
     * oldServer, newServer and hosts are all unread, so equal names or an empty host list get no
     * special case, and no command object is returned.
     */
    @Override
    public ChangeCLMServerRenameCmd getChangeCLMServerRenameCmd(ClientSessionContext clientSessionContext, String oldServer,
                                                                String newServer, Collection<String> hosts) {
        throw new UnsupportedOperationException("DatabaseUtils.getChangeCLMServerRenameCmd not yet implemented");
    }

    /**
     * The paths collection is not iterated and no checksum is computed, so no entry comes back for
     * any path, duplicate or not.
     */
    @Override
    public Map<String, Long> getChecksum(ClientSessionContext clientSession, Collection<String> paths) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DatabaseUtils.getChecksum not yet implemented");
    }

    /**
     * Like getCacheServerSettings, this declares no checked exceptions, so only the unchecked one
     * can reach the caller.
     */
    @Override
    public String getDatabaseIdentifier(ClientSessionContext clientSessionContext) {
        throw new UnsupportedOperationException("DatabaseUtils.getDatabaseIdentifier not yet implemented");
    }

    /**
     * changeToolName is never compared to anything, so no tool is reported as enabled or disabled.
     */
    @Override
    public boolean isChangeToolIntegrationEnabled(ClientSessionContext clientSessionContext, String changeToolName) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DatabaseUtils.isChangeToolIntegrated not yet implemented");
    }

    /**
     * Neither this method nor getRtcAllowedWITypesToLink below returns a list, so a caller cannot
     * read an empty result as "nothing may be linked".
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

    @Override
    public boolean isUseCheckSumDuringSync(ClientSessionContext clientSession) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException("DatabaseUtils.isUseCheckSumDuringSync not yet implemented");
    }

    /**
     * The flag is not kept, so isUseCheckSumDuringSync above cannot reflect it.
     */
    @Override
    public void setUseCheckSumDuringSync(ClientSessionContext clientSession, boolean newValue) throws BusinessLogicException, ServerCommunicationException {
        throw new UnsupportedOperationException("DatabaseUtils.setUseCheckSumDuringSync not yet implemented");
    }

    /**
     * This is the only method in the class without a session parameter, yet it fails the same way
     * as the rest.
     */
    @Override
    public String getServerHostAliasName() throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DatabaseUtils.getServerAliasName not yet implemented");
    }

    @Override
    public String getDatabaseDefaultChangeTool(ClientSessionContext clientContext) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DatabaseUtils.getDatabaseDefaultChangeTool not yet implemented");
    }

    /**
     * The tool name is not looked up, so no display name falls back to the raw name.
     */
    @Override
    public String getChangeToolDisplayName(ClientSessionContext clientContext, String changeToolName) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DatabaseUtils.getChangeToolDisplayName not yet implemented");
    }

    @Override
    public CrToolConfiguration getCrToolConfiguration(ClientSessionContext clientContext) throws ServerCommunicationException, BusinessLogicException {
        throw new UnsupportedOperationException("DatabaseUtils.getCrToolConfiguration not yet implemented");
    }

    /**
     * The class holds no cached configuration, and this call throws rather than doing nothing, so
     * callers cannot invoke it unconditionally.
     */
    @Override
    public void clearCachedCrToolConfiguration(ClientSessionContext clientContext) {
        throw new UnsupportedOperationException("DatabaseUtils.clearCachedCrToolConfiguration not yet implemented");
    }
}
