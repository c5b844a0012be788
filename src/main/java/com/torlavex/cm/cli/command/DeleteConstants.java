package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

/**
 * Option identifiers and delete_scope values. Matching uses String.equals, so the values are
 * case-sensitive. DIRECTORY_ONLY and PROJECT_ONLY are reached through the else fallbacks of the
 * executors rather than compared.
 */
@Version("%full_filespec: DeleteConstants.java,BJ#8:java:J#1 %")
final class DeleteConstants {

	/**
	 * Constant SCOPE_OPTION_ID, value "delete_scope"
	 */
	final static String SCOPE_OPTION_ID = "delete_scope";

	/**
	 * Constant REPLACE_OPTION_ID, value "delete_replace"
	 */
	final static String REPLACE_OPTION_ID = "delete_replace";

	/**
	 * Constant TASK_OPTION_ID, value "delete_task"
	 */
	final static String TASK_OPTION_ID = "delete_task";

	/**
	 * Constant HIERARCHY_OPTION_ID, value "delete_hierarchy"
	 */
	final static String HIERARCHY_OPTION_ID = "delete_hierarchy";

	/**
	 * Constant PROJECT_ONLY, value "delete_scope_project_only"
	 */
	final static String PROJECT_ONLY = "delete_scope_project_only";

	/**
	 * Constant ENTIRE_PROJECT_HIERARCHY, value
	 * "delete_scope_project_entire_hierarchy"
	 */
	final static String ENTIRE_PROJECT_HIERARCHY = "delete_scope_project_entire_hierarchy";

	/**
	 * Constant PROJECT_AND_SUBPROJECT_HIERARCHY, value
	 * "delete_scope_project_and_subproject_hierarchy"
	 */
	final static String PROJECT_AND_SUBPROJECT_HIERARCHY = "delete_scope_project_and_subproject_hierarchy";

	/**
	 * Constant PROJECT_AND_NONPROJECT_MEMBERS, value
	 * "delete_scope_project_and_non-project_members"
	 */
	final static String PROJECT_AND_NONPROJECT_MEMBERS = "delete_scope_project_and_non-project_members";

	/**
	 * Constant DIRECTORY_ONLY, value "delete_scope_directory_only"
	 */
	final static String DIRECTORY_ONLY = "delete_scope_directory_only";

	/**
	 * Constant DIRECTORY_AND_NONPROJECT_MEMBERS, value
	 * "delete_scope_directory_and_non-project_members"
	 */
	final static String DIRECTORY_AND_NONPROJECT_MEMBERS = "delete_scope_directory_and_non-project_members";

	/**
	 * Constant ENTIRE_DIRECTORY_HIERARCHY, value
	 * "delete_scope_directory_entire_hierarchy"
	 */
	final static String ENTIRE_DIRECTORY_HIERARCHY = "delete_scope_directory_entire_hierarchy";

	/*
	 * Private constructor so this class cannot be instantiated.
	 */
	private DeleteConstants() {
		super();
	}
}
