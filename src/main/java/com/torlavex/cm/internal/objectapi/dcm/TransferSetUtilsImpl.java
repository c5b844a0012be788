/*
 * Looks up transfer sets, and their information records, by name, by database or by query. Each
 * method makes a single "api_dcm" server call built from positional arguments. The methods that
 * take getAttributes normalize the names first and pass the same list both to the server and to
 * the AccentCaller helper that builds the returned objects. The class keeps no state, so each call
 * depends only on its parameters.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.jrfc.RFC_Argument;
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

@Version("%full_filespec: TransferSetUtilsImpl.java,J#2:java:BJ#1 %")
public class TransferSetUtilsImpl
	implements TransferSetUtils
{

	public TransferSet getTransferSet(ClientSessionContext context, String name,
			Collection<String> getAttributes) throws BusinessLogicException,
			ServerCommunicationException 
	{
		// The normalized list is used twice: it is sent as the attribute argument and is also
		// passed to returnControlledObject so the result is built with those attributes.
		List normalizedAttributesWithType = AccentCaller.getNormalizedAttributesWithType(getAttributes);
		RFC_Argument[] args = { 
				JrfcConverter.asAccString(name),
				JrfcConverter.asAccStringArray(normalizedAttributesWithType)
			};
		return (TransferSet) AccentCaller.returnControlledObject(
					context,"api_dcm", "get_transfer_set", args, null, normalizedAttributesWithType
				);
	}

	public TransferSetInformation getTransferSetInformation(
			ClientSessionContext context, String name)
			throws BusinessLogicException, ServerCommunicationException 
	{
		// Only the name is sent. The information lookups take no attribute list, so no
		// normalization is needed.
		RFC_Argument[] args = { JrfcConverter.asAccString(name) };
		return AccentCaller.returnTransferSetInformation(
					context,"api_dcm", "api_get_tset_info_from_name", args
				);
	}

	public List<TransferSetInformation> getTransferSetsInformationUsedWithDatabase(
			ClientSessionContext context, String name) 
			throws ServerCommunicationException, BusinessLogicException 
	{
		RFC_Argument[] args = { JrfcConverter.asAccString(name) };
		// The name is sent as the single string argument, and the reply is turned into a list of
		// information records by returnTransferSetInformationList.
		return AccentCaller.returnTransferSetInformationList(
					context,"api_dcm", "api_get_tsets_info_used_with_db", args
				);
	}
	
	public List<TransferSet> getTransferSetsUsedWithDatabase(
			ClientSessionContext context, String name, Collection<String> getAttributes)
					throws ServerCommunicationException, BusinessLogicException 
	{
   // Normalized once and reused below, as in getTransferSet.
   List normalizedAttributesWithType = AccentCaller.getNormalizedAttributesWithType(getAttributes);

	RFC_Argument[] args = { JrfcConverter.asAccString(name), JrfcConverter.asAccStringArray(normalizedAttributesWithType) };
	// The same normalized list goes to the server and to returnStringBasedObjectsList, which
	// builds the list of transfer sets from the reply.
	return AccentCaller.returnStringBasedObjectsList(
				context,"api_dcm", "api_get_tsets_used_with_db", args, null, normalizedAttributesWithType
			);
	}

	public List<TransferSetInformation> queryTransferSetInformation(ClientSessionContext context, TransferSetQuery q) 
				throws BusinessLogicException, ServerCommunicationException 
	{
		// The whole query is converted by asAccQuery into one argument, and the reply is read as a
		// list of information records.
		RFC_Argument[] args = { JrfcConverter.asAccQuery(q) };
		return AccentCaller.returnTransferSetInformationList(
					context,"api_dcm", "api_query_tset_info", args
				);
	}

	public TransferSetCreateCmd getTransferSetCreateCmd(
			ClientSessionContext context, String name) {
		throw new UnsupportedOperationException(
				"TransferSetUtilsImpl.getTransferSetCreateCmd not yet implemented");
	}
}
