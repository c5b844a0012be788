/*
 * Creates a new release on the server from the settings collected by the ReleaseCmdImpl setters.
 * The constructor fixes the session, release name and executor, registers the four well-known
 * string attributes and defaults the manager to the session user. execute goes through
 * executeTemplate, and executeImpl passes an inner ServerCall to the ServerSideExecutor.
 * ServerCall validates the process rules, calls api_createRelease with a fourteen-slot positional
 * argument array, writes misc attributes to the new release and caches any requested return
 * attributes on it. ReleaseCopyCmdImpl extends this class and reuses its constructor and fields.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.CreateException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.command.ReleaseCreateCmd;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Command Object which builds/creates a new release
 *
 */
@Version("%full_filespec: ReleaseCreateCmdImpl.java,19:java:J#1 %")
public class ReleaseCreateCmdImpl extends ReleaseCmdImpl implements ReleaseCreateCmd {
	
	private static final long serialVersionUID = 1L;

	/**
	 * These final fields are set once in the constructor and read by subclasses, and context is
	 * passed to every server call.
	 */
	protected final ClientSessionContext context;
	protected final ServerSideExecutor serverSide;

	protected final String releaseName;

	/**
	 * An inner class, so call() can read the command's fields through ReleaseCreateCmdImpl.this.
	 */
	private class ServerCall implements ServerOnlyCallable {

		private static final long serialVersionUID = 1L;
		
		public ServerCall() {
			super();
        }

		@Override
		public Object call() throws BusinessLogicException, ServerCommunicationException {
			// Required by accent func
			List<String> returnAttrs = AccentCaller.getNormalizedAttributesWithType(ReleaseCreateCmdImpl.this.returnAttributes);

			// Reject process rules that share a purpose
			Map<Purpose, ProcessRule> validProcessRulesMap = new HashMap<Purpose, ProcessRule>();
			// Two rules with equal purposes, by Purpose.equals and hashCode, abort with
			// RELEASE_DUPLICATE_PURPOSES before the server is called. An empty rule list passes.
			for (ProcessRule prule : validProcessRules) {
				Purpose p = prule.getPurpose(context);
				if (validProcessRulesMap.containsKey(p)) {
					CcmError ccme = new CcmError(ProductAPIErrors.RELEASE_DUPLICATE_PURPOSES, null, new String[0], null);
					throw new CreateException(ccme);
				}
				validProcessRulesMap.put(p, prule);
			}
						
			// Positional layout expected by api_createRelease: the name, four string attributes,
			// four booleans, three string arrays, the process rules as a CV array, and the return
			// attribute names.
			RFC_Argument[] arguments = new RFC_Argument[14];
			arguments[0] = JrfcConverter.asAccString(ReleaseCreateCmdImpl.this.releaseName);
			arguments[1] = JrfcConverter.asAccString(ReleaseCreateCmdImpl.this.getWellKnownAttributeValueString("description"));
			arguments[2] = JrfcConverter.asAccString(ReleaseCreateCmdImpl.this.getWellKnownAttributeValueString("baseline"));
			arguments[3] = JrfcConverter.asAccString(ReleaseCreateCmdImpl.this.getWellKnownAttributeValueString("manager"));
			arguments[4] = JrfcConverter.asAccString(ReleaseCreateCmdImpl.this.getWellKnownAttributeValueString("phase"));
			arguments[5] = Acc_Boolean.getBoolean(ReleaseCreateCmdImpl.this.allowParallelCheckIn);
			arguments[6] = Acc_Boolean.getBoolean(ReleaseCreateCmdImpl.this.allowParallelCheckOut);
			arguments[7] = Acc_Boolean.getBoolean(ReleaseCreateCmdImpl.this.active);
			arguments[8] = Acc_Boolean.getBoolean(ReleaseCreateCmdImpl.this.allowDcmTransfers);
			arguments[9] = JrfcConverter.asAccStringArray(ReleaseCreateCmdImpl.this.groups);
			arguments[10] = JrfcConverter.asAccStringArray(ReleaseCreateCmdImpl.this.includedReleases);
			arguments[11] = JrfcConverter.asAccStringArray(ReleaseCreateCmdImpl.this.validPurposes);
			arguments[12] = JrfcConverter.asCvArray(ReleaseCreateCmdImpl.this.validProcessRules);
			arguments[13] = JrfcConverter.asAccStringArray(returnAttrs);

			Release newRel = null;
				// returnAttrs is sent to the server as argument 13 and is also passed to
				// returnControlledObject.
				newRel = (Release) AccentCaller.returnControlledObject(ReleaseCreateCmdImpl.this.context, 
					"api_release", "api_createRelease", arguments, null, returnAttrs);

			List<Attribute> attrList = ReleaseCreateCmdImpl.this.getMiscAttributes(); // get misc attrs
			if (!attrList.isEmpty())
				newRel.setAttributes(ReleaseCreateCmdImpl.this.context, attrList);

			Map<String, Attribute> attributeMap;
			if (ReleaseCreateCmdImpl.this.returnAttributes.isEmpty()) {
				attributeMap = new HashMap<String, Attribute>();
			} else {
				attributeMap =  newRel.getAttributes(ReleaseCreateCmdImpl.this.context, ReleaseCreateCmdImpl.this.returnAttributes);
			}
			return JrfcConverter.cacheAttributesOnControlledObject(newRel, attributeMap);
		}
		
	}

	/**
	 * The no-argument ReleaseCmdImpl constructor runs first, so changedValues exists before
	 * setManager appends to it.
	 */
	public ReleaseCreateCmdImpl(ClientSessionContext context, String releaseName, ServerSideExecutor serverSide) {
		this.context = context;
		this.releaseName = releaseName;
		this.serverSide = serverSide;

		List<String> wellKnownAtrNames = new ArrayList<String>();
		wellKnownAtrNames.add("description");
		wellKnownAtrNames.add("baseline");
		wellKnownAtrNames.add("manager");
		wellKnownAtrNames.add("phase");
		// Registered before setManager so that setAttributeString treats description, baseline,
		// manager and phase as known names and records them.
		this.addKnownAttributeNames(wellKnownAtrNames);
		
		// Defaults the manager to the session user; a later setManager call overrides it. A null
		// context throws NullPointerException here.
		this.setManager(context.getUsername());
	}

	@Override
	protected synchronized Object executeImpl() throws BusinessLogicException, ServerCommunicationException,
            RemoteException {
		// Each run builds a new ServerCall and returns whatever the executor's callOnServer
		// yields.
		ServerCall impl = new ServerCall();
		return serverSide.callOnServer(impl);
    }

	@Override
	public Release execute() throws BusinessLogicException, ServerCommunicationException {
	    return (Release)this.executeTemplate();
    }

}
