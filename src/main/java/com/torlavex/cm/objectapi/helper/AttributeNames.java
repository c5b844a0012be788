package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;

/**
 * This file contains static string attributes for ALL CM objects.
 * 
 * These attributes values are "reserved" as attribute/field names in CM.
 * 
 *
 */
@Version ("%full_filespec: AttributeNames.java,70:java:J#1 %")
public abstract class AttributeNames {

	/*
     * These are the common (to all CM objects) attributes.
     */
	public static final String CREATE_TIME 			= "create_time";
	// Every field here is a compile-time constant and is inlined into callers. A changed value
	// only takes effect in classes that are recompiled. Constants that share a value cannot appear
	// together as case labels in one switch.
	public static final String DCM_CREATED_IN 		= "created_in";
	public static final String DCM_LOCAL_TO 		= "local_to";
	public static final String DCM_MODIFIABLE_IN 	= "modifiable_in";
	public static final String DCM_CREATED_IN_IS_LOCAL_DBID 		= "created_in_is_local_dbid";
	public static final String DCM_MODIFIABLE_IN_IS_LOCAL_DBID 	= "modifiable_in_is_local_dbid";
	public static final String DCM_MEMBER_TIME 		= "dcm_member_time";
	public static final String DCM_COMPLETED_IN		= "completed_in";
	public static final String PLATFORM 			= "platform";
	// RELEASE_DESCRIPTION, FOLDER_DESCRIPTION, FOLDER_TEMP_DESCRIPTION and DCM_DB_DEF_DESCRIPTION
	// hold this same string, so they all name one field. TASK_DESCRIPTION is a different one.
	public static final String DESCRIPTION 			= "description";
	public static final String DISPLAYNAME 			= "displayname";
	public static final String FULL_NAME 			= "fullname";
	// RELEASE_GROUPS holds the same string.
	public static final String GROUPS 				= "groups";
	public static final String MEMBERSHIP 			= "membership";
	public static final String INSTANCE 			= "subsystem"; // intentionally duplicate of SUBSYSTEM attribute.
	public static final String IS_PRODUCT 			= "is_product";
	public static final String MODIFY_TIME 			= "modify_time";
	// BASELINE_NAME and FOLDER_TEMP_NAME hold the same string.
	public static final String NAME 				= "name";
	public static final String OWNER 				= "owner";
	public static final String PROBLEM_NUMBER 		= "problem_number";

	public static final String RELEASE 				= "release";
	public static final String SOURCE 				= "source";
	// TASK_STATUS and FOLDER_WRITABLE_BY hold this same string.
	public static final String STATUS 				= "status";
	public static final String SUBSYSTEM 			= "subsystem";
	// The constant is named TYPE, but the attribute is looked up as "cvtype".
	public static final String TYPE 				= "cvtype";
	public static final String VERSION 				= "version";
	
	/*
	 *End of attributes for the "base" class.
	 */
	
	/*
	 * These are the CM Document object (specific) attributes.
	 */
	public static final String COMMENT 				= "comment";
	public static final String STATUS_LOG 			= "status_log";
	
