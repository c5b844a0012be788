package com.torlavex.cm.objectapi.database;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.crapi.ChangeCLMServerRenameCmd;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmPropertyException;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.helper.CrToolConfiguration;
import com.torlavex.cm.objectapi.helper.CustomAttribute;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * This class contains helpful methods to get informaion contained in the {@link Database} object of
 * the current database
 *
 */
@Version ("%full_filespec: DatabaseUtils.java,76:java:J#1 %")
public interface DatabaseUtils {

    // Each constant carries the lower-case string used for the update parallel check setting, and
    // toString returns that string rather than the constant name. For example, ALL_VERSIONS prints
    // as "all_versions".
    public static enum UpdateParallelCheck {
        CANDIDATES ("candidates"),
        NONE ("none"),
        ALL_VERSIONS ("all_versions");

        /**
         * This field is set only by the constructor and has no setter, so each constant's string
         * is fixed for the life of the enum. convertToUpdateParallelCheck depends on it.
         */
        private final String parallelCheck;

        UpdateParallelCheck (String parallelCheck) {
            this.parallelCheck = parallelCheck;
        }

        /**
         * toString is overridden, so toString and name() differ for every constant. Calling
         * valueOf on toString's result throws IllegalArgumentException, because "candidates" is
         * not a constant name. Use convertToUpdateParallelCheck for the reverse mapping.
         */
        public String toString () {
            return parallelCheck;
        }

        /**
         * This is the inverse of toString. It scans all constants and returns the one whose string
         * equals the argument exactly. The match is case sensitive, so "candidates" maps to
         * CANDIDATES but "CANDIDATES" does not match.
         */
        public static UpdateParallelCheck convertToUpdateParallelCheck (String parallelCheck) {
            for (UpdateParallelCheck candidate : values ()) {
                // equals is called on the constant's string, not on the argument, so a null
                // argument causes no NullPointerException here. Null matches nothing and falls
                // through to the throw below.
                if (candidate.toString ().equals (parallelCheck)) {
                    return candidate;
                }
            }
            // An unknown, null or differently cased value ends here. The exception has no message,
            // so callers that need the bad value in an error report must add it themselves.
            throw new IllegalArgumentException ();
        }
    }

    // This is a serializable pair of release names and component names returned by
    // getActiveReleasesAndAllComponents. The constructor keeps the list references it is given,
    // and the getters return those same references. Changes made to a list through a getter are
    // therefore seen by every holder of this instance. Either list may be null, because nothing
    // here checks.
    public static class ReleasesAndComponents implements Serializable {
        /**
         * The explicit serialVersionUID stays 1L when fields change. Adding or removing a field
         * still lets older serialized forms load: a missing field is left null and an unknown one
         * is ignored. Changing a field's type breaks that.
         */
        private static final long serialVersionUID = 1L;

        private List<String> releases;
        private List<String> components;

        public ReleasesAndComponents (List<String> releases, List<String> components) {
            this.releases = releases;
            this.components = components;
        }

        public List<String> getReleases () {
            return releases;
        }

        public List<String> getComponents () {
            return components;
        }
    }

    // Ten constants whose ordinals 0 to 9 are what fromOrdinal maps back from. Reordering,
    // inserting or removing a constant changes which subsystem an existing ordinal names; for
    // example, ordinal 4 is SERVER_BUILD_NUMBER now. New constants belong at the end.
    public static enum ProductSubsystem {
        SERVER_RELEASE,
        CLIENT_RELEASE,
        SERVER_PATCH_LEVEL,
        CLIENT_PATCH_LEVEL,
        SERVER_BUILD_NUMBER,
        CLIENT_BUILD_NUMBER,
        DATABASE_SCHEMA_VERSION,
        DATABASE_VERSION,
        MODEL_INFORMATION,
        DATABASE_INFORMATION;

