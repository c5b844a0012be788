/*
 * Supplies the Japanese notification texts through the standard ListResourceBundle mechanism. Each
 * public constant is a lookup key, and the private CONTENTS table pairs keys with texts.
 * ResourceBundle.getBundle picks this class for Japanese locales and calls getContents on the
 * first lookup, turning the pairs into a map that getString and getObject answer from. Keys absent
 * from the table are looked up in the parent bundle, and a MissingResourceException follows if no
 * bundle has them. Texts with {n} placeholders or choice subformats are java.text.MessageFormat
 * patterns, so callers pass arguments in index order, not in the order the Japanese sentence shows
 * them.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Japanese notification message texts, keyed by the constants declared in this
 * class.
 */
@Version("%full_filespec: CcmNotificationResourceBundle_ja.java,J#10:java:BJ#1 %")
public final class CcmNotificationResourceBundle_ja extends ListResourceBundle {

	public final static String						ELLIPSIS									= "...";																								//$NON-NLS-1$
	/**
	 * The table's own note gives {0} as the user id, {1} as the database and {2} as the server.
	 * The Japanese sentence names the database first, so arguments ("u1", "/db/a", "srv") render
	 * /db/a before u1, while callers still pass the user in index 0.
	 */
	public final static String						CONTEXT_STATUS_MESSAGE						= "CONTEXT_STATUS_MESSAGE";																								//$NON-NLS-1$
	/**
	 * Four arguments: {0} release, {1} build, {2} date, {3} time, and the sentence starts with {2}
	 * and {3}. They carry no format type, so MessageFormat prints String arguments as they are and
	 * formats a Date argument with the locale's short date-time style.
	 */
	public final static String						CONTEXT_TIME_MESSAGE						= "CONTEXT_TIME_MESSAGE";																								//$NON-NLS-1$

	/**
	 * The text has three slots: {0} is what cannot be started, {1} the requested user, and {2} the
	 * current user shown in parentheses. The embedded \n splits the warning from the advice onto
	 * two lines.
	 */
	public final static String						USERID_DISREGARGED_MESSAGE					= "UserIdDisregardedMessage";																							//$NON-NLS-1$

	/**
	 * The text takes one argument, {0}, which is put before the word for session in a "start the
	 * session" tooltip.
	 */
	public final static String						START_ENABLED_TOOL_TIP						= "StartEnabledToolTip";																								//$NON-NLS-1$
	/**
	 * Takes no arguments; the text tells the user that every field must be filled in before
	 * pressing start.
	 */
	public final static String						START_DISABLED_TOOL_TIP						= "StartDisabledToolTip";																								//$NON-NLS-1$
	/**
	 * A fixed noun phrase for creating a purpose, with no placeholders.
	 */
	public final static String						PURPOSE_ADD_TOOL_TIP						= "PurposeAddToolTip";																									//$NON-NLS-1$
	/**
	 * The counterpart of PURPOSE_ADD_TOOL_TIP for deleting a purpose; also fixed text.
	 */
	public final static String						PURPOSE_REMOVE_TOOL_TIP						= "PurposeRemoveToolTip";																								//$NON-NLS-1$

	/**
	 * The text names a fixed log file itself instead of taking it as an argument, so the file name
	 * only changes by editing the text.
	 */
	public final static String						UNHANDLED_RUNTIME_EXCEPTION					= "UnhandledRuntimeException";																							//$NON-NLS-1$

	/**
	 * A status phrase for collecting history relations; it takes no arguments.
	 */
	public final static String						HISTORY_START								= "HISTORY_START";																										//$NON-NLS-1$

	// ======================================================
	// Creation messages
	// ======================================================
	public final static String						CREATING_BASELINE							= "CreatingBaseline";																									//$NON-NLS-1$
	/**
	 * The creation texts from here through CREATING_FOLDER_TEMPLATE are fixed phrases ending in
	 * "..." with no placeholders. Their table entries sit under the creation-and-copy heading
	 * rather than in declaration order.
	 */
	public final static String						CREATING_TASK								= "CreatingTask";																										//$NON-NLS-1$
	/**
	 * Fixed text for file creation, ending in "...".
	 */
	public final static String						CREATING_FILE								= "CreatingFile";																										//$NON-NLS-1$
	public final static String						CREATING_DIRECTORY							= "CreatingDirectory";																									//$NON-NLS-1$
	/**
	 * Fixed text for subproject creation; it takes no arguments.
	 */
	public final static String						CREATING_SUBPROJECT							= "CreatingSubproject";																									//$NON-NLS-1$
	/**
	 * Fixed text for turning a directory into a subproject; arguments are ignored because the text
	 * has no placeholders.
	 */
	public final static String						CONVERTING_DIRECTORY_TO_SUBPROJECT			= "ConvertingDirectoryToSubproject";																					//$NON-NLS-1$
	public final static String						CREATING_PROJECT							= "CreatingProject";																									//$NON-NLS-1$
	/**
	 * In the table, the copy text follows its creation counterpart CREATING_PROJECT.
	 */
	public final static String						COPYING_PROJECT								= "CopyingProject";																										//$NON-NLS-1$
	public final static String						CREATING_FOLDER								= "CreatingFolder";																										//$NON-NLS-1$
	public final static String						COPYING_FOLDER								= "CopyingFolder";																										//$NON-NLS-1$
	/**
	 * Its copy counterpart COPYING_FOLDER_TEMPLATE is declared much further down but sits next to
	 * this key in the table; placement in the table does not affect lookup.
	 */
	public final static String						CREATING_FOLDER_TEMPLATE					= "CreatingFolderTemplate";																								//$NON-NLS-1$

	// ======================================================
	// Version messages
	// ======================================================
	public final static String						GETTING_PREVIEW_VERSIONS					= "GettingPreviewVersions";																							//$NON-NLS-1$
	/**
	 * Sends the user to the message view for details; apart from spacing, its wording matches
	 * BASELINE_WARNINGS.
	 */
	public final static String						PREVIEW_VERSIONS_WARNINGS					= "PreviewVersionsWarnings";																							//$NON-NLS-1$
	/**
	 * Singular form: {0} is a baseline name. The plural case uses the separate key
	 * BASELINES_PUBLISHED rather than a choice subformat, so the caller picks the key.
	 */
	public final static String						BASELINE_PUBLISHED							= "BaselinePublished";																									//$NON-NLS-1$
	/**
	 * {0} is a count, formatted with the locale's number grouping. For example, 3 gives "3
	 * 個のベースラインが公開されました。" and 1200 gives "1,200 個…".
	 */
	public final static String						BASELINES_PUBLISHED							= "BaselinesPublished";																									//$NON-NLS-1$
	/**
	 * Singular release text with a baseline name in {0}; the plural count form is
	 * BASELINES_RELEASED.
	 */
	public final static String						BASELINE_RELEASED							= "BaselineReleased";																									//$NON-NLS-1$
	/**
	 * Count form of the release message; as with BASELINES_PUBLISHED, {0} is a number, not a name.
	 */
	public final static String						BASELINES_RELEASED							= "BaselinesReleased";																									//$NON-NLS-1$
	/**
	 * The lookup key is the string "BaselineWarning". Only the string value reaches the bundle, so
	 * renaming the constant is harmless but changing the string breaks the table lookup.
	 */
	public final static String						BASELINE_WARNINGS							= "BaselineWarning";																									//$NON-NLS-1$
	/**
	 * {0} is the version that was used; the text says that version was used.
	 */
	public final static String						USE_RECOMMENDED_VERSION_VERSION_USED		= "UseRecommendedVersionVersionUsed";																					//$NON-NLS-1$
	/**
	 * Fixed completion text for using the recommended version.
	 */
	public final static String						USE_RECOMMENDED_VERSION_COMPLETE			= "UseRecommendedVersionComplete";																						//$NON-NLS-1$