	/*
	 * These are the CM Project Object (specific) attributes.
	 */
	public static final String MEMBER_STATUS 		= "member_status";
	// Distinct from CHANGE_REQUEST_SYNOPSIS ("problem_synopsis") and TASK_SYNOPSIS
	// ("task_synopsis").
	public static final String SYNOPSIS 			= "synopsis";       // problem object - synopsis.
	public static final String PROJECT_PURPOSE_LIST = "project_purpose_list";
	public static final String RELEASE_COMPONENT_RELEASE = "component_release";
	public static final String RELEASE_COMPONENT_NAME = "component_name";
	public static final String RELEASE_ACTIVE 		= "active";
	public static final String RELEASE_PARALLEL_CHECK_IN = "parallel_check_in";
	public static final String RELEASE_PARALLEL_CHECK_OUT = "parallel_check_out";
	public static final String RELEASE_DESCRIPTION 	= "description";
	public static final String RELEASE_BASELINE 	= "baseline";
	public static final String RELEASE_MANAGER 		= "manager";
	// Same string as AttributeValues.ALLOW_DCM_TRANSFER.
	public static final String RELEASE_ALLOW_DCM_TRANSFER = "allow_dcm_transfer";
	public static final String RELEASE_PHASE 		= "phase";
	public static final String RELEASE_PHASE_LOG 	= "phase_log";
	public static final String RELEASE_INCLUDED_RELEASES 	= "included_releases";
	// The stored name is "valid_member_statuses", not one derived from the constant's name.
	public static final String RELEASE_VALID_PURPOSES 		= "valid_member_statuses";
	public static final String RELEASE_GROUPS 		= "groups";
	/*
	 * These are the folder attrributes
	 */
	public static final String FOLDER_ADD_TASKS_MANUALLY = "add_tasks_manually";
	public static final String FOLDER_DESCRIPTION 	= "description";
	public static final String FOLDER_QUERY 		= "task_query"; // query
	// A folder's writability is read from the status attribute. The AttributeValues
	// STATUS_*_FOLDER constants are documented as its values. Folder templates use "writable_by"
	// instead.
	public static final String FOLDER_WRITABLE_BY 	= "status";
	
	/*
	 * These are the CM Task object (specific) attributes.
	 */
	public static final String TASK_APPROVED_ATTR 		= "approved";
	public static final String TASK_APPROVAL_TIME_ATTR 	= "approval_time";
	public static final String TASK_APPROVED_BY_ATTR 	= "approved_by";
	public static final String TASK_ACTUAL_DURATION 	= "actual_duration";
	public static final String TASK_ASSIGNER 			= "assigner";
	public static final String TASK_AUTOMATIC_TASK_KEY 	= "automatic_task_key";
	public static final String TASK_CREATOR 			= "creator";
	// The stored name is "completed_id".
	public static final String TASK_COMPLETER 			= "completed_id";
	public static final String TASK_COMPLETION_DATE 	= "completion_date";
	public static final String TASK_EXCLUDED_ID 		= "excluded_id";
	public static final String TASK_EXCLUDED_TIME 		= "excluded_time";
	public static final String TASK_DESCRIPTION 		= "task_description"; // CAUTION this has a similar name to DESCRIPTION
	public static final String TASK_ESTIMATED_DATE  	= "est_completion_date";
	public static final String TASK_ESTIMATED_DURATION 	= "est_duration";
	public static final String TASK_NUMBER 			=	"task_number";
	public static final String TASK_PLATFORM 		= 	"platform"; // CAUTION this is duplicate of  PLATFORM
	public static final String TASK_PRIORITY 		= 	"priority";
	public static final String TASK_RELEASE 		= 	"release"; // CAUTION this is duplicate of RELEASE
	public static final String TASK_STATUS 			= 	"status";  // CAUTION this is duplicate of STATUS
	public static final String TASK_RESOLVER 		= 	"resolver";
	public static final String TASK_OWNER	 		= 	"owner";  // CAUTION this is duplicate of OWNER
	// "task_subsys" is a different attribute from SUBSYSTEM.
	public static final String TASK_SUBSYSTEM 		= 	"task_subsys";
	/*
	 * These are the problem (change request) (specific) attributes.
	 */
	public static final String CHANGE_REQUEST_SYNOPSIS =	"problem_synopsis";
	// "crstatus" is a different attribute from STATUS.
	public static final String CHANGE_REQUEST_STATUS 		= "crstatus";
	
