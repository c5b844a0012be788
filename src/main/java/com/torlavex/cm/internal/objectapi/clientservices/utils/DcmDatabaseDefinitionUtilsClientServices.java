package com.torlavex.cm.internal.objectapi.clientservices.utils;

import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.dcm.DcmDatabaseDefinitionCreateCmdImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinitionUtils;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation;
import com.torlavex.cm.objectapi.dcm.command.DcmDatabaseDefinitionCreateCmd;
import com.torlavex.cm.objectapi.query.DcmDatabaseDefinitionQuery;

import java.util.Collection;
import java.util.List;

/** 
 * This service provides operations to get, create and query DCM database definitions and DCM database information.
 */
public class DcmDatabaseDefinitionUtilsClientServices implements DcmDatabaseDefinitionUtils {

    /**
     * Specifies the serial version identifier for this class, required for
     * serialization.
     */
    private static final long serialVersionUID = 1L;

    /** Instance variable for the service proxy. */
    @com.torlavex.cm.annotations.SuppressWarnings
    private DcmDatabaseDefinitionUtils serviceProxy;

    /**
     * Creates a new instance of the service.
     * 
     * @param serviceProxy
     *            - An instance of the service that contains the implementation.
     */
    public DcmDatabaseDefinitionUtilsClientServices(DcmDatabaseDefinitionUtils serviceProxy) {
        // The proxy is stored without a null check, so a null proxy fails on first use in the
        // three forwarding methods. getDcmDatabaseDefinitionCreateCmd never reads it.
        this.serviceProxy = serviceProxy;
    }

    @Override
    public DcmDatabaseDefinition getDcmDatabaseDefinition(ClientSessionContext context, String databaseName, Collection<String> names)
            throws BusinessLogicException, ServerCommunicationException {
        // The database name and the name collection go to the proxy unchanged, and nothing is
        // validated or copied here.
        return serviceProxy.getDcmDatabaseDefinition(context, databaseName, names);
    }

    @Override
    public DcmDatabaseDefinitionCreateCmd getDcmDatabaseDefinitionCreateCmd(ClientSessionContext context, String databaseName) {
        // Unlike the other methods, this builds the command locally instead of asking the proxy,
        // and binds it to the server-side executor from InternalCmRoot. The proxy plays no part in
        // creating the command, and neither the context nor the database name is validated here.
        return new DcmDatabaseDefinitionCreateCmdImpl(context, databaseName, InternalCmRoot.serverSideExecutor());
    }

    @Override
    public DcmDatabaseInformation getDcmDatabaseInformation(ClientSessionContext context, String databaseName) throws BusinessLogicException,
            ServerCommunicationException {
        return serviceProxy.getDcmDatabaseInformation(context, databaseName);
    }

    @Override
    public List<DcmDatabaseInformation> queryDcmDatabaseInformation(ClientSessionContext context, DcmDatabaseDefinitionQuery query)
            throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.queryDcmDatabaseInformation(context, query);
    }
}