	// ======================================================
	// GUI messages
	// ======================================================
	public final static String						GETTING_ASSOCIATED_TASKS					= "GettingAssociatedTasks";																							//$NON-NLS-1$
	/**
	 * Two arguments: {0} is the thing that does not exist and {1} where it was expected.
	 */
	public final static String						ATTRIBUTE_DOES_NOT_EXIST					= "AttributeDoesNotExist";																								//$NON-NLS-1$
	/**
	 * {0} is the task being completed; the text ends in "...".
	 */
	public final static String						COMPLETING_TASK								= "CompletingTask";																										//$NON-NLS-1$
	/**
	 * Fixed status text for detecting work area conflicts.
	 */
	public final static String						DETECTING_WA_CONFLICTS						= "DetectingWAConflicts";																								//$NON-NLS-1$
	public final static String						FINDING_PARALLELS_ON_TASK					= "FindingParallelsOnTask";																								//$NON-NLS-1$
	/**
	 * Paired with UNABLE_TO_STOP_OPERATION: this one is the in-progress "trying to stop" status,
	 * the next the failure text.
	 */
	public final static String						ATTEMPTING_TO_STOP_OPERATION				= "AttemptingToStopOperation";																							//$NON-NLS-1$
	public final static String						UNABLE_TO_STOP_OPERATION					= "UnableToStopOperation";																								//$NON-NLS-1$
	/**
	 * Short in-progress text that ends with a full stop rather than "...", unlike most status
	 * texts here.
	 */
	public final static String						UPDATE_IN_PROGRESS							= "UpdateInProgress";																									//$NON-NLS-1$
	/**
	 * These update outcome texts each send the user to the message view for details and take no
	 * arguments.
	 */
	public final static String						UPDATE_CANCELED								= "UpdateCanceled";																										//$NON-NLS-1$
	public final static String						UPDATE_COMPLETED							= "UpdateCompleted";																									//$NON-NLS-1$
	/**
	 * Despite the license part of the name, the Japanese text only says errors occurred during the
	 * update and points to the message view.
	 */
	public final static String						UPDATE_COMPLETION_LICENSE_ERRORS			= "UpdateCompletionLicenseErrors";																						//$NON-NLS-1$
	/**
	 * In-progress text for undoing an update; unlike UPDATE_IN_PROGRESS it has no closing full
	 * stop.
	 */
	public final static String						UNDO_UPDATE_IN_PROGRESS						= "UndoUpdateInProgress";																								//$NON-NLS-1$
	public final static String						UNDO_UPDATE_CANCELED						= "UndoUpdateCanceled";																									//$NON-NLS-1$
	public final static String						UNDO_UPDATE_COMPLETED						= "UndoUpdateCompleted";																								//$NON-NLS-1$
	/**
	 * The choice subformat has branches 1# and 2# with the same word and no {0} inside, so the
	 * count only selects a branch and never appears in the output. Any count below 1, including 0,
	 * also falls to the first branch.
	 */
	public final static String						ADDING_DEPENDANT_TASKS						= "AddingDependantTasks";																								//$NON-NLS-1$
	/**
	 * Same two identical choice branches as ADDING_DEPENDANT_TASKS; the text says tasks are being
	 * added to a project grouping.
	 */
	public final static String						ADDING_TASKS								= "AddingTasks";																										//$NON-NLS-1$
	public final static String						ADDING_TASKS_CANCELED						= "AddingTasksCanceled";																								//$NON-NLS-1$
	/**
	 * {0} drives the choice, whose two branches render the same word, and {1} is the project
	 * grouping the tasks are removed from.
	 */
	public final static String						REMOVING_TASKS								= "RemovingTasks";																										//$NON-NLS-1$
	/**
	 * Uses a count-driven choice whose branches both render the same word for problem tasks.
	 */
	public final static String						REMOVING_BAD_TASKS							= "RemovingBadTasks";																									//$NON-NLS-1$
	/**
	 * {0} is the change request identifier reported as not existing.
	 */
	public final static String						CR_DOES_NOT_EXIST							= "CRDoesNotExist";																										//$NON-NLS-1$
	/**
	 * Shares its exact text with the next two keys. Each key is looked up separately, so editing
	 * one entry leaves the others unchanged.
	 */
	public final static String						SPECIFY_REQUIRED_FIELDS_BEFORE_COMPLETING_TASK	= "SpecifyRequiredFieldsBeforeCompletingTask";																					//$NON-NLS-1$
	public final static String						SPECIFY_REQUIRED_FIELDS_BEFORE_CHECKING_IN_OBJECT	= "SpecifyRequiredFieldsBeforeCheckingInObject";																				//$NON-NLS-1$
	/**
	 * The key string reads "SpecifyRequiredFieldsBeforeCheckingpointObject"; the table matches on
	 * that exact string.
	 */
	public final static String						SPECIFY_REQUIRED_FIELDS_BEFORE_CHECKPOINT_OBJECT	= "SpecifyRequiredFieldsBeforeCheckingpointObject";																				//$NON-NLS-1$
	public final static String						OBJECT_HAS_UNSAVED_CHANGES					= "ObjectHasUnsavedChanges";																							//$NON-NLS-1$
	/**
	 * The key string is "AutomatedDirMessageStatus", not a spelling derived from the constant
	 * name.
	 */
	public final static String						AUTOMATED_DIR_MERGE_STATUS					= "AutomatedDirMessageStatus";																							//$NON-NLS-1$
	/**
	 * Title text for a yes/no prompt; the matching body is AUTOMATED_DIR_MERGE_PROMPT_MESSAGE.
	 */
	public final static String						AUTOMATED_DIR_MERGE_PROMPT_TITLE			= "AutomatedDirMergePromptTitle";																					//$NON-NLS-1$
	/**
	 * Body of the prompt titled by AUTOMATED_DIR_MERGE_PROMPT_TITLE; it states the directory will
	 * be merged automatically and asks whether to continue.
	 */
	public final static String						AUTOMATED_DIR_MERGE_PROMPT_MESSAGE			= "AutomatedDirMergePromptMessage";																				//$NON-NLS-1$
	/**
	 * Status text for starting the interactive merge tool, ending in "...".
	 */
	public final static String						STARTING_INTERACTIVE_MERGE_STATUS			= "StartingInteractiveMergeStatus";																					//$NON-NLS-1$
	public final static String						STARTING_COMPARE_STATUS						= "StartingCompareStatus";																								//$NON-NLS-1$
	public final static String						APPLYING_CHANGES							= "ApplyingChanges";																									//$NON-NLS-1$
	/**
	 * The completed counterpart of APPLYING_CHANGES.
	 */
	public final static String						CHANGES_APPLIED								= "ChangesApplied";																										//$NON-NLS-1$
	/**
	 * Fixed text saying the name cannot be changed, ending with an exclamation mark.
	 */
	public final static String						NOT_MODIFIABLE								= "NotModifiable";																										//$NON-NLS-1$
	public final static String						SAVED_CHANGES								= "SavedChanges";																										//$NON-NLS-1$
	/**
	 * {0} is the purpose name in a delete confirmation question.
	 */
	public final static String						PURPOSE_DIALOG_DELETE_PURPOSE_PROMPT_MESSAGE	= "PurposeDialogDeletePromptMessage";																				//$NON-NLS-1$

	// ===============================================
	// Query messages
	// ===============================================
	public final static String						QUERY_START									= "QUERY_START";																										//$NON-NLS-1$
	/**
	 * Fixed text saying the query was stopped; QUERY_START is its running-state counterpart.
	 */
	public final static String						QUERY_STOPPED								= "QUERY_STOPPED";																										//$NON-NLS-1$
	/**
	 * Three choice branches keyed 0, 1 and 2. A count of 0 picks "0 個のタスク", 1 picks "1 個のタスク", and
	 * 7 picks the 2# branch, whose nested {0} is formatted again to "7 個のタスク". Large counts get
	 * locale grouping, so 1500 becomes "1,500", and a negative count falls to the first branch.
	 */
	public final static String						QUERY_RESULTS_TASKS							= "QUERY_RESULTS_TASKS";																								//$NON-NLS-1$
	/**
	 * Same three-branch choice as QUERY_RESULTS_TASKS, counting objects.
	 */
	public final static String						QUERY_RESULTS_OBJECTS						= "QUERY_RESULTS_OBJECTS";																								//$NON-NLS-1$
	/**
	 * Same pattern for projects; a count of 2 or more prints the number itself.
	 */
	public final static String						QUERY_RESULTS_PROJECTS						= "QUERY_RESULTS_PROJECTS";																								//$NON-NLS-1$
	/**
	 * Same count pattern, with the project grouping noun in each branch.
	 */
	public final static String						QUERY_RESULTS_PROJECT_GROUPINGS				= "QUERY_RESULTS_PROJECT_GROUPINGS";																								//$NON-NLS-1$
	/**
	 * Count pattern for change requests; the nested {0} in the third branch is what prints the
	 * number.
	 */
	public final static String						QUERY_RESULTS_CHANGE_REQUESTS				= "QUERY_RESULTS_CHANGE_REQUESTS";																						//$NON-NLS-1$
	public final static String						QUERY_RESULTS_BASELINES						= "QUERY_RESULTS_BASELINES";																							//$NON-NLS-1$
	public final static String						QUERY_RESULTS_RELEASES						= "QUERY_RESULTS_RELEASES";																								//$NON-NLS-1$
	/**
	 * No arguments; the text says the results were cleared when the query pane closed.
	 */
	public final static String						QUERY_RESULTS_CLEARED						= "QUERY_RESULTS_CLEARED";																								//$NON-NLS-1$
	/**
	 * The finduse texts from here through QUERY_FINDUSE_NO_BASELINE, and the later folder,
	 * release, folder template and process ones, take no arguments. Each names only the kind of
	 * item that could not be found.
	 */
	public final static String						QUERY_FINDUSE_NO_TASK						= "QUERY_FINDUSE_NO_TASK";																								//$NON-NLS-1$
	public final static String						QUERY_FINDUSE_NO_OBJECT						= "QUERY_FINDUSE_NO_OBJECT";																							//$NON-NLS-1$
	public final static String						QUERY_FINDUSE_NO_PROJECT					= "QUERY_FINDUSE_NO_PROJECT";																							//$NON-NLS-1$
	public final static String						QUERY_FINDUSE_NO_CHANGE_REQUEST				= "QUERY_FINDUSE_NO_CHANGE_REQUEST";																					//$NON-NLS-1$
	public final static String						QUERY_FINDUSE_NO_BASELINE					= "QUERY_FINDUSE_NO_BASELINE";																							//$NON-NLS-1$
	/**
	 * {0} follows a phrase meaning "from the previous query", so the text reads as a label for a
	 * previous result set.
	 */
	public final static String						QUERY_PREVIOUS_RESULTS						= "QUERY_PREVIOUS_RESULTS";																								//$NON-NLS-1$
	/**
	 * The doubled apostrophes are MessageFormat escapes that render as literal single quotes, so
	 * query name q1 shows as 'q1'.
	 */
	public final static String						QUERY_CANNOT_BE_DISPLAYED					= "QUERY_CANNOT_BE_DISPLAYED";																							//$NON-NLS-1$
	/**
	 * {0} is the item that needs a valid value.
	 */
	public final static String						QUERY_MISSING_VALUE							= "QUERY_MISSING_VALUE";																								//$NON-NLS-1$
	/**
	 * Fixed "saving" status text ending in "...".
	 */
	public final static String						QUERY_BEING_SAVED							= "QUERY_BEING_SAVED";																									//$NON-NLS-1$
	public final static String						QUERY_CANNOT_BE_SAVED						= "QUERY_CANNOT_BE_SAVED";																								//$NON-NLS-1$
	/**
	 * No arguments; the text says the query exists and asks for another name.
	 */
	public final static String						QUERY_ALREADY_EXISTS						= "QUERY_ALREADY_EXISTS";																								//$NON-NLS-1$

	// ======================================================
	// Client update messages
	// ======================================================
	public final static String						OBSOLETE_CLIENT								= "DEPLOYMENT_OBSOLETE_CLIENT";																							//$NON-NLS-1$
	/**
	 * Shares its first two lines with OBSOLETE_CLIENT, whose text uses {0} twice and ends by
	 * telling the user to contact the administrator. This one uses {0} once and ends with a
	 * question about installing now; the \n\n leaves a blank line before that last sentence.
	 */
	public final static String						UPDATE_CONFIRM_QUESTION						= "DEPLOYMENT_UPGRADE_CONFIRMATION";																					//$NON-NLS-1$

