/*
 * Builds a new release by copying a named existing release, gathering its settings through the
 * inherited create command and sending them all in one remote call. Settings live in the inherited
 * releaseCmdImpl; internallySetValues records which attributes were set through the *Internal
 * setters. The matching public setters clear those entries, so the last setter used for an
 * attribute decides whether it is reported as internally set. execute delegates to the inherited
 * executeTemplate, and executeImpl passes a ServerCall to serverSide. That ServerCall checks the
 * process rules, calls api_copyRelease, applies misc attributes and caches the requested
 * attributes on the new release.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.CollectionUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.internal.objectapi.util.RemoteMessageListener;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.CreateException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.Purpose;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.command.ReleaseCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseCopyCmd;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Version(value = { "%full_filespec: ReleaseCopyCmdImpl.java,15:java:J#1 %" })
public class ReleaseCopyCmdImpl extends ReleaseCreateCmdImpl implements
		ReleaseCopyCmd, InternalReleaseCopyCmd {

	private static final long serialVersionUID = 1L;

	// Name of the release being copied; fixed at construction and sent as the second remote
	// argument.
	private final String fromReleaseName;
	// Attribute names set through the *Internal setters. The list is sent to the server as its own
	// argument alongside the attribute values.
	protected Collection<String> internallySetValues = new ArrayList<String>();
	
	// The auto-create flag goes through the inherited setter; isAutoCreateComponentTasks later
	// reads it back from the misc attribute of that name.
	public ReleaseCopyCmdImpl(ClientSessionContext sessionContext, String releaseToCreate, ServerSideExecutor serverSide, String from_release_name, boolean auto_create_component_tasks) {
		super(sessionContext, releaseToCreate, serverSide);
		this.setAutoCreateComponentTasks(auto_create_component_tasks);
		fromReleaseName = from_release_name;
	}
	public String getBaseline() {return releaseCmdImpl.getWellKnownAttributeValueString("baseline");}

	public String getDescription() {return releaseCmdImpl.getWellKnownAttributeValueString("description");}

	public String getManager() {return releaseCmdImpl.getWellKnownAttributeValueString("manager");}

	public String getPhase() {return releaseCmdImpl.getWellKnownAttributeValueString("phase");}

	public boolean isActive() {
		return releaseCmdImpl.active;
	}

	public boolean isAllowDcmTransfers() { return releaseCmdImpl.allowDcmTransfers; }

	// Maps the two flags: both true gives CheckInAndCheckOut, check-out only gives CheckOutOnly,
	// and neither gives Neither. Check-in without check-out has no constant, so it trips the
	// assertion when assertions are enabled and otherwise throws.
	public Release.ParallelCheckMode getParallelCheckMode() {
		Release.ParallelCheckMode checkMode;
		if (releaseCmdImpl.allowParallelCheckIn && releaseCmdImpl.allowParallelCheckOut) {
			checkMode = Release.ParallelCheckMode.CheckInAndCheckOut;
		} else if (!releaseCmdImpl.allowParallelCheckIn && releaseCmdImpl.allowParallelCheckOut) {
			checkMode = Release.ParallelCheckMode.CheckOutOnly;
		} else if (!releaseCmdImpl.allowParallelCheckIn && !releaseCmdImpl.allowParallelCheckOut) {
			checkMode = Release.ParallelCheckMode.Neither;
		} else {
			assert false : "Undefined Parallel Check Mode value";
			throw new IllegalArgumentException("No ParallelCheckMode constant defined for the case: allow parallel check in and disallow parallel check out");
		}

		return checkMode;
	}

	// These three getters return the command's own collections, not copies, so changes made by a
	// caller change what is sent.
	public Collection<String> getGroups() {
		return releaseCmdImpl.groups;
	}

	public Collection<String> getIncludedReleases() {
		return releaseCmdImpl.includedReleases;
	}

	public Collection<String> getReturnAttributes() {
		return releaseCmdImpl.returnAttributes;
	}

	public String getFromReleaseName() {
		return fromReleaseName;
	}

	public String getReleaseName() {
		return this.releaseName;
	}

	// Serializable callable run by serverSide. As an inner class it reads releaseName,
	// fromReleaseName and internallySetValues from the enclosing command, so their values at call
	// time are what get sent.
	private class ServerCall extends ServerOnlyCallable.WithMessages {
		
		private static final long serialVersionUID = 1L;

		private final ClientSessionContext sessionContext;
		private ReleaseCmdImpl releaseCmdImpl;
		
		public ServerCall(ClientSessionContext sessionContext, ReleaseCmdImpl cmdImplToExecute, RemoteMessageListener remoteMessageListener) {
			super(remoteMessageListener);
			this.sessionContext = sessionContext;
			releaseCmdImpl = cmdImplToExecute;
		}
		
		/**
		 * projectOid and parallelCheckMode are passed straight through as the last two remote
		 * arguments.
		 */
		public Object call(String projectOid, Integer parallelCheckMode) throws BusinessLogicException, ServerCommunicationException {
			Map<Purpose, ProcessRule> purposesMap = new HashMap<Purpose, ProcessRule>();

			// Ensure that we only have one process rule per purpose
			for (ProcessRule pc : releaseCmdImpl.validProcessRules) {
				Purpose p = pc.getPurpose(sessionContext);

				// Rules are keyed by their Purpose, so two rules whose purposes compare equal
				// raise RELEASE_DUPLICATE_PURPOSES before any remote call is made.
				if (purposesMap.containsKey(p)) {
					throw new CreateException(new CcmError(ProductAPIErrors.RELEASE_DUPLICATE_PURPOSES, null, new String[0], null));
				}
				purposesMap.put(p, pc); 
			}
			// Normalized once and used both as an input argument and to parse the returned
			// release.
			List<String> modReturnAttributes = AccentCaller.getNormalizedAttributesWithType(releaseCmdImpl.returnAttributes);
			// Eighteen arguments whose order must match the remote function's parameters: the
			// names, four well-known strings, four flags, five string or object arrays, the
			// normalized attributes, the project oid and the parallel mode.
			RFC_Argument[] inputs = {JrfcConverter.asAccString(releaseName), 
					JrfcConverter.asAccString(fromReleaseName), 
					JrfcConverter.asAccString(releaseCmdImpl.getWellKnownAttributeValueString("description")),
					JrfcConverter.asAccString(releaseCmdImpl.getWellKnownAttributeValueString("baseline")),
					JrfcConverter.asAccString(releaseCmdImpl.getWellKnownAttributeValueString("manager")),
					JrfcConverter.asAccString(releaseCmdImpl.getWellKnownAttributeValueString("phase")),
					Acc_Boolean.getBoolean(releaseCmdImpl.allowParallelCheckIn),
					Acc_Boolean.getBoolean(releaseCmdImpl.allowParallelCheckOut),
					Acc_Boolean.getBoolean(releaseCmdImpl.active),
					Acc_Boolean.getBoolean(releaseCmdImpl.allowDcmTransfers),
					JrfcConverter.asAccStringArray(releaseCmdImpl.groups),
					JrfcConverter.asAccStringArray(releaseCmdImpl.includedReleases),
					JrfcConverter.asAccStringArray(releaseCmdImpl.validPurposes),
					JrfcConverter.asCvArray(releaseCmdImpl.validProcessRules),
					JrfcConverter.asAccStringArray(internallySetValues),
					JrfcConverter.asAccStringArray(modReturnAttributes),
					JrfcConverter.asAccString(projectOid), 
					new Acc_Integer(parallelCheckMode) };

			Release release = (Release) AccentCaller.returnControlledObject(sessionContext,"api_release","api_copyRelease", inputs,null, modReturnAttributes);
			// Misc attributes are applied in a separate call after the release exists, and only
			// when there are any.
			List<Attribute> miscAttributes = releaseCmdImpl.getMiscAttributes();
			if (!miscAttributes.isEmpty()) {
				release.setAttributes(sessionContext, miscAttributes);
			}
			Map<String, Attribute> attributesToReturn;
			// With no requested attributes an empty map is cached, which avoids a second fetch
			// from the server.
			if (releaseCmdImpl.returnAttributes.isEmpty()) {
				attributesToReturn = new HashMap<String, Attribute>();
			} else {
				attributesToReturn = release.getAttributes(sessionContext, releaseCmdImpl.returnAttributes);				
			}
			return JrfcConverter.cacheAttributesOnControlledObject(release, attributesToReturn);
		}
	}
	
	/**
	 * Runs the release copy on the server and returns the new Release.
	 */
	protected synchronized Object executeImpl(RemoteMessageListener rml) throws BusinessLogicException, ServerCommunicationException, RemoteException {
		// Synchronized, so one command instance runs at most one server call at a time; the call
		// uses the current releaseCmdImpl and listener.
		return serverSide.callOnServer(new ServerCall(sessionContext, releaseCmdImpl , rml));
	}
	
	public Release execute() throws BusinessLogicException, ServerCommunicationException {
		return (Release) super.executeTemplate();
	}

	public Collection<ProcessRule> getValidProcessRules() {
		// Returns a copy, so callers cannot alter the command's rule list.
		return new ArrayList<ProcessRule>(releaseCmdImpl.validProcessRules);
	}
	
	public boolean isAutoCreateComponentTasks() {
		// A missing attribute trips the assertion when assertions are enabled and otherwise
		// reports false; a non-Boolean value fails the cast.
		Attribute autoCreateCompTasks = releaseCmdImpl.getMiscAttribute("auto_create_component_tasks");
		if (autoCreateCompTasks != null) {
			return (Boolean) autoCreateCompTasks.getValue();
		}
		assert false : "Missing attribute auto_create_component_tasks";
		return false;
	}

	
	// Each internal setter records the name first and then calls the superclass setter directly.
	// This bypasses this class's public override, which would remove the name again.
	public ReleaseCmd setActiveInternal(boolean isActive) {
		internallySetValues.add("active");
		return super.setActive(isActive);
	}

	public ReleaseCmd setAllowDcmTransfersInternal(boolean dcmTransfer) {
		internallySetValues.add("allow_dcm_transfer");
		return super.setAllowDcmTransfers(dcmTransfer);
	}

	public ReleaseCmd setBaselineInternal(String baseline) {
		internallySetValues.add("baseline");		
		return super.setBaseline(baseline);
	}

	public ReleaseCmd setDescriptionInternal(String description) {
		internallySetValues.add("description");
		return super.setDescription(description);
	}

	public ReleaseCmd setGroupsInternal(Collection<String> groups) {
		internallySetValues.add("groups");
		return super.setGroups(groups);
	}

	public ReleaseCmd setIncludedReleasesInternal(Collection<String> releases) {
		internallySetValues.add("included_releases");
		return super.setIncludedReleases(releases);
	}

	public ReleaseCmd setManagerInternal(String manager) {
		internallySetValues.add("manager");
		return super.setManager(manager);
	}

	public ReleaseCmd setParallelCheckModeInternal(Release.ParallelCheckMode parallelMode) {
		// Parallel mode is tracked as two attribute names, which setParallelCheckMode clears
		// together.
		internallySetValues.add("parallel_check_in");
		internallySetValues.add("parallel_check_out");
		return super.setParallelCheckMode(parallelMode);
	}

	public ReleaseCmd setPhaseInternal(String phase) {
		internallySetValues.add("phase");
		return super.setPhase(phase);
	}

	public ReleaseCmd setValidProcessRulesInternal(
			Collection<? extends ProcessRule> processRules) {
		internallySetValues.add("process_rules");
		return super.setValidProcessRules(processRules);
	}
	/*
	 * All public attributes methods just remove the corresponding attribute flag.
	 */
	public ReleaseCmd setActive(boolean isActive) {
		internallySetValues.remove("active");
		return super.setActive(isActive);
	}

	public ReleaseCmd setAllowDcmTransfers(boolean dcmTransfer) {
		internallySetValues.remove("allow_dcm_transfer");
		return super.setAllowDcmTransfers(dcmTransfer);
	}

	public ReleaseCmd setBaseline(String baseline) {
		internallySetValues.remove("baseline");		
		return super.setBaseline(baseline);
	}

	public ReleaseCmd setDescription(String description) {
		internallySetValues.remove("description");
		return super.setDescription(description);
	}

	public ReleaseCmd setGroups(Collection<String> groups) {
		internallySetValues.remove("groups");
		return super.setGroups(groups);
	}

	public ReleaseCmd setIncludedReleases(Collection<String> releases) {
		internallySetValues.remove("included_releases");
		return super.setIncludedReleases(releases);
	}

	public ReleaseCmd setManager(String manager) {
		// This is the only public setter that checks the list for null or empty before removing;
		// the others call remove directly.
		if (!CollectionUtils.isNullOrEmpty(internallySetValues)) {
			internallySetValues.remove("manager");
		}
		return super.setManager(manager);
	}

	public ReleaseCmd setParallelCheckMode(Release.ParallelCheckMode parallelMode) {
		internallySetValues.remove("parallel_check_in");
		internallySetValues.remove("parallel_check_out");
		return super.setParallelCheckMode(parallelMode);
	}

	public ReleaseCmd setPhase(String phase) {
		internallySetValues.remove("phase");
		return super.setPhase(phase);
	}

	// Clears "process_rules", the name recorded by setValidProcessRulesInternal.
	public ReleaseCmd setValidProcessRules(Collection<? extends ProcessRule> processRules) {
		internallySetValues.remove("process_rules");
		return super.setValidProcessRules(processRules);
	}
	
}
