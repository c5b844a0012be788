/*
 * Holds the string ids that command executors in this package pass to ParsedCommand to read
 * validated values, for example USERNAME_VALUE_ID, which the user show-property executor reads as
 * a list of names. The class is package-private and final, and its fields are package-private, so
 * only classes in this package can use these ids. Changing a string here changes which parsed
 * value every executor that uses the constant reads.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: ValueIdentifiers.java,5:java:BJ#1 %")
final class ValueIdentifiers {

	/**
	 * The private constructor stops instances being made, so the class is only a holder for its
	 * static fields.
	 */
	private ValueIdentifiers () {
		// Constant class
	}

	/**
	 * Not every id used in the package lives here: the work-area executors keep their own ids,
	 * such as "wa_dbpath" and "wa_find", as private constants.
	 */
	static final String BASELINE_SPEC_VALUE_ID = "baseline_spec";
	static final String CHANGE_REQUEST_VALUE_ID = "change_request_spec";
	static final String COMMENT_VALUE_ID = "comment";
	static final String COMMENT_FILE_VALUE_ID = "comment_file";
	static final String COMPARE_FIRST_OBJECT_VALUE_ID = "compare_first_object";
	static final String COMPARE_SECOND_OBJECT_VALUE_ID = "compare_second_object";
	static final String COPY_DESTINATION_VALUE_ID = "copy_destination";
	static final String COPY_SOURCE_VALUE_ID = "copy_source";
	static final String DATABASE_SPEC_VALUE_ID = "database_spec";
	static final String DATE_VALUE_ID = "date";
	static final String DESCRIPTION_VALUE_ID = "description";
	static final String DESCRIPTION_FILE_VALUE_ID = "description_file";
	static final String DIRECTORY_SPEC_VALUE_ID = "directory_spec";
	static final String FILE_PATH_VALUE_ID = "file_path";
	static final String FILE_SPEC_VALUE_ID = "file_spec";
	static final String FOLDER_SPEC_VALUE_ID = "folder_spec";
	static final String FOLDER_TEMPLATE_SPEC_VALUE_ID = "folder_template_spec";
	/**
	 * The three FORMAT_ ids after this one have string values without the "format" prefix
	 * ("sortby", "groupby", "separator"), so search by the string value, not by the constant name.
	 */
	static final String FORMAT_VALUE_ID = "format";
	static final String FORMAT_SORT_BY_VALUE_ID = "sortby";
	static final String FORMAT_GROUP_BY_VALUE_ID = "groupby";
	static final String FORMAT_SEPARATOR_VALUE_ID = "separator";
	static final String FROM_OBJECT_VALUE_ID = "from_object";
	static final String INSTANCE_VALUE_ID = "instance";
	static final String MODE_VALUE_ID = "mode";
	static final String NAME_VALUE_ID = "name";
	static final String OBJECT_SPEC_VALUE_ID = "object_spec";
	static final String OWNER_VALUE_ID = "owner";
	static final String PACKAGE_NAME_VALUE_ID = "package_name";
	static final String PATH_VALUE_ID = "path";
	static final String PLATFORM_VALUE_ID = "platform";
	static final String PROCESS_RULE_SPEC_VALUE_ID = "process_rule_spec";
	static final String PROCESS_SPEC_VALUE_ID = "process_spec";
	static final String PROJECT_GROUPING_SPEC_VALUE_ID = "project_grouping_spec";
	static final String PROJECT_SPEC_VALUE_ID = "project_spec";
	static final String PURPOSE_VALUE_ID = "purpose";
	static final String QUERY_STRING_VALUE_ID = "query_string";
	static final String RELEASE_SPEC_VALUE_ID = "release_spec";
	static final String ROLE_VALUE_ID = "role";
	static final String SCOPE_VALUE_ID = "scope";
	static final String SHOW_KEYWORD_VALUE_ID = "show_keyword";
    static final String SOAD_SCOPE_VALUE_ID = "soad_scope";
	static final String STATE_VALUE_ID = "state";
	static final String TASK_SPEC_VALUE_ID = "task_spec";
    static final String TASK_SUBSYSTEM_VALUE_ID = "task_subsystem";
    static final String TIME_VALUE_ID = "time";
	static final String TO_OBJECT_VALUE_ID = "to_object";
    static final String TRANSFER_SET_SEPC_VALUE_ID = "transfer_set_spec";
	static final String TYPE_VALUE_ID = "type";
	/**
	 * USERNAME_VALUE_ID ("username") and USERS_VALUE_ID ("users") are separate ids; the user
	 * show-property executor reads only the first.
	 */
	static final String USERNAME_VALUE_ID = "username";
	static final String USERS_VALUE_ID = "users";
	static final String VALUE_VALUE_ID = "value";
	static final String VERSION_OR_FILE_SPEC_VALUE_ID = "version_or_file_spec";
	static final String VERSION_VALUE_ID = "version";
	static final String WRITABLE_BY_VALUE_ID = "writable_by";
    static final String ADD_TASKS_VALUE_ID = "add_tasks";
    static final String REMOVE_TASKS_VALUE_ID = "remove_tasks";
    static final String URL_VALUE_ID = "url";
    static final String PROJECT_OR_FILE_SPEC_VALUE_ID = "project_or_file_spec";
}
