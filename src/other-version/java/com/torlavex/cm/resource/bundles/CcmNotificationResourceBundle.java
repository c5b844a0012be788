/*
 * Supplies the English text for this client's progress, status, warning, query-result, release and
 * connection messages, each stored under one of the public String constants declared here. A
 * lookup through getString or getObject, inherited from ResourceBundle, is answered by
 * ListResourceBundle from the two-column CONTENTS table that getContents returns. The constant's
 * value is the lookup key, not its field name, so a row resolves only when its first column is
 * that same constant. Many texts are java.text.MessageFormat patterns with numbered placeholders,
 * choice subformats and doubled apostrophes, so the arguments a caller passes must follow the
 * placeholder numbers in each text.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CcmNotificationResourceBundle.java,144.1.27:java:J#1 %")
public final class CcmNotificationResourceBundle extends ListResourceBundle {
	
	/** 
	 * Ellipsis which is string that is used to indicate that additional text follows.  
	 */
	public static final String ELLIPSIS = "...";
	
	/**
	 * Takes three arguments in the order user, database, server; for example ("u1", "/db", "h1")
	 * formats as "User u1 on database /db using server h1".
	 */
	public static final String CONTEXT_STATUS_MESSAGE = 
		"CONTEXT_STATUS_MESSAGE";
	
	/**
	 * Takes four arguments: release and build fill {0} and {1}, and {2} and {3} are printed with a
	 * comma and a space between them.
	 */
	public static final String CONTEXT_TIME_MESSAGE = 
		"CONTEXT_TIME_MESSAGE";
	
	/**
	 * {1} is the user that was requested and {2} the user actually used, and a newline separates
	 * the two sentences; {0} names what could not be started.
	 */
	public static final String USERID_DISREGARGED_MESSAGE = 
		"UserIdDisregardedMessage";
	
	/**
	 * The enabled tip takes one argument placed after "Start a". The disabled tip in the next
	 * constant takes none.
	 */
	public static final String START_ENABLED_TOOL_TIP = 
		"StartEnabledToolTip";
	
	public static final String START_DISABLED_TOOL_TIP = 
		"StartDisabledToolTip";

	/**
	 * The add and remove tooltips for purposes are fixed texts with no placeholders.
	 */
	public static final String PURPOSE_ADD_TOOL_TIP =
		"PurposeAddToolTip";
	
	public static final String PURPOSE_REMOVE_TOOL_TIP =
		"PurposeRemoveToolTip";

	
	/**
	 * Fixed text with no arguments; the log file name is written into the text itself.
	 */
	public static final String UNHANDLED_RUNTIME_EXCEPTION =
		"UnhandledRuntimeException";
	
	/**
	 * The key string matches the field name exactly; the text reports that history relationships
	 * are being gathered.
	 */
	public static final String HISTORY_START = 
		"HISTORY_START";
	
	
	/**
	 * These creation and copy progress texts end in the three dots written into each text, the
	 * same characters ELLIPSIS holds; nothing is appended at lookup time.
	 */
	public static final String CREATING_BASELINE =
		"CreatingBaseline";
	
	public static final String CREATING_TASK =
		"CreatingTask";
	
	public static final String CREATING_FILE =
		"CreatingFile";
	
	public static final String CREATING_DIRECTORY =
		"CreatingDirectory";
	
	public static final String CREATING_SUBPROJECT =
		"CreatingSubproject";
	
	public static final String CONVERTING_DIRECTORY_TO_SUBPROJECT =
		"ConvertingDirectoryToSubproject";
	
	public static final String CREATING_PROJECT =
		"CreatingProject";
	
	public static final String COPYING_PROJECT =
		"CopyingProject";
	
	
	public static final String CREATING_FOLDER =
		"CreatingFolder";
	
	public static final String COPYING_FOLDER =
		"CopyingFolder";

	public static final String CREATING_FOLDER_TEMPLATE =
		"CreatingFolderTemplate";
	
	/**
	 * The getting-versions text and the following warnings text carry no placeholders; the
	 * warnings text refers the user to the Message View.
	 */
	public static final String GETTING_PREVIEW_VERSIONS =
		"GettingPreviewVersions";
	
	public static final String PREVIEW_VERSIONS_WARNINGS =
		"PreviewVersionsWarnings";
	
	/**
	 * The singular key takes a baseline name as {0}, while the plural key in the next constant
	 * takes a count, e.g. 3 gives "3 baselines have been published."; the pattern has no choice
	 * subformat, so the caller picks the key.
	 */
	public static final String BASELINE_PUBLISHED =
		"BaselinePublished";
	
	public static final String BASELINES_PUBLISHED =
		"BaselinesPublished";
	
	/**
	 * Released messages follow the same split as the published ones: a name for the singular key
	 * and a count for the plural key.
	 */
	public static final String BASELINE_RELEASED =
		"BaselineReleased";
	
	public static final String BASELINES_RELEASED =
		"BaselinesReleased";
	
	/**
	 * The key value is singular while the field name is plural; only the value takes part in
	 * lookups.
	 */
	public static final String BASELINE_WARNINGS =
		"BaselineWarning";
	
	/**
	 * Takes one argument, placed before "was used.".
	 */
	public static final String USE_RECOMMENDED_VERSION_VERSION_USED =
		"UseRecommendedVersionVersionUsed";
	
	public static final String USE_RECOMMENDED_VERSION_COMPLETE =
		"UseRecommendedVersionComplete";
	
	public static final String GETTING_ASSOCIATED_TASKS =
		"GettingAssociatedTasks";
	
	/**
	 * {0} is the item that is missing and {1} the item it was looked up on, as in "{0} does not
	 * exist on {1}.".
	 */
	public static final String ATTRIBUTE_DOES_NOT_EXIST =
		"AttributeDoesNotExist";
	
	/**
	 * Takes the task as its only argument, followed by the three dots written into the text.
	 */
	public static final String COMPLETING_TASK =
		"CompletingTask";
	
	public static final String DETECTING_WA_CONFLICTS =
		"DetectingWAConflicts";
	
	public static final String FINDING_PARALLELS_ON_TASK =
		"FindingParallelsOnTask";
	
	/**
	 * The stop texts carry no placeholders; one reports an attempt and the other that the attempt
	 * failed.
	 */
	public static final String ATTEMPTING_TO_STOP_OPERATION =
		"AttemptingToStopOperation";
	
	public static final String UNABLE_TO_STOP_OPERATION =
		"UnableToStopOperation";
	
	/**
	 * The update and undo-update rows through UNDO_UPDATE_COMPLETED are fixed texts; the canceled,
	 * completed and error variants all point to the Message View.
	 */
	public static final String UPDATE_IN_PROGRESS =
		"UpdateInProgress";
	
	public static final String UPDATE_CANCELED =
	"UpdateCanceled";
	
	public static final String UPDATE_COMPLETED =
		"UpdateCompleted";
	
	public static final String UPDATE_COMPLETION_LICENSE_ERRORS =
		"UpdateCompletionLicenseErrors";
	
	public static final String UNDO_UPDATE_IN_PROGRESS =
		"UndoUpdateInProgress";
	
	public static final String UNDO_UPDATE_CANCELED =
	"UndoUpdateCanceled";
	
	public static final String UNDO_UPDATE_COMPLETED =
		"UndoUpdateCompleted";
	
	/**
	 * Choice on {0}: 1 gives "task" and 2 or more give "tasks"; 0 falls below the first limit, so
	 * ChoiceFormat also picks "task".
	 */
	public static final String ADDING_DEPENDANT_TASKS =
		"AddingDependantTasks";
	
	/**
	 * Same choice as the dependant variant, without the clause about implicitly required tasks.
	 */
	public static final String ADDING_TASKS = 
		"AddingTasks";
	
	public static final String ADDING_TASKS_CANCELED =
		"AddingTasksCanceled";
	
	/**
	 * {0} is the task count that drives the choice and {1} the project grouping name, e.g. (2,
	 * "pg") gives "Removing tasks from project grouping pg...".
	 */
	public static final String REMOVING_TASKS = 
		"RemovingTasks";
	
	/**
	 * Choice on {0} between "bad task" and "bad tasks", with no grouping name in the text.
	 */
	public static final String REMOVING_BAD_TASKS = 
		"RemovingBadTasks";
	
	/**
	 * Takes the change request identifier as {0}.
	 */
	public static final String CR_DOES_NOT_EXIST = 
		"CRDoesNotExist";
	
	/**
	 * These three keys all map to the same English text; each has its own row, so editing one row
	 * leaves the other two unchanged.
	 */
	public static final String SPECIFY_REQUIRED_FIELDS_BEFORE_COMPLETING_TASK = 
		"SpecifyRequiredFieldsBeforeCompletingTask";
	
	public static final String SPECIFY_REQUIRED_FIELDS_BEFORE_CHECKING_IN_OBJECT = 	
		"SpecifyRequiredFieldsBeforeCheckingInObject";
	
	public static final String SPECIFY_REQUIRED_FIELDS_BEFORE_CHECKPOINT_OBJECT = 	
		"SpecifyRequiredFieldsBeforeCheckingpointObject";
	
	/**
	 * Fixed text with no arguments.
	 */
	public static final String OBJECT_HAS_UNSAVED_CHANGES =  
		"ObjectHasUnsavedChanges";
	
	/**
	 * The key value differs in wording from the field name; lookups depend only on the value.
	 */
	public static final String AUTOMATED_DIR_MERGE_STATUS =  
		"AutomatedDirMessageStatus";
	
	/**
	 * The prompt title and message pair ask before an automated directory merge; neither takes
	 * arguments.
	 */
	public static final String AUTOMATED_DIR_MERGE_PROMPT_TITLE =  
		"AutomatedDirMergePromptTitle";
	
	public static final String AUTOMATED_DIR_MERGE_PROMPT_MESSAGE =  
		"AutomatedDirMergePromptMessage";
	
	public static final String STARTING_INTERACTIVE_MERGE_STATUS =  
		"StartingInteractiveMergeStatus";
	
	public static final String STARTING_COMPARE_STATUS =  
		"StartingCompareStatus";
	
	/**
	 * The applying, applied and saved texts belong to the purpose dialog group in CONTENTS and
	 * carry no placeholders.
	 */
	public static final String APPLYING_CHANGES = 
		"ApplyingChanges";

	public static final String CHANGES_APPLIED = 
		"ChangesApplied";

	/**
	 * Fixed text reporting that renaming is not possible.
	 */
	public static final String NOT_MODIFIABLE =
		"NotModifiable";
	
	public static final String SAVED_CHANGES =
		"SavedChanges";

	/**
	 * Takes the purpose name as {0} inside a yes/no question.
	 */
	public static final String PURPOSE_DIALOG_DELETE_PURPOSE_PROMPT_MESSAGE =
		"PurposeDialogDeletePromptMessage";
	

	/**
	 * The start and stop query texts carry no placeholders.
	 */
	public static final String QUERY_START =
		"QUERY_START";
	
	public static final String QUERY_STOPPED =
		"QUERY_STOPPED";
	
	/**
	 * Query result counts use three choices: 0 gives "No tasks found", 1 gives "One task found",
	 * and 5 falls in the range from 2 upward, giving "5 tasks found".
	 */
	public static final String QUERY_RESULTS_TASKS =
		"QUERY_RESULTS_TASKS";
	
	public static final String QUERY_RESULTS_OBJECTS =
		"QUERY_RESULTS_OBJECTS";
	
	public static final String QUERY_RESULTS_PROJECTS =
		"QUERY_RESULTS_PROJECTS";
	
	public static final String QUERY_RESULTS_PROJECT_GROUPINGS =
		"QUERY_RESULTS_PROJECT_GROUPINGS";
	
	public static final String QUERY_RESULTS_CHANGE_REQUESTS =
		"QUERY_RESULTS_CHANGE_REQUESTS";
	
	public static final String QUERY_RESULTS_BASELINES =
		"QUERY_RESULTS_BASELINES";
	
	public static final String QUERY_RESULTS_RELEASES =
		"QUERY_RESULTS_RELEASES";	
	
	/**
	 * Fixed text saying the results were cleared when the query pane closed.
	 */
	public static final String QUERY_RESULTS_CLEARED =
		"QUERY_RESULTS_CLEARED";
	
	/**
	 * The finduse not-found texts for each object kind take no arguments; each names the kind in
	 * the text.
	 */
	public static final String QUERY_FINDUSE_NO_TASK =
		"QUERY_FINDUSE_NO_TASK";
	
	public static final String QUERY_FINDUSE_NO_OBJECT =
		"QUERY_FINDUSE_NO_OBJECT";
	
	public static final String QUERY_FINDUSE_NO_PROJECT =
		"QUERY_FINDUSE_NO_PROJECT";
	
	public static final String QUERY_FINDUSE_NO_CHANGE_REQUEST =
		"QUERY_FINDUSE_NO_CHANGE_REQUEST";
	
	public static final String QUERY_FINDUSE_NO_BASELINE =
		"QUERY_FINDUSE_NO_BASELINE";
	
	/**
	 * Takes one argument, which is placed in front of "from previous query".
	 */
	public static final String QUERY_PREVIOUS_RESULTS =
		"QUERY_PREVIOUS_RESULTS";
	
	/**
	 * The doubled apostrophes print as single quotes, so "q1" formats as "The query 'q1' is
	 * invalid and cannot be displayed".
	 */
	public static final String QUERY_CANNOT_BE_DISPLAYED =
		"QUERY_CANNOT_BE_DISPLAYED";
	
	/**
	 * Takes the name of the field that needs a value as {0}.
	 */
	public static final String QUERY_MISSING_VALUE =
		"QUERY_MISSING_VALUE";
	
	/**
	 * The saving, could-not-save and already-exists texts for queries take no arguments.
	 */
	public static final String QUERY_BEING_SAVED =
		"QUERY_BEING_SAVED";
	
	public static final String QUERY_CANNOT_BE_SAVED =
		"QUERY_CANNOT_BE_SAVED";
	
	public static final String QUERY_ALREADY_EXISTS =
		"QUERY_ALREADY_EXISTS";
	
