/*
 * Implements the transfer-set utility interface on the client. Every lookup and query, including
 * the one driven by a TransferSetQuery, is forwarded unchanged to a delegate given at
 * construction, and its result is returned as is. getTransferSetCreateCmd is the single exception:
 * it builds a TransferSetCreateCmdImpl from the context, the name and
 * InternalCmRoot.serverSideExecutor() without consulting the delegate.
 */
package com.torlavex.cm.internal.objectapi.clientservices.utils;

import com.torlavex.cm.internal.objectapi.InternalCmRoot;
import com.torlavex.cm.internal.objectapi.dcm.TransferSetCreateCmdImpl;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.dcm.TransferSetInformation;
import com.torlavex.cm.objectapi.dcm.TransferSetUtils;
import com.torlavex.cm.objectapi.dcm.command.TransferSetCreateCmd;
import com.torlavex.cm.objectapi.query.TransferSetQuery;

import java.util.Collection;
import java.util.List;

public class TransferSetUtilsClientServices implements TransferSetUtils {

	/**
	 * Serialization version identifier; changing it makes earlier serialized forms unreadable if
	 * instances are serialized.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Delegate for every forwarded call; set only by the constructor.
	 */
	@com.torlavex.cm.annotations.SuppressWarnings
	private TransferSetUtils serviceProxy;


	/**
	 * No null check on the delegate. getTransferSetCreateCmd still works with a null delegate,
	 * while every other method would throw NullPointerException.
	 */
	public TransferSetUtilsClientServices(TransferSetUtils serviceProxy) {
		this.serviceProxy = serviceProxy;
	}
	
	/**
	 * @see TransferSetUtils#getTransferSet(ClientSessionContext, String, Collection)
	 */
	public TransferSet getTransferSet(ClientSessionContext context,
			String transferSetName, Collection<String> returnAttributes)
			throws BusinessLogicException, ServerCommunicationException {
		// returnAttributes is handed over unchanged; which attributes the returned TransferSet
		// carries is up to the delegate.
		return serviceProxy.getTransferSet(context, transferSetName, returnAttributes);
	}

	/**
	 * @see TransferSetUtils#getTransferSetCreateCmd(ClientSessionContext, String)
	 */
	public TransferSetCreateCmd getTransferSetCreateCmd(
			ClientSessionContext context, String transferSetName) {
		// The command is built locally, so this method declares no checked exceptions and does not
		// validate the name.
		return new TransferSetCreateCmdImpl(context, transferSetName, InternalCmRoot.serverSideExecutor());
	}

	/**
	 * @see TransferSetUtils#getTransferSetInformation(ClientSessionContext, String)
	 */
	public TransferSetInformation getTransferSetInformation(
			ClientSessionContext context, String transferSetName)
			throws BusinessLogicException,
			ServerCommunicationException {
		// The information variants return TransferSetInformation and take no returnAttributes,
		// unlike getTransferSet.
		return serviceProxy.getTransferSetInformation(context, transferSetName);
	}

	/**
	 * @see TransferSetUtils#getTransferSetsInformationUsedWithDatabase(ClientSessionContext, String)
	 */
	public List<TransferSetInformation> getTransferSetsInformationUsedWithDatabase(
			ClientSessionContext context, String databaseName)
			throws ServerCommunicationException,
			BusinessLogicException {
		return serviceProxy.getTransferSetsInformationUsedWithDatabase(context, databaseName);
	}

	/**
	 * @see TransferSetUtils#getTransferSetsUsedWithDatabase(ClientSessionContext, String, Collection)
	 */
	public List<TransferSet> getTransferSetsUsedWithDatabase(ClientSessionContext context,
			String databaseName, Collection<String> returnAttributes)
			throws ServerCommunicationException, BusinessLogicException {
		// Same database lookup as the information variant above, but it returns full TransferSet
		// objects with the requested attributes.
		return serviceProxy.getTransferSetsUsedWithDatabase(context, databaseName, returnAttributes);
	}
	
	/**
	 * @see TransferSetUtils#queryTransferSetInformation(ClientSessionContext, TransferSetQuery)
	 */
	public List<TransferSetInformation> queryTransferSetInformation(
			ClientSessionContext context, TransferSetQuery query)
			throws BusinessLogicException,
			ServerCommunicationException {
		// The query object goes to the delegate as given; this class does not inspect it.
		return serviceProxy.queryTransferSetInformation(context, query);
	}
}
