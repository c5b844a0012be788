/*
 * Supplies English text for status-bar, dialog, progress and error messages as a
 * java.util.ListResourceBundle, keyed by the public String constants declared here. Each key maps
 * to a pattern in java.text.MessageFormat syntax: numbered {n} placeholders take arguments, a
 * doubled apostrophe prints as one, and choice subformats pick singular or plural wording from a
 * count. The constants and the rows of CONTENTS must stay in step, because a key with no row makes
 * ResourceBundle.getString throw MissingResourceException unless a parent bundle supplies it.
 * Error texts come in groups sharing a stem with _SYN, _DESC and _REC suffixes, and most _DESC
 * texts begin with "Error:" or "Warning:".
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * The class is final and keeps no instance state, so every instance hands back the same static
 * CONTENTS array. ListResourceBundle copies those rows into its own lookup map on first use, so
 * writing into the array after a bundle has loaded would not change that bundle's answers.
 */
@Version("%full_filespec: CcmNotificationResourceBundle.java,135:java:J#1 %")
public final class CcmNotificationResourceBundle extends ListResourceBundle {
    /**
     * Status bar message displayed at startup.
     *
     * Format Arguments:
     *    {0} = the user name
     *    {1} = the database
     *    {2} = the server host name
     */
    public static final String CONTEXT_STATUS_MESSAGE = "CONTEXT_STATUS_MESSAGE";

    /**
     * Status bar message displayed at startup.
     *
     * Format Arguments:
     *    {0} = the release
     *    {1} = the build number
     *    {2} = the time
     *    {3} = the date
     */
    public static final String CONTEXT_TIME_MESSAGE = "CONTEXT_TIME_MESSAGE";
    /**
     * Its key string differs from the constant's name, as many keys in this class do, so lookups
     * must go through the constant rather than a retyped name. The pattern takes three arguments:
     * {0} is what cannot be started, {1} is the requested user and {2} is the user used instead.
     * An embedded \n splits it over two lines.
     */
    public static final String USERID_DISREGARGED_MESSAGE = "UserIdDisregardedMessage";

    /**
     * The enabled tip takes one argument that is placed before the word "Session". The disabled
     * tip has no placeholders, so formatting it returns the text unchanged.
     */
    public static final String START_ENABLED_TOOL_TIP = "StartEnabledToolTip";
    public static final String START_DISABLED_TOOL_TIP = "StartDisabledToolTip";

    /**
     * Both purpose tool tips are fixed phrases with no arguments.
     */
    public static final String PURPOSE_ADD_TOOL_TIP = "PurposeAddToolTip";
    public static final String PURPOSE_REMOVE_TOOL_TIP = "PurposeRemoveToolTip";
    /**
     * The text names a fixed log file and has no placeholder, so a different log location means
     * editing the string itself.
     */
    public static final String UNHANDLED_RUNTIME_EXCEPTION = "UnhandledRuntimeException";

    /**
     * A fixed progress phrase with no arguments and no trailing ellipsis.
     */
    public static final String HISTORY_START = "HISTORY_START";

    /**
     * Baseline and task creation map to fixed "..." progress strings. In CONTENTS each row sits
     * under its own dialog comment, but row order has no effect because lookup is by key.
     */
    public static final String CREATING_BASELINE = "CreatingBaseline";
    public static final String CREATING_TASK = "CreatingTask";

    /**
     * These five file, directory, subproject and project keys all map to fixed progress strings
     * that end in three dots and take no arguments.
     */
    public static final String CREATING_FILE = "CreatingFile";
    public static final String CREATING_DIRECTORY = "CreatingDirectory";
    public static final String CREATING_SUBPROJECT = "CreatingSubproject";
    public static final String CREATING_PROJECT = "CreatingProject";
    public static final String COPYING_PROJECT = "CopyingProject";

    /**
     * COPYING_FOLDER_TEMPLATE is declared much further down, yet its row sits beside
     * CREATING_FOLDER_TEMPLATE in CONTENTS. Declaration order and row order are independent of
     * each other.
     */
    public static final String CREATING_FOLDER = "CreatingFolder";
    public static final String COPYING_FOLDER = "CopyingFolder";
    public static final String CREATING_FOLDER_TEMPLATE = "CreatingFolderTemplate";

    /**
     * The warning text points the user to the Message View and takes no arguments.
     */
    public static final String GETTING_PREVIEW_VERSIONS = "GettingPreviewVersions";
    public static final String PREVIEW_VERSIONS_WARNINGS = "PreviewVersionsWarnings";

    /**
     * Singular and plural are separate keys here rather than one choice subformat. The singular
     * forms take a baseline name as {0}, and the plural forms take a number, so the caller picks
     * the key. With {0}=3, BASELINES_RELEASED gives "3 baselines have been released.".
     */
    public static final String BASELINE_PUBLISHED = "BaselinePublished";
    public static final String BASELINES_PUBLISHED = "BaselinesPublished";
    public static final String BASELINE_RELEASED = "BaselineReleased";
    public static final String BASELINES_RELEASED = "BaselinesReleased";

    /**
     * VERSION_USED puts its single argument in front of "was used.", and COMPLETE is fixed text.
     */
    public static final String USE_RECOMMENDED_VERSION_VERSION_USED = "UseRecommendedVersionVersionUsed";
    public static final String USE_RECOMMENDED_VERSION_COMPLETE = "UseRecommendedVersionComplete";

    /**
     * ATTRIBUTE_DOES_NOT_EXIST needs two arguments, the missing item as {0} and its owner as {1}.
     * COMPLETING_TASK inserts one argument, for example "Completing task 42..." when given the
     * String "42".
     */
    public static final String GETTING_ASSOCIATED_TASKS = "GettingAssociatedTasks";
    public static final String ATTRIBUTE_DOES_NOT_EXIST = "AttributeDoesNotExist";
    public static final String COMPLETING_TASK = "CompletingTask";

    /**
     * Both are fixed progress strings ending in three dots.
     */
    public static final String DETECTING_WA_CONFLICTS = "DetectingWAConflicts";
    public static final String FINDING_PARALLELS_ON_TASK = "FindingParallelsOnTask";

    /**
     * The stop and update texts have no placeholders. The canceled and completed forms point the
     * user to the Message View for details.
     */
    public static final String ATTEMPTING_TO_STOP_OPERATION = "AttemptingToStopOperation";
    public static final String UNABLE_TO_STOP_OPERATION = "UnableToStopOperation";
    public static final String UPDATE_IN_PROGRESS = "UpdateInProgress";
    public static final String UPDATE_CANCELED = "UpdateCanceled";
    public static final String UPDATE_COMPLETED = "UpdateCompleted";

    /**
     * These mirror the three update keys above with "Undo" in front, and also take no arguments.
     */
    public static final String UNDO_UPDATE_IN_PROGRESS = "UndoUpdateInProgress";
    public static final String UNDO_UPDATE_CANCELED = "UndoUpdateCanceled";
    public static final String UNDO_UPDATE_COMPLETED = "UndoUpdateCompleted";

    /**
     * The choice subformat has only two limits, 1 and 2. A count of 1 gives "task", any count of 2
     * or more gives "tasks", and a count below 1 falls into the first range, so 0 also yields
     * "task". The count itself is never printed.
     */
    public static final String ADDING_DEPENDANT_TASKS = "AddingDependantTasks";
    public static final String ADDING_TASKS = "AddingTasks";
    public static final String ADDING_TASKS_CANCELED = "AddingTasksCanceled";
    /**
     * REMOVING_TASKS takes two arguments: {0} drives the task/tasks choice and {1} is the grouping
     * inserted after "project grouping". With (2, "PG1") it gives "Removing tasks from project
     * grouping PG1...". REMOVING_BAD_TASKS uses only {0}.
     */
    public static final String REMOVING_TASKS = "RemovingTasks";
    public static final String REMOVING_BAD_TASKS = "RemovingBadTasks";
    /**
     * Takes the request identifier as {0}, with no surrounding quotes.
     */
    public static final String CR_DOES_NOT_EXIST = "CRDoesNotExist";

    /**
     * Both keys map to the same sentence. Keeping separate keys lets the two texts differ later
     * without touching callers.
     */
    public static final String SPECIFY_REQUIRED_FIELDS_BEFORE_COMPLETING_TASK = "SpecifyRequiredFieldsBeforeCompletingTask";
    public static final String SPECIFY_REQUIRED_FIELDS_BEFORE_CHECKING_IN_OBJECT = "SpecifyRequiredFieldsBeforeCheckingInObject";

    /**
     * Fixed text with no arguments.
     */
    public static final String OBJECT_HAS_UNSAVED_CHANGES = "ObjectHasUnsavedChanges";

    /**
     * The status line, the prompt title and the prompt message form a set for one confirmation
     * flow. None of them takes arguments.
     */
    public static final String AUTOMATED_DIR_MERGE_STATUS = "AutomatedDirMessageStatus";
    public static final String AUTOMATED_DIR_MERGE_PROMPT_TITLE = "AutomatedDirMergePromptTitle";
    public static final String AUTOMATED_DIR_MERGE_PROMPT_MESSAGE = "AutomatedDirMergePromptMessage";

    /**
     * Fixed progress texts for starting the two external tools.
     */
    public static final String STARTING_INTERACTIVE_MERGE_STATUS = "StartingInteractiveMergeStatus";
    public static final String STARTING_COMPARE_STATUS = "StartingCompareStatus";

