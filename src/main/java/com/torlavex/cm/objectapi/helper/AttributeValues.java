package com.torlavex.cm.objectapi.helper;

import com.torlavex.cm.annotations.Version;

 /**
 * This file contains reserved/fixed attributes values
 * 
 */
@Version ("%full_filespec: AttributeValues.java,41:java:J#1 %")
public abstract class AttributeValues {
    
    /**
     * Base document (member object) status value.
     */
    public static final String STATUS_WORKING = "working";
    /**
     * Base document (member object) status value. 
     */
    public static final String STATUS_PREP = "prep";
    /**
     * Base document (member object) status value.
     */
    public static final String STATUS_RELEASED = "released";
    /**
     * Base document (member object) status value.
     */
    public static final String STATUS_INTEGRATE = "integrate";
    /**
     * Base document (member object) status value.
     */
    public static final String STATUS_CHECKPOINT = "checkpoint";
    
    /**
     * Base document (member object) status value.
     */
    public static final String STATUS_VISIBLE = "visible";
    /**
     * Base document (member object) status value.
     */
    public static final String STATUS_REJECTED = "rejected";
    /**
     * Base document (member object) status value.
     */
    public static final String STATUS_PUBLIC = "public";
    /**
     * Base document (member object) status value.
     */
    public static final String STATUS_SQA = "sqa";
    /**
     * Base document (member object) status value.
     */
    public static final String STATUS_READONLY = "readonly";
    /**
     * Base document (member object) status value.
     */
    public static final String STATUS_SHARED = "shared";
    /**
     * Base document (member object) status value.
     */
    public static final String STATUS_TEST = "test";
    /**
     * Baseline status value.
     */
    public static final String STATUS_TEST_BASELINE = "test_baseline";
    /**
     * Baseline status value.
     */
    public static final String STATUS_PREP_BASELINE = "prep_baseline";
    /**
     * Baseline status value.
     */
    public static final String STATUS_PUBLISHED_BASELINE = "published_baseline";
    /**
     * Baseline status value.
     */
    public static final String STATUS_RELEASED_BASELINE = "released";
    /**
     * Baseline status value.
     */
    public static final String STATUS_DELETED_BASELINE = "deleted_baseline";
    
    /**
     * Folder - Writable in = working
     */
    public static final String STATUS_WORKING_FOLDER = "working_folder";
    /**
     * Folder - Writable in = prep
     */
    public static final String STATUS_PREP_FOLDER = "prep_folder";
    /**
     * Folder - Writable in = readonly
     */
    public static final String STATUS_READONLY_FOLDER = "readonly_folder";
    /**
     * Folder - Writable in = shared.
     */
    public static final String STATUS_SHARED_FOLDER = "shared_folder";
    
	/*
	 * these are the possible values for the cvtype attribute
	 */
	 
	/**
	 * Task object instance attribute value
	 */
	public static final String TYPE_TASK = "task";
	/**
	 * Process Rule object instance attribute value
	 */
	public static final String TYPE_PROCESS_RULE = "process_rule";
	/**
	 * Project object instance attribute value
	 */
	public static final String TYPE_PROJECT = "project";
	/**
	 * Directory object instance attribute value
	 */
	public static final String TYPE_DIRECTORY = "dir";
	/**
	 * Makefile object instance attribute value
	 */
	public static final String TYPE_MAKEFILE = "makefile";

	/**
	 * Folder object instance attribute value
	 */
	public static final String TYPE_TASK_FOLDER = "folder";

	
	/**
	 * Folder object instance attribute value
	 */
	public static final String TYPE_FOLDER = "folder";
	
	/**
	 * Problem object instance attribute value
	 */
	public static final String TYPE_PROBLEM = "problem";
	/**
	 * Admin object instance attribute value
	 */
	public static final String TYPE_ADMIN = "admin";
	/**
	 * Baseline object instance attribute value
	 */
	public static final String TYPE_BASELINE = "baseline";
	/**
	 * Release definition object instance attribute value
	 */
	public static final String TYPE_RELEASEDEF = "releasedef";

