package com.torlavex.cm.internal.objectapi.service;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.service.ServiceAlreadyExistException;
import com.torlavex.cm.service.ServiceContainer;
import com.torlavex.cm.service.ServiceCreateException;
import com.torlavex.cm.service.ServiceException;
import com.torlavex.cm.service.ServiceMonitor;
import com.torlavex.cm.service.ServiceNotFoundException;

import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Sets up the service containers, and delivers a named syncronous procedure
 * mapping.
 */
@Version("%full_filespec: LocalContainerInstaller.java,14:java:J#1 %")
public class LocalContainerInstaller {

	private final ServiceContainer localContainer = ServiceContainer.getContainer();
	/**
	 * One monitor is shared by every service this installer adds. Each install replaces its
	 * context, so all those services are checked against the most recent context.
	 */
	private final ApiServiceMonitor apiServiceMonitor = new ApiServiceMonitor();
	private final String apiVersion, namespace;
	/**
	 * The interfaces this installer has installed services for, so they can be removed again.
	 */
	private final Set<Class<?>> installedInterfaces = new LinkedHashSet<Class<?>>();

	/**
	 * Constructs a LocalContainerInstaller to install services under the given
	 * namespace.
	 * 
	 * @param svcNamespace
	 *            namespace used to name the installed services
	 * @param apiVersion
	 *            version the services are registered with
	 */
	public LocalContainerInstaller(final String svcNamespace, final String apiVersion) {
		this.apiVersion = apiVersion;
		this.namespace = svcNamespace;
	}

	/**
	 * Builds the service name from the namespace and the service interface
	 * name.
	 * 
	 * @param namespace
	 * @param svc
	 * @return namespace + '/' + interface name
	 */
	public static String mangleName(final String namespace, final Class<?> svc) {
		// For example, namespace "ns" and java.util.List give "ns/java.util.List".
		return namespace + '/' + svc.getName();
	}

	private static void log(final String msg) {
		Logger.getLogger(LocalContainerInstaller.class.getName()).fine(msg);
	}

	/**
	 * checks user name and database for correctness, otherwise throws
	 * ServiceForwardException.
	 */
	private static class ApiServiceMonitor implements ServiceMonitor {

		private ClientSessionContext currentContext;

		/**
		 * checks API user context param.
		 */
		@Override
		public void onEnter(final Object remoteFunction, final Method meth, final Object[] args)
				throws ServiceException {
			// A call whose first argument is not a ClientSessionContext is only logged at fine
			// level and goes on unchecked.
			if (args == null || args.length <= 0 || !(args[0] instanceof ClientSessionContext)) {
				log("Warning - API function (" + meth.getName() + ")does not have user context!!!");
			} else {
				final ClientSessionContext dummy = (ClientSessionContext) args[0];
				// While no context is set, every request passes. The username is compared ignoring
				// case, but the database must match exactly.
				if (currentContext != null
						&& (!(currentContext.getUsername().equalsIgnoreCase(dummy.getUsername())) || !(currentContext
								.getDatabase().equals(dummy.getDatabase())))) {
					log("Illegal API request recieved:");
					log("     Current User: " + currentContext.getUsername() + ", database: "
							+ currentContext.getDatabase());
					log("     Rquest User: " + dummy.getUsername() + ", database: " + dummy.getDatabase());
					// ApiContainerRestarter catches this and locates the service for the user and
					// database in the request.
					throw new ServiceForwardException(dummy);
				}
			}
		}

		private void setContext(final ClientSessionContext context) {
			currentContext = context;
		}

	}

	public <T> void installEntityService(final ClientSessionContext context, final Class<T> iface, final Class<? extends T> impl)
			throws ServiceCreateException, ServiceNotFoundException, ServiceAlreadyExistException {

		// The context is set before installing, so the first call is already checked against it.
		apiServiceMonitor.setContext(context);

		try {
			// Any service already registered for the interface is removed first, so a re-install
			// replaces it.
			localContainer.removeService(iface);
			log("Older services (" + iface.getName() + ") removed.");
		} catch (final ServiceNotFoundException ex) {
			// no older service installed
		}
		installedInterfaces.add(iface);
		final ServiceContainer.ServiceHandler handler = localContainer.addEntityService(impl, iface, apiVersion,
				mangleName(namespace, iface));
		handler.setClientExceptionHandler(ApiContainerRestarter.instance());
		handler.setMonitor(apiServiceMonitor);
	}

	public <T> void installNamedService(final ClientSessionContext context, final Class<T> iface, final Class<? extends T> impl)
			throws ServiceCreateException, ServiceNotFoundException, ServiceAlreadyExistException {

		apiServiceMonitor.setContext(context);

		try {
			localContainer.removeService(iface);
			log("Older services (" + iface.getName() + ") removed.");
		} catch (final ServiceNotFoundException ex) {
			// no older service installed
		}
		installedInterfaces.add(iface);
		final ServiceContainer.ServiceHandler handler = localContainer.addService(impl, iface, apiVersion,
				mangleName(namespace, iface));
		handler.setClientExceptionHandler(ApiContainerRestarter.instance());
		handler.setMonitor(apiServiceMonitor);
	}

	/**
	 * Removes every service this installer installed, so the context's services can no longer be
	 * located. The monitor forgets the context.
	 */
	public void uninstallAllServices(final ClientSessionContext context) {
		for (final Class<?> iface : installedInterfaces) {
			try {
				localContainer.removeService(iface);
				log("Service (" + iface.getName() + ") removed.");
			} catch (final ServiceNotFoundException ex) {
				// already removed
			}
		}
		installedInterfaces.clear();
		apiServiceMonitor.setContext(null);
	}

}