    /**
     * All four are fixed texts with no placeholders.
     */
    public static final String APPLYING_CHANGES = "ApplyingChanges";
    public static final String CHANGES_APPLIED = "ChangesApplied";
    public static final String NOT_MODIFIABLE = "NotModifiable";
    public static final String SAVED_CHANGES = "SavedChanges";

    /**
     * {0} is the purpose inserted into the question without quotes.
     */
    public static final String PURPOSE_DIALOG_DELETE_PURPOSE_PROMPT_MESSAGE = "PurposeDialogDeletePromptMessage";

    // Query messages.
    public static final String QUERY_START = "QUERY_START";
    /**
     * QUERY_START and QUERY_STOPPED are fixed texts. The QUERY_RESULTS_* patterns below expect a
     * Number as {0}.
     */
    public static final String QUERY_STOPPED = "QUERY_STOPPED";
    /**
     * The choice subformat maps 0 to "No tasks" and 1 to "One task", and 2 or more to "{0} tasks",
     * which MessageFormat then formats again with the same arguments. In an English locale 1234
     * becomes "1,234 tasks found", and a negative count falls into the first range, giving "No
     * tasks found".
     */
    public static final String QUERY_RESULTS_TASKS = "QUERY_RESULTS_TASKS";
    public static final String QUERY_RESULTS_OBJECTS = "QUERY_RESULTS_OBJECTS";
    public static final String QUERY_RESULTS_PROJECTS = "QUERY_RESULTS_PROJECTS";
    public static final String QUERY_RESULTS_PROJECT_GROUPINGS = "QUERY_RESULTS_PROJECT_GROUPINGS";
    public static final String QUERY_RESULTS_CHANGE_REQUESTS = "QUERY_RESULTS_CHANGE_REQUESTS";
    public static final String QUERY_RESULTS_BASELINES = "QUERY_RESULTS_BASELINES";
    public static final String QUERY_RESULTS_RELEASES = "QUERY_RESULTS_RELEASES";
    /**
     * Fixed text with no count, unlike the other QUERY_RESULTS_* keys.
     */
    public static final String QUERY_RESULTS_CLEARED = "QUERY_RESULTS_CLEARED";
    /**
     * Each finduse key maps to a fixed sentence naming the kind of item that was not found.
     * Further FINDUSE keys for folders, releases, folder templates and processes are declared
     * later.
     */
    public static final String QUERY_FINDUSE_NO_TASK = "QUERY_FINDUSE_NO_TASK";
    public static final String QUERY_FINDUSE_NO_OBJECT = "QUERY_FINDUSE_NO_OBJECT";
    public static final String QUERY_FINDUSE_NO_PROJECT = "QUERY_FINDUSE_NO_PROJECT";
    public static final String QUERY_FINDUSE_NO_CHANGE_REQUEST = "QUERY_FINDUSE_NO_CHANGE_REQUEST";
    public static final String QUERY_FINDUSE_NO_BASELINE = "QUERY_FINDUSE_NO_BASELINE";
    /**
     * {0} is placed verbatim before "from previous query". A String argument is inserted as is,
     * while a Number would be locale-formatted.
     */
    public static final String QUERY_PREVIOUS_RESULTS = "QUERY_PREVIOUS_RESULTS";
    /**
     * The doubled apostrophes print as single quotes around the argument, so the name "Open" gives
     * "The query 'Open' is invalid and cannot be displayed".
     */
    public static final String QUERY_CANNOT_BE_DISPLAYED = "QUERY_CANNOT_BE_DISPLAYED";
    /**
     * QUERY_MISSING_VALUE takes the field as {0}. The three save-related keys that follow are
     * fixed texts.
     */
    public static final String QUERY_MISSING_VALUE = "QUERY_MISSING_VALUE";
    public static final String QUERY_BEING_SAVED = "QUERY_BEING_SAVED";
    public static final String QUERY_CANNOT_BE_SAVED = "QUERY_CANNOT_BE_SAVED";
    public static final String QUERY_ALREADY_EXISTS = "QUERY_ALREADY_EXISTS";

    /**
     * The key strings carry a DEPLOYMENT_ prefix that the constant names lack. OBSOLETE_CLIENT and
     * UPDATE_CONFIRM_QUESTION each use {0} twice, and both places are filled from the same single
     * argument. Their text is joined from several literals with embedded newlines.
     */
    public static final String OBSOLETE_CLIENT = "DEPLOYMENT_OBSOLETE_CLIENT";
    public static final String UPDATE_CONFIRM_QUESTION = "DEPLOYMENT_UPGRADE_CONFIRMATION";
    /**
     * The three installer error texts form a _SYN/_DESC/_REC group with no placeholders.
     */
    public static final String UPDATE_ERROR_SYN = "DEPLOYMENT_UPDATE_ERROR_SYN";
    public static final String UPDATE_ERROR_DESC = "DEPLOYMENT_UPDATE_ERROR_DESC";
    public static final String UPDATE_ERROR_REC = "DEPLOYMENT_UPDATE_ERROR_RECOMMEND";

    /**
     * {0} is the unmatched character and {1} the template definition, which prints inside square
     * brackets. Square brackets are literal in MessageFormat; only braces and apostrophes are
     * special.
     */
    public static final String UNMATCHED_STICKYSPACE_DELIMITER_ERROR = "UNMATCHED_STICKYSPACE_DELIMITER_ERROR";

    /**
     * ERROR_OCCURRED puts {0} before "error occurred." and ERROR_NOT_FOUND puts it after
     * "Error-Lookup failure for".
     */
    public static final String ERROR_NOT_FOUND = "ERROR_NOT_FOUND";
    public static final String ERROR_OCCURRED = "ERROR_OCCURRED";

    public static final String BAD_OPTION_MESSAGE = "BAD_OPTION_MESSAGE";
    /**
     * The title is fixed. The warning has two \n breaks, the second at the very end of the text,
     * and no placeholders.
     */
    public static final String RELEASE_MISMATCH_TITLE = "ReleaseMismatchTitle";
    public static final String RELEASE_MISMATCH_WARNING = "ReleaseMismatchWarning";

    /**
     * UNSAVED_CHANGES_WARNING has no argument. WITH_NAME appends {0} directly, while WITH_THE_ITEM
     * puts "the" in front of {0}.
     */
    public static final String UNSAVED_CHANGES_TITLE = "UnsavedChangesTitle";
    public static final String UNSAVED_CHANGES_WARNING = "UnsavedChangesWarning";
    public static final String UNSAVED_CHANGES_WARNING_WITH_NAME = "UnsavedChangesWarningWithname";
    public static final String UNSAVED_CHANGES_WARNING_WITH_THE_ITEM = "UnsavedChangesWarningWithTheItem";
    /**
     * These three texts are bare noun phrases with no placeholders. Substituted as {0} of
     * UNSAVED_CHANGES_WARNING_WITH_THE_ITEM, for example, they would read "...made to the project
     * macros?".
     */
    public static final String UNSAVED_PROJECT_MACROS = "UnsavedProjectMacros";
    public static final String UNSAVED_MAKEFILE_MACROS = "UnsavedMakefileMacros";
    public static final String UNSAVED_PROJECT_AND_MAKEFILE_MACROS = "UnsavedProjectAndMakefileMacros";

    /**
     * Both warnings use {0} as a count in two choice subformats, so one number sets both
     * "attribute/attributes" and "it has/they have". {1} is a preformatted list placed on its own
     * line, and the WITH_NAME form adds {2} at the end. With {0}=3 the text reads "the attributes
     * listed below but they have also been changed".
     */
    public static final String CONFLICTING_CHANGES_TITLE = "ConflictingChangesTitle";
    public static final String CONFLICTING_CHANGES_WARNING = "ConflictingChangesWarning";
    public static final String CONFLICTING_CHANGES_WARNING_WITH_NAME = "ConflictingChangesWarningWithname";

    /**
     * A fixed title and a fixed yes/no question with no arguments.
     */
    public static final String VERSION_TEMPLATE_CHANGE_TITLE = "VersionTemplateChangeTitle";
    public static final String VERSION_TEMPLATE_CHANGE_WARNING = "VersionTemplateChangeWarning";

    /**
     * PREVIEW_VERSIONS_CLOSE_WARNING is fixed text. OPTIONS_HAVE_CHANGED_WARNING inserts {0}
     * before "options changes" and puts the question on a second line.
     */
    public static final String PREVIEW_VERSIONS_CLOSE_WARNING = "PreviewVersionsCloseWarning";
    public static final String OPTIONS_HAVE_CHANGED_WARNING = "OptionsHaveChangedWarning";
    /**
     * {0} is appended after the colon exactly as given.
     */
    public static final String HELP_SERVER_URL_ERROR = "HelpServerURLError";

    public static final String CLI_STARTUP_USAGE_MESSAGE = "CLI_STARTUP_USAGE_MESSAGE";

    /**
     * This description has no matching _SYN or _REC key. {0} is followed by a period.
     */
    public static final String PREF_FILE_READ_DESC = "PREF_FILE_READ_DESC";

    /**
     * In this group {0} is the preference file. The _SYN and _REC forms use it as a plain word,
     * while _DESC wraps it in square brackets and names the CLASSPATH.
     */
    public static final String PREF_FILE_MISSING_SYN = "PREF_FILE_MISSING_SYN";
    public static final String PREF_FILE_MISSING_DESC = "PREF_FILE_MISSING_DESC";
    public static final String PREF_FILE_MISSING_REC = "PREF_FILE_MISSING_REC";

