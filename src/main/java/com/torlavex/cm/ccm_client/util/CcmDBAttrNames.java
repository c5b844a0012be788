/*
 * Defines string constants for attribute names, grouped by the kind of object they belong to, so
 * callers share one field per name instead of repeating string literals. Some values are plain
 * names and others begin with a percent sign. Several constants hold identical values
 * (actual_duration, baseline_release, %is_query_based), so each twin pair compares equal, and
 * changing one constant leaves its twin unchanged.
 */
package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;

/**
 * CcmDBAttrNames provides the String names of all attributes that appear
 * in the Rational Synergy database.
 */
@Version( "%full_filespec: CcmDBAttrNames.java,85:java:J#1 %" )
public final class CcmDBAttrNames {

	/**
	 * Holds the same value as TASK_ACTUAL_EFFORT_ATTR, so a check against either constant matches
	 * an attribute named actual_duration.
	 */
	public static final String ACTUAL_EFFORT_ATTR       = "actual_duration";
	public static final String BASELINE_SELECTION_MODE_ATTR  = "baseline_selection_mode";
	public static final String IN_PROJECT_ATTR          = "project";
	public static final String MAKE_MACROS_ATTR         = "make_macros";
	/**
	 * Lookups match on the string value, not on the constant's name, so this constant matches
	 * reconf_time.
	 */
	public static final String LAST_UPDATE_TIME_ATTR    = "reconf_time";
	public static final String REFRESH_TIME_ATTR        = "refresh_time";
	public static final String RESOLVER_ATTR            = "resolver";
	public static final String TASK_ASS_DATE_ATTR       = "assignment_date";
	public static final String TASK_ACTUAL_EFFORT_ATTR  = "actual_duration";
	public static final String DCM_LOCAL_TO_ATTR        = "local_to"; //not a %attr, mostly a fake
	public static final String TASK_ATTR                = "task";
	public static final String OBJECT_TASK_RELEASE_ATTR = "task_release";

	/*
	 * For ChangeRequest
	 */
	public static final String CHANGE_REQUEST_PSEUDO_ATTR                = "change_request";
	public static final String CHANGE_REQUEST_STATUS_ATTR                = "crstatus";
	public static final String CHANGE_REQUEST_SYNOPSIS_ATTR              = "problem_synopsis";
	public static final String CHANGE_REQUEST_CAN_ASSOCIATE_TASK         = "cr_can_associate_task";
	public static final String CHANGE_REQUEST_CAN_DISASSOCIATE_TASK      = "cr_can_disassociate_task";
    public static final String CHANGE_REQUEST_REQUEST_TYPE               = "request_type";
    public static final String CHANGE_REQUEST_SEVERITY                   = "severity";
    public static final String CHANGE_REQUEST_SUBMITTER                  = "submitter";

	/*
	 * For DocumentRelationship
	 */
	public static final String BASELINE_RELEASE_ATTR = "baseline_release";

	/*
	 * For Project
	 */
	public static final String WORK_AREA_PATH_ATTR = "%work_area_path";
	public static final String GUI_MERGE_CMD_ATTR = "gui_merge_cmd";

    //pseudo attr for process dismantling
    public static final String PURPOSE_ATTR = "purpose";
    /**
     * This value carries a leading percent sign while IN_PROCESS does not, and the two strings
     * differ entirely, so the constants are not interchangeable.
     */
    public static final String IN_A_PROCESS  = "%in_a_process";
    public static final String IN_PROCESS = "is_generic_pr_in_process_of";

	/*
	 * For ClientPartitionProject
	 */
	public static final String BASELINE_SEARCH_ORDER  = "%baseline_search_order";
	public static final String RELATIVE_PATH          = "%relative_path";

    /*
     * For ClientPartition
     */
    public static final String IS_DERIVABLE   = "%is_derivable";
    public static final String IS_MODIFIABLE  = "%is_modifiable";
    /**
     * These values keep mixed case, as in %bind_site_ID and %object_ID. String.equals is case
     * sensitive, so a lowercased name would not match either constant.
     */
    public static final String BIND_SITE_ID_ATTR   = "%bind_site_ID";
    public static final String OBJECT_ID_ATTR    = "%object_ID";

