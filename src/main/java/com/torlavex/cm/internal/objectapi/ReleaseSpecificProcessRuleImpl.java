/*
 * Implements release-specific process rule operations on the client by forwarding each query to a
 * server-side module through AccentCaller, with the rule converted to a CV argument. The query
 * methods share one pattern: normalize the requested return attributes, send them with this rule,
 * and convert the reply into projects, folders, a generic rule or a release. Attribute updates go
 * through the inherited ProcessRuleImpl logic, except that the two name attributes are refused
 * here. The command getters throw UnsupportedOperationException instead of returning a command.
 */
package com.torlavex.cm.internal.objectapi;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmError;
import com.torlavex.cm.internal.objectapi.error.ProductAPIErrors;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.objectapi.BusinessLogicException;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.Project;
import com.torlavex.cm.objectapi.ServerCommunicationException;
import com.torlavex.cm.objectapi.exception.SetAttributeFailsException;
import com.torlavex.cm.objectapi.helper.Attribute;
import com.torlavex.cm.objectapi.update.Folder;
import com.torlavex.cm.objectapi.update.GenericProcessRule;
import com.torlavex.cm.objectapi.update.Release;
import com.torlavex.cm.objectapi.update.ReleaseSpecificProcessRule;
import com.torlavex.cm.objectapi.update.command.ReleaseSpecificProcessRuleCopyBaselineRulesCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseSpecificProcessRuleCopyCmd;
import com.torlavex.cm.objectapi.update.command.ReleaseSpecificProcessRuleModifyCmd;

import java.util.Collection;
import java.util.List;
import java.util.Set;

@Version("%full_filespec: ReleaseSpecificProcessRuleImpl.java,BJ#22:java:J#1 %")
public class ReleaseSpecificProcessRuleImpl extends ProcessRuleImpl implements ReleaseSpecificProcessRule {
	
	/**
	 * Server module name shared by every remote call in this class; only the function name differs
	 * between methods.
	 */
	private static final String ACCENT_MODULE = "api_process_rule";

	public ReleaseSpecificProcessRuleImpl(Object o) {
		super(o);
	}

	@Override
	public boolean canCopyToExistingReleaseSpecificProcessRule(ClientSessionContext ctx, ReleaseSpecificProcessRule releaseSpecific) throws ServerCommunicationException, BusinessLogicException {
		
		// Only the target rule is sent, not this one, so the server's api_is_modifiable answer for
		// that rule is what decides whether copying to it is allowed.
		RFC_Argument[] args = { JrfcConverter.asCv(releaseSpecific) };
		
		boolean result = AccentCaller.returnBoolean(ctx, ACCENT_MODULE, "api_is_modifiable", args);
        
		return result;
	}

	@Override
	public Collection<Project> getBaselineProjects(ClientSessionContext ctx, Collection<String> returnAttributes) throws ServerCommunicationException, BusinessLogicException {
		
		// The normalized list is used twice: it is sent to the server as a string array and it is
		// also passed to the converter together with the reply.
		final List list = AccentCaller.getNormalizedAttributesWithType(returnAttributes);
		
		RFC_Argument[] args = { JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(list) };
		
        Collection<Project> result = AccentCaller.returnStringBasedObjectsList(ctx, ACCENT_MODULE, "api_get_baseline_projects", args, null, list);
        
        return result;		
	}

	@Override
	public Set<Folder> getFolders(ClientSessionContext ctx, Collection<String> returnAttributes) throws ServerCommunicationException, BusinessLogicException {

		final List list = AccentCaller.getNormalizedAttributesWithType(returnAttributes);
		
		RFC_Argument[] args = { JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(list) };		

        // Returned as a Set, so folders that compare equal appear once in the result.
        return AccentCaller.returnControlledObjectsSet(ctx, ACCENT_MODULE, "api_get_folders", args, null, list);
	}

