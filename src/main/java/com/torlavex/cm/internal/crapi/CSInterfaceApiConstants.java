/*
 * Holds the fixed strings and numbers of a request and response protocol. ACT_ values are action
 * names, and PARAM_ values are request parameter names, PARAM_ACTION among them. TAG_ values are
 * element names, and ATTR_TYPE and the VAL_ values are an attribute name and attribute values. All
 * are compile-time constants, so Java inlines them into every class that uses them. Changing a
 * value therefore needs those classes to be recompiled. The values are case-sensitive: ACT_ values
 * are lower case with underscores, and TAG_ values are upper case.
 */
package com.torlavex.cm.internal.crapi;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CSInterfaceApiConstants.java,10:java:J#1 %")
interface CSInterfaceApiConstants {
	
	public static final String ACT_GET_TOKEN = "get_token";
	public static final String ACT_GET_SHOW_URL = "get_show_url";
	public static final String ACT_GET_HOME_URL = "get_home_url";
	public static final String ACT_GET_ASSIGNED_TO_ME_QUERY = "get_assigned_to_me_query";
	public static final String ACT_CAN_ASSOCIATE_TASK = "can_associate_task";
	public static final String ACT_CAN_DISASSOCIATE_TASK = "can_disassociate_task";
	public static final String ACT_ASSOCIATE_TASK = "associate_task";
	public static final String ACT_DISASSOCIATE_TASK = "disassociate_task";
	public static final String ACT_GET_TASKS_FOR_CR = "get_tasks_for_cr";
	public static final String ACT_GET_CRS_FOR_TASK = "get_crs_for_task";
	public static final String ACT_QUERY_CRS = "query";
	public static final String ACT_GET_ATTRIBUTES = "get_attributes";
	public static final String ACT_IS_CENTRAL = "is_central";
	public static final String ACT_GET_BULK_ATTRIBUTES = "get_bulk_attributes";
	
	/**
	 * The three ID_ values run from 0 to 2 and share their suffixes with the first three ACT_
	 * names. No ID is declared for the other actions.
	 */
	public static final int ID_GET_TOKEN = 0;
	public static final int ID_GET_SHOW_URL = 1;
	public static final int ID_GET_HOME_URL = 2;
	
	public static final String PARAM_ACTION = "ACTION_FLAG";
	public static final String PARAM_USER = "user";
	public static final String PARAM_ROLE = "role";
	public static final String PARAM_TOKEN = "token";
	public static final String PARAM_DATABASE = "database";
	public static final String PARAM_PROBLEM_NO = "problem_number";
	public static final String PARAM_ROUTER_TOKEN = "router_token";
	public static final String PARAM_ID = "id";
	public static final String PARAM_CVID = "cvid";
	public static final String PARAM_CRID = "cr";
	public static final String PARAM_TASK_ID = "t";
	public static final String PARAM_QUERY = "q";
	public static final String PARAM_ATTRIBUTE = "a";
	
	public static final String TAG_CRAPI_DATA = "CRAPI_DATA";
	public static final String TAG_TOKEN = "TOKEN";
	public static final String TAG_SHOW_URL = "SHOW_URL";
	public static final String TAG_HOME_URL = "HOME_URL";
	public static final String TAG_ERROR = "ERROR";
	public static final String TAG_ASSIGNED_TO_ME_QUERY = "ASSIGNED_TO_ME_QUERY";
	public static final String TAG_TASK = "TASK";
	public static final String TAG_CHANGE_REQUEST = "CHANGE_REQUEST";
	public static final String TAG_CRID = "CRID";
	public static final String TAG_ATTRIBUTES = "ATTRIBUTES";
	public static final String TAG_ATTRIBUTE = "ATTRIBUTE";
	public static final String TAG_NAME = "NAME";
	public static final String TAG_BOOLEAN_VALUE = "BOOLEAN_VALUE";
	public static final String TAG_DATE_VALUE = "DATE_VALUE";
	public static final String TAG_STRING_VALUE = "STRING_VALUE";
	public static final String TAG_CVID = "CVID";
	
	/**
	 * ATTR_TYPE is the one attribute name given here. VAL_GENERIC and VAL_INVALID_TOKEN are the
	 * values declared alongside it.
	 */
	public static final String ATTR_TYPE = "TYPE";
	public static final String VAL_GENERIC = "generic";
	public static final String VAL_INVALID_TOKEN = "invalid_token";
}