    /**
     * The key strings spell out PREFERENCE_ while the constants use PREF_. The _SYN text takes no
     * argument, _DESC takes a location, and _REC takes the file.
     */
    public static final String PREF_FILE_CREATE_SYN = "PREFERENCE_FILE_CREATE_SYN";
    public static final String PREF_FILE_CREATE_DESC = "PREFERENCE_FILE_CREATE_DESC";
    public static final String PREF_FILE_CREATE_REC = "PREFERENCE_FILE_CREATE_REC";

    /**
     * All three texts take the preference file as {0}. _REC shares its wording with
     * PREF_FILE_CREATE_REC.
     */
    public static final String PREF_FILE_WRITE_SYN = "PREF_FILE_WRITE_SYN";
    public static final String PREF_FILE_WRITE_DESC = "PREF_FILE_WRITE_DESC";
    public static final String PREF_FILE_WRITE_REC = "PREF_FILE_WRITE_REC";

    /**
     * _SYN and _DESC take the bad option as {0} inside square brackets. _REC is a literal usage
     * line whose square brackets and pipes are printed as they stand.
     */
    public static final String BAD_OPTION_SYN = "BAD_OPTION_SYN";
    public static final String BAD_OPTION_DESC = "BAD_OPTION_DESC";
    public static final String BAD_OPTION_REC = "BAD_OPTION_REC";

    /**
     * _DESC appends a detail text as {0} on a new line. _REC takes a product or server name as
     * {0}. _SYN has no placeholders.
     */
    public static final String BAD_COMM_SYN = "BAD_COMM_SYN";
    public static final String BAD_COMM_DESC = "BAD_COMM_DESC";
    public static final String BAD_COMM_REC = "BAD_COMM_REC";

    /**
     * _DESC takes two arguments, the argument name as {0} and the kind of value it needs as {1}.
     * _REC reuses only {0}, in square brackets.
     */
    public static final String NO_OPTION_VALUE_SYN = "NO_OPTION_VALUE_SYN";
    public static final String NO_OPTION_VALUE_DESC = "NO_OPTION_VALUE_DESC";
    public static final String NO_OPTION_VALUE_REC = "NO_OPTION_VALUE_REC";

    /**
     * The Windows and Unix groups share their _SYN and _DESC texts and differ only in the list of
     * arguments named by _REC.
     */
    public static final String WIN_NO_GUI_MISSING_OPT_SYN = "WIN_NO_GUI_MISSING_OPT_SYN";
    public static final String WIN_NO_GUI_MISSING_OPT_DESC = "WIN_NO_GUI_MISSING_OPT_DESC";
    public static final String WIN_NO_GUI_MISSING_OPT_REC = "WIN_NO_GUI_MISSING_OPT_REC";

    public static final String UNIX_NO_GUI_MISSING_OPT_SYN = "UNIX_NO_GUI_MISSING_OPT_SYN";
    public static final String UNIX_NO_GUI_MISSING_OPT_DESC = "UNIX_NO_GUI_MISSING_OPT_DESC";
    public static final String UNIX_NO_GUI_MISSING_OPT_REC = "UNIX_NO_GUI_MISSING_OPT_REC";

    /**
     * Across the four UNKNOWN_ACTION_* groups, _SYN takes the action as {0} in square brackets.
     * Each _DESC adds a detail text as {1} after a newline, so it needs both arguments.
     */
    public static final String UNKNOWN_ACTION_NO_CLASS_SYN = "UNKNOWN_ACTION_NO_CLASS_SYN";
    public static final String UNKNOWN_ACTION_NO_CLASS_DESC = "UNKNOWN_ACTION_NO_CLASS_DESC";
    public static final String UNKNOWN_ACTION_NO_CLASS_REC = "UNKNOWN_ACTION_NO_CLASS_REC";

    /**
     * Instantiation failure follows the same shape as the no-class group, with the action as {0}
     * and the detail text as {1}.
     */
    public static final String UNKNOWN_ACTION_INSTANTIATION_SYN = "UNKNOWN_ACTION_INSTANTIATION_SYN";
    public static final String UNKNOWN_ACTION_INSTANTIATION_DESC = "UNKNOWN_ACTION_INSTANTIATION_DESC";
    public static final String UNKNOWN_ACTION_INSTANTIATION_REC = "UNKNOWN_ACTION_INSTANTIATION_REC";

    /**
     * Access failure follows the same two-argument shape for its _DESC text.
     */
    public static final String UNKNOWN_ACTION_NO_ACCESS_SYN = "UNKNOWN_ACTION_NO_ACCESS_SYN";
    public static final String UNKNOWN_ACTION_NO_ACCESS_DESC = "UNKNOWN_ACTION_NO_ACCESS_DESC";
    public static final String UNKNOWN_ACTION_NO_ACCESS_REC = "UNKNOWN_ACTION_NO_ACCESS_REC";

    /**
     * The _DESC text names the target type CcmAction literally, so renaming that type means
     * editing this string.
     */
    public static final String UNKNOWN_ACTION_NO_CAST_SYN = "UNKNOWN_ACTION_NO_CAST_SYN";
    public static final String UNKNOWN_ACTION_NO_CAST_DESC = "UNKNOWN_ACTION_NO_CAST_DESC";
    public static final String UNKNOWN_ACTION_NO_CAST_REC = "UNKNOWN_ACTION_NO_CAST_REC";

    /**
     * All three texts are fixed, with no placeholders.
     */
    public static final String PARAMETER_CANNOT_BE_NULL_SYN = "PARAMETER_CANNOT_BE_NULL_SYN";
    public static final String PARAMETER_CANNOT_BE_NULL_DESC = "PARAMETER_CANNOT_BE_NULL_DESC";
    public static final String PARAMETER_CANNOT_BE_NULL_REC = "PARAMETER_CANNOT_BE_NULL_REC";

    /**
     * _SYN and _DESC both take the attribute name as {0} and the type as {1}, each in square
     * brackets.
     */
    public static final String ATTR_INVALID_TYPE_SYN = "ATTR_INVALID_TYPE_SYN";
    public static final String ATTR_INVALID_TYPE_DESC = "ATTR_INVALID_TYPE_DESC";
    public static final String ATTR_INVALID_TYPE_REC = "ATTR_INVALID_TYPE_REC";

    /**
     * Both texts print the command string, given as {0}, after the colon.
     */
    public static final String TOOL_COMMAND_STARTED = "TOOL_COMMAND_STARTED";
    public static final String TOOL_COMMAND_COMPLETED = "TOOL_COMMAND_COMPLETED";

    /**
     * _DESC appends a detail text as {0} on a new line. _SYN and _REC are fixed texts.
     */
    public static final String TOOL_FILE_ERROR_SYN = "TOOL_FILE_ERROR_SYN";
    public static final String TOOL_FILE_ERROR_DESC = "TOOL_FILE_ERROR_DESC";
    public static final String TOOL_FILE_ERROR_REC = "TOOL_FILE_ERROR_REC";

    /**
     * This follows the same shape as the external tool file error group, naming the Merge/Compare
     * tool instead.
     */
    public static final String MERGE_TOOL_FILE_ERROR_SYN = "MERGE_TOOL_FILE_ERROR_SYN";
    public static final String MERGE_TOOL_FILE_ERROR_DESC = "MERGE_TOOL_FILE_ERROR_DESC";
    public static final String MERGE_TOOL_FILE_ERROR_REC = "MERGE_TOOL_FILE_ERROR_REC";

    /**
     * All three texts are fixed. _REC reads "None.".
     */
    public static final String MERGE_FILE_CANCELED_SYN = "MERGE_FILE_CANCELED_SYN";
    public static final String MERGE_FILE_CANCELED_DESC = "MERGE_FILE_CANCELED_DESC";
    public static final String MERGE_FILE_CANCELED_REC = "MERGE_FILE_CANCELED_REC";

    /**
     * _DESC uses {0} for the entry and {1} for the file, but _REC uses only {1}. The same
     * two-argument array must therefore be passed to both; otherwise MessageFormat prints "{1}"
     * literally in the recommendation.
     */
    public static final String PREF_FILE_ENTRY_MISSING_SYN = "PREF_FILE_ENTRY_MISSING_SYN";
    public static final String PREF_FILE_ENTRY_MISSING_DESC = "PREF_FILE_ENTRY_MISSING_DESC";
    public static final String PREF_FILE_ENTRY_MISSING_REC = "PREF_FILE_ENTRY_MISSING_REC";

    /**
     * This follows the same shape as the missing-entry group. _REC refers to {1} only, so {0} must
     * still be supplied to keep the file name in position 1.
     */
    public static final String PREF_FILE_ENTRY_INVALID_SYN = "PREF_FILE_ENTRY_INVALID_SYN";
    public static final String PREF_FILE_ENTRY_INVALID_DESC = "PREF_FILE_ENTRY_INVALID_DESC";
    public static final String PREF_FILE_ENTRY_INVALID_REC = "PREF_FILE_ENTRY_INVALID_REC";

    /**
     * _DESC adds a detail text as {0} after a newline. The _SYN and _REC texts are fixed.
     */
    public static final String MAKE_FAILED_SYN = "MAKE_FAILED_SYN";
    public static final String MAKE_FAILED_DESC = "MAKE_FAILED_DESC";
    public static final String MAKE_FAILED_REC = "MAKE_FAILED_REC";

