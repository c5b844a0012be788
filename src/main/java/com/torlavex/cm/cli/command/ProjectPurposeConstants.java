package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

/**
 * Class that contains the constants for the purposes table
 */
@Version("%full_filespec: ProjectPurposeConstants.java,2:java:BJ#1 %")
final class ProjectPurposeConstants {
	
	/**
	 * Constructor for ProjectPurposeConstants
	 */
	private ProjectPurposeConstants () {
	}
	
	// Keyword ids for project purpose options
	static final String STATUS_OPTION_ID = "project_purpose_status";
	/**
	 * The executors look up the status and member status values by these ids.
	 */
	static final String MEMBER_STATUS_OPTION_ID = "project_purpose_member_status";
	static final String RELEASE_OPTION_ID = "project_purpose_release";
	static final String PERSONAL_OPTION_ID = "project_purpose_personal";
	static final String NO_PERSONAL_OPTION_ID = "project_purpose_no_personal";
	static final String ROLE_OPTION_ID = "project_purpose_role";
	
	// Keyword ids for project purpose role options
	static final String DEVELOPER_KEYWORD_ID = "project_purpose_keyword_role_developer"; 
	/**
	 * The role option's value is compared against these ids: developer selects personal purposes,
	 * and build manager excludes them.
	 */
	static final String BUILD_MGR_KEYWORD_ID = "project_purpose_keyword_role_build_mgr"; 
}
