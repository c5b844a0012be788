/*
 * Lists process rules with four computed columns. BRP is the baseline search order as
 * "release:purpose" strings, Matching is the version match string, PB is a Boolean for one
 * baseline search mode, and BSM is the search mode's display name. All four are pseudo attributes,
 * so none is cached; each is fetched from the rule with the client session context only when its
 * column was requested.
 */
package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.format.PropertyKey;
import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ControlledObject;
import com.torlavex.cm.objectapi.update.ProcessRule;
import com.torlavex.cm.util.GenericsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Version( "%full_filespec: FetchableListFromProcessRuleFactory.java,5:java:BJ#1 %" )
public class FetchableListFromProcessRuleFactory
	extends FetchableListFromControlledObjectFactory<ControlledObject>
{

	@Override
	protected Set<String> getPseudoAttributeNames()
	{
		return new HashSet<String>(Arrays.asList("BRP", "BSM", 
			"PB", "Matching"));
	}

	@com.torlavex.cm.annotations.SuppressWarnings(value = "NP", justification = "Suppress Findbugs false positive warning. The map is always a HashMap so a null key is safe.")
	private Set<String> getPropertyNames( Map<String, Set<String>> attributesToBeShown)
	{
		// Empty-set fallback so the contains checks below never see null.
		return attributesToBeShown.get(null ) == null ? Collections.<String>emptySet() : attributesToBeShown.get(null);
	}

	private List<String> getBaselineReleasePurposes( List<ProcessRule.SearchOrderItem> bspList )
	{
		// A null or empty search order gives an empty list, so BRP always gets a list value.
		List<String> bpList = new ArrayList<String>(); 
		if (bspList != null && !bspList.isEmpty())
			for (ProcessRule.SearchOrderItem bsp : bspList)
				bpList.add(bsp.getRelease() + ":" + bsp.getPurpose()); //$NON-NLS-1$
		return bpList;
	}

	@Override
	protected void getAdditionalProperties( ControlledObjectWithProperties cwp,
		Map<String, Set<String>> attributesToBeShown, CliSessionContext cliContext ) throws CcmException
	{
		Set<String> propertyNames = getPropertyNames(attributesToBeShown);
		ProcessRule processRule = (ProcessRule) cwp.getControlledObject();
		ClientSessionContext ccmContext = cliContext.getClientSessionContext();

		if (propertyNames.contains("BRP"))
		{
			List<ProcessRule.SearchOrderItem> bspList = processRule.getBaselineSearchOrder(ccmContext);
			// These keys are built from the name alone, unlike the two-argument keys used by the
			// folder factories.
			cwp.addProperty( new PropertyKey("BRP"), getBaselineReleasePurposes( bspList));
		}
		
		if (propertyNames.contains("Matching"))
		{
			cwp.addProperty( new PropertyKey("Matching"), processRule.getVersionMatchString(ccmContext));
		}
		
		if (propertyNames.contains("PB"))
		{
			ProcessRule.BaselineSearchMode bsm = processRule.getBaselineSearchMode(ccmContext);
			// PB is true only when the mode is LatestStaticOrBuildManagementProjects; any other
			// mode, including null, gives false.
			cwp.addProperty( new PropertyKey("PB"), 
				bsm == ProcessRule.BaselineSearchMode.LatestStaticOrBuildManagementProjects);	
		}
		
		if (propertyNames.contains("BSM"))
		{
			// The search mode is fetched separately here, so BSM does not depend on PB being
			// requested.
			ProcessRule.BaselineSearchMode bsm = processRule.getBaselineSearchMode(ccmContext);
			// The BSM_DISPLAYNAME resource is cast to a map from mode to label without a check; a
			// mode missing from the map stores a null value.
			Map<ProcessRule.BaselineSearchMode,String> displayNames = GenericsUtils.uncheckedCast(CliUtils.getResourceObject("BSM_DISPLAYNAME")); //$NON-NLS-1$
			cwp.addProperty( new PropertyKey("BSM"), displayNames.get(bsm));
		}
	}
	
}