    /**
     * The root-node warning is fixed text. EDIT_FAILED_MSG takes the tool's exit value as {0},
     * which a Number argument would render with locale grouping.
     */
    public static final String NO_ROOT_NODE_WARNING = "NO_ROOT_NODE_WARNING";
    public static final String EDIT_FAILED_MSG = "EDIT_FAILED_MSG";

    /**
     * A fixed bracketed comment text with no placeholders.
     */
    public static final String COMMENT_TO_FORCE_MERGE = "COMMENT_TO_FORCE_MERGE";

    /**
     * Fixed text with no arguments.
     */
    public static final String COMPARE_NO_DIFFERENCES_MESSAGE = "COMPARE_NO_DIFFERENCES_MESSAGE";

    /**
     * The six severity labels each end in a colon, and TITLE_SUFFIX is the single word "Message".
     * All are plain text with no placeholders.
     */
    public static final String CCM_MESSAGE_FATAL = "CCM_MESSAGE_FATAL";
    public static final String CCM_MESSAGE_SERIOUS = "CCM_MESSAGE_SERIOUS";
    public static final String CCM_MESSAGE_WARNING = "CCM_MESSAGE_WARNING";
    public static final String CCM_MESSAGE_INFO = "CCM_MESSAGE_INFO";
    public static final String CCM_MESSAGE_MESSAGE = "CCM_MESSAGE_MESSAGE";
    public static final String CCM_MESSAGE_BAD = "CCM_MESSAGE_BAD";
    public static final String CCM_MESSAGE_TITLE_SUFFIX = "CCM_MESSAGE_TITLE_SUFFIX";
    /**
     * Fixed text with no arguments.
     */
    public static final String CCM_SERVER_SHUTDOWN_MESSAGE = "CCM_SERVER_SHUTDOWN_MESSAGE";

    /**
     * Fixed text with no placeholders.
     */
    public static final String INVALID_FILTER_VALUE = "InvalidFilterValue";

    /**
     * The deep variant differs only by its parenthesised note. MEMBERSHIP_CONFLICTS_SUMMARY uses a
     * 0/1/2 choice, so 0 gives "No conflicts found" and 7 gives "7 conflicts found".
     */
    public static final String DETECTING_MEMBERSHIP_CONFLICTS = "DetectingMembershipConflicts";
    public static final String DETECTING_MEMBERSHIP_CONFLICTS_DEEP = "DetectingMembershipConflictsDeep";
    public static final String DETECT_MEMBERSHIP_CONFLICTS_STOPPED = "DetectMembershipConflictsStopped";
    public static final String MEMBERSHIP_CONFLICTS_SUMMARY = "MembershipConflictsSummary";

    /**
     * This uses a 0/1/2 choice like the query result counts, so 0 gives "No tasks copied to the
     * clipboard".
     */
    public static final String COPY_ALL_PG_TASKS_SUMMARY = "CopyAllPGTasksSummary";

    /**
     * The prompt and summary choices start at 1: 1 gives "One task" and 4 gives "All 4 tasks". The
     * summary also takes {1} after "removed from". The title is fixed text.
     */
    public static final String TITLE_REMOVE_ALL_PG_TASKS = "TitleRemoveAllPGTasks";
    public static final String PROMPT_REMOVE_ALL_PG_TASKS = "PromptRemoveAllPGTasks";
    public static final String REMOVE_ALL_PG_TASKS_SUMMARY = "RemoveAllPGTasksSummary";

    /**
     * The choice starts at 1, so 1 gives "One object" and 12 gives "12 objects copied to the
     * clipboard".
     */
    public static final String COPIED_OBJECTS_TO_CLIPBOARD = "CopiedObjectsToClipboard";

    /**
     * Both patterns take {0} before a period. In SEE_LOG the doubled apostrophes print single
     * quotes around {1}, while STACK_TRACE_MESSAGE puts {1} on a new line with no quotes.
     */
    public static final String REMOTE_STARTUP_SEE_LOG = "REMOTE_STARTUP_SEE_LOG";
    public static final String REMOTE_STARTUP_STACK_TRACE_MESSAGE = "REMOTE_STARTUP_STACK_TRACE_MESSAGE";

    /**
     * Most release and component texts here are fixed. NULL_COMPONENT_NAME_RESERVED prints {0}
     * inside single quotes, and CREATED_RELEASE appends {0}.
     */
    public static final String SPECIFY_RELEASE = "SPECIFY_RELEASE";
    public static final String RELEASE_CANNOT_HAVE_MULTIPLE_DELIMITERS = "RELEASE_CANNOT_HAVE_MULTIPLE_DELIMITERS";
    public static final String NULL_COMPONENT_NAME_RESERVED = "NULL_COMPONENT_NAME_RESERVED";
    public static final String SPECIFY_COMPONENT_NAME = "SPECIFY_COMPONENT_NAME";
    public static final String SPECIFY_COMPONENT_RELEASE = "SPECIFY_COMPONENT_RELEASE";
    public static final String RELEASE_ALREADY_EXISTS = "RELEASE_ALREADY_EXISTS";
    public static final String CREATING_RELEASE = "CREATING RELEASE";
    public static final String CREATED_RELEASE = "CREATED_RELEASE";
    public static final String GETTING_PROJECT_VERSIONS = "GETTING_PROJECT_VERSIONS";

    public static final String CHECKING_OUT_OBJECTS = "CHECKING_OUT_OBJECTS";
    public static final String DELETING_OBJECTS = "DELETING_OBJECTS";

    /**
     * The doubled apostrophes print as single quotes around the query title. {0} is inserted after
     * "from".
     */
    public static final String UNABLE_TO_GET_CR_QUERY_ERROR = "UNABLE_TO_GET_CR_QUERY_ERROR";

    /**
     * These keys are fixed sentences for losing and regaining links and for reconnect status. None
     * of them takes arguments.
     */
    public static final String LOST_CONNECTION_TO_ROUTER = "LostConnectionToRouter";
    public static final String LOST_CONNECTION_TO_ROUTER_AND_OBJREG = "LostConnectionToRouterAndObjreg";
    public static final String LOST_CONNECTION_TO_OBJREG = "LostConnectionToObjreg";
    public static final String ROUTER_CONNECTION_RESTORED = "RouterConnectionRestored";
    public static final String OBJREG_CONNECTION_RESTORED = "ObjregConnectionRestored";
    public static final String ATTEMPTING_TO_RECONNECT_STATUS = "AttemptingToReconnectStatus";
    public static final String CONNECTION_RESTORED = "ConnectionRestored";
    public static final String UNABLE_TO_MONITOR_OBJREG = "UnableToMonitorObjreg";
    public static final String UNABLE_TO_MONITOR_ROUTER = "UnableToMonitorRouter";
    /**
     * STACK_TRACE_FOR_RELEASE, EXIT_QUESTION and EXIT_TITLE each insert one argument. EXIT_TITLE
     * gives "Exit X?" for {0}="X".
     */
    public static final String STACK_TRACE_FOR_RELEASE = "StackTraceForRelease";
    public static final String EXIT_QUESTION = "ExitQuestion";
    public static final String EXIT_TITLE = "ExitTitle";
    /**
     * STANDARD_OUT_PATH and STANDARD_ERR_PATH append a path as {0}. STARTUP_ERROR_MESSAGE puts {0}
     * first and then {1} on its own line after a newline.
     */
    public static final String STANDARD_OUT_PATH = "StandardOutPath";
    public static final String STANDARD_ERR_PATH = "StandardErrPath";
    public static final String STARTUP_ERROR_MESSAGE = "StartupErrorMessage";
    /**
     * Fixed text with no placeholders.
     */
    public static final String LOG_FILE_DID_NOT_EXIST = "LogFileDidNotExist";

    /**
     * These use the same 0/1/2 choice shape as the earlier query result keys. The process and
     * transfer set variants include a space before the closing brace, so 2 gives "2 processes
     * found" with two spaces.
     */
    public static final String QUERY_RESULTS_FOLDERS = "QUERY_RESULTS_FOLDERS";
    public static final String QUERY_RESULTS_FOLDER_TEMPLATES = "QUERY_RESULTS_FOLDER_TEMPLATES";
    public static final String QUERY_RESULTS_PROCESS_RULES = "QUERY_RESULTS_PROCESS_RULES";
    public static final String QUERY_RESULTS_PROCESSES = "QUERY_RESULTS_PROCESSES";
    public static final String QUERY_RESULTS_TRANSFER_SET = "QUERY_RESULTS_TRANSFER_SET";
    /**
     * Each maps to a fixed finduse sentence like those declared with QUERY_FINDUSE_NO_TASK.
     */
    public static final String QUERY_FINDUSE_NO_FOLDER = "QUERY_FINDUSE_NO_FOLDER";
    public static final String QUERY_FINDUSE_NO_RELEASE = "QUERY_FINDUSE_NO_RELEASE";
    public static final String QUERY_FINDUSE_NO_FOLDER_TEMPLATE = "QUERY_FINDUSE_NO_FOLDER_TEMPLATE";
    public static final String QUERY_FINDUSE_NO_PROCESS = "QUERY_FINDUSE_NO_PROCESS";

