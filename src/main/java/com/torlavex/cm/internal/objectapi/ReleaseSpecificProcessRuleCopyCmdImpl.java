/*
 * Copies the settings of a source release-specific process rule onto an existing destination rule
 * through a server call, then returns the resulting rule. The constructor registers release,
 * description and baseline_version_matching as known attributes and stores the source. When a
 * target is given, it also records the target and copies the target's release and purpose name.
 * executeImpl checks the preconditions of the chosen baseline search mode before running
 * ServerCall. ServerCall sends the inherited settings, builds an entity from the returned object,
 * applies any remaining attributes and caches the requested return attributes on it. exists asks
 * the server about the current release and source, and the getters expose the stored settings.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.commons.StringUtils;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.entity.TypedObjectFactory;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Integer;
import com.torlavex.cm.jrfc.types.CV;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.CreateException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.FolderTemplate;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.objectapi.update.command.ReleaseSpecificProcessRuleCopyCmd;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version("%full_filespec: ReleaseSpecificProcessRuleCopyCmdImpl.java,BJ#15:java:J#1 %")
public class ReleaseSpecificProcessRuleCopyCmdImpl extends
		ReleaseSpecificProcessRuleCmdImpl implements ReleaseSpecificProcessRuleCopyCmd {

	/**
	 * Inner class rather than static, so it reads the outer command's fields at the moment call
	 * runs.
	 */
	private class ServerCall implements ServerOnlyCallable {
		private static final long serialVersionUID = 1;

		public Object call() throws BusinessLogicException,
				ServerCommunicationException {
	        // Argument order is source, destination, description, version matching string, search
	        // mode, baseline, folders, folder templates, search orders. The mode is sent as its
	        // enum ordinal, so the order of BaselineSearchMode constants matters and a mode must
	        // have been set before execution.
	        RFC_Argument args[] = new RFC_Argument[]{
	        		JrfcConverter.asCv(sourceProcessRule),
	        		JrfcConverter.asCv(destinationProcessRule),
	                JrfcConverter.asAccString(getWellKnownAttributeValueString("description")),
                    JrfcConverter.asAccString(getWellKnownAttributeValueString("baseline_version_matching")),
                    new Acc_Integer(baselineSearchMode.ordinal()),
	                JrfcConverter.asCv(baseline),
	                JrfcConverter.asCvArray(folders),
	                JrfcConverter.asCvArray(folderTemplates),
	                JrfcConverter.asSearchOrderItemArray(searchOrders)
			};

	    	// make the call
			CV processRuleCv = AccentCaller.returnCv(context, "api_process_rule",
	        			"api_copy_rspr_to_existing_rspr", args);

	    	// Generate result
	    	ReleaseSpecificProcessRule result = TypedObjectFactory.createApiEntity(ReleaseSpecificProcessRule.class, processRuleCv.getCvid());

	    	// Any attributes from getMiscAttributes are written to the new entity in a separate
	    	// call after the copy; an empty list skips that call.
	    	List<Attribute> other = getMiscAttributes();

	    	if(!other.isEmpty())
	    		result.setAttributes(context, other);

	    	// With no requested return attributes an empty map is cached, so no extra attribute
	    	// read is made.
	    	Map<String, Attribute> resultAttributes;
	    	if(returnAttributes.isEmpty())
	    	    resultAttributes = new HashMap<String, Attribute>();
	    	else
	    	{
	    	    List<String> normalizedAttributesWithType = AccentCaller.getNormalizedAttributesWithType(returnAttributes);
	    	    resultAttributes = result.getAttributes(context, normalizedAttributesWithType);
	    	}
	    	return JrfcConverter.cacheAttributesOnControlledObject(result, resultAttributes);
		}
	}

	private static final long serialVersionUID = 1L;
	private final ClientSessionContext context;
	@com.torlavex.cm.annotations.SuppressWarnings
	private final ServerSideExecutor serverSide;
	@com.torlavex.cm.annotations.SuppressWarnings
	private ReleaseSpecificProcessRule sourceProcessRule, destinationProcessRule;

	public ReleaseSpecificProcessRuleCopyCmdImpl(
			ClientSessionContext context,
			ReleaseSpecificProcessRule sourceProcessRule,
			ReleaseSpecificProcessRule targetProcessRule,
			ServerSideExecutor serverSide) throws BusinessLogicException,
			ServerCommunicationException {
        // Registered before updateReleaseAndPurposeName runs, so the release set there is already
        // a known name and is recorded in changedValues.
        List<String> attrs = new ArrayList<String>();
        attrs.add("release");
        attrs.add("description");
        attrs.add("baseline_version_matching");

        addKnownAttributeNames(attrs);

        this.context = context;
		this.serverSide = serverSide;
		this.sourceProcessRule = sourceProcessRule;
		updateReleaseAndPurposeName(targetProcessRule);
	}

	/**
	 * With a null target nothing changes: destination, release and purpose keep their earlier
	 * values. Otherwise the target's release and purpose are read from the server through context,
	 * which is why the constructor assigns context first.
	 */
	private void updateReleaseAndPurposeName(ReleaseSpecificProcessRule targetProcessRule)
			throws BusinessLogicException, ServerCommunicationException {
		if (targetProcessRule != null) {
			destinationProcessRule = targetProcessRule;
			setAttributeString("release", targetProcessRule
					.getAttributeAsString(context,
							"release"));
	    	// Only the purpose's name is kept, so getPurpose returns a plain string.
	    	purposeName = targetProcessRule.getPurpose(context).getName();
		}
	}

	@Override
    protected Object executeImpl() throws BusinessLogicException, ServerCommunicationException, RemoteException {
		// LatestBaseline requires at least one search order and DefinedOnProcessRule requires a
		// baseline; any other mode skips both checks.
		if (baselineSearchMode ==  ProcessRule.BaselineSearchMode.LatestBaseline)
			if ( searchOrders == null || searchOrders.isEmpty() )
				throw new CreateException(new CcmError(ProductAPIErrors.PROCESS_RULE_SEARCH_ORDER_REQUIRED, null, new String[0], null));

		if (baselineSearchMode ==  ProcessRule.BaselineSearchMode.DefinedOnProcessRule)
			if ( this.baseline == null )
				throw new CreateException(new CcmError(ProductAPIErrors.PROCESS_RULE_BASELINE_REQUIRED, null, new String[0], null));

		ServerCall serverCall = new ServerCall();
		return serverSide.callOnServer(serverCall);
	}

	@Override
	public ReleaseSpecificProcessRule execute() throws BusinessLogicException, ServerCommunicationException {
		return (ReleaseSpecificProcessRule) executeTemplate();
	}

	/**
	 * Asks the server whether a release-specific rule exists for the current release attribute and
	 * the source rule; the release is normally the one copied from the target.
	 */
	@Override
	public boolean exists() throws BusinessLogicException, ServerCommunicationException {
	      // Construct the RFC arguments
        RFC_Argument args[] = new RFC_Argument[]{
        		JrfcConverter.asAccString(getWellKnownAttributeValueString("release")),
        		JrfcConverter.asCv(sourceProcessRule)
        };
        // make the call
		return AccentCaller.returnBoolean(this.context, "api_process_rule", "api_release_specific_pr_exists", args);
	}

	@Override
	public ReleaseSpecificProcessRuleCopyCmd setTargetProcessRule(
			ReleaseSpecificProcessRule targetProcessRule)
			throws BusinessLogicException, ServerCommunicationException {
        // Same update as in the constructor, so a null target here leaves the earlier destination,
        // release and purpose in place.
        updateReleaseAndPurposeName(targetProcessRule);
		return this;
	}

	@Override
	public ProcessRule.BaselineSearchMode getBaselineSearchMode() {
		return baselineSearchMode;
	}

	@Override
	public String getDescription() {

        return StringUtils.blankNull(getWellKnownAttributeValueString("description"));
	}

	@Override
	public Set<FolderTemplate> getFolderTemplates() {

		// Builds a new HashSet on each call, so changes to the returned set do not reach the
		// command and duplicate entries collapse.
		return new HashSet<FolderTemplate>(folderTemplates);
	}

	@Override
	public Set<Folder> getFolders() {

		return new HashSet<Folder>(folders);
	}


	@Override
	public String getPurpose() {

		// Null until a non-null target rule has been supplied.
		return this.purposeName;
	}

	@Override
	public String getRelease() {

        return StringUtils.blankNull(getWellKnownAttributeValueString("release"));
	}


	@Override
	public List<ProcessRule.SearchOrderItem> getSearchOrder() {
		// Returns the stored list itself, not a copy.
		return searchOrders;
	}



}
