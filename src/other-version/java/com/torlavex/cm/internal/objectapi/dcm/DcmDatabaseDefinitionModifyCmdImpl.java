/*
 * Collects changes to one DCM database definition and sends them to the server in a single modify
 * call. A boolean setter writes only changedBooleanAttributes. A string setter writes both the
 * inherited attribute store, through setAttributeString, and changedStringAttributes. setId
 * records a replacement id. execute casts the result of the inherited executeTemplate. executeImpl
 * runs a ServerCall through the server-side executor. The ServerCall merges the change maps, calls
 * api_modify_dcm_db_def in api_dcm, and then applies misc attributes and caches the requested ones
 * on the returned definition.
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
import com.torlavex.cm.objectapi.dcm.DcmDatabaseDefinition;
import com.torlavex.cm.objectapi.dcm.command.DcmDatabaseDefinitionCmd;
import com.torlavex.cm.objectapi.dcm.command.DcmDatabaseDefinitionModifyCmd;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of {@link DcmDatabaseDefinitionModifyCmd}.
 */
@Version("%full_filespec: DcmDatabaseDefinitionModifyCmdImpl.java,J#4:java:BJ#1 %")
public class DcmDatabaseDefinitionModifyCmdImpl extends DcmDatabaseDefinitionCmdImpl implements DcmDatabaseDefinitionModifyCmd {
	private static final long serialVersionUID = 1L;
	
	/**
	 * All three fields are set once in the constructor and used only inside ServerCall.
	 */
	private final ClientSessionContext context;
	private final ServerSideExecutor serverSide;
	private final DcmDatabaseDefinition dcmDatabaseDefinition;

	/**
	 * Stays null unless setId is called, and is sent as-is in the second argument slot.
	 */
	private String newDbId;	
	/**
	 * Keyed by server attribute name; calling a setter again for the same key overwrites the
	 * earlier value, so the last call wins.
	 */
	private Map<String, Boolean> changedBooleanAttributes = new HashMap<String, Boolean>();
	private Map<String, String> changedStringAttributes = new HashMap<String, String>();

	/**
	 * Creates a modify command for the given DCM database definition.
	 * 
	 * @param context
	 *            the current client session context.
	 * @param dcmDatabaseDefinition
	 *            the DCM database definition to modify.
	 * @param serverSide
	 *            "Server Side Executor".
	 */
	public DcmDatabaseDefinitionModifyCmdImpl(ClientSessionContext context, DcmDatabaseDefinition dcmDatabaseDefinition, ServerSideExecutor serverSide) {
		this.context = context;
		this.serverSide = serverSide;
		this.dcmDatabaseDefinition = dcmDatabaseDefinition;
		
		// Registers the names the inherited attribute handling accepts: the keys of the seven
		// string setters plus os and transfer_mode. The latter two are read in ServerCall through
		// getWellKnownAttributeValueString.
		ArrayList<String> restrictionAttributeNames = new ArrayList<String>();
		restrictionAttributeNames.add("admin_info");
		restrictionAttributeNames.add("ccm_home");
		restrictionAttributeNames.add("description");
		restrictionAttributeNames.add("host");
		restrictionAttributeNames.add("location");
		restrictionAttributeNames.add("os");
		restrictionAttributeNames.add("db_path");
		restrictionAttributeNames.add("transfer_mode");
		restrictionAttributeNames.add("xfer_path");
		addKnownAttributeNames(restrictionAttributeNames);
	}


	/**
	 * An inner, non-static class, so it reads the outer command's fields when call runs, which
	 * captures the state at execution time rather than at construction.
	 */
	private class ServerCall implements ServerOnlyCallable{
		private static final long serialVersionUID = 1L;

