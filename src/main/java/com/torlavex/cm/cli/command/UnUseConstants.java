/*
 * Option identifiers that the unuse command executor passes to the parsed command to test whether
 * options are set and to read their values.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: UnUseConstants.java,J#2:java:BJ#1 %")
public final class UnUseConstants {

	final static String TASK_OPTION_ID = "unuse_task_option_id";
	final static String DELETE_OPTION_ID = "unuse_delete_option_id";
	final static String FORCE_OPTION_ID = "unuse_force_option_id";
	final static String REPLACE_OPTION_ID = "unuse_replace_option_id";
	final static String DIRECTORY_OPTION_ID = "unuse_dir_option_id";

	/**
	 * Private, so the holder is never instantiated.
	 */
	private UnUseConstants() {}

}
