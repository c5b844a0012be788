/*
 * Holds the package-visible string ids for dcm command options, keywords and argument values, in
 * the same plain-string form that the CR tool executors pass to ParsedCommand. Many options come
 * in pairs, X and NO_X, whose ids differ only by a no_ after the dcm_ prefix. Keywords are grouped
 * by the setting they choose a value for, and each group shares a common prefix. As compile-time
 * constants, these strings are copied into each class that uses them, so changing a value means
 * rebuilding those classes.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: DcmConstants.java,J#11:java:UJ#1 %")
final class DcmConstants {

	/**
	 * Private, so no instance can be created outside the class.
	 */
	private DcmConstants() {}

	/**
	 * The id strings are what matters: most are the lowercased constant name without its
	 * _OPTION_ID, _KEYWORD_ID or _VALUE_ID suffix and with dcm_ at the front, but a few differ, so
	 * search by string, not by constant name.
	 */
	static final String DBID_OPTION_ID = "dcm_dbid";
	static final String HISTORY_OPTION_ID = "dcm_history";
	/**
	 * From here through dcm_no_update_rft, each enabling option is directly followed by its
	 * dcm_no_ negation, with one interruption noted below.
	 */
	static final String AUTOMATIC_RECEIVE_OPTION_ID = "dcm_automatic_receive";
	static final String NO_AUTOMATIC_RECEIVE_OPTION_ID = 
		"dcm_no_automatic_receive";
	/**
	 * An exception to the naming pattern: the asynchronous receive option is identified by
	 * dcm_run_in_background, and its negation by dcm_no_run_in_background.
	 */
	static final String ASYNC_RECEIVE_OPTION_ID = "dcm_run_in_background";
	static final String NO_ASYNC_RECEIVE_OPTION_ID = 
		"dcm_no_run_in_background";
	static final String ZIP_OPTION_ID = "dcm_zip";
	static final String NO_ZIP_OPTION_ID = "dcm_no_zip";

	static final String GENERATE_ALLOWED_OPTION_ID = "dcm_generate_allowed";	
	static final String NO_GENERATE_ALLOWED_OPTION_ID = "dcm_no_generate_allowed";

	static final String HANDOVER_ALLOWED_OPTION_ID = "dcm_handover_allowed";
	static final String NO_HANDOVER_ALLOWED_OPTION_ID = "dcm_no_handover_allowed";	
	static final String HIDDEN_OPTION_ID = "dcm_hidden";
	/**
	 * dcm_no_email has no positive counterpart in this class and sits between dcm_hidden and its
	 * negation.
	 */
	static final String NO_EMAIL_OPTION_ID = "dcm_no_email";
	static final String NO_HIDDEN_OPTION_ID = "dcm_no_hidden";
	static final String CUMULATIVE_CR_SCOPE_OPTION_ID = "dcm_cumulative_cr_scope";
	static final String NO_CUMULATIVE_CR_SCOPE_OPTION_ID = "dcm_no_cumulative_cr_scope";
	static final String EXCLUDE_PRODUCTS_OPTION_ID = "dcm_exclude_products";
	static final String NO_EXCLUDE_PRODUCTS_OPTION_ID = "dcm_no_exclude_products";
	static final String EXCLUDE_IMPORTED_OBJECTS_OPTION_ID = 
		"dcm_exclude_imported_objects";
	static final String NO_EXCLUDE_IMPORTED_OBJECTS_OPTION_ID = 
		"dcm_no_exclude_imported_objects";
	static final String EXCLUDE_TYPEDEFS_OPTION_ID = "dcm_exclude_typedefs";
	static final String NO_EXCLUDE_TYPEDEFS_OPTION_ID = "dcm_no_exclude_typedefs";	
	static final String CUMULATIVE_RELEASE_SCOPE_OPTION_ID = 
		"dcm_cumulative_release_scope";
	static final String NO_CUMULATIVE_RELEASE_SCOPE_OPTION_ID = 
		"dcm_no_cumulative_release_scope";
	static final String INCLUDE_BASELINES_OPTION_ID = "dcm_include_baselines";
	static final String NO_INCLUDE_BASELINES_OPTION_ID = "dcm_no_include_baselines";
	
	static final String EXCLUDE_NON_COMPLETED_TASKS_OPTION_ID = 
		"dcm_exclude_non_completed_tasks";
	static final String NO_EXCLUDE_NON_COMPLETED_TASKS_OPTION_ID = 
		"dcm_no_exclude_non_completed_tasks";
	static final String EXCLUDE_DB_INFO_OPTION_ID = 
		"dcm_exclude_db_info";
	static final String NO_EXCLUDE_DB_INFO_OPTION_ID =
		"dcm_no_exclude_db_info";
	static final String FULLY_EXPAND_UPDATE_PROPERTIES_OPTION_ID = 
		"dcm_fully_expand_update_properties";
	static final String NO_FULLY_EXPAND_UPDATE_PROPERTIES_OPTION_ID = 
		"dcm_no_fully_expand_update_properties";
	static final String LOCAL_PARALLEL_OPTION_ID = "dcm_local_parallel";
	static final String NO_LOCAL_PARALLEL_OPTION_ID = "dcm_no_local_parallel";	
	static final String WAIT_OPTION_ID = "dcm_wait";
	static final String NO_WAIT_OPTION_ID = "dcm_no_wait";
	static final String TRANSFER_OPTION_ID = "dcm_transfer";
	static final String NO_TRANSFER_OPTION_ID = "dcm_no_transfer";
	/**
	 * DEFAULT_ADD_HISTORY and DEFAULT_INCLUDE_BASELINES sit beside HISTORY_OPTION_ID and
	 * INCLUDE_BASELINES_OPTION_ID but are separate ids; a command that tests one does not see the
	 * other.
	 */
	static final String DEFAULT_ADD_HISTORY_OPTION_ID = "dcm_default_add_history";
	static final String NO_DEFAULT_ADD_HISTORY_OPTION_ID = 
		"dcm_no_default_add_history";
	static final String DEFAULT_INCLUDE_BASELINES_OPTION_ID = 
		"dcm_default_include_baselines";
	static final String NO_DEFAULT_INCLUDE_BASELINES_OPTION_ID = 
		"dcm_no_default_include_baselines";
	static final String IGNORE_MAINTAIN_WA_OPTION_ID = "dcm_ignore_maintain_wa";
	static final String NO_IGNORE_MAINTAIN_WA_OPTION_ID = 
		"dcm_no_ignore_maintain_wa";
	static final String UPDATE_DB_INFO_OPTION_ID =
		"dcm_update_db_info";
	static final String NO_UPDATE_DB_INFO_OPTION_ID =
		"dcm_no_update_db_info";
	static final String KEEP_TYPEDEFS_OPTION_ID = "dcm_keep_typedefs";
	static final String NO_KEEP_TYPEDEFS_OPTION_ID = "dcm_no_keep_typedefs";	
	static final String UPDATE_RFT_OPTION_ID = "dcm_update_rft";
	static final String NO_UPDATE_RFT_OPTION_ID = "dcm_no_update_rft";

	/**
	 * The options from here down have no dcm_no_ negation of their own, except the delimiter and
	 * time-sync checks, which are paired again.
	 */
	static final String IGNORE_CHECKS_OPTION_ID = "dcm_ignore_checks";
	static final String IGNORE_MISSING_OPTION_ID = "dcm_ignore_missing";

	static final String ALL_OPTION_ID = "dcm_all";

	static final String INFO_OPTION_ID = "dcm_info";
	static final String MESSAGES_OPTION_ID = "dcm_messages";
	static final String MEMBERS_OPTION_ID = "dcm_members";

	static final String RECEIVE_LOCK_OPTION_ID = "dcm_receive_lock";
	static final String RECEIVE_OPTION_ID = "dcm_receive";

	static final String IGNORE_VERSION_DELIMITER_CHECK_OPTION_ID = 
		"dcm_ignore_version_delimiter_check";
	static final String NO_IGNORE_VERSION_DELIMITER_CHECK_OPTION_ID = 
		"dcm_no_ignore_version_delimiter_check";
	static final String IGNORE_RELEASE_DELIMITER_CHECK_OPTION_ID = 
		"dcm_ignore_release_delimiter_check";
	static final String NO_IGNORE_RELEASE_DELIMITER_CHECK_OPTION_ID = 
		"dcm_no_ignore_release_delimiter_check";
	/**
	 * Another naming exception: the constant leaves out the word check, but both id strings end in
	 * _check.
	 */
	static final String IGNORE_TIME_SYNC_OPTION_ID = "dcm_ignore_time_sync_check";
	static final String NO_IGNORE_TIME_SYNC_OPTION_ID = "dcm_no_ignore_time_sync_check";
	/**
	 * dcm_force, dcm_generate and dcm_generate_preview are standalone ids; dcm_generate is
	 * distinct from the dcm_generate_allowed pair above.
	 */
	static final String SOAD_OPTION_ID = "dcm_soad";
	static final String FORCE_OPTION_ID = "dcm_force";
	static final String GENERATE_OPTION_ID = "dcm_generate";
	static final String GENERATE_PREVIEW_OPTION_ID = "dcm_generate_preview";	
	
	// keywords

	static final String TRANSFER_MODE_MANUAL_KEYWORD_ID =
		"dcm_transfer_mode_manual";
	/**
	 * Keywords name the allowed choices of a setting rather than the setting itself; each group
	 * shares a prefix, here dcm_transfer_mode_, with one id per choice: manual, copy, ftp, rcp,
	 * user and direct.
	 */
	static final String TRANSFER_MODE_COPY_KEYWORD_ID =
		"dcm_transfer_mode_copy";
	static final String TRANSFER_MODE_FTP_KEYWORD_ID =
		"dcm_transfer_mode_ftp";
	static final String TRANSFER_MODE_RCP_KEYWORD_ID =
		"dcm_transfer_mode_rcp";
	static final String TRANSFER_MODE_USER_KEYWORD_ID =
		"dcm_transfer_mode_user";
	static final String TRANSFER_MODE_DIRECT_KEYWORD_ID =
		"dcm_transfer_mode_direct";

	/**
	 * Operating system choices, one id per platform.
	 */
	static final String OS_UNIX_KEYWORD_ID = "dcm_os_unix";
	static final String OS_WINDOWS_KEYWORD_ID = "dcm_os_windows";

	/**
	 * E-mail keyword ids share the dcm_email_ prefix, with the choices transfer, generate and
	 * always.
	 */
	static final String EMAIL_TRANSFER_KEYWORD_ID =
		"dcm_email_transfer";
	static final String EMAIL_GENERATE_KEYWORD_ID =
		"dcm_email_generate";
	static final String EMAIL_ALWAYS_KEYWORD_ID =
		"dcm_email_always";

	/**
	 * CR scope choices run from none through change_requests, then change_requests_tasks, then
	 * change_requests_tasks_objects, each id from change_requests on extending the previous one's
	 * suffix.
	 */
	static final String CR_SCOPE_NONE_KEYWORD_ID =
		"dcm_cr_scope_none";
	static final String CR_SCOPE_CHANGE_REQUESTS_KEYWORD_ID =
		"dcm_cr_scope_change_requests";
	static final String CR_SCOPE_CHANGE_REQUESTS_TASKS_KEYWORD_ID =
		"dcm_cr_scope_change_requests_tasks";
	static final String CR_SCOPE_CHANGE_REQUESTS_TASKS_OBJECTS_KEYWORD_ID =
		"dcm_cr_scope_change_requests_tasks_objects";

	/**
	 * Release scope choices follow the same pattern: none, releases, then releases_templates.
	 */
	static final String RELEASE_SCOPE_NONE_KEYWORD_ID =
		"dcm_release_scope_none";
	static final String RELEASE_SCOPE_RELEASES_KEYWORD_ID =
		"dcm_release_scope_releases";
	static final String RELEASE_SCOPE_RELEASES_TEMPLATES_KEYWORD_ID =
		"dcm_release_scope_releases_templates";
	
	/**
	 * Parallel checking choices are none, created and updated; unlike the scopes, their suffixes
	 * do not build on one another.
	 */
	static final String PARALLEL_CHECKING_NONE_KEYWORD_ID =
			"dcm_parallel_checking_none";
	static final String PARALLEL_CHECKING_CREATED_KEYWORD_ID =
			"dcm_parallel_checking_created";
	static final String PARALLEL_CHECKING_UPDATED_KEYWORD_ID =
			"dcm_parallel_checking_updated";

	/**
	 * Update-releases choices: none, active or inactive.
	 */
	static final String UPDATE_RELEASES_NONE_KEYWORD_ID =
		"dcm_update_releases_none";
	static final String UPDATE_RELEASES_ACTIVE_KEYWORD_ID =
		"dcm_update_releases_active";
	static final String UPDATE_RELEASES_INACTIVE_KEYWORD_ID =
		"dcm_update_releases_inactive";

	/**
	 * Two choices under the dcm_members_ prefix, direct and all; MEMBERS_OPTION_ID above is a
	 * separate option id without either suffix.
	 */
	static final String MEMBERS_DIRECT_KEYWORD_ID = "dcm_members_direct";
	static final String MEMBERS_ALL_KEYWORD_ID = "dcm_members_all";

	// "values" -- this is what arguments are mapped to

	/** the dcm &lt;administratorinfo&gt; (nodes, etc) */
	static final String DCM_ADMIN_INFO_VALUE_ID = "dcm_admin_info";
	/** a filesystem location */
	static final String DCM_LOCATION_VALUE_ID = "dcm_location";
	/** an e-mail address */
	static final String DCM_EMAIL_ADDRESS_VALUE_ID =
		"dcm_email_address";
	/** the ID of a database */
	static final String DCM_DATABASE_ID_VALUE_ID = "dcm_database_id";
	/** a delimiter string */
	static final String DCM_DELIMITER_VALUE_ID = "dcm_delimiter";
	/** the original delimiter string */
	static final String DCM_FROM_DELIMITER_VALUE_ID = 
		"dcm_from_delimiter";
	/** the <source> database spec for transfer set modification */
	static final String DCM_FROM_DBSPEC_VALUE_ID = 
		"dcm_from_dbspec";
	/** the <target> database spec for transfer set modification */
	static final String DCM_TO_DBSPEC_VALUE_ID = 
		"dcm_to_dbspec";

}
