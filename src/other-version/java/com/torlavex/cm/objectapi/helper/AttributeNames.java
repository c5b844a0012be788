/*
 * Holds string keys for named object attributes as compile-time constants, with no state and no
 * methods besides a constructor that blocks instances. Several keys are aliases that refer to a
 * base constant, such as RELEASE_DESCRIPTION, TASK_STATUS and BASELINE_NAME, so they follow any
 * change to that base; others only repeat a base literal and would not follow it. Because every
 * field is a constant expression, javac copies the value into each class that uses it, so a
 * changed literal takes effect only in code recompiled against this class. Constants with equal
 * values are the same key wherever strings are compared by content.
 */
package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;

/*
 * A collection of attribute names used in various places.
 * <p>
 * It is defined in GUI style, that is with underscore, or Java class properties naming style.
 * <p>
 * This class should be abstract and cannot be instantiated.
 * <p>
 * It should contain constants defined with public static
 */

@Version(value = {"%full_filespec: AttributeNames.java,81:java:J#1 %"})
public abstract class AttributeNames {
	// On an abstract class a private constructor can only be reached by a subclass declared inside
	// this class body; the throw makes even that fail, and getClass() names the runtime class in
	// the message.
	private AttributeNames() {
		//prevent subclassing.
		throw new RuntimeException("Do not create instances of " + getClass().getName());
	}

	// Keys are lower-case and joined by underscores, but a field name does not always match its
	// value, so trace uses by value as well as by field name.
	public static final String CREATE_TIME = "create_time";
	
	// The DCM_ fields share a prefix only in Java: of these seven, DCM_MEMBER_TIME is the only one
	// whose value starts with "dcm_".
	public static final String DCM_CREATED_IN = "created_in";
	public static final String DCM_LOCAL_TO = "local_to";
	public static final String DCM_MODIFIABLE_IN = "modifiable_in";
	public static final String DCM_CREATED_IN_IS_LOCAL_DBID = "created_in_is_local_dbid";
	public static final String DCM_MODIFIABLE_IN_IS_LOCAL_DBID = "modifiable_in_is_local_dbid";
	public static final String DCM_MEMBER_TIME = "dcm_member_time";
	public static final String DCM_COMPLETED_IN = "completed_in";
	
	/**
	 * Platform attribute name used for projects and project instances.
	 */
	public static final String PLATFORM = "platform";
	
	/**
	 * Description attribute name used for various object types.
	 */
	public static final String DESCRIPTION = "description";
	
	/**
	 * Display name attribute used for various object types
	 */
	public static final String DISPLAYNAME = "displayname";
	
	/**
	 * Full name attribute used for object names in configurations
	 */
	public static final String FULL_NAME = "fullname";
	
	/**
	 * Groups attribute used for projects and project instances.
	 */
	public static final String GROUPS = "groups";

	/**
	 * Group members attribute used for groups.
	 */
	public static final String MEMBERSHIP = "membership";

	/**
	 * Instance attribute name used for file, project, and engineering task.
	 */
	public static final String INSTANCE = "subsystem";
	
	
	public static final String IS_PRODUCT = "is_product";
	
	public static final String MODIFY_TIME = "modify_time";
	// NAME is reused by BASELINE_NAME through a reference, while FOLDER_TEMP_NAME repeats the
	// literal "name", so only BASELINE_NAME would follow an edit here.
	public static final String NAME = "name";
	public static final String OWNER = "owner";
	public static final String PROBLEM_NUMBER = "problem_number";
	public static final String RELEASE = "release";
	public static final String SOURCE = "source";
	// TASK_STATUS refers to STATUS, and FOLDER_WRITABLE_BY holds the same literal "status" on its
	// own, so all three resolve to one key.
	public static final String STATUS = "status";
	// SUBSYSTEM has the same value as INSTANCE, so the two are interchangeable as keys;
	// TASK_SUBSYSTEM is a different key, "task_subsys".
	public static final String SUBSYSTEM = "subsystem";
	
	/**
	 * Type name used for all object types.
	 */
	public static final String TYPE = "cvtype";
	
	public static final String VERSION = "version";
	public static final String COMMENT = "comment";
	public static final String STATUS_LOG = "status_log";
	public static final String MEMBER_STATUS = "member_status";
	// UPDATE_TIME maps to "reconf_time", not "update_time", so a key built from the field name
	// would miss this attribute.
	public static final String UPDATE_TIME = "reconf_time";
	public static final String SYNOPSIS = "synopsis";
	public static final String PROJECT_PURPOSE_LIST = "project_purpose_list";
	public static final String RELEASE_COMPONENT_RELEASE = "component_release";
	public static final String RELEASE_COMPONENT_NAME = "component_name";
	public static final String RELEASE_ACTIVE = "active";
	public static final String RELEASE_PARALLEL_CHECK_IN = "parallel_check_in";
	public static final String RELEASE_PARALLEL_CHECK_OUT = "parallel_check_out";
	