	/*
	 * These are the project related attributes.
	 */
	public static final String HANDLE_SOURCE_AS 		= "handle_source_as";
	public static final String FILE_TRANSLATION 		= "file_translation";
	public static final String WA_PATH 					= "wa_path";
	public static final String IS_COPY_BASED_WA 		= "is_copy_based_wa"; 
	public static final String MAINTAIN_WA 				= "maintain_wa"; 
	public static final String PROJECT_SUBDIR_TEMPLATE	= "project_subdir_template";
	public static final String MODIFIABLE_WA			= "modifiable_wa";
	public static final String WAID_TIME				= "waid_time";
	
	/*
	 * These are the TASK related attributes.
	 */
    public static final String TASK_SYNOPSIS = "task_synopsis";
    
	public static final String HIDDEN_TASK = "hidden_task";
	public static final String TEMPORARY_TASK = "temporary_task";
	
	/*
	 * These attributes are baseline-specific attributes
	 */
	public static final String BASELINE_BUILD = "build";
	public static final String BASELINE_NAME = "name";
	public static final String BILL_OF_MATERIALS = "bom";
	
    /*
     * These are the product_grouping related attributes.
     */
    public static final String PG_AUTO_REFRESH_BASELINE_AND_TASKS = "auto_refresh_baseline_and_tasks";
    public static final String PG_REFRESH_TIME = "refresh_time";

	/*
	 *  ATTRIBUTES OF ROLE DEFINITION PROJECT SERVER
	 */
	
	public static final String DELIMITER 	= "delimiter";
	public static final String ALLOW_DELIMITER_IN_NAME = "allow_delimiter_in_name";
	public static final String RESTRICTED_CHARS = "restricted_chars";
	public static final String ROLE_DEFINITIONS = "role_definitions";
	public static final String QUERY 		= "query";
	
	/*
	 * These are the folder template attributes.
	 */
	public static final String FOLDER_TEMP_BUILT_IN = "system_defined";
	public static final String FOLDER_TEMP_MODIFIABLE_BY = "writable_by";
	public static final String FOLDER_TEMP_NAME = "name";
	public static final String FOLDER_TEMP_DESCRIPTION = "description";
	public static final String FOLDER_TEMP_ADD_TASKS_MANUALLY = "add_tasks_manually";
	public static final String FOLDER_TEMP_QUERY = "task_query";
	public static final String FOLDER_TEMP_MUST_BE_LOCAL = "must_be_local";

	public static final String PROCESS_DIAGRAM_URL = "diagram_url";
    public static final String PROCESS_RULE_VERSION_MATCHING = "baseline_version_matching";
	public static final String CASE_PRESERVED_NAME = "case_preserved_name";
	
    /*
     * Keyword names.
     */
	public static final String OBJECTNAME_KEYWORD = "objectname";
	// The keyword is "instance", while the INSTANCE attribute is "subsystem"; the two strings are
	// not interchangeable.
	public static final String INSTANCE_KEYWORD = "instance";
	// Same string as AttributeValues.TYPE_TASK.
	public static final String TASK_KEYWORD = "task";
	public static final String PURPOSE_KEYWORD = "purpose";