	/**
	 * Project grouping object instance attribute value.
	 * 
	 */
	public static final String TYPE_PROJECT_GROUPING = "project_grouping";
	
	/**
	 * Folder template object instance attribute value
	 */
	public static final String TYPE_FOLDER_TEMPLATE = "folder_temp";
	
	/**
	 * Symbolic Link instance attribute value
	 */
	public static final String TYPE_SYMLINK = "symlink";
	
	/**
	 * Default instance attribute value for user groups
	 */
	public static final String INSTANCE_GROUP = "group";
	
	/**
	 * Valid purpose for task members
	 */
	public static final String PURPOSE_INTEGRATION_TESTING = "Integration Testing";
	/**
	 * Valid purpose for task members
	 */
	public static final String PURPOSE_SYSTEM_TESTING = "System Testing";
	/**
	 * Valid purpose for task members
	 */
	public static final String PURPOSE_MASTER_INTEGRATION = "Master Integration Testing";
	/**
	 * Valid purpose for task members
	 */
	public static final String PURPOSE_INSULATED_DEVELOPMENT = "Insulated Development";
	/**
	 * Valid purpose for task members
	 */
	public static final String PURPOSE_COLLABORATIVE_DEVELOPMENT = "Collaborative Development";
	/**
	 * Valid purpose for task members
	 */
	public static final String PURPOSE_CUSTOM = "Custom Development";
	/**
	 * Valid purpose for task members
	 */
	public static final String PURPOSE_SHARED = "Shared Development";
	/**
	 * Valid purpose for task members
	 */
	public static final String PURPOSE_VISIBLE = "Visible Development";
	/**
	 * Valid task status
	 */
	public static final String STATUS_COMPLETED_TASK = "completed";
	/**
	 * Valid task status
	 */
	public static final String STATUS_REGISTERED_TASK = "registered";
	/**
	 * Valid task status
	 */
	public static final String STATUS_ASSIGNED_TASK = "task_assigned";
	/**
	 * Valid task status
	 */
	public static final String STATUS_EXCLUDED_TASK = "excluded";
	/**
	 * Valid task status
	 */
	public static final String STATUS_DEFERRED_TASK = "task_deferred";
	/**
	 * Valid task status
	 */
	public static final String STATUS_AUTOMATIC_TASK = "task_automatic";
    /**
     * Valid task status
     */
    public static final String STATUS_COMPONENT_TASK = "component_task";
	/**
	 * Valid task status
	 */
	public static final String STATUS_DELETED_TASK = "deleted";
	/**
	 * Controls whether to enable distributed change management
	 */
	public static final String ALLOW_DCM_TRANSFER = "allow_dcm_transfer";
	/**
	 * Valid phase for a release
	 */
	public static final String PHASE_NEW_RELEASE = "New";
	/**
	 * Valid values for modifiable_by in folder template
	 */
	public static final String FOLDER_TEMP_MODIFIABLE_BY_OWNER = "Owner";
	/**
	 * Valid values for modifiable_by in folder template
	 */
	public static final String FOLDER_TEMP_MODIFIABLE_BY_BUILD_MANAGER = "Build Manager";
	/**
	 * Valid values for modifiable_by in folder template
	 */
	public static final String FOLDER_TEMP_MODIFIABLE_BY_ALL = "All";
	/**
	 * Valid values for modifiable_by in folder template
	 */
	public static final String FOLDER_TEMP_MODIFIABLE_BY_NONE = "None";
	
    /**
     * Attribute value
     */
	public static final String ANY = "Any";
    /**
     * Keyword for substituting release for an attribute
     */
    public static final String RELEASE_KEYWORD = "%release";
    /**
     * Keyword for substituting baseline release for an attribute
     */
    public static final String BASELINE_RELEASE_KEYWORD = "%baseline_release";

    /**
     * The attribute value for getting a product component type
     */
    public static final String COMPONENT_TYPE_PRODUCT = "product";

    /**
     * The attribute value for getting a project component type
     */
    public static final String COMPONENT_TYPE_PROJECT = "project";
}
