/*
 * A client-side DatabaseUtils that wraps another DatabaseUtils (the service proxy) and forwards
 * most calls to it, passing the session context and arguments through unchanged. A few methods
 * work locally instead. getUser asks CmUserRegistry, getChangeCLMServerRenameCmd builds its
 * command object on the client, and getProductVersionExpanded merges the client's product versions
 * over the server's. Two results are cached in the instance: the server host alias, after its
 * first fetch, and the change request tool configuration, kept per canonical database. The
 * change-tool queries all read that configuration through getCrToolConfiguration, so the first
 * query for a database fills the cache. clearCachedCrToolConfiguration empties the entry again,
 * both locally and on the proxy.
 */
package com.torlavex.cm.internal.objectapi.clientservices.utils;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.crapi.ChangeCLMServerRenameCmd;
import com.torlavex.cm.crapi.NoChangeRequestToolException;
import com.torlavex.cm.errorapi.CcmFileException;
import com.torlavex.cm.errorapi.CcmPropertyException;
import com.torlavex.cm.internal.crapi.ChangeCLMServerRenameCmdImpl;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.security.CcmSecurityException;
import com.torlavex.cm.internal.security.CmUserRegistry;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmObject;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.access.CmUser;
import com.torlavex.cm.objectapi.database.DatabaseUtils;
import com.torlavex.cm.objectapi.helper.CrToolConfiguration;
import com.torlavex.cm.objectapi.helper.CrToolData;
import com.torlavex.cm.objectapi.helper.CustomAttribute;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class implements DatabaseUtils itself, so it can be handed out wherever a DatabaseUtils is
 * expected. Its fields are not transient, so the proxy and both caches belong to its serialized
 * form.
 */