        /**
         * This maps an ordinal back to its constant, for example fromOrdinal(0) is SERVER_RELEASE
         * and fromOrdinal(9) is DATABASE_INFORMATION. A negative value or 10 and above is
         * rejected. Callers should catch both AssertionError and IllegalArgumentException, since
         * which one is thrown depends on whether assertions are enabled.
         */
        public static ProductSubsystem fromOrdinal (int ordinal) {
            try {
                // values() returns a fresh copy of the constant array on each call. Indexing it
                // cannot disturb the enum, and an out-of-range index throws
                // ArrayIndexOutOfBoundsException, which the catch below handles.
                return values ()[ordinal];
            } catch (IndexOutOfBoundsException ioobe) {
                // With assertions enabled (-ea), this throws an AssertionError carrying the
                // message, and the IllegalArgumentException below is never reached. With
                // assertions disabled, control falls through to it.
                assert (false) : "Invalid ProductSubsystem value";
            }
            // Note: it is logical that we will reach this point if
            // assertions are disabled; it is up to caller to decide.
            throw new IllegalArgumentException ("No ProductSubsystem constant defined");
        }
    }

    // This is a serializable holder for the cache server URL, the disabled flag and the database
    // identifier, returned by getCacheServerSettings. The fields are set only in the constructor
    // and have no setters, so an instance keeps the values it was built with. Null strings are
    // stored as given.
    public static class CacheServerSettings implements Serializable {
        /**
         * Standard <code>serialVersionUID</code> declaration.
         */
        private static final long serialVersionUID = 1L;

        private String cacheServerURL;
        private boolean cacheServerDisabled;
        private String databaseIdentifier;

        /**
         * The arguments are stored without checks. A null URL or identifier is kept and returned
         * unchanged by the getters.
         */
        public CacheServerSettings (String cacheServerURL,
                                    boolean cacheServerDisabled,
                                    String databaseIdentifier) {
            this.cacheServerURL = cacheServerURL;
            this.cacheServerDisabled = cacheServerDisabled;
            this.databaseIdentifier = databaseIdentifier;
        }

        public String getCacheServerURL () {
            return cacheServerURL;
        }

        /**
         * This is a primitive flag, so it defaults to false only when the caller passes false.
         * There is no null or unknown state.
         */
        public boolean isCacheServerDisabled () {
            return cacheServerDisabled;
        }

        public String getDatabaseIdentifier () {
            return databaseIdentifier;
        }
    }