    /*
     * add new db dialog 
     */
    public 	static 	final	String	DCM_DB_DEF_ADMIN_INFO			 = "admin_info";	/*Administrator's name and phone*/
    public	static	final	String	DCM_DB_DEF_CCM_HOME				 = "ccm_home";		/*CCM_HOME for the sites */
    public	static	final	String	DCM_DB_DEF_DB_ID				 = "db_id";			/* last part of the database name "workarea"*/
    public	static	final	String	DCM_DB_DEF_DB_PATH				 = "db_path";		/* where the db is located*/
    public	static	final	String	DCM_DB_DEF_DESCRIPTION			 = "description";	/* sites description*/
    public	static	final	String	DCM_DB_DEF_HOST					 = "host";			/* host name*/
    public	static	final	String	DCM_DB_DEF_LOCATION				 = "location";		/* sites location */
    public	static	final	String	DCM_DB_DEF_OS					 = "os";			/* operating system e.g. solaris/NT*/
    public	static	final	String	DCM_DB_DEF_TRANSFER_MODE		 = "transfer_mode";	/* mode*/
    public	static	final	String	DCM_DB_DEF_TRANSFER_PATH		 = "xfer_path";		/* transfer path */
    public	static	final	String	DCM_DB_DEF_ASYNC_RECEIVE		 = "receive_async";	/* receive asynchronous*/
    public	static	final	String	DCM_DB_DEF_AUTO_RECEIVE			 = "auto_receive";	/* auto transfer*/
    public	static	final	String	DCM_DB_DEF_COMPRESSED			 = "zip";   		/* transfer as compresed*/
    public	static	final	String	DCM_DB_DEF_GENERATE_ALLOWED		 = "generate_allowed";   /* if generate transfer manifest allowed*/
    public	static	final	String	DCM_DB_DEF_HANDOVER_ALLOWED		 = "handover_allowed";   /* generate handover manifest allowed*/
    public	static	final	String	DCM_DB_DEF_HIDDEN				 = "hidden";   		/* hide site*/
    public	static	final	String	DCM_DB_DEF_WAIT					 = "wait";   		/* to wait or not to wait*/
    public	static	final	String	DCM_DB_DEF_TRANSFER				 = "auto_transfer";   /* enable transfer*/
    
    /*
     * add new transfer set dialog 
     */
    
    public	static	final	String	TSET_ALLOW_MODIFIABLE_TASKS		 = "allow_modifiable_tasks";
    public	static	final	String	TSET_CR_QUERY					 = "cr_query";
    public	static	final	String	TSET_CR_SCOPE					 = "cr_scope";
    public	static	final	String	TSET_CUMULATIVE_CR_SCOPE		 = "cumulative_cr_scope";
    // The stored name is "cumulative_releases", with no "_scope" suffix.
    public	static	final	String	TSET_CUMULATIVE_RELEASE_SCOPE	 = "cumulative_releases";
    public	static	final	String	TSET_EMAIL						 = "email";
    public	static	final	String	TSET_EMAIL_POLICY				 = "email_policy";
    public	static	final	String	TSET_EXCLUDE_DB_INFO			 = "exclude_db_info";
    public	static	final	String	TSET_EXCLUDE_FOREIGN			 = "exclude_foreign";  
    public	static	final	String	TSET_EXCLUDE_PRODUCTS			 = "exclude_products";  
    public	static	final	String	TSET_EXCLUDE_TYPEDEFS			 = "exclude_typedefs";
    public	static	final	String	TSET_EXCLUDE_TYPES				 = "exclude_types";
    public	static	final	String	TSET_GENERATE_DIR				 = "generate_dir";
    public	static	final	String	TSET_RELEASE_QUERY				 = "release_query";
    public	static	final	String	TSET_RELEASE_SCOPE				 = "release_scope";
    // "tset_name", not NAME.
    public	static	final	String	TSET_NAME						 = "tset_name";
    public	static	final	String	TSET_FULLY_EXPAND_RP			 = "fully_expand_rp";
    public	static	final	String	TSET_INCLUDE_BASELINES			 = "include_baselines";
    public	static	final	String	TSET_LOCAL_PARALLEL				 = "local_parallel";
    public	static	final	String	TSET_ALLOW_MODIFIABLE_SOURCE	 = "allow_modifiable_source";
    public	static	final	String	TSET_ALLOW_PREP_PRODUCTS		 = "allow_prep_products";
    public	static	final	String	TSET_RECOMPUTE_NEEDED			 = "recompute_needed";
    
    /**
     * The attribute name for automatic creation of component tasks.
     */
    public static final String AUTO_CREATE_COMPONENT_TASKS = "auto_create_component_tasks";
    
    /**
     * The attribute name for getting the component type of a task.
     */
	public static final String TASK_COMPONENT_TYPE = "component_type";
}
