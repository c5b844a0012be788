package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

/**
 * Container for constants that are used during a soad commands.
 */
@Version("%full_filespec: SoadConstants.java,1:java:BJ#1 %")
final class SoadConstants
{
	/**
	 * Holds only option ids and cannot be instantiated.
	 */
	private SoadConstants()
	{
	}

	//
	// common options for several soad commands
	//
	static final String SCOPE_OPTION_ID = "soad_scope";
	/**
	 * Option ids are matched against the option names of the parsed command.
	 */
	static final String SORT_OPTION_ID = "soad_sort";
	static final String NOSORT_OPTION_ID = "soad_nosort";
	static final String SAVE_OFFLINE_OPTION_ID = "soad_save_offline";
	static final String PATH_OPTION_ID = "soad_path";
	static final String PACKAGE_NAME_OPTION_ID = "soad_package_name";
}
