/*
 * Gives each command-line option and keyword a string identifier that the parser attaches to what
 * it recognizes and that command code later looks up, so both sides name an option through the
 * same constant. Only the distinctness of the values matters, since each value must stand for one
 * concept. The class holds no state and cannot be instantiated.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

/**
 * A collection of constants which are used to identify options during parsing.  These constants (strings)
 * are used by both the parser and the code that uses parsed information.  The actual values are not important
 * as long as they represent a single concept.
 *
 */
@Version("%full_filespec: CommonConstants.java,BJ#27:java:UJ#1 %")
public final class CommonConstants
{
	/**
	 * This is the only public identifier here; every other constant is package-private and can be
	 * read only by classes in this package.
	 */
	public static final String PROJECT_OPTION_ID                        = "project";
	/**
	 * The comment, comment_edit, comment_file and nocomment identifiers are the defaults of
	 * CommentOptionsProcessor. It reads the comment file, then the comment text, then the edited
	 * text, and prompts only when none of these and not nocomment was given.
	 */
	static final String COMMENT_OPTION_ID                        = "comment";
	static final String COMMENT_EDIT_OPTION_ID                   = "comment_edit";
	static final String COMMENT_FILE_OPTION_ID                   = "comment_file";
	static final String COMMENT_REPLACE_OPTION_ID                = "comment_replace";
	static final String COMPARE_INTERSECTION_OPTION_ID           = "compare_intersection";
	static final String COMPARE_NOT_IN_OPTION_ID                 = "compare_not_in";
	static final String COMPARE_UNION_OPTION_ID                  = "compare_union";
	/**
	 * Paired with NOCREATE_COMPONENT_TASKS_OPTION_ID, whose value differs only by the no prefix;
	 * all such values must remain unequal to CREATE_OPTION_ID and to each other.
	 */
	static final String CREATE_COMPONENT_TASKS_OPTION_ID         = "create_component_tasks";
	static final String NO_COMMENT_OPTION_ID                     = "nocomment";
	/**
	 * The description identifiers can be handed to CommentOptionsProcessor through its
	 * setOptionIdFor methods, so its comment handling reads the description options instead.
	 */
	static final String DESCRIPTION_OPTION_ID                    = "description";
	static final String DESCRIPTION_EDIT_OPTION_ID               = "description_edit";
	static final String DESCRIPTION_FILE_OPTION_ID               = "description_file";
	static final String DESCRIPTION_REPLACE_OPTION_ID            = "description_replace";
	/**
	 * ConflictsConstants has its own VERBOSE_OPTION_ID with the value conflicts_verbose, so the
	 * two verbose identifiers stay distinct even though their field names match.
	 */
	static final String VERBOSE_OPTION_ID                        = "verbose";
	static final String ACCEPT_OPTION_ID                         = "accept";
	static final String CONTROLLING_DATABASE_OPTION_ID           = "controlling_database";
	static final String CREATE_OPTION_ID                         = "create";
	static final String COPY_OPTION_ID                           = "copy";
	static final String DELETE_OPTION_ID                         = "delete";
	/**
	 * Several switches have a separate identifier for the opposite setting, such as format and
	 * noformat, column_header and no_column_header, and recurse and norecurse; each member of a
	 * pair needs its own value.
	 */
	static final String FORMAT_OPTION_ID                         = "format";
	static final String FORCE_OPTION_ID                          = "force";
	static final String COLUMN_HEADER_OPTION_ID                  = "column_header";
	static final String NO_COLUMN_HEADER_OPTION_ID               = "no_column_header";
	static final String FOLDER_OPTION_ID                         = "folder";
	static final String GROUPBY_OPTION_ID                        = "groupby";
	static final String HANDOVER_OPTION_ID                       = "handover";
	static final String LIST_OPTION_ID                           = "list";
	static final String LOCAL_OPTION_ID                          = "local";
	static final String MODIFY_OPTION_ID                         = "modify";
	static final String NAME_OPTION_ID                           = "name";
	static final String NOCREATE_COMPONENT_TASKS_OPTION_ID       = "nocreate_component_tasks";
	static final String NOFORMAT_OPTION_ID                       = "noformat";
	static final String NORECURSE_OPTION_ID                      = "norecurse";
	static final String NOSORT_OPTION_ID                         = "nosort";
	static final String RECURSE_OPTION_ID                        = "recurse";
	static final String SHOW_OPTION_ID                           = "show";
	static final String SEPARATOR_OPTION_ID                      = "separator";
	static final String SORTBY_OPTION_ID                         = "sortby";
	static final String STATE_OPTION_ID                          = "state";
	static final String TASK_OPTION_ID                           = "task";
	static final String TASK_QUERY_OPTION_ID                     = "task_query";
	static final String TASK_CUSTOM_OPTION_ID                    = "task_custom";
	static final String TASK_DATABASE_ID_OPTION_ID               = "task_database_id";
	static final String TASK_PLATFORM_OPTION_ID                  = "task_platform";
	static final String TASK_PURPOSE_OPTION_ID                   = "task_purpose";
	static final String TASK_RELEASE_OPTION_ID                   = "task_release";
	static final String TASK_SUBSYSTEM_OPTION_ID                 = "task_subsystem";

