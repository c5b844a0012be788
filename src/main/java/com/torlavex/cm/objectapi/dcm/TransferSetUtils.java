package com.torlavex.cm.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.command.TransferSetCreateCmd;
import com.torlavex.cm.objectapi.query.TransferSetQuery;

import java.util.Collection;
import java.util.List;

/**
 * Utility interface to create and query transfer sets.
 */
@Version("%full_filespec: TransferSetUtils.java,BJ#5:java:UJ#1 %")
public interface TransferSetUtils {
	
	/**
	 * Name of the transfer set covering the entire database.
	 */
	final public static String ENTIRE_DATABASE_TRANSFER_SET = "Entire Database";
	
	/**
	 * Returns a new command to create a transfer set.
	 * 
	 * @param ctx client session context
	 * @param transferSetName name of transfer set to create
	 * @return command to create a transfer set
	 */
	TransferSetCreateCmd getTransferSetCreateCmd(ClientSessionContext ctx,
			String transferSetName);
	
	/**
	 * Queries for optimized transfer set information.
	 * 
	 * @param ctx client session context
	 * @param query query to execute
	 * @return transfer set information list
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	List<TransferSetInformation> queryTransferSetInformation(
			ClientSessionContext ctx, TransferSetQuery query)
			throws BusinessLogicException, ServerCommunicationException;

	/**
	 * Returns a transfer set.
	 * 
	 * @param ctx client session context
	 * @param name name of the transfer set to get
	 * @param attrs names of internal attributes to get
	 * @return the transfer set
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	TransferSet getTransferSet(ClientSessionContext ctx, String name,
			Collection<String> attrs) throws BusinessLogicException,
			ServerCommunicationException;

	/**
	 * Returns optimized transfer set information.
	 * 
	 * @param ctx client session context
	 * @param name name of the transfer set to get
	 * @return the transfer set information object
	 * @throws BusinessLogicException
	 * @throws ServerCommunicationException
	 */
	TransferSetInformation getTransferSetInformation(
			ClientSessionContext ctx, String name) throws BusinessLogicException,
			ServerCommunicationException;
	
	/**
	 * Returns a list of 'full' transfer set objects used with the given
	 * database.
	 * 
	 * @param ctx client session context
	 * @param source database source
	 * @param attrs names of internal attributes to get
	 * @return list of 'full' transfer set objects used with the given database
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	List<TransferSet> getTransferSetsUsedWithDatabase(
			ClientSessionContext ctx, String source,
			Collection<String> attrs) throws ServerCommunicationException,
			BusinessLogicException;
	
	/**
	 * Returns a list of optimized transfer set information objects used with
	 * the given database.
	 * 
	 * @param ctx client session context
	 * @param source database source
	 * @return list of transfer set information objects used with the given
	 *         database
	 * @throws ServerCommunicationException
	 * @throws BusinessLogicException
	 */
	List<TransferSetInformation> getTransferSetsInformationUsedWithDatabase(
			ClientSessionContext ctx, String source)
			throws ServerCommunicationException, BusinessLogicException;

}
