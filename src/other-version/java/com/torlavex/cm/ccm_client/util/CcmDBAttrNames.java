package com.torlavex.cm.ccm_client.util;

import com.torlavex.cm.annotations.Version;

/**
 * Names of attributes and pseudo attributes as the database knows them. Callers use the string
 * values as attribute names, so a value must match the database name exactly, while the constant
 * names can change freely. Values starting with "%" are the pseudo attributes described below.
 */
@Version("%full_filespec: CcmDBAttrNames.java,87:java:J#1 %")
public final class CcmDBAttrNames {

    /**
     * The constant name speaks of effort, but the attribute is "actual_duration".
     * TASK_ACTUAL_EFFORT_ATTR holds the same string, so changing only one makes the two refer to
     * different attributes.
     */
    public static final String ACTUAL_EFFORT_ATTR = "actual_duration";

    public static final String BASELINE_SELECTION_MODE_ATTR = "baseline_selection_mode";

    /**
     * The attribute is plain "project"; the "IN_" of the constant name is not part of it.
     */
    public static final String IN_PROJECT_ATTR = "project";

    public static final String MAKE_MACROS_ATTR = "make_macros";

    /**
     * The last update time is read from "reconf_time"; the value does not follow the constant
     * name.
     */
    public static final String LAST_UPDATE_TIME_ATTR = "reconf_time";

    public static final String REFRESH_TIME_ATTR = "refresh_time";

    public static final String RESOLVER_ATTR = "resolver";

    public static final String TASK_ASS_DATE_ATTR = "assignment_date";

    /**
     * Same value as ACTUAL_EFFORT_ATTR.
     */
    public static final String TASK_ACTUAL_EFFORT_ATTR = "actual_duration";

    public static final String DCM_LOCAL_TO_ATTR = "local_to";

    public static final String TASK_ATTR = "task";

    /**
     * 
     * <P>
     * Value = "task_release"
     */
    public static final String OBJECT_TASK_RELEASE_ATTR = "task_release";

    /**
     * Despite PSEUDO in the constant name, this value has no "%" prefix.
     */
    public static final String CHANGE_REQUEST_PSEUDO_ATTR = "change_request";

    /**
     * The status attribute is "crstatus", not "status".
     */
    public static final String CHANGE_REQUEST_STATUS_ATTR = "crstatus";

    public static final String CHANGE_REQUEST_SYNOPSIS_ATTR = "problem_synopsis";

    public static final String CHANGE_REQUEST_CAN_ASSOCIATE_TASK = "cr_can_associate_task";

    public static final String CHANGE_REQUEST_CAN_DISASSOCIATE_TASK = "cr_can_disassociate_task";

    public static final String CHANGE_REQUEST_REQUEST_TYPE = "request_type";

    public static final String CHANGE_REQUEST_SEVERITY = "severity";

    public static final String CHANGE_REQUEST_SUBMITTER = "submitter";

    /**
     * Same string as RELEASE_BASELINE_RELEASE_ATTR, so both constants name one attribute.
     */
    public static final String BASELINE_RELEASE_ATTR = "baseline_release";

    /**
     * The leading "%" marks a pseudo attribute. Most constants from here on follow that
     * convention.
     */
    public static final String WORK_AREA_PATH_ATTR = "%work_area_path";

    public static final String GUI_MERGE_CMD_ATTR = "gui_merge_cmd";

    public static final String PURPOSE_ATTR = "purpose";

    /**
     * IN_A_PROCESS and IN_PROCESS are different attributes. The first is the pseudo attribute
     * "%in_a_process", and the second is the plain attribute "is_generic_pr_in_process_of".
     */
    public static final String IN_A_PROCESS = "%in_a_process";

    public static final String IN_PROCESS = "is_generic_pr_in_process_of";

    public static final String BASELINE_SEARCH_ORDER = "%baseline_search_order";

    public static final String RELATIVE_PATH = "%relative_path";

    public static final String IS_DERIVABLE = "%is_derivable";

    public static final String IS_MODIFIABLE = "%is_modifiable";

    /**
     * Pseudo object attribute giving the bind site id associated with an object version.
     * 
     * <P>
     * Value = "%bind_site_ID"
     */
    public static final String BIND_SITE_ID_ATTR = "%bind_site_ID";
    
    /**
     * pseudo attribute giving the object_id of an object.
     */
    public static final String OBJECT_ID_ATTR = "%object_ID";

    /**
     * pseudo attribute returned for releases with a query_based release baseline method
     */
    public static final String USER_COUNT_ATTR = "%user_count";

    /**
     * Pseudo Task attribute defined for query result data
     */
    public static final String TASK_ID_ATTR = "%task_id";

    /**
     * pseudo attribute returned with a query attached to a change request
     */
    public static final String CHANGE_REQUEST_ID_ATTR = "%change_request_id";

    /**
     * pseudo attribute returned with a query for tasks
     */
    public static final String TASK_IS_USED_ATTR = "%isused";
    
    /**
     * a pseudo attribute giving whether an object is included 
     * in a baseline or not.
     */
    public static final String INCLUDED_ATTR = "%included";
    