	/**
	 * Description attribute used for project releases
	 */
	public static final String RELEASE_DESCRIPTION = DESCRIPTION;
	public static final String RELEASE_BASELINE = "baseline";
	public static final String RELEASE_MANAGER = "manager";
	public static final String RELEASE_ALLOW_DCM_TRANSFER = "allow_dcm_transfer";
	public static final String RELEASE_PHASE = "phase";
	public static final String RELEASE_PHASE_LOG = "phase_log";
	public static final String RELEASE_INCLUDED_RELEASES = "included_releases";
	// RELEASE_VALID_PURPOSES resolves to "valid_member_statuses", which shares its stem with
	// MEMBER_STATUS rather than with PROJECT_PURPOSE_LIST.
	public static final String RELEASE_VALID_PURPOSES = "valid_member_statuses";
	
	/**
	 * Groups attribute used for releases.
	 */
	public static final String RELEASE_GROUPS = GROUPS;
	
	public static final String FOLDER_ADD_TASKS_MANUALLY = "add_tasks_manually";
	
	/**
	 * Description attribute used for folder
	 */
	public static final String FOLDER_DESCRIPTION = DESCRIPTION;
	public static final String FOLDER_QUERY = "task_query";
	public static final String FOLDER_WRITABLE_BY = "status";
	public static final String TASK_APPROVED_ATTR = "approved";
	public static final String TASK_APPROVAL_TIME_ATTR = "approval_time";
	public static final String TASK_APPROVED_BY_ATTR = "approved_by";

	/**
	 * The actual time spent to complete the task.
	 */
	public static final String TASK_ACTUAL_DURATION = "actual_duration";
	public static final String TASK_ASSIGNER = "assigner";
	public static final String TASK_AUTOMATIC_TASK_KEY = "automatic_task_key";
	public static final String TASK_CREATOR = "creator";
	// TASK_COMPLETER is stored as "completed_id", a value that does not contain the field name.
	public static final String TASK_COMPLETER = "completed_id";
	public static final String TASK_COMPLETION_DATE = "completion_date";
	public static final String TASK_ASSIGNMENT_DATE = "assignment_date";
	public static final String TASK_EXCLUDED_ID = "excluded_id";
	public static final String TASK_EXCLUDED_TIME = "excluded_time";
	public static final String TASK_DESCRIPTION = "task_description";
	public static final String TASK_ESTIMATED_DATE = "est_completion_date";
	public static final String TASK_ESTIMATED_DURATION = "est_duration";
	public static final String TASK_NUMBER = "task_number";
	// TASK_PLATFORM, TASK_RELEASE, TASK_STATUS and TASK_OWNER refer to the general keys, so for
	// example TASK_OWNER and OWNER are both "owner"; TASK_SUBSYSTEM and TASK_DESCRIPTION instead
	// have their own values, distinct from SUBSYSTEM and DESCRIPTION.
	public static final String TASK_PLATFORM = PLATFORM;
	public static final String TASK_PRIORITY = "priority";
	public static final String TASK_RELEASE = RELEASE;
	public static final String TASK_STATUS = STATUS;
	public static final String TASK_RESOLVER = "resolver";
	public static final String TASK_OWNER = OWNER;
	public static final String TASK_SUBSYSTEM = "task_subsys";
	
	// CHANGE_REQUEST_SYNOPSIS is "problem_synopsis", a key distinct from both SYNOPSIS and
	// TASK_SYNOPSIS.
	public static final String CHANGE_REQUEST_SYNOPSIS = "problem_synopsis";
	public static final String CHANGE_REQUEST_STATUS = "crstatus";
	public static final String CHANGE_REQUEST_TOOL = "tool";
	public static final String CHANGE_REQUEST_URL = "url";
	public static final String CHANGE_REQUEST_IS_GHOST_PROBLEM = "is_ghost_problem";
	
	public static final String HANDLE_SOURCE_AS = "handle_source_as";
	
	public static final String FILE_TRANSLATION = "file_translation";
	
