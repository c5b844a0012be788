/*
 * Holds option ids that CheckOutProjectCommandExecutor passes to a parsed command's
 * isOptionSpecified and value getters.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

/**
 * Project object check-out constants
 */
@Version( "%full_filespec: CheckOutConstants.java,7:java:BJ#1 %" )
final class CheckOutConstants
{
	private CheckOutConstants()
	{
		//non-instantiable class
	}
	
	/* command specific (check-out) options */
	final static String CHECKOUT_TO_OPTION_ID = "checkout_to_option_id";
	
	final static String CHECKOUT_PURPOSE_OPTION_ID = "checkout_purpose_option_id";

	final static String CHECKOUT_PLATFORM_OPTION_ID = "checkout_platform_option_id";
	
	final static String CHECKOUT_RELEASE_OPTION_ID = "checkout_release_option_id";
	
	final static String CHECKOUT_SUBPROJECTS_OPTION_ID = "checkout_subprojects_option_id";
	
	/**
	 * Its values are joined with commas and parsed into object:version pairs.
	 */
	final static String CHECKOUT_VERSIONS_OPTION_ID = "checkout_versions_option_id";
	
	/**
	 * Its presence alone turns update-on-check-out on; when absent, it is set to false.
	 */
	final static String CHECKOUT_UPDATE_OPTION_ID = "checkout_update_option_id";
	
	final static String CHECKOUT_NO_UPDATE_OPTION_ID = "checkout_no_update_option_id";
}
