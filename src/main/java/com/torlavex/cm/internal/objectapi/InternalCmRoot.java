/*
 * Gives static access to internal API services. Every public accessor calls getService, which
 * returns a per-class instance from a shared cache. On a miss, getService calls locateService with
 * no namespace. locateService builds a lookup name from the current namespace and the interface
 * and retries once after an optional container recovery. A lookup failure in an accessor becomes
 * an unchecked RuntimeServiceNotFoundException. Cached entries persist until clearCachedServices,
 * even across setNamespace.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.objectapi.typedef.InternalTypeDefinitionUtils;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.dcm.InternalDcmUtils;
import com.torlavex.cm.internal.objectapi.longcall.RemoteSessionLocator;
import com.torlavex.cm.internal.objectapi.service.ApiContainerRestarter;
import com.torlavex.cm.internal.objectapi.service.LocalContainerInstaller;
import com.torlavex.cm.internal.security.InternalSecurityUtils;
import com.torlavex.cm.objectapi.CmConfiguration;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.database.DatabaseUserPreferenceUtils;
import com.torlavex.cm.service.RuntimeServiceNotFoundException;
import com.torlavex.cm.service.ServiceException;
import com.torlavex.cm.service.ServiceLocator;
import com.torlavex.cm.service.ServiceNotFoundException;
import com.torlavex.cm.util.Caster;
import com.torlavex.cm.util.ClassCaster;
import com.torlavex.cm.util.HeterogeneousContainer;
import com.torlavex.cm.util.HeterogeneousHashMap;

/**
 * Creates internal APIs.
 */
@Version("%full_filespec: InternalCmRoot.java,BJ#30:java:J#1 %")
public class InternalCmRoot {
	/**
	 * Read on every lookup; changing it affects only services not yet cached.
	 */
	private static String currentNamespace = "com.torlavex.synergy.cm";
	private static final String API_VERSION = "1.0";

	/**
	 * Keyed by a caster per interface class; entries stay until clearCachedServices is called.
	 */
	private static final HeterogeneousContainer<Object> cachedServices = new HeterogeneousHashMap<Object>();

	/**
	 * Private constructor: only the static members are used.
	 */
	private InternalCmRoot() {
	}
	
	/**
	 * Returns the ServerSideExecutor
	 * @return ServerSideExecutor
	 */
	public static ServerSideExecutor serverSideExecutor() {
		return getService(ServerSideExecutor.class);
	}

	/**
	 * Sets the current namespace.
	 *
	 * @param namespace the namespace
	 */
	public static void setNamespace(String namespace) {
		if (null == namespace)
			throw new NullPointerException("namespace was null");
		// Already cached services keep the namespace they were found under; call
		// clearCachedServices to look them up again.
		currentNamespace = namespace;
	}

	/**
	 * Gets the ObjectAPI service API version.
	 *
	 * @return the version
	 */
	public static String getApiVersion() {
		return API_VERSION;
	}
	
	/**
	 * Gets the RemoteSessionLocator.
	 * 
	 * @return RemoteSessionLocator
	 */
	public static RemoteSessionLocator sessionLocator() {
		return getService(RemoteSessionLocator.class);
	}

	@SuppressWarnings("unchecked")
	private static <T> T getService(Class<T> clazz){
		Caster<T> caster = ClassCaster.get(clazz);
		Object foundService = cachedServices.getValue(caster);
		// A null value means the interface has not been found yet, so only the first request per
		// class reaches locateService.
		if (foundService == null) {
			try {
				foundService = locateService(null, null, clazz);
			}
			catch (ServerCommunicationException e) {
				// Converted to an unchecked exception so the accessors declare no checked
				// exceptions.
				throw new RuntimeServiceNotFoundException("Error locating API service for interface: " +
					clazz.getName() + ". Consult the CmConfiguration class for details on installing API services.", e);
			}
			// clazz.cast fails with ClassCastException on a wrong type, so a mismatched service is
			// never cached.
			cachedServices.putValue(caster, clazz.cast(foundService));
		}
		return (T) foundService;
	}

	public static <T> T locateService(String namespace, String serviceName, Class<T> clazz) throws ServerCommunicationException {
		try {
			String lookupName;
			// With no namespace, serviceName is ignored and the name is "*" plus the current
			// namespace; otherwise, for namespace "a" and service "b", mangleName gets
			// "a:b:com.torlavex.synergy.cm" under the default namespace.
			if (null == namespace) {
				lookupName = LocalContainerInstaller.mangleName("*" + currentNamespace, clazz);
			} else {
				lookupName = LocalContainerInstaller.mangleName(namespace + ":" + serviceName + ":" + currentNamespace, clazz);
			}

			Object returnObject;
			try {
					// try twice
					returnObject = ServiceLocator.locateServiceByName(lookupName, API_VERSION);
			} catch (ServiceNotFoundException e) {		
                // If a recovery strategy is configured, it creates the container before the single
                // retry.
                CmConfiguration.ContainerRecoverStrategy recoverStrategy = ApiContainerRestarter.instance().getContainerRestartStrategy();
                if (null != recoverStrategy) {
                    recoverStrategy.create();
                }
                // The retry uses the current namespace alone, without the "*" prefix or any given
                // namespace and service name, and is not guarded by the inner handler, so a second
                // failure leaves this block.
                returnObject = ServiceLocator.locateServiceByName(LocalContainerInstaller.mangleName(currentNamespace, clazz), API_VERSION);
	        }
	        return clazz.cast(returnObject);
		} catch (ServiceException e) {
			// Any service error reaching here is wrapped with a null message.
			throw new ServerCommunicationException(null, e);
		}
	}
	
	public static void clearCachedServices() {
		// Forces the next accessor call for each interface to locate its service again.
		cachedServices.clear();
	}
	
	/**
	 * Project Grouping utils
	 */
	public static InternalProjectGroupingUtils internalProjectGroupingUtils() {
		return getService(InternalProjectGroupingUtils.class);
	}
	
	public static InternalBaselineUtils internalBaselineUtils() {
		return getService(InternalBaselineUtils.class);
	}
	
	public static DatabaseUserPreferenceUtils databaseUserPreferenceUtils() {
		return getService(DatabaseUserPreferenceUtils.class);
	}
	
	public static InternalPurposeUtils internalPurposeUtils() {
		return getService(InternalPurposeUtils.class);
	}

	public static InternalSavedSoadScopeUtils internalSavedSoadScopeUtils() {
		return getService(InternalSavedSoadScopeUtils.class);
	}
	
	public static InternalSecurityUtils internalSecurityUtils() {
		return getService(InternalSecurityUtils.class);
	}
	
	public static InternalModelUtils internalModelUtils() {
		return getService(InternalModelUtils.class);
	}
	
	public static InternalDcmUtils internalDcmUtils() {
		return getService(InternalDcmUtils.class);
	}

	public static InternalTypeDefinitionUtils internalTypeDefinitionUtils() {
		return getService(InternalTypeDefinitionUtils.class);
	}

	/**
	 * Gets the current namespace.
	 *
	 * @return the namespace
	 */
	public static String getNamespace() {
		return currentNamespace;
	}
}
