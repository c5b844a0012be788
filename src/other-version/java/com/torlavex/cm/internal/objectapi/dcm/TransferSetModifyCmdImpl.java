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
import com.torlavex.cm.objectapi.dcm.command.TransferSetModifyCmd;
import com.torlavex.cm.objectapi.query.Query;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of the TransferSetModifyCmd interface, responsible for modifying an existing 
 * transfer set.
 * This class follows the same pattern as {@link TransferSetCreateCmdImpl}, executing the
 * modification logic as a server-side call.
 */
@Version("%full_filespec: TransferSetModifyCmdImpl.java,J#2:java:BJ#1 %")
public class TransferSetModifyCmdImpl extends TransferSetCmdImpl implements TransferSetModifyCmd {
	private static final long serialVersionUID = 1L;

	/** The client session context. */
	private final ClientSessionContext context;

	/** The server-side executor used to run the command on the server. */
	private final ServerSideExecutor serverSide;

	/** The transfer set to be modified. */
	private final TransferSet transferSet;

	/** The optionally changed name of the transfer set. */
	private String transferSetName;
	
	/**
	 * Constructs a new {@link TransferSetModifyCmdImpl}.
	 *
	 * @param context The client's session context.
	 * @param transferSet The {@link TransferSet} to be modified.
	 * @param serverSide The server-side executor.
	 */
	public TransferSetModifyCmdImpl(ClientSessionContext context, TransferSet transferSet, ServerSideExecutor serverSide) {
		// transferSetName is not set here. It stays null unless setTransferSetName is called, and
		// it is passed to the RFC as it stands.
		this.context = context;
		this.serverSide = serverSide;
		this.transferSet = transferSet;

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
	 * Serialized and sent to the server to perform the modification.
	 */
	private class ServerCall implements ServerOnlyCallable {
		private static final long serialVersionUID = 1L;

		/**
		 * Executed on the server. It gathers all changed attributes, then calls the
		 * Accent API function to modify the transfer set and returns the updated
		 * {@link TransferSet} with cached attributes.
		 *
		 * @return The modified {@link TransferSet}.
		 */
		@Override
		public Object call() throws BusinessLogicException, ServerCommunicationException {
			// Prepare the map of generic/custom attributes to be sent to the server.
			Map customAttrs = new HashMap();
			// All four loops fill one map keyed by attribute name, in the order boolean, query,
			// string list, string. A name present in more than one map keeps the value from the
			// later loop. The argument order must match api_modify_transfer_set, with the target
			// transfer set first and the new name second.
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

			// Assemble the arguments for the api_modify_transfer_set RFC call.
			RFC_Argument[] args = new RFC_Argument[] {
					JrfcConverter.asCv(transferSet),
					JrfcConverter.asAccString(transferSetName),
					JrfcConverter.asAccString(getWellKnownAttributeValueString("cr_scope")),
					JrfcConverter.asAccString(getWellKnownAttributeValueString("email_policy")),
					JrfcConverter.asAccString(getWellKnownAttributeValueString("release_scope")),
					JrfcConverter.asJStrGenericTbl(customAttrs),
					JrfcConverter.asAccStringArray(attrs) };

			// Call the RFC and get the modified TransferSet object back from the server.
			TransferSet result = (TransferSet) AccentCaller.returnControlledObject(context, "api_dcm", "api_modify_transfer_set", args, null, attrs);
	
			/* Set the miscellaneous attributes, then cache the requested attributes */
			List<String> miscAttrNames = getMiscAttributes();
			// Miscellaneous attributes are set only after the modify RFC has returned. With none,
			// the RFC result is returned without a second call.
			if (!miscAttrNames.isEmpty()) {
				result.setAttributes(context, miscAttrNames);
				Map<String, Object> attributes;
				// When no attribute names were requested, an empty map is cached instead of making
				// a getAttributes call with an empty list.
				if (getAttributeNames().isEmpty())
					attributes = new HashMap<String, Object>();
				else
					attributes = result.getAttributes(context, getAttributeNames());
				return JrfcConverter.cacheAttributesOnControlledObject(result, attributes);
			}
			return result;
		}
	}



	/**
	 * {@inheritDoc}
	 *
	 * Overridden to use the {@link ServerCall} inner class to perform the modification on the server.
	 */
	@Override
	protected synchronized Object executeImpl() throws BusinessLogicException, ServerCommunicationException,
			RemoteException {
		// synchronized keeps two threads from running executeImpl on the same command at once. The
		// inner ServerCall carries this command, including transferSet and transferSetName, to the
		// server.
		ServerCall command = new ServerCall();
		return serverSide.callOnServer(command);
	}
	

	/**
	 * {@inheritDoc}
	 *
	 * Overridden to return the modified {@link TransferSet} object.
	 *
	 * @throws ServerCommunicationException If a communication error occurs with the server.
	 * @throws BusinessLogicException If a business error occurs on the server.
	 */
	@Override
	public TransferSet execute() throws ServerCommunicationException, BusinessLogicException {
		return (TransferSet) super.executeTemplate();
	}

	/**
	 * {@inheritDoc}
	 *
	 * Stores the new name of the transfer set to be applied during execution.
	 */
	@Override
	public TransferSetModifyCmd setTransferSetName(String name) {
		// The name is only stored here and takes effect when execute runs. Returning this lets
		// calls be chained.
		transferSetName = name;
		return this;
	}
}
