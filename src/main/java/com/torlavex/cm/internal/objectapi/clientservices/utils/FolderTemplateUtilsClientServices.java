/*
 * Client-side folder template utilities: three of the five operations (permission check, attribute
 * comparison and query) pass their arguments unchanged to the proxy supplied at construction.
 * Deletion instead runs the shared controlled-object delete command taken from the root singleton.
 * Creation builds a local create command bound to the server-side executor, so neither of these
 * two uses the proxy.
 */
package com.torlavex.cm.internal.objectapi.clientservices.utils;

import com.torlavex.cm.internal.objectapi.FolderTemplateCreateCmdImpl;
import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.CmRootImpl;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.helper.Comparison;
import com.torlavex.cm.objectapi.query.FolderTemplateQuery;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.FolderTemplateUtils;
import com.torlavex.cm.objectapi.update.command.FolderTemplateCreateCmd;

import java.util.Collection;
import java.util.List;

public class FolderTemplateUtilsClientServices implements FolderTemplateUtils {
	
	private static final long serialVersionUID = 1L;

	@com.torlavex.cm.annotations.SuppressWarnings
	private FolderTemplateUtils serviceProxy;
	
	/**
	 * The proxy is stored without a null check, so a null proxy only fails when a forwarding
	 * method is called.
	 */
	public FolderTemplateUtilsClientServices(FolderTemplateUtils serviceProxy) {
		this.serviceProxy = serviceProxy;
	}

	public boolean canCreate(ClientSessionContext context)
			throws ServerCommunicationException,
			BusinessLogicException {
		return serviceProxy.canCreate(context);
	}

	public Comparison<Attribute, Attribute> compareAttributes(
			ClientSessionContext context, FolderTemplate t1,
			FolderTemplate t2, List<String> attributeNames)
	throws BusinessLogicException, ServerCommunicationException {
		return serviceProxy.compareAttributes(context, t1, t2, attributeNames);
	}

	public void deleteFolderTemplates(ClientSessionContext context,
			Collection<FolderTemplate> folderTemplates) 
			throws BusinessLogicException,
			ServerCommunicationException {
		// One delete command is built for the whole collection and executed at once; any exception
		// from execute propagates to the caller.
		CmRootImpl.getInstance().controlledObjectUtils().getControlledObjectDeleteCmd(context, folderTemplates).execute();
	}

	public FolderTemplateCreateCmd getFolderTemplateCreateCmd(
			ClientSessionContext context, String name) {
		// The command is returned without being executed and carries the server-side executor from
		// InternalCmRoot.
		return new FolderTemplateCreateCmdImpl(context, name, InternalCmRoot.serverSideExecutor());
	}

	public List<FolderTemplate> queryFolderTemplates(
			ClientSessionContext context, FolderTemplateQuery query,
			Collection<String> attributeNamesToQuery) 
			throws BusinessLogicException,
			ServerCommunicationException {
		return serviceProxy.queryFolderTemplates(context, query, attributeNamesToQuery);
	}

}