	// for process rule
	public static final String WA_PATH = "wa_path";
	public static final String IS_COPY_BASED_WA = "is_copy_based_wa";
	public static final String MAINTAIN_WA = "maintain_wa";
	public static final String PROJECT_SUBDIR_TEMPLATE = "project_subdir_template";
	public static final String MODIFIABLE_WA = "modifiable_wa";
	public static final String WAID_TIME = "waid_time";
	
	public static final String TASK_SYNOPSIS = "task_synopsis";
	public static final String HIDDEN_TASK = "hidden_task";
	public static final String TEMPORARY_TASK = "temporary_task";

	/**
	 * Baseline attribute name.
	 */
	public static final String BASELINE_BUILD = "build";
	public static final String BASELINE_NAME = NAME;
	public static final String BILL_OF_MATERIALS = "bom";
	public static final String PG_AUTO_REFRESH_BASELINE_AND_TASKS = "auto_refresh_baseline_and_tasks";
	public static final String PG_REFRESH_TIME = "refresh_time";
	public static final String  DELIMITER ="delimiter";
	public static final String ALLOW_DELIMITER_IN_NAME = "allow_delimiter_in_name";
	public static final String RESTRICTED_CHARS = "restricted_chars";
	public static final String ROLE_DEFINITIONS = "role_definitions";
	
	public static final String QUERY = "query";
	public static final String FOLDER_TEMP_BUILT_IN = "system_defined";
	public static final String FOLDER_TEMP_MODIFIABLE_BY ="writable_by";
	// Four folder-template keys repeat literals instead of referring to constants:
	// FOLDER_TEMP_NAME equals NAME, FOLDER_TEMP_DESCRIPTION equals DESCRIPTION, and
	// FOLDER_TEMP_ADD_TASKS_MANUALLY and FOLDER_TEMP_QUERY equal FOLDER_ADD_TASKS_MANUALLY and
	// FOLDER_QUERY; they compare equal now, but an edit to one side leaves the other unchanged.
	public static final String FOLDER_TEMP_NAME ="name";
	public static final String FOLDER_TEMP_DESCRIPTION ="description";
	public static final String FOLDER_TEMP_ADD_TASKS_MANUALLY="add_tasks_manually";
	public static final String FOLDER_TEMP_QUERY="task_query";
	public static final String FOLDER_TEMP_MUST_BE_LOCAL="must_be_local";
	
	public static final String PROCESS_DIAGRAM_URL = "diagram_url";
	public static final String PROCESS_RULE_VERSION_MATCHING = "baseline_version_matching";
	
	public static final String CASE_PRESERVED_NAME = "case_preserved_name";
	// TASK_KEYWORD has the value "task", the same string as AttributeValues.TYPE_TASK, so the two
	// cannot be told apart at runtime.
	public static final String OBJECTNAME_KEYWORD = "objectname";
	public static final String INSTANCE_KEYWORD = "instance";
	public static final String TASK_KEYWORD = "task";
	public static final String PURPOSE_KEYWORD = "purpose";

	// The DCM_DB_DEF_ values carry no shared prefix; DCM_DB_DEF_DESCRIPTION reuses DESCRIPTION by
	// reference, and DCM_DB_DEF_COMPRESSED is stored as "zip".
	public static final String DCM_DB_DEF_ADMIN_INFO = "admin_info";
	public static final String DCM_DB_DEF_CCM_HOME = "ccm_home";
	public static final String DCM_DB_DEF_DB_ID = "db_id";
	public static final String DCM_DB_DEF_DB_PATH = "db_path";
	public static final String DCM_DB_DEF_DESCRIPTION = DESCRIPTION;
	public static final String DCM_DB_DEF_HOST = "host";
	public static final String DCM_DB_DEF_LOCATION = "location";
	public static final String DCM_DB_DEF_OS = "os";
	public static final String DCM_DB_DEF_TRANSFER_MODE = "transfer_mode";
	// DCM_DB_DEF_TRANSFER_PATH is "xfer_path" and DCM_DB_DEF_TRANSFER is "auto_transfer", so the
	// stored keys cannot be derived from the field names.
	public static final String DCM_DB_DEF_TRANSFER_PATH = "xfer_path";
	public static final String DCM_DB_DEF_ASYNC_RECEIVE = "receive_async";
	public static final String DCM_DB_DEF_AUTO_RECEIVE = "auto_receive";
	public static final String DCM_DB_DEF_COMPRESSED = "zip";
	public static final String DCM_DB_DEF_GENERATE_ALLOWED = "generate_allowed";
	public static final String DCM_DB_DEF_HANDOVER_ALLOWED = "handover_allowed";
	public static final String DCM_DB_DEF_HIDDEN = "hidden";
	public static final String DCM_DB_DEF_WAIT = "wait";
	public static final String DCM_DB_DEF_TRANSFER = "auto_transfer";
	
