package com.torlavex.cm.crapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.crapi.ChangeRequestUtilsImpl;
import com.torlavex.cm.internal.crapi.ChangeRequestUtilsPrivate;
import com.torlavex.cm.internal.crapi.DelegatingChangeRequest;
import com.torlavex.cm.internal.crapi.DelegatingChangeRequestUtils;
import com.torlavex.cm.internal.objectapi.service.LocalContainerInstaller;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.service.ServiceException;

/**
 * Static-only configuration for CR API services. Services must be enabled before CrRoot lookups,
 * which fail when no service is installed under the current namespace.
 */
@Version("%full_filespec: CrConfiguration.java,22:java:J#1 %")
public final class CrConfiguration {
    /**
     * Holds only the most recent installer. Each enable replaces it, so disableServices uninstalls
     * only through the latest one.
     */
    private static LocalContainerInstaller installer = null;

    /**
     * Throws even when called through reflection, so no instance can exist.
     */
    private CrConfiguration() {
        throw new RuntimeException("Do not create instances of " + this.getClass().getName());
    }

    /**
     * Use this method to configure the ChangeRequest Tool services for a client session.
     * 
     * @param ctx ClientSessionContext that specifies the set of services available within.
     * @throws ServiceException could not configure local services.
     */
    public static void enableServicesForContext(ClientSessionContext ctx) throws ServiceException {
        // Namespace is user:database:com.torlavex.synergy.cm. For user u1 and database db1 that
        // gives u1:db1:com.torlavex.synergy.cm.
        StringBuilder namespaceBuilder = new StringBuilder();
        namespaceBuilder.append(ctx.getUsername()).append(":").append(ctx.getDatabase());
        namespaceBuilder.append(":").append("com.torlavex.synergy.cm");
        enableServices(ctx, namespaceBuilder.toString());
    }

    /**
     * Use this method to configure the ChangeRequest Tool services in CM Core in a service environment. The methods in
     * this library will be configured to execute code on the server.
     * 
     * @throws ServiceException could not configure local services.
     */
    public static void enableServicesAsServer() throws ServiceException {
        // Default server namespace carries the same suffix as the client form, with no user or
        // database prefix.
        enableServicesAsServer("com.torlavex.synergy.cm");
    }

    /**
     * Use this method to configure the ChangeRequest Tool services in CM Core in a service environment. The methods in
     * this library will be configured to execute code on the server. Allows servers to configure their namespace.
     * 
     * @param namespace
     * @throws ServiceException
     */
    public static void enableServicesAsServer(String namespace) throws ServiceException {
        // Server form passes a null context to the installer.
        enableServices(null, namespace);
    }

    /**
     * Use this method to disable the installed services.
     * 
     * @param ctx ClientSessionContext that specifies the set of services available within.
     */
    public static synchronized void disableServices(ClientSessionContext ctx) {
        if (installer != null) {
            installer.uninstallAllServices(ctx);
        }
    }

    /**
     * Synchronized with disableServices so the installer is not swapped during an uninstall.
     */
    private static synchronized void enableServices(ClientSessionContext ctx, String namespace) throws ServiceException {
        installer = new LocalContainerInstaller(namespace, CmRootFactory.getCmRoot().getApiVersion());
        // Cleared before installing so the next changeRequestUtils call looks up the new service,
        // not one cached from an earlier namespace.
        CrRootImpl.getInstance().clearCachedServices();

        // private APIs
        installer.installNamedService(ctx, ChangeRequestUtilsPrivate.class, ChangeRequestUtilsImpl.class);

        // public APIs
        installer.installNamedService(ctx, ChangeRequestUtils.class, DelegatingChangeRequestUtils.class);
        installer.installEntityService(ctx, ChangeRequest.class, DelegatingChangeRequest.class);
    }
}
