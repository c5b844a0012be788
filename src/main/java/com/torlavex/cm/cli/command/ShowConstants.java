package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

/**
 * Container for constants that are used during a show command. Show commands
 * allow for special command line components that allow for query expressions
 * to formed using various options. The constants defined here are used to form
 * query expressions to perform queries using the base API functionality.
 */
@Version("%full_filespec: ShowConstants.java,UJ#7:java:J#1 %")
final class ShowConstants
{
	/**
	 * Holds only constants and cannot be instantiated.
	 */
	private ShowConstants()
	{
	}

	//
	// lots of show commands can limit queries to controlled objects for specified owners
	//
	static final String SHOW_OWNER_OPTION_ID = "show_owner";
	/**
	 * Query prefixes end with an opening single quote; callers append the value and a closing
	 * quote, for example "name='" + "x" + "'" gives name='x'.
	 */
	static final String SHOW_QUERY_OWNER = "owner='";

	//
	// lots of show commands can limit queries to controlled objects by name
	//
	static final String SHOW_NAME_OPTION_ID = "name";
	static final String SHOW_QUERY_NAME = "name='";
	
	//
	// lots of show commands can limit queries to controlled objects by specific versions
	//
	static final String SHOW_VERSION_OPTION_ID = "show_version";
	static final String SHOW_QUERY_VERSION = "version='";
	
	//
	// lots of show commands can limit queries to controlled objects in specific life cycle states
	//
	static final String SHOW_STATE_OPTION_ID = "show_state";
	/**
	 * Here the state option queries the state attribute, while ShowProjectCommandExecutor maps the
	 * same option to status.
	 */
	static final String SHOW_QUERY_STATE = "state='";
	
	//
	// some show commands can limit queries to controlled objects in specific tasks
	//
	static final String SHOW_TASK_OPTION_ID = "show_task";

}
