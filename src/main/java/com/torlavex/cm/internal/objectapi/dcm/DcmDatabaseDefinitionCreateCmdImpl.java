/*
 * Creates a DCM database definition on the server from the settings gathered by the base class.
 * The constructor registers the nine well-known attribute keys and applies defaults: MANUAL
 * transfer, not hidden, generate and handover allowed, no automatic or asynchronous receive.
 * executeImpl passes an inner ServerCall to the executor. Because that class is not static, it
 * reads the command's current settings only when call runs. call decides compression, sends all
 * values in a fixed positional order to "api_create_dcm_db_def", then writes any misc attributes
 * onto the new definition and caches the requested attributes on it.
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
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation;
import com.torlavex.cm.objectapi.dcm.command.DcmDatabaseDefinitionCreateCmd;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: DcmDatabaseDefinitionCreateCmdImpl.java,J#2:java:BJ#1 %")
public class DcmDatabaseDefinitionCreateCmdImpl extends DcmDatabaseDefinitionCmdImpl implements DcmDatabaseDefinitionCreateCmd {

	private static final long serialVersionUID = 1L;

	private final ClientSessionContext context;

	private final ServerSideExecutor serverSide;

	private final String dbId;

	public DcmDatabaseDefinitionCreateCmdImpl(ClientSessionContext context, String dbId, ServerSideExecutor serverSide) {
		super();
		this.context = context;
		this.serverSide = serverSide;
		this.dbId = dbId;
		// These nine keys are exactly the ones the base-class string setters write and the ones
		// call reads back with getWellKnownAttributeValueString.
		List<String> wellKnownAttributes = new ArrayList<String>();
		wellKnownAttributes.add("admin_info");
		wellKnownAttributes.add("ccm_home");
		wellKnownAttributes.add("description");
		wellKnownAttributes.add("host");
		wellKnownAttributes.add("location");
		wellKnownAttributes.add("os");
		wellKnownAttributes.add("db_path");
		wellKnownAttributes.add("transfer_mode");
		wellKnownAttributes.add("xfer_path");
		addKnownAttributeNames(wellKnownAttributes);

		// setCompressed is not called here, so compressedSet stays false unless the caller sets
		// it, and call then derives compression from the transfer mode.
		setTransferMode(DcmDatabaseInformation.TransferMode.MANUAL);
		setHidden(false);
		setGenerateAllowed(true);
		setHandoverAllowed(true);
		setAutomaticReceive(false);
		setAsynchronousReceive(false);

	}

	/**
	 * The class is non-static, so every isXxx and getter call inside call reads the enclosing
	 * command's state at execution time.
	 */
	private class ServerCall implements ServerOnlyCallable {

		private static final long serialVersionUID = 1L;

		@Override
		public Object call() throws BusinessLogicException, ServerCommunicationException {
			boolean compressed = isCompressed();
			// Example: with no explicit setting, MANUAL transfer sends compressed=true and DIRECT
			// sends false. If setCompressed(false) was called, false is sent whatever the mode.
			if (!isCompressedSet()) {
				// unless set explicitly, only direct transfers are uncompressed
				compressed = true;
				DcmDatabaseInformation.TransferMode mode = DcmDatabaseInformation.TransferMode.valueOfAttribute(getWellKnownAttributeValueString("transfer_mode"));
				if (mode.equals(DcmDatabaseInformation.TransferMode.DIRECT)) {
					compressed = false;
				}
			}
			// The same normalized list is sent as the last argument and also passed to
			// returnControlledObject.
			List<String> normalizedAttributes = AccentCaller.getNormalizedAttributesWithType(getAttributeNames());
			// The order is positional and must match the server function. Id, five descriptive
			// strings, the three path and home values and the transfer mode come first, then six
			// booleans, then the attribute names.
			RFC_Argument[] arguments = { JrfcConverter.asAccString(dbId), JrfcConverter.asAccString(getWellKnownAttributeValueString("description")),
					JrfcConverter.asAccString(getWellKnownAttributeValueString("location")), JrfcConverter.asAccString(getWellKnownAttributeValueString("admin_info")),
					JrfcConverter.asAccString(getWellKnownAttributeValueString("host")), JrfcConverter.asAccString(getWellKnownAttributeValueString("os")),
					JrfcConverter.asAccString(getWellKnownAttributeValueString("db_path")),
					JrfcConverter.asAccString(getWellKnownAttributeValueString("xfer_path")),
					JrfcConverter.asAccString(getWellKnownAttributeValueString("ccm_home")),
					JrfcConverter.asAccString(getWellKnownAttributeValueString("transfer_mode")), Acc_Boolean.getBoolean(compressed), Acc_Boolean.getBoolean(isHidden()),
					Acc_Boolean.getBoolean(isGenerateAllowed()), Acc_Boolean.getBoolean(isHandoverAllowed()), Acc_Boolean.getBoolean(isAutomaticReceive()),
					Acc_Boolean.getBoolean(isAsynchronousReceive()), JrfcConverter.asAccStringArray(normalizedAttributes) };
			// The cast throws ClassCastException if the returned object is not a
			// DcmDatabaseDefinition.
			DcmDatabaseDefinition result = (DcmDatabaseDefinition) AccentCaller.returnControlledObject(context, "api_dcm", "api_create_dcm_db_def", arguments, null, normalizedAttributes);
			List miscAttributes = getMiscAttributes();
			// Misc attributes cannot go into the create call, so they are written to the new
			// definition in a second step.
			if (!miscAttributes.isEmpty()) {
				result.setAttributes(context, miscAttributes);
				Map attributes;
				// With no requested names, an empty map is used and no getAttributes call is made.
				if (getAttributeNames().isEmpty()) {
					attributes = new HashMap();
				} else {
					attributes = result.getAttributes(context, getAttributeNames());
				}
				// The attributes are re-read after setAttributes, so the cached values include the
				// misc attributes just written.
				return JrfcConverter.cacheAttributesOnControlledObject(result, attributes);
			} else {
				// With no misc attributes, the definition is returned as the create call produced
				// it, including whatever returnControlledObject attached for the normalized names.
				return result;
			}
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	protected synchronized Object executeImpl() throws BusinessLogicException, ServerCommunicationException, RemoteException {
		ServerCall call = new ServerCall();
		return serverSide.callOnServer(call);
	}

	@SuppressWarnings("unchecked")
	@Override
	public DcmDatabaseDefinition execute() throws ServerCommunicationException, BusinessLogicException {
		// Casts whatever executeTemplate returns; a non-matching type throws ClassCastException.
		return (DcmDatabaseDefinition) executeTemplate();
	}

}
