/*
 * Collects changes to a DCM database definition and applies them in a single server call. Setters
 * store a new id and any changed boolean flags in fields. String attributes are registered as
 * known names in the constructor, and their values are read from the superclass when the call
 * runs. execute delegates to the inherited executeTemplate. executeImpl wraps a ServerCall and
 * hands it to the ServerSideExecutor. That call invokes "api_modify_dcm_db_def", writes any
 * miscellaneous attributes onto the returned object, and caches the requested attributes on it.
 */
package com.torlavex.cm.internal.objectapi.dcm;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.internal.objectapi.AccentCaller;
import com.torlavex.cm.internal.objectapi.JrfcConverter;
import com.torlavex.cm.internal.objectapi.ServerOnlyCallable;
import com.torlavex.cm.internal.objectapi.ServerSideExecutor;
import com.torlavex.cm.jrfc.RFC_Argument;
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
 * A command to modify one or
 * more attributes of a DCM database definition.
 *
 */
@Version("%full_filespec: DcmDatabaseDefinitionModifyCmdImpl.java,J#2:java:BJ#1 %")
public class DcmDatabaseDefinitionModifyCmdImpl
	extends DcmDatabaseDefinitionCmdImpl
	implements DcmDatabaseDefinitionModifyCmd {
	
	private static final long serialVersionUID = 1L;

	private final ClientSessionContext context;
	private final ServerSideExecutor serverSide;
	private final DcmDatabaseDefinition dcmDatabaseDefinition;
	/**
	 * Stays null until setId is called; it is sent as the second server argument either way.
	 */
	private String newDbId;
	/**
	 * Holds only the flags a setter has touched, keyed by server attribute name; an untouched flag
	 * is absent rather than false. Calling the same setter twice overwrites the entry, so the last
	 * value wins.
	 */
	private Map<String, Boolean> changedBooleanAttributes =
		new HashMap<String, Boolean>();

	public DcmDatabaseDefinitionModifyCmdImpl(
		ClientSessionContext context,
		DcmDatabaseDefinition dcmDatabaseDefinition,
		ServerSideExecutor serverSide) {

		this.context = context;
		this.serverSide = serverSide;
		this.dcmDatabaseDefinition = dcmDatabaseDefinition;

		// Registers the nine string attribute names that ServerCall reads back through
		// getWellKnownAttributeValueString and sends as fixed positional arguments.
		List<String> defaultAttrs = new ArrayList<String>();
		defaultAttrs.add("admin_info");
		defaultAttrs.add("ccm_home");
		defaultAttrs.add("description");
		defaultAttrs.add("host");
		defaultAttrs.add("location");
		defaultAttrs.add("os");
		defaultAttrs.add("db_path");
		defaultAttrs.add("transfer_mode");
		defaultAttrs.add("xfer_path");
		addKnownAttributeNames(defaultAttrs);
	}

	/**
	 * Non-static inner class, so call reads the command's fields and superclass state at the
	 * moment it runs, not when it is built.
	 */
	private class ServerCall implements ServerOnlyCallable {
		private static final long serialVersionUID = 1L;
		
		@Override
		public Object call() throws BusinessLogicException, ServerCommunicationException {
			// Normalized once; the same list goes to the server inside args and again as the last
			// parameter of returnControlledObject.
			List naat =
				AccentCaller.getNormalizedAttributesWithType(getAttributeNames());
			// Order is positional and must match the server function: the definition cv, the new
			// id, the nine string values in this exact order (not the constructor's order), the
			// boolean table, then the requested attributes.
			RFC_Argument[] args = new RFC_Argument[] {
				JrfcConverter.asCv(dcmDatabaseDefinition),
				JrfcConverter.asAccString(newDbId),
				JrfcConverter.asAccString(getWellKnownAttributeValueString("description")),
				JrfcConverter.asAccString(getWellKnownAttributeValueString("location")),
				JrfcConverter.asAccString(getWellKnownAttributeValueString("admin_info")),
				JrfcConverter.asAccString(getWellKnownAttributeValueString("host")),
				JrfcConverter.asAccString(getWellKnownAttributeValueString("os")),
				JrfcConverter.asAccString(getWellKnownAttributeValueString("db_path")),
				JrfcConverter.asAccString(getWellKnownAttributeValueString("xfer_path")),
				JrfcConverter.asAccString(getWellKnownAttributeValueString("ccm_home")),
				JrfcConverter.asAccString(getWellKnownAttributeValueString("transfer_mode")),
				JrfcConverter.asJStrBooleanTbl(changedBooleanAttributes),
				JrfcConverter.asAccStringArray(naat)};

			DcmDatabaseDefinition modifiedDcmDatabaseDefinition =  (DcmDatabaseDefinition)
				AccentCaller.returnControlledObject(
					context,
					"api_dcm",
					"api_modify_dcm_db_def",
					args,
					null,
					naat);

			// Attributes outside the fixed argument list are not part of the modify call. They are
			// written afterwards on the object the server returned, and then the requested
			// attributes are read again so the cached values reflect that write. An empty name
			// list skips the read and caches an empty map.
			List miscAttributes = getMiscAttributes();
			if (!miscAttributes.isEmpty()) {
				modifiedDcmDatabaseDefinition.setAttributes(context, miscAttributes);
				Map attributes = getAttributeNames().isEmpty()?
					new HashMap<>():
					modifiedDcmDatabaseDefinition.getAttributes(context, getAttributeNames());
				return JrfcConverter.cacheAttributesOnControlledObject(
					modifiedDcmDatabaseDefinition, attributes);
			} else {
				// Without miscellaneous attributes, the server's result is returned directly, with
				// no extra round trip.
				return modifiedDcmDatabaseDefinition;
			}
		}
	}

	@Override
	protected synchronized Object executeImpl()
	throws BusinessLogicException, ServerCommunicationException, RemoteException {

		// A fresh ServerCall per execution picks up whatever setters ran before it; synchronized
		// keeps two executions of one command from overlapping.
		ServerCall call = new ServerCall();
		return serverSide.callOnServer(call);
	}

	@Override
	public DcmDatabaseDefinition execute()
	throws ServerCommunicationException, BusinessLogicException {

		// The cast relies on the executor returning the object produced by ServerCall.call.
		return (DcmDatabaseDefinition) executeTemplate();
	}

	@Override
	public DcmDatabaseDefinitionModifyCmd setId(String newDbId) {
		this.newDbId = newDbId;
		return this;
	}

	@Override
	public DcmDatabaseDefinitionModifyCmd setAsynchronousReceive(boolean toBeEnabled) {
		// Each flag setter returns this for chaining. setId and this setter are declared to return
		// the modify command type, while the other flag setters are declared to return
		// DcmDatabaseDefinitionCmd.
		changedBooleanAttributes.put("receive_async", toBeEnabled);
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setAutomaticReceive(boolean toBeEnabled) {
		changedBooleanAttributes.put("auto_receive", toBeEnabled);
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setCompressed(boolean toBeEnabled) {
		changedBooleanAttributes.put("zip", toBeEnabled);
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setGenerateAllowed(boolean toBeEnabled) {
		changedBooleanAttributes.put("generate_allowed", toBeEnabled);
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setHandoverAllowed(boolean toBeEnabled) {
		changedBooleanAttributes.put("handover_allowed", toBeEnabled);
		return this;
	}

	@Override
	public DcmDatabaseDefinitionCmd setHidden(boolean toBeEnabled) {
		changedBooleanAttributes.put("hidden", toBeEnabled);
		return this;
	}
}