    /**
     *
     * @param sessionContext
     * @return the user name of the administrator of the current database
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    String getAdminUsername (ClientSessionContext sessionContext)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     *
     * @param userName the name of a user as represented by an {@link Environment} name
     * @param sessionContext
     * @return a {@link CmUser} object for the corresponding user or null if the user doesn't exist
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    CmUser getUser (ClientSessionContext sessionContext, String userName)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     *
     * @param typeName the name of a persitent type
     * @param sessionContext
     * @return a list of all {@link Attribute} objects on the given type that have been marked with {@link MetaAttribute#CUSTOM}
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<CustomAttribute> getCustomAttributesForType (ClientSessionContext sessionContext, String typeName)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     *
     * @param sessionContext
     * @return the name of the current database
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    String getName (ClientSessionContext sessionContext)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     *
     * @param sessionContext
     * @return a list of all valid types in the current database
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<String> getValidTypes (ClientSessionContext sessionContext)
            throws ServerCommunicationException, BusinessLogicException;

    // Like every method here that declares ServerCommunicationException and
    // BusinessLogicException, this must be handled for both. The first covers failure to reach the
    // server, and the second covers a failure reported by the business logic.
    List<String> getValidActiveTypes (ClientSessionContext sessionContext)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     *
     * @param sessionContext
     * @return the path to the directory on the local machine where the {@link Database} object is persisted
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    String getPath (ClientSessionContext sessionContext)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     *
     * @param sessionContext
     * @return the path to the directory on the local machine that contains the serverengine file
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    String getEnginePath (ClientSessionContext sessionContext)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     *
     * @param names  the names of model objects {@link MetaObject#MODEL_OBJECT}; can specify "*" to include all model objects
     * @param sessionContext
     * @return a {@link CmObject} for the first model object whose name begins with the first element in :names
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    CmObject getModel (ClientSessionContext sessionContext, Collection<String> names)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     *
     * @param sessionContext
     * @return the default delimiter for this database (used by all objects unless overridden)
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    String getVersionDelimiter (ClientSessionContext sessionContext)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     * Set the version delimiter for the current database.
     * @param delimiter
     * @param sessionContext
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void setVersionDelimiter (ClientSessionContext sessionContext, String delimiter)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     *
     * @param sessionContext
     * @return a list of all active releases
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<String> getActiveReleases (ClientSessionContext sessionContext)
            throws ServerCommunicationException, BusinessLogicException;

    List<String> getInactiveReleases (ClientSessionContext sessionContext)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     *
     * @param sessionContext
     * @return a list of all releases
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<String> getAllReleases (ClientSessionContext sessionContext)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     *
     * @param sessionContext
     * @return a list of all values for an {@link Attribute} of type platform
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<String> getValidPlatformsForTasks (ClientSessionContext sessionContext)
            throws ServerCommunicationException, BusinessLogicException;

    List<String> getReleasesForPurpose (ClientSessionContext sessionContext, String fcmPurpose)
            throws ServerCommunicationException, BusinessLogicException;

    List<String> getReleasesForPurposeState (ClientSessionContext sessionContext, String purposeState)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     *
     * @param sessionContext
     * @return a list of all valid values for an {@link Attribute} of type priority
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<String> getValidPrioritiesForTasks (ClientSessionContext sessionContext)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     *
     * @param sessionContext
     * @return a list of all valid values for an {@link Attribute} of type subsystem
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<String> getValidSubsystemsForTasks (ClientSessionContext sessionContext)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     *
     * @param sessionContext
     * @return a list of all valid values for an {@link Attribute} of type resolver
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<String> getValidResolversForTasks (ClientSessionContext sessionContext)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     *
     * @param sessionContext
     * @return the host and port of the host for the object server
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    String getObjectRegistrarAddress (ClientSessionContext sessionContext)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     *
     * @param sessionContext
     * @return the restricted characters in the current database
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    String getRestrictedCharacters (ClientSessionContext sessionContext)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     *
     * @param type the name of a persitent type
     * @param sessionContext
     * @return a list of all required {@link Attribute} objects on the given type
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<String> getRequiredAttributesForType (ClientSessionContext sessionContext, String type)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     *
     * @param sessionContext
     * @return a list of all {@link Attribute} objects marked with {@link MetaAttribute#CUSTOM} on {@link com.torlavex.cm.metadata.type.promotion.base#Task}
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<CustomAttribute> getCustomAttributesForTasks (ClientSessionContext sessionContext)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     *
     * @param sessionContext
     * @return a list of all {@link Attribute} objects marked with {@link MetaAttribute#CUSTOM} on {@link com.torlavex.cm.metadata.type.promotion.base#VersionedObject}
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    List<CustomAttribute> getCustomAttributesForVersionedObjects (ClientSessionContext sessionContext)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     *
     * @param pathTemplate a new path for the work area path template
     * @param sessionContext
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public void setWorkAreaPathTemplate (ClientSessionContext sessionContext,String pathTemplate)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     *
     * @param sessionContext
     * @return the path template used to construct default paths when creating work areas
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public String getWorkAreaPathTemplate (ClientSessionContext sessionContext)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     *
     * @param sessionContext
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public String getSystemWorkAreaPathTemplate (ClientSessionContext sessionContext)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     *
     * @param sessionContext
     * @param subDirTemplate a new sub directory pattern for workarea
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public void setDefaultSubDirTemplate (ClientSessionContext sessionContext,String subDirTemplate)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     *
     * @param sessionContext
     * @return default sub directory pattern for workarea
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public String getDefaultSubDirTemplate (ClientSessionContext sessionContext)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     *
     * @param sessionContext
     * @return the system default subdir template property
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public String getSystemDefaultSubDirTemplate (ClientSessionContext sessionContext)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     *
     * @param sessionContext
     * @param absolutePath the new path to the waste basket
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public void setWasteBasketPath (ClientSessionContext sessionContext, String absolutePath)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     *
     * @param sessionContext
     * @return  the path to the waste basket used in work area maintenance
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public String getWasteBasketPath (ClientSessionContext sessionContext)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     *
     * @param toggle use information in this Boolean to set the appropriate toggle
     * @param sessionContext
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public void setWorkAreaProductsWritable (ClientSessionContext sessionContext,Boolean toggle)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     *
     * @param sessionContext
     * @return a Boolean indication the state of the toggle
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public Boolean getWorkAreaProductsWritable (ClientSessionContext sessionContext)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     *
     * @param sessionContext
     * @return the help uri for CM Synergy release
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public String getHelpUrl (ClientSessionContext sessionContext)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     *
     * @param commandApi
     * @param  commandOptions
     * @param sessionContext
     * @return the result of executing the provided CM Synergy command
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public String executeCommand (ClientSessionContext sessionContext, String commandApi, String commandOptions)
            throws BusinessLogicException, ServerCommunicationException;

    public String getProductVersion (ClientSessionContext sessionContext)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     * Sets the 'deep conflict detection' flag for the current database in the database.
     * @param sessionContext
     * @param enabled if true, enables 'deep conflict detection' for the current database.
     * Otherwise, disables 'deep conflict detection' for this database.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    void setDeepConflictDetection (ClientSessionContext sessionContext, boolean enabled)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     * Returns the 'deep conflict detection' flag for the current database
     * @param sessionContext
     * @return the 'deep conflict detection' flag for the current database
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    boolean isDeepConflictDetection (ClientSessionContext sessionContext)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     * Returns the default 'deep conflict detection' flag for the current database
     * @param sessionContext
     * @return the default 'deep conflict detection' flag for the current database
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    boolean isDeepConflictDetectionDefault (ClientSessionContext sessionContext)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     * Returns a CSV file containing the 'Migrate Rules' for this database.
     * @param sessionContext
     * @return a CSV file containing the 'Migrate Rules' for this database.
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    String getMigrateRules (ClientSessionContext sessionContext)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     * Sets the default 'initials' in CM Synergy Database
     * @param sessionContext
     * @param initials value to be set
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public void setInitials (ClientSessionContext sessionContext, String initials)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     * Returns the default 'initials' if it is set in CM Synergy Database
     * @param sessionContext
     * @return
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public String getInitials (ClientSessionContext sessionContext)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     * Sets the Update parallel check in CM Synergy Database.
     * @param sessionContext
     * @param parallelCheck value to be set
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public void setUpdateParallelCheck (ClientSessionContext sessionContext, UpdateParallelCheck parallelCheck)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     * Returns the Update parallel check  if it is set in CM Synergy Database
     * @param sessionContext
     * @return {@link UpdateParallelCheck} value in the current CM Synergy Database
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public UpdateParallelCheck getUpdateParallelCheck (ClientSessionContext sessionContext)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     * Returns not-retired-only releases and their assoicated components.
     * @param sessionContext
     * @return {@link ReleasesAndComponents} this data is copied a over the API
     *          so modifying the list will not have any effect on the database
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public ReleasesAndComponents getActiveReleasesAndAllComponents (ClientSessionContext sessionContext)
            throws BusinessLogicException, ServerCommunicationException;

    // The argument order for this and the other single-context queries is only the session
    // context. It declares the same two checked exceptions as the other queries, in the reverse
    // order, which has no effect in Java.
    public String getCanonicalDatabasePath (ClientSessionContext sessionContext)
            throws ServerCommunicationException, BusinessLogicException;

    public List<String> getValidPlatformsForObjects (ClientSessionContext sessionContext)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     * Reports the product version, viz. release / patch level / database version
     * Version is reported using the tuple: {{Product, Part}, Vector}
     *  The Product is SERVER or CLIENT, Part is RELEASE or PATCH_LEVEL
     */
    Map<ProductSubsystem, String>
    getProductVersionExpanded (ClientSessionContext sessionContext)
    throws CcmFileException, CcmPropertyException, ServerCommunicationException,
            BusinessLogicException;