	/**
	 * task_scope names the scope option itself. The keyword identifiers that follow share the
	 * task_scope_ prefix, but each keeps a distinct full value.
	 */
	static final String TASK_SCOPE_OPTION_ID                     = "task_scope";
	static final String DESCRIPTION_KEYWORD_ID                   = "description_keyword";
	static final String TASK_USER_DEFINED_KEYWORD_ID             = "task_scope_user_defined";
	static final String TASK_ALL_MY_ASSIGNED_KEYWORD_ID          = "task_scope_all_my_assigned";
	static final String TASK_ALL_MY_COMPLETED_KEYWORD_ID         = "task_scope_all_my_completed";
	static final String TASK_ALL_MY_ASSIGNED_OR_COMPLETED_KEYWORD_ID = "task_scope_all_my_assigned_or_completed";
	static final String TASK_ALL_MY_TASKS_KEYWORD_ID             = "task_scope_all_my_tasks";
	static final String TASK_ALL_COMPLETED_KEYWORD_ID            = "task_scope_all_completed";
	static final String TASK_ALL_TASKS_KEYWORD_ID                = "task_scope_all_tasks";
	static final String TASK_ALL_COMPONENT_TASKS_PROJECTS_KEYWORD_ID   = "task_scope_all_component_task_projects";
	static final String TASK_ALL_COMPONENT_TASKS_PRODUCTS_KEYWORD_ID   = "task_scope_all_component_task_products";
	static final String TASK_ALL_COMPONENT_TASKS_PROJCTS_PODUCTS_KEYWORD_ID   = "task_scope_all_component_task_projects_products";
	static final String UNNUMBERED_OPTION_ID                     = "unnumbered";
	static final String YES_OPTION_ID                            = "yes";
	static final String RELEASE_OPTION_ID                        = "release";
	static final String PLATFORM_OPTION_ID                       = "platform";
	static final String PURPOSE_OPTION_ID                        = "purpose";

	/**
	 * Unlike the other identifiers, the modifiable-mode keyword values use a dotted Name.Value
	 * form; they only need to differ from each other and from every other identifier here.
	 */
	static final String MODIFIABLE_MODE_OWNER_KEYWORD_ID         = "ModifiableByMode.Owner";      
	static final String MODIFIABLE_MODE_BUILD_MANAGER_KEYWORD_ID = "ModifiableByMode.BuildManager";
	static final String MODIFIABLE_MODE_ALL_KEYWORD_ID           = "ModifiableByMode.All";
	static final String MODIFIABLE_MODE_NONE_KEYWORD_ID          = "ModifiableByMode.None";

	/**
	 * The work-area identifiers mostly come in on/off pairs, such as wa_time and wa_no_time or
	 * wa_relative and wa_not_relative, and each value carries the wa_ prefix.
	 */
	static final String WA_MAINTAIN_OPTION_ID					 = "wa_maintain";
	static final String WA_NWA_OPTION_ID					     = "wa_nwa";
	static final String WA_COPY_BASED_OPTION_ID					 = "wa_copy_based";
	static final String WA_NOT_COPY_BASED_OPTION_ID				 = "wa_not_copy_based";
	static final String WA_RELATIVE_OPTION_ID					 = "wa_relative";
	static final String WA_NOT_RELATIVE_OPTION_ID				 = "wa_not_relative";
	static final String WA_MODIFIABLE_OPTION_ID					 = "wa_modifiable";
	static final String WA_NOT_MODIFIABLE_OPTION_ID				 = "wa_not_modifiable";  
	static final String WA_TIME_OPTION_ID						 = "wa_time";
	static final String WA_NO_TIME_OPTION_ID					 = "wa_no_time";
	static final String WA_TRANSLATE_OPTION_ID					 = "wa_translate";
	static final String WA_NO_TRANSLATION_OPTION_ID				 = "wa_no_translation";
	static final String WA_PROJECT_SUBDIR_TEMPLATE_OPTION_ID	 = "wa_project_subdir_template";   
	static final String WA_SET_PATH_OPTION_ID					 = "wa_set_path";
	
	/**
	 * The private constructor keeps this holder of constants from being instantiated.
	 */
	private CommonConstants()
	{

	}
}
