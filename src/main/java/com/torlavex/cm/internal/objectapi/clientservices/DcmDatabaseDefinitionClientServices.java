/*
 * Client-side wrapper for a DCM database definition that answers each query by calling the proxy
 * given at construction. The methods here add no caching or checks of their own. The one method
 * that does not forward builds a modify command around the proxy and the server-side executor, so
 * changes are made by running that command rather than through this object.
 */
package com.torlavex.cm.internal.objectapi.clientservices;

import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.dcm.DcmDatabaseDefinitionModifyCmdImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation;
import com.torlavex.cm.objectapi.dcm.command.DcmDatabaseDefinitionModifyCmd;

public class DcmDatabaseDefinitionClientServices extends CmObjectClientServices implements DcmDatabaseDefinition {
    
    private static final long serialVersionUID = 1L;

    //
    // state section
    //
    private DcmDatabaseDefinition     serviceProxy;


    //
    // constructor section
    //

    public DcmDatabaseDefinitionClientServices(DcmDatabaseDefinition proxy) {
        // The superclass gets the same proxy, and a typed reference is kept here as well so the
        // getters below can call DcmDatabaseDefinition methods without a cast.
        super(proxy);
        this.serviceProxy = proxy;
    }

    //
    // public methods
    //
    
    //
    // public methods - Proxy methods.
    //

    public String getAdminInfo(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        // Each getter passes the context to the proxy unchanged and returns its answer as is; a
        // ServerCommunicationException or BusinessLogicException from the proxy reaches the caller
        // directly.
        return serviceProxy.getAdminInfo(context);
    }

    public String getCcmHome(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getCcmHome(context);
    }

    public DcmDatabaseDefinitionModifyCmd getDcmDatabaseDefinitionModifyCmd(ClientSessionContext context) {
        // A new command is built on every call, bound to this definition's proxy and to the
        // executor from InternalCmRoot. Callers set the wanted changes on it and execute it.
        // Unlike the getters, this method declares no checked exceptions.
        return new DcmDatabaseDefinitionModifyCmdImpl(context, serviceProxy, InternalCmRoot.serverSideExecutor());
    }
    
    public DcmDatabaseInformation getDcmDatabaseInformation(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getDcmDatabaseInformation(context);
    }

    public String getDescription(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getDescription(context);
    }

    public String getHost(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getHost(context);
    }

    public String getId(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getId(context);
    }

    public String getLocation(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getLocation(context);
    }

    /**
     * The operating system and transfer mode come back as types nested in DcmDatabaseInformation,
     * the same type that getDcmDatabaseInformation returns whole.
     */
    public DcmDatabaseInformation.DcmOperatingSystem getOperatingSystem(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getOperatingSystem(context);
    }

    public String getPath(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getPath(context);
    }

    public DcmDatabaseInformation.TransferMode getTransferMode(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getTransferMode(context);
    }

    public String getTransferPath(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.getTransferPath(context);
    }

    /**
     * None of these flags is stored in this class; every call goes through the proxy with the
     * given context.
     */
    public boolean isAsynchronousReceive(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.isAsynchronousReceive(context);
    }

    public boolean isAutomaticReceive(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.isAutomaticReceive(context);
    }

    public boolean isCompressed(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.isCompressed(context);
    }

    public boolean isGenerateAllowed(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.isGenerateAllowed(context);
    }

    public boolean isHandoverAllowed(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.isHandoverAllowed(context);
    }

    public boolean isHidden(ClientSessionContext context) throws ServerCommunicationException, BusinessLogicException {
        return serviceProxy.isHidden(context);
    }
}
