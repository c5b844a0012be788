package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;

/**
 * A collection of attribute values used by {@link AttributeNames}.
 * <p>
 * As per GUI conventions they are defined with spaces these should
 * be treated as separators between words that would be capitalized.
 * <p>
 * This class should be abstract and cannot be instantiated.
 * <p>
 * It should contain constants defined with public static 
 */
@Version(value = {"%full_filespec: AttributeValues.java,47:java:J#1 %"})
public abstract class AttributeValues {
	// Works the same way as the AttributeNames constructor: it is private and throws, so the class
	// cannot be instantiated or subclassed from outside.
	private AttributeValues() {
		//prevent subclassing.
		throw new RuntimeException("Do not create instances of "+ getClass().getName());
	}

	/**
	 * Status used by various object types
	 */
	public static final String STATUS_WORKING = "working";
	
	/**
	 * Status used by projects/releases and project instances(tasks)
	 */
	public static final String STATUS_PREP = "prep";
	
	/**
	 * Status used by project/releases only
	 */
	public static final String STATUS_RELEASED = "released";
	
	public static final String STATUS_INTEGRATE = "integrate";
	public static final String STATUS_CHECKPOINT = "checkpoint";
	public static final String STATUS_VISIBLE = "visible";
	public static final String STATUS_REJECTED = "rejected";

	/**
	 * Status used by folders and project instances(tasks).
	 * Task status: public development, folder status: Public visible 
	 */
	public static final String STATUS_PUBLIC = "public";
	public static final String STATUS_SQA = "sqa";
	public static final String STATUS_READONLY = "readonly";
	public static final String STATUS_SHARED = "shared";
	
	public static final String STATUS_TEST 				= "test";

	public static final String STATUS_TEST_BASELINE 	= "test_baseline";
	public static final String STATUS_PREP_BASELINE 	= "prep_baseline";
	public static final String STATUS_PUBLISHED_BASELINE 	= "published_baseline";
	// The value is "released", the same as STATUS_RELEASED, unlike the other baseline statuses
	// that end in "_baseline". A string comparison alone cannot tell a released baseline from a
	// released project.
	public static final String STATUS_RELEASED_BASELINE 	= "released";
	public static final String STATUS_DELETED_BASELINE 	= "deleted_baseline";
	
	public static final String STATUS_WORKING_FOLDER = "working_folder";
	public static final String STATUS_PREP_FOLDER = "prep_folder";
	public static final String STATUS_READONLY_FOLDER = "readonly_folder";
	public static final String STATUS_SHARED_FOLDER = "shared_folder";	

	/**
	 * Type string for project instance, or tasks in older GUI code.
	 */
	public static final String TYPE_TASK 		= "task";
	public static final String TYPE_PROCESS_RULE= "process_rule";
	
	/**
	 * Type string for project or old style releases
	 */
	public static final String TYPE_PROJECT 	= "project";
	
	public static final String TYPE_DIRECTORY 	= "dir";
	
	public static final String TYPE_MAKEFILE 	= "makefile";
	
	/**
	 * Type string for task folders.
	 */
	public static final String TYPE_TASK_FOLDER 	= "folder";
	
	// An alias, so TYPE_FOLDER and TYPE_TASK_FOLDER always match the same objects.
	public static final String TYPE_FOLDER = TYPE_TASK_FOLDER;
	
	public static final String TYPE_PROBLEM = "problem";
	public static final String TYPE_GENERIC_CHANGE_REQUEST = "_cr_";
	public static final String TYPE_ADMIN = "admin";
	public static final String TYPE_BASELINE = "baseline";
	public static final String TYPE_RELEASEDEF = "releasedef";
	public static final String TYPE_PROCESS = "processdef";
	public static final String TYPE_PROJECT_GROUPING = "project_grouping";
	public static final String TYPE_FOLDER_TEMPLATE = "folder_temp";
	public static final String TYPE_SYMLINK = "symlink";

	public static final String TYPE_DCM_DBDEF = "dcmdbdef";
	public static final String TYPE_TRANSFER_SET = "tset";
	
	public static final String INSTANCE_GROUP = "group";
	
	/**
	 * Display names of Development Purpose option
	 */
	public static final String PURPOSE_INTEGRATION_TESTING = "Integration Testing";
	// Purpose values are display strings, mixed case with spaces. Code that lower-cases them or
	// turns spaces into underscores will not produce a match.
	public static final String PURPOSE_SYSTEM_TESTING = "System Testing";
	public static final String PURPOSE_MASTER_INTEGRATION = "Master Integration Testing";
	public static final String PURPOSE_INSULATED_DEVELOPMENT = "Insulated Development";
	public static final String PURPOSE_COLLABORATIVE_DEVELOPMENT = "Collaborative Development";
	public static final String PURPOSE_CUSTOM = "Custom Development";
	public static final String PURPOSE_SHARED = "Shared Development";
	public static final String PURPOSE_VISIBLE = "Visible Development";

	public static final String STATUS_COMPLETED_TASK = "completed";
	public static final String STATUS_REGISTERED_TASK = "registered";
	public static final String STATUS_ASSIGNED_TASK = "task_assigned";
	public static final String STATUS_EXCLUDED_TASK = "excluded";
	public static final String STATUS_DEFERRED_TASK = "task_deferred";
	public static final String STATUS_AUTOMATIC_TASK = "task_automatic";
	public static final String STATUS_COMPONENT_TASK = "component_task";
	public static final String STATUS_DELETED_TASK =  "deleted";
	
	// This is the attribute name also held by AttributeNames.RELEASE_ALLOW_DCM_TRANSFER, not a
	// value.
	public static final String ALLOW_DCM_TRANSFER="allow_dcm_transfer";
	public static final String PHASE_NEW_RELEASE="New";
	public static final String FOLDER_TEMP_MODIFIABLE_BY_OWNER ="Owner";
	public static final String FOLDER_TEMP_MODIFIABLE_BY_BUILD_MANAGER ="Build Manager";
	public static final String FOLDER_TEMP_MODIFIABLE_BY_ALL ="All";
	public static final String FOLDER_TEMP_MODIFIABLE_BY_NONE="None";
	public static final String ANY = "Any";
	// The leading percent sign is part of the keyword string.
	public static final String RELEASE_KEYWORD="%release";
	public static final String BASELINE_RELEASE_KEYWORD="%baseline_release";
	
	public static final String COMPONENT_TYPE_PRODUCT = "product";
	// The same string as TYPE_PROJECT; a change to one does not follow the other.
	public static final String COMPONENT_TYPE_PROJECT = "project";
	
	public static final String RATIONAL_CHANGE_TOOL_NAME = "cs";
	public static final String RATIONAL_CHANGE_TOOL_DISPLAYNAME = "Rational Change";
	
}
