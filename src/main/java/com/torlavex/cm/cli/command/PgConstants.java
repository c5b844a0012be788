/*
 * Holds the string identifiers that the project-grouping CLI executors pass to ParsedCommand
 * option lookups and use as query-clause keys. The fields are package-private, so only classes in
 * this package can use them. The private constructor keeps the class from being instantiated.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: PgConstants.java,19:java:UJ#1 %")
public final class PgConstants
{
  /**
   * Option ids for adding tasks and for switching auto-refresh on or off, read by the add-tasks
   * and auto-refresh executors.
   */
  static final String ADD_TASKS_OPTION_ID = "PG_AddTasks";
  static final String ALL_REMOVED_KEYWORD_ID = "PG_AllRemovedTasks";
  static final String AUTO_REFRESH_BASELINE_AND_TASKS_OPTION_ID = "PG_AutoRefreshBaselineAndTasks";
  static final String NO_AUTO_REFRESH_BASELINE_AND_TASKS_OPTION_ID = "PG_NoAutoRefreshBaselineAndTasks";
  /**
   * PgCompareTasksCommandExecutor checks these in the order added, all, removed, on top of
   * baseline, not in the order declared here.
   */
  static final String PG_COMPARE_ADDED_TASKS = "pg_compare_at_option";
  static final String PG_COMPARE_ALL_TASKS = "pg_compare_alltasks_option";
  static final String PG_COMPARE_TASKS_ON_TOP_BASELINE = "pg_compare_tob_option";
  static final String PG_COMPARE_REMOVED_TASKS = "pg_compare_rt_option";
  /**
   * PgDeleteCommandExecutor checks the members option before the no-members option.
   */
  static final String PG_DELETE_MEMBERS_ID = "projectgrouping_delete_members";
  static final String PG_DELETE_NO_MEMBERS_ID = "projectgrouping_delete_no_members";
  static final String PG_REMOVE_KEYWORD_ALL = "pg_remove_all";
  static final String PG_REMOVE_KEYWORD_ALLADDED = "pg_remove_all_added";
  static final String PG_REMOVETASK_OPTION = "PG_RemoveTasks";

  /**
   * Keys of PgListCommandExecutor's query-clause map; each one selects the clause pattern built
   * for that filter option.
   */
  static final String PG_LIST_RELEASE_OPTION_ID = "projectgrouping_release";
  static final String PG_LIST_PURPOSE_OPTION_ID = "projectgrouping_purpose";
  static final String PG_LIST_OWNER_OPTION_ID = "projectgrouping_owner";

  static final String PUBT = "pg_pubt";
  static final String INCLUDE_AUTOMATIC_TASKS = "pg_iat";

  static final String SCB_OPTION_ID = "projectgrouping_scb";

  /**
   * Keyword ids for the show command.
   */
  static final String PG_SHOW_KEYWORD_INFOMATION = "pg_show_keyword_information";
  static final String PG_SHOW_RELEASE = "pg_show_keyword_release";
  static final String PG_SHOW_PURPOSE = "pg_show_keyword_purpose";
  static final String PG_SHOW_CREATED_IN = "pg_show_keyword_created_in";
  static final String PG_SHOW_OWNER = "pg_show_keyword_owner";
  static final String PG_SHOW_AR = "pg_show_keyword_ar";
  static final String PG_SHOW_RTIME = "pg_show_keyword_rtime";
  static final String PG_SHOW_PROJECTS = "pg_show_keyword_projects";
  static final String PG_SHOW_BASELINE = "pg_show_keyword_baseline";
  static final String PG_SHOW_FOLDERS = "pg_show_keyword_folders";
  static final String PG_SHOW_SAVED_TASKS = "pg_show_keyword_st";
  static final String PG_SHOW_ADDED_TASKS = "pg_show_keyword_ad";
  static final String PG_SHOW_REMOVED_TASKS = "pg_show_keyword_rt";
  static final String PG_SHOW_TASKS_ON_TOP_OF_BASELINE = "pg_show_keyword_tob";
  static final String PG_SHOW_ALL_TASKS = "pg_show_keyword_alltasks";
  static final String PG_SHOW_OBJECTS = "pg_show_keyword_objects";
  static final String PG_SHOW_AUTOMATIC_TASKS = "pg_show_keyword_automatictasks";

  /**
   * Private so the class is only a namespace for constants.
   */
  private PgConstants()
  {
  }
}
