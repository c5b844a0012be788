/*
 * Supplies the Chinese-language text for the CM client's notification, status, prompt and error
 * messages as a java.util.ListResourceBundle. Each public String constant is a lookup key, and the
 * private CONTENTS table pairs those keys with Chinese text, much of it MessageFormat patterns
 * with {n} placeholders and choice branches for counts. ResourceBundle.getBundle picks this class
 * for locales whose language is zh when it resolves the bundle's base name. On first lookup,
 * ListResourceBundle calls getContents and builds a key-to-value map from the rows. The keys are
 * plain strings matched exactly and case-sensitively, so callers should use the constants rather
 * than retyping the literals.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * The Chinese CM notification resource bundle.
 */
@Version("%full_filespec: CcmNotificationResourceBundle_zh.java,J#9:java:BJ#1 %")
public final class CcmNotificationResourceBundle_zh extends
        ListResourceBundle {

    /**
     * Holds three ASCII periods, the same trailing text used by the progress values below such as
     * CREATING_BASELINE and QUERY_BEING_SAVED.
     */
    public static final String ELLIPSIS = "...";
    /**
     * Every key constant is a public static final String initialised with a literal, so Java
     * inlines the value into any class that reads it; changing a key string means recompiling
     * those readers, or they keep looking up the old string.
     */
    public static final String CONTEXT_STATUS_MESSAGE = "CONTEXT_STATUS_MESSAGE";
    public static final String CONTEXT_TIME_MESSAGE = "CONTEXT_TIME_MESSAGE";
    /**
     * Lookups match the string value, not the Java identifier, so edits must keep
     * "UserIdDisregardedMessage" exactly. The pattern reads its arguments as {1}, {0}, {2}, and
     * MessageFormat fills each placeholder by index, not by position in the text.
     */
    public static final String USERID_DISREGARGED_MESSAGE = "UserIdDisregardedMessage";
    /**
     * The enabled tooltip takes one argument, {0}, placed before "会话"; the disabled tooltip paired
     * with it is plain text with no placeholders.
     */
    public static final String START_ENABLED_TOOL_TIP = "StartEnabledToolTip";
    public static final String START_DISABLED_TOOL_TIP = "StartDisabledToolTip";
    public static final String PURPOSE_ADD_TOOL_TIP = "PurposeAddToolTip";
    public static final String PURPOSE_REMOVE_TOOL_TIP = "PurposeRemoveToolTip";
    /**
     * The value has no placeholders, so it reads the same whether or not a caller passes it
     * through MessageFormat.
     */
    public static final String UNHANDLED_RUNTIME_EXCEPTION = "UnhandledRuntimeException";

    /**
     * Key strings mix upper-case and camel-case styles; either works because lookups compare the
     * exact string, but a change in case alone makes a different key.
     */
    public static final String HISTORY_START = "HISTORY_START";
    public static final String CREATING_BASELINE = "CreatingBaseline";
    public static final String CREATING_TASK = "CreatingTask";
    public static final String CREATING_FILE = "CreatingFile";
    public static final String CREATING_DIRECTORY = "CreatingDirectory";
    public static final String CREATING_SUBPROJECT = "CreatingSubproject";
    public static final String CONVERTING_DIRECTORY_TO_SUBPROJECT = "ConvertingDirectoryToSubproject";
    public static final String CREATING_PROJECT = "CreatingProject";
    public static final String COPYING_PROJECT = "CopyingProject";
    public static final String CREATING_FOLDER = "CreatingFolder";
    public static final String COPYING_FOLDER = "CopyingFolder";
    public static final String CREATING_FOLDER_TEMPLATE = "CreatingFolderTemplate";
    /**
     * Keys must be unique, but values may repeat: the value of PREVIEW_VERSIONS_WARNINGS is word
     * for word the same as the value of BASELINE_WARNINGS.
     */
    public static final String GETTING_PREVIEW_VERSIONS = "GettingPreviewVersions";
    public static final String PREVIEW_VERSIONS_WARNINGS = "PreviewVersionsWarnings";
    /**
     * The singular and plural baseline pairs differ only in text: the singular forms take a
     * baseline name as {0}, and the plural forms take a count in the same slot.
     */
    public static final String BASELINE_PUBLISHED = "BaselinePublished";
    public static final String BASELINES_PUBLISHED = "BaselinesPublished";
    public static final String BASELINE_RELEASED = "BaselineReleased";
    public static final String BASELINES_RELEASED = "BaselinesReleased";
    public static final String BASELINE_WARNINGS = "BaselineWarning";
    /**
     * Both recommended-version keys lead to short completion texts; only the "version used" one
     * takes an argument ({0}).
     */
    public static final String USE_RECOMMENDED_VERSION_VERSION_USED = "UseRecommendedVersionVersionUsed";
    public static final String USE_RECOMMENDED_VERSION_COMPLETE = "UseRecommendedVersionComplete";
    public static final String GETTING_ASSOCIATED_TASKS = "GettingAssociatedTasks";
    /**
     * Takes two arguments: {0} is what does not exist and {1} is where it was looked for, giving
     * "{0} 不存在于 {1}。".
     */
    public static final String ATTRIBUTE_DOES_NOT_EXIST = "AttributeDoesNotExist";
    public static final String COMPLETING_TASK = "CompletingTask";
    public static final String DETECTING_WA_CONFLICTS = "DetectingWAConflicts";
    public static final String FINDING_PARALLELS_ON_TASK = "FindingParallelsOnTask";
    public static final String ATTEMPTING_TO_STOP_OPERATION = "AttemptingToStopOperation";
    public static final String UNABLE_TO_STOP_OPERATION = "UnableToStopOperation";
    public static final String UPDATE_IN_PROGRESS = "UpdateInProgress";
    public static final String UPDATE_CANCELED = "UpdateCanceled";
    public static final String UPDATE_COMPLETED = "UpdateCompleted";
    public static final String UPDATE_COMPLETION_LICENSE_ERRORS = "UpdateCompletionLicenseErrors";
    public static final String UNDO_UPDATE_IN_PROGRESS = "UndoUpdateInProgress";
    public static final String UNDO_UPDATE_CANCELED = "UndoUpdateCanceled";
    public static final String UNDO_UPDATE_COMPLETED = "UndoUpdateCompleted";
    /**
     * The choice branch uses limits 1 and 2: a count of 1 gives "任务" and any count of 2 or more
     * gives "多个任务". ChoiceFormat uses the first branch for any value below the lowest limit.
     */
    public static final String ADDING_DEPENDANT_TASKS = "AddingDependantTasks";
    public static final String ADDING_TASKS = "AddingTasks";
    public static final String ADDING_TASKS_CANCELED = "AddingTasksCanceled";
    /**
     * REMOVING_TASKS takes the count as {0} for its choice and the grouping name as {1}, while
     * REMOVING_BAD_TASKS takes only the count.
     */
    public static final String REMOVING_TASKS = "RemovingTasks";
    public static final String REMOVING_BAD_TASKS = "RemovingBadTasks";
    public static final String CR_DOES_NOT_EXIST = "CRDoesNotExist";
    /**
     * The three required-field keys share one value, so changing the wording for one context means
     * changing that row only, not the others.
     */
    public static final String SPECIFY_REQUIRED_FIELDS_BEFORE_COMPLETING_TASK = "SpecifyRequiredFieldsBeforeCompletingTask";
    public static final String SPECIFY_REQUIRED_FIELDS_BEFORE_CHECKING_IN_OBJECT = "SpecifyRequiredFieldsBeforeCheckingInObject";
    public static final String SPECIFY_REQUIRED_FIELDS_BEFORE_CHECKPOINT_OBJECT = "SpecifyRequiredFieldsBeforeCheckingpointObject";
    public static final String OBJECT_HAS_UNSAVED_CHANGES = "ObjectHasUnsavedChanges";
    /**
     * The status key string is "AutomatedDirMessageStatus", not a transform of the identifier;
     * only the string value takes part in lookups.
     */
    public static final String AUTOMATED_DIR_MERGE_STATUS = "AutomatedDirMessageStatus";
    public static final String AUTOMATED_DIR_MERGE_PROMPT_TITLE = "AutomatedDirMergePromptTitle";
    public static final String AUTOMATED_DIR_MERGE_PROMPT_MESSAGE = "AutomatedDirMergePromptMessage";
    public static final String STARTING_INTERACTIVE_MERGE_STATUS = "StartingInteractiveMergeStatus";
    public static final String STARTING_COMPARE_STATUS = "StartingCompareStatus";
    public static final String APPLYING_CHANGES = "ApplyingChanges";
    public static final String CHANGES_APPLIED = "ChangesApplied";
    public static final String NOT_MODIFIABLE = "NotModifiable";
    public static final String SAVED_CHANGES = "SavedChanges";
    public static final String PURPOSE_DIALOG_DELETE_PURPOSE_PROMPT_MESSAGE = "PurposeDialogDeletePromptMessage";
    /**
     * The query keys below follow one scheme: QUERY_RESULTS_* values report a found count through
     * a three-way choice, and QUERY_FINDUSE_NO_* values are fixed texts for a finduse target that
     * was not found.
     */
    public static final String QUERY_START = "QUERY_START";
    public static final String QUERY_STOPPED = "QUERY_STOPPED";
    /**
     * Worked case for the QUERY_RESULTS_* patterns: an argument of 5 passes the limits 0 and 1 and
     * selects "2#{0} 个任务". That branch contains a brace, so MessageFormat formats it again with
     * the same arguments, giving "已找到 5 个任务". An argument of 1 selects "1 个任务".
     */
    public static final String QUERY_RESULTS_TASKS = "QUERY_RESULTS_TASKS";
    public static final String QUERY_RESULTS_OBJECTS = "QUERY_RESULTS_OBJECTS";
    public static final String QUERY_RESULTS_PROJECTS = "QUERY_RESULTS_PROJECTS";
    public static final String QUERY_RESULTS_PROJECT_GROUPINGS = "QUERY_RESULTS_PROJECT_GROUPINGS";
    public static final String QUERY_RESULTS_CHANGE_REQUESTS = "QUERY_RESULTS_CHANGE_REQUESTS";
    public static final String QUERY_RESULTS_BASELINES = "QUERY_RESULTS_BASELINES";
    public static final String QUERY_RESULTS_RELEASES = "QUERY_RESULTS_RELEASES";
    public static final String QUERY_RESULTS_CLEARED = "QUERY_RESULTS_CLEARED";
    public static final String QUERY_FINDUSE_NO_TASK = "QUERY_FINDUSE_NO_TASK";
    public static final String QUERY_FINDUSE_NO_OBJECT = "QUERY_FINDUSE_NO_OBJECT";
    public static final String QUERY_FINDUSE_NO_PROJECT = "QUERY_FINDUSE_NO_PROJECT";
    public static final String QUERY_FINDUSE_NO_CHANGE_REQUEST = "QUERY_FINDUSE_NO_CHANGE_REQUEST";
    public static final String QUERY_FINDUSE_NO_BASELINE = "QUERY_FINDUSE_NO_BASELINE";
    public static final String QUERY_PREVIOUS_RESULTS = "QUERY_PREVIOUS_RESULTS";
    public static final String QUERY_CANNOT_BE_DISPLAYED = "QUERY_CANNOT_BE_DISPLAYED";
    public static final String QUERY_MISSING_VALUE = "QUERY_MISSING_VALUE";
    public static final String QUERY_BEING_SAVED = "QUERY_BEING_SAVED";
    public static final String QUERY_CANNOT_BE_SAVED = "QUERY_CANNOT_BE_SAVED";
    public static final String QUERY_ALREADY_EXISTS = "QUERY_ALREADY_EXISTS";
    /**
     * Constant names and key strings diverge from here on: UPDATE_CONFIRM_QUESTION maps to
     * "DEPLOYMENT_UPGRADE_CONFIRMATION". The value of OBSOLETE_CLIENT uses {0} twice, and
     * MessageFormat substitutes the same argument at both places.
     */
    public static final String OBSOLETE_CLIENT = "DEPLOYMENT_OBSOLETE_CLIENT";
    public static final String UPDATE_CONFIRM_QUESTION = "DEPLOYMENT_UPGRADE_CONFIRMATION";
    /**
     * The _SYN, _DESC and _REC suffixes split one failure into three texts: a short summary, a
     * description and a recommendation. The make-failure keys further down follow the same
     * pattern.
     */
    public static final String UPDATE_ERROR_SYN = "DEPLOYMENT_UPDATE_ERROR_SYN";
    public static final String UPDATE_ERROR_DESC = "DEPLOYMENT_UPDATE_ERROR_DESC";
    public static final String UPDATE_ERROR_REC = "DEPLOYMENT_UPDATE_ERROR_RECOMMEND";
    /**
     * The pattern names the unmatched character as {0} and the template definition as {1}, which
     * appears inside literal square brackets.
     */
    public static final String UNMATCHED_STICKYSPACE_DELIMITER_ERROR = "UNMATCHED_STICKYSPACE_DELIMITER_ERROR";
    public static final String ERROR_NOT_FOUND = "ERROR_NOT_FOUND";
    public static final String ERROR_OCCURRED = "ERROR_OCCURRED";
    public static final String BAD_OPTION_MESSAGE = "BAD_OPTION_MESSAGE";
    /**
     * The title is plain text. The warning value ends with "\n", so whatever is shown after it
     * starts on a new line.
     */
    public static final String RELEASE_MISMATCH_TITLE = "ReleaseMismatchTitle";
    public static final String RELEASE_MISMATCH_WARNING = "ReleaseMismatchWarning";
    /**
     * The value of UNSAVED_CHANGES_TITLE is English text, while the other values in this group are
     * Chinese.
     */
    public static final String UNSAVED_CHANGES_TITLE = "UnsavedChangesTitle";
    public static final String UNSAVED_CHANGES_WARNING = "UnsavedChangesWarning";
    /**
     * The "with name" and "with the item" keys share the same pattern, and each takes the subject
     * as {0}.
     */
    public static final String UNSAVED_CHANGES_WARNING_WITH_NAME = "UnsavedChangesWarningWithname";
    public static final String UNSAVED_CHANGES_WARNING_WITH_THE_ITEM = "UnsavedChangesWarningWithTheItem";
    /**
     * These three values are short noun phrases with no placeholders, so they can be passed as an
     * argument such as {0} to another pattern.
     */
    public static final String UNSAVED_PROJECT_MACROS = "UnsavedProjectMacros";
    public static final String UNSAVED_MAKEFILE_MACROS = "UnsavedMakefileMacros";
    public static final String UNSAVED_PROJECT_AND_MAKEFILE_MACROS = "UnsavedProjectAndMakefileMacros";
    /**
     * In the conflict warnings, {0} is a count that selects between two branches with the same
     * text, {1} is placed between line breaks, and the "with name" form adds {2} as the subject of
     * the discard question.
     */
    public static final String CONFLICTING_CHANGES_TITLE = "ConflictingChangesTitle";
    public static final String CONFLICTING_CHANGES_WARNING = "ConflictingChangesWarning";
    public static final String CONFLICTING_CHANGES_WARNING_WITH_NAME = "ConflictingChangesWarningWithName";
    public static final String VERSION_TEMPLATE_CHANGE_TITLE = "VersionTemplateChangeTitle";
    public static final String VERSION_TEMPLATE_CHANGE_WARNING = "VersionTemplateChangeWarning";
    /**
     * Both option-change warnings quote {0} with typographic “” marks. An ASCII apostrophe in a
     * value would start a quoted section in MessageFormat and stop any placeholders after it from
     * being replaced.
     */
    public static final String PREVIEW_VERSIONS_CLOSE_WARNING = "PreviewVersionsCloseWarning";
    public static final String OPTIONS_HAVE_CHANGED_WARNING = "OptionsHaveChangedWarning";
    public static final String OPTIONS_HAVE_CR_PROPERTIES_CHANGED_WARNING = "OptionsHaveCr_PropertiesChangedWarning";
    public static final String HELP_SERVER_URL_ERROR = "HelpServerURLError";
    public static final String CLI_STARTUP_USAGE_MESSAGE = "CLI_STARTUP_USAGE_MESSAGE";
    public static final String PREF_FILE_READ_DESC = "PREF_FILE_READ_DESC";
    public static final String PREF_FILE_READ_ERROR = "PREF_FILE_READ_ERROR";
    /**
     * The started and completed texts both put the command as {0} after a full-width colon, so a
     * long command line follows the label directly.
     */
    public static final String TOOL_COMMAND_STARTED = "TOOL_COMMAND_STARTED";
    public static final String TOOL_COMMAND_COMPLETED = "TOOL_COMMAND_COMPLETED";
    public static final String MERGE_TOOL_FILE_ERROR = "MERGE_TOOL_FILE_ERROR";
    /**
     * The make-failure description puts the detail {0} on its own line after a newline.
     */
    public static final String MAKE_FAILED_SYN = "MAKE_FAILED_SYN";
    public static final String MAKE_FAILED_DESC = "MAKE_FAILED_DESC";
    public static final String MAKE_FAILED_REC = "MAKE_FAILED_REC";
    public static final String NO_ROOT_NODE_WARNING = "NO_ROOT_NODE_WARNING";
    public static final String EDIT_FAILED_MSG = "EDIT_FAILED_MSG";
    /**
     * The value is a fixed bracketed note with no placeholders, so it comes out the same under
     * every argument list.
     */
    public static final String COMMENT_TO_FORCE_MERGE = "COMMENT_TO_FORCE_MERGE";
    public static final String COMPARE_NO_DIFFERENCES_MESSAGE = "COMPARE_NO_DIFFERENCES_MESSAGE";
    /**
     * Each severity value ends in the full-width colon "：", and CCM_MESSAGE_TITLE_SUFFIX below is
     * a bare noun with no separator.
     */
    public static final String CCM_MESSAGE_FATAL = "CCM_MESSAGE_FATAL";
	public static final String CCM_MESSAGE_SERIOUS = "CCM_MESSAGE_SERIOUS";
	public static final String CCM_MESSAGE_WARNING = "CCM_MESSAGE_WARNING";
	public static final String CCM_MESSAGE_INFO = "CCM_MESSAGE_INFO";
	public static final String CCM_MESSAGE_MESSAGE = "CCM_MESSAGE_MESSAGE";
	public static final String CCM_MESSAGE_BAD = "CCM_MESSAGE_BAD";
    public static final String CCM_MESSAGE_TITLE_SUFFIX = "CCM_MESSAGE_TITLE_SUFFIX";
    /**
     * The shutdown and filter texts are fixed strings with no arguments.
     */
    public static final String CCM_SERVER_SHUTDOWN_MESSAGE = "CCM_SERVER_SHUTDOWN_MESSAGE";
    public static final String INVALID_FILTER_VALUE = "InvalidFilterValue";
    /**
     * The "deep" variant differs only by its parenthesised note; the stopped key marks the end of
     * detection.
     */
    public static final String DETECTING_MEMBERSHIP_CONFLICTS = "DetectingMembershipConflicts";
    public static final String DETECTING_MEMBERSHIP_CONFLICTS_DEEP = "DetectingMembershipConflictsDeep";
    public static final String DETECT_MEMBERSHIP_CONFLICTS_STOPPED = "DetectMembershipConflictsStopped";
	/**
	 * The summary uses limits 0, 1 and 2: 0 gives "0 个冲突", 1 gives "1个冲突", and 3 gives "3 个冲突"
	 * through the nested {0}.
	 */
	public static final String MEMBERSHIP_CONFLICTS_SUMMARY = "MembershipConflictsSummary";
	public static final String COPY_ALL_PG_TASKS_SUMMARY = "CopyAllPGTasksSummary";
	/**
	 * The remove prompt and summary use only the branches 1# and 2#. For example, 7 selects "所有
	 * {0} 个任务", which becomes "所有 7 个任务". The summary also takes the grouping name as {1}.
	 */
	public static final String TITLE_REMOVE_ALL_PG_TASKS = "TitleRemoveAllPGTasks";
	public static final String PROMPT_REMOVE_ALL_PG_TASKS = "PromptRemoveAllPGTasks";
	public static final String REMOVE_ALL_PG_TASKS_SUMMARY = "RemoveAllPGTasksSummary";
	/**
	 * The clipboard and check-out, check-in and checkpoint texts below all use the same 1#/2#
	 * choice on {0} for object counts.
	 */
	public static final String COPIED_OBJECTS_TO_CLIPBOARD = "CopiedObjectsToClipboard";
	/**
	 * Both remote-startup texts take the program name as {0}. The second takes the log target as
	 * {1} on a new line.
	 */
	public static final String REMOTE_STARTUP_SEE_LOG = "REMOTE_STARTUP_SEE_LOG";
	public static final String REMOTE_STARTUP_STACK_TRACE_MESSAGE = "REMOTE_STARTUP_STACK_TRACE_MESSAGE";
    public static final String SPECIFY_RELEASE = "SPECIFY_RELEASE";
    public static final String RELEASE_CANNOT_HAVE_MULTIPLE_DELIMITERS = "RELEASE_CANNOT_HAVE_MULTIPLE_DELIMITERS";
    public static final String NULL_COMPONENT_NAME_RESERVED = "NULL_COMPONENT_NAME_RESERVED";
    public static final String SPECIFY_COMPONENT_NAME = "SPECIFY_COMPONENT_NAME";
    public static final String SPECIFY_COMPONENT_RELEASE = "SPECIFY_COMPONENT_RELEASE";
    public static final String RELEASE_ALREADY_EXISTS = "RELEASE_ALREADY_EXISTS";
    /**
     * A key may be any non-null String. This one contains a space, so it matches only through the
     * constant or that exact literal.
     */
    public static final String CREATING_RELEASE = "CREATING RELEASE";
    public static final String CREATED_RELEASE = "CREATED_RELEASE";
    public static final String GETTING_PROJECT_VERSIONS = "GETTING_PROJECT_VERSIONS";
    public static final String CHECKING_OUT_OBJECTS = "CHECKING_OUT_OBJECTS";
    public static final String CHECKING_IN_OBJECTS = "CHECKING_IN_OBJECTS";
    public static final String CHECKPOINT_OBJECTS = "CHECKPOINT_OBJECTS";
    public static final String DELETING_OBJECTS = "DELETING_OBJECTS";
    public static final String DELETING_PROJECT = "DELETING_PROJECT";
    /**
     * Takes a count as {0} and a kind name as {1}, for example "正在删除 3 个" followed by the kind. No
     * choice branch is used here, so the count goes in as is.
     */
    public static final String DELETING_OBJECTS_MSG = "DELETING_OBJECTS_MSG";
    /**
     * Both choice branches end before "项目...", so the trailing text is shared by the singular and
     * plural forms.
     */
    public static final String DELETING_PROJECT_GROUPING_OBJECTS = "DELETING_PROJECT_GROUPING_OBJECTS";
    public static final String UNABLE_TO_GET_CR_QUERY_ERROR = "UNABLE_TO_GET_CR_QUERY_ERROR";
    /**
     * The per-component lost and restored texts are fixed; the combined router-and-objreg key
     * string covers two components in one message.
     */
    public static final String LOST_CONNECTION_TO_ROUTER = "LostConnectionToRouter";
    public static final String LOST_CONNECTION_TO_ROUTER_AND_OBJREG = "LostConnectionToRouterAndObjreg";
    public static final String LOST_CONNECTION_TO_OBJREG = "LostConnectionToObjreg";
    public static final String ROUTER_CONNECTION_RESTORED = "RouterConnectionRestored";
    public static final String OBJREG_CONNECTION_RESTORED = "ObjregConnectionRestored";
    /**
     * The reconnect and restore texts are plain strings and take no arguments.
     */
    public static final String ATTEMPTING_TO_RECONNECT_STATUS = "AttemptingToReconnectStatus";
    public static final String CONNECTION_RESTORED = "ConnectionRestored";
    public static final String UNABLE_TO_MONITOR_OBJREG = "UnableToMonitorObjreg";
    public static final String UNABLE_TO_MONITOR_ROUTER = "UnableToMonitorRouter";
    /**
     * Takes the release identifier as {0}.
     */
    public static final String STACK_TRACE_FOR_RELEASE = "StackTraceForRelease";
    /**
     * EXIT_QUESTION and EXIT_TITLE both take the application name as {0} and differ only in
     * wording.
     */
    public static final String EXIT_QUESTION = "ExitQuestion";
    public static final String EXIT_TITLE = "ExitTitle";
    /**
     * The standard-out and standard-error values each take a path as {0} after a full-width colon.
     */
    public static final String STANDARD_OUT_PATH = "StandardOutPath";
    public static final String STANDARD_ERR_PATH = "StandardErrPath";
    /**
     * The startup error text puts the message {0} first, then the log location {1} on its own line
     * after the explanation.
     */
    public static final String STARTUP_ERROR_MESSAGE = "StartupErrorMessage";
    public static final String LOG_FILE_DID_NOT_EXIST = "LogFileDidNotExist";
    /**
     * These later QUERY_RESULTS_* and QUERY_FINDUSE_* keys extend the earlier query group with the
     * same choice and fixed-text forms.
     */
    public static final String QUERY_RESULTS_FOLDERS = "QUERY_RESULTS_FOLDERS";
    public static final String QUERY_RESULTS_FOLDER_TEMPLATES = "QUERY_RESULTS_FOLDER_TEMPLATES";
    public static final String QUERY_RESULTS_PROCESS_RULES = "QUERY_RESULTS_PROCESS_RULES";
    public static final String QUERY_RESULTS_PROCESSES = "QUERY_RESULTS_PROCESSES";
    public static final String QUERY_RESULTS_TRANSFER_SET = "QUERY_RESULTS_TRANSFER_SET";
    public static final String QUERY_RESULTS_DATABASE_DEFINITION = "QUERY_RESULTS_DATABASE_DEFINITION";
    public static final String QUERY_FINDUSE_NO_FOLDER = "QUERY_FINDUSE_NO_FOLDER";
    public static final String QUERY_FINDUSE_NO_RELEASE = "QUERY_FINDUSE_NO_RELEASE";
    public static final String QUERY_FINDUSE_NO_FOLDER_TEMPLATE = "QUERY_FINDUSE_NO_FOLDER_TEMPLATE";
    public static final String QUERY_FINDUSE_NO_PROCESS = "QUERY_FINDUSE_NO_PROCESS";
    /**
     * Key strings in this block do not track their identifiers: RELEASE_COPIED_MESSAGE uses
     * "CopyingReleaseMessage" and FEATURE_IMPLEMENTION uses "FutureImplementionMessage".
     */
    public static final String COPYING_FOLDER_TEMPLATE = "CopyingFolderTemplate";
    public static final String RELEASE_CREATED_MESSAGE = "CreatedReleaseMessage";
    public static final String RELEASE_COPIED_MESSAGE = "CopyingReleaseMessage";
    public static final String FEATURE_IMPLEMENTION = "FutureImplementionMessage";
    public static final String COPYING_RELEASE = "CopiyingRelease";
    public static final String MAXIMUM_NUMBER_OF_CHAR_REACHED = "ReleaseTextMaxCharMessage";
    public static final String RELEASE_CREATION_FAILED = "ReleaseCreationFailedMessage";
    /**
     * The value is a yes/no question with no placeholders.
     */
    public static final String PROJECTS_REQUIRING_UPDATE_FOUND = "ProjectsRequiringUpdateFound";
    public static final String CREATING_PROCESS = "CreatingProcess";
    public static final String COPYING_PROCESS = "CopyingProcess";
    public static final String NOBASELINE_RELEASE_FOUND = "noBaseLineReleaseFound";
    public static final String NO_RELEASE_TEXT_FOUND = "noReleaseTextFound";
    /**
     * The numeral in these dialog keys tracks how many names follow {0}: MESSAGE1 uses {1},
     * MESSAGE2 uses {1} and {2}, and MESSAGE3 uses {1} to {3}. Declaration order does not matter
     * for lookup.
     */
    public static final String LOST_CONNECTION_DIALOG_FORMAT_MESSAGE1 = "LOST_CONNECTION_DIALOG_FORMAT_MESSAGE1";
    public static final String LOST_CONNECTION_DIALOG_FORMAT_MESSAGE3 = "LOST_CONNECTION_DIALOG_FORMAT_MESSAGE3";
    public static final String LOST_CONNECTION_DIALOG_FORMAT_MESSAGE2 = "LOST_CONNECTION_DIALOG_FORMAT_MESSAGE2";
    public static final String LOST_CONNECTION_TO_SERVER = "LOST_CONNECTION_TO_SERVER";
    public static final String SERVER_CONNECTION_RESTORED = "SERVER_CONNECTION_RESTORED";
    /**
     * The three name values are bare nouns with no placeholders, short enough to be passed as an
     * argument to another pattern.
     */
    public static final String ROUTER_NAME = "ROUTER_NAME";
    public static final String SERVER_NAME = "SERVER_NAME";
    public static final String OBJREG_NAME = "OBJREG_NAME";
    /**
     * Only MONITORING_CONNECTION_TO_SERVER takes an argument ({0}); the router and objreg forms
     * are fixed text.
     */
    public static final String MONITORING_CONNECTION_TO_ROUTER = "MONITORING_CONNECTION_TO_ROUTER";
    public static final String MONITORING_CONNECTION_TO_OBJREG  = "MONITORING_CONNECTION_TO_OBJREG";
    public static final String MONITORING_CONNECTION_TO_SERVER = "MONITORING_CONNECTION_TO_SERVER";
    public static final String CONNECTIION_ESTABLISHED_TO_SERVER = "CONNECTIION_ESTABLISHED_TO_SERVER";
    /**
     * Takes two arguments, joined as "{0} 和 {1}".
     */
    public static final String MERGING_OBJECTS = "MERGING_OBJECTS";
    /**
     * The choice has three branches: 0 gives a "no associated tasks" sentence, 1 gives "有 1
     * 个关联任务", and 4 gives "有 4 个关联任务".
     */
    public static final String STATUS_MESSAGE_FOR_ASSOCIATED_TASKS_IN_FOLDER = "STATUS_MESSAGE_FOR_ASSOCIATED_TASKS_IN_FOLDER";
    /**
     * The status form counts the tasks through a choice on {0} and names the folder as {1}. The
     * log form quotes one task name {0} and one folder name {1}.
     */
    public static final String STATUS_MESSAGE_FOR_TASK_ADDED_FOLDER = "STATUS_MESSAGE_FOR_TASK_ADDED_FOLDER";
    public static final String LOG_MESSAGE_FOR_TASK_ADDED_FOLDER = "LOG_MESSAGE_FOR_TASK_ADDED_FOLDER";
    /**
     * When {0} is a plain Number, MessageFormat formats it with the locale's NumberFormat, so a
     * limit of 1000 may show with a grouping separator.
     */
    public static final String MAX_LENGTH_FOR_VERSION_STRING = "MaxLimitForVersionString";
    public static final String RESTRICTED_CHARACTER_ENTERED = "RestrictedCharacterEntered";
    /**
     * The pattern uses five arguments, {0} to {4}: four are joined by slashes and {0} follows in
     * parentheses.
     */
    public static final String OBJECT_CANT_BE_SHOWN = "OBJECT_CANT_BE_SHOWN";
    public static final String COPY_TO_FILE_SYSTEM_MSG = "COPY_TO_FILE_SYSTEM_MSG";
    /**
     * The startup option values are field labels with no placeholders.
     */
    public static final String STARTUP_OPTION_USERID = "STARTUP_OPTION_USERID";
    public static final String STARTUP_OPTION_PASSWORD = "STARTUP_OPTION_PASSWORD";
    public static final String STARTUP_OPTION_DATABASE = "STARTUP_OPTION_DATABASE";
    public static final String STARTUP_OPTION_SERVER = "STARTUP_OPTION_SERVER";
    public static final String STARTUP_OPTION_PASSWORD_FILE = "STARTUP_OPTION_PASSWORD_FILE";
    /**
     * In the admin warning, {0} is the privilege name and the choice is on {1}; in the plain
     * warning the choice is on {0}. Callers must order their arguments to match.
     */
    public static final String REJECTING_FILES_MESSAGE = "REJECTING_FILES_MESSAGE";
    public static final String REJECTED_WARNING_ADMIN_MESSAGE = "REJECTED_WARNING_ADMIN_MESSAGE";
    public static final String REJECTED_WARNING_MESSAGE = "REJECTED_WARNING_MESSAGE";
    /**
     * Fixed confirmation text with no arguments.
     */
    public static final String LOGGING_DLG_STATUS_MSG = "LOGGING_DLG_STATUS_MSG";

    /**
     * Each row must have exactly two elements: a non-null String key at index 0 and the value at
     * index 1. ListResourceBundle copies the rows into a map, so row order has no effect on
     * lookup, and a repeated key keeps only the later value.
     */
    private static final Object[][] CONTENTS = {

        { REMOTE_STARTUP_SEE_LOG, "启动 {0} 时发生关键错误。详情请参阅日志文件“{1}”。" },

        { REMOTE_STARTUP_STACK_TRACE_MESSAGE, "启动 {0} 时发生关键错误。异常无法写入以下日志：\n{1}" },

        { USERID_DISREGARGED_MESSAGE, "警告：无法以用户 {1} 身份启动 {0}。\n" + "使用当前用户 ({2}) 代替。" },

        { CONTEXT_STATUS_MESSAGE, "用户 {0} 在数据库 {1} 上使用服务器 {2}" },

        { CONTEXT_TIME_MESSAGE, "在发行标识 {0} 构建 {1} 上（位于 {2} {3}）已启动会话" },

        { START_ENABLED_TOOL_TIP, "开始 {0} 会话" },

        { START_DISABLED_TOOL_TIP, "在按下“开始”之前，须填写所有字段。" },

        { UNHANDLED_RUNTIME_EXCEPTION, "发生未处理的运行时异常。请参阅 synergy.log 以获取更多信息。" },

        { HISTORY_START, "正在收集历史记录关系" },

        { QUERY_START, "正在执行查询" },

        { QUERY_STOPPED, "已停止查询" },

        { QUERY_RESULTS_TASKS, "已找到 {0,choice,0#0 个任务|1#1 个任务|2#{0} 个任务}" },

        { QUERY_RESULTS_OBJECTS, "已找到 {0,choice,0#0 个对象|1#1 个对象|2#{0} 个对象}" },

        { QUERY_RESULTS_CHANGE_REQUESTS, "已找到 {0,choice,0#0 个变更请求|1#1 个变更请求|2#{0} 个变更请求}" },

        { QUERY_RESULTS_BASELINES, "已找到 {0,choice,0#0 个基线|1#1 个基线|2#{0} 个基线}" },

        { QUERY_RESULTS_RELEASES, "已找到 {0,choice,0#0 个发布标识|1#1 个发布标识|2#{0} 个发布标识}" },

        { QUERY_RESULTS_PROJECTS, "已找到 {0,choice,0#0 个项目|1#1 个项目|2#{0} 个项目}" },

        { QUERY_RESULTS_PROJECT_GROUPINGS, "已找到 {0,choice,0#0 个项目分组集|1#1 个项目分组集|2#{0} 个项目分组集}" },

        { QUERY_RESULTS_CLEARED, "查询结果在查询窗格关闭时已被清除" },

        { QUERY_RESULTS_FOLDERS,"已找到 {0,choice,0#0 个文件夹|1#1 个文件夹|2#{0} 个文件夹}" },

        { QUERY_RESULTS_FOLDER_TEMPLATES,"已找到 {0,choice,0#0 个文件夹模板|1#1 个文件夹模板|2#{0} 个文件夹模板}" },

        { QUERY_RESULTS_PROCESS_RULES,"已找到 {0,choice,0#0 个流程规则|1#1 个流程规则|2#{0} 个流程规则}" },

        { QUERY_RESULTS_PROCESSES,"已找到 {0,choice,0#0 个流程 |1#1 个流程|2#{0} 个流程}" },

        { QUERY_RESULTS_TRANSFER_SET,"已找到 {0,choice,0#0 个传输集|1#1 个传输集|2#{0} 个传输集}" },

        { QUERY_RESULTS_DATABASE_DEFINITION,"已找到 {0,choice,0#0 个数据库定义|1#1 个数据库定义|2#{0} 个数据库定义}" },

        { QUERY_FINDUSE_NO_TASK, "找不到 finduse 指定的任务" },

        { QUERY_FINDUSE_NO_OBJECT, "找不到 finduse 指定的对象" },

        { QUERY_FINDUSE_NO_PROJECT, "找不到为 finduse 指定的项目" },

        { QUERY_FINDUSE_NO_CHANGE_REQUEST, "找不到为 finduse 指定的变更请求" },

        { QUERY_FINDUSE_NO_BASELINE, "找不到为 finduse 指定的基线" },

        { QUERY_FINDUSE_NO_FOLDER, "找不到为 finduse 指定的文件夹" },

        { QUERY_FINDUSE_NO_RELEASE, "找不到为 finduse 指定的发布标识" },

        { QUERY_FINDUSE_NO_FOLDER_TEMPLATE, "找不到为 finduse 指定的文件夹模板" },

        { QUERY_FINDUSE_NO_PROCESS, "找不到为 finduse 指定的流程" },

        { QUERY_PREVIOUS_RESULTS, "先前查询中的 {0}" },

        { QUERY_CANNOT_BE_DISPLAYED, "查询“{0}”为无效，无法显示" },

        { QUERY_MISSING_VALUE, "{0} 中必须有有效值" },

        { QUERY_BEING_SAVED, "正在保存查询..." },

        { QUERY_CANNOT_BE_SAVED, "无法保存查询" },

        { QUERY_ALREADY_EXISTS, "查询已存在。请使用其他的名称。" },

        { CREATING_BASELINE, "正在创建基线..." },

        { CREATING_TASK, "正在创建任务..." },

        { CREATING_FILE, "正在创建文件..." },

        { CREATING_DIRECTORY, "正在创建目录..." },

        { CREATING_SUBPROJECT, "正在创建子项目..." },

        { CONVERTING_DIRECTORY_TO_SUBPROJECT, "正在将目录转换为子项目..." },

        { CREATING_PROJECT, "正在创建项目..." },

        { COPYING_PROJECT, "正在复制项目..." },

        { CREATING_FOLDER, "正在创建文件夹..." },

        { COPYING_FOLDER, "正在复制文件夹..." },

        { CREATING_FOLDER_TEMPLATE, "正在创建文件夹模板..." },

        { COPYING_FOLDER_TEMPLATE, "正在复制文件夹模板..." },

        { CREATING_PROCESS, "正在创建流程..." },

        { PROJECTS_REQUIRING_UPDATE_FOUND, "未更新部分选中的项目。是否要继续？" },

        { GETTING_PREVIEW_VERSIONS, "正在获取版本..." },

        { PREVIEW_VERSIONS_WARNINGS, "已检测到警告。详情请参阅信息窗口。" },

        { BASELINE_PUBLISHED, "已公布基线 {0}。" },

        { BASELINES_PUBLISHED, "已公布 {0} 基线。" },

        { BASELINE_RELEASED, "已发布基线 {0}。" },

        { BASELINES_RELEASED, "已发布 {0} 基线。" },

        { BASELINE_WARNINGS, "已检测到警告。详情请参阅信息窗口。"},

        { USE_RECOMMENDED_VERSION_VERSION_USED, "已使用 {0}。" },

        { USE_RECOMMENDED_VERSION_COMPLETE, "已成功完成推荐版本的使用。" },

        { GETTING_ASSOCIATED_TASKS, "正在获取关联的任务..." },

        { ATTRIBUTE_DOES_NOT_EXIST, "{0} 不存在于 {1}。"},

        { COMPLETING_TASK, "正在完成任务 {0}..." },

        { DETECTING_WA_CONFLICTS, "正在检测工作区冲突..." },

        { FINDING_PARALLELS_ON_TASK, "正在查找任务上的并行对象..." },

        { ATTEMPTING_TO_STOP_OPERATION, "正在尝试停止操作..." },

        { UNABLE_TO_STOP_OPERATION, "无法停止操作。" },

        { UPDATE_IN_PROGRESS, "正在更新" },

        { UPDATE_CANCELED, "更新已取消。详情请参阅信息窗口。" },

        { UPDATE_COMPLETED, "更新已完成。详情请参阅信息窗口。" },

        { UPDATE_COMPLETION_LICENSE_ERRORS, "更新遇到的错误。详情请参阅信息窗口。" },

        { UNDO_UPDATE_IN_PROGRESS, "正在撤销更新。" },

        { UNDO_UPDATE_CANCELED, "撤销更新的操作已取消。详情请参阅信息窗口。" },

        { UNDO_UPDATE_COMPLETED, "撤销更新的操作已完成。详情请参阅信息窗口。" },

        { ADDING_DEPENDANT_TASKS, "正在将{0,choice,1#任务|2#多个任务}以及所需的隐式任务添加到项目分组集..." },

        { ADDING_TASKS, "正在将{0,choice,1#任务|2#多个任务}添加到项目分组集..." },

        { ADDING_TASKS_CANCELED, "添加任务的操作已取消。" },

        { REMOVING_TASKS, "正在从项目分组集 {1} 中除去{0,choice,1#任务|2#多个任务}..." },

        { REMOVING_BAD_TASKS, "正在从项目分组集中除去{0,choice,1#有问题的任务|2#多个有问题的任务}..." },

        { CR_DOES_NOT_EXIST, "变更请求 {0} 不存在" },

        { SPECIFY_REQUIRED_FIELDS_BEFORE_COMPLETING_TASK, "请为每个必填字段指定值" },

        { SPECIFY_REQUIRED_FIELDS_BEFORE_CHECKING_IN_OBJECT, "请为每个必填字段指定值" },

        { SPECIFY_REQUIRED_FIELDS_BEFORE_CHECKPOINT_OBJECT, "请为每个必填字段指定值" },

        { OBJECT_HAS_UNSAVED_CHANGES, "该对象有未保存的变更" },

        { AUTOMATED_DIR_MERGE_STATUS, "正在执行自动目录合并..." },

        { STARTING_COMPARE_STATUS, "正在启动比较工具..." },

        { STARTING_INTERACTIVE_MERGE_STATUS, "正在启动交互式合并工具..." },

        { AUTOMATED_DIR_MERGE_PROMPT_TITLE, "确定要执行自动目录合并吗?" },

        { AUTOMATED_DIR_MERGE_PROMPT_MESSAGE, "目录将通过自动合并被合并。继续吗?" },

        { OBSOLETE_CLIENT, "因所使用的 {0} 服务器已发生改变，\n客户端安装也需要进行相应的更新。\n\n请联系 {0} 管理员\n以获取有关更新至当前版本的信息。" },

        { UPDATE_CONFIRM_QUESTION, "因所使用的 {0} 服务器已发生改变，\n客户端安装也需要进行相应的更新。\n\n希望立即安装吗?" },

        { UPDATE_ERROR_SYN, "无法运行安装程序" },

        { UPDATE_ERROR_DESC, "启动安装程序来更新客户端软件时发生了问题。" },

        { UPDATE_ERROR_REC, "问题详情，请查看日志。" },

        { ERROR_OCCURRED, "发生 {0} 错误。" },

        { ERROR_NOT_FOUND, "{0} 的错误查找失败。" },

        { NO_ROOT_NODE_WARNING, "警告：所显示的历史记录树中不含有根节点。可能有数个对象版本未显示。" },

        { RELEASE_MISMATCH_TITLE, "当前任务及项目的发布标识不匹配" },

        { RELEASE_MISMATCH_WARNING, "当前任务的发布标识与正在操作的项目不匹配。\n如对项目执行更新，变更可能丢失。\n" },

        { UNSAVED_CHANGES_TITLE, "Unsaved changes" },

        { UNSAVED_CHANGES_WARNING, "是否要保存您的变更?" },

        { UNSAVED_CHANGES_WARNING_WITH_NAME, "是否要保存您对 {0} 的变更?" },

        { UNSAVED_CHANGES_WARNING_WITH_THE_ITEM, "是否要保存您对 {0} 的变更?" },

        { UNSAVED_PROJECT_MACROS, "项目宏" },

        { UNSAVED_MAKEFILE_MACROS, "makefile 宏" },

        { UNSAVED_PROJECT_AND_MAKEFILE_MACROS, "项目及 makefile 宏" },

        { CONFLICTING_CHANGES_TITLE, "冲突的变更" },

        { CONFLICTING_CHANGES_WARNING, "您对下面列出的{0,choice,1#属性|2#属性}进行了变更，\n但其他会话也对相同{0,choice,1#属性|2#属性}进行了变更。\n{1}要丢弃所做的更改吗？" },

        { CONFLICTING_CHANGES_WARNING_WITH_NAME, "您对下面列出的{0,choice,1#属性|2#属性}进行了变更，\n但其他会话也对相同{0,choice,1#属性|2#属性}进行了变更。\n{1}\n要丢弃对 {2} 所做的更改吗？" },

        { VERSION_TEMPLATE_CHANGE_TITLE, "版本模板的变更" },

        { VERSION_TEMPLATE_CHANGE_WARNING, "是否要将新模板另存为缺省模板?" },

        { PREVIEW_VERSIONS_CLOSE_WARNING, "不会使用对版本模板进行的变更。" },

        { OPTIONS_HAVE_CHANGED_WARNING, "存在未保存的“{0}”选项变更。\n是否要保存这些变更?" },

        { OPTIONS_HAVE_CR_PROPERTIES_CHANGED_WARNING, "存在未保存的“{0}”特性变更。\n要丢弃所做的变更吗？" },

        { UNABLE_TO_GET_CR_QUERY_ERROR, "无法从 {0} 中获取查询“指定给我的 CR”" },

        { HELP_SERVER_URL_ERROR, "错误：返回的帮助服务器 URL 无效：{0}" },

        { PREF_FILE_READ_ERROR, "错误：在读取首选文件时发生问题：{0}。" },

        { TOOL_COMMAND_STARTED, "正在执行命令：{0}" },

        { TOOL_COMMAND_COMPLETED, "命令已完成：{0}" },

        { MERGE_TOOL_FILE_ERROR, "合并/比较已退出，发生错误。是否要保存？" },

        { MAKE_FAILED_SYN, "Make 操作失败。请参阅信息窗口以获取更多信息。" },

        { MAKE_FAILED_DESC, "错误：Make 已异常终止。\n{0}" },

        { MAKE_FAILED_REC, "验证 Make 实用程序是否引用具有可视工作区的现有 Makefile。" },

        { EDIT_FAILED_MSG, "编辑工具已退出，并返回值 {0}。" },

        { NOT_MODIFIABLE, "重命名不可用！" },

        { COMMENT_TO_FORCE_MERGE, "[已添加自动注释以启用合并]" },

        { UNMATCHED_STICKYSPACE_DELIMITER_ERROR, "错误：工具模板定义 [{1}] 中发现不匹配的 {0} 字符。" },

        { CCM_MESSAGE_FATAL, "致命：" },

        { CCM_MESSAGE_SERIOUS, "严重：" },

        { CCM_MESSAGE_WARNING, "警告：" },

        { CCM_MESSAGE_INFO, "参考：" },

        { CCM_MESSAGE_MESSAGE, "消息：" },

        { CCM_MESSAGE_BAD, "错误：" },

        { CCM_MESSAGE_TITLE_SUFFIX, "消息" },

        { COMPARE_NO_DIFFERENCES_MESSAGE, "找不到差异。" },

        { CCM_SERVER_SHUTDOWN_MESSAGE, "服务器正在强制关闭此接口" },

        { INVALID_FILTER_VALUE, "过滤器值不是有效的正则表达式" },

        { DETECTING_MEMBERSHIP_CONFLICTS, "正在检测成员资格冲突..." },

        { DETECTING_MEMBERSHIP_CONFLICTS_DEEP, "正在检测成员资格冲突（使用深度冲突检测）..." },

        { DETECT_MEMBERSHIP_CONFLICTS_STOPPED, "成员资格冲突检测已停止" },

        { MEMBERSHIP_CONFLICTS_SUMMARY, "找到 {0,choice,0#0 个冲突|1#1个冲突|2#{0} 个冲突}" },

        { COPY_ALL_PG_TASKS_SUMMARY, "{0,choice,0#0 个任务|1#1 个任务|2#{0} 个任务}已复制到剪贴板" },

        { TITLE_REMOVE_ALL_PG_TASKS, "从项目分组集中除去任务" },

        { PROMPT_REMOVE_ALL_PG_TASKS, "将从项目分组集中除去 {0,choice,1#1 个任务|2#所有 {0} 个任务}" },

        { REMOVE_ALL_PG_TASKS_SUMMARY, "已从 {1} 中除去 {0,choice,1#1 个任务|2#所有 {0} 个任务}" },

        { COPIED_OBJECTS_TO_CLIPBOARD, "{0,choice,1#1 个对象|2#{0} 个对象}已复制到剪贴板" },

        { CHECKING_OUT_OBJECTS, "正在检出 {0,choice,1#1 个对象|2#{0} 个对象}..." },

        { CHECKING_IN_OBJECTS, "正在检入 {0,choice,1#1 个对象|2#{0} 个对象}..." },

        { CHECKPOINT_OBJECTS, "对 {0,choice,1#1 个对象|2#{0} 个对象}设置检查点..." },

        { DELETING_OBJECTS, "正在删除 {0,choice,1#1 个对象|2#{0} 个对象}..." },

        { DELETING_PROJECT_GROUPING_OBJECTS, "正在删除 {0,choice,1#1 个项目分组集及其所有|2#{0} 个项目分组集及其所有}项目..." },

        { DELETING_PROJECT, "正在删除项目“{0}”" },

        { DELETING_OBJECTS_MSG, "正在删除 {0} 个{1}" },

        { SPECIFY_RELEASE, "指定发布标识" },

        { RELEASE_CANNOT_HAVE_MULTIPLE_DELIMITERS, "不允许有多个发布标识定界符" },

        { NULL_COMPONENT_NAME_RESERVED, "保留组件名称“{0}”" },

        { SPECIFY_COMPONENT_NAME, "指定组件名称" },

        { SPECIFY_COMPONENT_RELEASE, "指定组件发布标识" },

        { RELEASE_ALREADY_EXISTS, "发布标识已存在" },

        { CREATING_RELEASE, "正在创建发布标识..." },

        { CREATED_RELEASE, "已创建发布标识 {0} " },

        { GETTING_PROJECT_VERSIONS, "正在获取项目版本..." },

        { ROUTER_NAME, "路由器" },

        { OBJREG_NAME, "对象注册器" },

        { SERVER_NAME, "服务器"},

        { LOST_CONNECTION_DIALOG_FORMAT_MESSAGE1, "丢失到 {0} 的 {1} 的连接。" },

        { LOST_CONNECTION_DIALOG_FORMAT_MESSAGE2, "丢失到 {0} 的 {1} 和 {2} 的连接。" },

        { LOST_CONNECTION_DIALOG_FORMAT_MESSAGE3, "丢失到 {0} 的 {1}、{2} 和 {3} 的连接。" },

        { LOST_CONNECTION_TO_ROUTER, "丢失到路由器的连接。" },

        { LOST_CONNECTION_TO_OBJREG, "丢失到对象注册器的连接。" },

        { LOST_CONNECTION_TO_SERVER, "丢失到服务器的连接。" },

        { ROUTER_CONNECTION_RESTORED, "到路由器的连接已恢复。" },

        { OBJREG_CONNECTION_RESTORED, "到对象注册器的连接已恢复。" },

        { SERVER_CONNECTION_RESTORED, "到服务器的连接已恢复。" },

        { MONITORING_CONNECTION_TO_ROUTER, "正在监控到路由器的连接。" },

        { MONITORING_CONNECTION_TO_OBJREG, "正在监控到对象注册器的连接。" },

        { MONITORING_CONNECTION_TO_SERVER, "正在监控到服务器 {0} 的连接" },

        { CONNECTIION_ESTABLISHED_TO_SERVER, "与服务器的连接已建立。" },

        { ATTEMPTING_TO_RECONNECT_STATUS, "正在尝试重新连接..." },

        { CONNECTION_RESTORED, "所有连接已恢复。" },

        { UNABLE_TO_MONITOR_OBJREG, "无法针对丢失的连接监控对象注册器。" },

        { UNABLE_TO_MONITOR_ROUTER, "无法针对丢失的连接监控路由器。" },

        { STACK_TRACE_FOR_RELEASE, "发布标识 {0} 的堆栈跟踪" },

        { EXIT_QUESTION, "是否要退出 {0}？" },

        { EXIT_TITLE, "要退出 {0} 吗？" },

        { STANDARD_OUT_PATH, "标准输出转至：{0}" },

        { STANDARD_ERR_PATH, "标准错误转至：{0}" },

        { STARTUP_ERROR_MESSAGE, "{0}\n有关更多详细信息，请检查以下位置存储的日志文件：\n{1}" },

        { LOG_FILE_DID_NOT_EXIST, "日志文件不存在，但存在发出报告的 createNewFile" },

        { PURPOSE_DIALOG_DELETE_PURPOSE_PROMPT_MESSAGE, "是否确定要删除目的 {0}？" },

        { APPLYING_CHANGES, "正在应用更改..." },

        { CHANGES_APPLIED, "已应用更改。" },

        { SAVED_CHANGES, "已保存更改。" },

        { PURPOSE_ADD_TOOL_TIP, "创建目的" },

        { PURPOSE_REMOVE_TOOL_TIP, "除去目的" },

        { RELEASE_CREATED_MESSAGE, "已创建发布标识" },

        { RELEASE_COPIED_MESSAGE, "已复制发布标识" },

        { COPYING_RELEASE, "正在复制发布标识..." },

        { COPYING_PROCESS, "正在复制流程..." },

        { FEATURE_IMPLEMENTION, "此功能尚未实施" },

        { MAXIMUM_NUMBER_OF_CHAR_REACHED, "已达到该字段允许的最大字符数" },

        { RELEASE_CREATION_FAILED, "发布标识创建失败" },

        { NOBASELINE_RELEASE_FOUND, "需要基线发布标识以使用现有组件。" },

        { NO_RELEASE_TEXT_FOUND, "组件发布标识值是必需的。" },

        { MERGING_OBJECTS, "合并 {0} 和 {1}。" },

        { STATUS_MESSAGE_FOR_ASSOCIATED_TASKS_IN_FOLDER, "文件夹当前{0,choice,0#无关联任务|1#有 1 个关联任务|2#有 {0} 个关联任务}。" },

        { STATUS_MESSAGE_FOR_TASK_ADDED_FOLDER, "已将 {0,choice,1#1 个任务|2#{0} 个任务}添加到文件夹 {1}" },

        { LOG_MESSAGE_FOR_TASK_ADDED_FOLDER, "已将任务“{0}”添加到文件夹“{1}”" },

        { MAX_LENGTH_FOR_VERSION_STRING, "允许的最大字符数为 {0}。" },

        { RESTRICTED_CHARACTER_ENTERED, "{0} 为限制的字符。" },

        { OBJECT_CANT_BE_SHOWN, "对象 {1}/{2}/{3}/{4} ({0}) 未映射到可显示的对象类型。" },

        { STARTUP_OPTION_USERID, "用户标识"},

        { STARTUP_OPTION_PASSWORD, "密码"},

        { STARTUP_OPTION_DATABASE, "数据库路径" },

        { STARTUP_OPTION_SERVER, "服务器 URL"},

        { STARTUP_OPTION_PASSWORD_FILE, "密码文件路径"},

        { REJECTING_FILES_MESSAGE, "正在拒绝 {0,choice,1#1 个文件|2#{0} 个文件}..." },

        { REJECTED_WARNING_ADMIN_MESSAGE, "该操作需要“{0}”特权。确定要拒绝{1,choice,1#此文件|2#这 {1} 个文件}吗？" },

        { REJECTED_WARNING_MESSAGE, "确定要拒绝{0,choice,1#此文件|2#这 {0} 个文件}吗？" },

        { LOGGING_DLG_STATUS_MSG, "日志记录级别已设置。" },

        { COPY_TO_FILE_SYSTEM_MSG, "将所选项目 {0} 复制到文件系统" }

    };

    /**
     * ListResourceBundle calls this when it first needs its lookup table, so the array's rows
     * decide every key this bundle can answer. Keys missing here are left to whatever parent
     * bundle getBundle chained in, and if none has the key the lookup throws
     * MissingResourceException.
     */
    @Override
    protected Object[][] getContents() {
        // Duplicate keys are only checked when assertions are enabled
        assert ResourceUtils.assertThatKeysAreUnique(CONTENTS);
        // Hands back the static array itself, not a copy, so all instances share the same row
        // objects.
        return CONTENTS;
    }
}
