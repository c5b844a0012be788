/*
 * Modifies one transfer set on the server and returns the updated transfer set. The constructor
 * registers five attribute names that get their own positional arguments. executeImpl wraps a
 * ServerCall and hands it to the ServerSideExecutor. ServerCall merges the changed boolean, query
 * and string-list attributes into one map and sends it in a single "api_modify_transfer_set" call,
 * together with the dedicated values, the new name and the requested attribute names. Any
 * miscellaneous attributes are then applied in a second step. setTransferSetName must be called
 * before execute for a name to be sent; otherwise the field is still null when the arguments are
 * built.
 */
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

@Version("%full_filespec: TransferSetModifyCmdImpl.java,1:java:BJ#1 %")
public class TransferSetModifyCmdImpl
	extends TransferSetCmdImpl 
	implements TransferSetModifyCmd

{
	private static final long serialVersionUID = 1L;
	
	private final ClientSessionContext context;
	private final TransferSet transferSet;
	/**
	 * Not final, because it is filled by the fluent setter after construction and read only when
	 * ServerCall builds its arguments.
	 */
	private String transferSetName;
	private final ServerSideExecutor serverSide;
	
	public TransferSetModifyCmdImpl(ClientSessionContext context, TransferSet tset, ServerSideExecutor serverSide)
	{
		this.context = context;
		this.serverSide = serverSide;
		this.transferSet = tset;
		
		//add known ok modify attributes
		List LndModifyAttributes = new ArrayList();
		// Each name here is later looked up by getWellKnownAttributeValueString in ServerCall and
		// sent as its own string argument. The order added here does not matter, since the
		// argument order is fixed by the array in call.
		LndModifyAttributes.add("cr_scope");
		LndModifyAttributes.add("email");
		LndModifyAttributes.add("generate_dir");
		LndModifyAttributes.add("email_policy");
		LndModifyAttributes.add("release_scope");
		
		addKnownAttributeNames(LndModifyAttributes);
		
	}
	
	/**
	 * A non-static inner class, so call reads the outer command's fields and inherited
	 * change-tracking getters at the moment it runs, not when it is constructed.
	 */
	private class ServerCall implements ServerOnlyCallable {
		private static final long serialVersionUID = 1L;

		public Object call() throws BusinessLogicException,	ServerCommunicationException {
			
			//build modifed attributes list
			Map modifiedAttrs = new HashMap();
			// The three loops write into one map. A key present in more than one change map keeps
			// the value from the later loop: string-list values override query values, which
			// override boolean values.
			for (Map.Entry entry: getChangedBooleanAttributes().entrySet()) {
				modifiedAttrs.put(entry.getKey(), Acc_Boolean.getBoolean((Boolean) entry.getValue()));
			}
			for (Map.Entry entry: getChangedQueryAttributes().entrySet()) {
				modifiedAttrs.put(entry.getKey(), JrfcConverter.asAccQuery((Query) entry.getValue()));
			}
			for (Map.Entry entry: getChangedStringListAttributes().entrySet()) {
				modifiedAttrs.put(entry.getKey(), JrfcConverter.asAccStringArray((Collection) entry.getValue()));
			}
			
			// The same normalized list is used twice: it is sent as the requested-attribute
			// argument and is also passed to returnControlledObject to shape the returned object.
			List normalizedGetAttributes = AccentCaller.getNormalizedAttributesWithType(getAttributeNames());
			
			//invoke the command
			RFC_Argument args[] = {
					JrfcConverter.asCv(transferSet),
					JrfcConverter.asAccString(transferSetName),
					JrfcConverter.asAccString(getWellKnownAttributeValueString("cr_scope")),
					JrfcConverter.asAccString(getWellKnownAttributeValueString("email")),
					JrfcConverter.asAccString(getWellKnownAttributeValueString("email_policy")),
					JrfcConverter.asAccString(getWellKnownAttributeValueString("generate_dir")),
					JrfcConverter.asAccString(getWellKnownAttributeValueString("release_scope")),
					JrfcConverter.asJStrGenericTbl(modifiedAttrs),
				    JrfcConverter.asAccStringArray(normalizedGetAttributes)
			};
			// The args array above is positional, so reordering its entries changes which server
			// parameter receives each value. For example, swapping the "email" and "email_policy"
			// lines would send each value in the other's slot.
			TransferSet created = (TransferSet)  AccentCaller.returnControlledObject(
					context,
					"api_dcm", "api_modify_transfer_set", args, null, normalizedGetAttributes
			);

			// Miscellaneous attributes are not part of the modify call. They are written to the
			// returned object afterwards through setAttributes, which is a separate round trip.
			List miscAttrs = getMiscAttributes();
		    if( !miscAttrs.isEmpty() ) {
		    	created.setAttributes(context,miscAttrs);
		    	// After setAttributes, the requested attributes are fetched again so the cached
		    	// values include the miscellaneous changes. If no attribute names were requested,
		    	// an empty map is used instead and the fetch is skipped.
		    	Map attrCache = ( getAttributeNames().isEmpty() ) ? new HashMap() : created.getAttributes(context,getAttributeNames());
		    	return JrfcConverter.cacheAttributesOnControlledObject(created,attrCache);
		    }
			// Without miscellaneous attributes, the object from the modify call is returned as is,
			// with whatever attributes it was built with.
			return created;
		}
	}
	
	/**
	 * Synchronized on the command instance, so concurrent executions of the same command object
	 * run one at a time.
	 */
	protected synchronized Object executeImpl() 
			throws BusinessLogicException, ServerCommunicationException, RemoteException 
	{
			
		final ServerCall jTemplate = new ServerCall();
		return serverSide.callOnServer(jTemplate);
            
	}
	
	public TransferSet execute()
	throws ServerCommunicationException, BusinessLogicException
	{
		return (TransferSet) executeTemplate();
	}

	/**
	 * Returns this so the setter can be chained before execute.
	 */
	public TransferSetModifyCmd setTransferSetName(String name) {
		transferSetName = name;
		return this;
	}
}