    /**
     * The key strings here differ from the constant names, so only the constants should be used
     * for lookups. All four map to fixed texts.
     */
    public static final String COPYING_FOLDER_TEMPLATE = "CopyingFolderTemplate";
    public static final String RELEASE_CREATED_MESSAGE = "CreatedReleaseMessage";
    public static final String RELEASE_COPIED_MESSAGE = "CopyingReleaseMessage";
    public static final String FEATURE_IMPLEMENTION = "FutureImplementionMessage";

    /**
     * All five map to fixed texts with no placeholders.
     */
    public static final String COPYING_RELEASE = "CopiyingRelease";
    public static final String MAXIMUM_NUMBER_OF_CHAR_REACHED = "ReleaseTextMaxCharMessage";
    public static final String RELEASE_CREATION_FAILED = "ReleaseCreationFailedMessage";
    public static final String CREATING_PROCESS = "CreatingProcess";
    public static final String COPYING_PROCESS = "CopyingProcess";

    /**
     * Both are fixed validation sentences with no arguments.
     */
    public static final String NOBASELINE_RELEASE_FOUND = "noBaseLineReleaseFound";
    public static final String NO_RELEASE_TEXT_FOUND = "noReleaseTextFound";
    // external errors message for Lost connection warning dialog
    public static final String LOST_CONNECTION_DIALOG_FORMAT_MESSAGE1 = "LOST_CONNECTION_DIALOG_FORMAT_MESSAGE1";
    /**
     * The numeric suffix counts the items after {0}: MESSAGE1 takes {1}, MESSAGE2 takes {1} and
     * {2}, and MESSAGE3 takes {1} to {3}. The doubled apostrophe prints a possessive, so ("host",
     * "router", "server") with MESSAGE2 gives "Lost connection to host's router and server.".
     */
    public static final String LOST_CONNECTION_DIALOG_FORMAT_MESSAGE3 = "LOST_CONNECTION_DIALOG_FORMAT_MESSAGE3";
    public static final String LOST_CONNECTION_DIALOG_FORMAT_MESSAGE2 = "LOST_CONNECTION_DIALOG_FORMAT_MESSAGE2";
    /**
     * Both are fixed sentences, matching the router and object registrar keys declared earlier.
     */
    public static final String LOST_CONNECTION_TO_SERVER = "LOST_CONNECTION_TO_SERVER";
    public static final String SERVER_CONNECTION_RESTORED = "SERVER_CONNECTION_RESTORED";

    /**
     * These map to the plain nouns "router", "server" and "object registrar", with no
     * placeholders.
     */
    public static final String ROUTER_NAME = "ROUTER_NAME";
    public static final String SERVER_NAME = "SERVER_NAME";
    public static final String OBJREG_NAME = "OBJREG_NAME";
    /**
     * Only the server variant takes an argument, appended after a colon. The established text is
     * fixed.
     */
    public static final String MONITORING_CONNECTION_TO_ROUTER = "MONITORING_CONNECTION_TO_ROUTER";
    public static final String MONITORING_CONNECTION_TO_OBJREG = "MONITORING_CONNECTION_TO_OBJREG";
    public static final String MONITORING_CONNECTION_TO_SERVER = "MONITORING_CONNECTION_TO_SERVER";
    public static final String CONNECTIION_ESTABLISHED_TO_SERVER = "CONNECTIION_ESTABLISHED_TO_SERVER";
    /**
     * Takes two arguments, {0} first and {1} after "with".
     */
    public static final String MERGING_OBJECTS = "MERGING_OBJECTS";

    /**
     * The status form uses a choice on {0}, starting at 1, plus the folder as {1}, so (3, "F")
     * gives "Added 3 tasks to folder F". The log form prints both arguments inside single quotes.
     */
    public static final String STATUS_MESSAGE_FOR_TASK_ADDED_FOLDER = "STATUS_MESSAGE_FOR_TASK_ADDED_FOLDER";
    public static final String LOG_MESSAGE_FOR_TASK_ADDED_FOLDER = "LOG_MESSAGE_FOR_TASK_ADDED_FOLDER";

    /**
     * The choice starts at 1, so 1 gives "Checkpoint one object..." and 2 or more gives the count.
     */
    public static final String CHECKPOINT_OBJECTS = "CHECKPOINT_OBJECTS";

    /**
     * Fixed progress text with no arguments.
     */
    public static final String CONVERTING_DIRECTORY_TO_SUBPROJECT = "ConvertingDirectoryToSubproject";

    /**
     * Fixed text with no placeholders.
     */
    public static final String LOGGING_DLG_STATUS_MSG = "LOGGING_DLG_STATUS_MSG";

    /**
     * {0} precedes "properties changes". The question after the newline asks about discarding, not
     * saving.
     */
    public static final String OPTIONS_HAVE_CR_PROPERTIES_CHANGED_WARNING = "OptionsHaveCr_PropertiesChangedWarning";

    /**
     * {0} is the privilege, printed in single quotes, and {1} is a count driving the choice. So
     * ("admin", 3) ends with "reject these 3 files?".
     */
    public static final String REJECTED_WARNING_ADMIN_MESSAGE = "REJECTED_WARNING_ADMIN_MESSAGE";

    /**
     * This has the same choice as the admin variant but on {0}, with no privilege argument.
     */
    public static final String REJECTED_WARNING_MESSAGE = "REJECTED_WARNING_MESSAGE";

    /**
     * The choice starts at 1, so 4 gives "Rejecting 4 files...".
     */
    public static final String REJECTING_FILES_MESSAGE = "REJECTING_FILES_MESSAGE";

    /**
     * Same sentence as the other two required-field keys.
     */
    public static final String SPECIFY_REQUIRED_FIELDS_BEFORE_CHECKPOINT_OBJECT = "SpecifyRequiredFieldsBeforeCheckingpointObject";

    /**
     * The pattern is built by joining literals with +, which the compiler folds into one constant.
     * It behaves like the other 0/1/2 query counts, so 0 gives "No database definitions found".
     */
    public static final String QUERY_RESULTS_DATABASE_DEFINITION = "QUERY_RESULTS_DATABASE_DEFINITION";