	// ======================================================
	// Installer messages
	// ======================================================
	public final static String						UPDATE_ERROR_SYN							= "DEPLOYMENT_UPDATE_ERROR_SYN";																
	/**
	 * Middle text of the installer error set: a description saying the installer for the client
	 * update could not be started.
	 */
	public final static String						UPDATE_ERROR_DESC							= "DEPLOYMENT_UPDATE_ERROR_DESC";																		
	/**
	 * Last of the set: it recommends checking the log and takes no arguments.
	 */
	public final static String						UPDATE_ERROR_REC							= "DEPLOYMENT_UPDATE_ERROR_RECOMMEND";																	
	/**
	 * Two arguments in reverse sentence order: {1} is the tool template definition shown in square
	 * brackets, and {0} is the unmatched character.
	 */
	public final static String						UNMATCHED_STICKYSPACE_DELIMITER_ERROR		= "UNMATCHED_STICKYSPACE_DELIMITER_ERROR";																				//$NON-NLS-1$

	// ======================================================
	// Error messages
	// ======================================================
	public final static String						ERROR_NOT_FOUND								= "ERROR_NOT_FOUND";																									//$NON-NLS-1$
	/**
	 * {0} comes before the phrase "error occurred"; its companion ERROR_NOT_FOUND puts {0} before
	 * a text about a failed error lookup.
	 */
	public final static String						ERROR_OCCURRED								= "ERROR_OCCURRED";																										//$NON-NLS-1$

	// ======================================================
	// Other Messages
	// ======================================================

	public final static String						BAD_OPTION_MESSAGE							= "BAD_OPTION_MESSAGE";																									//$NON-NLS-1$
	/**
	 * Title text; the body is RELEASE_MISMATCH_WARNING.
	 */
	public final static String						RELEASE_MISMATCH_TITLE						= "ReleaseMismatchTitle";																								//$NON-NLS-1$
	/**
	 * A two-line body that also ends with \n, so the formatted message carries a trailing line
	 * break.
	 */
	public final static String						RELEASE_MISMATCH_WARNING					= "ReleaseMismatchWarning";																							//$NON-NLS-1$
	/**
	 * Title only; the question comes from one of the UNSAVED_CHANGES_WARNING keys.
	 */
	public final static String						UNSAVED_CHANGES_TITLE						= "UnsavedChangesTitle";																								//$NON-NLS-1$
	public final static String						UNSAVED_CHANGES_WARNING						= "UnsavedChangesWarning";																								//$NON-NLS-1$
	/**
	 * The key string is "UnsavedChangesWarningWithname" with a lower-case n; {0} is the item whose
	 * changes may be saved.
	 */
	public final static String						UNSAVED_CHANGES_WARNING_WITH_NAME			= "UnsavedChangesWarningWithname";																						//$NON-NLS-1$
	/**
	 * Same Japanese text as UNSAVED_CHANGES_WARNING_WITH_NAME; both put {0} before "への変更を保存しますか?".
	 */
	public final static String						UNSAVED_CHANGES_WARNING_WITH_THE_ITEM		= "UnsavedChangesWarningWithTheItem";																					//$NON-NLS-1$
	/**
	 * A bare noun phrase with no verb or placeholder, unlike the full sentences around it.
	 */
	public final static String						UNSAVED_PROJECT_MACROS						= "UnsavedProjectMacros";																								//$NON-NLS-1$
	public final static String						UNSAVED_MAKEFILE_MACROS						= "UnsavedMakefileMacros";																								//$NON-NLS-1$
	/**
	 * Noun phrase that joins the two earlier macro phrases into one.
	 */
	public final static String						UNSAVED_PROJECT_AND_MAKEFILE_MACROS			= "UnsavedProjectAndMakefileMacros";																					//$NON-NLS-1$
	public final static String						CONFLICTING_CHANGES_TITLE					= "ConflictingChangesTitle";																							//$NON-NLS-1$
	/**
	 * {0} drives two choice subformats. With 1 the text reads 属性 then その属性; with 3 it reads 属性
	 * then それらの属性. {1} is inserted directly before the closing question with no separator, so any
	 * line break must come from the argument itself.
	 */
	public final static String						CONFLICTING_CHANGES_WARNING					= "ConflictingChangesWarning";																							//$NON-NLS-1$
	/**
	 * Same as CONFLICTING_CHANGES_WARNING except a \n follows {1} and {2} names the item whose
	 * changes would be undone.
	 */
	public final static String						CONFLICTING_CHANGES_WARNING_WITH_NAME		= "ConflictingChangesWarningWithName";																					//$NON-NLS-1$
	public final static String						VERSION_TEMPLATE_CHANGE_TITLE				= "VersionTemplateChangeTitle";																							//$NON-NLS-1$
	public final static String						VERSION_TEMPLATE_CHANGE_WARNING				= "VersionTemplateChangeWarning";																						//$NON-NLS-1$
	/**
	 * Fixed statement that changes to the version template will not be used.
	 */
	public final static String						PREVIEW_VERSIONS_CLOSE_WARNING				= "PreviewVersionsCloseWarning";																						//$NON-NLS-1$
	/**
	 * {0} is what the unsaved option changes belong to, and a \n separates the statement from the
	 * save question.
	 */
	public final static String						OPTIONS_HAVE_CHANGED_WARNING				= "OptionsHaveChangedWarning";																							//$NON-NLS-1$
	/**
	 * Similar layout to OPTIONS_HAVE_CHANGED_WARNING, but about properties, and it asks whether to
	 * discard rather than save.
	 */
	public final static String						OPTIONS_HAVE_CR_PROPERTIES_CHANGED_WARNING	= "OptionsHaveCr_PropertiesChangedWarning";																				//$NON-NLS-1$
	/**
	 * {0} is the help server URL reported as invalid, placed after a colon.
	 */
	public final static String						HELP_SERVER_URL_ERROR						= "HelpServerURLError";																									//$NON-NLS-1$
	public final static String						CLI_STARTUP_USAGE_MESSAGE					= "CLI_STARTUP_USAGE_MESSAGE";																							//$NON-NLS-1$
	public final static String						PREF_FILE_READ_DESC							= "PREF_FILE_READ_DESC";																										//$NON-NLS-1$
	/**
	 * {0} sits between a colon and the closing full stop, so an argument ending with its own full
	 * stop produces two.
	 */
	public final static String						PREF_FILE_READ_ERROR						= "PREF_FILE_READ_ERROR";																								//$NON-NLS-1$
	/**
	 * {0} is the command text; TOOL_COMMAND_COMPLETED uses the same layout.
	 */
	public final static String						TOOL_COMMAND_STARTED						= "TOOL_COMMAND_STARTED";																								//$NON-NLS-1$
	public final static String						TOOL_COMMAND_COMPLETED						= "TOOL_COMMAND_COMPLETED";																								//$NON-NLS-1$
	/**
	 * Fixed text asking whether the merge or compare result was saved after the tool ended with an
	 * error.
	 */
	public final static String						MERGE_TOOL_FILE_ERROR						= "MERGE_TOOL_FILE_ERROR";																								//$NON-NLS-1$
	/**
	 * First text of the make failure set, which also has _DESC and _REC keys; this one points to
	 * the message view.
	 */
	public final static String						MAKE_FAILED_SYN								= "MAKE_FAILED_SYN";																	
	/**
	 * The \n puts {0} on its own line below the abnormal-end statement.
	 */
	public final static String						MAKE_FAILED_DESC							= "MAKE_FAILED_DESC";																									//$NON-NLS-1$
	/**
	 * Fixed advice about the make utility finding a Makefile in the work area; it takes no
	 * arguments.
	 */
	public final static String						MAKE_FAILED_REC								= "MAKE_FAILED_REC";																									//$NON-NLS-1$
	/**
	 * A warning that the history tree lacks a root node and some objects may not be shown; it
	 * begins with its own 警告: prefix.
	 */
	public final static String						NO_ROOT_NODE_WARNING						= "NO_ROOT_NODE_WARNING";																									//$NON-NLS-1$
	/**
	 * {0} is the value the editing tool exited with. A numeric argument gets locale grouping, so
	 * an exit value of 1000 shows as "1,000".
	 */
	public final static String						EDIT_FAILED_MSG								= "EDIT_FAILED_MSG";																									//$NON-NLS-1$
	/**
	 * The text is wrapped in square brackets and has no placeholders.
	 */
	public final static String						COMMENT_TO_FORCE_MERGE						= "COMMENT_TO_FORCE_MERGE";																										//$NON-NLS-1$
	/**
	 * Fixed text saying there are no differences.
	 */
	public final static String						COMPARE_NO_DIFFERENCES_MESSAGE				= "COMPARE_NO_DIFFERENCES_MESSAGE";

	// Message severity prefixes
	public final static String						CCM_MESSAGE_FATAL							= "CCM_MESSAGE_FATAL";																									//$NON-NLS-1$
	/**
	 * The severity prefixes each end with an ASCII colon and no space, so any spacing before the
	 * message text must be added by the code that joins them.
	 */
	public final static String						CCM_MESSAGE_SERIOUS							= "CCM_MESSAGE_SERIOUS";																									//$NON-NLS-1$
	public final static String						CCM_MESSAGE_WARNING							= "CCM_MESSAGE_WARNING";																									//$NON-NLS-1$
	public final static String						CCM_MESSAGE_INFO							= "CCM_MESSAGE_INFO";																									//$NON-NLS-1$
	/**
	 * Generic message prefix; it ends with a colon like the other severity prefixes.
	 */
	public final static String						CCM_MESSAGE_MESSAGE							= "CCM_MESSAGE_MESSAGE";																									//$NON-NLS-1$
	public final static String						CCM_MESSAGE_BAD								= "CCM_MESSAGE_BAD";																									//$NON-NLS-1$
	/**
	 * Unlike the severity prefixes, this has no colon; the text is the word for message.
	 */
	public final static String						CCM_MESSAGE_TITLE_SUFFIX					= "CCM_MESSAGE_TITLE_SUFFIX";																									//$NON-NLS-1$

	/**
	 * Fixed text saying the server is shutting down this interface.
	 */
	public final static String						CCM_SERVER_SHUTDOWN_MESSAGE					= "CCM_SERVER_SHUTDOWN_MESSAGE";																							//$NON-NLS-1$