    /**
     * Your current session enters single session mode
     * @param user
     * @param sessionContext
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    void enterSingleSessionMode (ClientSessionContext sessionContext, String user)
            throws BusinessLogicException, ServerCommunicationException;

    // This declares the same checked exceptions as enterSingleSessionMode and
    // exitSingleSessionMode, so one try block can cover all three calls.
    void resetSingleSessionMode (ClientSessionContext sessionContext)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     * Exits single session mode. This will also fail if there are other sessions logged in other than your own, or if you are not the
     * session owner (who entered single session mode).
     * @param sessionContext
     * @throws ServerCommunicationException
     * @throws  BusinessLogicException if there are other active sessions
     */
    public void exitSingleSessionMode (ClientSessionContext sessionContext)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     * Returns the settings needed to interact with a cache server for the requested database.
     * @param sessionContext
     * @param databaseName returns cache server settings for this database if it is known to cache server.
     * @return a {@link CacheServerSettings} object containing the settings needed to interact
     * with a cache server for an apparently alias database.  If the databaseName was not recognized then
     * the method returns null.
     */
    public CacheServerSettings getCacheServerSettings (ClientSessionContext sessionContext, String databaseName);

    /**
     * Gets checksums for a collection of files or objects
     * @param objectIdsOrPaths collection of files or objects
     * @return map of <{@link String}, {@link Long}>) structure, where the key is the
     *        object_id or path of a file in the get string,
     *        and the value is the checksum as calculated by CRC32 algorithm used for
     *        update -not_match KEYNAME
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     */
    public Map<String, Long> getChecksum (ClientSessionContext sessionContext, Collection<String> objectIdsOrPaths)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     * This will be used to populate the Alias Database Identifier (databaseName) field which is a
     * legacy compatible name (pre dcm)
     * It is the same as the databaseName except in the case of Distributed databases, then it is the dcm identifier appended with ~<aliasName>
     * @param sessionContext
     * @return the database identifier property
     */
    public String getDatabaseIdentifier (ClientSessionContext sessionContext);

