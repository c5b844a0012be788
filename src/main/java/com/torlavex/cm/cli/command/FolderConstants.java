/*
 * Holds the identifier strings that the folder commands use to query a ParsedCommand for options,
 * arguments and keywords. The private constructor keeps the class from being instantiated. The IDs
 * are grouped by the subcommand that reads them. For example, FolderCmdUpdater compares the mode
 * option's value with USE_QUERY_KEYWORD_ID, and FolderListCommandExecutor uses the LIST_SCOPE
 * keywords as keys of its query map.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

/**
 * Holds IDs for folder command.
 */
@Version("%full_filespec: FolderConstants.java,15:java:BJ#1 %")
final class FolderConstants {
	
	private FolderConstants() {
		
	}

	//general
	static final String WRITABLE_OPTION_ID = "folder_writable";
	static final String OWNER_KEYWORD_ID = "folder_keyword_owner";
	static final String BUILD_MGR_KEYWORD_ID = "folder_keyword_build_mgr";
	static final String ALL_KEYWORD_ID = "folder_keyword_all";
	static final String NONE_KEYWORD_ID = "folder_keyword_none";
	
	// copy
	static final String NEW_OPTION_ID = "folder_new";
	/**
	 * Names the target folder in folder -copy ... -existing, which
	 * FolderCopyExistingCommandExecutor resolves with getFolder.
	 */
	static final String EXISTING_OPTION_ID = "folder_existing";
	static final String CONFIRMATION_OPTION_ID = "folder_conf";
	/**
	 * When present, copied tasks are added to the target folder's existing tasks instead of
	 * replacing them.
	 */
	static final String APPEND_OPTION_ID = "folder_append";
	
	// create,modify,show
	static final String ADD_TASKS_OPTION_ID = "folder_add_tasks";
	/**
	 * FolderCmdUpdater reads both the add and remove task lists, and applies the additions before
	 * the removals.
	 */
	static final String REMOVE_TASKS_OPTION_ID = "folder_remove_tasks";
	static final String RELATED_OPTION_ID = "folder_related";
	/**
	 * Makes folder -modify call updateContents on each folder's modify command before executing
	 * it.
	 */
	static final String UPDATE_OPTION_ID = "folder_update";
	/**
	 * The folder is made query based only when this option's value equals USE_QUERY_KEYWORD_ID, so
	 * any other value, such as the manual keyword, turns query mode off.
	 */
	static final String MODE_OPTION_ID = "folder_mode";
	static final String QUIET_OPTION_ID = "folder_quiet";
	static final String MANUAL_KEYWORD_ID = "folder_keyword_manual";
	static final String USE_QUERY_KEYWORD_ID = "folder_keyword_use_query";
	
	// show
	static final String COMPARE_OPTION_ID = "folder_compare";
	static final String FIND_USE_OPTION_ID = "folder_find_use";
	
	//modify 
	static final String QUERY_OPTION_ID = "folder_query";

	//show property 
	static final String MODE_KEYWORD_ID = "folder_keyword_mode";
	/**
	 * These keys select entries in FolderShowPropertyCommandExecutor's format map, and a keyword
	 * missing there throws IllegalArgumentException.
	 */
	static final String NAME_KEYWORD_ID = "folder_keyword_name";
	static final String QUERY_KEYWORD_ID = "folder_keyword_query";
	static final String WRITABLE_KEYWORD_ID = "folder_keyword_writable";

	// show related
	static final String OBJECTS_KEYWORD_ID = "folder_keyword_objects";
	static final String TASKS_KEYWORD_ID = "folder_keyword_tasks";
	static final String INFORMATION_KEYWORD_ID = "folder_keyword_information";

	static final String VERBOSE_OPTION_ID = "folder_verbose";
	
	//folder_list
	static final String LIST_SCOPE_ALL_PERSONAL_KEYWORD_ID = "folder_list_scope_all_personal";
	/**
	 * Each scope keyword must be a key of FolderListCommandExecutor's scope map, otherwise listing
	 * with it throws IllegalArgumentException.
	 */
	static final String LIST_SCOPE_ALL_BUILD_MGRS_KEYWORD_ID = "folder_list_scope_all_build_mgrs";
	static final String LIST_SCOPE_ALL_SHARED_KEYWORD_ID = "folder_list_scope_all_shared";
	static final String LIST_SCOPE_ALL_NON_WRITABLE_KEYWORD_ID = "folder_list_scope_all_non_writable";
	static final String LIST_SCOPE_ALL_KEYWORD_ID = "folder_list_scope_all";

	
	
}