//Deployment
	public static final String OBSOLETE_CLIENT = 
		"DEPLOYMENT_OBSOLETE_CLIENT";
	
	/**
	 * The key value reads "UPGRADE" while the field says UPDATE. The text uses {0} once, and its
	 * "\n\n" leaves a blank line before the question.
	 */
	public static final String UPDATE_CONFIRM_QUESTION = 
		"DEPLOYMENT_UPGRADE_CONFIRMATION";
	
	/**
	 * Three deployment texts used in sequence: a short phrase, a longer description of the
	 * installer failure, and advice to check the logs; none has placeholders.
	 */
	public static final String UPDATE_ERROR_SYN = 
		"DEPLOYMENT_UPDATE_ERROR_SYN";
	
	public static final String UPDATE_ERROR_DESC = 
		"DEPLOYMENT_UPDATE_ERROR_DESC";
	
	public static final String UPDATE_ERROR_REC = 
		"DEPLOYMENT_UPDATE_ERROR_RECOMMEND";

	/**
	 * {0} is the unmatched character and {1} the tool template definition, which the text wraps in
	 * square brackets.
	 */
	public static final String UNMATCHED_STICKYSPACE_DELIMITER_ERROR =
		"UNMATCHED_STICKYSPACE_DELIMITER_ERROR";
	
	/**
	 * Takes one argument that the text reports as the failed lookup.
	 */
	public static final String ERROR_NOT_FOUND =
		"ERROR_NOT_FOUND";
	
	/**
	 * Takes one argument, placed before "error occurred.".
	 */
	public static final String ERROR_OCCURRED =
		"ERROR_OCCURRED";
	
	public static final String BAD_OPTION_MESSAGE = 
		"BAD_OPTION_MESSAGE";
	
	/**
	 * The mismatch title and warning take no arguments. The warning text has a newline after each
	 * of its two sentences, including the last.
	 */
	public static final String RELEASE_MISMATCH_TITLE = 
		"ReleaseMismatchTitle";
	
	public static final String RELEASE_MISMATCH_WARNING = 
		"ReleaseMismatchWarning";
	
	/**
	 * The title and the plain save question take no arguments; the next two variants add the item
	 * as {0}, one directly and one after "the".
	 */
	public static final String UNSAVED_CHANGES_TITLE = 
		"UnsavedChangesTitle";
	
	public static final String UNSAVED_CHANGES_WARNING = 
		"UnsavedChangesWarning";
	
	public static final String UNSAVED_CHANGES_WARNING_WITH_NAME =
		"UnsavedChangesWarningWithname";
	
	public static final String UNSAVED_CHANGES_WARNING_WITH_THE_ITEM =
		"UnsavedChangesWarningWithTheItem";
	
	/**
	 * Short noun phrases. Passed as {0} to UNSAVED_CHANGES_WARNING_WITH_THE_ITEM, this one yields
	 * "Do you want to save the changes you made to the project macros?".
	 */
	public static final String UNSAVED_PROJECT_MACROS = 
		"UnsavedProjectMacros";
	
	public static final String UNSAVED_MAKEFILE_MACROS = 
		"UnsavedMakefileMacros";
	
	public static final String UNSAVED_PROJECT_AND_MAKEFILE_MACROS = 
		"UnsavedProjectAndMakefileMacros";
	
	public static final String CONFLICTING_CHANGES_TITLE = 
		"ConflictingChangesTitle";
	
	/**
	 * {0} is an attribute count used by two choices: 1 gives "attribute" and "it has", and 2 or
	 * more give "attributes" and "they have". {1} is followed directly by the question, with no
	 * newline added.
	 */
	public static final String CONFLICTING_CHANGES_WARNING = 
		"ConflictingChangesWarning";
	
	/**
	 * Same as the previous warning, but a newline follows {1} and {2} names the item whose changes
	 * would be discarded.
	 */
	public static final String CONFLICTING_CHANGES_WARNING_WITH_NAME = 
		"ConflictingChangesWarningWithName";
	
	/**
	 * The template-change title and question take no arguments.
	 */
	public static final String VERSION_TEMPLATE_CHANGE_TITLE = 
		"VersionTemplateChangeTitle";
	
	public static final String VERSION_TEMPLATE_CHANGE_WARNING = 
		"VersionTemplateChangeWarning";
	
	/**
	 * Fixed text shown when closing with version template changes that will not be used.
	 */
	public static final String PREVIEW_VERSIONS_CLOSE_WARNING = 
		"PreviewVersionsCloseWarning";
	
	/**
	 * Both options warnings insert {0} before "options" or "properties"; the first asks to save
	 * and the second asks to discard.
	 */
	public static final String OPTIONS_HAVE_CHANGED_WARNING = 
		"OptionsHaveChangedWarning";
	
	public static final String OPTIONS_HAVE_CR_PROPERTIES_CHANGED_WARNING = 
		"OptionsHaveCr_PropertiesChangedWarning";

	/**
	 * Takes the returned URL as {0} at the end of the text.
	 */
	public static final String HELP_SERVER_URL_ERROR =
		"HelpServerURLError";
	
	public static final String CLI_STARTUP_USAGE_MESSAGE =
		"CLI_STARTUP_USAGE_MESSAGE";
	
	public static final String PREF_FILE_READ_DESC =
		"PREF_FILE_READ_DESC";
	
	/**
	 * Takes one argument, printed after the colon and before the final period.
	 */
	public static final String PREF_FILE_READ_ERROR =
		"PREF_FILE_READ_ERROR";
	
	/**
	 * Both tool command texts take the command line as {0}.
	 */
	public static final String TOOL_COMMAND_STARTED =
		"TOOL_COMMAND_STARTED";
	
	public static final String TOOL_COMMAND_COMPLETED =
		"TOOL_COMMAND_COMPLETED";	
	
	/**
	 * Fixed text with no arguments.
	 */
	public static final String MERGE_TOOL_FILE_ERROR =
		"MERGE_TOOL_FILE_ERROR";
	/**
	 * Three make-failure texts: a short notice pointing to the Message View, a description with
	 * {0} on its own line after "\n", and a fixed recommendation.
	 */
	public static final String MAKE_FAILED_SYN =
		"MAKE_FAILED_SYN";
	public static final String MAKE_FAILED_DESC =
		"MAKE_FAILED_DESC";
	public static final String MAKE_FAILED_REC =
		"MAKE_FAILED_REC";
	
	/**
	 * The two literals are joined with the trailing spaces of the first, so the sentences stay
	 * separated.
	 */
	public static final String NO_ROOT_NODE_WARNING =
		"NO_ROOT_NODE_WARNING";

	/**
	 * If the exit value is passed as a Number, MessageFormat applies locale number formatting, so
	 * 1000 prints as "1,000" in an English locale.
	 */
	public static final String EDIT_FAILED_MSG =
		"EDIT_FAILED_MSG";
	
	/**
	 * The text, brackets included, carries no placeholders.
	 */
	public static final String COMMENT_TO_FORCE_MERGE =
		"COMMENT_TO_FORCE_MERGE";

	/**
	 * Fixed text with no arguments.
	 */
	public static final String COMPARE_NO_DIFFERENCES_MESSAGE =
		"COMPARE_NO_DIFFERENCES_MESSAGE";
	
	// CM Message type strings
	public static final String CCM_MESSAGE_FATAL = 
		"CCM_MESSAGE_FATAL";
	/**
	 * Each message type text ends with a colon, ready to sit in front of message text; the title
	 * suffix row holds only "Message", with no colon.
	 */
	public static final String CCM_MESSAGE_SERIOUS = 
		"CCM_MESSAGE_SERIOUS";
	public static final String CCM_MESSAGE_WARNING = 
		"CCM_MESSAGE_WARNING";
	public static final String CCM_MESSAGE_INFO = 
		"CCM_MESSAGE_INFO";
	public static final String CCM_MESSAGE_MESSAGE = 
		"CCM_MESSAGE_MESSAGE";
	public static final String CCM_MESSAGE_BAD = 
		"CCM_MESSAGE_BAD";
	public static final String CCM_MESSAGE_TITLE_SUFFIX =
    	"CCM_MESSAGE_TITLE_SUFFIX";
	
	 /**
	  * Fixed text with no arguments.
	  */
	 public static final String CCM_SERVER_SHUTDOWN_MESSAGE =
		 "CCM_SERVER_SHUTDOWN_MESSAGE";

	/**
	 * Fixed text saying the filter is not a valid regular expression.
	 */
	public static final String INVALID_FILTER_VALUE =
		"InvalidFilterValue";
	
	/**
	 * The plain and deep detection texts and the stopped text take no arguments.
	 */
	public static final String DETECTING_MEMBERSHIP_CONFLICTS = 
		"DetectingMembershipConflicts";
	
	public static final String DETECTING_MEMBERSHIP_CONFLICTS_DEEP = 
		"DetectingMembershipConflictsDeep";
	
	public static final String DETECT_MEMBERSHIP_CONFLICTS_STOPPED =
		"DetectMembershipConflictsStopped";

	/**
	 * Uses the same 0/1/2 choice as the query result texts, e.g. 0 gives "No conflicts found".
	 */
	public static final String MEMBERSHIP_CONFLICTS_SUMMARY =
		"MembershipConflictsSummary";
	
	/**
	 * 0 gives "No tasks copied to the clipboard" and 7 gives "7 tasks copied to the clipboard".
	 */
	public static final String COPY_ALL_PG_TASKS_SUMMARY =
		"CopyAllPGTasksSummary";
	
	/**
	 * The title takes no arguments.
	 */
	public static final String TITLE_REMOVE_ALL_PG_TASKS = 
		"TitleRemoveAllPGTasks";
	
	/**
	 * Has no 0 choice, so 0 falls below the first limit and prints "One task will be removed...";
	 * 4 gives "All 4 tasks will be removed from the project grouping".
	 */
	public static final String PROMPT_REMOVE_ALL_PG_TASKS =
		"PromptRemoveAllPGTasks";	

	/**
	 * {0} drives the choice between "One task has" and "All {0} tasks have", and {1} names where
	 * the tasks were removed from.
	 */
	public static final String REMOVE_ALL_PG_TASKS_SUMMARY =
		"RemoveAllPGTasksSummary";

	/**
	 * Choice on {0} with limits 1 and 2, e.g. 3 gives "3 objects copied to the clipboard".
	 */
	public static final String COPIED_OBJECTS_TO_CLIPBOARD =
		"CopiedObjectsToClipboard";
	
	/**
	 * {0} names what failed to start, and {1} is the log path, shown in single quotes because of
	 * the doubled apostrophes.
	 */
	public static final String REMOTE_STARTUP_SEE_LOG = 
		"REMOTE_STARTUP_SEE_LOG";

	/**
	 * {1} is printed on its own line after the newline.
	 */
	public static final String REMOTE_STARTUP_STACK_TRACE_MESSAGE = 
		"REMOTE_STARTUP_STACK_TRACE_MESSAGE"; 
	
	/**
	 * The release prompts and errors through RELEASE_ALREADY_EXISTS take no arguments, except the
	 * reserved component name, which quotes {0}.
	 */
	public static final String SPECIFY_RELEASE =
		"SPECIFY_RELEASE";
	
	public static final String RELEASE_CANNOT_HAVE_MULTIPLE_DELIMITERS =
		"RELEASE_CANNOT_HAVE_MULTIPLE_DELIMITERS";
	
	public static final String NULL_COMPONENT_NAME_RESERVED =
		"NULL_COMPONENT_NAME_RESERVED";
	
	public static final String SPECIFY_COMPONENT_NAME =
		"SPECIFY_COMPONENT_NAME";
	
	public static final String SPECIFY_COMPONENT_RELEASE =
		"SPECIFY_COMPONENT_RELEASE";
	
	public static final String RELEASE_ALREADY_EXISTS = 
		"RELEASE_ALREADY_EXISTS";
	
	/**
	 * Lookups match this exact key value, including its space.
	 */
	public static final String CREATING_RELEASE =
		"CREATING RELEASE";
	
	/**
	 * Takes the release name as {0}.
	 */
	public static final String CREATED_RELEASE =
		"CREATED_RELEASE";
	
	public static final String GETTING_PROJECT_VERSIONS =
		"GETTING_PROJECT_VERSIONS";
	
	/**
	 * Check-out, check-in, checkpoint and delete progress texts choose "one object" for counts
	 * below 2 and "{0} objects" from 2 up.
	 */
	public static final String CHECKING_OUT_OBJECTS =
		"CHECKING_OUT_OBJECTS";
	
	public static final String CHECKING_IN_OBJECTS =
		"CHECKING_IN_OBJECTS";
	
	public static final String CHECKPOINT_OBJECTS = 
		"CHECKPOINT_OBJECTS";
	
	public static final String DELETING_OBJECTS = 
		"DELETING_OBJECTS";
	
	/**
	 * Quotes the project name with single quotes through the doubled apostrophes.
	 */
	public static final String DELETING_PROJECT = 
		"DELETING_PROJECT";
	
	/**
	 * Takes two arguments printed with a space between them after "Deleting".
	 */
	public static final String DELETING_OBJECTS_MSG = 
		"DELETING_OBJECTS_MSG";
	
	/**
	 * Choice on {0}: 1 gives "one project grouping and all its projects..." and 2 or more give
	 * "{0} project groupings and all their projects...".
	 */
	public static final String DELETING_PROJECT_GROUPING_OBJECTS = 
		"DELETING_PROJECT_GROUPING_OBJECTS";
	
	/**
	 * The query name inside the text is shown in single quotes; {0} names the source it could not
	 * be read from.
	 */
	public static final String UNABLE_TO_GET_CR_QUERY_ERROR = 
		"UNABLE_TO_GET_CR_QUERY_ERROR";

	/**
	 * The router, object registrar and restored messages through UNABLE_TO_MONITOR_ROUTER are
	 * fixed texts with no placeholders.
	 */
	public static final String LOST_CONNECTION_TO_ROUTER =
		"LostConnectionToRouter";
	
	public static final String LOST_CONNECTION_TO_ROUTER_AND_OBJREG =
		"LostConnectionToRouterAndObjreg";
	
	public static final String LOST_CONNECTION_TO_OBJREG =
		"LostConnectionToObjreg";
	
	public static final String ROUTER_CONNECTION_RESTORED =
		"RouterConnectionRestored";
	
	public static final String OBJREG_CONNECTION_RESTORED =
		"ObjregConnectionRestored";
	
	/**
	 * Fixed text with no arguments, ending in three dots.
	 */
	public static final String ATTEMPTING_TO_RECONNECT_STATUS =
		"AttemptingToReconnectStatus";
	
	public static final String CONNECTION_RESTORED =
		"ConnectionRestored";
	
	public static final String UNABLE_TO_MONITOR_OBJREG =
		"UnableToMonitorObjreg";
	
	public static final String UNABLE_TO_MONITOR_ROUTER =
		"UnableToMonitorRouter";
	
	/**
	 * Takes the release as {0}.
	 */
	public static final String STACK_TRACE_FOR_RELEASE =
		"StackTraceForRelease";

	/**
	 * The exit question and the exit title both put {0} into the text.
	 */
	public static final String EXIT_QUESTION =
		"ExitQuestion";
	
	public static final String EXIT_TITLE =
		"ExitTitle";
	
	/**
	 * The standard out and standard err texts each take a path as {0}.
	 */
	public static final String STANDARD_OUT_PATH =
		"StandardOutPath";

	public static final String STANDARD_ERR_PATH =
		"StandardErrPath";
	
	/**
	 * {0} is the error text; a newline follows it, and {1}, the log location, sits on its own
	 * line.
	 */
	public static final String STARTUP_ERROR_MESSAGE =
		"StartupErrorMessage";
	
	public static final String LOG_FILE_DID_NOT_EXIST =
		"LogFileDidNotExist";

	/**
	 * These result counts use the same 0/1/2 choice layout as the earlier query result texts, e.g.
	 * 1 gives "One folder found".
	 */
	public static final String QUERY_RESULTS_FOLDERS =
		"QUERY_RESULTS_FOLDERS";
	
	public static final String QUERY_RESULTS_FOLDER_TEMPLATES =
		"QUERY_RESULTS_FOLDER_TEMPLATES";

	public static final String QUERY_RESULTS_PROCESS_RULES =
		"QUERY_RESULTS_PROCESS_RULES";

	public static final String QUERY_RESULTS_PROCESSES =
		"QUERY_RESULTS_PROCESSES";

	public static final String QUERY_RESULTS_TRANSFER_SET =
		"QUERY_RESULTS_TRANSFER_SET";
	
	public static final String QUERY_RESULTS_DATABASE_DEFINITION =
		"QUERY_RESULTS_DATABASE_DEFINITION";
	
	/**
	 * The finduse not-found texts here take no arguments.
	 */
	public static final String QUERY_FINDUSE_NO_FOLDER =
		"QUERY_FINDUSE_NO_FOLDER";
	
	public static final String QUERY_FINDUSE_NO_RELEASE =
		"QUERY_FINDUSE_NO_RELEASE";
	
	public static final String QUERY_FINDUSE_NO_FOLDER_TEMPLATE =
		"QUERY_FINDUSE_NO_FOLDER_TEMPLATE";
	
	public static final String QUERY_FINDUSE_NO_PROCESS =
		"QUERY_FINDUSE_NO_PROCESS";
	
	public static final String COPYING_FOLDER_TEMPLATE =
		"CopyingFolderTemplate";
	
	/**
	 * The created and copied texts for releases are fixed and take no arguments.
	 */
	public static final String RELEASE_CREATED_MESSAGE =
		"CreatedReleaseMessage";
	
	public static final String RELEASE_COPIED_MESSAGE =
		"CopyingReleaseMessage";
	
	public static final String FEATURE_IMPLEMENTION =
		"FutureImplementionMessage";
	
	public static final String COPYING_RELEASE =
		"CopiyingRelease";
	
	/**
	 * Fixed text saying the field's character limit has been reached.
	 */
	public static final String MAXIMUM_NUMBER_OF_CHAR_REACHED =
		"ReleaseTextMaxCharMessage";
	
	public static final String RELEASE_CREATION_FAILED =
		"ReleaseCreationFailedMessage";

	public static final String PROJECTS_REQUIRING_UPDATE_FOUND =
		"ProjectsRequiringUpdateFound";
	
	/**
	 * Creating and copying process texts carry no placeholders.
	 */
	public static final String CREATING_PROCESS =
		"CreatingProcess";

	public static final String COPYING_PROCESS =
		"CopyingProcess";
	
	/**
	 * The two component dialog texts take no arguments.
	 */
	public static final String NOBASELINE_RELEASE_FOUND =
		"noBaseLineReleaseFound";
	
	public static final String NO_RELEASE_TEXT_FOUND =
		"noReleaseTextFound";
	
	/**
	 * The suffix counts the components listed: MESSAGE1 fills {1}, MESSAGE2 fills {1} and {2}, and
	 * MESSAGE3 fills {1} to {3}. The doubled apostrophe gives "'s" after {0}, e.g. ("h1",
	 * "router") formats as "Lost connection to h1's router.".
	 */
	public static final String LOST_CONNECTION_DIALOG_FORMAT_MESSAGE1 =
		"LOST_CONNECTION_DIALOG_FORMAT_MESSAGE1";
	
	public static final String LOST_CONNECTION_DIALOG_FORMAT_MESSAGE3 =
		"LOST_CONNECTION_DIALOG_FORMAT_MESSAGE3";

	/**
	 * With ROUTER_NAME and OBJREG_NAME texts as {1} and {2}, ("h1", "router", "object registrar")
	 * formats as "Lost connection to h1's router and object registrar.".
	 */
	public static final String LOST_CONNECTION_DIALOG_FORMAT_MESSAGE2 =
		"LOST_CONNECTION_DIALOG_FORMAT_MESSAGE2";
	
	/**
	 * Lost and restored server texts take no arguments, like their router and object registrar
	 * counterparts.
	 */
	public static final String LOST_CONNECTION_TO_SERVER =
		"LOST_CONNECTION_TO_SERVER";
	
	public static final String SERVER_CONNECTION_RESTORED =
		"SERVER_CONNECTION_RESTORED";
	
	/**
	 * Lower-case component names whose texts fit as the {1} to {3} arguments of the lost
	 * connection dialog patterns.
	 */
	public static final String ROUTER_NAME =
		"ROUTER_NAME";
	
	public static final String SERVER_NAME =
		"SERVER_NAME";
	
	public static final String OBJREG_NAME =
		"OBJREG_NAME";

	/**
	 * Router and object registrar monitoring texts are fixed; the server variant two lines below
	 * adds {0} after a colon.
	 */
	public static final String MONITORING_CONNECTION_TO_ROUTER =
		"MONITORING_CONNECTION_TO_ROUTER";
	
	public static final String MONITORING_CONNECTION_TO_OBJREG =
		"MONITORING_CONNECTION_TO_OBJREG";
	
	public static final String MONITORING_CONNECTION_TO_SERVER =
		"MONITORING_CONNECTION_TO_SERVER";

	/**
	 * Fixed text with no arguments.
	 */
	public static final String CONNECTIION_ESTABLISHED_TO_SERVER =
		"CONNECTIION_ESTABLISHED_TO_SERVER";
	
	/**
	 * Takes two arguments, in the order "{0} with {1}".
	 */
	public static final String MERGING_OBJECTS =
		"MERGING_OBJECTS";
     
	/**
	 * Has its own 0 choice, so 0 gives "Folder currently has no associated tasks." and 2 gives
	 * "Folder currently has 2 associated tasks.".
	 */
	public static final String STATUS_MESSAGE_FOR_ASSOCIATED_TASKS_IN_FOLDER =
		"STATUS_MESSAGE_FOR_ASSOCIATED_TASKS_IN_FOLDER";
	
	/**
	 * {0} drives the task choice and {1} is the folder, e.g. (1, "f") gives "Added one task to
	 * folder f".
	 */
	public static final String STATUS_MESSAGE_FOR_TASK_ADDED_FOLDER =
		"STATUS_MESSAGE_FOR_TASK_ADDED_FOLDER";
	
	/**
	 * Both task and folder are wrapped in single quotes by the doubled apostrophes.
	 */
	public static final String LOG_MESSAGE_FOR_TASK_ADDED_FOLDER =
		"LOG_MESSAGE_FOR_TASK_ADDED_FOLDER";
	
	/**
	 * Takes the character limit as {0}.
	 */
	public static final String MAX_LENGTH_FOR_VERSION_STRING =
		"MaxLimitForVersionString";
	
	/**
	 * Takes the restricted characters as {0}, placed at the start of the text.
	 */
	public static final String RESTRICTED_CHARACTER_ENTERED =
		"RestrictedCharacterEntered";
	
	/**
	 * In "doesn'''t" the first pair prints an apostrophe and the third apostrophe opens a quoted
	 * run to the end of the text; that run has no placeholders, so the output reads "doesn't map
	 * to an object type that can be shown.".
	 */
	public static final String OBJECT_CANT_BE_SHOWN =
		"OBJECT_CANT_BE_SHOWN"; // 0=objectType, 1=obj, 2=vObj, 3=task, 4=project
	
	/**
	 * The text begins with a space before "Copying", and {0} is the project.
	 */
	public static final String COPY_TO_FILE_SYSTEM_MSG =
		"COPY_TO_FILE_SYSTEM_MSG";
	
	/**
	 * Lower-case names for the five startup options, with no placeholders.
	 */
	public static final String STARTUP_OPTION_USERID = 
		"STARTUP_OPTION_USERID";

	public static final String STARTUP_OPTION_PASSWORD = 
		"STARTUP_OPTION_PASSWORD";
	
	public static final String STARTUP_OPTION_DATABASE = 
		"STARTUP_OPTION_DATABASE";
	
	public static final String STARTUP_OPTION_SERVER = 
		"STARTUP_OPTION_SERVER";
	
	public static final String STARTUP_OPTION_PASSWORD_FILE = 
		"STARTUP_OPTION_PASSWORD_FILE";
	
	/**
	 * As with other choices whose lowest limit is 1, a count of 0 falls below that limit and still
	 * prints "one file".
	 */
	public static final String REJECTING_FILES_MESSAGE = 
		"REJECTING_FILES_MESSAGE"; // {0,choice,1#one file|2#{0} files}
	
	/**
	 * The argument order is the reverse of the non-admin warning: {0} is the privilege name, shown
	 * quoted, and {1} is the file count that drives the choice.
	 */
	public static final String REJECTED_WARNING_ADMIN_MESSAGE =
		"REJECTED_WARNING_ADMIN_MESSAGE"; 
	
	/**
	 * For example, 3 gives "Are you sure you want to reject these 3 files?".
	 */
	public static final String REJECTED_WARNING_MESSAGE =
		"REJECTED_WARNING_MESSAGE"; // {0,choice,1#this file|2#these {0} files}
	
	/**
	 * Fixed text with no arguments.
	 */
	public static final String LOGGING_DLG_STATUS_MSG = 
		"LOGGING_DLG_STATUS_MSG";
	
	/**
	 * Each row is {key, value}. ListResourceBundle needs a String key and a non-null value in
	 * every row, or it throws a NullPointerException while loading. Rows are grouped by topic
	 * only; their order has no effect on lookups. A message needs both a constant and a row here,
	 * or getString throws MissingResourceException unless a parent bundle has the key.
	 */
	private static final Object[][] CONTENTS = {
		
		{ REMOTE_STARTUP_SEE_LOG, 
		  "Critical error starting {0}. For details, see the log file ''{1}''."},

		{ REMOTE_STARTUP_STACK_TRACE_MESSAGE, 
		  "Critical error starting {0}. Unable to write exception to log:\n" +
		  "{1}"},
		  

		{ USERID_DISREGARGED_MESSAGE,
	      "Warning: Cannot start {0} as user {1}.\n" +
	      "Using the current user ({2}) instead." },
	      
		{ CONTEXT_STATUS_MESSAGE, 
			"User {0} on database {1} using server {2}" },
			
		{ CONTEXT_TIME_MESSAGE, 
		  "Session started on release {0} build {1} at {2}, {3}"},
			
		{ START_ENABLED_TOOL_TIP, 
		  "Start a {0} Session." },
		  
		{ START_DISABLED_TOOL_TIP, 
		  "You must fill in all fields before pressing Start." },
		  
		{ UNHANDLED_RUNTIME_EXCEPTION, 
		  "An unhandled runtime exception has occurred.  See synergy.log for more information." },
		  
		{ HISTORY_START,
		  "Gathering history relationships"},
		      
		{QUERY_START,
		  "Performing query"},
		      
		{QUERY_STOPPED,
		  "Query stopped"},
		      
		// query result messages that use choice formatting
		{QUERY_RESULTS_TASKS,
		  "{0,choice,0#No tasks|" 
		  + "1#One task|" 
		  + "2#{0} tasks}"
		  + " found"},

		{QUERY_RESULTS_OBJECTS,
		  "{0,choice,0#No objects|"
		  + "1#One object|" 
		  + "2#{0} objects}"
		  + " found"},
		
		{QUERY_RESULTS_CHANGE_REQUESTS,
		 "{0,choice,0#No change requests|"
		 + "1#One change request|"
		 + "2#{0} change requests}"
		 + " found"},
		
		{QUERY_RESULTS_BASELINES,
		 "{0,choice,0#No baselines|"
		 + "1#One baseline|"
		 + "2#{0} baselines}"
		 + " found"},
		
		{QUERY_RESULTS_RELEASES,
		 "{0,choice,0#No releases|"
		 + "1#One release|"
		 + "2#{0} releases}"
		 + " found"},		

		{QUERY_RESULTS_PROJECTS,
		  "{0,choice,0#No projects|" 
		  + "1#One project|" 
		  + "2#{0} projects}"
		  + " found"},

		{QUERY_RESULTS_PROJECT_GROUPINGS,
		 "{0,choice,0#No project groupings|"
		 + "1#One project grouping|" 
		 + "2#{0} project groupings}"
		 + " found"},  
		  
		
		{QUERY_RESULTS_CLEARED,
		  "The query results were cleared when the query pane was closed"},
		
		{QUERY_RESULTS_FOLDERS,
		  "{0,choice,0#No folders|" 
		  + "1#One folder|" 
		  + "2#{0} folders}"
		  + " found"},  
		  
		{QUERY_RESULTS_FOLDER_TEMPLATES,
		  "{0,choice,0#No folder templates|" 
		  + "1#One folder template|" 
		  + "2#{0} folder templates}"
		  + " found"},
		  
		{QUERY_RESULTS_PROCESS_RULES,
		  "{0,choice,0#No process rules|" 
		  + "1#One process rule|" 
		  + "2#{0} process rules}"
		  + " found"},
		  
		{QUERY_RESULTS_PROCESSES,
		  "{0,choice,0#No processes|" 
		  + "1#One process|" 
		  + "2#{0} processes}"
		  + " found"},  
		  
		{QUERY_RESULTS_TRANSFER_SET,
		   "{0,choice,0#No transfer sets|" 
		   + "1#One transfer set|" 
		   + "2#{0} transfer sets}"
		   + " found"},
		  
		{QUERY_RESULTS_DATABASE_DEFINITION,
		   "{0,choice,0#No database definitions|" 
		   + "1#One database definition|" 
		   + "2#{0} database definitions}"
		   + " found"},


		{QUERY_FINDUSE_NO_TASK,
		  "The specified task for finduse cannot be found"}, 
		  
		{QUERY_FINDUSE_NO_OBJECT,
		  "The specified object for finduse cannot be found"},
		  
		{QUERY_FINDUSE_NO_PROJECT,
		  "The specified project for finduse cannot be found"},

		{QUERY_FINDUSE_NO_CHANGE_REQUEST,
		  "The specified change request for finduse cannot be found"},  
		  
		{QUERY_FINDUSE_NO_BASELINE,
		  "The specified baseline for finduse cannot be found"},
		  
		{QUERY_FINDUSE_NO_FOLDER,
		  "The specified folder for finduse cannot be found"},  
		  
		{QUERY_FINDUSE_NO_RELEASE, 
		  "The specified release for finduse cannot be found"},
		  
		{QUERY_FINDUSE_NO_FOLDER_TEMPLATE, 
		  "The specified folder template for finduse cannot be found"},
		  
		{QUERY_FINDUSE_NO_PROCESS, 
		  "The specified process for finduse cannot be found"},
		  
		{QUERY_PREVIOUS_RESULTS,
		  "{0} from previous query"},
		  
		{QUERY_CANNOT_BE_DISPLAYED,
		  "The query ''{0}'' is invalid and cannot be displayed"},
		  
		{QUERY_MISSING_VALUE,
		  "A valid value is required for {0}"}, 
		  
		{QUERY_BEING_SAVED,
		  "Saving query..."},

		{QUERY_CANNOT_BE_SAVED,
		  "Could not save query"},

		{QUERY_ALREADY_EXISTS,
		"Query already exists. Use a different name."},	
		  
		  
		// task pane
		{CREATING_BASELINE,
		  "Creating baseline..."},
		
		{CREATING_TASK,
		  "Creating task..."},

		{CREATING_FILE,
		  "Creating file..."},
		
		{CREATING_DIRECTORY,
		  "Creating directory..."},
		
		{CREATING_SUBPROJECT,
		  "Creating subproject..."}, 
		
		{CONVERTING_DIRECTORY_TO_SUBPROJECT,
		  "Converting directory to subproject..."},
		
		{CREATING_PROJECT,
		  "Creating project..."},
		
		{COPYING_PROJECT,
		  "Copying project..."},
		  
		// folder pane
		{CREATING_FOLDER, 
		  "Creating Folder..."},
		
		{COPYING_FOLDER, 
		  "Copying Folder..."},
		
		{CREATING_FOLDER_TEMPLATE, 
		  "Creating Folder Template..."},		

		{COPYING_FOLDER_TEMPLATE, 
		  "Copying Folder Template..."},
		
		// process pane
		{CREATING_PROCESS, 
		  "Creating Process..."},

		// project pane
		
		{PROJECTS_REQUIRING_UPDATE_FOUND,
		  "Some of the selected projects are not updated.  Do you want to continue?"},
		
		// project grouping pane
		{GETTING_PREVIEW_VERSIONS,
		  "Getting versions..."},
		
		{PREVIEW_VERSIONS_WARNINGS,
		  "Warnings detected.  See Message View for details."
		},
		
		{BASELINE_PUBLISHED, 
		  "Baseline {0} has been published."},
		
		{BASELINES_PUBLISHED, 
		  "{0} baselines have been published."},
		
		{BASELINE_RELEASED, 
		  "Baseline {0} has been released."},
		
		{BASELINES_RELEASED, 
		  "{0} baselines have been released."},
		
		{BASELINE_WARNINGS,
		  "Warnings detected. See Message view for details." },

		{USE_RECOMMENDED_VERSION_VERSION_USED,
		  "{0} was used." },
		  
		{USE_RECOMMENDED_VERSION_COMPLETE, 
		  "Use Recommended Version completed successfully."},
		
		{GETTING_ASSOCIATED_TASKS, 
		  "Getting associated tasks..."},
		
		{ATTRIBUTE_DOES_NOT_EXIST,
		  "{0} does not exist on {1}."},
		
		{COMPLETING_TASK,
		  "Completing task {0}..."}, 
		
		{DETECTING_WA_CONFLICTS,
		  "Detecting work area conflicts..."},
		
		{FINDING_PARALLELS_ON_TASK,
		  "Finding parallel objects on task..."},
		
		{ATTEMPTING_TO_STOP_OPERATION,
		  "Attempting to stop operation..."},	
		
		{UNABLE_TO_STOP_OPERATION,
		  "Unable to stop operation."},	
		
		{UPDATE_IN_PROGRESS,
		  "Update in progress."},
		
		{UPDATE_CANCELED,
		  "Update canceled.  See Message View for details."},
		
		{UPDATE_COMPLETED,
		  "Update completed.  See Message View for details."},
		
		{UPDATE_COMPLETION_LICENSE_ERRORS,
		  "Update encountered errors.  See Message View for details."},
		
		{UNDO_UPDATE_IN_PROGRESS,
		  "Undo Update in progress."},
		
		{UNDO_UPDATE_CANCELED,
		  "Undo Update canceled.  See Message View for details."},	
		
		{UNDO_UPDATE_COMPLETED,
		  "Undo Update completed.  See Message View for details."},
		
		{ADDING_DEPENDANT_TASKS,
		  "Adding {0,choice,1#task|2#tasks} and implicitly required tasks to project grouping..."},
		
		{ADDING_TASKS,
		  "Adding {0,choice,1#task|2#tasks} to project grouping..."},
		
		{ADDING_TASKS_CANCELED,
		  "Add task operation canceled."},
		
		{REMOVING_TASKS,
		  "Removing {0,choice,1#task|2#tasks} from project grouping {1}..."}, 
		
		{REMOVING_BAD_TASKS,
		  "Removing {0,choice,1#bad task|2#bad tasks} from project grouping..."},

		{CR_DOES_NOT_EXIST, 
		  "Change Request {0} does not exist"},

		{SPECIFY_REQUIRED_FIELDS_BEFORE_COMPLETING_TASK,
		  "Specify a value for each required field"},

		{SPECIFY_REQUIRED_FIELDS_BEFORE_CHECKING_IN_OBJECT,
		  "Specify a value for each required field"},

		{SPECIFY_REQUIRED_FIELDS_BEFORE_CHECKPOINT_OBJECT,
		  "Specify a value for each required field"},

		{OBJECT_HAS_UNSAVED_CHANGES,
		  "There are unsaved changes to this object"},
		
		// directory merge  
		{AUTOMATED_DIR_MERGE_STATUS, 
		  "Performing automated directory merge..."},
		  
		{AUTOMATED_DIR_MERGE_PROMPT_TITLE, 
		  "Perform automated directory merge?"},
		  
		{AUTOMATED_DIR_MERGE_PROMPT_MESSAGE, 
		  "The directories will be merged through an automated merge.  Continue?"},
		  
		{STARTING_INTERACTIVE_MERGE_STATUS, 
		  "Starting interactive merge tool..."},
		  
		{STARTING_COMPARE_STATUS, 
		  "Starting compare tool..."},
		
		// deployment
		{OBSOLETE_CLIENT,
		  "Changes have been made to your {0} server that\n"
		  + "require you to update your client installation.\n\n"
		  + "See your {0} administrator for information about\n"
		  + "updating to the current version."},
		
		{UPDATE_CONFIRM_QUESTION,
		  "Changes have been made to your {0} server that\n"
		  + "require you to update your client installation.\n\n"
		  + "Would you like to install it now?"},
		
		{UPDATE_ERROR_SYN,
		  "Unable to run installer"},
		
		{UPDATE_ERROR_DESC,
		  "There were problems starting the installer to update the client software."},
		
		{UPDATE_ERROR_REC,
		  "Please check the logs for details regarding this problem."},
		
		{ERROR_OCCURRED,
		  "{0} error occurred."},
		
		{ERROR_NOT_FOUND,
		  "Error-Lookup failure for {0}."},
		
		{NO_ROOT_NODE_WARNING,
		  "Warning: The displayed history tree does not contain a root node.  "
		  + "Some object versions may not be displayed."},
		
		{RELEASE_MISMATCH_TITLE,
		  "Release of current task and project do not match"},
		
		{RELEASE_MISMATCH_WARNING,
		  "The current task's release does not match the project you are working in.\n"
		  + "If you perform an update on the project, your changes may be removed.\n"},
		
		// unsaved and conflicting changes
		{UNSAVED_CHANGES_TITLE,
		  "Unsaved changes"},
		
		{UNSAVED_CHANGES_WARNING,
		  "Do you want to save the changes you made?"},
		
		{UNSAVED_CHANGES_WARNING_WITH_NAME,
		  "Do you want to save the changes you made to {0}?"},
		
		{UNSAVED_CHANGES_WARNING_WITH_THE_ITEM,
		  "Do you want to save the changes you made to the {0}?"},
		
		{UNSAVED_PROJECT_MACROS,
		  "project macros"},
		
		{UNSAVED_MAKEFILE_MACROS,
		  "makefile macros"},
		
		{UNSAVED_PROJECT_AND_MAKEFILE_MACROS,
		  "project and makefile macros"},
		
		{CONFLICTING_CHANGES_TITLE,
		  "Conflicting changes"},
		
		{CONFLICTING_CHANGES_WARNING,
		  "You have made a change to the {0,choice,1#attribute|2#attributes} listed below\n"
		  + "but {0,choice,1#it has|2#they have} also been changed by another session.\n"
		  + "{1}Do you want to discard the changes you made?"},
		
		{CONFLICTING_CHANGES_WARNING_WITH_NAME,
		  "You have made a change to the {0,choice,1#attribute|2#attributes} listed below\n"
		  + "but {0,choice,1#it has|2#they have} also been changed by another session.\n"
		  + "{1}\n"
		  + "Do you want to discard the changes you made to {2}?"},
		
		{VERSION_TEMPLATE_CHANGE_TITLE,
		  "Version Template Change"},
		
		{VERSION_TEMPLATE_CHANGE_WARNING,
		  "Do you want to save the new template as the default?"},
		
		{PREVIEW_VERSIONS_CLOSE_WARNING,
		  "The changes you have made to the version template will not be used."},
		
		{OPTIONS_HAVE_CHANGED_WARNING,
		  "There are unsaved {0} options changes.\nDo you want to save these changes?"},
		
		{OPTIONS_HAVE_CR_PROPERTIES_CHANGED_WARNING,
		  "There are unsaved {0} properties changes.\nDo you want to discard changes?"},
		
		{UNABLE_TO_GET_CR_QUERY_ERROR,
		  "Unable to get the ''CRs assigned to me'' query from {0}"},
		
		{HELP_SERVER_URL_ERROR,
		  "Error: The help server URL returned is invalid: {0}"},
		
		{PREF_FILE_READ_ERROR,
		  "Error: A problem was encountered while reading the preference file: {0}."},
		
		// tools
		{TOOL_COMMAND_STARTED,
		  "Executing command: {0}"},
		
		{TOOL_COMMAND_COMPLETED,
		  "Command completed: {0}"},
		
		{MERGE_TOOL_FILE_ERROR,
		  "Merge/compare exited with an error.  Did you save?"},
		
		{MAKE_FAILED_SYN,
		  "Make operation failed.  Refer to the Message View for more information."},
		
		{MAKE_FAILED_DESC,
		  "Error: Make terminated abnormally.\n{0}"},
		
		{MAKE_FAILED_REC,
		  "Verify that the make utility references an existing Makefile with a visible work area."},
		
		{EDIT_FAILED_MSG,
		  "Edit tool exited with the value {0}."},
		
		{COMMENT_TO_FORCE_MERGE,
		  "[Automatic comment added to enable a merge]"},
		
		{UNMATCHED_STICKYSPACE_DELIMITER_ERROR,
		  "Error: Unmatched {0} character in tool template definition [{1}]."},
		
		// CM Message type strings
		{CCM_MESSAGE_FATAL, "Fatal:"},
		{CCM_MESSAGE_SERIOUS, "Serious:"},
		{CCM_MESSAGE_WARNING, "Warning:"},
		{CCM_MESSAGE_INFO, "Information:"},
		{CCM_MESSAGE_MESSAGE, "Message:"},
		{CCM_MESSAGE_BAD, "Bad:"},
		{CCM_MESSAGE_TITLE_SUFFIX, "Message"},
		
		{CCM_SERVER_SHUTDOWN_MESSAGE,
		  "The server is forcibly shutting down this interface"},
		
		{COMPARE_NO_DIFFERENCES_MESSAGE,
		  "No differences found."},
		
		{INVALID_FILTER_VALUE,
		  "The filter value is not a valid regular expression"},
		
		// membership conflicts
		{DETECTING_MEMBERSHIP_CONFLICTS,
		  "Detecting membership conflicts..."},
		
		{DETECTING_MEMBERSHIP_CONFLICTS_DEEP,
		  "Detecting membership conflicts (using deep conflict detection)..."},
		
		{DETECT_MEMBERSHIP_CONFLICTS_STOPPED,
		  "Detection of membership conflicts stopped"},
		
		{MEMBERSHIP_CONFLICTS_SUMMARY,
		  "{0,choice,0#No conflicts|"
		  + "1#One conflict|"
		  + "2#{0} conflicts}"
		  + " found"},
		
		{COPY_ALL_PG_TASKS_SUMMARY,
		  "{0,choice,0#No tasks|"
		  + "1#One task|"
		  + "2#{0} tasks}"
		  + " copied to the clipboard"},
		
		{TITLE_REMOVE_ALL_PG_TASKS,
		  "Remove Tasks from Project Grouping"},
		
		{PROMPT_REMOVE_ALL_PG_TASKS,
		  "{0,choice,1#One task|2#All {0} tasks} will be removed from the project grouping"},
		
		{REMOVE_ALL_PG_TASKS_SUMMARY,
		  "{0,choice,1#One task has|2#All {0} tasks have} been removed from {1}"},
		
		// object operations
		{CHECKING_OUT_OBJECTS,
		  "Checking out {0,choice,1#one object|2#{0} objects}..."},
		
		{CHECKING_IN_OBJECTS,
		  "Checking in {0,choice,1#one object|2#{0} objects}..."},
		
		{CHECKPOINT_OBJECTS,
		  "Checkpoint {0,choice,1#one object|2#{0} objects}..."},
		
		{DELETING_OBJECTS,
		  "Deleting {0,choice,1#one object|2#{0} objects}..."},
		
		{DELETING_PROJECT_GROUPING_OBJECTS,
		  "Deleting {0,choice,1#one project grouping and all its|2#{0} project groupings and all their} projects..."},
		
		{DELETING_PROJECT,
		  "Deleting project ''{0}''"},
		
		{DELETING_OBJECTS_MSG,
		  "Deleting {0} {1}"},
		
		{COPIED_OBJECTS_TO_CLIPBOARD,
		  "{0,choice,1#One object|2#{0} objects} copied to the clipboard"},
		
		// releases
		{SPECIFY_RELEASE,
		  "Specify Release"},
		
		{RELEASE_CANNOT_HAVE_MULTIPLE_DELIMITERS,
		  "Multiple release delimiters are not allowed"},
		
		{NULL_COMPONENT_NAME_RESERVED,
		  "Component name ''{0}'' is reserved"},
		
		{SPECIFY_COMPONENT_NAME,
		  "Specify component name"},
		
		{SPECIFY_COMPONENT_RELEASE,
		  "Specify component release"},
		
		{RELEASE_ALREADY_EXISTS,
		  "Release already exists"},
		
		{CREATING_RELEASE,
		  "Creating release..."},
		
		{CREATED_RELEASE,
		  "Created Release {0}"},
		
		{GETTING_PROJECT_VERSIONS,
		  "Getting project versions..."},
		
		// connection monitoring
		{ROUTER_NAME, "router"},
		{OBJREG_NAME, "object registrar"},
		{SERVER_NAME, "server"},
		
		{LOST_CONNECTION_DIALOG_FORMAT_MESSAGE1,
		  "Lost connection to {0}''s {1}."},
		
		{LOST_CONNECTION_DIALOG_FORMAT_MESSAGE2,
		  "Lost connection to {0}''s {1} and {2}."},
		
		{LOST_CONNECTION_DIALOG_FORMAT_MESSAGE3,
		  "Lost connection to {0}''s {1}, {2}, and {3}."},
		
		{LOST_CONNECTION_TO_ROUTER,
		  "Lost connection to router."},
		
		{LOST_CONNECTION_TO_OBJREG,
		  "Lost connection to object registrar."},
		
		{LOST_CONNECTION_TO_SERVER,
		  "Lost connection to server."},
		
		{ROUTER_CONNECTION_RESTORED,
		  "Connection to router restored."},
		
		{OBJREG_CONNECTION_RESTORED,
		  "Connection to object registrar restored."},
		
		{SERVER_CONNECTION_RESTORED,
		  "Connection to server restored."},
		
		{MONITORING_CONNECTION_TO_ROUTER,
		  "Monitoring connection to router."},
		
		{MONITORING_CONNECTION_TO_OBJREG,
		  "Monitoring connection to object registrar."},
		
		{MONITORING_CONNECTION_TO_SERVER,
		  "Monitoring connection to server: {0}"},
		
		{CONNECTIION_ESTABLISHED_TO_SERVER,
		  "Connection with server established."},
		
		{ATTEMPTING_TO_RECONNECT_STATUS,
		  "Attempting to reconnect..."},
		
		{CONNECTION_RESTORED,
		  "All connections restored."},
		
		{UNABLE_TO_MONITOR_OBJREG,
		  "Unable to monitor the object registrar for lost connections."},
		
		{UNABLE_TO_MONITOR_ROUTER,
		  "Unable to monitor the router for lost connections."},
		
		// startup and exit
		{STACK_TRACE_FOR_RELEASE,
		  "Stack trace for release: {0}"},
		
		{EXIT_QUESTION,
		  "Would you like to exit {0}?"},
		
		{EXIT_TITLE,
		  "Exit {0}?"},
		
		{STANDARD_OUT_PATH,
		  "standard out going to: {0}"},
		
		{STARTUP_ERROR_MESSAGE,
		  "{0}\nFor more details check the log files stored at\n{1}"},
		
		{STANDARD_ERR_PATH,
		  "standard err going to: {0}"},
		
		{LOG_FILE_DID_NOT_EXIST,
		  "Log file did not exist but createNewFile reported it existed"},
		  
		//Purpose Dialog
		{APPLYING_CHANGES,
		 "Applying changes..."},
		
		{CHANGES_APPLIED,
		 "Changes applied."},

		{SAVED_CHANGES,
		 "Saved changes."},

		{NOT_MODIFIABLE,
		 "Renaming not possible!"},
	
		{PURPOSE_DIALOG_DELETE_PURPOSE_PROMPT_MESSAGE,
		 "Do you really want to delete purpose {0}?"},

		{PURPOSE_ADD_TOOL_TIP,
		 "Creates a purpose"},
		
		{PURPOSE_REMOVE_TOOL_TIP,
		 "Removes a purpose"},
		
		
		// release creation and copy
	    {RELEASE_CREATED_MESSAGE, "Release is created"},

	    {RELEASE_COPIED_MESSAGE, "Release is copied"},
		 
		{COPYING_RELEASE, "Copying release..."},
		
		// Not implemented yet toolbars and menu items
		{FEATURE_IMPLEMENTION, "This feature is not yet implemented"},

 		//Text Limit
		{MAXIMUM_NUMBER_OF_CHAR_REACHED, 
		   "Maximum number of characters allowed for this field is reached" },
		
		// Release creation failed
		
		{RELEASE_CREATION_FAILED, "Release creation failed"},
		
		//Process Creation
		{COPYING_PROCESS,"Copying Process..."},
		
		//Component Dialog
		{NOBASELINE_RELEASE_FOUND, "A baseline release is required to use an existing component."},		 

		{NO_RELEASE_TEXT_FOUND, "A component release value is required."},
		
		{MERGING_OBJECTS, "Merging {0} with {1}."},

		{STATUS_MESSAGE_FOR_ASSOCIATED_TASKS_IN_FOLDER, "Folder currently has {0,choice,0#no associated tasks|1#one associated task|2#{0} associated tasks}."},

		{STATUS_MESSAGE_FOR_TASK_ADDED_FOLDER, "Added {0,choice,1#one task|2#{0} tasks} to folder {1}"},
		
		{LOG_MESSAGE_FOR_TASK_ADDED_FOLDER, "Added task ''{0}'' to folder ''{1}''"},
		
		{MAX_LENGTH_FOR_VERSION_STRING, "Maximum number of characters allowed are {0}."},
		
		{RESTRICTED_CHARACTER_ENTERED, "{0} are restricted characters."},
		
		{OBJECT_CANT_BE_SHOWN, "Object {1}/{2}/{3}/{4} ({0}) doesn'''t map to an object type that can be shown."},
		
		{COPY_TO_FILE_SYSTEM_MSG, " Copying selected project {0} to file system"},
		
		// Startup options
		{STARTUP_OPTION_USERID, "userid"},
		{STARTUP_OPTION_PASSWORD, "password"},
		{STARTUP_OPTION_DATABASE, "database path"},
		{STARTUP_OPTION_SERVER, "server URL"},
		{STARTUP_OPTION_PASSWORD_FILE, "password file path"},
		
		// Rejections
		{REJECTING_FILES_MESSAGE, "Rejecting {0,choice,1#one file|2#{0} files}..."},
		{REJECTED_WARNING_ADMIN_MESSAGE, "The ''{0}'' privilege is required for this operation.  Are you sure you want to reject {1,choice,1#this file|2#these {1} files}?"},
		{REJECTED_WARNING_MESSAGE, "Are you sure you want to reject {0,choice,1#this file|2#these {0} files}?"},
		
		// Logging dialog
		{LOGGING_DLG_STATUS_MSG, "Logging level is set."}

	};

	/**
	 * ListResourceBundle calls this on the first lookup and copies the rows into its own map in
	 * array order. If a key appeared twice, the later row's value would replace the earlier one.
	 */
	@Override
	protected Object[][] getContents() {
		// This runs only when JVM assertions are enabled; otherwise the call is not evaluated at
		// all. If it returns false, an AssertionError escapes from the first lookup.
		assert ResourceUtils.assertThatKeysAreUnique(CONTENTS);
		// Returns the static array itself rather than a copy, so every caller of getContents
		// shares the same rows.
		return CONTENTS;
	}
}
