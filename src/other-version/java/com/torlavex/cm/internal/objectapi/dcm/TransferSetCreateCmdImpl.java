package com.torlavex.cm.internal.objectapi.dcm;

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

/**
 * Implementation of the TransferSetCreateCmd interface, responsible for creating a new transfer set.
 * This class extends {@link TransferSetCmdImpl} and uses the server-side execution framework
 * to handle the communication of the data to the server.
 */
@Version("%full_filespec: TransferSetCreateCmdImpl.java,J#2:java:BJ#1 %")
public class TransferSetCreateCmdImpl extends TransferSetCmdImpl implements TransferSetCreateCmd {
	private static final long serialVersionUID = 1L;

	/** The name of the transfer set being created. */
	private final String transferSetName;

	/** The client session context. */
	private final ClientSessionContext context;

	/** The server-side executor used to run the command on the server. */
	private final ServerSideExecutor serverSide;

	/**
	 * Constructs a new {@link TransferSetCreateCmdImpl}.
	 *
	 * @param context The client's session context.
	 * @param transferSetName The name of the transfer set to be created.
	 * @param serverSide The server-side executor.
	 */
	public TransferSetCreateCmdImpl(ClientSessionContext context, String transferSetName, ServerSideExecutor serverSide) {
		this.context = context;
		this.serverSide = serverSide;
		this.transferSetName = transferSetName;

		// Well known attributes
		List<String> wellKnownAttr = new ArrayList<String>();
		// cr_scope, email_policy and release_scope are read back by these exact names in
		// ServerCall and sent as their own RFC arguments, so the spellings must match.
		wellKnownAttr.add("cr_scope");
		wellKnownAttr.add("email");
		wellKnownAttr.add("generate_dir");
		wellKnownAttr.add("email_policy");
		wellKnownAttr.add("release_scope");
		addKnownAttributeNames(wellKnownAttr);
	}

	/**
	 * Inner class that represents the server-side logic to be executed.
	 * This class will be serialized and sent to the server.
	 */
	private class ServerCall implements ServerOnlyCallable {
		private static final long serialVersionUID = 1L;
		
		/**
		 * This method is executed on the server side. It gathers all the required data,
		 * then calls the underlying Accent API function to create the transfer set,
		 * sets any miscellaneous attributes and caches the requested attributes.
		 *
		 * @return The newly created {@link TransferSet}, with its attributes cached.
		 */
		@Override
		public Object call() throws BusinessLogicException, ServerCommunicationException {
			// Prepare the map of generic/custom attributes to be sent to the server.
			Map customAttrs = new HashMap();
			// All four loops fill one map keyed by attribute name, in the order boolean, query,
			// string list, string. A name present in more than one map keeps the value from the
			// later loop. The map is sent as the fifth positional argument, so the order of args
			// must match api_create_transfer_set.
			for (Map.Entry<String, Boolean> entry : getChangedBooleanAttributes().entrySet()) {
				customAttrs.put(entry.getKey(), Acc_Boolean.getBoolean(entry.getValue()));
			}
			for (Map.Entry<String, Query> entry : getChangedQueryAttributes().entrySet())
				customAttrs.put(entry.getKey(), JrfcConverter.asAccQuery(entry.getValue()));
			for (Map.Entry<String, Collection<String>> entry : getChangedStringListAttributes().entrySet())
				customAttrs.put(entry.getKey(), JrfcConverter.asAccStringArray(entry.getValue()));
			for (Map.Entry<String, String> entry : getChangedStringAttributes().entrySet())
				customAttrs.put(entry.getKey(), JrfcConverter.asAccString(entry.getValue()));
	
			// Normalized attribute names with their types, requested along with the result.
			List<String> attrs = AccentCaller.getNormalizedAttributesWithType(getAttributeNames());

			// Assemble the arguments for the api_create_transfer_set RFC call.
			RFC_Argument[] args = new RFC_Argument[] {
					JrfcConverter.asAccString(transferSetName),
					JrfcConverter.asAccString(getWellKnownAttributeValueString("cr_scope")),
					JrfcConverter.asAccString(getWellKnownAttributeValueString("email_policy")),
					JrfcConverter.asAccString(getWellKnownAttributeValueString("release_scope")),
					JrfcConverter.asJStrGenericTbl(customAttrs),
					JrfcConverter.asAccStringArray(attrs) };


			// Call the RFC and get the new TransferSet object back from the server.
			TransferSet result = (TransferSet) AccentCaller.returnControlledObject(context, "api_dcm", "api_create_transfer_set", args, null, attrs);
	
			/* Set the miscellaneous attributes, then cache the requested attributes */
			List<String> miscAttrNames = getMiscAttributes();
			// Miscellaneous attributes are set in a second step, after the RFC has returned the
			// transfer set. With none, the first RFC result is returned unchanged.
			if (!miscAttrNames.isEmpty()) {
				result.setAttributes(context, miscAttrNames);
				Map<String, Object> attributes;
				// When no attribute names were requested, an empty map is cached instead of making
				// a getAttributes call with an empty list.
				if (getAttributeNames().isEmpty())
					attributes = new HashMap<String, Object>();
				else
					attributes = result.getAttributes(context, getAttributeNames());
				// The cached values are read after setAttributes, so they reflect the
				// miscellaneous attributes just written.
				return JrfcConverter.cacheAttributesOnControlledObject(result, attributes);
			}
			return result;
		}
	}



	/**
	 * {@inheritDoc}
	 *
	 * Overridden to use the {@link ServerCall} inner class to perform the implementation on the server.
	 */
	@Override
	protected synchronized Object executeImpl() throws BusinessLogicException, ServerCommunicationException,
			RemoteException {
		// ServerCall is an inner class and reads the name and changed attributes through this
		// command. Sending it to the server therefore carries the enclosing command with it.
		ServerCall command = new ServerCall();
		return serverSide.callOnServer(command);
	}
	


	/**
	 * {@inheritDoc}
	 *
	 * Overridden to return a {@link TransferSet} object.
	 *
	 * @throws ServerCommunicationException If a communication error occurs with the server.
	 * @throws BusinessLogicException If a business error occurs on the server.
	 */
	@Override
	public TransferSet execute() throws ServerCommunicationException, BusinessLogicException {
		return (TransferSet) super.executeTemplate();
	}
}
