/*
 * Option id strings for reconcile, tested with ParsedCommand.isOptionSpecified as the executor
 * does with UPDATE_WA_OPTION_ID. The private constructor prevents instances.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

/**
 * Stores reconcile option ids.
 */
@Version("%full_filespec: ReconcileConstants.java,J#5:java:BJ#1 %")
final class ReconcileConstants {

	private ReconcileConstants() {
	}
	
	static final String CONSIDER_UNCONTROLLED_OPTION_ID = "reconcile_consider_uncontrolled";
	static final String IGNORE_MISSING_WA_FILE_OPTION_ID = "reconcile_ignore_missing_wa_file";
	static final String UPDATE_WA_OPTION_ID = "reconcile_update_wa";
	static final String COMPARE_FILE_CONTENTS_OPTION_ID = "reconcile_compare_file_contents";
    static final String IGNORE_SAME_FILE_CONTENTS_OPTION_ID = "reconcile_ignore_same_file_contents";

}