	// The TSET_ values also drop the prefix, except TSET_NAME, whose value "tset_name" keeps it
	// and so differs from NAME.
	public static final String TSET_ALLOW_MODIFIABLE_TASKS = "allow_modifiable_tasks";
	public static final String TSET_CR_QUERY = "cr_query";
	public static final String TSET_CR_SCOPE = "cr_scope";
	public static final String TSET_CUMULATIVE_CR_SCOPE = "cumulative_cr_scope";
	// TSET_CUMULATIVE_RELEASE_SCOPE is stored as "cumulative_releases", not
	// "cumulative_release_scope".
	public static final String TSET_CUMULATIVE_RELEASE_SCOPE = "cumulative_releases";
	public static final String TSET_EMAIL = "email";
	public static final String TSET_EMAIL_POLICY = "email_policy";
	public static final String TSET_EXCLUDE_DB_INFO = "exclude_db_info";
	public static final String TSET_EXCLUDE_FOREIGN = "exclude_foreign";
	public static final String TSET_EXCLUDE_PRODUCTS = "exclude_products";
	public static final String TSET_EXCLUDE_TYPEDEFS = "exclude_typedefs";
	public static final String TSET_EXCLUDE_TYPES = "exclude_types";
	public static final String TSET_GENERATE_DIR = "generate_dir";
	public static final String TSET_RELEASE_QUERY = "release_query";
	public static final String TSET_RELEASE_SCOPE = "release_scope";
	
	/**
	 * Name attribute for those object types that does not use standard NAME.
	 */
	public static final String TSET_NAME = "tset_name";
	
	public static final String TSET_FULLY_EXPAND_RP 	  = "fully_expand_rp";
	public static final String TSET_INCLUDE_BASELINES 	  = "include_baselines";
	public static final String TSET_LOCAL_PARALLEL 		  = "local_parallel";
	public static final String TSET_ALLOW_MODIFIABLE_SOURCE = "allow_modifiable_source";
	public static final String TSET_ALLOW_PREP_PRODUCTS = "allow_prep_products";
	public static final String TSET_RECOMPUTE_NEEDED = "recompute_needed";

	public static final String AUTO_CREATE_COMPONENT_TASKS = "auto_create_component_tasks";
	public static final String TASK_COMPONENT_TYPE = "component_type";

	public static final String SUPER_TYPE = "super_type";
	public static final String TYPE_DESCRIPTION = "type_description";
	// SOURCE_TEMPLATE is stored as "source_init".
	public static final String SOURCE_TEMPLATE = "source_init";

	public static final String RANGE_FOR_KEYWORD_EXPANSION = "range_for_keyword_expand";
	public static final String UNIX_FILE_MATCH = "unix_file_match";
	public static final String WINDOWS_FILE_MATCH = "win_file_match";
	public static final String UNIX_FILE_IGNORE = "unix_file_ignore";
	public static final String WINDOWS_FILE_IGNORE = "win_file_ignore";

	// These keys use other stems than the release keys: PARALLEL_CI_PERMITTED is
	// "parallel_promote" and PARALLEL_CO_PERMITTED is "parallel_create", while
	// RELEASE_PARALLEL_CHECK_IN and RELEASE_PARALLEL_CHECK_OUT are "parallel_check_in" and
	// "parallel_check_out".
	public static final String PARALLEL_CI_PERMITTED = "parallel_promote";
	public static final String PARALLEL_CO_PERMITTED = "parallel_create";
	public static final String IS_ACTIVE = "is_active";

	public static final String CENTRAL_CVID = "central_cvid";
		
    public static final String CR_TOOL_DISPLAYNAME = "tool_displayname";

    public static final String RTC_ALLOWED_WI_TYPES_TO_LINK = "rtc_allowed_wi_types_to_link";
    public static final String RTC_ALLOWED_WI_STATES_TO_LINK = "rtc_allowed_wi_states_to_link";
    public static final String RTC_PROJECT_AREA = "rtc_project_area";
	public static final String CACHED_ATTRIBUTE_NAMES = "cached_attribute_names";

	// TOOL_URL is stored under "pt_app", not under a name containing "url"; CHANGE_REQUEST_URL is
	// the separate key "url".
	public static final String TOOL_URL		= "pt_app";
	
	public static final String INTEGRATION_ENABLED = "integration_enabled";
	public static final String DEFAULT_TOOL = "default_tool";
	public static final String INSTALLED_TOOLS = "installed_tools";
	
}