    /**
     * Each row is a two-element array of key then value, as ListResourceBundle requires. In the
     * JDK's implementation, a null key or value makes the first lookup throw NullPointerException,
     * and when two rows share a key the later row silently replaces the earlier one. Row order has
     * no other effect.
     */
    private static final Object[][] CONTENTS = new Object[][] {
            new Object[] { REMOTE_STARTUP_SEE_LOG,
                    "Critical error starting {0}. For details, see the log file ''{1}''." },
            new Object[] { REMOTE_STARTUP_STACK_TRACE_MESSAGE,
                    "Critical error starting {0}. Unable to write exception to log:\n{1}" },
            new Object[] { USERID_DISREGARGED_MESSAGE,
                    "Warning: Cannot start {0} as user {1}.\nUsing the current user ({2}) instead." },

            new Object[] { CONTEXT_STATUS_MESSAGE, "User {0} on database {1} using server {2}" },
            new Object[] { CONTEXT_TIME_MESSAGE, "Session started on release {0} build {1} at {2}, {3}" },
            new Object[] { START_ENABLED_TOOL_TIP, "Start a {0} Session." },
            new Object[] { START_DISABLED_TOOL_TIP, "You must fill in all fields before pressing Start." },
            new Object[] { UNHANDLED_RUNTIME_EXCEPTION,
                    "An unhandled runtime exception has occurred.  See synergy.log for more information." },

            new Object[] { HISTORY_START, "Gathering history relationships" },

            // Query messages.
            new Object[] { QUERY_START, "Performing query" },
            new Object[] { QUERY_STOPPED, "Query stopped" },
            new Object[] { QUERY_RESULTS_TASKS, "{0,choice,0#No tasks|1#One task|2#{0} tasks} found" },
            new Object[] { QUERY_RESULTS_OBJECTS, "{0,choice,0#No objects|1#One object|2#{0} objects} found" },
            new Object[] { QUERY_RESULTS_CHANGE_REQUESTS, "{0,choice,0#No change requests|1#One change request|2#{0} change requests} found" },
            new Object[] { QUERY_RESULTS_BASELINES, "{0,choice,0#No baselines|1#One baseline|2#{0} baselines} found" },
            new Object[] { QUERY_RESULTS_RELEASES, "{0,choice,0#No releases|1#One release|2#{0} releases} found" },
            new Object[] { QUERY_RESULTS_PROJECTS, "{0,choice,0#No projects|1#One project|2#{0} projects} found" },
            new Object[] { QUERY_RESULTS_PROJECT_GROUPINGS, "{0,choice,0#No project groupings|1#One project grouping|2#{0} project groupings} found" },
            new Object[] { QUERY_RESULTS_CLEARED, "The query results were cleared when the query pane was closed" },
            new Object[] { QUERY_RESULTS_FOLDERS, "{0,choice,0#No folders|1#One folder|2#{0} folders} found" },
            new Object[] { QUERY_RESULTS_FOLDER_TEMPLATES,
                    "{0,choice,0#No folder templates|1#One folder template|2#{0} folder templates} found" },
            new Object[] { QUERY_RESULTS_PROCESS_RULES, "{0,choice,0#No process rules|1#One process rule|2#{0} process rules} found" },
            new Object[] { QUERY_RESULTS_PROCESSES, "{0,choice,0#No processes |1#One process |2#{0} processes} found" },
            new Object[] { QUERY_RESULTS_TRANSFER_SET, "{0,choice,0#No transfer sets |1#One transfer set |2#{0} transfer sets} found" },
            new Object[] { QUERY_FINDUSE_NO_TASK, "The specified task for finduse cannot be found" },
            new Object[] { QUERY_FINDUSE_NO_OBJECT, "The specified object for finduse cannot be found" },
            new Object[] { QUERY_FINDUSE_NO_PROJECT, "The specified project for finduse cannot be found" },
            new Object[] { QUERY_FINDUSE_NO_CHANGE_REQUEST, "The specified change request for finduse cannot be found" },
            new Object[] { QUERY_FINDUSE_NO_BASELINE, "The specified baseline for finduse cannot be found" },
            new Object[] { QUERY_FINDUSE_NO_FOLDER, "The specified folder for finduse cannot be found" },
            new Object[] { QUERY_FINDUSE_NO_RELEASE, "The specified release for finduse cannot be found" },
            new Object[] { QUERY_FINDUSE_NO_FOLDER_TEMPLATE, "The specified folder template for finduse cannot be found" },
            new Object[] { QUERY_FINDUSE_NO_PROCESS, "The specified process for finduse cannot be found" },
            new Object[] { QUERY_PREVIOUS_RESULTS, "{0} from previous query" },
            new Object[] { QUERY_CANNOT_BE_DISPLAYED, "The query ''{0}'' is invalid and cannot be displayed" },
            new Object[] { QUERY_MISSING_VALUE, "A valid value is required for {0}" },
            new Object[] { QUERY_BEING_SAVED, "Saving query..." },
            new Object[] { QUERY_CANNOT_BE_SAVED, "Could not save query" },
            new Object[] { QUERY_ALREADY_EXISTS, "Query already exists. Use a different name." },

            // CreatingBaseline Create Baseline Dialog messages.
            new Object[] { CREATING_BASELINE, "Creating baseline..." },

            // CreatingTask Create Task Dialog messages.
            new Object[] { CREATING_TASK, "Creating task..." },

            new Object[] { CREATING_FILE, "Creating file..." },
            new Object[] { CREATING_DIRECTORY, "Creating directory..." },
            new Object[] { CREATING_SUBPROJECT, "Creating subproject..." },
            new Object[] { CREATING_PROJECT, "Creating project..." },
            new Object[] { COPYING_PROJECT, "Copying project..." },

            // CreateFolder dialog messages.
            new Object[] { CREATING_FOLDER, "Creating Folder..." },
            // Copy Folder dialog messages.
            new Object[] { COPYING_FOLDER, "Copying Folder..." },
            // Folder Template and Process messages
            new Object[] { CREATING_FOLDER_TEMPLATE, "Creating Folder Template..." },
            new Object[] { COPYING_FOLDER_TEMPLATE, "Copying Folder Template..." },
            new Object[] { CREATING_PROCESS, "Creating Process..." },

            new Object[] { GETTING_PREVIEW_VERSIONS, "Getting versions..." },
            new Object[] { PREVIEW_VERSIONS_WARNINGS, "Warnings detected.  See Message View for details." },

            // PublishBaseline and ReleaseBaseline dialog messages.
            new Object[] { BASELINE_PUBLISHED, "Baseline {0} has been published." },
            new Object[] { BASELINES_PUBLISHED, "{0} baselines have been published." },
            new Object[] { BASELINE_RELEASED, "Baseline {0} has been released." },
            new Object[] { BASELINES_RELEASED, "{0} baselines have been released." },

            new Object[] { USE_RECOMMENDED_VERSION_VERSION_USED, "{0} was used." },
            new Object[] { USE_RECOMMENDED_VERSION_COMPLETE, "Use Recommended Version completed successfully." },

            new Object[] { GETTING_ASSOCIATED_TASKS, "Getting associated tasks..." },
            new Object[] { ATTRIBUTE_DOES_NOT_EXIST, "{0} does not exist on {1}." },
            new Object[] { COMPLETING_TASK, "Completing task {0}..." },

            new Object[] { DETECTING_WA_CONFLICTS, "Detecting work area conflicts..." },
            new Object[] { FINDING_PARALLELS_ON_TASK, "Finding parallel objects on task..." },

            new Object[] { ATTEMPTING_TO_STOP_OPERATION, "Attempting to stop operation..." },
            new Object[] { UNABLE_TO_STOP_OPERATION, "Unable to stop operation." },
            new Object[] { UPDATE_IN_PROGRESS, "Update in progress." },
            new Object[] { UPDATE_CANCELED, "Update canceled.  See Message View for details." },
            new Object[] { UPDATE_COMPLETED, "Update completed.  See Message View for details." },

            new Object[] { UNDO_UPDATE_IN_PROGRESS, "Undo Update in progress." },
            new Object[] { UNDO_UPDATE_CANCELED, "Undo Update canceled.  See Message View for details." },
            new Object[] { UNDO_UPDATE_COMPLETED, "Undo Update completed.  See Message View for details." },

            new Object[] { ADDING_DEPENDANT_TASKS, "Adding {0,choice,1#task|2#tasks} and implicitly required tasks to project grouping..." },
            new Object[] { ADDING_TASKS, "Adding {0,choice,1#task|2#tasks} to project grouping..." },
            new Object[] { ADDING_TASKS_CANCELED, "Add task operation canceled." },
            new Object[] { REMOVING_TASKS, "Removing {0,choice,1#task|2#tasks} from project grouping {1}..." },
            new Object[] { REMOVING_BAD_TASKS, "Removing {0,choice,1#bad task|2#bad tasks} from project grouping..." },

            new Object[] { CR_DOES_NOT_EXIST, "Change Request {0} does not exist" },
            new Object[] { SPECIFY_REQUIRED_FIELDS_BEFORE_COMPLETING_TASK,
                    "Specify a value for each required field" },
            new Object[] { SPECIFY_REQUIRED_FIELDS_BEFORE_CHECKING_IN_OBJECT,
                    "Specify a value for each required field" },

            new Object[] { OBJECT_HAS_UNSAVED_CHANGES, "There are unsaved changes to this object" },

            new Object[] { AUTOMATED_DIR_MERGE_STATUS, "Performing automated directory merge..." },
            new Object[] { AUTOMATED_DIR_MERGE_PROMPT_TITLE, "Perform automated directory merge?" },
            new Object[] { AUTOMATED_DIR_MERGE_PROMPT_MESSAGE,
                    "The directories will be merged through an automated merge.  Continue?" },

            new Object[] { STARTING_INTERACTIVE_MERGE_STATUS, "Starting interactive merge tool..." },
            new Object[] { STARTING_COMPARE_STATUS, "Starting compare tool..." },

            new Object[] {OBSOLETE_CLIENT, "Changes have been made to your {0} server that\n" +
                                                            "require you to update your client installation.\n\n" +
                                                            "See your {0} administrator for information about\n" +
                                                            "updating to the current version." },
            new Object[] {UPDATE_CONFIRM_QUESTION, "Changes have been made to your {0} server that\n" +
                                                         "require you to update your client installation.\n\n" +
                                                         "Would you like to install it now?" },
            new Object[] {UPDATE_ERROR_SYN, "Unable to run installer" },
            new Object[] {UPDATE_ERROR_DESC, "There were problems starting the installer to update the client software." },
            new Object[] {UPDATE_ERROR_REC,  "Please check the logs for details regarding this problem." },

            new Object[] { ERROR_OCCURRED, "{0} error occurred." },
            new Object[] { ERROR_NOT_FOUND, "Error-Lookup failure for {0}." },

            new Object[] { NO_ROOT_NODE_WARNING,
                    "Warning: The displayed history tree does not contain a root node.  Some object versions may not be displayed." },

            new Object[] { RELEASE_MISMATCH_TITLE, "Release of current task and project do not match" },
            new Object[] { RELEASE_MISMATCH_WARNING,
                    "The current task's release does not match the project you are working in.\nIf you perform an update on the project, your changes may be removed.\n" },

            new Object[] { UNSAVED_CHANGES_TITLE, "Unsaved changes" },
            new Object[] { UNSAVED_CHANGES_WARNING, "Do you want to save the changes you made?" },
            new Object[] { UNSAVED_CHANGES_WARNING_WITH_NAME, "Do you want to save the changes you made to {0}?" },
            new Object[] { UNSAVED_CHANGES_WARNING_WITH_THE_ITEM, "Do you want to save the changes you made to the {0}?" },
            new Object[] { UNSAVED_PROJECT_MACROS, "project macros" },
            new Object[] { UNSAVED_MAKEFILE_MACROS, "makefile macros" },
            new Object[] { UNSAVED_PROJECT_AND_MAKEFILE_MACROS, "project and makefile macros" },

            new Object[] { CONFLICTING_CHANGES_TITLE, "Conflicting changes" },
            new Object[] { CONFLICTING_CHANGES_WARNING,
                    "You have made a change to the {0,choice,1#attribute|2#attributes} listed below\n" +
                            "but {0,choice,1#it has|2#they have} also been changed by another session.\n" +
                            "{1}\n" +
                            "Do you want to save the changes you made?" },
            new Object[] { CONFLICTING_CHANGES_WARNING_WITH_NAME,
                    "You have made a change to the {0,choice,1#attribute|2#attributes} listed below\n" +
                            "but {0,choice,1#it has|2#they have} also been changed by another session.\n" +
                            "{1}\n" +
                            "Do you want to save the changes you made to {2}?" },

            new Object[] { VERSION_TEMPLATE_CHANGE_TITLE, "Version Template Change" },
            new Object[] { VERSION_TEMPLATE_CHANGE_WARNING, "Do you want to save the new template as the default?" },

            new Object[] { PREVIEW_VERSIONS_CLOSE_WARNING,
                    "The changes you have made to the version template will not be used." },
            new Object[] { OPTIONS_HAVE_CHANGED_WARNING, "There are unsaved {0} options changes.\n"
                            + "Do you want to save these changes?" },

            new Object[] { UNABLE_TO_GET_CR_QUERY_ERROR, "Unable to get the ''CRs assigned to me'' query from {0}" },
            new Object[] { HELP_SERVER_URL_ERROR, "Error: The help server URL returned is invalid: {0}" },

            new Object[] { PREF_FILE_READ_DESC, "Error: A problem was encountered while reading the preference file: {0}." },

            new Object[] { PREF_FILE_MISSING_SYN, "The {0} preference file is missing." },
            new Object[] { PREF_FILE_MISSING_DESC, "Error: The application preference file [{0}] could not be found in the CLASSPATH." },
            new Object[] { PREF_FILE_MISSING_REC, "Add the {0} preference file to the CLASSPATH." },

            new Object[] { PREF_FILE_CREATE_SYN, "Preference file creation error." },
            new Object[] { PREF_FILE_CREATE_DESC, "Error: Unable to create the preference file at location: {0}" },
            new Object[] { PREF_FILE_CREATE_REC, "Check permissions of the preference file [{0}] and the directory in which it exists." },

            new Object[] { PREF_FILE_WRITE_SYN, "Error writing to the {0} preference file." },
            new Object[] { PREF_FILE_WRITE_DESC, "Error: Unable to write to preference file [{0}]." },
            new Object[] { PREF_FILE_WRITE_REC, "Check permissions of the preference file [{0}] and the directory in which it exists." },

            new Object[] { NO_OPTION_VALUE_SYN, "Invalid argument or argument value passed to application." },
            new Object[] { NO_OPTION_VALUE_DESC, "Error: The argument {0} requires a {1} value." },
            new Object[] { NO_OPTION_VALUE_REC, "Review and correct the argument [{0}] or its value." },

            new Object[] { WIN_NO_GUI_MISSING_OPT_SYN, "Missing argument required for no GUI mode." },
            new Object[] { WIN_NO_GUI_MISSING_OPT_DESC, "Error: The argument {0} is missing." },
            new Object[] { WIN_NO_GUI_MISSING_OPT_REC,
                    "Make sure userid, password, database and engine host arguments are provided." },

            new Object[] { UNIX_NO_GUI_MISSING_OPT_SYN, "Missing argument required for no GUI mode." },
            new Object[] { UNIX_NO_GUI_MISSING_OPT_DESC, "Error: The argument {0} is missing." },
            new Object[] { UNIX_NO_GUI_MISSING_OPT_REC,
                    "Make sure database and engine host arguments are provided." },

            new Object[] { BAD_OPTION_SYN, "Invalid startup option [{0}]." },
            new Object[] { BAD_OPTION_DESC, "Error: The option [{0}] is not valid." },
            new Object[] { BAD_OPTION_REC,
                    "Usage: cmsynergy [-user|-u user_name] [-password|-pw password] [[-host|-h engine_host] | [-server|-s server]] [-database|-d database]." },

            new Object[] { BAD_COMM_SYN, "Unable to perform the requested operation." },
            new Object[] { BAD_COMM_DESC,
                    "Error: A networking error occurred during an attempt to perform a requested operation.\n{0}" },
            new Object[] { BAD_COMM_REC,
                    "Communication with the server has been disrupted. Verify that the {0} server is operating normally." },

            new Object[] { UNKNOWN_ACTION_NO_CLASS_SYN, "Action [{0}] is not a valid action." },
            new Object[] { UNKNOWN_ACTION_NO_CLASS_DESC,
                    "Error: The action [{0}] is not a valid action class.\n{1}" },
            new Object[] { UNKNOWN_ACTION_NO_CLASS_REC,
                    "Verify that the {0} preference file refers to valid action classes." },

            new Object[] { UNKNOWN_ACTION_INSTANTIATION_SYN, "Action [{0}] instantiation failed." },
            new Object[] { UNKNOWN_ACTION_INSTANTIATION_DESC,
                    "Error: Unable to instantiate the action [{0}].\n{1}" },
            new Object[] { UNKNOWN_ACTION_INSTANTIATION_REC, "XXX Internal error?" },

            new Object[] { UNKNOWN_ACTION_NO_ACCESS_SYN,
                    "Action [{0}] class not accessible for instantiation." },
            new Object[] { UNKNOWN_ACTION_NO_ACCESS_DESC,
                    "Error: Unable to access Action [{0}] class for instantiation.\n{1}" },
            new Object[] { UNKNOWN_ACTION_NO_ACCESS_REC, "XXX Internal error?" },

            new Object[] { UNKNOWN_ACTION_NO_CAST_SYN, "Action [{0}] class cast failed." },
            new Object[] { UNKNOWN_ACTION_NO_CAST_DESC,
                    "Error: Unable to cast Action [{0}] class to CcmAction.\n{1}" },
            new Object[] { UNKNOWN_ACTION_NO_CAST_REC, "XXX Internal error?" },

            new Object[] { PARAMETER_CANNOT_BE_NULL_SYN, "The hash key and value may not be null." },
            new Object[] { PARAMETER_CANNOT_BE_NULL_DESC,
                    "Error: The hash key and value assigned to the hash entry may not be null." },
            new Object[] { PARAMETER_CANNOT_BE_NULL_REC, "XXX Internal error?" },

            new Object[] { ATTR_INVALID_TYPE_SYN, "Attribute [{0}] has an invalid type [{1}]." },
            new Object[] { ATTR_INVALID_TYPE_DESC,
                    "Error: The attribute [{0}] has been given an invalid type [{1}]." },
            new Object[] { ATTR_INVALID_TYPE_REC, "XXX Internal error?" },

            new Object[] { TOOL_COMMAND_STARTED, "Executing command: {0}" },
            new Object[] { TOOL_COMMAND_COMPLETED, "Command completed: {0}" },

            new Object[] { TOOL_FILE_ERROR_SYN, "External tool file error." },
            new Object[] { TOOL_FILE_ERROR_DESC,
                    "Error: A file error occurred while using an external tool.\n{0}" },
            new Object[] { TOOL_FILE_ERROR_REC,
                    "Try executing tool from a command prompt.  Try giving the complete path to the tool." },

            new Object[] { MERGE_TOOL_FILE_ERROR_SYN, "Merge/Compare tool file error." },
            new Object[] { MERGE_TOOL_FILE_ERROR_DESC,
                    "Error: A file error occurred while using the Merge/Compare tool.\n{0}" },
            new Object[] { MERGE_TOOL_FILE_ERROR_REC,
                    "Try selecting the files in a different order.  Try executing tool from a command prompt." },

            new Object[] { MERGE_FILE_CANCELED_SYN, "Merge was canceled or aborted." },
            new Object[] { MERGE_FILE_CANCELED_DESC,
                    "Warning: Either the merge operation was manually aborted or merge failed." },
            new Object[] { MERGE_FILE_CANCELED_REC, "None." },

            new Object[] { PREF_FILE_ENTRY_MISSING_SYN,
                    "Missing required entry in the preference file." },
            new Object[] { PREF_FILE_ENTRY_MISSING_DESC,
                    "Error: The preference entry [{0}] is missing from the {1} preference file." },
            new Object[] { PREF_FILE_ENTRY_MISSING_REC,
                    "Add the entry in the {1} preference file." },

            new Object[] { PREF_FILE_ENTRY_INVALID_SYN,
                    "Poorly constructed entry in the preference file." },
            new Object[] { PREF_FILE_ENTRY_INVALID_DESC,
                    "Error: Invalid preference entry [{0}] in the {1} preference file." },
            new Object[] { PREF_FILE_ENTRY_INVALID_REC,
                    "Correct the entry in the {1} preference file." },

            new Object[] { MAKE_FAILED_SYN,
                    "Make operation failed.  Refer to the Message View for more information." },
            new Object[] { MAKE_FAILED_DESC, "Error: Make terminated abnormally.\n{0}" },
            new Object[] { MAKE_FAILED_REC,
                    "Verify that the make utility references an existing Makefile with a visible work area." },

            new Object[] { EDIT_FAILED_MSG, "Edit tool exited with the value {0}." },

            new Object[] { COMMENT_TO_FORCE_MERGE, "[Automatic comment added to enable a merge]" },
            new Object[] { UNMATCHED_STICKYSPACE_DELIMITER_ERROR,
                            "Error: Unmatched {0} character in tool template definition [{1}]." },
            new Object[] { CCM_MESSAGE_FATAL,        "Fatal:" },
            new Object[] { CCM_MESSAGE_SERIOUS,      "Serious:" },
            new Object[] { CCM_MESSAGE_WARNING,      "Warning:" },
            new Object[] { CCM_MESSAGE_INFO,         "Information:" },
            new Object[] { CCM_MESSAGE_MESSAGE,      "Message:" },
            new Object[] { CCM_MESSAGE_BAD,          "Bad:" },
            new Object[] { CCM_MESSAGE_TITLE_SUFFIX, "Message" },
            new Object[] { CCM_SERVER_SHUTDOWN_MESSAGE, "The server is forcibly shutting down this interface"},

            new Object[] { COMPARE_NO_DIFFERENCES_MESSAGE, "No differences found." },

            new Object[] { INVALID_FILTER_VALUE, "The filter value is not a valid regular expression" },

            new Object[] { DETECTING_MEMBERSHIP_CONFLICTS, "Detecting membership conflicts..." },
            new Object[] { DETECTING_MEMBERSHIP_CONFLICTS_DEEP,
                    "Detecting membership conflicts (using deep conflict detection)..." },
            new Object[] { DETECT_MEMBERSHIP_CONFLICTS_STOPPED,
                    "Detection of membership conflicts stopped" },
            new Object[] { MEMBERSHIP_CONFLICTS_SUMMARY,
                    "{0,choice,0#No conflicts|1#One conflict|2#{0} conflicts} found" },
            new Object[] { COPY_ALL_PG_TASKS_SUMMARY,
                    "{0,choice,0#No tasks|1#One task|2#{0} tasks} copied to the clipboard" },

            new Object[] { TITLE_REMOVE_ALL_PG_TASKS, "Remove Tasks from Project Grouping" },
            new Object[] { PROMPT_REMOVE_ALL_PG_TASKS,
                    "{0,choice,1#One task|2#All {0} tasks} will be removed from the project grouping" },
            new Object[] { REMOVE_ALL_PG_TASKS_SUMMARY,
                    "{0,choice,1#One task has|2#All {0} tasks have} been removed from {1}" },

            new Object[] { CHECKING_OUT_OBJECTS,
                    "Checking out {0,choice,1#one object|2#{0} objects}\u2026" },
            new Object[] { DELETING_OBJECTS, "Deleting {0,choice,1#one object|2#{0} objects}\u2026" },
            new Object[] { COPIED_OBJECTS_TO_CLIPBOARD,
                    "{0,choice,1#One object|2#{0} objects} copied to the clipboard" },

            new Object[] { SPECIFY_RELEASE, "Specify Release" },
            new Object[] { RELEASE_CANNOT_HAVE_MULTIPLE_DELIMITERS, "Multiple release delimiters are not allowed" },
            new Object[] { NULL_COMPONENT_NAME_RESERVED, "Component name ''{0}'' is reserved" },
            new Object[] { SPECIFY_COMPONENT_NAME, "Specify component name" },
            new Object[] { SPECIFY_COMPONENT_RELEASE, "Specify component release" },
            new Object[] { RELEASE_ALREADY_EXISTS, "Release already exists" },
            new Object[] { CREATING_RELEASE, "Creating release..." },
            new Object[] { CREATED_RELEASE, "Created Release {0}" },
            new Object[] { GETTING_PROJECT_VERSIONS, "Getting project versions..." },

            new Object[] { ROUTER_NAME, "router" },
            new Object[] { OBJREG_NAME, "object registrar" },
            new Object[] { SERVER_NAME, "server" },

            new Object[] { LOST_CONNECTION_DIALOG_FORMAT_MESSAGE1, "Lost connection to {0}''s {1}." },
            new Object[] { LOST_CONNECTION_DIALOG_FORMAT_MESSAGE2, "Lost connection to {0}''s {1} and {2}." },
            new Object[] { LOST_CONNECTION_DIALOG_FORMAT_MESSAGE3, "Lost connection to {0}''s {1}, {2}, and {3}." },
            new Object[] { LOST_CONNECTION_TO_ROUTER, "Lost connection to router." },
            new Object[] { LOST_CONNECTION_TO_OBJREG, "Lost connection to object registrar." },
            new Object[] { LOST_CONNECTION_TO_SERVER, "Lost connection to server." },
            new Object[] { ROUTER_CONNECTION_RESTORED, "Connection to router restored." },
            new Object[] { OBJREG_CONNECTION_RESTORED, "Connection to object registrar restored." },
            new Object[] { SERVER_CONNECTION_RESTORED, "Connection to server restored." },

            new Object[] { MONITORING_CONNECTION_TO_ROUTER, "Monitoring connection to router." },
            new Object[] { MONITORING_CONNECTION_TO_OBJREG, "Monitoring connection to object registrar." },
            new Object[] { MONITORING_CONNECTION_TO_SERVER, "Monitoring connection to server: {0}" },
            new Object[] { CONNECTIION_ESTABLISHED_TO_SERVER, "Connection with server established." },

            new Object[] { ATTEMPTING_TO_RECONNECT_STATUS, "Attempting to reconnect..." },
            new Object[] { CONNECTION_RESTORED, "All connections restored." },
            new Object[] { UNABLE_TO_MONITOR_OBJREG,
                    "Unable to monitor the object registrar for lost connections." },
            new Object[] { UNABLE_TO_MONITOR_ROUTER,
                    "Unable to monitor the router for lost connections." },
            new Object[] { STACK_TRACE_FOR_RELEASE, "Stack trace for release: {0}" },
            new Object[] { EXIT_QUESTION, "Would you like to exit {0}?" },
            new Object[] { EXIT_TITLE, "Exit {0}?" },
            new Object[] { STANDARD_OUT_PATH, "standard out going to: {0}" },
            new Object[] { STARTUP_ERROR_MESSAGE,
                    "{0}\nFor more details check the log files stored at\n{1}" },
            new Object[] { STANDARD_ERR_PATH, "standard err going to: {0}" },
            new Object[] { LOG_FILE_DID_NOT_EXIST,
                    "Log file did not exist but createNewFile reported it existed" },

            new Object[] { PURPOSE_DIALOG_DELETE_PURPOSE_PROMPT_MESSAGE, "Do you really want to delete purpose {0}?" },
            new Object[] { APPLYING_CHANGES, "Applying changes..." },
            new Object[] { CHANGES_APPLIED, "Changes applied." },
            new Object[] { SAVED_CHANGES, "Saved changes." },
            new Object[] { NOT_MODIFIABLE, "Renaming not possible!" },
            new Object[] { PURPOSE_ADD_TOOL_TIP, "Creates a purpose" },
            new Object[] { PURPOSE_REMOVE_TOOL_TIP, "Removes a purpose" },
            new Object[] { RELEASE_CREATED_MESSAGE, "Release is created" },
            new Object[] { RELEASE_COPIED_MESSAGE, "Release is copied" },

            new Object[] { COPYING_RELEASE, "Copying release..." },
            new Object[] { FEATURE_IMPLEMENTION, "This feature is not yet implemented" },
            new Object[] { MAXIMUM_NUMBER_OF_CHAR_REACHED, "Maximum number of characters allowed for this field is reached" },
            new Object[] { RELEASE_CREATION_FAILED, "Release creation failed" },
            new Object[] { COPYING_PROCESS, "Copying Process..." },
            new Object[] { NOBASELINE_RELEASE_FOUND, "A baseline release is required to use an existing component." },
            new Object[] { NO_RELEASE_TEXT_FOUND, "A component release value is required." },
            new Object[] { MERGING_OBJECTS, "Merging {0} with {1}." },
            new Object[] { STATUS_MESSAGE_FOR_TASK_ADDED_FOLDER, "Added {0,choice,1#one task|2#{0} tasks} to folder {1}" },
            new Object[] { LOG_MESSAGE_FOR_TASK_ADDED_FOLDER, "Added task ''{0}'' to folder ''{1}''" },
            // Entries the client asks for, from the other version of this table
            new Object[] { CHECKPOINT_OBJECTS, "Checkpoint {0,choice,1#one object|2#{0} objects}..." },
            new Object[] { CONVERTING_DIRECTORY_TO_SUBPROJECT, "Converting directory to subproject..." },
            new Object[] { LOGGING_DLG_STATUS_MSG, "Logging level is set." },
            new Object[] { OPTIONS_HAVE_CR_PROPERTIES_CHANGED_WARNING, "There are unsaved {0} properties changes.\nDo you want to discard changes?" },
            new Object[] { REJECTED_WARNING_ADMIN_MESSAGE, "The ''{0}'' privilege is required for this operation. Are you sure you want to reject {1,choice,1#this file|2#these {1} files}?" },
            new Object[] { REJECTED_WARNING_MESSAGE, "Are you sure you want to reject {0,choice,1#this file|2#these {0} files}?" },
            new Object[] { REJECTING_FILES_MESSAGE, "Rejecting {0,choice,1#one file|2#{0} files}..." },
            new Object[] { SPECIFY_REQUIRED_FIELDS_BEFORE_CHECKPOINT_OBJECT, "Specify a value for each required field" },
            new Object[] { QUERY_RESULTS_DATABASE_DEFINITION, "{0,choice,0#No database definitions|" + "1#One database definition|" + "2#{0} database definitions}" + " found" } };

    /**
     * ListResourceBundle calls this lazily, on the first key lookup for an instance, and builds
     * its lookup map from the returned rows. It does not call it on every getString.
     */
    @Override
    protected Object[][] getContents() {
        // The check runs only when assertions are enabled for this class. It then has to return
        // true, or an AssertionError escapes from the first lookup. With assertions disabled the
        // call is never evaluated, and duplicate keys go undetected.
        assert ResourceUtils.assertThatKeysAreUnique(CONTENTS);
        // The shared static array itself is returned rather than a copy, so every instance sees
        // the same rows.
        return CONTENTS;
    }
}
