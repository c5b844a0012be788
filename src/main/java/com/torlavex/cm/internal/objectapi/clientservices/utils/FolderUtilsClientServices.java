/*
 * Exposes folder operations to clients by forwarding most calls, with their arguments unchanged,
 * to the FolderUtils given to the constructor and returning its results or exceptions as they
 * come. Two methods do not use that delegate. deleteFolders runs the controlled-object delete
 * command from the CmRootImpl singleton at once. getFolderCreateCmd builds a FolderCreateCmdImpl
 * bound to InternalCmRoot's server-side executor. The delegate is set once and shared by all
 * forwarding methods.
 */
package com.torlavex.cm.internal.objectapi.clientservices.utils;

import com.torlavex.cm.internal.objectapi.FolderCreateCmdImpl;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.Task;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.query.FolderQuery;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderUtils;
import com.torlavex.cm.objectapi.update.command.FolderCreateCmd;

import java.util.Collection;
import java.util.List;

/**
 * This is the class that clients will interact with when dealing with the server side functionality
 * 
 */

public class FolderUtilsClientServices implements FolderUtils {

    /**
     * Only the forwarding methods read this; if it is null they throw NullPointerException, while
     * deleteFolders and getFolderCreateCmd still work because they never touch it.
     */
    @com.torlavex.cm.annotations.SuppressWarnings
    private FolderUtils serviceProxy = null;
    private static final long serialVersionUID = 1L;

    public FolderUtilsClientServices(FolderUtils serviceProxy) {
        this.serviceProxy = serviceProxy;
    }

    public boolean canCreate(ClientSessionContext context) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.canCreate(context);
    }

    public Comparison<Attribute, Attribute> compareAttributes(ClientSessionContext context, Folder folder1,
            Folder folder2, List<String> attrnames) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.compareAttributes(context, folder1, folder2, attrnames);
    }

    public Comparison<Task, Task> compareTasks(ClientSessionContext context, Folder folder1, Folder folder2,
            Collection<String> taskStates) throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.compareTasks(context, folder1, folder2, taskStates);
    }

    /**
     * The command is fetched and executed in one statement, so deletion happens before this method
     * returns and any failure comes out of this call; the collection goes to the command exactly
     * as given.
     */
    public void deleteFolders(ClientSessionContext context, Collection<Folder> folders) throws BusinessLogicException,
            ServerCommunicationException {
        // deletion runs through the generic controlled object delete command
        CmRootImpl.getInstance().controlledObjectUtils().getControlledObjectDeleteCmd(context, folders).execute();
    }

    public Folder getFolder(ClientSessionContext context, String qualObjName) throws BusinessLogicException,
            ServerCommunicationException {
        return serviceProxy.getFolder(context, qualObjName);
    }

    /**
     * Each call makes a new command and neither checks qualObjName nor executes it, so the caller
     * must configure and run the returned command.
     */
    public FolderCreateCmd getFolderCreateCmd(ClientSessionContext context, String qualObjName) {
        return new FolderCreateCmdImpl(context, qualObjName, InternalCmRoot.serverSideExecutor());
    }

    /**
     * Takes the query as a string, while the overload below takes a FolderQuery object such as one
     * from QueryUtils.getFolderQuery.
     */
    public List<Folder> queryFolders(ClientSessionContext context, String queryString, Collection<String> properties)
            throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.queryFolders(context, queryString, properties);
    }

    @Override
    public List<Folder> queryFolders(ClientSessionContext context, FolderQuery query, Collection<String> properties)
            throws BusinessLogicException, ServerCommunicationException {
        return serviceProxy.queryFolders(context, query, properties);
    }
}