	/**
	 * The text says the filter value is not a valid regular expression; it takes no arguments.
	 */
	public final static String						INVALID_FILTER_VALUE						= "InvalidFilterValue";																									//$NON-NLS-1$

	public final static String						DETECTING_MEMBERSHIP_CONFLICTS				= "DetectingMembershipConflicts";																						//$NON-NLS-1$
	/**
	 * Differs from DETECTING_MEMBERSHIP_CONFLICTS only by a parenthesised note that deep conflict
	 * detection is in use.
	 */
	public final static String						DETECTING_MEMBERSHIP_CONFLICTS_DEEP			= "DetectingMembershipConflictsDeep";																					//$NON-NLS-1$
	public final static String						DETECT_MEMBERSHIP_CONFLICTS_STOPPED			= "DetectMembershipConflictsStopped";																					//$NON-NLS-1$
	/**
	 * Three-branch count choice like QUERY_RESULTS_TASKS; 4 conflicts give "4 個のコンフリクトが見つかりました".
	 */
	public final static String						MEMBERSHIP_CONFLICTS_SUMMARY				= "MembershipConflictsSummary";																						//$NON-NLS-1$

	/**
	 * Count choice for tasks copied to the clipboard; 0, 1 and higher counts each get their own
	 * branch.
	 */
	public final static String						COPY_ALL_PG_TASKS_SUMMARY					= "CopyAllPGTasksSummary";																								//$NON-NLS-1$
	/**
	 * Title text; the matching question is PROMPT_REMOVE_ALL_PG_TASKS.
	 */
	public final static String						TITLE_REMOVE_ALL_PG_TASKS					= "TitleRemoveAllPGTasks";																								//$NON-NLS-1$
	/**
	 * Only branches 1# and 2# exist, so 0 or any smaller count also shows "1 個のタスク", while 5 shows
	 * "すべての 5 個のタスク".
	 */
	public final static String						PROMPT_REMOVE_ALL_PG_TASKS					= "PromptRemoveAllPGTasks";																								//$NON-NLS-1$
	/**
	 * Same choice as the prompt, with {1} added for what the tasks were removed from.
	 */
	public final static String						REMOVE_ALL_PG_TASKS_SUMMARY					= "RemoveAllPGTasksSummary";																							//$NON-NLS-1$

	/**
	 * Two-branch count choice; counts below 2, including 0, use the "1 個のオブジェクト" branch.
	 */
	public final static String						COPIED_OBJECTS_TO_CLIPBOARD					= "CopiedObjectsToClipboard";																							//$NON-NLS-1$

	// Remote msgs
	public final static String						REMOTE_STARTUP_SEE_LOG						= "REMOTE_STARTUP_SEE_LOG";																								//$NON-NLS-1$
	/**
	 * {0} is what failed to start and {1}, after a line break, is the text that could not be
	 * written to the log. The companion REMOTE_STARTUP_SEE_LOG quotes its {1} log file name with
	 * escaped apostrophes instead.
	 */
	public final static String						REMOTE_STARTUP_STACK_TRACE_MESSAGE			= "REMOTE_STARTUP_STACK_TRACE_MESSAGE";																					//$NON-NLS-1$

	/**
	 * The release-input texts from here to RELEASE_ALREADY_EXISTS are short fixed sentences with
	 * no placeholders except the next-but-one.
	 */
	public final static String						SPECIFY_RELEASE								= "SPECIFY_RELEASE";																									//$NON-NLS-1$
	public final static String						RELEASE_CANNOT_HAVE_MULTIPLE_DELIMITERS		= "RELEASE_CANNOT_HAVE_MULTIPLE_DELIMITERS";																			//$NON-NLS-1$
	/**
	 * The escaped apostrophes render quotes around {0}, the reserved component name.
	 */
	public final static String						NULL_COMPONENT_NAME_RESERVED				= "NULL_COMPONENT_NAME_RESERVED";																						//$NON-NLS-1$
	public final static String						SPECIFY_COMPONENT_NAME						= "SPECIFY_COMPONENT_NAME";																								//$NON-NLS-1$
	public final static String						SPECIFY_COMPONENT_RELEASE					= "SPECIFY_COMPONENT_RELEASE";																							//$NON-NLS-1$
	/**
	 * Fixed text saying the release already exists.
	 */
	public final static String						RELEASE_ALREADY_EXISTS						= "RELEASE_ALREADY_EXISTS";																								//$NON-NLS-1$

	/**
	 * The key string contains a space, "CREATING RELEASE", and the table lookup matches it
	 * exactly.
	 */
	public final static String						CREATING_RELEASE							= "CREATING RELEASE";																									//$NON-NLS-1$
	/**
	 * {0} is the release that was created.
	 */
	public final static String						CREATED_RELEASE								= "CREATED_RELEASE";																									//$NON-NLS-1$
	public final static String						GETTING_PROJECT_VERSIONS					= "GETTING_PROJECT_VERSIONS";																							//$NON-NLS-1$
	/**
	 * The check-out, check-in, checkpoint and delete texts share one two-branch choice: 1 gives "1
	 * 個のオブジェクト" and 6 gives "6 個のオブジェクト", with 0 falling to the first branch.
	 */
	public final static String						CHECKING_OUT_OBJECTS						= "CHECKING_OUT_OBJECTS";																								//$NON-NLS-1$
	public final static String						CHECKING_IN_OBJECTS							= "CHECKING_IN_OBJECTS";																								//$NON-NLS-1$
	/**
	 * Same object-count choice, with a phrase for setting a checkpoint.
	 */
	public final static String						CHECKPOINT_OBJECTS							= "CHECKPOINT_OBJECTS";																									//$NON-NLS-1$
	public final static String						DELETING_OBJECTS							= "DELETING_OBJECTS";																									//$NON-NLS-1$
	/**
	 * {0} is the project name, rendered in single quotes by the doubled apostrophes.
	 */
	public final static String						DELETING_PROJECT							= "DELETING_PROJECT";																									//$NON-NLS-1$
	/**
	 * Plain {0} count and {1} kind, with no choice. A count of 2500 prints as "2,500", and {1} is
	 * shown as given.
	 */
	public final static String						DELETING_OBJECTS_MSG						= "DELETING_OBJECTS_MSG";																								//$NON-NLS-1$
	/**
	 * Two-branch choice on the number of project groupings, each branch ending in a phrase that
	 * continues into "プロジェクトを削除中...".
	 */
	public final static String						DELETING_PROJECT_GROUPING_OBJECTS			= "DELETING_PROJECT_GROUPING_OBJECTS";
	/**
	 * The doubled apostrophes quote the fixed query name inside the text itself, and {0} is where
	 * it could not be taken from.
	 */
	public final static String						UNABLE_TO_GET_CR_QUERY_ERROR				= "UNABLE_TO_GET_CR_QUERY_ERROR";																						//$NON-NLS-1$
	// Connection loss notification
	public final static String						LOST_CONNECTION_TO_ROUTER					= "LostConnectionToRouter";																								//$NON-NLS-1$
	public final static String						LOST_CONNECTION_TO_ROUTER_AND_OBJREG		= "LostConnectionToRouterAndObjreg";																					//$NON-NLS-1$
	/**
	 * Fixed lost-connection text for the object registrar; LOST_CONNECTION_TO_ROUTER is the router
	 * version.
	 */
	public final static String						LOST_CONNECTION_TO_OBJREG					= "LostConnectionToObjreg";																								//$NON-NLS-1$
	/**
	 * The restored-connection texts mirror the lost-connection ones, one per connection target,
	 * with no placeholders.
	 */
	public final static String						ROUTER_CONNECTION_RESTORED					= "RouterConnectionRestored";																							//$NON-NLS-1$
	public final static String						OBJREG_CONNECTION_RESTORED					= "ObjregConnectionRestored";																							//$NON-NLS-1$

	public final static String						ATTEMPTING_TO_RECONNECT_STATUS				= "AttemptingToReconnectStatus";																						//$NON-NLS-1$
	/**
	 * Says all connections are restored, as opposed to the per-target restored texts.
	 */
	public final static String						CONNECTION_RESTORED							= "ConnectionRestored";																									//$NON-NLS-1$
	/**
	 * States that the object registrar cannot be monitored because the connection was lost.
	 */
	public final static String						UNABLE_TO_MONITOR_OBJREG					= "UnableToMonitorObjreg";																								//$NON-NLS-1$
	public final static String						UNABLE_TO_MONITOR_ROUTER					= "UnableToMonitorRouter";																								//$NON-NLS-1$
	/**
	 * {0} follows the phrase for the next release's stack trace.
	 */
	public final static String						STACK_TRACE_FOR_RELEASE						= "StackTraceForRelease";																								//$NON-NLS-1$
	/**
	 * Same text as EXIT_TITLE; both put {0} before the exit question.
	 */
	public final static String						EXIT_QUESTION								= "ExitQuestion";																										//$NON-NLS-1$
	public final static String						EXIT_TITLE									= "ExitTitle";																											//$NON-NLS-1$
	/**
	 * {0} is the standard output location; STANDARD_ERR_PATH uses the same layout.
	 */
	public final static String						STANDARD_OUT_PATH							= "StandardOutPath";																									//$NON-NLS-1$
	public final static String						STANDARD_ERR_PATH							= "StandardErrPath";																									//$NON-NLS-1$
	/**
	 * {0} is the error text and {1} the log file path, each separated by \n from the sentence that
	 * points to the log.
	 */
	public final static String						STARTUP_ERROR_MESSAGE						= "StartupErrorMessage";																								//$NON-NLS-1$
	/**
	 * The text names the Java method createNewFile literally and takes no arguments.
	 */
	public final static String						LOG_FILE_DID_NOT_EXIST						= "LogFileDidNotExist";																									//$NON-NLS-1$