@Version( "%full_filespec: DatabaseUtilsClientServices.java,28:java:J#1 %" )
public class DatabaseUtilsClientServices implements DatabaseUtils, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The target of every forwarded call, set once by the constructor and never reassigned. It is
	 * not null-checked, so a null proxy fails at the first forwarded call rather than at
	 * construction.
	 */
	@com.torlavex.cm.annotations.SuppressWarnings
	private DatabaseUtils serviceProxy;
	
    /**
     * Maps a canonical database name to the configuration the proxy returned for it. Because
     * lookups test with containsKey, an entry stays until clearCachedCrToolConfiguration removes
     * it, even if its value is null.
     */
    private Map<String, CrToolConfiguration> dbConfiguredCrTools = 
            new HashMap<String, CrToolConfiguration>();

    /**
     * Only stores the proxy; no server call is made until a method is invoked.
     */
    public DatabaseUtilsClientServices(DatabaseUtils serviceProxy) {
		this.serviceProxy = serviceProxy;
	}
    
	/**
	 * The command and redirection strings go to the proxy untouched, and the proxy's result or
	 * exception reaches the caller as is.
	 */
	public String executeCommand(ClientSessionContext context, final String command,
			final String redirection) throws BusinessLogicException,
			ServerCommunicationException {
		return serviceProxy.executeCommand(context, command, redirection);
	}
	public List<String> getActiveReleases(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getActiveReleases(context);
	}
	public String getAdminUsername(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getAdminUsername(context);
	}
	public List<String> getAllReleases(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getAllReleases(context);
	}
	public List<CustomAttribute> getCustomAttributesForTasks(
			ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException {
		return serviceProxy.getCustomAttributesForTasks(context);
	}
	public List<CustomAttribute> getCustomAttributesForType(
			ClientSessionContext context, String objectType)
			throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getCustomAttributesForType(context, objectType);
	}
	public List<CustomAttribute> getCustomAttributesForVersionedObjects(
			ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException {
		return serviceProxy.getCustomAttributesForVersionedObjects(context);
	}
	public String getDefaultSubDirTemplate(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getDefaultSubDirTemplate(context);
	}
	public String getEnginePath(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getEnginePath(context);
	}
	public String getHelpUrl(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getHelpUrl(context);
	}
	public List<String> getInactiveReleases(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getInactiveReleases(context);
	}
	/**
	 * The model spec collection is handed over as given; any filtering or validation happens
	 * behind the proxy.
	 */
	public CmObject getModel(ClientSessionContext context,
			Collection<String> modelSpecs) throws ServerCommunicationException,
			BusinessLogicException {
		return serviceProxy.getModel(context, modelSpecs);
	}
	public String getName(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getName(context);
	}
	public String getObjectRegistrarAddress(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getObjectRegistrarAddress(context);
	}
	public String getPath(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getPath(context);
	}
	public String getProductVersion(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getProductVersion(context);
	}
	public List<String> getReleasesForPurpose(ClientSessionContext context,
			String usePurpose) throws ServerCommunicationException,
			BusinessLogicException {
		return serviceProxy.getReleasesForPurpose(context, usePurpose);
	}
	public List<String> getReleasesForPurposeState(ClientSessionContext context,
			String state) throws ServerCommunicationException,
			BusinessLogicException {
		return serviceProxy.getReleasesForPurposeState(context, state);
	}
	public List<String> getRequiredAttributesForType(ClientSessionContext context,
			String objectType) throws BusinessLogicException,
			ServerCommunicationException {
		return serviceProxy.getRequiredAttributesForType(context, objectType);
	}
	/**
	 * The parameter name ctxt differs from the others, but the call is forwarded in the same way.
	 */
	public String getRestrictedCharacters(ClientSessionContext ctxt)
			throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getRestrictedCharacters(ctxt);
	}
	public String getSystemDefaultSubDirTemplate(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getSystemDefaultSubDirTemplate(context);
	}
	public String getSystemWorkAreaPathTemplate(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getSystemWorkAreaPathTemplate(context);
	}
	/**
	 * One of the few methods that bypass the proxy: the user is resolved by the registry bound to
	 * this context. A CcmSecurityException is wrapped in a BusinessLogicException with a null
	 * message and the original as cause, so callers only see the exceptions this method declares.
	 */
	public CmUser getUser(ClientSessionContext context, String username)
			throws ServerCommunicationException, BusinessLogicException {
		try {
			return CmUserRegistry.forContext(context).getUser(username);
		} catch (CcmSecurityException e) {
			// should not happen!
        	throw new BusinessLogicException(null, e);
		}
	}
	public List<String> getValidPlatformsForTasks(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getValidPlatformsForTasks(context);
	}
	public List<String> getValidPrioritiesForTasks(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getValidPrioritiesForTasks(context);
	}
	public List<String> getValidResolversForTasks(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getValidResolversForTasks(context);
	}
	public List<String> getValidSubsystemsForTasks(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getValidSubsystemsForTasks(context);
	}
	public List<String> getValidTypes(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getValidTypes(context);
	}
	public String getVersionDelimiter(ClientSessionContext ctxt)
			throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getVersionDelimiter(ctxt);
	}
	public String getWorkAreaPathTemplate(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getWorkAreaPathTemplate(context);
	}
	public boolean isDeepConflictDetection(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.isDeepConflictDetection(context);
	}
	public boolean isDeepConflictDetectionDefault(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.isDeepConflictDetectionDefault(context);
	}
	/**
	 * Setters such as this one only forward the new value; nothing here reads it back or updates
	 * local state, so the two caches are unaffected.
	 */
	public void setDeepConflictDetection(ClientSessionContext context,
			boolean enable) throws BusinessLogicException,
			ServerCommunicationException {
		serviceProxy.setDeepConflictDetection(context, enable);
	}
	public void setDefaultSubDirTemplate(ClientSessionContext context,
			String template) throws BusinessLogicException,
			ServerCommunicationException {
		serviceProxy.setDefaultSubDirTemplate(context, template);
	}
	public void setWorkAreaPathTemplate(ClientSessionContext context,
			String template) throws BusinessLogicException,
			ServerCommunicationException {
		serviceProxy.setWorkAreaPathTemplate(context, template);
	}
	/**
	 * The Boolean parameter is boxed, so a null value can reach the proxy, and what null means is
	 * decided there.
	 */
	public void setWorkAreaProductsWritable(ClientSessionContext context,
			Boolean productsWritable) throws BusinessLogicException,
			ServerCommunicationException {
		serviceProxy.setWorkAreaProductsWritable(context, productsWritable);
	}
	public Boolean getWorkAreaProductsWritable(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getWorkAreaProductsWritable(context);
	}
	public String getMigrateRules(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getMigrateRules(context);
	}
	public String getInitials(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getInitials(context);
	}
	public void setInitials(ClientSessionContext context, String newInitials)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.setInitials(context, newInitials);
	}
	/**
	 * Both the getter and the setter pass the UpdateParallelCheck object through, without
	 * converting or checking it.
	 */
	public UpdateParallelCheck getUpdateParallelCheck(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getUpdateParallelCheck(context);
	}
	public void setUpdateParallelCheck(ClientSessionContext context,
			UpdateParallelCheck newResult) throws BusinessLogicException,
			ServerCommunicationException {
		serviceProxy.setUpdateParallelCheck(context, newResult);
	}
	public ReleasesAndComponents getActiveReleasesAndAllComponents(
			ClientSessionContext context) throws BusinessLogicException,
			ServerCommunicationException {
		return serviceProxy.getActiveReleasesAndAllComponents(context);
	}
	public String getCanonicalDatabasePath(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getCanonicalDatabasePath(context);
	}
	public List<String> getValidPlatformsForObjects(
			ClientSessionContext context) throws ServerCommunicationException,
			BusinessLogicException {
		return serviceProxy.getValidPlatformsForObjects(context);
	}
    /**
     * Merges two maps: the server's expanded versions come first, then the client root's entries
     * are copied over them with putAll. On a shared key the client value wins. For example, server
     * {A=1, B=2} and client {B=3} give {A=1, B=3}.
     */
    public Map<ProductSubsystem, String> getProductVersionExpanded(ClientSessionContext ctx) throws CcmFileException, CcmPropertyException, ServerCommunicationException, BusinessLogicException {
        final Map<ProductSubsystem, String> expanded = serviceProxy.getProductVersionExpanded(ctx);
        Map<ProductSubsystem, String> clientServicesPv = CmRootFactory.getCmRoot().getClientProductVersionExpanded();
        // This writes into the map object the proxy returned instead of a copy, so that map must
        // be mutable. An unmodifiable map would make putAll throw UnsupportedOperationException.
        expanded.putAll(clientServicesPv);
        return expanded;
    }
	public void setVersionDelimiter(ClientSessionContext context,
			String delimiter) throws ServerCommunicationException,
			BusinessLogicException {
		serviceProxy.setVersionDelimiter(context, delimiter);
	}
	/**
	 * Entering, exiting and resetting single-session mode are each a single forwarded call, and
	 * this class does not track which mode is active.
	 */
	public void enterSingleSessionMode(ClientSessionContext context,
			String databaseLabel) throws BusinessLogicException,
			ServerCommunicationException {
		serviceProxy.enterSingleSessionMode(context, databaseLabel);
	}
	public void exitSingleSessionMode(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.exitSingleSessionMode(context);
	}
	public void resetSingleSessionMode(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.resetSingleSessionMode(context);
	}
	public List<String> getValidActiveTypes(ClientSessionContext context)
			throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getValidActiveTypes(context);
	}
	public String getWasteBasketPath(ClientSessionContext context)
			throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.getWasteBasketPath(context);
	}
	public void setWasteBasketPath(ClientSessionContext context, String path)
			throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.setWasteBasketPath(context, path);
	}
	/**
	 * Unlike most methods here, this one declares no checked exceptions, so any failure from the
	 * proxy must surface as an unchecked exception.
	 */
	public CacheServerSettings getCacheServerSettings(
			ClientSessionContext context, String locationId) {
		return serviceProxy.getCacheServerSettings(context, locationId);
	}
	/**
	 * The proxy is not used. The command is built on the client from the given names and remote
	 * database list, plus the executor and session locator taken from InternalCmRoot.
	 */
	public ChangeCLMServerRenameCmd getChangeCLMServerRenameCmd(
			ClientSessionContext context, String oldName,
			String newName, Collection<String> remoteDatabases) {
		return new ChangeCLMServerRenameCmdImpl(context, oldName, newName, remoteDatabases, 
				InternalCmRoot.serverSideExecutor(), InternalCmRoot.sessionLocator());
	}
	/**
	 * The result maps each given object id or path to a Long checksum, as computed behind the
	 * proxy.
	 */
	public Map<String, Long> getChecksum(ClientSessionContext context,
			Collection<String> objectIdsOrPaths)
			throws ServerCommunicationException, BusinessLogicException {
		return serviceProxy.getChecksum(context, objectIdsOrPaths);
	}
    /**
     * Like getCacheServerSettings, this declares no checked exceptions.
     */
    public String getDatabaseIdentifier(ClientSessionContext ctx) {
        return serviceProxy.getDatabaseIdentifier(ctx);
    }
    
    /**
     * The getter and setter for checksum use during sync are plain forwards and are not cached,
     * unlike the CR tool configuration.
     */
    public boolean isUseCheckSumDuringSync(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
    	return serviceProxy.isUseCheckSumDuringSync(context);		
	}
	
    
	public void setUseCheckSumDuringSync(ClientSessionContext context,boolean useCheckSumDuringSync) throws BusinessLogicException, ServerCommunicationException {
		serviceProxy.setUseCheckSumDuringSync(context, useCheckSumDuringSync);		
	}
	
	/**
	 * Lazy cache for the alias. Null means it has not been fetched yet.
	 */
	@SuppressWarnings("DLS_DEAD_LOCAL_STORE")
	private String serverHostAliasName;
	/**
	 * Takes no context, so one alias is cached for the whole instance whichever database a caller
	 * works on. If the proxy returns null, the field stays null and every later call asks the
	 * proxy again.
	 */
	public String getServerHostAliasName() throws ServerCommunicationException, BusinessLogicException {
	    if (serverHostAliasName == null) {
	        this.serverHostAliasName = serviceProxy.getServerHostAliasName();
	    }
		return serverHostAliasName;
	}
  
    /**
     * Returns the change request tool configuration of the context's database, cached per canonical database.
     *    
     * @param ctxt session context with a current database connection
     * @return the configuration as delivered by the server for this database.
     * @throws BusinessLogicException 
     * @throws ServerCommunicationException 
     */
    @Override
    public CrToolConfiguration getCrToolConfiguration(ClientSessionContext ctxt) throws ServerCommunicationException, BusinessLogicException {
        // Keying on the canonical database lets different contexts on the same database share one
        // cached entry and one server fetch.
        String database = ctxt.getCanonicalDatabase();
        // containsKey rather than a null check on get means a null configuration, once stored, is
        // returned from the cache without a new fetch. The check and the put are not atomic, so
        // two calls racing on a new database may each fetch and the later put wins.
        if (!dbConfiguredCrTools.containsKey(database)) {
            CrToolConfiguration cfg = serviceProxy.getCrToolConfiguration(ctxt);
            dbConfiguredCrTools.put(database, cfg);
        }
        return dbConfiguredCrTools.get(database);
    }
    
    /**
     * Clears the cached configuration for the selected context, locally and on the service. Use with care!
     *
     * @param ctxt A valid context
     * @see com.torlavex.cm.objectapi.helper.CrToolConfiguration
     * @see com.torlavex.cm.objectapi.helper.CrToolData
     */
    @Override
    public void clearCachedCrToolConfiguration(ClientSessionContext ctxt) {
        // Uses the same canonical key as getCrToolConfiguration, so this clears the entry shared
        // by every context on that database.
        String database = ctxt.getCanonicalDatabase();
        if (dbConfiguredCrTools.containsKey(database)) {
            // The local entry is removed before the proxy call. If clearing on the proxy fails,
            // the next getCrToolConfiguration still fetches fresh data.
            dbConfiguredCrTools.remove(database);
        }
        // The proxy is told to clear its own cache even when no local entry existed, so a
        // server-side cache is dropped no matter what this instance held.
        serviceProxy.clearCachedCrToolConfiguration(ctxt);
    }


    /**
     * @param ctxt      session context with a current database connection
     * @param crtoolname  name of creq-tool as defined to the database
     * @return false if no tool of that name is configured or if it's disabled, otherwise true.
     * @throws ServerCommunicationException server layer communication failures.
     * @throws BusinessLogicException
     */
    @Override
    public boolean isChangeToolIntegrationEnabled(ClientSessionContext ctxt, String crtoolname) throws ServerCommunicationException, BusinessLogicException {
        // May trigger the first fetch of the configuration for this database; later calls are
        // answered from the cache.
        CrToolConfiguration configuration = getCrToolConfiguration(ctxt);
        final CrToolData configuredCrtool = configuration.getCrToolByName(crtoolname);
        // An unknown tool name is answered with false rather than an exception, so this method can
        // be used as a probe.
        if (configuredCrtool==null) {
            return false;
        }
        return configuredCrtool.isEnabled();
    }
    
    /**
     * Throws a new exception if there's no default cr tool configured on the database or if the default tool
     * hasn't any tool name set, otherwise returns the name of the default tool.  
     *
     * @return name of the database default tool
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     */
    @Override
    public String getDatabaseDefaultChangeTool(ClientSessionContext ctxt) throws ServerCommunicationException, BusinessLogicException {
        // Both failure cases end in the same exception: no default tool at all, or a default tool
        // whose name is null or blank. Callers therefore cannot tell them apart.
        CrToolConfiguration configuration = getCrToolConfiguration(ctxt);
        CrToolData defaultTool = configuration.getDatabaseDefaultTool();
        if (defaultTool!=null) {
            String name = defaultTool.getToolName();
            // A blank name counts as missing, so a name of only whitespace is rejected just like
            // null.
            if (StringUtils.isNullOrBlank(name)) throw new NoChangeRequestToolException();
            return name;
        }
        throw new NoChangeRequestToolException();
    }
    
    /**
     * This method reads the configuration of the database to return the display-name for
     * the given tool name.
     * 
     * @param ctxt session context containing the reference to the correct database       
     * @param toolname name of the tool 
     * @return the display name of the configured tool 
     * 
     * @throws ServerCommunicationException
     * @throws BusinessLogicException
     * @throws NoChangeRequestToolException if the name of the tool is null, blank or not configured.
     */
    @Override
    public String getChangeToolDisplayName(ClientSessionContext ctxt, final String toolname)
            throws ServerCommunicationException, BusinessLogicException {
        // The name is checked before the configuration is read, so a null or blank name fails
        // without a server fetch on a cold cache.
        if (StringUtils.isNullOrBlank(toolname)) throw new NoChangeRequestToolException();
        CrToolConfiguration configuredTool = getCrToolConfiguration(ctxt);
        CrToolData tool = configuredTool.getCrToolByName(toolname);
        // A name not present in the cached configuration raises NoChangeRequestToolException
        // instead of returning null. A tool added on the server after caching stays unknown until
        // the cache is cleared.
        if (tool == null) throw new NoChangeRequestToolException();
        return tool.getToolDisplayName();
    }

    /**
     * Return a list of change tracker states to which the state of RTC Work Item may be changed to by the linked 
     * CM status changes, as configured for the context's default CR tool.
     *  
     * @param ctxt session context to work on a database
     * @return the allowed states of the default CR tool
     * @throws BusinessLogicException 
     * @throws ServerCommunicationException 
     * 
     * @see #getRtcAllowedWITypesToLink
     */
    @Override
    public List<String> getRtcAllowedWIStatesToLink(ClientSessionContext ctxt) throws BusinessLogicException,
            ServerCommunicationException {
        // The tool is looked up by the context's default CR tool name in the cached configuration.
        // Unlike isChangeToolIntegrationEnabled, the looked-up tool is not null-checked, so that
        // name must be configured for this database before calling.
        return getCrToolConfiguration(ctxt).getCrToolByName(ctxt.getDefaultCrToolName()).getAllowedStates();
    }

    /**
     * Return a list of RTC Work Item types allowed to be linked, as configured for the context's default CR tool.
     *
     * @param ctxt valid ctx 
     * @return the allowed work item type names of the default CR tool 
     * @throws BusinessLogicException
     * @throws ServerCommunicationException
     * 
     * @see #getRtcAllowedWIStatesToLink
     */
    @Override
    public List<String> getRtcAllowedWITypesToLink(ClientSessionContext ctxt) throws BusinessLogicException,
            ServerCommunicationException {
        // The lookup is the same as for allowed states, so the same precondition holds: the
        // context's default CR tool name must match a tool in the cached configuration.
        return getCrToolConfiguration(ctxt).getCrToolByName(ctxt.getDefaultCrToolName()).getAllowedTypes();
    }
}