	@Override
	public GenericProcessRule getGenericProcessRuleCreatedFrom(ClientSessionContext ctx, Collection<String> returnAttributes) throws ServerCommunicationException, BusinessLogicException {
		
		final List list = AccentCaller.getNormalizedAttributesWithType(returnAttributes);
		
		RFC_Argument[] args = { JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(list) };		

		// The GenericProcessRule class token is handed to the converter, which returns the object
		// typed as that interface without a cast here.
		return AccentCaller.<GenericProcessRule> returnSpecificControlledObject(ctx, ACCENT_MODULE, "api_get_pr_generic_process_rule", args, null, list, GenericProcessRule.class);
	}

	@Override
	public Release getRelease(ClientSessionContext ctx, Collection<String> returnAttributes) throws ServerCommunicationException, BusinessLogicException {

		final List list = AccentCaller.getNormalizedAttributesWithType(returnAttributes);
		
		RFC_Argument[] args = { JrfcConverter.asCv(this), JrfcConverter.asAccStringArray(list) };		

        // The cast assumes api_get_release returns a release; any other object type would fail
        // here with ClassCastException.
        return (Release) AccentCaller.returnControlledObject(ctx, ACCENT_MODULE, "api_get_release", args, null, list);
	}
	
    @Override
    public void setAttribute(ClientSessionContext ctx, Attribute attribute) throws BusinessLogicException, ServerCommunicationException {
    	
		// The name and case_preserved_name attributes are refused for this rule type, and any
		// other attribute goes to the inherited setter. Example: setting description reaches
		// super, while setting name throws SetAttributeFailsException before any server call.
		if (!attribute.getName().equals("name") && !attribute.getName().equals("case_preserved_name")) {
    		super.setAttribute(ctx, attribute);
    	} else {
    		throw new SetAttributeFailsException(new CcmError(ProductAPIErrors.SetAttributeFails, null, new String[0], null)); 
    	}
    }
    
    @Override
    public void setAttributes(ClientSessionContext ctx, Collection<? extends Attribute> attributes) throws BusinessLogicException, ServerCommunicationException {
    	
    	// Every attribute is checked before super is called, so one forbidden name in a collection
    	// of three rejects the whole update and none of the three is passed on.
    	for (Attribute attribute : attributes) {
    		if (attribute.getName().equals("name") || attribute.getName().equals("case_preserved_name")) {
    			throw new SetAttributeFailsException(new CcmError(ProductAPIErrors.SetAttributeFails, null, new String[0], null)); 
    		}
    	}    	
    	super.setAttributes(ctx, attributes);
    }

	@Override
	public ReleaseSpecificProcessRuleCopyCmd getReleaseSpecificProcessRuleCopyCmd(ClientSessionContext ctx, ReleaseSpecificProcessRule processRule) throws BusinessLogicException, ServerCommunicationException {
		// Every command getter in this class throws rather than building a command, so none of
		// these commands can be obtained from this class.
		throw new UnsupportedOperationException("ReleaseSpecificProcessRuleImpl." + "getReleaseSpecificProcessRuleCopyCmd not yet implemented");
	}

	@Override
	public ReleaseSpecificProcessRuleModifyCmd getReleaseSpecificProcessRuleModifyCmd(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("ReleaseSpecificProcessRuleImpl." + "getReleaseSpecificProcessRuleModifyCmd not yet implemented");
	}


	@Override
	public ReleaseSpecificProcessRuleCopyCmd getProcessRuleCopyCmd(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("ReleaseSpecificProcessRuleImpl." + "getReleaseSpecificProcessRuleCopyCmd not yet implemented");
	}


	@Override
	public ReleaseSpecificProcessRuleModifyCmd getProcessRuleModifyCmd(ClientSessionContext ctx) throws BusinessLogicException, ServerCommunicationException {
		throw new UnsupportedOperationException("ReleaseSpecificProcessRuleImpl." + "getReleaseSpecificProcessRuleModifyCmd not yet implemented");
	}


	@Override
	public ReleaseSpecificProcessRuleCopyBaselineRulesCmd getReleaseSpecificProcessRuleCopyBaselineRulesCmd(ClientSessionContext ctx) throws BusinessLogicException,
			ServerCommunicationException {
		throw new UnsupportedOperationException("ReleaseSpecificProcessRuleImpl." + "getReleaseSpecificProcessRuleCopyBaselineRulesCmd not yet implemented");
	}
}
