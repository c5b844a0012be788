/*
 * Holds the string ids of the dcm command-line options, and of the keyword values some of those
 * options take, as constants in one class that cannot be instantiated. Executors in this package
 * pass an option id to ParsedCommand, as
 * getOptionValidatedValueAsString(DcmConstants.DBID_OPTION_ID) does. The string value, not the
 * constant name, is the key that gets used. Many options come in pairs whose negated id inserts
 * "no_" after "dcm_", and the keyword ids at the end are grouped by a shared prefix.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: DcmConstants.java,5:java:UJ#1 %")
final class DcmConstants {
	
	/**
	 * The private constructor, together with the final class, means no instance or subclass can be
	 * made, so members are only read statically as DcmConstants.X.
	 */
	private DcmConstants() {
	}
	
	/**
	 * Static final String fields set from literals are compile-time constants that the Java
	 * compiler copies into each class reading them, so a changed value only reaches classes
	 * recompiled against it; package-private access limits their use to
	 * com.torlavex.cm.cli.command.
	 */
	static final String INIT_OPTION_ID = "dcm_init";
	static final String DELIMITER_OPTION_ID = "dcm_delim";
	static final String LOCATION_OPTION_ID = "dcm_location";
	static final String ADMIN_INFO_OPTION_ID = "dcm_admin_info";
	
	/**
	 * Read by DcmCreateDatabaseDefinitionCommandExecutor through getOptionValidatedValueAsString
	 * and passed as the dbid to getDcmDatabaseDefinitionCreateCmd.
	 */
	static final String DBID_OPTION_ID = "dcm_dbid";
	static final String NEW_DBID_OPTION_ID = "dcm_new_dbid";
	/**
	 * Read by DcmCreateTransferSetCommandExecutor as the set name handed to
	 * getTransferSetCreateCmd.
	 */
	static final String TRANSFER_SET_OPTION_ID = "dcm_transfer_set";
	static final String NEW_TRANSFER_SET_OPTION_ID = "dcm_new_transfer_set";
	/**
	 * From here on a positive id is often followed by its negation, whose value is the same string
	 * with "no_" after "dcm_", for example "dcm_history" and "dcm_no_history".
	 */
	static final String HISTORY_OPTION_ID = "dcm_history";
	static final String NO_HISTORY_OPTION_ID = "dcm_no_history";
	static final String FROM_DELIMITER_OPTION_ID = "dcm_from_delim";
	static final String FROM_DBID_OPTION_ID = "dcm_from_dbid";
	static final String TO_DBID_OPTION_ID = "dcm_to_dbid";
	/**
	 * This value is the prefix of the TRANSFER_MODE_*_KEYWORD_ID strings further down:
	 * "dcm_transfer_mode" plus "_manual" gives "dcm_transfer_mode_manual".
	 */
	static final String TRANSFER_MODE_OPTION_ID = "dcm_transfer_mode";
	static final String AUTOMATIC_RECEIVE_OPTION_ID = "dcm_automatic_receive";
	static final String NO_AUTOMATIC_RECEIVE_OPTION_ID = "dcm_no_automatic_receive";
	/**
	 * The constant name and its string differ here, and the value "dcm_run_in_background" is what
	 * gets looked up, so code searching by string must use that text rather than the constant's
	 * name.
	 */
	static final String ASYNC_RECEIVE_OPTION_ID = "dcm_run_in_background";
	static final String NO_ASYNC_RECEIVE_OPTION_ID = "dcm_no_run_in_background";
	static final String HOST_OPTION_ID = "dcm_host";
	static final String OPERATING_SYSTEM_OPTION_ID = "dcm_operating_system";
	static final String PATH_OPTION_ID = "dcm_path";
	static final String TRANSFER_PATH_OPTION_ID = "dcm_transfer_path";
	static final String CCM_HOME_OPTION_ID = "dcm_ccm_home";
	static final String ZIP_OPTION_ID = "dcm_zip";
	static final String NO_ZIP_OPTION_ID = "dcm_no_zip";
	static final String GENERATE_ALLOWED_OPTION_ID = "dcm_generate_allowed";
	static final String NO_GENERATE_ALLOWED_OPTION_ID = "dcm_no_generate_allowed";
	static final String HANDOVER_ALLOWED_OPTION_ID = "dcm_handover_allowed";
	static final String NO_HANDOVER_ALLOWED_OPTION_ID = "dcm_no_handover_allowed";
	static final String HIDDEN_OPTION_ID = "dcm_hidden";
	static final String NO_HIDDEN_OPTION_ID = "dcm_no_hidden";
	static final String EMAIL_OPTION_ID = "dcm_email";
	static final String NO_EMAIL_OPTION_ID = "dcm_no_email";
	static final String EMAIL_POLICY_OPTION_ID = "dcm_email_policy";
	/**
	 * The CR_SCOPE_*_KEYWORD_ID strings begin with this value plus an underscore; the cumulative
	 * pair below uses a separate string and does not share that prefix.
	 */
	static final String CHANGE_REQUEST_SCOPE_OPTION_ID = "dcm_cr_scope";
	static final String CHANGE_REQUEST_QUERY_OPTION_ID = "dcm_cr_query";
	static final String CUMULATIVE_CR_SCOPE_OPTION_ID = "dcm_cumulative_cr_scope";
	static final String NO_CUMULATIVE_CR_SCOPE_OPTION_ID = "dcm_no_cumulative_cr_scope";
	static final String EXCLUDE_PRODUCTS_OPTION_ID = "dcm_exclude_products";
	static final String NO_EXCLUDE_PRODUCTS_OPTION_ID = "dcm_no_exclude_products";
	static final String EXCLUDE_IMPORTED_OBJECTS_OPTION_ID = "dcm_exclude_imported_objects";
	static final String NO_EXCLUDE_IMPORTED_OBJECTS_OPTION_ID = "dcm_no_exclude_imported_objects";
	static final String EXCLUDE_TYPES_OPTION_ID = "dcm_exclude_types";
	static final String EXCLUDE_TYPEDEFS_OPTION_ID = "dcm_exclude_typedefs";
	static final String NO_EXCLUDE_TYPEDEFS_OPTION_ID = "dcm_no_exclude_typedefs";
	static final String RELEASE_SCOPE_OPTION_ID = "dcm_release_scope";
	static final String RELEASE_QUERY_OPTION_ID = "dcm_release_query";
	static final String CUMULATIVE_RELEASE_SCOPE_OPTION_ID = "dcm_cumulative_release_scope";
	static final String NO_CUMULATIVE_RELEASE_SCOPE_OPTION_ID = "dcm_no_cumulative_release_scope";
	static final String INCLUDE_BASELINES_OPTION_ID = "dcm_include_baselines";
	static final String NO_INCLUDE_BASELINES_OPTION_ID = "dcm_no_include_baselines";
	static final String EXCLUDE_NON_COMPLETED_TASKS_OPTION_ID = "dcm_exclude_non_completed_tasks";
	static final String NO_EXCLUDE_NON_COMPLETED_TASKS_OPTION_ID = "dcm_no_exclude_non_completed_tasks";
	static final String EXCLUDE_DB_INFO_OPTION_ID = "dcm_exclude_db_info";
	static final String NO_EXCLUDE_DB_INFO_OPTION_ID = "dcm_no_exclude_db_info";
	static final String FULLY_EXPAND_UPDATE_PROPERTIES_OPTION_ID = "dcm_fully_expand_update_properties";
	static final String NO_FULLY_EXPAND_UPDATE_PROPERTIES_OPTION_ID = "dcm_no_fully_expand_update_properties";
	static final String LOCAL_PARALLEL_OPTION_ID = "dcm_local_parallel";
	static final String NO_LOCAL_PARALLEL_OPTION_ID = "dcm_no_local_parallel";
	static final String DIR_OPTION_ID = "dcm_dir";
	static final String LAST_GENERATED_OPTION_ID = "dcm_last_generated";
	static final String WAIT_OPTION_ID = "dcm_wait";
	static final String NO_WAIT_OPTION_ID = "dcm_no_wait";
	static final String TRANSFER_OPTION_ID = "dcm_transfer";
	static final String NO_TRANSFER_OPTION_ID = "dcm_no_transfer";
	static final String DEFAULT_ADD_HISTORY_OPTION_ID = "dcm_default_add_history";
	static final String NO_DEFAULT_ADD_HISTORY_OPTION_ID = "dcm_no_default_add_history";
	static final String DEFAULT_INCLUDE_BASELINES_OPTION_ID = "dcm_default_include_baselines";
	static final String NO_DEFAULT_INCLUDE_BASELINES_OPTION_ID = "dcm_no_default_include_baselines";
	static final String IGNORE_MAINTAIN_WA_OPTION_ID = "dcm_ignore_maintain_wa";
	static final String NO_IGNORE_MAINTAIN_WA_OPTION_ID = "dcm_no_ignore_maintain_wa";
	static final String UPDATE_DB_INFO_OPTION_ID = "dcm_update_db_info";
	static final String NO_UPDATE_DB_INFO_OPTION_ID = "dcm_no_update_db_info";
	static final String KEEP_TYPEDEFS_OPTION_ID = "dcm_keep_typedefs";
	static final String NO_KEEP_TYPEDEFS_OPTION_ID = "dcm_no_keep_typedefs";
	static final String EVENT_LOG_SIZE_OPTION_ID = "dcm_event_log_size";
	static final String PARALLEL_CHECKING_OPTION_ID = "dcm_parallel_checking";
	static final String UPDATE_RELEASES_OPTION_ID = "dcm_update_releases";
	static final String ADD_RECEIVE_CONTROL_TRANSITION_OPTION_ID = "dcm_add_receive_control_transition";
	static final String REMOVE_RECEIVE_CONTROL_TRANSITION_OPTION_ID = "dcm_remove_receive_control_transition";
	/**
	 * Despite the leading "no_", this id and the next one are not negations of another option,
	 * since no "dcm_of_generate_times" id is declared.
	 */
	static final String NO_OF_GENERATE_TIMES_OPTION_ID = "dcm_no_of_generate_times";
	static final String NO_OF_OLD_GENERATE_TIMES_OPTION_ID = "dcm_no_of_old_generate_times";
	static final String OLD_GENERATE_TIME_RESOLUTION_OPTION_ID = "dcm_old_generate_time_resolution";
	static final String UPDATE_RFT_OPTION_ID = "dcm_update_rft";
	static final String NO_UPDATE_RFT_OPTION_ID = "dcm_no_update_rft";

	/**
	 * Ids in this block mostly stand alone; the NO_ pairs here are the ignore-checks, version and
	 * release delimiter check, and time sync ones.
	 */
	static final String IGNORE_CHECKS_OPTION_ID = "dcm_ignore_checks";
	static final String NO_IGNORE_CHECKS_OPTION_ID = "dcm_no_ignore_checks";
	static final String IGNORE_MISSING_OPTION_ID = "dcm_ignore_missing";
	static final String ALL_OPTION_ID = "dcm_all";
	static final String CHANGE_REQUESTS_OPTION_ID = "dcm_change_requests";
	static final String INDEX_OPTION_ID = "dcm_index";
	static final String INFO_OPTION_ID = "dcm_info";
	static final String MESSAGES_OPTION_ID = "dcm_messages";
	static final String MEMBERS_OPTION_ID = "dcm_members";
	static final String RECEIVE_LOCK_OPTION_ID = "dcm_receive_lock";
	static final String RECEIVE_OPTION_ID = "dcm_receive";
	static final String IGNORE_VERSION_DELIMITER_CHECK_OPTION_ID = "dcm_ignore_version_delimiter_check";
	static final String NO_IGNORE_VERSION_DELIMITER_CHECK_OPTION_ID = "dcm_no_ignore_version_delimiter_check";
	static final String IGNORE_RELEASE_DELIMITER_CHECK_OPTION_ID = "dcm_ignore_release_delimiter_check";
	static final String NO_IGNORE_RELEASE_DELIMITER_CHECK_OPTION_ID = "dcm_no_ignore_release_delimiter_check";
	/**
	 * The constant name drops the "_check" that ends its string "dcm_ignore_time_sync_check", and
	 * the NO_ twin below keeps that same suffix.
	 */
	static final String IGNORE_TIME_SYNC_OPTION_ID = "dcm_ignore_time_sync_check";
	static final String NO_IGNORE_TIME_SYNC_OPTION_ID = "dcm_no_ignore_time_sync_check";
	static final String PACKAGES_OPTION_ID = "dcm_packages";
	static final String SERVER_DIR_OPTION_ID = "dcm_server_dir";
	static final String SOAD_OPTION_ID = "dcm_soad";
	static final String FORCE_OPTION_ID = "dcm_force";
	static final String GENERATE_OPTION_ID = "dcm_generate";

	/**
	 * Keyword ids name the values an option accepts rather than options, which the _KEYWORD_ID
	 * suffix marks. Each value needs a distinct string, because two constants with equal strings
	 * would name the same id.
	 */
	static final String TRANSFER_MODE_MANUAL_KEYWORD_ID = "dcm_transfer_mode_manual";
	static final String TRANSFER_MODE_COPY_KEYWORD_ID = "dcm_transfer_mode_copy";
	static final String TRANSFER_MODE_FTP_KEYWORD_ID = "dcm_transfer_mode_ftp";
	static final String TRANSFER_MODE_RCP_KEYWORD_ID = "dcm_transfer_mode_rcp";
	static final String TRANSFER_MODE_USER_KEYWORD_ID = "dcm_transfer_mode_user";
	static final String TRANSFER_MODE_DIRECT_KEYWORD_ID = "dcm_transfer_mode_direct";
	
	
	/**
	 * Unlike the transfer-mode group, these strings start with "dcm_os_" rather than with
	 * OPERATING_SYSTEM_OPTION_ID's "dcm_operating_system". Keyword ids therefore cannot always be
	 * built by appending to an option id.
	 */
	static final String OS_UNIX_KEYWORD_ID = "dcm_os_unix";
	static final String OS_WINDOWS_KEYWORD_ID = "dcm_os_windows";
	
	/**
	 * These share only the "dcm_email_" start with EMAIL_OPTION_ID, and none begins with
	 * EMAIL_POLICY_OPTION_ID's "dcm_email_policy".
	 */
	static final String EMAIL_TRANSFER_KEYWORD_ID = "dcm_email_transfer";
	static final String EMAIL_GENERATE_KEYWORD_ID = "dcm_email_generate";
	static final String EMAIL_ALWAYS_KEYWORD_ID = "dcm_email_always";

	static final String CR_SCOPE_NONE_KEYWORD_ID = "dcm_cr_scope_none";
	static final String CR_SCOPE_CHANGE_REQUESTS_KEYWORD_ID = "dcm_cr_scope_change_requests";
	static final String CR_SCOPE_CHANGE_REQUESTS_TASKS_KEYWORD_ID = "dcm_cr_scope_change_requests_tasks";
	static final String CR_SCOPE_CHANGE_REQUESTS_TASKS_OBJECTS_KEYWORD_ID = "dcm_cr_scope_change_requests_tasks_objects";

	static final String RELEASE_SCOPE_NONE_KEYWORD_ID = "dcm_release_scope_none";
	static final String RELEASE_SCOPE_RELEASES_KEYWORD_ID = "dcm_release_scope_releases";
	static final String RELEASE_SCOPE_RELEASES_TEMPLATES_KEYWORD_ID = "dcm_release_scope_releases_templates";
	/**
	 * These, the UPDATE_RELEASES and the MEMBERS keywords each start with the value of the option
	 * of the same name plus an underscore; for example "dcm_members" and "_all" give
	 * "dcm_members_all".
	 */
	static final String PARALLEL_CHECKING_NONE_KEYWORD_ID = "dcm_parallel_checking_none";
	static final String PARALLEL_CHECKING_CREATED_KEYWORD_ID = "dcm_parallel_checking_created";
	static final String PARALLEL_CHECKING_UPDATED_KEYWORD_ID = "dcm_parallel_checking_updated";
	static final String UPDATE_RELEASES_NONE_KEYWORD_ID = "dcm_update_releases_none";
	static final String UPDATE_RELEASES_ACTIVE_KEYWORD_ID = "dcm_update_releases_active";
	static final String UPDATE_RELEASES_INACTIVE_KEYWORD_ID = "dcm_update_releases_inactive";
	static final String MEMBERS_DIRECT_KEYWORD_ID = "dcm_members_direct";
	static final String MEMBERS_ALL_KEYWORD_ID = "dcm_members_all";
}
