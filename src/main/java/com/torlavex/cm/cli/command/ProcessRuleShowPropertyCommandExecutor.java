/*
 * Supplies the process rule specifics to the shared show-property executor: one output format per
 * property keyword, and a factory that fetches values from process rules. Each format is the rule
 * identification format followed by a space and the property's own format. Both are read from
 * resources once, when the class loads.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.cli.CliUtils;
import com.torlavex.cm.cli.FetchableListFromControlledObjectFactory;
import com.torlavex.cm.cli.FetchableListFromProcessRuleFactory;
import com.torlavex.cm.objectapi.ControlledObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Executor class for "processruleshowproperty" command in the ConfSync CLI
 *
 *
 */

@Version("%full_filespec: ProcessRuleShowPropertyCommandExecutor.java,1:java:BJ#1 %")
public class ProcessRuleShowPropertyCommandExecutor extends AbstractShowPropertyCommandExecutor
{
	private static final String IDENT_FORMAT =
		CliUtils.getResource("PROCESS_RULE_IDENTIFICATION_FORMAT");

	/**
	 * Filled only in the static block below, and read-only after that.
	 */
	private static final Map<String, String> PROPERTY_FORMAT =
			new HashMap<String, String>();

	static
	{
		// Each entry puts the identification format first, so every output line names the rule
		// before showing the property value.
		PROPERTY_FORMAT.put(
				ProcessRuleConstants.BRP_KEYWORD_ID,
				IDENT_FORMAT + " " +
				CliUtils.getResource("PROCESS_RULE_SHOW_BRP_FORMAT"));
		PROPERTY_FORMAT.put(
				ProcessRuleConstants.BSM_KEYWORD_ID,
				IDENT_FORMAT + " " + CliUtils.getResource("PROCESS_RULE_SHOW_BSM_FORMAT"));
		PROPERTY_FORMAT.put(
				ProcessRuleConstants.MATCHING_KEYWORD_ID,
				IDENT_FORMAT + " " + CliUtils.getResource("PROCESS_RULE_SHOW_MATCHING_FORMAT"));
		PROPERTY_FORMAT.put(
				ProcessRuleConstants.PB_KEYWORD_ID,
				IDENT_FORMAT + " " + CliUtils.getResource("PROCESS_RULE_SHOW_PB_FORMAT"));
	}

	@Override
	protected String getPropertyFormat(String keywordId)
	{
		// Only the four keyword ids added above are accepted. Any other id throws
		// IllegalArgumentException instead of returning null.
		if (PROPERTY_FORMAT.containsKey(keywordId))
		{
			return PROPERTY_FORMAT.get(keywordId);
		}
		else
		{
			throw new IllegalArgumentException("Unrecognized show keyword id");
		}
	}

	@Override
	protected FetchableListFromControlledObjectFactory<ControlledObject> getFetchableListFactory()
	{
		// Returns a new factory on each call, so no state is shared between calls.
		return new FetchableListFromProcessRuleFactory();
	}
}