	/**
	 * Three-branch count choice for folders, like the other query result texts.
	 */
	public final static String						QUERY_RESULTS_FOLDERS						= "QUERY_RESULTS_FOLDERS";																								//$NON-NLS-1$
	public final static String						QUERY_RESULTS_FOLDER_TEMPLATES				= "QUERY_RESULTS_FOLDER_TEMPLATES";																						//$NON-NLS-1$
	public final static String						QUERY_RESULTS_PROCESS_RULES					= "QUERY_RESULTS_PROCESS_RULES";																						//$NON-NLS-1$
	/**
	 * Same count pattern for processes.
	 */
	public final static String						QUERY_RESULTS_PROCESSES						= "QUERY_RESULTS_PROCESSES";																							//$NON-NLS-1$
	public final static String						QUERY_RESULTS_TRANSFER_SET					= "QUERY_RESULTS_TRANSFER_SET";																							//$NON-NLS-1$
	/**
	 * Same count pattern for database definitions; 12 gives "12 個のデータベース定義が見つかりました".
	 */
	public final static String						QUERY_RESULTS_DATABASE_DEFINITION			= "QUERY_RESULTS_DATABASE_DEFINITION";																					//$NON-NLS-1$
	/**
	 * The finduse texts from here to QUERY_FINDUSE_NO_PROCESS follow the earlier fixed "not found"
	 * pattern for more item kinds.
	 */
	public final static String						QUERY_FINDUSE_NO_FOLDER						= "QUERY_FINDUSE_NO_FOLDER";																							//$NON-NLS-1$
	public final static String						QUERY_FINDUSE_NO_RELEASE					= "QUERY_FINDUSE_NO_RELEASE";																							//$NON-NLS-1$
	public final static String						QUERY_FINDUSE_NO_FOLDER_TEMPLATE			= "QUERY_FINDUSE_NO_FOLDER_TEMPLATE";																					//$NON-NLS-1$
	public final static String						QUERY_FINDUSE_NO_PROCESS					= "QUERY_FINDUSE_NO_PROCESS";																							//$NON-NLS-1$
	/**
	 * Paired in the table with CREATING_FOLDER_TEMPLATE, though declared here.
	 */
	public final static String						COPYING_FOLDER_TEMPLATE						= "CopyingFolderTemplate";																								//$NON-NLS-1$
	/**
	 * The key string is "CreatedReleaseMessage"; the constant name reads in a different order, and
	 * only the string matters for lookup.
	 */
	public final static String						RELEASE_CREATED_MESSAGE						= "CreatedReleaseMessage";																								//$NON-NLS-1$
	/**
	 * The key string is "CopyingReleaseMessage" while the text is past tense, saying the release
	 * was copied.
	 */
	public final static String						RELEASE_COPIED_MESSAGE						= "CopyingReleaseMessage";																								//$NON-NLS-1$
	/**
	 * The key string is "FutureImplementionMessage"; the text says the feature is not implemented.
	 */
	public final static String						FEATURE_IMPLEMENTION						= "FutureImplementionMessage";																							//$NON-NLS-1$
	/**
	 * The key string is "CopiyingRelease", matched exactly by the table entry that gives the
	 * copying-in-progress text.
	 */
	public final static String						COPYING_RELEASE								= "CopiyingRelease";																									//$NON-NLS-1$
	/**
	 * The key string is "ReleaseTextMaxCharMessage"; the text reports the field's maximum
	 * character count was reached and takes no number.
	 */
	public final static String						MAXIMUM_NUMBER_OF_CHAR_REACHED				= "ReleaseTextMaxCharMessage";																							//$NON-NLS-1$
	public final static String						RELEASE_CREATION_FAILED						= "ReleaseCreationFailedMessage";																						//$NON-NLS-1$
	/**
	 * Fixed question saying some selected projects are not updated and asking whether to continue.
	 */
	public final static String						PROJECTS_REQUIRING_UPDATE_FOUND				= "ProjectsRequiringUpdateFound";																						//$NON-NLS-1$
	public final static String						CREATING_PROCESS							= "CreatingProcess";																									//$NON-NLS-1$
	public final static String						COPYING_PROCESS								= "CopyingProcess";																										//$NON-NLS-1$
	/**
	 * The key string starts with a lower-case letter, "noBaseLineReleaseFound"; the text says a
	 * baseline release is needed to use an existing component.
	 */
	public final static String						NOBASELINE_RELEASE_FOUND					= "noBaseLineReleaseFound";																								//$NON-NLS-1$
	/**
	 * Says a component release value is required; it takes no arguments.
	 */
	public final static String						NO_RELEASE_TEXT_FOUND						= "noReleaseTextFound";																									//$NON-NLS-1$

	// Lost connection dialog messages
	public final static String						LOST_CONNECTION_DIALOG_FORMAT_MESSAGE1		= "LOST_CONNECTION_DIALOG_FORMAT_MESSAGE1";																				//$NON-NLS-1$
	/**
	 * The suffix equals the number of items after {0}. MESSAGE1 names {1}, MESSAGE2 {1} and {2},
	 * and this MESSAGE3 {1}, {2} and {3} joined by 、 and および. Declaring it before MESSAGE2 has no
	 * effect on lookup.
	 */
	public final static String						LOST_CONNECTION_DIALOG_FORMAT_MESSAGE3		= "LOST_CONNECTION_DIALOG_FORMAT_MESSAGE3";																				//$NON-NLS-1$
	/**
	 * {0} plus two joined targets {1} and {2}; the caller picks among the three MESSAGE keys by
	 * how many targets lost connection.
	 */
	public final static String						LOST_CONNECTION_DIALOG_FORMAT_MESSAGE2		= "LOST_CONNECTION_DIALOG_FORMAT_MESSAGE2";																				//$NON-NLS-1$
	/**
	 * Fixed server lost-connection text, alongside the router and object registrar versions.
	 */
	public final static String						LOST_CONNECTION_TO_SERVER					= "LOST_CONNECTION_TO_SERVER";																							//$NON-NLS-1$
	public final static String						SERVER_CONNECTION_RESTORED					= "SERVER_CONNECTION_RESTORED";																							//$NON-NLS-1$
	/**
	 * A bare noun with no sentence around it; OBJREG_NAME and SERVER_NAME are the same kind of
	 * entry.
	 */
	public final static String						ROUTER_NAME									= "ROUTER_NAME";																										//$NON-NLS-1$
	public final static String						SERVER_NAME									= "SERVER_NAME";																										//$NON-NLS-1$
	public final static String						OBJREG_NAME									= "OBJREG_NAME";																										//$NON-NLS-1$
	/**
	 * Fixed monitoring text for the router; the server variant differs by taking {0} after a
	 * colon.
	 */
	public final static String						MONITORING_CONNECTION_TO_ROUTER				= "MONITORING_CONNECTION_TO_ROUTER";																					//$NON-NLS-1$
	public final static String						MONITORING_CONNECTION_TO_OBJREG				= "MONITORING_CONNECTION_TO_OBJREG";																					//$NON-NLS-1$
	/**
	 * {0} follows a colon and names the server connection being monitored.
	 */
	public final static String						MONITORING_CONNECTION_TO_SERVER				= "MONITORING_CONNECTION_TO_SERVER";																					//$NON-NLS-1$
	/**
	 * The key string keeps the doubled I, "CONNECTIION_ESTABLISHED_TO_SERVER", which the table
	 * matches exactly.
	 */
	public final static String						CONNECTIION_ESTABLISHED_TO_SERVER			= "CONNECTIION_ESTABLISHED_TO_SERVER";																					//$NON-NLS-1$
	/**
	 * {0} and {1} are the two items being merged, joined by と.
	 */
	public final static String						MERGING_OBJECTS								= "MERGING_OBJECTS";																									//$NON-NLS-1$

	/**
	 * Three-branch count choice of associated tasks inside a sentence about the folder; 0 gives "0
	 * 個の関連タスク".
	 */
	public final static String						STATUS_MESSAGE_FOR_ASSOCIATED_TASKS_IN_FOLDER	= "STATUS_MESSAGE_FOR_ASSOCIATED_TASKS_IN_FOLDER";																				//$NON-NLS-1$
	/**
	 * Two-branch task count in {0} plus the folder in {1}; a count of 0 still reads "1 個のタスク"
	 * because it falls to the first branch.
	 */
	public final static String						STATUS_MESSAGE_FOR_TASK_ADDED_FOLDER		= "STATUS_MESSAGE_FOR_TASK_ADDED_FOLDER";																				//$NON-NLS-1$
	/**
	 * Both the task in {0} and the folder in {1} are wrapped in single quotes by the doubled
	 * apostrophes.
	 */
	public final static String						LOG_MESSAGE_FOR_TASK_ADDED_FOLDER			= "LOG_MESSAGE_FOR_TASK_ADDED_FOLDER";																					//$NON-NLS-1$
	/**
	 * {0} is the allowed maximum number of characters; a number argument is formatted with
	 * grouping.
	 */
	public final static String						MAX_LENGTH_FOR_VERSION_STRING				= "MaxLimitForVersionString";
	/**
	 * {0} is the character reported as restricted.
	 */
	public final static String						RESTRICTED_CHARACTER_ENTERED				= "RestrictedCharacterEntered";

	/**
	 * Takes five arguments: {1} to {4} are printed joined by slashes, and {0} follows in
	 * parentheses. So ("x","a","b","c","d") gives "a/b/c/d (x)".
	 */
	public final static String						OBJECT_CANT_BE_SHOWN						= "OBJECT_CANT_BE_SHOWN";																								//$NON-NLS-1$

	/**
	 * The Japanese text begins with a space character, and {0} is the project being copied to the
	 * file system.
	 */
	public static final String						COPY_TO_FILE_SYSTEM_MSG						= "COPY_TO_FILE_SYSTEM_MSG";																							//$NON-NLS-1$

	// ======================================================
	// Startup option names
	// ======================================================
	public static final String						STARTUP_OPTION_USERID						= "STARTUP_OPTION_USERID";																								//$NON-NLS-1$
	/**
	 * The startup option texts are bare labels; this one names the password option.
	 */
	public static final String						STARTUP_OPTION_PASSWORD						= "STARTUP_OPTION_PASSWORD";																							//$NON-NLS-1$
	public static final String						STARTUP_OPTION_DATABASE						= "STARTUP_OPTION_DATABASE";																							//$NON-NLS-1$
	public static final String						STARTUP_OPTION_SERVER						= "STARTUP_OPTION_SERVER";																								//$NON-NLS-1$
	/**
	 * Label for the password file path option.
	 */
	public static final String						STARTUP_OPTION_PASSWORD_FILE				= "STARTUP_OPTION_PASSWORD_FILE";																						//$NON-NLS-1$