    /** pseudo attribute holding the display name of a project grouping object */
	public static final String PROJECT_GROUPING_DISPLAYNAME = "%pgdisplayname";
	
	/** pseudo attribute holding the display name of a folder or folder template object */
	public static final String FOLDER_OR_FOLDER_TEMPLATE_DISPLAYNAME = "%fftdisplayname";

    /** pseudo attribute holding the display name of a process rule object */
    public static final String PROCESS_RULE_DISPLAYNAME = "%prdisplayname";
	
    /** 
     * pseudo attribute holding whether or not a membership conflict has been actioned 
     * (by having a new document revision released into it)
     */
    public static final String MEMBERSHIP_CONFLICT_ACTIONED = "%membership_conflict_actioned";
    
    /**
     * pseudo attribute holding the name of the file responsible for a membership conflict
     */
    public static final String MEMBERSHIP_CONFLICT_FILE = "%membership_conflict_file";
    
    /**
     * pseudo attribute holding the name of the object responsible for a membership conflict
     */
    public static final String MEMBERSHIP_CONFLICT_OBJECT = "%membership_conflict_object";
    
    /**
     * pseudo attribute holding the name of the project responsible for a membership conflict
     */
    public static final String MEMBERSHIP_CONFLICT_PROJECT = "%membership_conflict_project";
    
    /**
     * pseudo attribute holding the value 'closure' or 'resolution' depending on 
     * what caused a membership conflict
     */
    public static final String MEMBERSHIP_CONFLICT_CATEGORY = "%membership_conflict_category";
    
    /**
     * pseudo attribute holding a message describing a membership conflict
     */
    public static final String MEMBERSHIP_CONFLICT_MESSAGE = "%membership_conflict_message";
    
     /**
     * pseudo attribute holding the work area path for an object in a workarea conflict
     */
    public static final String WORKAREA_CONFLICT_PATH = "%workarea_conflict_path";
    
    /**
     * pseudo attribute holding a message describing a workarea conflict
     */
    public static final String WORKAREA_CONFLICT_MESSAGE = "%workarea_conflict_message";
    
    /** 
     * pseudo attribute holding the name of a saved query
     */
    public static final String SAVED_QUERY_NAME = "%saved_query_name";
    
    /**
     * pseudo attribute holding the return type of a saved query
     */
    public static final String SAVED_QUERY_RETURN_TYPE = "%saved_query_return_type";
    
    /**
     * pseudo attribute holding the related create time for an object
     * relative to an object in a query based baseline.
     */
    public static final String RELATE_CREATE_TIME = "%relate_create_time";
    
    /**
     * pseudo attribute holding the original version of an object
     */
    public static final String ORIGINAL_VERSION = "%original_version";
    
    /**
     * pseudo attribute holding a copied object.
     */
    public static final String COPY_VERSION = "%copy_version";
    /**
     * attribute which gives whether a folder is modifiable by anyone or nobody
     */
    public static final String MODIFIABLE_BY_ATTR = "%modifiable_by";
    /**
     * pseudo attribute which gives the object id of a folder
     */
    public static final String FOLDER_ID_ATTR = "%folder_id";
    /**
     * pseudo attribute which identifies whether a folder is query based or not
     */
    public static final String FOLDER_IS_QUERY_BASED = "%is_query_based";

    /**
	 * pseudo attribute holding the name of a release
	 */
	public static final String RELEASE_NAME_ATTR = "%release_name";
    /**
	 * pseudo attribute holding the limit to parallel creations of this release
	 */
	public static final String RELEASE_PARALLEL_ATTR = "%parallel_restrictions"; 
	/**
	 * Same value as BASELINE_RELEASE_ATTR under a release-specific name. Unlike the release
	 * constants around it, it has no "%" prefix.
	 */
	public static final String RELEASE_BASELINE_RELEASE_ATTR = "baseline_release"; 

	/**
     * attribute which gives whether a folder template is modifiable by anyone or nobody
     */
    public static final String FOLDER_TEMPLATE_MODIFIABLE_ATTR = "%folder_template_modifiable_by";
    /**
     * pseudo attribute setting that identifies whether a folder template is query
     * based or not
     */
    public static final String FOLDER_TEMPLATE_IS_QUERY_BASED = "%is_query_based";
    
    /** pseudo attribute giving a list of security groups * */
    public static final String READ_SECURITY_GROUPS = "%security_groups";
    
    /**
     * Type of the transfer set membership
     */
    public static final String TSET_MEMBER_TYPE = "%member_type";
    
    /**
     * The id of the baseline "since"
     */
    public static final String TSET_MEMBER_SINCE = "%member_since";
    
	/**
	 * Boolean, if the history since the baseline should be included
	 */
	public static final String TSET_INCLUDE_HISTORY = "%include_history";
	
	/**
	 * Boolean, if noncompleted tasks should be excluded
	 */
	public static final String TSET_EXCLUDE_NONCOMPLETED_TASKS = "%exclude_noncompleted_tasks";
	
	/* Values retrieved from a DataCollectorManager's db_def objects */
    public static final String DCM_DB_DEF_MODIFIED_SINCE_EXPORT = "%modified_since_export";
    public static final String DCM_DB_DEF_DATABASE_NAME = "%database_name";
}
