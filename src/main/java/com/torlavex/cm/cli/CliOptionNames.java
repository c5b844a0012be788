package com.torlavex.cm.cli;

import com.torlavex.cm.annotations.Version;

/**
 * This class is used to keep definitions of various CLI-related constants and keywords.
 * This class should never be subclassed! Use the "final" keyword to prevent subclassing.
 * This class should never be instantiated!
 */
@Version("%full_filespec: CliOptionNames.java,BJ#18:java:UJ#1 %")
public final class CliOptionNames
{
    /**
     * Internal option string "database" (the current database).
     */
    public static final String DATABASE = "database";
    /**
     * Internal option string "user" (the current user).
     */
    public static final String USER = "user";

    /**
     * Internal option string for the error filename.
     */
    public static final String ERROR = "error";

    /**
     * Internal option string for the user's role.
     */
    public static final String ROLE = "role";

    /**
     * Internal option string for the text editor.
     */
    public static final String TEXT_EDITOR = "text_editor";

    /**
     * Internal option string for the text viewer.
     */
    public static final String TEXT_VIEWER = "text_viewer";

    /**
     * Option containing the working area path template.
     */
    public static final String WA_PATH_TEMPLATE = "wa_path_template";

    /**
     * Option containing the project subdir template.
    */
    public static final String PROJECT_SUBDIR_TEMPLATE = "project_subdir_template";

    /**
     * Option containing the template to use to generated baseline version names.
     */
    public static final String BASELINE_VERSION_TEMPLATE = "baseline_template";

    /**
     * Option containing the date format to use to generate baseline version names.
     */
    public static final String BASELINE_TEMPLATE_DATE_FORMAT = "baseline_template_date_format";

    /**
     * Character to use to replace invalid characters in baseline version names.
     */
    public static final String BASELINE_TEMPLATE_REPLACEMENT_CHAR = "baseline_template_repl_char";

    /**
     * Option used to enable conflict detection at different levels in a project hierarchy.
     */
    public static final String DEEP_CONFLICT_DETECTION = "deep_conflict_detection";

    /**
     * CLI option for file compare command.
     */
    public static final String COMPARE_CMD = "cli_compare_cmd";

    /**
     * CLI option for project compare command.
     */
    public static final String COMPARE_PROJ_CMD = "cli_proj_compare_cmd";

    /**
     * CLI option for directory compare command.
     */
    public static final String COMPARE_DIR_CMD = "cli_dir_compare_cmd";

    /**
     * CLI option for symbolic link compare command.
     */
    public static final String COMPARE_SYMLINK_CMD = "cli_symlink_compare_cmd";

    /**
     * CLI option for merge command.
     */
    public static final String MERGE_CMD = "cli_merge_cmd";

    /**
     * CLI option for reconcile make mode.
     */
    public static final String MAKE_MODE = "make_mode";

    /**
     * CLI make mode "nmake".
     */
    public static final String MAKE_MODE_NMAKE = "nmake";

    /**
     * CLI make mode "omake".
     */
    public static final String MAKE_MODE_OMAKE = "omake";

    /**
     * CLI option for default user initials.
     */
    public static final String INITIALS = "initials";

    /**
     * CLI option for update replace subprojects.
     */
    public static final String UPDATE_REPLACE_SUBPROJECTS = "update_replace_subprojects";

    /**
     * CLI option for update parallel check.
     */
    public static final String UPDATE_PARALLEL_CHECK = "update_parallel_check";

    /**
     * CLI option for the default SOAD package path.
     */
    public static final String SOAD_DEFAULT_PACKAGE_PATH = "soad_default_package_path";

    /**
     * Constructor that should not be used since it will never be invoked.
     */
    private CliOptionNames()
    {
        // Never invoked.
    }
}
