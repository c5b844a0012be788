package com.torlavex.cm.cacheservice.client;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cvm.CVMContext;
import com.torlavex.cm.service.ServiceContainer;
import com.torlavex.cm.service.ServiceLocator;
import com.torlavex.cm.service.util.FileReceiveService;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

@Version("%full_filespec: ClientCacheContext.java,2:java:BJ#1 %")
public class ClientCacheContext implements Serializable {

    /**
     * Kept fixed so serialized forms stay compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Current version of the cache protocol.
     */
    public static final String VM_VERSION = "0.1";
    /**
     * Logger of this object.
     */
    private final static Logger LOGGER = Logger.getLogger(ClientCacheContext.class.getPackage().getName());
    private String clientCacheIdentifier;
    private String userName;
    private String dbName;
    private ClientCacheService clientCacheService = null;
    private ClientCacheFileService clientCacheFileService = null;
    private FileReceiveService clientCacheFileReceiver = null;

    /**
     * ClientCacheContext Constructor
     * Registers FileService for the corresponding ClientCache in serviceContainer
     * @param CVM CVM context
     * @param userName user name
     * @param dbName DB name
     */
    public ClientCacheContext(CVMContext CVM, String userName, String dbName) {
        // This identifier is the basis of equals, hashCode and both service names.
        this.clientCacheIdentifier = CVM.getCVMIdentifier();
        this.userName = userName;
        this.dbName = dbName;
        this.clientCacheFileReceiver = CVM.getCvmFileReceiver();
        try {
            // Add up FileService.
            ServiceContainer.getContainer().addService(ClientCacheFileServiceImpl.class, ClientCacheFileService.class, VM_VERSION, getClientCacheFileServicesIdentifier());
            // Looks the service up under the same name it was just registered with. Both names
            // must come from the same identifier.
            this.clientCacheFileService = (ClientCacheFileService) ServiceLocator.locateServiceByName(getClientCacheFileServicesIdentifier(), VM_VERSION);
            // Add up CacheService.
            ServiceContainer.getContainer().addService(ClientCacheServiceImpl.class, ClientCacheService.class, VM_VERSION, getClientCacheServicesIdentifier());
            this.clientCacheService = (ClientCacheService) ServiceLocator.locateServiceByName(getClientCacheServicesIdentifier(), VM_VERSION);
            // Logged only after both services have been registered and located.
            LOGGER.log(Level.INFO, "ClientCache services is registered for '" + clientCacheIdentifier + "'");
        } catch (Exception e) {
            e.printStackTrace();
            // Any registration or lookup failure reaches the caller as a NullPointerException with
            // no message. The original exception appears only in the stack trace printed to
            // stderr.
            throw new NullPointerException();
        }
    }

    /**
     * get the ClientCache user
     * @return user name
     */
    public String getClientCacheUser() {
        return this.userName;
    }

    /**
     * get the ClientCache dbName
     * @return DB name
     */
    public String getClientCacheDB() {
        return this.dbName;
    }

    /**
     * Get this client cache´s identifier.
     *
     * @return The identifying string.
     */
    public String getClientCacheIdentifier() {
        return this.clientCacheIdentifier;
    }

    /**
     * Compare client Cache Identifier's 
     * @param identifier
     * @return true if the identifiers are equal
     */
    public boolean equals(String identifier) {
        // A null identifier never matches, not even a null argument.
        if (clientCacheIdentifier != null) {
            return (clientCacheIdentifier.equals(identifier));
        }
        return false;
    }

    /**
     * Get the client cache services´ identifier.
     *
     * @return The identifying string.
     */
    public String getClientCacheServicesIdentifier() {
        // Including the identifier gives each CVM its own service name.
        return "ClientCacheServices for " + this.clientCacheIdentifier;
    }

    /**
     * Get the client cache file services´ identifier.
     *
     * @return The identifying string.
     */
    public String getClientCacheFileServicesIdentifier() {
        return "ClientCacheFileServices for " + this.clientCacheIdentifier;
    }

    /**
     * get the clientCacheService
     * @return ClientCacheService
     */
    public ClientCacheService getClientCacheService() {
        return clientCacheService;
    }

    /**
     * get the ClientCacheFileService
     * @return ClientCacheFileService
     */
    public ClientCacheFileService getClientCacheFileService() {
        return clientCacheFileService;
    }

    /**
     * get the FileReceiveService
     * @return FileReceiveService
     */
    public FileReceiveService getClientCacheFileReceiver() {
        return this.clientCacheFileReceiver;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ClientCacheContext)) {
            return false;
        }
        // Equality depends only on the identifier. User name and database name are ignored.
        return this.equals(((ClientCacheContext) object).getClientCacheIdentifier());
    }

    @Override
    public int hashCode() {
        // Throws NullPointerException when the identifier is null.
        return this.clientCacheIdentifier.hashCode();
    }
}
