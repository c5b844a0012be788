/*
 * Holds a lazily created singleton that finds the public ChangeRequestUtils service through the
 * service locator and caches it. getService builds the service name from the current namespace and
 * the interface, and turns a failed lookup into an unchecked exception that points to
 * CrConfiguration. clearCachedServices drops the cached reference so that the next
 * changeRequestUtils call looks the service up again. CrConfiguration.enableServices calls it each
 * time it installs services.
 */
package com.torlavex.cm.crapi;

import com.torlavex.cm.internal.crapi.utils.ChangeRequestUtilsClientServices;
import com.torlavex.cm.internal.crapi.ChangeRequestUtilsPrivate;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.service.LocalContainerInstaller;
import com.torlavex.cm.objectapi.CmRootFactory;
import com.torlavex.cm.service.RuntimeServiceNotFoundException;
import com.torlavex.cm.service.ServiceLocator;
import com.torlavex.cm.service.ServiceNotFoundException;

@Version("%full_filespec: CrRootImpl.java,19:java:UJ#1 %")
public final class CrRootImpl implements CrRoot {

    private static CrRootImpl crRoot;

    private ChangeRequestUtils changeRequestUtils;

    private CrRootImpl() {
    }

    public static synchronized CrRootImpl getInstance() {
        if (crRoot == null) {
            crRoot = new CrRootImpl();
        }
        return crRoot;
    }

    private static <T> T getService(Class<? extends T> serviceClass) {
        // The name comes from a "*"-prefixed namespace and the service class, mangled through
        // LocalContainerInstaller, the same class CrConfiguration uses to install the services.
        String serviceName = LocalContainerInstaller.mangleName("*" + InternalCmRoot.getNamespace(), serviceClass);
        try {
            return serviceClass.cast(ServiceLocator.locateServiceByName(serviceName, CmRootFactory.getCmRoot()
                    .getApiVersion()));
        } catch (ServiceNotFoundException e) {
            String message = String.format(
                    "Error locating API service for interface: %s. Consult the CrConfiguration class for details on "
                            + "installing CR API services.", serviceClass.getName());
            throw new RuntimeServiceNotFoundException(message, e);
        }
    }

    @Override
    public synchronized ChangeRequestUtils changeRequestUtils() {
        // The lookup runs only on first use, or again after clearCachedServices. Both methods are
        // synchronized on this instance, so a clear cannot interleave with a lookup.
        if (changeRequestUtils == null) {
            changeRequestUtils = getService(ChangeRequestUtils.class);
        }
        return changeRequestUtils;
    }

    synchronized public void clearCachedServices() {
        changeRequestUtils = null;
    }

    /**
     * The private change request utilities, for the object API's own use.
     */
    public ChangeRequestUtilsPrivate changeRequestUtilsPrivate() {
        // Unlike changeRequestUtils, nothing is cached or cleared here; each call delegates.
        return ChangeRequestUtilsClientServices.changeRequestUtilsPrivate();
    }
}