    public static final String USER_COUNT_ATTR                = "%user_count";
    public static final String TASK_ID_ATTR                   = "%task_id";
	public static final String CHANGE_REQUEST_ID_ATTR         = "%change_request_id";
	public static final String TASK_IS_USED_ATTR              = "%isused";
	public static final String INCLUDED_ATTR                  = "%included";
	
	public static final String PROJECT_GROUPING_DISPLAYNAME  = "%pgdisplayname";
	public static final String FOLDER_OR_FOLDER_TEMPLATE_DISPLAYNAME  = "%fftdisplayname";
	public static final String PROCESS_RULE_DISPLAYNAME  = "%prdisplayname";
	
	/**
	 * For multiple-token-rule-based folder membership conflicts
	 */
	public static final String MEMBERSHIP_CONFLICT_ACTIONED   = "%membership_conflict_actioned";
	public static final String MEMBERSHIP_CONFLICT_FILE       = "%membership_conflict_file";
	public static final String MEMBERSHIP_CONFLICT_OBJECT     = "%membership_conflict_object";
	public static final String MEMBERSHIP_CONFLICT_PROJECT    = "%membership_conflict_project";
	public static final String MEMBERSHIP_CONFLICT_CATEGORY   = "%membership_conflict_category";
	public static final String MEMBERSHIP_CONFLICT_MESSAGE    = "%membership_conflict_message";

	/**
	 * For multiple-token-rule-based workarea membership conflicts
	 */
	public static final String WORKAREA_CONFLICT_PATH    = "%workarea_conflict_path";
	public static final String WORKAREA_CONFLICT_MESSAGE = "%workarea_conflict_message";
	/**
	 * For Saved Queries/Query Definitions
	 */
	public static final String SAVED_QUERY_NAME        = "%saved_query_name";
    public static final String SAVED_QUERY_RETURN_TYPE = "%saved_query_return_type";
	/**
	 * For relate and branch
	 */
	public static final String RELATE_CREATE_TIME = "%relate_create_time";
	public static final String ORIGINAL_VERSION   = "%original_version";
	public static final String COPY_VERSION       = "%copy_version";
	/**
	 * For Folders
	 */
	public static final String MODIFIABLE_BY_ATTR         = "%modifiable_by";
    public static final String FOLDER_ID_ATTR             = "%folder_id";
    /**
     * Shares the value %is_query_based with FOLDER_TEMPLATE_IS_QUERY_BASED, so a test against
     * either constant accepts the same attribute for folders and folder templates alike.
     */
    public static final String FOLDER_IS_QUERY_BASED      = "%is_query_based";

    
	/**
	 * For Releases
	 */
	public static final String RELEASE_NAME_ATTR   = "%release_name";
	/**
	 * The value %parallel_restrictions does not follow the constant's name; code that reads this
	 * attribute matches on the value.
	 */
	public static final String RELEASE_PARALLEL_ATTR = "%parallel_restrictions";
	
	/**
	 * For a baseline (doc rel)
	 */
	public static final String RELEASE_BASELINE_RELEASE_ATTR = "baseline_release";

	/**
	 * For Folder Templates
	 */
	public static final String FOLDER_TEMPLATE_MODIFIABLE_ATTR       = "%folder_template_modifiable_by";
	public static final String FOLDER_TEMPLATE_IS_QUERY_BASED   = "%is_query_based";
	
	/**
	 * Security group attribute
	 */
	public static final String READ_SECURITY_GROUPS="%security_groups";
	
	public static final String TSET_MEMBER_TYPE="%member_type";
	public static final String TSET_MEMBER_SINCE="%member_since";
	public static final String TSET_INCLUDE_HISTORY="%include_history";

	/**
	 * DCM DB def pseudo attributes
	 */
	public static final String DCM_DB_DEF_MODIFIED_SINCE_EXPORT = "%modified_since_export";
	/**
	 * Every field here is a public static final String initialised from a literal, which makes it
	 * a compile-time constant. Classes that use it copy the value in when they are compiled, so
	 * changing any value here takes effect in those classes only after they are recompiled.
	 */
	public static final String DCM_DB_DEF_DATABASE_NAME = "%database_name";

}
