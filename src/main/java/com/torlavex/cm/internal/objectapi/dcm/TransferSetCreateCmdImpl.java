/*
 * Creates a named transfer set on the server and returns it as a TransferSet. executeImpl hands a
 * ServerCall to the ServerSideExecutor. That call reads the attribute state held by the
 * TransferSetCmdImpl superclass, sends five well-known values as positional strings and the
 * changed boolean, query and string-list attributes in one generic table, then applies
 * miscellaneous attributes and caches requested attribute values on the result. execute reaches
 * executeImpl through executeTemplate and casts what it returns.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.dcm.TransferSet;
import com.torlavex.cm.objectapi.dcm.command.TransferSetCreateCmd;
import com.torlavex.cm.objectapi.query.Query;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: TransferSetCreateCmdImpl.java,1:java:BJ#1 %")
public class TransferSetCreateCmdImpl extends TransferSetCmdImpl implements TransferSetCreateCmd
{
	private static final long serialVersionUID = 1L;

	private final String transferSetName;

	private final ServerSideExecutor serverSide;

	private final ClientSessionContext context;

	public TransferSetCreateCmdImpl(ClientSessionContext context, String transferSetName, ServerSideExecutor serverSide)
	{
		this.context = context;
		this.serverSide = serverSide;
		this.transferSetName = transferSetName;
		// The five names registered here are the ones call() reads back with
		// getWellKnownAttributeValueString to fill arguments 1 to 5 of the server call.
		List<String> wellKnownAttributeNames = new ArrayList<String>();
		wellKnownAttributeNames.add("cr_scope");
		wellKnownAttributeNames.add("email");
		wellKnownAttributeNames.add("generate_dir");
		wellKnownAttributeNames.add("email_policy");
		wellKnownAttributeNames.add("release_scope");
		addKnownAttributeNames(wellKnownAttributeNames);
	}

	/**
	 * Non-static inner class, so call() reads the enclosing command's name, context, server-side
	 * fields and attribute getters directly.
	 */
	private class ServerCall implements ServerOnlyCallable
	{
		private static final long serialVersionUID = 1L;

		@Override
		public Object call() throws BusinessLogicException, ServerCommunicationException
		{
			// Boolean, query and string list attributes all go into one generic table
			Map attribute_map = new HashMap();

			// All three maps share one key space in attribute_map. If a name appears in more than
			// one, the later loop's put replaces the earlier value, so a string list wins over a
			// query and a query over a boolean.
			for (Map.Entry<String, Boolean> entry : getChangedBooleanAttributes().entrySet())
			{
				attribute_map.put(entry.getKey(), Acc_Boolean.getBoolean(entry.getValue()));
			}

			for (Map.Entry<String, Query<?, ?>> entry : getChangedQueryAttributes().entrySet())
			{
				attribute_map.put(entry.getKey(), JrfcConverter.asAccQuery(entry.getValue()));
			}

			for (Map.Entry<String, Collection<String>> entry : getChangedStringListAttributes().entrySet())
			{
				attribute_map.put(entry.getKey(), JrfcConverter.asAccStringArray(entry.getValue()));
			}

			// The same normalized list goes out as argument 7 and is also given to
			// returnControlledObject along with the arguments.
			List<String> normalizedAttributeNames = AccentCaller.getNormalizedAttributesWithType(getAttributeNames());

			// Arguments are positional for api_create_transfer_set. Here email_policy comes before
			// generate_dir, unlike the constructor's registration order.
			RFC_Argument[] args = new RFC_Argument[8];
			args[0] = JrfcConverter.asAccString(transferSetName);
			args[1] = JrfcConverter.asAccString(getWellKnownAttributeValueString("cr_scope"));
			args[2] = JrfcConverter.asAccString(getWellKnownAttributeValueString("email"));
			args[3] = JrfcConverter.asAccString(getWellKnownAttributeValueString("email_policy"));
			args[4] = JrfcConverter.asAccString(getWellKnownAttributeValueString("generate_dir"));
			args[5] = JrfcConverter.asAccString(getWellKnownAttributeValueString("release_scope"));
			args[6] = JrfcConverter.asJStrGenericTbl(attribute_map);
			args[7] = JrfcConverter.asAccStringArray(normalizedAttributeNames);

			TransferSet transferSet = (TransferSet) AccentCaller.returnControlledObject(context, "api_dcm",
					"api_create_transfer_set", args, null, normalizedAttributeNames);

			List<Attribute> miscAttributes = getMiscAttributes();

			// With no miscellaneous attributes, the newly created object is returned as is, and
			// the attribute read and cache step below is skipped.
			if (!miscAttributes.isEmpty())
			{
				transferSet.setAttributes(context, miscAttributes);
			}
			else
			{
				return transferSet;
			}

			Map<String, Attribute> map;

			// An empty name list skips the server read, and an empty map is cached instead.
			if (getAttributeNames().isEmpty())
			{
				map = new HashMap<String, Attribute>();
			}
			else
			{
				map = transferSet.getAttributes(context, getAttributeNames());
			}

			return JrfcConverter.cacheAttributesOnControlledObject(transferSet, map);

		}

	}

	/**
	 * Synchronized on the command, so concurrent executes of one instance run one server call at a
	 * time.
	 */
	@Override
	protected synchronized Object executeImpl() throws BusinessLogicException, ServerCommunicationException,
			RemoteException
	{
		ServerCall c = new ServerCall();
		Object result = this.serverSide.callOnServer(c);
		return result;
	}

	@Override
	public TransferSet execute() throws ServerCommunicationException, BusinessLogicException
	{
		return (TransferSet) executeTemplate();
	}

}