		@Override
		public Object call() throws BusinessLogicException, ServerCommunicationException {
			// boolean and string changes are sent together in one generic table
			Map attributeValues = new HashMap();
			// Booleans are converted with Acc_Boolean and strings with asAccString. The setters in
			// this class use disjoint keys, so neither loop overwrites the other's entries.
			for (Map.Entry<String, Boolean> entry : changedBooleanAttributes.entrySet()) {
				attributeValues.put(entry.getKey(), Acc_Boolean.getBoolean(entry.getValue()));
			}

			for (Map.Entry<String, String> entry : changedStringAttributes.entrySet()) {
				attributeValues.put(entry.getKey(), JrfcConverter.asAccString(entry.getValue()));
			}

			// The normalized requested names are used twice: as the last call argument and to say
			// which attributes the returned controlled object should carry.
			List<String> additionalAttributeNames = AccentCaller.getNormalizedAttributesWithType(getAttributeNames());
			// Positional order: definition, new id, os, transfer mode, change table, requested
			// attribute names.
			RFC_Argument[] args = new RFC_Argument[] {
					JrfcConverter.asCv(dcmDatabaseDefinition), 
					JrfcConverter.asAccString(newDbId),
					JrfcConverter.asAccString(getWellKnownAttributeValueString("os")),
					JrfcConverter.asAccString(getWellKnownAttributeValueString("transfer_mode")),
					JrfcConverter.asJStrGenericTbl(attributeValues), 
					JrfcConverter.asAccStringArray(additionalAttributeNames) };
			DcmDatabaseDefinition dbDefinition = (DcmDatabaseDefinition) AccentCaller.returnControlledObject(context, 
					"api_dcm", 
					"api_modify_dcm_db_def", 
					args, null, additionalAttributeNames);

			// Misc attributes are applied to the returned definition after the modify call. If
			// requested names exist they are read back and cached, otherwise an empty map is
			// cached. With no misc attributes, the modify result is returned unchanged.
			List miscAttributes = getMiscAttributes();
			if (!miscAttributes.isEmpty()) {
				dbDefinition.setAttributes(context, miscAttributes);
				Map attributes;
				if (getAttributeNames().isEmpty()) {
					attributes = new HashMap<String, Object>();
				} else {
					attributes = dbDefinition.getAttributes(context, getAttributeNames());
				}
				return JrfcConverter.cacheAttributesOnControlledObject(dbDefinition, attributes);
			}
			return dbDefinition;
		}		
	}
	/**
	 * Synchronized on this command, so two concurrent executions of the same instance never
	 * overlap while building the server call.
	 */
	@Override
	protected synchronized Object executeImpl() throws BusinessLogicException, ServerCommunicationException, RemoteException {
		ServerCall serverCall = new ServerCall();  
		return serverSide.callOnServer(serverCall);
	}

	@Override
	public DcmDatabaseDefinition execute() throws ServerCommunicationException, BusinessLogicException {
		return (DcmDatabaseDefinition) executeTemplate();
	}

	/**
	 * Only recorded here; the id change takes effect when execute sends it.
	 */
	@Override
	public DcmDatabaseDefinitionModifyCmd setId(String dbId) {
		this.newDbId = dbId;
		return this;
	}

	/**
	 * The boolean setters change only the change map, not the inherited attribute store, and
	 * return this for chaining.
	 */
	@Override
	public DcmDatabaseDefinitionModifyCmd setAsynchronousReceive(boolean async) {
		changedBooleanAttributes.put("receive_async", async);
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setAutomaticReceive(boolean automatic) {
		changedBooleanAttributes.put("auto_receive", automatic);
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setCompressed(boolean compressed) {
		changedBooleanAttributes.put("zip", compressed);
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setGenerateAllowed(boolean generate) {
		changedBooleanAttributes.put("generate_allowed", generate);
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setHandoverAllowed(boolean handover) {
		changedBooleanAttributes.put("handover_allowed", handover);
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setHidden(boolean hidden) {
		changedBooleanAttributes.put("hidden", hidden);
		return this;
	}

	/**
	 * The string setters write the value to both the inherited attribute store and the change map,
	 * so it is sent in the change table; a null value is stored as-is.
	 */
	@Override
	public DcmDatabaseDefinitionCmd setTransferPath(String transferPath) {
		setAttributeString("xfer_path", transferPath);
		changedStringAttributes.put("xfer_path", transferPath);
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setAdminInfo(String info) {
		setAttributeString("admin_info", info);
		changedStringAttributes.put("admin_info", info);
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setCcmHome(String ccmHome) {
		setAttributeString("ccm_home", ccmHome);
		changedStringAttributes.put("ccm_home", ccmHome);
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setDescription(String description) {
		setAttributeString("description", description);
		changedStringAttributes.put("description", description);
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setHost(String host) {
		setAttributeString("host", host);
		changedStringAttributes.put("host", host);
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setLocation(String location) {
		setAttributeString("location", location);
		changedStringAttributes.put("location", location);
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setPath(String path) {
		setAttributeString("db_path", path);
		changedStringAttributes.put("db_path", path);
		return this;
	}
}
