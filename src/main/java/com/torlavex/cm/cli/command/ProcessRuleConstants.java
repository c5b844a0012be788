/*
 * Defines the option and keyword identifier strings that the process rule command executors test
 * against. The modify executor passes the option identifiers to isOptionSpecified, and the
 * show-property executor uses the keyword identifiers as keys in its format map. Matching is by
 * exact string, so changing a value changes which option or keyword it refers to.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

/**
 * This class contains constants used by various classes related to handling Process Rules
 * in the ConfSync CLI
 *
 *
 */

@Version("%full_filespec: ProcessRuleConstants.java,4:java:BJ#1 %")
final class ProcessRuleConstants
{

	static final String PROCESS_RULE_ADD_OPTION_ID =
			"process_rule_add";

	static final String PROCESS_RULE_FOLDER_OPTION_ID =
			"process_rule_folder";

	static final String PROCESS_RULE_FOLDER_TEMPLATE_OPTION_ID =
		"process_rule_folder_template";

	static final String PROCESS_RULE_QUIET_OPTION_ID =
			"process_rule_quiet";

	static final String PROCESS_RULE_BN_OPTION_ID =
		"process_rule_bn";

	static final String PROCESS_RULE_LB_OPTION_ID =
			"process_rule_lb";

	static final String PROCESS_RULE_USB_OPTION_ID =
			"process_rule_usb";

	static final String PROCESS_RULE_LBP_OPTION_ID =
		"process_rule_lbp";

	static final String LSP_OPTION_ID =
		"process_rule_lsp";

	static final String LSBMP_OPTION_ID =
		"process_rule_lsbmp";

	/**
	 * When the modify executor sees this option, it reads the release purpose search order on the
	 * first rule and reuses that result for every later rule.
	 */
	static final String PROCESS_RULE_BRP_OPTION_ID =
		"process_rule_brp";

	static final String PROCESS_RULE_APPEND_OPTION_ID =
		"process_rule_append";

	static final String PROCESS_RULE_PREPEND_OPTION_ID =
		"process_rule_prepend";

	/**
	 * The modify executor checks this option before NOPB, so if both are given, only this one
	 * takes effect.
	 */
	static final String PROCESS_RULE_PB_OPTION_ID =
		"process_rule_pb";

	static final String PROCESS_RULE_NOPB_OPTION_ID =
		"process_rule_nopb";

	static final String PROCESS_RULE_MATCHING_OPTION_ID =
		"process_rule_matching";

	/* ident field constants */

	static final String FOLDERS_KEYWORD_ID =
			"process_rule_keyword_folders";

	static final String FOLDER_TEMPLATES_KEYWORD_ID =
		"process_rule_keyword_folder_templates";

	static final String MEMBERS_KEYWORD_ID =
			"process_rule_keyword_members";

	static final String BASELINE_PROJECTS_KEYWORD_ID =
		"process_rule_keyword_baseline_projects";

	/**
	 * This and the next three keyword identifiers are the only keys in the show-property
	 * executor's format map.
	 */
	static final String BRP_KEYWORD_ID =
		"process_rule_keyword_brp";

	static final String BSM_KEYWORD_ID =
		"process_rule_keyword_bsm";

	static final String MATCHING_KEYWORD_ID =
		"process_rule_keyword_matching";

	static final String PB_KEYWORD_ID =
		"process_rule_keyword_pb";


}// ProcessRuleConstants
