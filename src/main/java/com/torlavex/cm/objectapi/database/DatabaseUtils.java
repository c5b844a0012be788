package com.torlavex.cm.objectapi.database;

import com.torlavex.cm.crapi.ChangeCLMServerRenameCmd;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmPropertyException;
import com.torlavex.cm.objectapi.helper.CrToolConfiguration;
import java.util.Map;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.helper.CustomAttribute;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * Database-wide queries and settings, each called with the session context it runs under.
 * ServerCommunicationException reports a failed exchange with the server, and
 * BusinessLogicException reports any other error. The nested UpdateParallelCheck and
 * ReleasesAndComponents are implicitly public and static, as members of an interface always are.
 */
@Version("%full_filespec: DatabaseUtils.java,BJ#60:java:J#1 %")
public interface DatabaseUtils {

	String getEnginePath(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

	String getPath(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

	String getName(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

	String getVersionDelimiter(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Gets a list of all releases marked "active" in the database
	 * @param ctx the client session context
	 * @return a list of all active releases in the database
	 * @throws ServerCommunicationException if a server communication failure occurs
	 * @throws BusinessLogicException if some other error occurs
	 */
	List<String> getActiveReleases(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Gets a list of all releases marked "inactive" in the database
	 * @param ctx the client session context
	 * @return a list of all inactive releases in the database
	 * @throws ServerCommunicationException if a server communication failure occurs
	 * @throws BusinessLogicException if some other error occurs
	 */
	List<String> getInactiveReleases(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Gets a list of all releases in the database
	 * @param ctx the client session context
	 * @return a list of all releases in the database
	 * @throws ServerCommunicationException if a server communication failure occurs
	 * @throws BusinessLogicException if some other error occurs
	 */
	List<String> getAllReleases(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Gets the list of releases that have been approved for the given purpose
	 * @param ctx the client session context
	 * @param purpose the purpose for which to get approved releases (the CM user role specified by this argument <b>must exist</b>)
	 * @return the list of releases that have been approved for the given purpose 
	 * @throws ServerCommunicationException if a communication error occurs with the server
	 * @throws BusinessLogicException if the role argument is empty or there is some other error
	 */
	List<String> getReleasesForPurpose(ClientSessionContext ctx, String purpose) throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Gets the list of releases matching the given purpose state as defined in the CM database properties (default is "finished")
	 * @param ctx the client session context
	 * @param purposeState one of the purpose states defined in the database properties file or <code>null</code> to get the default purpose state 
	 * @return the list of releases matching the given purpose state 
	 * @throws ServerCommunicationException if a communication error occurs with the server
	 * @throws BusinessLogicException if the purposeState argument does not represent a valid purpose state or there is some other error
	 */
	List<String> getReleasesForPurposeState(ClientSessionContext ctx, String purposeState) throws ServerCommunicationException, BusinessLogicException;
	
	/**
     * Gets the user name of the database administrator.
     * @param ctx the client session context
     * @return the administrator user name
     * @throws ServerCommunicationException thrown if a server communication error occurs
     * @throws BusinessLogicException thrown if there is business logic error
     */
    String getAdminUsername(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

    
    
    /**
	 * Gets the list of valid subsystems for tasks
	 * @param ctx the client session context
	 * @return the list of valid subsystems
	 * @throws ServerCommunicationException if a communication error occurs with the server
	 * @throws BusinessLogicException if some other error occurs
	 */
	public List<String> getValidSubsystemsForTasks(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;
	
	/**
	 * Gets the list of valid resolvers for tasks
	 * @param ctx the client session context
	 * @return the list of valid resolvers
	 * @throws ServerCommunicationException if a communication error occurs with the server
	 * @throws BusinessLogicException if some other error occurs
	 */
	public List<String> getValidResolversForTasks(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;
	
	/**
	 * Gets the list of valid priorities for tasks.
	 * @param ctx the client session context
	 * @return the list of valid priorities for tasks
	 * @throws ServerCommunicationException if a server communication failure occurs
	 */
	public List<String> getValidPrioritiesForTasks(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Gets the user at the given user name.
     * 
     * @param ctx
     *            the client session context
     * @param userCMName
     *            the user name composed of a user login name and optional
     *            domain name (login_name[@domain_name])
     * @return the user
     * @throws ServerCommunicationException
     *             if a communication error occurrs
     * @throws BusinessLogicException
     *             if a server-side error occurs
     */
     public CmUser getUser(ClientSessionContext ctx, String userCMName)
    		 throws ServerCommunicationException, BusinessLogicException; 
    
    
	/**
	 * Gets the list of valid platforms for tasks
	 * @param ctx the client session context
	 * @return the list of valid platforms
	 * @throws ServerCommunicationException if a communication error occurs with the server
	 * @throws BusinessLogicException if some other error occurs
	 */
	public List<String> getValidPlatformsForTasks(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Gets a model with the given model names.
     * 
     * @param ctx
     *            the client session context
     * @param modelNames
     *            a list of model names
     * @return the model
     * @throws ServerCommunicationException
     *             if a communication error occurrs
     * @throws BusinessLogicException
     *             if a server-side error occurs
     */
    public CmObject getModel(ClientSessionContext ctx, Collection<String> modelNames)
    		throws ServerCommunicationException, BusinessLogicException; 
    
    /**
	 * Returns all the valid CM types for the database.
	 * @param ctx the client session context
	 * @return the list of valid CM types 
	 * @throws ServerCommunicationException if a server operation failure occurs
	 * @throws BusinessLogicException if some other error occurs
	 */
	public List<String> getValidTypes(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

	/**
	 * Load the custom attributes for the given type in order to be easily serialized into table format
	 * @param ctx the client session context
	 * @param typeName the CM type 
	 * @return the custom attributes associated with the given type 
	 * @throws ServerCommunicationException if a server operation failure occurs
	 * @throws BusinessLogicException if some other error occurs
	 */
	public List<CustomAttribute> getCustomAttributesForType(ClientSessionContext ctx, String typeName) throws ServerCommunicationException, BusinessLogicException;
	
	
	/**
	 * Returns the object registrar address as specified in Object Registry
	 * @param ctx the client session context
	 * @return the object registrar address
	 * @throws ServerCommunicationException if a server operation failure occurs
	 * @throws BusinessLogicException if some other error occurs
	 */
	public String getObjectRegistrarAddress(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;	
	
	
	/**
     * Gets the list of system file filter patterns
     * 
     * @param ctx the client session context
     * @return the system file filter patterns
     * @throws ServerCommunicationException if a server operation failure occurs
     * @throws BusinessLogicException if some other error occurs
     */
    public List<String> getSystemFileFilters(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

    /**
     * Gets the list of characters that are restricted from being used as part of an object name
     * 
     * @param ctx the client session context
     * @return the list of restricted characters
     * @throws ServerCommunicationException if a server operation failure occurs
     * @throws BusinessLogicException if some other error occurs
     */
    public String getRestrictedCharacters(ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;

    /**
	 * Returns all the required attributes for the given type in the database.
	 * @param ctx the {@link ClientSessionContext}
	 * @param typeName the CM type to get required attributes for
	 * @return the list of required attributes for the given type 
	 * @throws ServerCommunicationException if a server operation failure occurs
	 * @throws BusinessLogicException if some other error occurs
	 */
	public List<String> getRequiredAttributesForType(ClientSessionContext ctx, String typeName) throws BusinessLogicException, ServerCommunicationException ;
	
	/**
	 * Returns custom attributes specified for Tasks.
	 * The API is designed to return the whole schema of the custom attributes - name, type, values. 
	 * @param ctx the {@link ClientSessionContext}
	 * @return the attributes specified for tasks 
	 * @throws ServerCommunicationException if a server operation failure occurs
	 * @throws BusinessLogicException if some other error occurs
	 */
	public List<CustomAttribute> getCustomAttributesForTasks (ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Returns custom attributes set for Versioned Objects.
	 * The API is designed to return the whole schema of the custom attributes - name, type, values. 
	 * @param ctx the {@link ClientSessionContext}
	 * @return the attributes specified for versioned objects 
	 * @throws ServerCommunicationException if a server operation failure occurs
	 * @throws BusinessLogicException if some other error occurs
	 */
	public List<CustomAttribute> getCustomAttributesForVersionedObjects (ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Resets the database path template to use with the "Set Working Directory" function in the CM/Synergy GUIs
	 * @param ctx the client session context
	 * @param template the default working area path template
	 * @throws ServerCommunicationException if a server communication failure occurs 
	 * @throws BusinessLogicException if there is an error resetting the template
	 */
	public void setWorkAreaPathTemplate(ClientSessionContext ctx, String template) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Gets the database path template to use with the "Set Working Directory" function in the CM/Synergy GUIs
	 * @param ctx the client session context
	 * @return the default working area path template
	 * @throws ServerCommunicationException if a server communication failure occurs 
	 * @throws BusinessLogicException if there is an error getting the template
	 */
	public String getWorkAreaPathTemplate(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Gets the system database path template to use with the "Set Working Directory" function in the CM/Synergy GUIs
	 * @param ctx the client session context
	 * @return the system working area path template
	 * @throws ServerCommunicationException if a server communication failure occurs 
	 * @throws BusinessLogicException if there is an error getting the template
	 */
	public String getSystemWorkAreaPathTemplate(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Resets the default subdirectory name template to use in create project dialog in the CM/Synergy GUIs.
	 * @param ctx the client session context
	 * @param template the default subdirectory name template
	 * @throws ServerCommunicationException if a server communication failure occurs 
	 * @throws BusinessLogicException if there is an error resetting the template
	 */
	public void setDefaultSubDirTemplate(ClientSessionContext ctx, String template) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Gets the defalt subdirectory name template defined for this database.
	 * @param ctx the client session context
	 * @return the default subdirectory name template
	 * @throws ServerCommunicationException if a server communication failure occurs 
	 * @throws BusinessLogicException if there is an error getting the template
	 */
	public String getDefaultSubDirTemplate(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Gets the system default subdirectory name template defined for this database.
	 * @param ctx the client session context
	 * @return the system default subdirectory name template
	 * @throws ServerCommunicationException if a server communication failure occurs 
	 * @throws BusinessLogicException if there is an error getting the template
	 */
	public String getSystemDefaultSubDirTemplate(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException;

	/**
     * Returns the web address for the CM help.
     *  
     * @param ctx the client session context
     * @return the web address for the CM help
     * @throws ServerCommunicationException if a server operation failure occurs
     * @throws BusinessLogicException if some other error occurs
     */
	public String getHelpUrl(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Executes a DCM admin command.
	 * @param ctx the client session context
	 * @param commandName the command to execute
	 * @param arguments the arguments to associate with the command
	 * @return the output from executing the command
	 * @throws ServerCommunicationException if a server communication error occurs
	 * @throws BusinessLogicException if some other error occurs
	 * @throws IllegalArgumentException if the argument is empty
	 */
	public String executeCommand(ClientSessionContext ctx, String commandName, String arguments) throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Returns the product version of the object engine
	 * @param ctx the client session context
	 * @return the product version of the object engine
	 * @throws ServerCommunicationException if a server communication failure occurs
	 * @throws BusinessLogicException if some other error occurs
	 */
	public String getProductVersion(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException;
    
	/**
	 * Parallel-check modes for update. Each constant carries the string used as its external form.
	 * toString returns that string, and convertToUpdateParallelCheck parses it back.
	 */
	public enum UpdateParallelCheck {
		/**
		 * convertToUpdateParallelCheck accepts these strings, not the constant names. For example,
		 * "all_versions" yields ALL_VERSIONS, while "ALL_VERSIONS" is rejected. Keep the strings
		 * distinct, because the lookup returns the first match in declaration order.
		 */
		CANDIDATES("candidates"), NONE("none"), ALL_VERSIONS("all_versions");
		private final String parallelCheck;

		private UpdateParallelCheck(String parallelCheck) {
			this.parallelCheck = parallelCheck;
		}

		/**
		 * Overridden so the constant prints as its external string. name() still returns
		 * CANDIDATES, NONE or ALL_VERSIONS, and valueOf expects those names, so valueOf("none")
		 * throws. Convert with convertToUpdateParallelCheck, not valueOf.
		 */
		@Override
		public String toString() {
			return this.parallelCheck;
		}
		/**
		 * Inverse of toString. Matching is exact and case-sensitive with no trimming, so " none"
		 * and "None" both fail.
		 */
		static public UpdateParallelCheck 
		     convertToUpdateParallelCheck(String parallelCheckValue) {
			// Linear scan over the three constants. values() returns a new array on each call.
			for (UpdateParallelCheck parallelCheck : UpdateParallelCheck
			     .values()) {
				// The constant's string is the receiver. A null argument therefore compares
				// unequal and ends in the exception below rather than a NullPointerException.
				if (parallelCheck.toString()
				    .equals(parallelCheckValue)) {
					return parallelCheck;
				}
			}
			// Thrown for null and for any unknown string. It carries no message, so a caller that
			// wants to report the bad value must catch it and add the value.
			throw new IllegalArgumentException();
		}
	};

	/**
	 * Sets the deep conflict detection flag for the database
	 * @param ctx the client session context
	 * @param enabled true if deep conflict detection is enabled; false otherwise
	 * @throws ServerCommunicationException if a server communication failure occurs
	 * @throws BusinessLogicException if some other error occurs
	 */
	public void setDeepConflictDetection(ClientSessionContext ctx, boolean enabled) throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Gets the deep conflict detection flag for the database
	 * @param ctx the client session context
	 * @return true if deep conflict detection is enabled; false otherwise
	 * @throws ServerCommunicationException if a server communication failure occurs
	 * @throws BusinessLogicException if some other error occurs
	 */
	public boolean isDeepConflictDetection(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException;
	
	/**
	 * Gets the default deep conflict detection flag for the database
	 * @param ctx the client session context
	 * @return true if deep conflict detection is enabled by default; false otherwise
	 * @throws ServerCommunicationException if a server communication failure occurs
	 * @throws BusinessLogicException if some other error occurs
	 */
	public boolean isDeepConflictDetectionDefault(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException;
	
	public void setUpdateParallelCheck(ClientSessionContext ctx, UpdateParallelCheck parallelCheck)
			throws BusinessLogicException, ServerCommunicationException;
	public UpdateParallelCheck getUpdateParallelCheck(ClientSessionContext ctx)
			throws BusinessLogicException, ServerCommunicationException;
	public String getMigrateRules(ClientSessionContext ctx)
			throws ServerCommunicationException, BusinessLogicException;

	public void setInitials(ClientSessionContext ctx, String initials)
			throws BusinessLogicException, ServerCommunicationException ;
	public String getInitials(ClientSessionContext ctx) 
	    throws BusinessLogicException, ServerCommunicationException ;
	
	/**
	 * Result holder for getActiveReleasesAndAllComponents. It is Serializable, so both lists must
	 * be serializable too (an ArrayList is, for example), or serializing the holder fails.
	 */
	class ReleasesAndComponents implements Serializable {
    	/**
    	 * Fixed at 1, so serialized forms stay compatible across compatible field changes. An
    	 * incompatible change, such as altering a field's type, needs a new value here.
    	 */
    	private static final long serialVersionUID = 1L;
    	/**
    	 * These fields are package-private and not final, so code in this package can replace the
    	 * lists after construction.
    	 */
    	List<String> releases;
    	List<String> components;
		/**
		 * The given lists are stored without copying, and the getters return these same
		 * references. Later changes the caller makes to either list are visible through this
		 * object. Null lists are accepted and returned as null.
		 */
		public ReleasesAndComponents(List<String> releases,
				List<String> components) {
			super();
			this.releases = releases;
			this.components = components;
		}
		
		public List<String> getReleases() {
			return releases;
		}
		
		public List<String> getComponents() {
			return components;
		}
	};
	
	/**
	 * Returns the active releases together with all components of the database
	 * @param ctx the {@link ClientSessionContext}
	 * @return the active releases and all components 
	 * @throws ServerCommunicationException if a server operation failure occurs
	 * @throws BusinessLogicException if some other error occurs
	 */
	public ReleasesAndComponents getActiveReleasesAndAllComponents(ClientSessionContext ctx) 
	       throws BusinessLogicException, ServerCommunicationException;

    /**
     * Get the canonical database path.
     * 
     * @param ctx
     *            the client session context
     * @return the canonical database path
     * @throws ServerCommunicationException
     *             if a communication error occurrs
     * @throws BusinessLogicException
     *             if a server-side error occurs
     */
    String getCanonicalDatabasePath(final ClientSessionContext ctx) throws ServerCommunicationException, BusinessLogicException;
	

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

    // Like every method here that declares ServerCommunicationException and
    // BusinessLogicException, this must be handled for both. The first covers failure to reach the
    // server, and the second covers a failure reported by the business logic.
    List<String> getValidActiveTypes (ClientSessionContext sessionContext)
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