	/**
	 * Two-branch file-count choice; 3 gives "3 個のファイル", and counts below 2 give the single-file
	 * branch.
	 */
	public static final String						REJECTING_FILES_MESSAGE						= "REJECTING_FILES_MESSAGE";																						//$NON-NLS-1$
	/**
	 * {0} is the required permission name in single quotes, and the choice is driven by the second
	 * argument {1}, not {0}. So ("admin", 4) picks "これら 4 個のファイル".
	 */
	public static final String						REJECTED_WARNING_ADMIN_MESSAGE				= "REJECTED_WARNING_ADMIN_MESSAGE";																						//$NON-NLS-1$
	/**
	 * Same file choice as REJECTED_WARNING_ADMIN_MESSAGE but driven by {0}, since there is no
	 * permission argument.
	 */
	public static final String						REJECTED_WARNING_MESSAGE					= "REJECTED_WARNING_MESSAGE";																						//$NON-NLS-1$

	// ======================================================
	// Logging messages
	// ======================================================
	public final static String						LOGGING_DLG_STATUS_MSG						= "LOGGING_DLG_STATUS_MSG";																									//$NON-NLS-1$

	// @formatter:off
	 
	private static final Object[][] CONTENTS = 
	
	{
		// ======================================================
		// Remote startup messages
		// ======================================================
		{ REMOTE_STARTUP_SEE_LOG,					"{0} の開始で重大なエラーが起こりました。 詳細はログ・ファイル ''{1}'' を参照してください。"},
		{ REMOTE_STARTUP_STACK_TRACE_MESSAGE,		"{0} の開始で重大なエラーが起こりました。 例外を以下のログに書き込めません:\n{1}"},

		// ====================================================================================
		// Session context messages
		// ====================================================================================
		{ USERID_DISREGARGED_MESSAGE,				"警告: {0} をユーザー {1} では起動できません。\n代わりに現在のユーザー ({2}) を使用してください。"},
		
		// CONTEXT_STATUS_MESSAGE
		//  {0} = userId 
		//  {1} = user's database
		//  {2} = user's server
		{ CONTEXT_STATUS_MESSAGE,					"データベース {1} のユーザー {0} でサーバー {2} を使用中"},
		
		// CONTEXT_TIME_MESSAGE
		//  {0} = release
		//  {1} = build
		//  {2} = date
		//  {3} = time
		{ CONTEXT_TIME_MESSAGE,						"{2}、{3} にリリース {0} ビルド {1} でセッションが開始されました" },
		
		{ START_ENABLED_TOOL_TIP,					"{0} セッションを開始します。"},
		{ START_DISABLED_TOOL_TIP,					"開始を押す前に全てのフィールドを入力しなければなりません。"},
		
		{ UNHANDLED_RUNTIME_EXCEPTION,				"処理されていないランタイム例外が発生しました。  詳細は synergy.log を参照してください。"},
			
		{ HISTORY_START,							"履歴関係を収集しています"},
				
		// ====================================================================================
		// Query messages
		// ====================================================================================
		{QUERY_START, 								"クエリーの実行中"},
		{QUERY_STOPPED, 							"クエリーを中止しました"},
		
		// Choice formats pick the singular or plural text from the count in {0}
		{QUERY_RESULTS_TASKS, 						"{0,choice,0#0 個のタスク|1#1 個のタスク|2#{0} 個のタスク}が見つかりました"},
		{QUERY_RESULTS_OBJECTS, 					"{0,choice,0#0 個のオブジェクト|1#1 個のオブジェクト|2#{0} 個のオブジェクト}が見つかりました"},
		{QUERY_RESULTS_CHANGE_REQUESTS, 			"{0,choice,0#0 個の変更依頼|1#1 個の変更依頼|2#{0} 個の変更依頼}が見つかりました"},
		{QUERY_RESULTS_BASELINES, 					"{0,choice,0#0 個のベースライン|1#1 個のベースライン|2#{0} 個のベースライン}が見つかりました"},
		{QUERY_RESULTS_RELEASES, 					"{0,choice,0#0 個のリリース|1#1 個のリリース|2#{0} 個のリリース}が見つかりました"},
		{QUERY_RESULTS_PROJECTS, 					"{0,choice,0#0 個のプロジェクト|1#1 個のプロジェクト|2#{0} 個のプロジェクト}が見つかりました"},
		{QUERY_RESULTS_PROJECT_GROUPINGS, 			"{0,choice,0#0 個のプロジェクト・グルーピング|1#1 個のプロジェクト・グルーピング|2#{0} 個のプロジェクト・グルーピング}が見つかりました"},
		{QUERY_RESULTS_CLEARED, 					"クエリー結果はクエリー・ペインが閉じたときにクリアされました"},
		{ QUERY_RESULTS_FOLDERS,					"{0,choice,0#0 個のフォルダー|1#1 個のフォルダー|2#{0} 個のフォルダー}が見つかりました"},
		{ QUERY_RESULTS_FOLDER_TEMPLATES,			"{0,choice,0#0 個のフォルダー・テンプレート|1#1 個のフォルダー・テンプレート|2#{0} 個のフォルダー・テンプレート}が見つかりました"},											
		{ QUERY_RESULTS_PROCESS_RULES,				"{0,choice,0#0 個のプロセス・ルール|1#1 個のプロセス・ルール|2#{0} 個のプロセス・ルール}が見つかりました"},														
		{ QUERY_RESULTS_PROCESSES,					"{0,choice,0#0 個のプロセス|1#1 個のプロセス|2#{0} 個のプロセス}が見つかりました"},															
		{ QUERY_RESULTS_TRANSFER_SET,				"{0,choice,0#0 個の転送セット|1#1 個の転送セット|2#{0} 個の転送セット}が見つかりました"},																
		{ QUERY_RESULTS_DATABASE_DEFINITION,		"{0,choice,0#0 個のデータベース定義|1#1 個のデータベース定義|2#{0} 個のデータベース定義}が見つかりました"},	
		
		// finduse invoked on an object that does not exist
		{QUERY_FINDUSE_NO_TASK, 					"finduse に指定されたタスクが見つかりません"},
		{QUERY_FINDUSE_NO_OBJECT, 					"finduse に指定されたオブジェクトが見つかりません"},
		{QUERY_FINDUSE_NO_PROJECT, 					"finduse に指定されたプロジェクトが見つかりません"},
		{QUERY_FINDUSE_NO_CHANGE_REQUEST, 			"finduse に指定された変更依頼が見つかりません"},
		{QUERY_FINDUSE_NO_BASELINE, 				"finduse に指定されたベースラインが見つかりません"},
		{QUERY_FINDUSE_NO_FOLDER,					"finduse に指定されたフォルダーが見つかりません" },
		{QUERY_FINDUSE_NO_RELEASE,					"finduse に指定されたリリースが見つかりません" },
		{QUERY_FINDUSE_NO_FOLDER_TEMPLATE,			"finduse に指定されたフォルダー・テンプレートが見つかりません"},
		{QUERY_FINDUSE_NO_PROCESS,					"finduse に指定されたプロセスが見つかりません"},
		
		{QUERY_PREVIOUS_RESULTS,					"以前のクエリーからの {0}"},
		{QUERY_CANNOT_BE_DISPLAYED,					"クエリー ''{0}'' は無効であり表示できません"},
		{QUERY_MISSING_VALUE,						"{0} には有効な値が必要です"},
		{QUERY_BEING_SAVED, 						"照会の保存中..." },
		{QUERY_CANNOT_BE_SAVED, 					"クエリーを保存できません" },
		{QUERY_ALREADY_EXISTS, 						"クエリーはすでに存在します。 他の名前を使ってください。"},
		
		// ==================================================
		// Creation and copy messages
		// ==================================================
		{ CREATING_BASELINE,						"ベースラインの作成中..."},
		{ CREATING_TASK,							"タスクの作成中..."},
		{ CREATING_FILE,							"ファイルの作成中..."},
		{ CREATING_DIRECTORY,						"ディレクトリーの作成中..."},
		{ CREATING_SUBPROJECT,						"サブプロジェクトの作成中..."},
		{ CONVERTING_DIRECTORY_TO_SUBPROJECT,		"ディレクトリーをサブプロジェクトに変換中..."},
		{ CREATING_PROJECT,							"プロジェクトの作成中..."},
		{ COPYING_PROJECT,							"プロジェクトのコピー中..."},			
		{ CREATING_FOLDER,							"フォルダーの作成中..."},
		{ COPYING_FOLDER,							"フォルダーのコピー中..."},		
		{ CREATING_FOLDER_TEMPLATE,					"フォルダー・テンプレートの作成中..."},
		{ COPYING_FOLDER_TEMPLATE,					"フォルダー・テンプレートのコピー中..."},
		{ CREATING_PROCESS,							"プロセスの作成中..."},
		{ PROJECTS_REQUIRING_UPDATE_FOUND,  		"選択したプロジェクトの一部は更新されていません。  継続しますか?"},
		
		{ GETTING_PREVIEW_VERSIONS,					"バージョンを取得中..."},
		{ PREVIEW_VERSIONS_WARNINGS,				"警告を検知しました。  詳細はメッセージ・ビューを参照してください。"},
		{ BASELINE_PUBLISHED,						"ベースライン {0} は公開されました。"},
		{ BASELINES_PUBLISHED,						"{0} 個のベースラインが公開されました。"},
		{ BASELINE_RELEASED,						"ベースライン {0} はリリースされました。"},
		{ BASELINES_RELEASED,						"{0} 個のベースラインがリリースされました。"},
		{ BASELINE_WARNINGS,						"警告を検知しました。 詳細はメッセージ・ビューを参照してください。"},
		{ USE_RECOMMENDED_VERSION_VERSION_USED,		"{0} が使用されました。"},
		{ USE_RECOMMENDED_VERSION_COMPLETE,			"推奨バージョンの使用が正しく完了しました。"},
		{ GETTING_ASSOCIATED_TASKS,					"関連タスクを取得中..."},	
		{ ATTRIBUTE_DOES_NOT_EXIST,					"{0} は {1} に存在しません。"},
		{ COMPLETING_TASK,							"タスク {0} の完了中..."},				
		{ DETECTING_WA_CONFLICTS,					"ワークエリア・コンフリクトの検出中..."},	
		{ FINDING_PARALLELS_ON_TASK,				"タスクのパラレル・オブジェクトの検索中..."},
		{ ATTEMPTING_TO_STOP_OPERATION,				"操作の停止を試行中..."},
		{ UNABLE_TO_STOP_OPERATION,					"操作を停止できませんでした。"},
		{ UPDATE_IN_PROGRESS,						"更新中。"},
		{ UPDATE_CANCELED,							"更新はキャンセルされました。  詳細はメッセージ・ビューを参照してください。"},
		{ UPDATE_COMPLETED,							"更新は完了しました。  詳細はメッセージ・ビューを参照してください。"},
		{ UPDATE_COMPLETION_LICENSE_ERRORS,			"更新時にエラーが発生しました。  詳細はメッセージ・ビューを参照してください。"},
		{ UNDO_UPDATE_IN_PROGRESS,					"更新取り消し中"},
		{ UNDO_UPDATE_CANCELED,						"更新取り消しはキャンセルされました。  詳細はメッセージ・ビューを参照してください。"},
		{ UNDO_UPDATE_COMPLETED,					"更新取り消しは完了しました。  詳細はメッセージ・ビューを参照してください。"},
        { ADDING_DEPENDANT_TASKS,					"{0,choice,1#タスク|2#タスク}と暗黙的に必要なタスクをプロジェクト・グルーピングに追加中..."},
		{ ADDING_TASKS,								"{0,choice,1#タスク|2#タスク}をプロジェクト・グルーピングに追加中..."},
		{ ADDING_TASKS_CANCELED,					"タスク追加操作はキャンセルされました。"},
		{ REMOVING_TASKS,							"{0,choice,1#タスク|2#タスク}をプロジェクト・グルーピング {1} から削除中..."},
		{ REMOVING_BAD_TASKS,						"{0,choice,1#問題タスク|2#問題タスク}をプロジェクト・グルーピングから削除中..."},
		{ CR_DOES_NOT_EXIST,						"変更依頼 {0} は存在しません"},	
		{ SPECIFY_REQUIRED_FIELDS_BEFORE_COMPLETING_TASK,			"必要なフィールドに値を指定してください"},		
		{ SPECIFY_REQUIRED_FIELDS_BEFORE_CHECKING_IN_OBJECT,		"必要なフィールドに値を指定してください"},	
		{ SPECIFY_REQUIRED_FIELDS_BEFORE_CHECKPOINT_OBJECT,			"必要なフィールドに値を指定してください"},	
		{ OBJECT_HAS_UNSAVED_CHANGES,				"このオブジェクトの変更の一部はまだ保存されていません"},
		{ AUTOMATED_DIR_MERGE_STATUS,				"自動ディレクトリー・マージを実行中..."},
		{ AUTOMATED_DIR_MERGE_PROMPT_TITLE,			"自動ディレクトリー・マージを実行しますか?"},
		{ AUTOMATED_DIR_MERGE_PROMPT_MESSAGE,		"ディレクトリーは自動マージによってマージされます。  続けますか?"},
		{ STARTING_INTERACTIVE_MERGE_STATUS,		"対話型マージ・ツールの開始..."},
		{ STARTING_COMPARE_STATUS,					"比較ツールの開始..."},
		
		//	Client update notifications
		{ OBSOLETE_CLIENT,							"お使いの {0} サーバー側の変更によって\nクライアント・インストール済み環境の更新が必要になりました。\n\n現在のバージョンの更新について\n{0} 管理者に問い合わせてください。"},
		{ UPDATE_CONFIRM_QUESTION,					"お使いの {0} サーバー側の変更によって\nクライアント・インストール済み環境の更新が必要になりました。\n\n直ちにインストールしますか?"},
		
		//	Installer error messages
		{ UPDATE_ERROR_SYN,							"インストーラーを実行できません"}, 
		{ UPDATE_ERROR_DESC,						"クライアント・ソフトウェア更新のためのインストーラー開始に問題が発生しました。"}, 
		{ UPDATE_ERROR_REC,							"問題に関する詳細はログを確認してください。"}, 
		
		// general messages
		{ ERROR_OCCURRED,							"{0} エラーが発生しました。"},
		{ ERROR_NOT_FOUND,							"{0} のエラー・ルックアップの失敗。"},
		
		{ NO_ROOT_NODE_WARNING,						"警告: 表示されている履歴ツリーにはルート・ノードが含まれません。  いくつかのオブジェクトが表示できない可能性があります。"}, 
		
		{ RELEASE_MISMATCH_TITLE,					"カレント・タスクとプロジェクトのリリースが一致しません"},
		{ RELEASE_MISMATCH_WARNING,					"カレント・タスクと作業中プロジェクトのリリース情報が一致していません。\nプロジェクトにてメンバーの更新を実行すると変更が失われる恐れがあります。\n"},
		{ UNSAVED_CHANGES_TITLE,					"未保存の変更"},
		{ UNSAVED_CHANGES_WARNING,					"変更を保存しますか?"},
		{ UNSAVED_CHANGES_WARNING_WITH_NAME,		"{0} への変更を保存しますか?"},
		{ UNSAVED_CHANGES_WARNING_WITH_THE_ITEM,	"{0} への変更を保存しますか?"},
		{ UNSAVED_PROJECT_MACROS,					"プロジェクト・マクロ"},
		{ UNSAVED_MAKEFILE_MACROS,					"makefile マクロ"},
		{ UNSAVED_PROJECT_AND_MAKEFILE_MACROS,		"プロジェクトと makefile マクロ"},
		{ CONFLICTING_CHANGES_TITLE,				"コンフリクトする変更"},
		{ CONFLICTING_CHANGES_WARNING,				"以下に示す{0,choice,1#属性|2#属性}に変更を加えましたが\n{0,choice,1#その属性|2#それらの属性}は別のセッションでも変更されています。\n{1}変更を取り消しますか?"},
		{ CONFLICTING_CHANGES_WARNING_WITH_NAME,	"以下に示す{0,choice,1#属性|2#属性}に変更を加えましたが\n{0,choice,1#その属性|2#それらの属性}は別のセッションでも変更されています。\n{1}\n{2} に対する変更を取り消しますか?"},
		{ VERSION_TEMPLATE_CHANGE_TITLE,			"バージョン・テンプレートの変更"},
		{ VERSION_TEMPLATE_CHANGE_WARNING,			"新しいテンプレートをデフォルトとして保存しますか?"},
		{ PREVIEW_VERSIONS_CLOSE_WARNING,			"バージョン・テンプレートへの変更は使用されません。"},
		{ OPTIONS_HAVE_CHANGED_WARNING,				"未保存の {0} のオプション変更があります。\nこれらの変更を保存しますか?"},
		{ OPTIONS_HAVE_CR_PROPERTIES_CHANGED_WARNING,	"未保存の {0} のプロパティー変更があります。\n変更を破棄しますか?"},
		{ UNABLE_TO_GET_CR_QUERY_ERROR,				"クエリー ''自分に割り当てられた CR'' を {0} から取得できません"},
		
		{ HELP_SERVER_URL_ERROR,					"エラー: ヘルプ・サーバーの URL が無効です: {0}"},
			
		{ PREF_FILE_READ_ERROR,						"エラー: プリファレンス・ファイル読み込み中に問題が発生しました: {0}。" },
		
		{ TOOL_COMMAND_STARTED,						"コマンド実行中: {0}"}, 
		{ TOOL_COMMAND_COMPLETED,					"コマンド完了: {0}"},
		
		{ MERGE_TOOL_FILE_ERROR,					"マージ/比較がエラーで終了しました。  保存しましたか?"},
		
		{ MAKE_FAILED_SYN,							"Make 操作が失敗しました。  詳細はメッセージ・ビューを参照してください。"},
		{ MAKE_FAILED_DESC,							"エラー: Make が異常終了しました。\n{0}"},
		{ MAKE_FAILED_REC,							"make ユーティリティーがアクセス可能なワークエリア内の Makefile を参照していることを確認してください。"},
		
		{ EDIT_FAILED_MSG,							"編集ツールが値 {0} で終了しました。"},
		{ COMMENT_TO_FORCE_MERGE,					"[マージを可能にするため自動コメントが追加されました]"},
		{ UNMATCHED_STICKYSPACE_DELIMITER_ERROR,	"エラー: ツール・テンプレート定義 [{1}] に一致しない {0} 文字があります。"} ,
		
		// Severity prefixes, concatenated with the respective messages
		{ CCM_MESSAGE_FATAL,						"致命的:"},
		{ CCM_MESSAGE_SERIOUS,						"重大:"},
		{ CCM_MESSAGE_WARNING,						"警告:"},
		{ CCM_MESSAGE_INFO,							"情報:"},
		{ CCM_MESSAGE_MESSAGE,						"メッセージ:"},
		{ CCM_MESSAGE_BAD,							"不良:"},
					
		{ CCM_MESSAGE_TITLE_SUFFIX, 				"メッセージ"},
		
		{ CCM_SERVER_SHUTDOWN_MESSAGE,				"サーバーはこのインターフェースを強制終了しています"},
		
		{ COMPARE_NO_DIFFERENCES_MESSAGE,			"違いはありません。" },
		
		{ INVALID_FILTER_VALUE,						"フィルター値は有効な正規表現ではありません"},
		
		{ DETECTING_MEMBERSHIP_CONFLICTS,			"メンバーシップ・コンフリクトの検出中..."},
		{ DETECTING_MEMBERSHIP_CONFLICTS_DEEP,		"メンバーシップ・コンフリクトの検出中 (深いコンフリクト検出を使用)..."},
		{ DETECT_MEMBERSHIP_CONFLICTS_STOPPED,		"メンバーシップ・コンフリクトの検出は中止されました"},
		{ MEMBERSHIP_CONFLICTS_SUMMARY,				"{0,choice,0#0 個のコンフリクト|1#1 個のコンフリクト|2#{0} 個のコンフリクト}が見つかりました"},
		
		{ COPY_ALL_PG_TASKS_SUMMARY,				"{0,choice,0#0 個のタスク|1#1 個のタスク|2#{0} 個のタスク}がクリップボードにコピーされました"},
		{ TITLE_REMOVE_ALL_PG_TASKS,				"プロジェクト・グルーピングからのタスクの削除"},
		{ PROMPT_REMOVE_ALL_PG_TASKS,				"{0,choice,1#1 個のタスク|2#すべての {0} 個のタスク}がプロジェクト・グルーピングから削除されます"},
		{ REMOVE_ALL_PG_TASKS_SUMMARY,				"{0,choice,1#1 個のタスク|2#すべての {0} 個のタスク}が {1} から削除されました"},
		
		{ CHECKING_OUT_OBJECTS,						"{0,choice,1#1 個のオブジェクト|2#{0} 個のオブジェクト}をチェックアウト中..."},
		{ CHECKING_IN_OBJECTS,						"{0,choice,1#1 個のオブジェクト|2#{0} 個のオブジェクト}をチェックイン中..."},
		{ CHECKPOINT_OBJECTS,						"{0,choice,1#1 個のオブジェクト|2#{0} 個のオブジェクト}にチェックポイントを指定中..."},
		{ DELETING_OBJECTS,							"{0,choice,1#1 個のオブジェクト|2#{0} 個のオブジェクト}を削除中..."},
		{ DELETING_PROJECT_GROUPING_OBJECTS,		"Deleting {0,choice,1#1 個のプロジェクト・グルーピングとそのすべての|2#{0} 個のプロジェクト・グルーピングとそのすべての}プロジェクトを削除中..."},
		{ DELETING_PROJECT,							"プロジェクト ''{0}'' の削除中"},
		{ DELETING_OBJECTS_MSG,						"{0} 個の {1} を削除中"},
		{ COPIED_OBJECTS_TO_CLIPBOARD,				"{0,choice,1#1 個のオブジェクト|2#{0} 個のオブジェクト}がクリップボードにコピーされました"},
		
		{ SPECIFY_RELEASE,							"リリースを指定します"},	
		{ RELEASE_CANNOT_HAVE_MULTIPLE_DELIMITERS,	"複数のリリース区切り文字は許されていません"},	
		{ NULL_COMPONENT_NAME_RESERVED,				"コンポーネント名 ''{0}'' は予約されています"},	
		{ SPECIFY_COMPONENT_NAME,					"コンポーネント名を指定します"},
		{ SPECIFY_COMPONENT_RELEASE,				"コンポーネント・リリースを指定します"},	
		{ RELEASE_ALREADY_EXISTS,					"リリースはすでに存在します"},	
		{ CREATING_RELEASE,							"リリースの作成中..."},	
		{ CREATED_RELEASE,							"リリース {0} を作成しました"},	
		{ GETTING_PROJECT_VERSIONS,					"プロジェクト・バージョンの取得中..."},	
		// ==================================================
		// Connection monitoring messages
		// ==================================================
		{ ROUTER_NAME,								"ルーター"},
		{ OBJREG_NAME,								"オブジェクト・レジストラー"},
		{ SERVER_NAME,								"サーバー"},
		{ LOST_CONNECTION_DIALOG_FORMAT_MESSAGE1,	"{0} の {1} との接続が切れました。"},
		{ LOST_CONNECTION_DIALOG_FORMAT_MESSAGE2,	"{0} の {1} と {2} との接続が切れました。"},
		{ LOST_CONNECTION_DIALOG_FORMAT_MESSAGE3,	"{0} の {1}、{2}、および {3} との接続が切れました。"},
		{ LOST_CONNECTION_TO_ROUTER, 				"ルーターとの接続が切れました。"},
		{ LOST_CONNECTION_TO_OBJREG,				"オブジェクト・レジストラーとの接続が切れました。"},
		{ LOST_CONNECTION_TO_SERVER,				"サーバーとの接続が切れました。"},
		{ ROUTER_CONNECTION_RESTORED,				"ルーターとの接続が回復しました。"},
		{ OBJREG_CONNECTION_RESTORED,				"オブジェクト・レジストラーとの接続が回復しました。"},
		{ SERVER_CONNECTION_RESTORED,				"サーバーとの接続が回復しました。"},
		{ MONITORING_CONNECTION_TO_ROUTER,			"ルーターへの接続を監視しています。"},
		{ MONITORING_CONNECTION_TO_OBJREG,			"オブジェクト・レジストラーへの接続を監視しています。"},
		{ MONITORING_CONNECTION_TO_SERVER,			"サーバーへの接続を監視しています: {0}"},
		{ CONNECTIION_ESTABLISHED_TO_SERVER,		"サーバーと接続されました。"},
		{ ATTEMPTING_TO_RECONNECT_STATUS,			"再接続の試行中..."},
		{ CONNECTION_RESTORED,						"すべての接続が回復しました。"},
		{ UNABLE_TO_MONITOR_OBJREG,					"接続が失われたためオブジェクト・レジストラーの監視はできません。"},
		{ UNABLE_TO_MONITOR_ROUTER,					"接続が失われたためルーターの監視はできません。"},
		{ STACK_TRACE_FOR_RELEASE,					"次のリリースのスタック・トレース: {0}"},
		{ EXIT_QUESTION,							"{0} を終了しますか?"},
		{ EXIT_TITLE,								"{0} を終了しますか?"},
		{ STANDARD_OUT_PATH,						"標準出力先: {0}"},
		{ STARTUP_ERROR_MESSAGE,					"{0}\n詳細は以下のログ・ファイルを参照してください。\n{1}"},
		{ STANDARD_ERR_PATH,						"標準エラー出力先: {0}"},
		{ LOG_FILE_DID_NOT_EXIST,					"ログ・ファイルは現在存在しませんが createNewFile は存在したと報告しています。"},
		
		// ==================================================
		// Purpose and GUI screen messages
		// ==================================================
		{ PURPOSE_DIALOG_DELETE_PURPOSE_PROMPT_MESSAGE,	"目的 {0} を削除しますか?"}, 
		{ APPLYING_CHANGES,							"変更を適用中..."},
		{ CHANGES_APPLIED,							"変更が適用されました。" },
		{ SAVED_CHANGES, 							"変更を保存しました。" }, 
		{ NOT_MODIFIABLE,							"名前の変更はできません!"},
		{ PURPOSE_ADD_TOOL_TIP,						"目的の作成"},
		{ PURPOSE_REMOVE_TOOL_TIP,					"目的の削除"},
		
		// =============================================================
 		// Release messages
		// =============================================================
		{ RELEASE_CREATED_MESSAGE,					"リリースが作成されました。"},
		{ RELEASE_COPIED_MESSAGE,					"リリースがコピーされました。"},
		{ COPYING_RELEASE,							"リリースのコピー中..."},
		{ FEATURE_IMPLEMENTION,						"この機能は実装されていません。"},	
		
		{ MAXIMUM_NUMBER_OF_CHAR_REACHED,			"このフィールドに入力できる文字数の最大値に達しました。"}, 
		{ RELEASE_CREATION_FAILED,					"リリースの作成に失敗しました。"},
		{ COPYING_PROCESS,							"プロセスのコピー中..."},
		{ NOBASELINE_RELEASE_FOUND,					"ベースライン・リリースは既存コンポーネントの使用に必要です。"},
		{ NO_RELEASE_TEXT_FOUND,					"コンポーネント・リリース値が必要です。"},
		{ MERGING_OBJECTS,  						"{0} と {1} をマージしています。"},
		{ STATUS_MESSAGE_FOR_ASSOCIATED_TASKS_IN_FOLDER, "フォルダーには現在{0,choice,0#0 個の関連タスク|1#1 個の関連タスク|2#{0} 個の関連タスク}があります。"},
		{ STATUS_MESSAGE_FOR_TASK_ADDED_FOLDER,			 "{0,choice,1#1 個のタスク|2#{0} 個のタスク}をフォルダー {1} に追加しました"},
		{ LOG_MESSAGE_FOR_TASK_ADDED_FOLDER, 			 "タスク ''{0}'' をフォルダー ''{1}'' に追加" },
		{ MAX_LENGTH_FOR_VERSION_STRING, 			"許可されている最大文字数は {0} です。"},
		{ RESTRICTED_CHARACTER_ENTERED,				"{0} は制限付き文字です。"},
		{ OBJECT_CANT_BE_SHOWN, 						 "オブジェクト {1}/{2}/{3}/{4} ({0}) は表示可能なオブジェクト・タイプにマップされていません。" },
	
		// Startup option names
		{ STARTUP_OPTION_USERID,					"ユーザー ID"},
		{ STARTUP_OPTION_PASSWORD,					"パスワード"},
		{ STARTUP_OPTION_DATABASE,					"データベース・パス"},
		{ STARTUP_OPTION_SERVER,					"サーバー URL"},
		{ STARTUP_OPTION_PASSWORD_FILE,				"パスワード・ファイル・パス"},
		{ REJECTING_FILES_MESSAGE,					"{0,choice,1#1 個のファイル|2#{0} 個のファイル}の受け入れを拒否中..."},
		{ REJECTED_WARNING_ADMIN_MESSAGE,			"この操作には ''{0}'' 権限が必要です。  {1,choice,1#このファイル|2#これら {1} 個のファイル}の受け入れを拒否しますか?"},
		{ REJECTED_WARNING_MESSAGE,					"{0,choice,1#このファイル|2#これら {0} 個のファイル}の受け入れを拒否しますか?"},
		{ LOGGING_DLG_STATUS_MSG, 					"ロギング・レベルが設定されています。" },
		{ COPY_TO_FILE_SYSTEM_MSG, 					" 選択したプロジェクト {0} をファイル・システムにコピー中" }
	};

	/**
	 * Supplies the key/text pairs that ListResourceBundle loads into its lookup map on first use;
	 * each pair must have a non-null String key and a non-null value, or loading fails with a
	 * NullPointerException.
	 */
	@Override
	protected Object[][] getContents()
	{
		// The assertion only runs when the JVM has assertions enabled, and throws an
		// AssertionError if the check returns false. Without it, a duplicated key would let the
		// later table entry silently replace the earlier one, because ListResourceBundle stores
		// pairs in a map.
		assert ResourceUtils.assertThatKeysAreUnique(CONTENTS);
		// Returns the shared static table itself, the same array on every call.
		return CONTENTS;
	}
}
