package com.torlavex.cm.objectapi.adapters;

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

/**
 * Base implementation of DatabaseUtils in which every method throws UnsupportedOperationException
 * before reading its arguments. The class holds no fields, so the throw never depends on earlier
 * calls or on which instance is used. Subclasses override just the methods they need.
 */
@Version( "%full_filespec: DatabaseUtilsAdapter.java,BJ#16:java:UJ#1 %" )
public class DatabaseUtilsAdapter implements DatabaseUtils {


    @Override
    public String getAdminUsername( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        // A failed call returns nothing. Callers get neither a null nor an empty string as a
        // default.
        throw new UnsupportedOperationException();
    }


    @Override
    public CmUser getUser( ClientSessionContext context,
        String usernameIn ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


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


    /**
     * List getters never return an empty list here. An empty result can only come from an
     * override, so callers should not treat an empty list as "not supported".
     */
    @Override
    public List<String> getValidTypes( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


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


    @Override
    public CmObject getModel( ClientSessionContext context,
        Collection<String> typeName ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    @Override
    public String getVersionDelimiter( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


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


    @Override
    public List<String> getReleasesForPurpose( ClientSessionContext context,
        String purpose ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    @Override
    public List<String> getReleasesForPurposeState(
        ClientSessionContext context,
        String state ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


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


    @Override
    public String getRestrictedCharacters( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }


    /**
     * From here on the throws clauses list BusinessLogicException first. Order in a throws clause
     * has no effect on callers or overrides.
     */
    @Override
    public List<String> getRequiredAttributesForType(
        ClientSessionContext context, String typeName ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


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
     * The setters store nothing and the matching getters also throw. A caller that catches the
     * exception and carries on sees no change and cannot read a value back.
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


    @Override
    public String getSystemWorkAreaPathTemplate( ClientSessionContext context ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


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
     * The command and arguments are never passed on, so no command runs before the exception.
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
     * Both setting and reading the flag throw. No boolean default such as false ever reaches the
     * caller.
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


    @Override
    public boolean isDeepConflictDetectionDefault(
        ClientSessionContext context ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    @Override
    public String getMigrateRules( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        // Only this method in the class throws with a message, naming class and method. All others
        // leave the message null.
        throw new UnsupportedOperationException( "DatabaseUtilsAdapter.getMigrateRules not yet implemented" );
    }


    @Override
    public String getInitials( ClientSessionContext context ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    @Override
    public void setInitials( ClientSessionContext context, String initials ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    /**
     * Neither UpdateParallelCheck nor ReleasesAndComponents is imported, so each must be a member
     * type of DatabaseUtils or live in this package. Moving this class to another package keeps it
     * compiling only in the first case.
     */
    @Override
    public UpdateParallelCheck getUpdateParallelCheck(
        ClientSessionContext context ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    @Override
    public void setUpdateParallelCheck( ClientSessionContext context,
        UpdateParallelCheck updateParallelCheck ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    @Override
    public ReleasesAndComponents getActiveReleasesAndAllComponents(
        ClientSessionContext context ) throws
        BusinessLogicException,
        ServerCommunicationException {
        throw new UnsupportedOperationException();
    }


    @Override
    public String getCanonicalDatabasePath( ClientSessionContext context ) throws
        ServerCommunicationException,
        BusinessLogicException {
        throw new UnsupportedOperationException();
    }



}