    /**
     * @param oldName
     * @param newName
     * @param remoteDatabases
     * @param sessionContext
     * @return
     */
    ChangeCLMServerRenameCmd
    getChangeCLMServerRenameCmd (ClientSessionContext sessionContext, String oldName, String newName,
                                 Collection<String> remoteDatabases);


    /**
     * Returns whether the new change tool integration setting is enabled
     * @param changeTool
     * @param sessionContext
     * @return
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    boolean isChangeToolIntegrationEnabled (ClientSessionContext sessionContext, String changeTool)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     * Returns the default database change tool
     * @param sessionContext
     * @return
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    String getDatabaseDefaultChangeTool (ClientSessionContext sessionContext)
            throws ServerCommunicationException, BusinessLogicException;

    /**
     * Returns a display name associated with the {@link Tool}
     * @param changeTool
     * @param sessionContext
     * @return
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    String getChangeToolDisplayName (ClientSessionContext sessionContext, String changeTool)
            throws ServerCommunicationException, BusinessLogicException;


    /**
     * Encapsulates the mapping between ChangeRequestTool names and the unified integration version number
     */
    public CrToolConfiguration getCrToolConfiguration (ClientSessionContext sessionContext)
            throws ServerCommunicationException, BusinessLogicException;

    // This method declares no checked exceptions. An implementation cannot throw
    // ServerCommunicationException or BusinessLogicException from it, and callers need no handler
    // for them. getCacheServerSettings, getDatabaseIdentifier and getChangeCLMServerRenameCmd are
    // the same.
    void clearCachedCrToolConfiguration (ClientSessionContext sessionContext);

    List<String> getRtcAllowedWITypesToLink (ClientSessionContext sessionContext)
            throws BusinessLogicException, ServerCommunicationException;

    List<String> getRtcAllowedWIStatesToLink (ClientSessionContext sessionContext)
            throws BusinessLogicException, ServerCommunicationException;

    // This pairs with setUseCheckSumDuringSync below. The flag is a primitive boolean, so there is
    // no null or unset result.
    boolean isUseCheckSumDuringSync (ClientSessionContext sessionContext)
            throws BusinessLogicException, ServerCommunicationException;

    void setUseCheckSumDuringSync (ClientSessionContext sessionContext, boolean enabled)
            throws BusinessLogicException, ServerCommunicationException;

    /**
     * The alias name can be used for host hash calculations.
     * @return
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    String getServerHostAliasName ()
            throws ServerCommunicationException, BusinessLogicException;
}
