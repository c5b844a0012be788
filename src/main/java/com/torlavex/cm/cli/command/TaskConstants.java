/*
 * Collects the string ids that the task command executors pass to ParsedCommand methods such as
 * isOptionSpecified, getOptionValues and getOptionValidatedValueAsString to find what the user
 * gave on the command line. Because the class is final and has a private constructor, it cannot be
 * instantiated or subclassed and serves only as a holder of static constants. Names ending in
 * OPTION_ID are used as option lookups in the executors, and names ending in KEYWORD_ID are a
 * separate set of ids.
 */
package com.torlavex.cm.cli.command;

import com.torlavex.cm.annotations.Version;

@Version( "%full_filespec: TaskConstants.java,BJ#22:java:J#1 %" )
final class TaskConstants
{
    /**
     * Private, so no instance is ever made; every member is static.
     */
    private TaskConstants()
    {}

    static final String ALL_OPTION_ID                 = "task_all";
    static final String ASSIGN_OPTION_ID              = "task_assign";
    static final String ASSOCIATE_OPTION_ID           = "task_associate";
    static final String CHANGE_REQUESTS_KEYWORD_ID    = "task_keyword_change_requests";

    static final String CHANGE_REQUEST_OPTION_ID      = "task_change_request";
    /**
     * TaskCompleteCommandExecutor.getCommentReplaceOptionId returns this id to the task-complete
     * base class.
     */
    static final String COMMENT_REPLACE_OPTION_ID     = "task_comment_replace";
    static final String COMPLETE_OPTION_ID            = "task_complete";
    static final String IN_RELEASE_OPTION_ID          = "task_in_release";
    static final String NOT_IN_RELEASE_OPTION_ID      = "task_not_in_release";

    static final String DATE_ESTIMATE_KEYWORD_ID      = "task_keyword_date_estimate";
    static final String DATE_ESTIMATE_OPTION_ID       = "task_date_estimate";
    static final String DEFAULT_OPTION_ID             = "task_default";
    /**
     * The fix command passes whether this option is present to setExcludeFixedTask.
     */
    static final String EXCLUDE_OPTION_ID             = "task_exclude";
    static final String FIX_OPTION_ID                 = "task_fix";

    /**
     * The three disassociate executors read this option's values as tasks and act on the first
     * task only.
     */
    static final String DISASSOCIATE_OPTION_ID        = "task_disassociate";
    static final String FIXED_BY_KEYWORD_ID           = "task_fixed_by";
    static final String FIXES_OPTION_ID               = "task_fixes";
    /**
     * Holds the same string as FIXES_OPTION_ID, so both names resolve to one id. Like FIXED_BY,
     * INFORMATION, OBJECTS and RELATED, it lacks the "task_keyword_" prefix that most keyword ids
     * carry.
     */
    static final String FIXES_KEYWORD_ID              = "task_fixes";
    static final String INFORMATION_KEYWORD_ID        = "task_information";

    static final String MODIFY_OPTION_ID              = "task_modify";
    /**
     * When this option is present, the copy command is told not to associate objects with the new
     * task; otherwise association is on.
     */
    static final String NO_OBJECTS_OPTION_ID          = "task_no_objects";
    static final String OBJECT_OPTION_ID              = "task_object";
    static final String OBJECTS_KEYWORD_ID            = "task_objects";
    static final String PLATFORM_KEYWORD_ID           = "task_keyword_platform";

    static final String PRIORITY_KEYWORD_ID           = "task_keyword_priority";
    static final String PRIORITY_OPTION_ID            = "task_priority";
    /**
     * Its presence makes create, copy and fix set the new task's initial state to "registered".
     */
    static final String REGISTER_OPTION_ID            = "task_register";
    /**
     * With this option, create, copy and fix print only the new task's display name instead of the
     * full message. The log still receives the full message.
     */
    static final String QUIET_OPTION_ID               = "task_quiet";
    static final String RELATED_KEYWORD_ID            = "task_related";

    static final String RELEASE_KEYWORD_ID            = "task_keyword_release";
    static final String RELEASE_OPTION_ID             = "task_release";

    static final String RESOLVER_KEYWORD_ID           = "task_keyword_resolver";
    /**
     * Read as a validated string. When it is absent, copy keeps the copy command's own resolver,
     * fix uses the original task's resolver, and create may fill in the current user.
     */
    static final String RESOLVER_OPTION_ID            = "task_resolver";

    static final String STATUS_LOG_KEYWORD_ID         = "task_keyword_status_log";
    static final String SUBSYSTEM_KEYWORD_ID          = "task_keyword_subsystem";
    static final String SYNOPSIS_KEYWORD_ID           = "task_keyword_synopsis";
    static final String SYNOPSIS_OPTION_ID            = "task_synopsis";

    static final String TIME_ACTUAL_OPTION_ID         = "task_time_actual";
    static final String TIME_ESTIMATE_KEYWORD_ID      = "task_keyword_time_estimate";
    static final String TIME_ESTIMATE_OPTION_ID       = "task_time_estimate";
    static final String TO_OPTION_ID                  = "task_to";

    static final String STATE_OPTION_ID               = "task_state";
    static final String TASK_ASSIGNED_KEYWORD_ID      = "task_keyword_assigned";
    static final String TASK_COMPLETED_KEYWORD_ID     = "task_keyword_completed";
    static final String TASK_EXCLUDED_KEYWORD_ID      = "task_keyword_excluded";
    static final String VERBOSE_OPTION_ID             = "task_verbose";

}
