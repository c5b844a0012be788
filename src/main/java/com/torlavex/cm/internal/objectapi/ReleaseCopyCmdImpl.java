/*
 * Copies an existing release into a new release on the server. The command collects its settings
 * through the inherited setters. execute casts the result of executeTemplate to Release, and
 * executeImpl hands an inner ServerCall to the ServerSideExecutor. ServerCall reads the outer
 * command's fields to check the process rules, build the positional argument array for
 * api_copyRelease, write misc attributes to the new release and cache any requested return
 * attributes on it. The getters expose the stored settings and decode the two parallel flags back
 * into a ParallelCheckMode.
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
import com.torlavex.cm.objectapi.update.command.ReleaseCopyCmd;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version("%full_filespec: ReleaseCopyCmdImpl.java,13:java:J#1 %")
public class ReleaseCopyCmdImpl extends ReleaseCreateCmdImpl implements ReleaseCopyCmd {

	private static final long serialVersionUID = 1L;
	
	
	/**
	 * An inner, non-static class, so call() can read the command's fields through
	 * ReleaseCopyCmdImpl.this. It holds no state of its own.
	 */
	private class ServerCall implements ServerOnlyCallable {

		private static final long serialVersionUID = 1L;
		
		public ServerCall() {
			super();
        }

		@Override
		public Object call() throws BusinessLogicException, ServerCommunicationException {
			// Reject process rules that share a purpose
			Map<Purpose, ProcessRule> validProcessRulesMap = new HashMap<Purpose, ProcessRule>();
			// Two rules are duplicates when their purposes are equal under Purpose.equals and
			// hashCode. For example, if rules A and B both return purpose P, processing B throws
			// RELEASE_DUPLICATE_PURPOSES before anything is sent to the server.
			for (ProcessRule prule : validProcessRules) {
				Purpose p = prule.getPurpose(context);
				if (validProcessRulesMap.containsKey(p)) {
					CcmError ccme = new CcmError(ProductAPIErrors.RELEASE_DUPLICATE_PURPOSES, null, new String[0], null);
					throw new CreateException(ccme);
				}
				validProcessRulesMap.put(p, prule);
			}
			// Converted once and used both as argument 14 and as the attribute list passed to
			// returnControlledObject.
			List<String> attrsToReturn = AccentCaller.getNormalizedAttributesWithType(ReleaseCopyCmdImpl.this.returnAttributes);
						
			// Fifteen slots, with the same layout as ReleaseCreateCmdImpl's fourteen plus the
			// source release name inserted at index 1, which shifts every later argument up by
			// one. The order must match the parameters of api_copyRelease.
			RFC_Argument[] arguments = new RFC_Argument[15];
			arguments[0] = JrfcConverter.asAccString(ReleaseCopyCmdImpl.this.releaseName);
			arguments[1] = JrfcConverter.asAccString(ReleaseCopyCmdImpl.this.fromReleaseName);
			arguments[2] = JrfcConverter.asAccString(ReleaseCopyCmdImpl.this.getWellKnownAttributeValueString("description"));
			arguments[3] = JrfcConverter.asAccString(ReleaseCopyCmdImpl.this.getWellKnownAttributeValueString("baseline"));
			arguments[4] = JrfcConverter.asAccString(ReleaseCopyCmdImpl.this.getWellKnownAttributeValueString("manager"));
			arguments[5] = JrfcConverter.asAccString(ReleaseCopyCmdImpl.this.getWellKnownAttributeValueString("phase"));
			arguments[6] = Acc_Boolean.getBoolean(ReleaseCopyCmdImpl.this.allowParallelCheckIn);
			arguments[7] = Acc_Boolean.getBoolean(ReleaseCopyCmdImpl.this.allowParallelCheckOut);
			arguments[8] = Acc_Boolean.getBoolean(ReleaseCopyCmdImpl.this.active);
			arguments[9] = Acc_Boolean.getBoolean(ReleaseCopyCmdImpl.this.allowDcmTransfers);
			arguments[10] = JrfcConverter.asAccStringArray(ReleaseCopyCmdImpl.this.groups);
			arguments[11] = JrfcConverter.asAccStringArray(ReleaseCopyCmdImpl.this.includedReleases);
			arguments[12] = JrfcConverter.asAccStringArray(ReleaseCopyCmdImpl.this.validPurposes);
			arguments[13] = JrfcConverter.asCvArray(ReleaseCopyCmdImpl.this.validProcessRules);
			arguments[14] = JrfcConverter.asAccStringArray(attrsToReturn);
			
			Release newRel = null;
				newRel = (Release) AccentCaller.returnControlledObject(ReleaseCopyCmdImpl.this.context, 
					"api_release", "api_copyRelease", arguments, null, attrsToReturn);
			
			// Attributes outside the known names are not among the copy arguments, so they are
			// written to the new release in a separate call, which is skipped when there are none.
			List<Attribute> attrList = ReleaseCopyCmdImpl.this.getMiscAttributes(); // get misc attrs
			if (!attrList.isEmpty())
				newRel.setAttributes(ReleaseCopyCmdImpl.this.context, attrList);

			Map<String, Attribute> attributeMap;
			// When no attributes were requested, an empty map is cached and no further server call
			// is made.
			if (ReleaseCopyCmdImpl.this.returnAttributes.isEmpty()) {
				attributeMap = new HashMap<String, Attribute>();
			} else {
				attributeMap =  newRel.getAttributes(ReleaseCopyCmdImpl.this.context, ReleaseCopyCmdImpl.this.returnAttributes);
			}
			return JrfcConverter.cacheAttributesOnControlledObject(newRel, attributeMap);
		}
		
	}
	
	
	// Instance Variables
	private final String fromReleaseName;
		
	/**
	 * The superclass constructor registers the well-known names and defaults the manager to the
	 * session user. The auto-create flag is then stored as a misc attribute.
	 */
	public ReleaseCopyCmdImpl(ClientSessionContext context, String releaseName, ServerSideExecutor serverSide, String fromReleaseName, boolean autoCreateComponentTasks) {
		super(context,releaseName,serverSide);
		this.setAutoCreateComponentTasks(autoCreateComponentTasks);
		this.fromReleaseName = fromReleaseName;
	}

	@Override
	public String getBaseline() {
		return getWellKnownAttributeValueString("baseline");
    }

	@Override
	public String getDescription() {
		return getWellKnownAttributeValueString("description");
    }

	@Override
	public String getManager() {
		return getWellKnownAttributeValueString("manager");
    }

	@Override
	public String getPhase() {
		return getWellKnownAttributeValueString("phase");
    }

	@Override
	public boolean isActive() {
		return active;
    }

	@Override
	public boolean isAllowDcmTransfers() {
		return allowDcmTransfers;
    }

	/**
	 * Decodes the two flags set by setParallelCheckMode; for example, in=false and out=true gives
	 * CheckOutOnly.
	 */
	@Override
	public Release.ParallelCheckMode getParallelCheckMode() {
		Release.ParallelCheckMode mode = null;
		
		if(allowParallelCheckIn && allowParallelCheckOut)
			mode = Release.ParallelCheckMode.CheckInAndCheckOut;
		else if (!allowParallelCheckIn && allowParallelCheckOut)
			mode = Release.ParallelCheckMode.CheckOutOnly;
		else if (!allowParallelCheckIn && !allowParallelCheckOut)
			mode = Release.ParallelCheckMode.Neither;
		else {
			// Check-in allowed with check-out disallowed has no matching constant, and
			// setParallelCheckMode never produces that pair. With assertions enabled the assert
			// fails first; otherwise IllegalArgumentException is thrown.
			assert(false) : "Undefined Parallel Check Mode value" ;
			throw new IllegalArgumentException("No ParallelCheckMode constant defined for the case: "
			        +"allow parallel check in and disallow parallel check out"); 
		}
		return mode;
    }

	@Override
	public Collection<String> getGroups() {
	    // Returns the stored reference, not a copy, unlike getValidProcessRules.
	    return groups;
    }

	@Override
	public Collection<String> getIncludedReleases() {
	    return includedReleases;
    }

	@Override
	public Collection<String> getReturnAttributes() {
	    return returnAttributes;
    }

	@Override
	public String getFromReleaseName() {
		return fromReleaseName;
	}

	@Override
	public String getReleaseName() {
		return releaseName;
	}



	/**
	 * synchronized allows only one execution per command instance at a time, and each run builds a
	 * fresh ServerCall.
	 */
	@Override
    protected synchronized Object executeImpl() throws BusinessLogicException, ServerCommunicationException,
            RemoteException {
		ServerCall impl = new ServerCall();
		return serverSide.callOnServer(impl);
    }


	@Override
	public Release execute() throws BusinessLogicException, ServerCommunicationException {
	    // Casts whatever executeTemplate returns to Release.
	    return (Release) this.executeTemplate();
    }

	@Override
	public Collection<ProcessRule> getValidProcessRules() {
	    // Returns a new ArrayList copy, which also narrows the wildcard element type to
	    // ProcessRule.
	    return new ArrayList<ProcessRule>(validProcessRules);
    }

	@Override
	public boolean isAutoCreateComponentTasks() {
		// The constructor always sets this misc attribute, so null is not expected here. With
		// assertions disabled the method falls back to false.
		Attribute autoCreateComponentTaskVal = getMiscAttribute("auto_create_component_tasks");
	    if ( autoCreateComponentTaskVal != null )
	    	return (Boolean) autoCreateComponentTaskVal.getValue();
        else {
            assert (false) : "Missing attribute auto_create_component_tasks";
            return false;
        }
    }
}
