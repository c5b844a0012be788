/*
 * Supplies the zh-locale text for the client's labels, titles, tooltips and messages as a
 * ListResourceBundle. The public String constants are lookup keys. The private contents table
 * pairs each key with its text or, for keyboard mnemonics, with a Character or Integer. The
 * library reads that table through getContents the first time an instance needs its entries, while
 * getCcmLabels hands out the same rows as a plain two-column String array. Many values are
 * MessageFormat patterns whose {n} slots the caller fills, and some keys are built at class
 * initialization by appending constants of the imported dcm and update types to a fixed prefix.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation;
import com.torlavex.cm.objectapi.dcm.DcmUtils;
import com.torlavex.cm.objectapi.dcm.TransferSetInformation;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.ListResourceBundle;

/**
 * The class is final, so the table cannot be widened by subclassing; as a ListResourceBundle its
 * only duty is to hand the library an Object[][] of key/value rows. The _zh suffix of the class
 * name is what ResourceBundle.getBundle matches against a zh locale when it searches the
 * CcmLabelResourceBundle family. A key this class lacks is then sought in the parent bundle of
 * that family, and a key found nowhere raises MissingResourceException.
 */
@Version("%full_filespec: CcmLabelResourceBundle_zh.java,5:java:BJ#1 %")
public final class CcmLabelResourceBundle_zh extends ListResourceBundle  {

    /**
     * Keys for the date-range choices. Each value is repeated as the first element of one contents
     * row, and the library finds text by exact, case-sensitive string equality. A value edited
     * here without the same edit to its row makes getString throw MissingResourceException, unless
     * a parent bundle holds the key.
     */
    public final static String QUERY_DATE_LAST_7DAYS = "QueryDateLast7Days";
    /**
     * Every field here is a static final String set from a literal, which makes it a compile-time
     * constant: other classes compile the text itself into their own bytecode. After a value
     * changes, each class that uses the constant must be recompiled, or it keeps looking up the
     * old key.
     */
    public final static String QUERY_DATE_LAST_14DAYS = "QueryDateLast14Days";
    public final static String QUERY_DATE_THIS_MONTH = "QueryDateThisMonth";
    public final static String QUERY_DATE_LAST_MONTH = "QueryDateLastMonth";
    /**
     * The 30 in QueryDateLast30Days, like the 7 and 14 above it, is literal text in both the key
     * and its row. No MessageFormat slot is involved, so each span of days needs a key of its own.
     */
    public final static String QUERY_DATE_LAST_30DAYS = "QueryDateLast30Days";
    public final static String QUERY_DATE_THIS_YEAR = "QueryDateThisYear";
    /**
     * QueryDateRange closes this group of constants, but contents also holds date rows such as
     * QueryDateToday, QueryDateBefore and QueryDateThisWeek that have no constant in this class.
     * Code that needs them has to spell the key as a literal that matches the row exactly.
     */
    public final static String QUERY_DATE_RANGE = "QueryDateRange";
    
    /**
     * The row for this key ends in three ASCII dots and holds no braces or apostrophes, so passing
     * it through MessageFormat and using it raw give the same text.
     */
    public final static String QUERY_IN_PROGRESS = "QueryInProgress";
    
    /**
     * Relative-week and relative-month keys. The rows for InTwoWeeks through FourWeeksAgo embed
     * the digits 2, 3 and 4 directly in the text instead of a {0} slot. Each span therefore needs
     * its own key, and a further span would need both a new constant and a new row.
     */
    public final static String NEXT_WEEK = "NextWeek";
    public final static String IN_TWO_WEEKS = "InTwoWeeks";
    public final static String IN_THREE_WEEKS = "InThreeWeeks";
    public final static String IN_FOUR_WEEKS = "InFourWeeks";
    public final static String TWO_WEEKS_AGO = "TwoWeeksAgo";
    public final static String THREE_WEEKS_AGO = "ThreeWeeksAgo";
    public final static String FOUR_WEEKS_AGO = "FourWeeksAgo";
    public final static String NEXT_MONTH = "NextMonth";
    public final static String AFTER_NEXT_MONTH = "AfterNextMonth";
    public final static String BEFORE_LAST_MONTH = "BeforeLastMonth";
    
    /**
     * Tab captions of the query editor. Keys and rows are paired only by text, never by position:
     * contents lists its rows in its own order, and the lookup map built from it is unordered, so
     * moving a row changes nothing.
     */
    public final static String QUERY_TAB_DEFINE_QUERY = "QueryTabDefineQuery";
    public final static String QUERY_TAB_SAVED_QUERIES = "QueryTabSavedQueries";
    
    /**
     * Keys for the confirm-save prompt. Only the message row takes an argument. MessageFormat
     * fills its {0}, so formatting it with the argument Weekly puts that word in place of {0} and
     * leaves the rest as is. The title, save and discard rows are plain text and need no
     * formatting.
     */
    public final static String QUERY_CONFIRM_SAVE_TITLE = "QueryConfirmSaveTitle";
    public final static String QUERY_CONFIRM_SAVE_MESSAGE = "QueryConfirmSaveMessage";
    public final static String QUERY_CONFIRM_SAVE_SAVE = "QueryConfirmSaveSave";
    public final static String QUERY_CONFIRM_SAVE_DISCARD = "QueryConfirmSaveDiscard";
    
    /**
     * One key per kind of object a query can return. Their rows sit in contents in alphabetical
     * order rather than in this order, which is harmless because pairing is by key text alone.
     */
    public final static String QUERY_RETURNS_TASKS = "QueryReturnsTasks";
    public final static String QUERY_RETURNS_PROJECTS = "QueryReturnsProjects";
    public final static String QUERY_RETURNS_OBJECTS = "QueryReturnsObjects";
    public final static String QUERY_RETURNS_BASELINES = "QueryReturnsBaselines";
    public final static String QUERY_RETURNS_RELEASES = "QueryReturnsReleases";
    public final static String QUERY_RETURNS_FOLDERS = "QueryReturnsFolders";
    public final static String QUERY_RETURNS_FOLDER_TEMPLATES = "QueryReturnsFolderTemplates";
    public final static String QUERY_RETURNS_PROCESSES = "QueryReturnsProcesses";
    public final static String QUERY_RETURNS_PROCESS_RULES = "QueryReturnsProcessRules";
    public final static String QUERY_RETURNS_CHANGE_REQUESTS = "QueryReturnsChangeRequests";
    public final static String QUERY_RETURNS_PROJECT_GROUPINGS = "QueryReturnsProjectGroupings";
    public final static String QUERY_RETURNS_TRANSFER_SETS = "QueryReturnsTransferSets";
        
    /**
     * This key is kept apart from the twelve typed result keys above and has a row of its own. The
     * getString path therefore has a defined text to return when none of the twelve applies.
     */
    public final static String QUERY_RETURNS_UNKNOWN = "QueryReturnsUnknown"; 
    
    /**
     * The row is a MessageFormat pattern with {0} placed directly between two fixed runs of text,
     * with no spaces around it. Formatting with the argument Task yields the first run, then Task,
     * then the second run, so any spacing wanted around the name has to be part of the argument.
     */
    public final static String SAVED_QUERY_DEFAULT_NAME ="SavedQueryDefaultName";
    
    /**
     * The rows for these two keys hold the ASCII tokens %user and %this_database unchanged, not
     * translated words. Any code that inserts these values into query text receives the token
     * spelled exactly as in the row, so editing the row edits the token.
     */
    public final static String QUERY_KEYWORD_CURRENT_USER = "QueryKeywordCurrentUser";
    public final static String QUERY_KEYWORD_CURRENT_DBID = "QueryKeywordCurrentDbid";
    
    /**
     * Browse button for the work-area path. The label's row is the ASCII string "..." and the
     * tooltip's row is translated text. Both are plain strings, so getString returns them directly
     * without formatting.
     */
    public final static String WA_BROWSE_BUTTON_LABEL = "WaBrowseButton";
    public final static String WA_BROWSE_BUTTON_TOOLTIP = "WaBrowseButtonTooltip";
    
    /**
     * Approve button of the directory chooser. The tooltip key is the label key with Tooltip
     * appended, the same pairing the browse-button keys above use. Both rows are plain text.
     */
    public final static String WA_BROWSER_APPROVE_BUTTON_LABEL = "WaBrowserApproveButton";
    public final static String WA_BROWSER_APPROVE_BUTTON_TOOLTIP = "WaBrowserApproveButtonTooltip";
    
    public final static String UNSET_ATTRIBUTE_INDICATOR = "UnsetAttributeIndicator";
        
    /**
     * Captions for the two sides of a file compare and for a merge result. The three rows are
     * plain text. CompareDatabaseFile and CompareWorkAreaFile are separate keys, so each side of a
     * comparison can be worded on its own.
     */
    public final static String COMPARE_DATABASE_FILE = "CompareDatabaseFile";
    public final static String COMPARE_WORK_AREA_FILE = "CompareWorkAreaFile";
    public final static String MERGE_NEW_FILE = "MergeNewFile";
    
    /**
     * The row is one plain sentence with no placeholder, so it reads the same for every required
     * task field it marks.
     */
    public final static String REQUIRED_TASK_ATTRIBUTE_ICON_TOOLTIP = "RequiredTaskAttributeIconTooltip";
    
    /**
     * The constant name and the key text need not agree. This constant carries the singular key
     * RequiredTaskAttributeTabTooltip, and only that key text takes part in the lookup.
     */
    public final static String REQUIRED_TASK_ATTRIBUTES_TAB_TOOLTIP = "RequiredTaskAttributeTabTooltip";
    
    public final static String REQUIRED_TASK_CR_TAB_TOOLTIP = "RequiredTaskCRTabTooltip";
    
    /**
     * The key keeps the capital T in ATtribute. Lookup is case-sensitive, so this spelling must
     * match the contents row, which it does; a key typed as RequiredObjectAttributeTabTooltip
     * would find nothing here.
     */
    public final static String REQUIRED_OBJECT_ATTRIBUTES_TAB_TOOLTIP = "RequiredObjectATtributeTabTooltip";
    
    /**
     * Source-type names. The row under SourceTypeAscii is the untranslated string ASCII, while the
     * row under SourceTypeBinary is translated; both are plain text with no slots.
     */
    public final static String SOURCE_TYPE_ASCII = "SourceTypeAscii";
    public final static String SOURCE_TYPE_BINARY = "SourceTypeBinary";
    
    /**
     * Display-name patterns for project groupings, built so one argument array can serve all of
     * them. MyPrivate reads only {1} and {2}, and MessageFormat ignores unused arguments.
     * Formatting it with {"a","b","c","d"} therefore yields text containing b then c, with a and d
     * dropped.
     */
    public final static String PROJECT_GROUPING_MY_PRIVATE_DISPLAYNAME = "ProjectGroupingMyPrivateDisplayName";
    /**
     * The non-local variant adds {3} in front of {1} {2}. With the same array {"a","b","c","d"}
     * the result names d first, then b and c, so the pattern reorders slots without any change to
     * the caller's array.
     */
    public final static String PROJECT_GROUPING_MY_PRIVATE_NON_LOCAL_DISPLAYNAME = "ProjectGroupingMyPrivateNonLocalDisplayName";
    
    /**
     * The Other variants also read {0}. With {"a","b","c","d"}, OtherPrivate shows a, b and c, and
     * OtherPrivateNonLocal shows d, a, b and c, each in the order its row places the slots.
     */
    public final static String PROJECT_GROUPING_OTHER_PRIVATE_DISPLAYNAME = "ProjectGroupingOtherPrivateDisplayName";
    public final static String PROJECT_GROUPING_OTHER_PRIVATE_NON_LOCAL_DISPLAYNAME = "ProjectGroupingOtherPrivateNonLocalDisplayName";
    
    /**
     * The non-private patterns use a shorter index range. NonPrivate reads {0} and {1}, and its
     * DCM variant adds {2} at the front. Passed the four-element array that suits the private
     * patterns, they would show a and b where the private ones show b and c, so these two need an
     * argument order of their own.
     */
    public final static String PROJECT_GROUPING_NON_PRIVATE_DISPLAYNAME = "ProjectGroupingNonPrivateDisplayName";
    
    public final static String PROJECT_GROUPING_NON_PRIVATE_DCM_DISPLAYNAME = "ProjectGroupingNonPrivateDCMDisplayName";
    
    /**
     * Titles for the baseline and preview dialogs. Both rows are finished text without slots, so
     * getString alone yields the title.
     */
    public final static String CREATE_BASELINE_DIALOG_TITLE = "CreateBaselineDialogTitle";
    public final static String PREVIEW_VERSIONS_DIALOG_TITLE = "PreviewVersionsDialogTitle";
    
    /**
     * Titles for the create and copy dialogs. Each row is finished text, with one exception below:
     * the ConvertDirectoryToSubprojectTitle row carries a {0} slot.
     */
    public final static String CREATE_TASK_DIALOG_TITLE = "CreateTaskDialogTitle";
    public final static String COPY_TASK_DIALOG_TITLE = "CopyTaskDialogTitle";
    public final static String CREATE_FIX_TASK_DIALOG_TITLE = "CreateFixTaskDialogTitle";
    public final static String CREATE_PROJECT_DIALOG_TITLE = "CreateProjectDialogTitle";
    public final static String CREATE_FILE_DIALOG_TITLE = "CreateFileDialogTitle";
    public final static String CREATE_DIRECTORY_DIALOG_TITLE = "CreateDirectoryDialogTitle";
    public final static String CREATE_PURPOSES_DIALOG_TITLE = "CreatePurposesDialogTitle";
    public final static String CREATE_SUBPROJECT_DIALOG_TITLE = "CreateSubprojectDialogTitle";
    public final static String CREATE_QUERY_DIALOG_TITLE = "CreateQueryDialogTitle";
    public final static String COPY_PROJECT_DIALOG_TITLE = "CopyProjectDialogTitle";
    /**
     * The constant name keeps its own spelling, but ConvertDirectoryToSubprojectTitle is the key
     * that has to match. Its row is a pattern with one {0}: formatting it with src puts src in
     * that slot, while getString alone would leave the literal {0} visible.
     */
    public final static String CONVERT_DIRECTORY_TO_SUBPROOJECT_TITLE = "ConvertDirectoryToSubprojectTitle";
    
    /**
     * The contents row for this key has a space after its opening brace. That space lies outside
     * the string literal, so it does not become part of the key.
     */
    public final static String REPLACE_DIRECTORY_WITH_SUBPROJECT_LABEL = "ReplaceDirectoryWithSubproject";

    public final static String ADD_SAVED_QUERY_DIALOG_TITLE = "AddSavedQueryDialogTitle";
    
    /**
     * These two keys differ only by the plural s, and their contents rows carry identical text. A
     * screen using either shows the same words, yet each remains a separate entry that can be
     * edited on its own.
     */
    public final static String UPDATE_NEW_PROJECTS_CHECKBOX_LABEL = "UpdateNewProjectsCheckboxLabel";
    public final static String UPDATE_NEW_PROJECT_CHECKBOX_LABEL = "UpdateNewProjectCheckboxLabel";
    
    /**
     * Status texts for the create-project dialog: one while the purposes of the chosen release are
     * fetched, one when that release has none. Both rows are single sentences without a slot.
     */
    public final static String CREATE_PROJECT_PURPOSE_FETCH_MESSAGE = "CreateProjectPurposeFetchMessage";
    public final static String NO_PURPOSE_FOR_SELECTED_RELEASE_MESSAGE = "NoPurposeForSelectedRelease";
    
    /**
     * Default-choice texts for the copy-project dialog. Both rows are plain text with no slot.
     */
    public final static String COPY_PROJECT_DIALOG_VERSION_DEFAULT = "CopyProjectDialogVersionDefault";
    public final static String COPY_PROJECT_DIALOG_WORKAREA_DEFAULT = "CopyProjectDialogWorkareaDefault";
    /**
     * Three copy-project labels whose rows end in "...". The constant names drop the word Dialog
     * that the key texts contain; for example COPY_PROJECT_SUBPROJECTS_LABEL maps to
     * CopyProjectDialogSubprojectsLabel.
     */
    public final static String COPY_PROJECT_SUBPROJECTS_LABEL = "CopyProjectDialogSubprojectsLabel";
    public final static String COPY_PROJECT_PROJECTS_LABEL = "CopyProjectDialogProjectsLabel";
    public final static String COPY_PROJECT_COPYSUBPROJECTS_LABEL = "CopyProjectDialogCopySubprojectsLabel";
    
    /**
     * The key is spelled CopyProjectSameReleaseChioce, and the contents row uses the same
     * spelling, so the pair resolves; changing the spelling in only one of the two places would
     * break the lookup. The row has a {0} slot and so has to be formatted with one argument.
     */
    public final static String COPY_PROJECT_SAME_RELEASE_CHOICE = "CopyProjectSameReleaseChioce";
    /**
     * The all and none choices are plain text. Together with the same-release key above they give
     * three mutually distinct choice rows.
     */
    public final static String COPY_PROJECT_ALL_CHOICE = "CopyProjectAllChoice";
    public final static String COPY_PROJECT_NONE_CHOICE = "CopyProjectNoneChoice";
    /**
     * The row is a pattern with one {0} surrounded by spaces; formatting it with 42 places 42
     * there, and larger numbers pick up the locale's grouping separator from MessageFormat's
     * number formatting.
     */
    public final static String COPY_TASK_ASSOCIATE_OBJECTS = "CopyTaskAssociateObjects";
    
    /**
     * Default synopses for new tasks. Both rows are patterns with one {0}; formatting
     * NewTaskSynopsis with user1 puts user1 into that slot.
     */
    public final static String NEW_TASK_SYNOPSIS = "NewTaskSynopsis";
    public final static String NEW_FIX_TASK_SYNOPSIS = "NewFixTaskSynopsis";
    
    /**
     * Default names for new items. NewProjectName and NewSubprojectName each carry a {0}, while
     * NewFileName and NewDirectoryName are plain text. NewFileName's row contains the literal
     * extension .txt, which therefore appears in the default file name for this locale.
     */
    public final static String NEW_PROJECT_NAME = "NewProjectName";
    public final static String NEW_FILE_NAME = "NewFileName";
    public final static String NEW_DIRECTORY_NAME = "NewDirectoryName";
    public final static String NEW_SUBPROJECT_NAME = "NewSubprojectName";
    
    /**
     * The row takes one {0}, placed at the start of the pattern, so formatting with user1 yields
     * user1 followed by the fixed text.
     */
    public final static String NEW_PROCESS_RULE_NAME = "NewProcessRuleName";
    
    public final static String SELECTTASK_DIALOG_TITLE = "SelectTaskDialogTitle";
    
    /**
     * Reason lines for the select-task dialog. SelectTaskDialogReasonLabel is plain text, while
     * the FixTask, BadTask, Object and PG variants each carry one {0}. A number passed as the
     * argument goes through NumberFormat, so 1234 can appear with a grouping separator.
     */
    public final static String SELECTTASK_DIALOG_REASON_LABEL = "SelectTaskDialogReasonLabel";
    public final static String SELECTTASK_DIALOG_FIX_TASK_REASON_LABEL = "SelectTaskDialogFixTaskReasonLabel";
    
    
    /**
     * The BadTask row mirrors the FixTask row: one {0} with a space on each side, embedded in
     * fixed text.
     */
    public final static String SELECTTASK_DIALOG_BAD_TASK_REASON_LABEL = "SelectTaskDialogBadTaskReasonLabel";
    /**
     * Unlike its siblings, this row places {0} directly after a fixed word with no space before it
     * and one space after, so the argument's text is joined to the word ahead of it.
     */
    public final static String SELECTTASK_DIALOG_OBJECT_REASON_LABEL = "SelectTaskDialogObjectReasonLabel";
    /**
     * The PG reason row has one {0} surrounded by spaces and ends with a sentence mark.
     */
    public final static String SELECTTASK_DIALOG_PG_REASON_LABEL = "SelectTaskDialogPGReasonLabel";
    
    /**
     * Titles for the object and release selection dialogs, plus their reason rows. The ForTask row
     * has one {0}, while the two ForHistory rows hold two plain sentences each and need no
     * formatting.
     */
    public final static String SELECTOBJECT_DIALOG_TITLE = "SelectObjectDialogTitle";
    public final static String SELECTRELEASE_DIALOG_TITLE = "SelectReleaseDialogTitle";
    public final static String SELECTOBJECT_DIALOG_FOR_TASK_REASON_LABEL = "SelectObjectDialogForTaskReasonLabel";
    public final static String SELECTOBJECT_DIALOG_FOR_HISTORY_REASON_LABEL = "SelectObjectDialogForHistoryReasonLabel";
    public final static String SELECTRELEASE_DIALOG_FOR_HISTORY_REASON_LABEL = "SelectReleaseDialogForHistoryReasonLabel";
    /**
     * Plain sentence without a slot; its key is the only reason row for the release dialog that
     * relates to copying.
     */
    public final static String SELECTRELEASE_DIALOG_FOR_COPY_REASON_LABEL = "SelectReleaseDialogForCopyReasonLabel";
    
    /**
     * Project-selection dialog keys. The key texts often drop words that the constant names
     * contain (SELECTPROJECT_DIALOG_FOR_NEW_BASELINE_REASON_LABEL maps to
     * SelectProjectForNewBaselineReasonLabel), so a search for usages should start from the key
     * text as written in contents.
     */
    public final static String SELECTPROJECT_DIALOG_TITLE = "SelectProjectDialogTitle";
    public final static String SELECTPROJECT_DIALOG_FOR_NEW_BASELINE_REASON_LABEL = "SelectProjectForNewBaselineReasonLabel";
    /**
     * The row is a plain sentence; the key text SelectProjectForCopyingWaProps abbreviates work
     * area as Wa and must be matched in that form.
     */
    public final static String SELECTPROJECT_DIALOG_FOR_COPYING_WA_PROPS = "SelectProjectForCopyingWaProps";
    /**
     * The baseline and project-grouping reason rows for a new baseline are plain sentences without
     * slots.
     */
    public final static String SELECTBASELINE_DIALOG_FOR_NEW_BASELINE_REASON_LABEL = "SelectBaselineForNewBaselineReasonLabel";
    public final static String SELECTPROJECTGROUPING_DIALOG_FOR_NEW_BASELINE_REASON_LABEL = "SelectProjectGroupingForNewBaselineReasonLabel";
    public final static String SELECTPROJECTGROUPING_DIALOG_INCLUDE_SUBPROJECTS_LABEL = "SelectProjectGroupingIncludeSubprojectsLabel";
    /**
     * Project-grouping reasons for conflict detection and update, and a project reason for update;
     * all three rows are plain sentences with no slot.
     */
    public final static String SELECTPROJECTGROUPING_DIALOG_FOR_DETECT_CONFLICT_REASON_LABEL = "SelectProjectGroupingForDetectConflictReasonLabel";
    public final static String SELECTPROJECTGROUPING_DIALOG_TO_UPDATE_REASON_LABEL = "SelectProjectGroupingToUpdateReasonLabel";
    public final static String SELECTPROJECT_DIALOG_TO_UPDATE_REASON_LABEL = "SelectProjectToUpdateReasonLabel";
    /**
     * Show-properties reasons for project groupings and tasks, then project display and clipboard
     * copy. The key texts (for example SelectAndShowProjectReasonLabel) differ in word order from
     * the constant names and must be used as written.
     */
    public final static String SELECTPROJECTGROUPING_DIALOG_TO_SHOW_PROPERTIES_REASON_LABEL = "SelectProjectGroupingShowPropertiesReasonLabel";
    public final static String SELECTTASK_DIALOG_TO_SHOW_PROPERTIES_REASON_LABEL = "SelectTaskShowPropertiesReasonLabel";
    public final static String SELECTPROJECT_DIALOG_TO_SHOW_PROJECT_REASON_LABEL = "SelectAndShowProjectReasonLabel";
    public final static String SELECTOBJECT_DIALOG_TO_COPY_REASON_LABEL = "SelectAndCopyObjectReasonLabel";
    /**
     * The row for SelectProjectForPGReasonLabel holds one {0} and an embedded \n. Formatting
     * therefore produces two lines of text, since MessageFormat passes the line break through
     * unchanged.
     */
    public final static String SELECTPROJECT_DIALOG_FOR_PG_REASON_LABEL = "SelectProjectForPGReasonLabel";
    /**
     * Plain two-sentence row without a slot, used when several projects match.
     */
    public final static String SELECTPROJECT_DIALOG_FOR_OPEN_REASON_LABEL = "SelectProjectForOpenReasonLabel";
    
    /**
     * Baseline-selection keys. The title is plain text, and the PG, PR and Compare reason rows
     * each carry one {0} with spaces around it.
     */
    public final static String SELECTBASELINE_DIALOG_TITLE = "SelectBaselineDialogTitle";
    public final static String SELECTBASELINE_DIALOG_FOR_PG_REASON_LABEL = "SelectBaselineDialogForPGReasonLabel";
    public final static String SELECTBASELINE_DIALOG_FOR_PR_REASON_LABEL = "SelectBaselineDialogForPRReasonLabel";
    public final static String SELECTBASELINE_DIALOG_FOR_COMPARE_REASON_LABEL = "SelectBaselineDialogForCompareReasonLabel";
    
    /**
     * The title row is plain text; the ForTask reason row carries one {0} between spaces.
     */
    public final static String SELECTCR_DIALOG_TITLE = "SelectCRDialogTitle";
    public final static String SELECTCR_DIALOG_FOR_TASK_REASON_LABEL = "SelectCRDialogForTaskReasonLabel";
    /**
     * The row contains a choice sub-pattern on {0}. ChoiceFormat picks the branch with the largest
     * limit not above the number, so 1 selects the 1# branch and 3 selects the 2# branch. 0 lies
     * below the lowest limit and falls back to the first branch. A non-numeric argument makes
     * MessageFormat throw IllegalArgumentException.
     */
    public final static String SELECTCR_DIALOG_FOR_ADD_TASK_TO_CR = "SelectCrDialogForAddTaskToCr";
    public final static String SELECTCR_DIALOG_ADD_REASON_LABEL = "SelectCRsDialogForTasksReasonLabel";
    /**
     * Plain sentence without a slot, in contrast to the other reason rows for this dialog.
     */
    public final static String SELECTCR_DIALOG_FOR_NEW_TASK_REASON_LABEL = "SelectCRDialogForNewTaskReasonLabel";
    
    /**
     * Project-grouping selection keys. In the add and remove rows, the choice sub-pattern's three
     * branches hold identical text, so the count changes nothing in the output, yet the argument
     * must still be a number for the choice format to accept it.
     */
    public final static String SELECTPG_DIALOG_TITLE = "SelectProjectGroupingDialogTitle";
    public final static String SELECTPG_DIALOG_REMOVE_REASON_LABEL ="SelectProjectGroupingDialogRemoveReasonLabel";
    /**
     * The add row ends with a trailing space after its closing brace, which the formatted text
     * keeps.
     */
    public final static String SELECTPG_DIALOG_ADD_REASON_LABEL =   "SelectProjectGroupingDialogAddReasonLabel";
    
    /**
     * Captions for the two result tables of a project comparison; both rows are plain text.
     */
    public final static String PROJECT_COMPARE_UNIQUE_LABEL = "ProjectCompareUniqueLabel";
    public final static String PROJECT_COMPARE_COMMON_LABEL = "ProjectCompareCommonLabel";
    
    /**
     * Directory-comparison captions, kept as separate keys from the project ones although they
     * follow the same unique/common split.
     */
    public final static String DIRECTORY_COMPARE_UNIQUE_LABEL = "DirectoryCompareUniqueLabel";
    public final static String DIRECTORY_COMPARE_COMMON_LABEL = "DirectoryCompareCommonLabel";
    
    /**
     * BaselineCompareUniqueLabel, FolderCompareUniqueLabel, ProcessruleCompareUniqueLabel and
     * ProjectgroupingCompareUniqueLabel all hold the same text, as do the four matching Common
     * rows. The separate keys let one comparison view's wording change without touching the
     * others.
     */
    public final static String BASELINE_COMPARE_UNIQUE_LABEL = "BaselineCompareUniqueLabel";
    public final static String BASELINE_COMPARE_COMMON_LABEL = "BaselineCompareCommonLabel";
    
    public final static String ATTRIBUTE_DIFFERENCE_TOOLTIP = "AttributeDifferenceTooltip";
    
    public final static String FOLDER_COMPARE_UNIQUE_LABEL = "FolderCompareUniqueLabel";
    public final static String FOLDER_COMPARE_COMMON_LABEL = "FolderCompareCommonLabel";
    
    /**
     * The Processrule and Projectgrouping keys capitalise only their first letter, unlike
     * ProcessRule in other keys; the lookup needs this exact case.
     */
    public final static String PROCESSRULE_COMPARE_UNIQUE_LABEL = "ProcessruleCompareUniqueLabel";
    public final static String PROCESSRULE_COMPARE_COMMON_LABEL = "ProcessruleCompareCommonLabel";
    
    public final static String PROJECTGROUPING_COMPARE_UNIQUE_LABEL = "ProjectgroupingCompareUniqueLabel";
    public final static String PROJECTGROUPING_COMPARE_COMMON_LABEL = "ProjectgroupingCompareCommonLabel";
        
    /**
     * Item formats for the process-rule comparison. The release-specific and generic rows each
     * carry one {0}, and they differ only in the fixed text after that slot.
     */
    public final static String PROCESSRULE_COMPARE_UNIQUE_RELEASE_SPECIFIC_ITEM_FORMAT = "ProcessruleCompareUniqueReleaseSpecificItemFormat";
    
    public final static String PROCESSRULE_COMPARE_UNIQUE_GENERIC_ITEM_FORMAT = "ProcessruleCompareUniqueGenericItemFormat";

    /**
     * Caption row without a slot for the shared part of a process-rule comparison.
     */
    public final static String PROCESSRULE_COMPARE_COMMON_TABLE_LABEL = "ProcessruleCompareCommonTableLabel";
    
    
    /**
     * Progress text while an object's tasks are fetched. Like the other keys ending in
     * QueryMessage, its row takes no argument.
     */
    public final static String OBJECT_PROPERTIES_TASK_QUERY_MESSAGE = "ObjectPropertiesTaskQueryMessage";
    
    /**
     * Progress texts for the task properties view, one per related collection (objects, change
     * requests, tasks); the assigned-label row is a short caption rather than a progress text.
     */
    public final static String TASK_PROPERTIES_OBJECT_QUERY_MESSAGE = "TaskPropertiesObjectQueryMessage";
    public final static String TASK_PROPERTIES_CHANGE_REQUEST_QUERY_MESSAGE = "TaskPropertiesChangeRequestQueryMessage";
    public final static String TASK_PROPERTIES_TASK_QUERY_MESSAGE = "TaskPropertiesTaskQueryMessage";
    public final static String TASK_PROPERTIES_TASK_ASSIGNED_LABEL = "TaskPropertiesTaskAssignedLabel";    
    
    /**
     * Progress texts for the project grouping properties view. The BaselineProjects row is longer
     * than the other two because it covers both baselines and baseline projects.
     */
    public final static String PROJECT_GROUPING_PROPERTIES_PROJECT_QUERY_MESSAGE = "ProjectGroupingPropertiesProjectQueryMessage";
    public final static String PROJECT_GROUPING_PROPERTIES_BASELINE_PROJECTS_QUERY_MESSAGE = "ProjectGroupingPropertiesBaselineProjectsQueryMessage";
    public final static String PROJECT_GROUPING_PROPERTIES_ADDED_TASKS_QUERY_MESSAGE = "ProjectGroupingPropertiesAddedTasksQueryMessage";
    
    public final static String NO_VALUE_LABEL = "NoValueLabel";
    
    /**
     * The key is lower-case purpose; keys are case-sensitive, so Purpose would not find this row.
     * Its row holds the same text as the row for NameLabel, but the two keys are independent
     * entries.
     */
    public final static String PURPOSE_NAME_LABEL = "purpose";
    public final static String PURPOSE_USEDFOR_LABEL = "PurposeUsedForLabel";
    
    /**
     * Work-area captions for the tab, the properties heading and the group box. The tab and group
     * rows hold the same text but remain separate keys.
     */
    public final static String WORK_AREA_TAB_LABEL = "WorkAreaTabLabel";
    public final static String WORK_AREA_PROPERTIES_LABEL = "WorkAreaPropertiesLabel";
    public final static String WORK_AREA_GROUP_LABEL  = "WorkAreaGroupLabel";
    
    /**
     * The keys spell Maintanence as written here; they are matched literally against the rows
     * WAMaintanenceOnLabel and WAMaintanenceOffLabel, which use the same spelling.
     */
    public final static String WA_MAINTANENCE_ON_LABEL = "WAMaintanenceOnLabel";
    public final static String WA_MAINTANENCE_OFF_LABEL = "WAMaintanenceOffLabel";


	/**
	 * Labels for the work-area properties panel. The group-title rows WAPathOptionsGroupLabel,
	 * WAFileOptionsGroupLabel and WAHierarchyControlsGroupLabel each contain a \n, so they break
	 * into two lines wherever the displaying component honours line breaks.
	 */
	public static final String WA_PATH_GROUP_LABEL 						= "WAPathGroupLabel";
	/**
	 * The change-path row ends in "..."; the use-default row does not, which keeps the two
	 * buttons' texts distinct.
	 */
	public static final String WA_CHANGE_DEFAULT_PATH_BUTTON_LABEL 		= "WAChangeDefaultPathButtonLabel"; 
	public static final String WA_USE_DEFAULT_PATH_BUTTON_LABEL 		= "WAUseDefaultPathButtonLabel"; 
	public static final String WA_PATH_OPTIONS_GROUP_LABEL 				= "WAPathOptionsGroupLabel"; 
	/**
	 * Checkbox labels for project directories and relative work areas; both rows are single plain
	 * sentences.
	 */
	public static final String WA_INCLUDE_PROJECT_DIR_CHECKBOX_LABEL 	= "WAIncludeProjectDirCheckboxLabel"; 
	public static final String WA_RELATIVE_WORKAREA_CHECKBOX_LABEL 		= "WARelativeWorkareaCheckboxLabel"; 
	public static final String WA_FILE_OPTIONS_GROUP_LABEL 				= "WAFileOptionsGroupLabel"; 
	/**
	 * File-option checkboxes. Each row is plain text without a slot, so getString alone yields the
	 * label.
	 */
	public static final String WA_MODIFIABLE_FILES_CHECKBOX_LABEL 		= "WAModifiableFilesCheckboxLabel"; 
	public static final String WA_USE_COPY_TIME_CHECKBOX_LABEL 			= "WAUseCopyTimeCheckboxLabel"; 
	public static final String WA_TRANSLATE_FILES_CHECKBOX_LABEL 		= "WATranslateFilesCheckboxLabel"; 
	public static final String WA_SYMBOLIC_LINKS_LABEL 					= "WASymbolicLinksLabel"; 
	public static final String WA_HIERARCHY_CONTROLS_GROUP_LABEL 		= "WAHierarchyControlsGroupLabel"; 
	public static final String WA_HIERARCHY_CONTROLS_LEGEND_LABEL 		= "WAHierarchyControlsLegendLabel"; 
	/**
	 * The two hierarchy-control rows are alternatives, one limited to this project and one
	 * extending to all subprojects; both are plain text.
	 */
	public static final String WA_HIERARCHY_CONTROLS_PROJECT_ONLY_LABEL = "WAHierarchyControlsProjectOnlyLabel"; 
	public static final String WA_HIERARCHY_CONTROLS_ENTIRE_HIERARCHY_LABEL = "WAHierarchyControlsEntireHierarchyLabel"; 
	public static final String WA_COPIES_LABEL 							= "WACopiesLabel"; 
	/**
	 * Plain sentence row stating that the settings apply to every project.
	 */
	public static final String WA_APPLY_THESE_SETTINGS_TO_ALL 			= "WAApplyTheseSettingsToAll"; 

	/**
	 * The rows for OkButtonLabel and CancelButtonLabel hold the same texts as
	 * OptionsDialogOKButton, UseVersionDialogOkButton, DeleteDialogCancelButton and others, yet
	 * each dialog uses its own key, so changing one row leaves the rest unchanged.
	 */
	public static final String OK_BUTTON_LABEL 					= "OkButtonLabel"; 
	public static final String CANCEL_BUTTON_LABEL 				= "CancelButtonLabel"; 

	/**
	 * Dotted, lower-case key texts, unlike the camel-case keys elsewhere. The lookup treats the
	 * dots as ordinary characters, so these keys are matched as whole strings like any other.
	 */
	public static final String COPY_CREATE_TASK_ATTRIBUTES_ALL = "ccm.attributes.task.copy.release.all";
	public static final String COPY_CREATE_TASK_ATTRIBUTES_DCM = "ccm.attributes.task.copy.release.dcm";
	public static final String COPY_CREATE_TASK_ATTRIBUTES_DEFAULT = "ccm.attributes.task.copy.release.attributes.default";

	public static final String HELP_BUTTON_LABEL 				= "帮助";
	// execOptions
	public static final String APPLY_BUTTON_LABEL 				= "ApplyButtonLabel"; 
	/**
	 * Button labels for applying or discarding changes and restoring defaults; all three rows are
	 * plain text.
	 */
	public static final String APPLY_CHANGES_BUTTON_LABEL 		= "ApplyChangesButtonLabel"; 
	public static final String DISCARD_CHANGES_BUTTON_LABEL		= "DiscardChangesButtonLabel"; 
	public static final String USE_DEFAULTS_BUTTON_LABEL 		= "UseDefaultsButtonLabel"; 
	/**
	 * Action-button labels for completing a task and for check-in and checkpoint of an object;
	 * each row is plain text without a slot.
	 */
	public static final String TASK_COMPLETE_BUTTON_LABEL 		= "TaskCompleteButtonLabel"; 
	public static final String OBJECT_CHECKIN_BUTTON_LABEL		= "ObjectCheckinButtonLabel"; 
	public static final String OBJECT_CHECKPOINT_BUTTON_LABEL	= "ObjectCheckpointButtonLabel"; 

	// CCMOptionsPage
	public static final String WAPATH_OPTIONS_TAB_NAME 		= "WAPathOptionsTabName";
	/**
	 * Work-area path option labels. Each row is plain text without a slot, so getString alone
	 * yields the finished label.
	 */
	public static final String WAPATH_OPTIONS_EXAMPLE_LABEL = "WAPathOptionsExampleLabel";
	/**
	 * The set-default row is a single plain sentence covering all work areas.
	 */
	public static final String WAPATH_OPTIONS_SET_LABEL		= "WAPathOptionsSetLabel";
	public static final String WAPATH_OPTIONS_BUILD_PATH_LABEL	= "WAPathOptionsBuildPathLabel";
	public static final String WAPATH_OPTIONS_BASE_DIR_LABEL		= "WAPathOptionsBaseDirLabel";
	/**
	 * The row for WAPathOptionsDBNameLabel starts with a plus sign and two spaces; they are part
	 * of the text and appear before the translated words.
	 */
	public static final String WAPATH_OPTIONS_DB_NAME_LABEL		= "WAPathOptionsDBNameLabel";
	public static final String WAPATH_OPTIONS_ADD_DIR_LABEL		= "WAPathOptionsAddDirLabel";
	/**
	 * Plain text row without a slot for the keyword-insertion control.
	 */
	public static final String WAPATH_OPTIONS_INSERT_KEYWORD	= "WAPathOptionsInsertKeyword";
	/**
	 * Example values for the path preview. The project row is translated, while the platform row
	 * is an untranslated ASCII word.
	 */
	public static final String WAPATH_OPTIONS_EXAMPLE_PROJECT	= "WAPathOptionsExampleProject";
	public static final String WAPATH_OPTIONS_EXAMPLE_PLATFORM	= "WAPathOptionsExamplePlatform";
	
	// CCMOptionsPage - Filters
	public static final String WAFILTERS_OPTIONS_DESC_LABEL			= "WAFiltersOptionsDescLabel";	
	/**
	 * Work-area filter labels; the description row is one plain sentence without a slot.
	 */
	public static final String WAFILTERS_OPTIONS_DB_DEFAULTS_LABEL		= "WAFiltersOptionsDBDefaultsLabel";
	/**
	 * The key text capitalises MY in WAFiltersOptionsMYPatternsLabel; the lookup needs that exact
	 * case.
	 */
	public static final String WAFILTERS_OPTIONS_MY_PATTERNS_LABEL	= "WAFiltersOptionsMYPatternsLabel";
	public static final String WAFILTERS_OPTIONS_TAB_NAME				= "WAFiltersOptionsTabName";

	// MergeGetMembersByMergeProgressDialog
	public static final String MERGE_CANDIDATES_TITLE_LABEL = "MERGE_CANDIDATES_TITLE_LABEL";
	/**
	 * Merge-candidate titles. TITLE_LABEL's row is plain text, while TITLE_FOR_LABEL's row carries
	 * one {0}.
	 */
	public static final String MERGE_CANDIDATES_TITLE_FOR_LABEL = "MERGE_CANDIDATES_TITLE_FOR_LABEL";
	public static final String PARALLELS_TITLE_LABEL = "PARALLELS_TITLE_LABEL";
	/**
	 * The row nests a choice on {0}. Argument 0 selects the first branch, 1 the second (whose
	 * digit 1 is literal text), and 2 or more the third, where the inner {0} prints the number
	 * itself, so 7 gives the text with 7. A negative number falls back to the first branch.
	 */
	public static final String PARALLEL_CONFLICTS_MSG = "PARALLEL_CONFLICTS_MSG";
	/**
	 * The row is the ASCII string "...", so this key yields the same three dots in every context.
	 */
	public static final String UNKNOWN_FULL_PATH = "UNKNOWN_FULL_PATH";
	/**
	 * The row wraps its text in < and >. MessageFormat treats angle brackets as plain characters,
	 * so formatting leaves them intact.
	 */
	public static final String INVALID_FULL_PATH = "INVALID_FULL_PATH";
	
	// UpdateTaskMembersOptionsPage
	public static final String UPDATEOPTIONS_OPTIONS_TAB_NAME = "UpdateOptionsOptionsTabName";
	/**
	 * Update-option labels. The key texts repeat the word Options (UpdateOptionsOptions...), and
	 * lookups must use them exactly as spelled.
	 */
	public static final String UPDATEOPTIONS_OPTIONS_OPTIONGROUP1_LABEL = "UpdateOptionsOptionssOptionGroup1Label";
	public static final String UPDATEOPTIONS_OPTIONS_KEEPSUBPROJECTSOPTION_LABEL = "UpdateOptionsOptionsKeepSubprojectsOptionLabel";
	public static final String UPDATEOPTIONS_OPTIONS_REPLACESUBPROJECTSOPTION_LABEL = "UpdateOptionsOptionsReplaceSubprojectsOptionLabel";
	public static final String UPDATEOPTIONS_OPTIONS_VERBOSEOPTION_LABEL = "UpdateOptionsOptionsVerboseOptionLabel";
	/**
	 * The row is one plain sentence. Its key text ends in OptionLabel even though the constant
	 * name ends in CONFLICTS_LABEL; only the key text counts.
	 */
	public static final String UPDATEOPTIONS_OPTIONS_AUTODETECTCONFLICTS_LABEL = "UpdateOptionsOptionsAutodetectConflictsOptionLabel";
	
	// AddTaskMembersOptionsPage
	public static final String ADDTASKOPTIONS_OPTIONS_ADD_REQUIRED_TASKS = "AddTaskOptionsOptionsAddRequiredTasks";
	
	// DetectMembershipConflictsOptionsPage
	public static final String DETECTMEMBERSHIPCONFLICTS_OPTIONS_PERFORM_DEEP_CONFLICT_DETECTION = "DetectMembershipConflictsOptionsPerformDeepConflictDetection";
	
	// BaselineCreationOptionsPage
	public static final String BASELINECREATIONOPTIONS_OPTIONS_DATE_FORMAT = "BaselineCreationOptionsOptionsDateFormat";
	/**
	 * The constant name reads OPIONS, while the key reads
	 * BaselineCreationOptionsOptionsReplaceChars; only the key text matters to the lookup. Both
	 * option rows end in a colon-like mark and take no argument.
	 */
	public static final String BASELINECREATIONOPTIONS_OPIONS_REPLACE_CHARS = "BaselineCreationOptionsOptionsReplaceChars";
	/**
	 * Plain sentence row about including subprojects, with no slot.
	 */
	public static final String BASELINECREATIONOPTIONS_OPTIONS_INCLUDE_SUB_PROJECTS = "BaselineCreationOptionsOptionsIncludeSubProjects";
	
	//ColorOptionPanel
	public static final String COLOROPTIONS_OPTIONS_NAME = "ColorOptionsOptionsName";
	public static final String COLOROPTIONS_OPTIONS_SELECTION = "ColorOptionsOptionsSelection";
	public static final String COLOROPTIONS_OPTIONS_SELECTION_FG = "ColorOptionsOptionsSelectionFG";
	public static final String COLOROPTIONS_OPTIONS_SELECTION_BG = "ColorOptionsOptionsSelectionBG";
	public static final String COLOROPTIONS_OPTIONS_TABLE_ROW = "ColorOptionsOptionsTableRow";
	/**
	 * Separate rows for odd and even table-row backgrounds, so the two can be worded apart.
	 */
	public static final String COLOROPTIONS_OPTIONS_TABLE_ROW_ODD = "ColorOptionsOptionsTableRowOdd";
	public static final String COLOROPTIONS_OPTIONS_TABLE_ROW_EVEN = "ColorOptionsOptionsTableRowEven";
	/**
	 * Object-text colour labels: a general one, one for modifiable text and one for non-modifiable
	 * text, all plain.
	 */
	public static final String COLOROPTIONS_OPTIONS_OBJECT_TEXT = "ColorOptionsOptionsObjectText";
	public static final String COLOROPTIONS_OPTIONS_OBJECT_TEXT_MOD = "ColorOptionsOptionsObjectTextMod";
	public static final String COLOROPTIONS_OPTIONS_OBJECT_TEXT_NON_MOD = "ColorOptionsOptionsObjectTextNonMod";	
	public static final String COLOROPTIONS_OPTIONS_PROJECT_ICON = "ColorOptionsOptionsProjectIcon";
	/**
	 * The key is spelled ColorOptionsOptionsPreveiwColors, and its contents row uses the same
	 * spelling, so the pair resolves.
	 */
	public static final String COLOROPTIONS_OPTIONS_PREVIEW_COLORS = "ColorOptionsOptionsPreveiwColors";
	public static final String COLOROPTIONS_OPTIONS_SHOW_COLORED_ICONS = "ColorOptionsOptionsShowColoredIcons";
	public static final String COLOROPTIONS_OPTIONS_CHOOSE_COLOR = "ColorOptionsOptionsChooseColor";
	/**
	 * The key writes ToolTip with a capital T, unlike the Tooltip keys elsewhere; lookup is
	 * case-sensitive, so this form must be kept.
	 */
	public static final String COLOROPTIONS_OPTIONS_COLOR_TOOLTIP = "ColorOptionsOptionsColorToolTip";
	
	//FontOptionsPage
	public static final String FONTOPTIONS_OPTIONS_NAME = "FontOptionsOptionsName";
	/**
	 * Font option labels. Each row is plain text without a slot.
	 */
	public static final String FONTOPTIONS_OPTIONS_NORMAL = "FontOptionsOptionsNormal";
	public static final String FONTOPTIONS_OPTIONS_MESSAGE = "FontOptionsOptionsMessage";
	public static final String FONTOPTIONS_OPTIONS_SHOW_ALL = "FontOptionsOptionsShowAll";
	public static final String FONTOPTIONS_OPTIONS_FONT_SIZE = "FontOptionsOptionsFontSize";
	/**
	 * Plain sentence row naming bold type for modifiable objects.
	 */
	public static final String FONTOPTIONS_OPTIONS_BOLD_FONT = "FontOptionsOptionsBoldFont";
	
	//GeneralOptionsPage
	public static final String GENERALOPTIONS_OPTIONS_NAME = "GenOptionsOptionsName";
	/**
	 * General-option keys mix the prefixes GenOptions and Generaloptions in their key texts. The
	 * lookup compares exact strings, so each key must be used as spelled regardless of its
	 * constant's GENERALOPTIONS name.
	 */
	public static final String GENERALOPTIONS_OPTIONS_TASK_TOOLBAR_LABEL = "GenOptionsOptionsTaskToolBarLabel";
	public static final String GENERALOPTIONS_OPTIONS_RELEASES_EXPLORER_LABEL = "GeneraloptionsOptionsReleasesExplorerLabel";
	public static final String GENERALOPTIONS_OPTIONS_TRANSFER_SETS_LABEL = "GeneraloptionsOptionsTransferSetsLabel";
	public static final String GENERALOPTIONS_OPTIONS_SECURITY_PROPERTIES_LABEL = "GenOptionsOptionsSecurityPropertiesLabel";
		
	//WorkPanelPage
	public static final String WORKPANEOPTIONS_OPTIONS_NAME = "WorkPaneOptionsOptionsName";
	/**
	 * Work-pane option labels. LedgerLineColor's row is a plain sentence without a slot.
	 */
	public static final String WORKPANEOPTIONS_OPTIONS_LEDGER_LINE_COLOR = "WorkPaneOptionsOptionsLedgerLineColor";	
	/**
	 * The row carries one {0}. A numeric argument is formatted with MessageFormat's number style,
	 * so 12 prints as 12, and 1500 may print with a grouping separator.
	 */
	public static final String WORKPANEOPTIONS_OPTIONS_MAX_TABS = "WorkPaneOptionsOptionsMaxTabs";
	/**
	 * The constant says MAX_TAB_WIDTH, but the key is WorkPaneOptionsOptionsMaxTitleLength; its
	 * row carries one {0} that takes a number in the same way.
	 */
	public static final String WORKPANEOPTIONS_OPTIONS_MAX_TAB_WIDTH = "WorkPaneOptionsOptionsMaxTitleLength";
	/**
	 * The row carries one {0} slot. The four choice rows that follow (none, projects, projects and
	 * tasks, all) are plain text without slots.
	 */
	public static final String WORKPANEOPTIONS_OPTIONS_SHOW_WHEN_SELECTED = "WorkPaneOptionsOptionsShowWhenSelected";
	public static final String WORKPANEOPTIONS_OPTIONS_SHOW_WHEN_SELECTED_NONE_CHOICE = "WorkPaneOptionsOptionsShowWhenSelectedNoneChoice";
	public static final String WORKPANEOPTIONS_OPTIONS_SHOW_WHEN_SELECTED_PROJECTS_CHOICE = "WorkPaneOptionsOptionsShowWhenSelectedProjectsChoice";
	public static final String WORKPANEOPTIONS_OPTIONS_SHOW_WHEN_SELECTED_PROJECTS_AND_TASKS_CHOICE = "WorkPaneOptionsOptionsShowWhenSelectedProjectsAndTasksChoice";
	public static final String WORKPANEOPTIONS_OPTIONS_SHOW_WHEN_SELECTED_ALL_CHOICE = "WorkPaneOptionsOptionsShowWhenSelectedAllChoice";
	
	// Options Dialog
	public static final String OPTIONS_DIALOG_TITLE = "OptionsDialogTitle"; 
	/**
	 * Options dialog labels. The OK, cancel and apply rows repeat texts used by other button keys,
	 * but each remains a separate entry.
	 */
	public static final String OPTIONS_DIALOG_OK_BUTTON = "OptionsDialogOKButton"; 
	public static final String OPTIONS_DIALOG_CANCEL_BUTTON = "OptionsDialogCancelButton"; 
	public static final String OPTIONS_DIALOG_APPLY_BUTTON = "OptionsDialogApplyButton"; 
	/**
	 * Category names for the options tree; both rows are plain text.
	 */
	public static final String OPTIONS_DIALOG_CATEGORY_VIEW = "OptionsDialogCategoryView"; 
	public static final String OPTIONS_DIALOG_CATEGORY_ACTIONS = "OptionsDialogCategoryActions"; 
	/**
	 * Plain title row for unsaved changes, without a slot.
	 */
	public static final String OPTIONS_UNSAVED_CHANGES_TITLE = "OptionsUnsavedChangesTitle"; 
	
	// Release Favorites
	public static final String RELEASE_FAVORITES_OPTION_NAME =	"ReleaseFavorites";
	
	/**
	 * Preview Versions dialog labels
	 */
	public static final String PREVIEW_VERSIONS_DIALOG_NEW_VERSIONS_TITLE = "PreviewVersionsDialogNewVersionsTitle";
	/**
	 * Preview-versions dialog labels. Each row is plain text without a slot; the template label's
	 * row ends in a colon-like mark.
	 */
	public static final String PREVIEW_VERSIONS_DIALOG_FROM_PROJECTS_AND_PRODUCTS_TITLE = "PreviewVersionsDialogFromProjectsAndProductsTitle";
	public static final String PREVIEW_VERSIONS_DIALOG_TEMPLATE_LABEL = "PreviewVersionsDialogTemplateLabel";
	public static final String PREVIEW_VERSIONS_DIALOG_TEMPLATE_TOOLTIP = "PreviewVersionsDialogTemplateTooltip";
	/**
	 * Preview button and save tooltip; both rows are plain text.
	 */
	public static final String PREVIEW_VERSIONS_DIALOG_PREVIEW_BUTTON = "PreviewVersionsDialogPreviewButton";
	public static final String PREVIEW_VERSIONS_DIALOG_SAVE_TOOLTIP = "PreviewVersionsDialogSaveTooltip";
	// Progress Dialog
	public static final String PROGRESS_DIALOG_TITLE	=		"ProgressDialogTitle";
	
	/**
	 * Plain text row for an empty project-groups menu.
	 */
	public static final String PROJECTGROUPSMENU_NO_ITEMS = "ProjectGroupsMenuNoItems";
	/**
	 * The row is V followed by {0}. Formatting with the String 7.1 gives V7.1, while an Integer
	 * 1000 goes through NumberFormat and may come out as V1,000 under a locale that groups digits.
	 */
	public static final String SPLASH_SCREEN_MESSAGE = "SplashScreenMessage";
	/**
	 * Plain text row for a context menu with no operations.
	 */
	public static final String CONTEXT_MENU_NO_OPERATIONS_AVAILABLE = "ContextMenuNoOperationsAvailable";
	
	// Filters
	public static final String TURN_OFF_FILTERING = "TurnOffFiltering";
	/**
	 * TurnOffFiltering and FilterOff hold identical rows but remain separate keys.
	 */
	public static final String FILTER_OFF = "FilterOff";
	/**
	 * The filter tooltip is one plain sentence without a slot.
	 */
	public static final String FILTER_BUTTON_TOOLTIP = "FilterButtonTooltip";
	
	// Task and Change Request displays formats
	public static final String CR_FULLNAME = "CrFullname"; // 1'st part of changerequest fullname 
	public static final String TASK_AND_CR_DISPLAYNAME_FORMAT = "TaskAndCrDisplaynameFormat";
	public static final String TASK_AND_CR_DISPLAYNAME_PARSE_REGEXP = "TaskAndCrDisplaynameParseRegexp";
	public static final String TASK_AND_CR_DISPLAYNAME_PARSE_TRIM_BEFORE = "TaskAndCrDisplaynameParseTrimBefore";
	public static final String TASK_AND_CR_DISPLAYNAME_PARSE_TRIM_AFTER = "TaskAndCrDisplaynameParseTrimAfter";
	
	public static final String LABEL_FORMAT = "LABEL_FORMAT";
	/**
	 * LABEL_VALUE_FORMAT's row joins {0} and {1} with the same separator; formatting Owner and
	 * user1 yields the two texts glued around it.
	 */
	public static final String LABEL_VALUE_FORMAT = "LABEL_VALUE_FORMAT";
	public static final String NUMBERED_ELEMENT_FORMAT = "NumberedLabelFormat";
	public static final String NUMBERED_VALUE_FORMAT = "NumberedValueFormat";
	
	/**
	 * For DCM
	 */
	public static final String DCM_THIS_DATABASE = "DCM_THIS_DATABASE";
	/**
	 * The row {0} ({1}) puts the second argument in parentheses after the first: alpha and 3 give
	 * alpha (3). A larger number argument such as 12345 goes through NumberFormat and may gain a
	 * grouping separator.
	 */
	public static final String DCM_DATABASE_ID_FORMAT = "DCM_DATABASE_ID_FORMAT";
	/**
	 * The tooltip row has four slots, {0} through {3}, each preceded by its own fixed caption.
	 * Formatting with d1, main, site and ops prints all four in that order, and a missing fourth
	 * argument leaves the literal {3} in the text.
	 */
	public static final String DCM_DATABASE_TOOLTIP_FORMAT = "DCM_DATABASE_TOOLTIP_FORMAT";
	
	/**
	 * For Add Property dialog
	 */
	public static final String TABLE_ADD_PROPERTY = "TABLE_ADD_PROPERTY";
	/**
	 * Table action labels for adding and removing properties; both rows end in "...".
	 */
	public static final String TABLE_REMOVE_PROPERTY = "TABLE_REMOVE_PROPERTY";
		
	/**
	 * Add-property dialog keys. The tooltip row carries one {0} inside a list of separators, so it
	 * must be formatted; the title, prompt and instructions rows are plain text.
	 */
	public static final String ADD_PROPERTY_DIALOG_TITLE = "AddPropertyDialogTitle";
	public static final String ADD_PROPERTY_DIALOG_PROMPT ="AddPropertyDialogPrompt";
	public static final String ADD_PROPERTY_DIALOG_INSTRUCTIONS = "AddPropertyDialogInstructions";
	public static final String ADD_PROPERTY_DIALOG_TOOLTIP = "AddPropertyDialogTooltip";
		
	/**
	 * Remove-property dialog title and instructions; both rows are plain text without slots.
	 */
	public static final String REMOVE_PROPERTY_DIALOG_TITLE = "RemovePropertyDialogTitle";
	public static final String REMOVE_PROPERTY_DIALOG_INSTRUCTIONS = "RemovePropertyDialogInstructions";	
	
	
	/**
	 * OpenProject dialog
	 */
	public static final String OPEN_PROJECT_TITLE = "OpenProjectTitle";
	/**
	 * Open-project dialog keys. The title, label and instructions rows are plain text.
	 */
	public static final String OPEN_PROJECT_LABEL = "OpenProjectLabel";
	public static final String OPEN_PROJECT_INSTRUCTIONS = "OpenProjectInstructions";
		
	/**
	 * History Dialog
	 */
	public static final String SHOW_HISTORY_TITLE = "ShowHistoryTitle";
	/**
	 * History dialog keys. The title and instructions rows are plain text; the property-pane row
	 * is a short caption.
	 */
	public static final String SHOW_HISTORY_LABEL = "ShowHistoryLabel";
	public static final String SHOW_HISTORY_INSTRUCTIONS = "ShowHistoryInstructions";
	public static final String HISTORY_SHOW_PROPERTY_PANE = "HistoryShowPropertyPane";
	
	/**
	 * Object Spec Dialog
	 */
	// Tooltips for help labels in Object Spec dialog
	public static final String OBJECT_SPEC_DIALOG_OBJECT_HELP = "ObjectSpecDialogObjectHelp";
	/**
	 * The object-help and release-help rows each place {0} between two fixed words with no spaces
	 * around it, so the argument's text joins them directly.
	 */
	public static final String OBJECT_SPEC_DIALOG_RELEASE_HELP = "ObjectSpecDialogReleaseHelp";	
	/**
	 * Choice texts for the object and release modes of the spec dialog; both rows are plain text.
	 */
	public static final String OBJECT_SPEC_DIALOG_FOR_OBJECT_CHOICE = "ObjectSpecDialogForObjectChoice";
	public static final String OBJECT_SPEC_DIALOG_FOR_RELEASE_CHOICE = "ObjectSpecDialogForReleaseChoice";
	// Labels for the current release and chosen release
	public static final String OBJECT_SPEC_DIALOG_FOR_OBJECT_LABEL = "ObjectSpecDialogForObjectLabel";
	/**
	 * Prompts for the object and release modes. Both rows are plain sentences, and the release row
	 * is the longer of the two.
	 */
	public static final String OBJECT_SPEC_DIALOG_FOR_RELEASE_LABEL = "ObjectSpecDialogForReleaseLabel";

	// Default value to use for forOriginals dropdown ("Use Original's" or "Use Object's");
	public static final String USE_ORIGINALS_VALUE = "UseOriginalsValue";
	
	// Copy Release dialog
	public static final String COPY_RELEASE_DIALOG_TITLE = "CopyReleaseDialogTitle";
	/**
	 * Copy-release labels for the source and new release fields; both rows are plain text without
	 * slots.
	 */
	public static final String COPY_RELEASE_FROM_RELEASE_LABEL = "CopyReleaseFromReleaseLabel";
	public static final String COPY_RELEASE_NEW_RELEASE_LABEL = "CopyReleaseNewReleaseLabel";
	// Help text for Create Release dialog
	public static final String HELP_TEXT_FOR_CREATE_RELEASE = "HelpTextForCreateRelease";


		
	/**
	 * Message shown in tooltip of Specify Versions button on Create Workarea Dialog
	 */
	public static final String SPECIFY_VERSIONS_TOOLTIP_TEXT 
			= "SpecifyVersionsTooltipText";
	
	/**
	 * Message shown in tooltip of Specify Work Area Options button on
	 * Copy Command dialog when there is more than one project selected (i.e:Advanced Work Area Options)...  
	 */	
	public static final String SPECIFY_WORK_AREA_OPTIONS_TOOLTIP_TEXT 
		= "SpecifyWorkAreaOptionsTooltipText";
	
	/**
	 * Message shown in radio button label  on
	 * Copy Command dialog when there is more than one project selected (i.e:Advanced Work Area Options)...  
	 */	
	public static final String USE_SETTINGS_OF_ORIGINAL_PROJECTS_LABEL
			= "UseWorkAreaSettingOfOriginalProjects";
	
	/**
	 * Message shown in radio button label  on
	 * Copy Command dialog when there is only one project selected (i.e Simple work Area Options)...
	 */	
	public static final String USE_SIMPLE_WORK_AREA_SETTINGS_LABEL
				= "UseSimpleWorkareaSettings";
	
	/**
	 * Message title shown in Project Change Status dialog
	 */	
	public static final String PROJECT_CHANGE_STATUS_TITLE
				= "ProjectChangeStatusTitle";
	
	/**
	 * Message shown in Project Change Status dialog (singular)
	 */	
	public static final String PROJECT_CHANGE_STATUS_MESSAGE_SINGULAR
				= "ProjectChangeStatusMessageSingular";
	
	/**
	 * Message shown in Project Change Status dialog   (plural)
	 */	
	public static final String PROJECT_CHANGE_STATUS_MESSAGE_PLURAL
				= "ProjectChangeStatusMessagePlural";
	
	/**
	 * Error message shown when one or more CRs in a task cannot have new tasks added
	 */
	public static final String SELECTCR_DIALOG_CANNOT_ADD_TASKS_TO_CRS 
	= "SelectCRDialogCannotAddTasksToCRs";
	
	/**
	 * Options of the error dialog. Continue and report are plain text, while the exit row carries
	 * {0} followed by a trailing space that survives formatting.
	 */
	public static final String URE_DIALOG_CONTINUE_OPTION
	= "UREDialogContinueOption";
	public static final String URE_DIALOG_REPORT_ERROR_OPTION
		= "UREDialogReportErrorOption";
	public static final String URE_DIALOG_EXIT_OPTION
		= "UREDialogExitOption";
	/**
	 * Title on the dialog when you create a folder.
	 */
	public static final String CREATE_FOLDER_DIALOG_TITLE			 = 	"CreateFolderDialogTitle";
	/**
	 * Folder dialog labels. The description row ends in (D), the letter marking its mnemonic
	 * inside the text.
	 */
	public static final String FOLDER_DESCRIPTION_LABEL				 = 	"FolderDescriptionLabel";
	public static final String FOLDER_MODIFIABLE_BY_LABEL			 = 	"FolderModifiableByLabel";
	/**
	 * The manual and using-query radio labels are alternatives; both rows are plain text.
	 */
	public static final String MANUALLY_RADIOBUTTON_LABEL			= "ManuallyRadioButtonLabel";
	public static final String USING_QUERY_RADIOBUTTON_LABEL		= "UsingQueryRadioButtonLabel";
	/**
	 * The key text is the singular AddTaskLabel, although the constant name says TASKS.
	 */
	public static final String ADD_TASKS_LABEL						= "AddTaskLabel";
	/**
	 * The copy-query and find-tasks rows both end in "...".
	 */
	public static final String COPY_QUERY_BUTTON_LABEL				= "CopyQueryButtonLabel";
	public static final String FIND_TASKS_LABEL					= "FindTasksLabel";
	/**
	 * The constant name says FOLDER_FOR_TASKS, but the key is FolderContainsTasksLabel. Its row
	 * carries one {0} and ends in "...".
	 */
	public static final String FOLDER_FOR_TASKS_LABEL	= "FolderContainsTasksLabel";
	/**
	 * Not looked up by itself: contents builds four keys by appending each Folder.ModifiableByMode
	 * constant to this prefix. A caller must form the same concatenation, so with a mode whose
	 * text form is All the key becomes FolderModifiableByModeAll.
	 */
	public static final String FOLDER_MODIFIABLE_BY_MODE = "FolderModifiableByMode";	
	/**
	 * The row ends in "..." like the other QueryInteractive rows.
	 */
	public static final String QUERY_INTERACTIVE_FOLDERS_OPTION = "QueryInteractiveFolders";	
		 
	
	/**
	 * Label that shows the value of the description field of a query folder.
	 */
	public static final String QUERY_FOLDER_DESCRIPTION_LABEL = "QueryDescription";
	
	/**
	 * Label that shows the value of the modifiable by field of a query folder.
	 */
	public static final String QUERY_FOLDER_MODIFIABLE_BY_LABEL = "QueryFolderModifiableBy";
		
	/**
	 * Label that shows the value of the add using query field of a query folder.
	 */
	public static final String QUERY_FOLDER_USING_QUERY_LABEL = "QueryFolderUsingQueryLabel";
	
	/**
	 * Label that shows the value of the using query ID field of a query folder.
	 */
	public static final String QUERY_FOLDER_ID_LABEL = "QueryFolderIdLabel";
	
	/**
	 * Tooltip that shows over the Add Tasks button in a Folder width edit mode enabled.
	 */
	public static final String FOLDER_ADD_TASKS_TOOLTIP				= "FolderAddTaskTooltip";
	
	/**
	 * Tooltip that shows over the Remove Tasks button in a Folder with edit mode enabled.
	 */
	public static final String FOLDER_REMOVE_TASKS_TOOLTIP			= "FolderRemoveTaskTooltip";
	
	/**
	 * Label for adding a task to a folder.
	 */
	public static final String FOLDER_ADD_TASK_LABEL				= "FolderAddTask";
	
	/**
	 * Label for removing an object from a folder.
	 */
	public static final String FOLDER_REMOVE_TASK_LABEL				= "FolderRemoveObject";
	
	/**
	 * Tooltip that shows over the Add Tasks button in a Tset with edit mode enabled.
	 */
	public static final String TSET_ADD_TO_TOOLTIP					= "TsetAddToTooltip";
	/**
	 * Tooltip that shows over the Remove Tasks button in a Tset with edit mode enabled.
	 */
	public static final String TSET_REMOVE_FROM_TOOLTIP				= "TsetRemoveFromTooltip";
	
	/**
	 * Label that shows up in Add Task select task dialog with reason why selecting task (add to folder)
	 */
	public static final String SELECTTASK_DIALOG_FOLDER_REASON_LABEL = "SelectTaskDialogFolderReasonLabel";
	
	/**
	 * Label that appears in a popup menu on a folder that lets you copy the folder.
	 */
	public static final String COPY_FOLDER_CONTEXT_MENU_LABEL = "CopyFolderContextMenuLabel";
	
	/**
	 * Title on the Copy Folder dialog.
	 */
	public static final String COPY_FOLDER_DIALOG_TITLE = "CopyFolderDialogTitle";
	/**
	 * Query message on folderp properties dialog when user changes modifiable by attribute to "manual"
	 */
	public static final String FOLDER_PROPERTIES_TASK_QUERY_MESSAGE = "FolderPropertiesTaskQueryMessage";
	/**
	 * Label title used on both Create Folder and Folder Properties dialog when asking specify folder access control attrs
	 */
	public static final String SECURITY_LABEL = "SecurityLabel";
	/**
	 * Label title used on Folder Properties dialog when shows the transfer list information
	 */
	
	public static final String TRANSFER_SETS_LABEL = "TransferSetsLabel";
	
	/**
	 * Title that shows in top right corner of NewFolder wizard 
	 */
	public static final String NEW_FOLDER_SYNOPSIS = "NewFolderSynopsis";
	
	/**
	* "Cut" text area popup menu item
	*/
	public static final String TEXTAREA_POPUP_CUT							= "TextAreaPopupCut";
	
	/**
	* "Copy" text area popup menu item
	*/
	public static final String TEXTAREA_POPUP_COPY							= "TextAreaPopupCopy";
	
	/**
	* "Paste" text area popup menu item
	*/
	public static final String TEXTAREA_POPUP_PASTE						= "TextAreaPopupPaste";
	
	/**
	* "Delete" text area popup menu item
	*/
	public static final String TEXTAREA_POPUP_DELETE						= "TextAreaPopupDelete";
	
	/**
	* "Select All" text area popup menu item
	*/
	public static final String TEXTAREA_POPUP_SELECTALL				= "TextAreaPopupSelectAll";
	
	/**
	* "Increase Max Text Lase Count" menu item
	*/
	public static final String TEXTAREA_POPUP_INCREASE_MAXLINE_COUNT		= "TextAreaPopupIncreaseMaxlineCount";
	
	/**
	* "Decrease Max Text Lase Count" menu item
	*/
	public static final String TEXTAREA_POPUP_DECREASE_MAXLINE_COUNT		= "TextAreaPopupDecreaseMaxlineCount";
	
	/**
	 * default label for new item copy label ("Copy of " prefix)
	 */
	public static final String COPY_OF_LABEL = "CopyOfLabel";

	
	
	
   /****************************************
    * release label constants
    ****************************************/
	/**
	 * Dialog title that is displayed when asking to select a folder
	 */
	public static final String SELECTFOLDER_DIALOG_TITLE = "SelectFolderDialogTitle";	
	
	/**
	 * Static text label displayed above table on the select folder dialog 
	 * when comparing selected process rule with other Folders. 
	 */
	public static final String SELECTFOLDER_DIALOG_FOR_COMPARE_REASON_LABEL = "SelectFolderDialogForCompareReasonLabel";
	
	/**
	 * Title of select process rule dialog
	 */
	public static final String		SELECTPROCESSRULE_DIALOG_TITLE		= "SelectprocessruleDialogTitle";
	
	/**
	 * Message that is displayed when you need to select a processrule to be added to the release 
	 */
	public static final String 		SELECTPROCESSRULE_ADD_TO_RELEASE_LABEL = "SelectprocessruleAddToReleaseFormat";
	
	/**
	 * Label that is displayed above table of process rules on select process rule dialog
	 * when asking to pick a process rule to be added to a process
	 */
	public static final String SELECTPROCESSRULE_DIALOG_ADD_TO_PROCESS_LABEL	= "SelectprocessruleDialogAddToProcessLabel"; 
	
	/**
	 * Label that is displayed over Process Rules table when selecting process rule to show properties for
	 */
	public static final String SELECTPROCESSRULE_SHOW_PROPERTIES_REASON_LABEL = "SelectProcessruleShowPropertiesReasonLabel";
	
	/**
	 * Label that is displayed over Process Rules table when selecting process rule to compare with another folder
	 */
	public static final String SELECTPROCESSRULE_COMPARE_WITH_PROCESS_RULE_LABEL = "SelectprocessruleCompareWithProcessRuleLabel";
	
/////////////////////////////////////////////////////////////////////
	// select Transferset constants	
	
	/**
	 * Label title in Select Transferset dialog
	 */
	public static final String SELECT_TRANSFERSET_DIALOG_TITLE			=	"SelectTransfersetDialogTitle";
	
	/**
	 * Label displayed above table on Select transferset dialog
	 */
	public static final String SELECT_TRANSFERSET_DIALOG_REASON_LABEL	=	"SelectTransfersetDialogReasonLabel";
	
	/**
	 * Checkbox value for display transferset history on SelectTransfersetDialog	
	 */
	public static final String SELECT_TRANSFERSET_DIALOG_INCLUDE_HISTORY_LABEL	=	"SelectTransfersetDialogIncludeHistoryLabel";
	
	/**
	 * Mnemonic key for display transferset history checkbox on SelectTransfersetDialog	
	 */
	public static final String SELECT_TRANSFERSET_DIALOG_INCLUDE_HISTORY_MNEMONIC	=	"SelectTransfersetDialogIncludeHistoryMnemonic";
	
	/**
	 * Index of mnemonic key for display transferset history checkbox on SelectTransfersetDialog	
	 */
	public static final String SELECT_TRANSFERSET_DIALOG_INCLUDE_HISTORY_MNEMONIC_INDEX	=	"SelectTransfersetDialogIncludeHistoryMnemonicIndex";
	
	/**
	 * Title that shows on the transferset history dialog when asking user if they want to paste
	 * the history of transfersets when copying release transferset.
	 */
	public static final String PASTE_TRANSFERSET_HISTORY_OPTION_TITLE = "PasteTransfersetHistoryOptionTitle";
	
		
	
	//  Select Folder Or FolderTEmplate Dialog constants
	/**
	 * title of multi select folder or folder template dialog 
	 */
	
	public static final String		SELECT_FOLDER_OR_FOLDER_TEMPLATE_DIALOG_TITLE		= "SelectFolderOrFolderTemplateDialogTitle";
	
	/**
	 * label displayed in static label on dialog when the folders and folder templates selected are added to a
	 * new process rule
	 */
	public static final String 		SELECT_FOLDER_OR_FOLDER_TEMPLATE_ADD_TO_PROCESS_RULE_LABEL		= "SelectFolderOrFolderTemplateAddToProcessRuleLabel";
	
	/**
	 * compare process rule compare dialog labels
	 */
	/**
	 * Title of process rule compare dialog
	 */
	public static final String FOLDER_COMPARE_TITLE							= "FolderCompareTitle";
	/**
	 * Label that identifies the process rule being compared with
	 */
	public static final String FOLDER_COMPARE_ID							= "FolderCompareId";
	/**
	 * label identifying process rule query string
	 */
	public static final String FOLDER_COMPARE_QUERY_STRING					= "FolderCompareQueryString";
	/**
	 * label identifying working tasks list label on folder compare dialog
	 */
	public static final String WORKING										= "working";
	/**
	 * label identifying preperation tasks list label on folder compare dialog
	 */
	public static final String PREP											= "prep";
	/**
	 * label identifying Shared tasks list label on folder compare dialog
	 */
	public static final String SHARED										= "shared";
	/**
	 * label identifying Visible tasks list label on folder compare dialog
	 */
	public static final String VISIBLE										= "visible";
	/**
	 * Label identifying true value in compare dialog
	 */
	public static final String CHOICE_TRUE									= "choiceTrue";
	/**
	 * Label identifying false value in compare dialog
	 */
	public static final String CHOICE_FALSE									= "choiceFalse";
	

	/**
	 * Window title on dialog box when you view or modify a release.
	 */
	public static final String RELEASE_PROPERTIES_TITLE				= "ReleasePropertiesTitle";
	
	/**
	 * Title on dialog box when you view a folder.
	 */
	public static final String FOLDER_PROPERTIES_TITLE				= "FolderPropertiesTitle";

	

	/**
	 * Generic label "Folder".
	 */
	public static final String FOLDER_LABEL						= "FolderLabel";
	

	/**
	 * Label that to identify the folder when selecting tasks to add to folder
	 */
	public static final String SELECTTASK_DIALOG_FOLDER_LABEL = "SelectTaskDialogFolderLabel";	
	
	/**
	 * Title shown on New Folder Template dialog
	 */
	public static final String CREATE_FOLDER_TEMPLATE_DIALOG_TITLE						= "CreateFolderTemlateDialogTitle"; 

	/**
	 * to replace "New Folder" on NewFolder wizard
	 */
	public static final String NEW_FOLDER_TEMPLATE_NAME						= "NewFolderTemplateName";


	/**
	 * The row ends in "..." and sits beside QueryInteractiveFolders in contents; the two keys
	 * differ only by the word Templates.
	 */
	public static final String QUERY_INTERACTIVE_FOLDER_TEMPLATES_OPTION = "QueryInteractiveFolderTemplates";	



	/**
	 * Label for "Baseline Release" text field on the create release dialog box.
	 */

	public static final String COPY_CREATE_DIALOG_BASELINE_LABEL		= "BaselineReleaseLabel";
	
	
	/**
	 * Label for "Associate with One or More Parallel Versions" check box on the create release dialog box.
	 */

	public static final String COPY_CREATE_DIALOG_PARALLEL_LABEL	= "ParallelVersionsLabel";
	
	/**
	 * Label for "Associate with One or More Process Rules" check box on the create release dialog box.
	 */

	public static final String COPY_CREATE_DIALOG_PROCESS_LABEL	= "ProcessRulesLabel";
		
	/**
	 * Label of checkbox control used to specify whether to allow DCM process transfer sets
	 */
	public static final String COPY_CREATE_DIALOG_ALLOW_DCM_LABEL = "AllowDCMTransferLabel";
	
	/**
	 * label on create release dialog for allow dcm transfer checkbox	
	 */
	public static final String RELEASE_PROPERTIES_ALLOW_TRANSFER_LABEL = "ReleasePropAllowDCMTransferLabel";
		

	
	/**
	 * Label for "All Active Releases" selection in combo box.
	 * <BR><BR>This is used on the Create Release dialog box.
	 */
	public static final String		RELEASE_COMBO_ALL_ACTIVE_RELEASES_LABEL				= "ReleaseComboAllActiveReleases";
	
	/**
	 * The active and inactive release choices have distinct rows, differing only by one negating
	 * word.
	 */
	public static final String		RELEASE_COMBO_ALL_INACTIVE_RELEASES_LABEL			= "ReleaseComboAllInactiveReleases";
	
	/**
	 * Label for "Selection Process Rules" button on the create release dialog box.
	 */
	public static final String COPY_CREATE_DIALOG_SELECT_PROCESS_LABEL	= "SelectProcessLabel";
		
	/**
	 * Label for "Remove" button on the create release dialog box.
	 */
	public static final String COPY_CREATE_DIALOG_REMOVE_LABEL		= "RemoveButtonLabel";
	
	/**
	 * Three parallel check-in/out choices. One key text contains a comma, which ListResourceBundle
	 * treats as an ordinary character, so AllowParallelCheckOut,ButDisallowParallelCheckIn must be
	 * used as written.
	 */
	public static final String COPY_CREATE_DIALOG_IN_AND_OUT			= "AllowBothParallelCheckOutAndCheckIn";
	public static final String COPY_CREATE_DIALOG_OUT_ONLY					= "AllowParallelCheckOut,ButDisallowParallelCheckIn";
	public static final String COPY_CREATE_DIALOG_NEITHER					= "DisallowBothParallelCheckOutAndCheckIn";

	
	/**
	* Window title for <b>Create Release</b> dialog.
	*/
	public static final String 	COPY_CREATE_DIALOG_TITLE1						= "CreateRelease";
	
	/**
	* Window title for <b>Copy Release</b> dialog.
	*/
	public static final String 	COPY_CREATE_DIALOG_TITLE2						= "CopyRelease";

	/**
	 * createprocessrule dialog title if component is not specified	 
	*/
	public static final String     CREATE_PROCESS_RULE_DIALOG_TITLE = "CreateProcessRule";
	/**
	 * Title of create new process rule dialog if one of the components if specified.
	 */
	public static final String  		CREATE_COMPONENT_FOLDER_FOR_PROCESS_RULE_DIALOG_TITLE 				= "CreateFolderForComponentProcessRule";

	/**
	 * label to display in the static text above the table on the Select Baseline dialog  
	 * used in when adding a baseline to a component folder.
	 */
	public static final String 		SELECTBASELINE_DIALOG_FOR_COMPONENT_FOLDER_LABEL				= "SelectBaselineDialogForComponentFolderLabel";

	/**
	 * Error message to display in status message when user doesn't specify name of process rule on Create dialog
	 */
	public static final String CREATE_PROCESS_RULE_NAME_REQUIRED_STATUS	= "CreateProcessRuleNameRequiredStatus"; 

	/**
	 * Error message to display in status message when user tries to create a process rule with a component
	 * folder and folder templates
	 */
	public static final String CREATE_COMPONENT_FOLDER_AND_FOLDER_TEMPLATE_STATUS 	= "CreateComponentolderAndFolderTemplateStatus";

	
	/**
	 * Label for "Find Baseline" group box on the create process rule dialog box. 
	 */
	public static final String CREATE_PROCESS_RULE_FIND_BASELINE_LABEL	= "CreateProcessRuleFindBaselineLabel";
	
	/**
	 * Label for "Latest" radio button on the create process rule dialog box.
	 */
	public static final String CREATE_PROCESS_RULE_LATEST_LABEL	= "CreateProcessRuleLatestLabel";
	
	/**
	 * Mnemonic character for "Latest" radio button on the create process rule dialog box.
	 */
	public static final String CREATE_PROCESS_RULE_LATEST_LABEL_MNEMONIC	= "CreateProcessRuleLatestMnemonic";
	
	/**
	 * Mnemonic index for "Latest" radio button on the create process rule dialog box.
	 */
	public static final String CREATE_PROCESS_RULE_LATEST_LABEL_MNEMONIC_INDEX = "CreateProcessRuleLatestMnemonicIndex";

	/**
	 * Label for "Use Process Rule" radio button on the create process rule dialog box.
	 */
	public static final String PROCESS_RULE_FIND_BASELINE_USE_PROCESS_RULE_LABEL	= "CreateProcessRuleUseProcessRuleLabel";
	
	/**
	 * Mnemonic char for "Use Process Rule" radio button on the create process rule dialog box.
	 * (stored in resource bundle as a char value)
	 */
	public static final String PROCESS_RULE_FIND_BASELINE_USE_PROCESS_RULE_LABEL_MNEMONIC	= "CreateProcessRuleUseProcessRuleLabelMnemonic";
	
	/**
	 * mnemonic index for "Use Process Rule" radio button on the create process rule dialog box.
	 * (stored in resource bundle as a char value)
	 */
	public static final String PROCESS_RULE_FIND_BASELINE_USE_PROCESS_RULE_LABEL_INDEX	= "CreateProcessRuleUseProcessRuleLabelMnemonicIndex";
	
	
	/**
	 * Label for "USE Specific Baseline option" radio button on the create process rule dialog
	 */
	public static final String PROCESS_RULE_FIND_BASELINE_USE_SPECIFIC_BASELINE_LABEL = "ProcessRuleFindBaselineUseSpecificBaselineLabel";
	
	/**
	 * mnemonic char for "Use Set Baseline" radio button on the create process rule dialog box.
	 * (stored in resource bundle as a char value)
	 */
	public static final String PROCESS_RULE_FIND_BASELINE_USE_SPECIFIC_BASELINE_LABEL_MNEMONIC	= "ProcessRuleFindBaselineUseSpecificBaselineLabelMnemonic";
	
	/**
	 * mnemonic index for "Use Set Baseline" radio button on the create process rule dialog box.
	 * (stored in resource bundle as a char value)
	 */
	public static final String PROCESS_RULE_FIND_BASELINE_USE_SPECIFIC_BASELINE_LABEL_INDEX	= "ProcessRuleFindBaselineUseSpecificBaselineLabelMnemonicIndex";

	

	
	/**
	 * Label for "Use Project Grouping" radio button on the create process rule dialog box.
	 */
	public static final String PROCESS_RULE_FIND_BASELINE_USE_PROJECT_GROUPING_LABEL	= "CreateProcessRuleUseProjectGroupingLabel";
	
	/**
	 * mnemonic char for "Use Project Grouping" radio button on the create process rule dialog box.
	 */
	public static final String PROCESS_RULE_FIND_BASELINE_USE_PROJECT_GROUPING_LABEL_MNEMONIC	= "CreateProcessRuleUseProjectGroupingLabelMnemonic";
	
	/**
	 * mnemonic index for "Project Rule" radio button on the create process rule dialog box.
	 */
	public static final String PROCESS_RULE_FIND_BASELINE_USE_PROJECT_GROUPING_LABEL_MNEMONIC_INDEX	= "CreateProcessRuleUseProjectGroupingLabelMnemonicIndex";

	/**
	 * Label for "Baseline" item in the combo box on the create process rule dialog box.
	 */
	public static final String CREATE_PROCESS_RULE_LATEST_COMBO_BASELINE_ITEM	= "CreateProcessRuleLatestComboBaselineItem";
	
	/**
	 * Label for "Static Projects" item in the combo box on the create process rule dialog box.
	 */
	public static final String CREATE_PROCESS_RULE_LATEST_COMBO_STATIC_PROJ_ITEM	= "CreateProcessRuleLatestComboSaticProjectItem";
	
	/**
	 * Label for "Build Manager Projects" item in the combo box on the create process rule dialog box.
	 */
	public static final String CREATE_PROCESS_RULE_LATEST_COMBO_BUILD_MGR_PROJ_ITEM	= "CreateProcessRuleLatestComboBuildManagerProjectItem";

	/**
	 * Label for static text above combo box when comparing process rule with latest baseline.
	 */	
	public static final String COMPARE_PROCESS_RULE_FIND_USING_COMBO_LATEST_BASELINE_ITEM = "CompareProcessRuleFindUsingComboLatestBaselineItem";

	/**
	 * Label for static text above combo box when comparing process rule with latest static projects.
	 */	
	public static final String COMPARE_PROCESS_RULE_FIND_USING_COMBO_LATEST_STATIC_PROJ_ITEM = "CompareProcessRuleFindUsingComboLatestStaticProjItem";
	
	/**
	 * Label for static text above combo box when comparing process rule with latest build manager projects.
	 */	
	public static final String COMPARE_PROCESS_RULE_FIND_USING_COMBO_LATEST_BUILD_MGR_PROJ_ITEM = "CompareProcessRuleFindUsingComboLatestBuildMgrProjItem";

	/**
	 * Label for static text above combo box when comparing process rule with specific baseline.
	 */	
	public static final String COMPARE_PROCESS_RULE_FIND_USING_COMBO_SPECIFIC_BASELINE_ITEM = "CompareProcessRuleFindUsingComboSpecificBaselineItem";
	
	/**
	 * Label for static text above combo box when comparing process rule with project grouping.
	 */	
	public static final String COMPARE_PROCESS_RULE_FIND_USING_COMBO_PROJECT_GROUPING_ITEM = "CompareProcessRuleFindUsingComboProjectGroupingItem";

	/**
	 * Label for search item details in process rule compare results.
	 */	
	public static final String COMPARE_PROCESS_RULE_SEARCH_ITEM_FORMAT = "CompareProcessRuleSearchItemFormat";

	
	/**
	 * Label for "With Release and Purpose" check box on the create process rule dialog box.
	 */
	public static final String CREATE_PROCESS_RULE_WITH_RELEASE_AND_PURPOSE_LABEL	= "CreateProcessRuleWithReleaseAndPurposeLabel";

	/**
	 * Label for "Specify Release and Purpose" Link on the create process rule dialog box.
	 */
	public static final String CREATE_PROCESS_RULE_SPECIFY_RELEASE_AND_PURPOSE_LABEL	= "CreateProcessRuleSpecifyReleaseAndPurposeLabel";

	/**
	 * Label for mnemonic of "Specify Release and Purpose" Link on the create process rule dialog box.
	 */
	public static final String CREATE_PROCESS_RULE_SPECIFY_RELEASE_AND_PURPOSE_MNEMONIC	= "CreateProcessRuleSpecifyReleaseAndPurposeMnemonic";


	
	
	/**
	 * Label for "With Version Matching" Link on the create process rule dialog box.
	 */
	public static final String CREATE_PROCESS_RULE_WITH_VERSION_MATCHING_LABEL = 
		"CreateProcessRuleWithVersionMatchingLabel";

	/**
	 * Label for "With Version Matching" mnemonic on the create process rule dialog box.
	 */
	public static final String CREATE_PROCESS_RULE_WITH_VERSION_MATCHING_LABEL_MNEMONIC = 
		"CreateProcessRuleWithVersionMatchingLabelMnemonic";
	
	
	/**
	 * mouse over label for toolbutton to add a new folder template to an existing process rule dialog
	 */
	public static final String CREATE_PROCESS_RULE_ADD_FOLDER_TEMPLATE_TOOLTIP = "CreateProcessRuleAddFolderTemplateTooltip";
	
	/**
	 * mouse over label for toolbutton to remove a new folder template to an existing process rule dialog
	 */
	public static final String CREATE_PROCESS_RULE_REMOVE_FOLDER_TEMPLATE_TOOLTIP = "CreateProcessRuleRemoveFolderTemplateTooltip";
	/**
	 * label static text above CC folder table in Create Process rule dialog
	 */
	public static final String FOLDER_TEMPLATES_LABEL = "FolderTemplatesLabel";
	
	/**
	 * mnemonic for label for folder templates label	 
	 */
	public static final String FOLDER_TEMPLATES_LABEL_MNEMONIC = "FolderTemplatesLabelMnemonic";
		
	
	/**
	 * Folder-template dialog titles; the copy, compare and select rows are plain text.
	 */
	public static final String COPY_FOLDER_TEMPLATE_DIALOG_TITLE = "CopyFolderTemplateDialogTitle";
	public static final String FOLDER_TEMPLATE_COMPARE_TITLE = "FolderTemplateCompareTitle";
	public static final String SELECT_FOLDER_TEMPLATE_DIALOG_TITLE = "SelectFolderTemplateDialogTitle";
	/**
	 * The compare-reason row carries one {0}; the add-to-process-rule row is plain text even
	 * though its key text names a process rule.
	 */
	public static final String SELECTFOLDER_TEMPLATE_DIALOG_FOR_COMPARE_REASON_LABEL = "SelectFolderTemplateDialogForCompareReasonLabel";
	public static final String SELECTFOLDER_TEMPLATE_DIALOG_ADD_TO_NEW_PROCESS_RULE_REASON_LABEL = "SelectFolderTemplateDialogAddToProcessRuleReasonLabel";
	/**
	 * The row carries one {0} after the fixed words, so formatting with T1 gives the template
	 * caption followed by T1.
	 */
	public static final String FOLDER_TEMPLATE_LABEL = "FolderTemplateLabel";

	/**
	 * Properties titles for folder templates and process rules; each row carries one {0}.
	 */
	public static final String		FOLDER_TEMPLATE_PROPERTIES_TITLE		= "FolderTemplatePropertiesTitle";
	public static final String		PROCESS_RULE_PROPERTIES_TITLE		= "ProcessRulePropertiesTitle";
	/**
	 * Dilaog used to let user pick OWNER, DATABASE and RELEASE values for the client
	 * dialog title	 
	 */
	public static final String CHOOSE_TEST_VALUES_DIALOG_TITLE = "ChooseTestValuesDialogTitle";
	/**
	 * label on Choost Test Values dialog used to display the value of the Compones
	 */
	public static final String CLIENT_RELEASE_COMPONENT_NAME = "ClientReleaseComonentName";
	/**
	 * label on Choost Test Values for "Include Active Releases"
	 */
	public static final String	CLIENT_RELEASE_ACTIVE_TITLE = "ClientReleaseActiveTitle";
	/**
	 * Label on choost test values for "Include Parallel Section"
	 */
	public static final String CLIENT_RELEASE_PARALLEL_LABEL = "ClientRelaseParallelTitle";
	
	
	
	/**
	 * The keyword rows hold ASCII tokens such as %release, untranslated. Three
	 * CHOOSE_TEST_VALUES_DIALOG_*_LABEL constants are declared as these constants, so they share
	 * the same keys and rows: changing a value here also changes what those aliases look up.
	 */
	public static final String KEYWORD_RELEASE														= "KeywordRelease";
	/**
	 * Keyworkd Baseline Release
	 */
	public static final String KEYWORD_BASELINE_RELEASE													= "KeywordBaselineRelease";
	/**
	 * Keyword Owner
	 */
	public static final String KEYWORD_OWNER																		= "KeywordOwner";
	/**
	 * Keyword Database
	 */
	public static final String KEYWORD_DATABASE													= "KeywordDatabase";
	 /**
	  * Keyword intended to mean no purpose is selected
	  */
	 public static final String		ANY_PURPOSE_LABEL										= "AnyPurposeLabel";
	 /**
	  * Keyword intended to mean no releases are selected
	  */
	 public static final String		ANY_RELEASE_LABEL										= "AnyReleaseLabel";
	 /**
	  * Keyword intended to mean no components are selected
	  */
	 public static final String		ANY_COMPONENT_LABEL										= "AnyComponentLabel";
	 
	 /**
	  * Plain sentence row for the test-values dialog, without a slot.
	  */
	 public static final String CHOOSE_TEST_VALUES_DIALOG_HELP_LABEL = "ChooseTestValuesDialogHelpLabel";

	 /**
	  * Owner value listed in option menu
	  */
	 public static final String CHOOSE_TEST_VALUES_DIALOG_OWNER_LABEL							= KEYWORD_OWNER;
	 /**
	  * Release value of release listed in option menu
	  */
	 public static final String CHOOSE_TEST_VALUES_DIALOG_RELEASE_LABEL						= KEYWORD_RELEASE;
	/**
	 * Database value of release listed in option menu
	 */
	 public static final String CHOOSE_TEST_VALUES_DIALOG_DATABASE_LABEL						= KEYWORD_DATABASE;
	 
	 /**
	  * Query Allow DCM Transfer
	  */
	 public static final String QUERY_ALLOW_DCM_TRANSFER_LABEL										= "QueryAllowDcmTransferLabel";
	 
	 public static final String CLIENT_RELEASE_DCM_LABEL										= "ClientReleaseDCMTitle";


	/**
	 * The key is spelled ClientReleaseCompitle, and its contents row uses that spelling, so the
	 * pair resolves.
	 */
	public static final String CLIENT_RELEASE_COMPONENT_RELEASE_LABEL = "ClientReleaseCompitle";
	/**
	 * Plain caption row for the component name.
	 */
	public static final String CLIENT_RELEASE_COMPONENT_NAME_LABEL = "ClientReleaseComponentName";
	/**
	 * Four find-baselines choices: search order, specific, latest and grouping. Each row is plain
	 * text.
	 */
	public static final String THAT_FIND_BASELINES_USING_SEARCH = "ThatFindBaselinesUsingSearch";
	public static final String THAT_FIND_BASELINES_USING_SPECIFIC = "ThatFindBaselinesUsingSpecific";
	public static final String THAT_FIND_BASELINES_USING_LATEST = "ThatFindBaselinesUsingLatest";
	public static final String THAT_FIND_BASELINES_USING_GROUPING = "ThatFindBaselinesUsingGrouping";
	/**
	 * Plain caption row, separate from the ClientReleaseActiveTitle key above.
	 */
	public static final String CLIENT_RELEASE_ACTIVE_LABEL = "ClientReleaseActive";
	/**
	 * The key is spelled NoneLable, and its contents row uses the same spelling, so the pair
	 * resolves.
	 */
	public static final String NONE_LABEL = "NoneLable";
	/**
	 * Delete-dialog prompt and info rows for folders and folder templates; each row is a plain
	 * sentence.
	 */
	public static final String DELETE_DIALOG_FOLDER_PROMPT_LABEL = "DeleteDialogFolderPromptLabel";
	public static final String DELETE_DIALOG_FOLDER_INFO_LABEL = "DeleteDialogFolderInfoLabel";
	public static final String DELETE_DIALOG_FOLDER_TEMPLATE_PROMPT_LABEL = "DeleteDialogFolderTemplatePromptLabel";
	public static final String DELETE_DIALOG_FOLDER_TEMPLATE_INFO_LABEL = "DeleteDialogFolderTemplateInfoLabel";
	/**
	 * Delete-dialog rows for releases. The info row states a condition without a slot.
	 */
	public static final String DELETE_DIALOG_RELEASE_PROMPT_LABEL = "DeleteDialogReleasePromptLabel";
	public static final String DELETE_DIALOG_RELEASE_INFO_LABEL = "DeleteDialogReleaseInfoLabel";
	/**
	 * Plain title row for the create-process dialog.
	 */
	public static final String CREATE_PROCESS_DIALOG_TITLE = "CreateProcessDialogTitle";
	/**
	 * The row contains the ASCII letters URL inside the translated text.
	 */
	public static final String PROCESS_DIAGRAM_URL_LABEL = "ProcessDiagramURLLabel";
	/**
	 * The key is spelled NewProcesName with one s, and its row uses the same spelling.
	 */
	public static final String NEW_PROCESS_NAME = "NewProcesName";
	/**
	 * The row ends in "...", unlike the plain add-process-rule tooltip that follows.
	 */
	public static final String NEW_BUTTON_LABEL = "NewButtonLabel";
	public static final String ADD_PROCESS_RULE_TOOLTIP = "AddProcessRuleTooltip";
	/**
	 * Select-process dialog title and reason; both rows are plain text.
	 */
	public static final String SELECTPROCESS_DIALOG_TITLE = "SelectProcessDialogTitle";
	public static final String SELECTPROCESS_DIALOG_REASON_LABEL = "SelectProcessDialogReasonLabel";
	/**
	 * The singular row carries one {0}, while the plural row has no slot, so only the singular one
	 * needs formatting.
	 */
	public static final String SELECTFOLDER_DIALOG_TO_ADD_TASK_LABEL = "SelectFolderToAddtheTaskLabel";
	public static final String SELECTFOLDER_DIALOG_TO_ADD_TASKS_LABEL = "SelectFolderToAddtheTasksLabel";
	/**
	 * The row is {0} followed by fixed text, so formatting with P1 puts P1 first.
	 */
	public static final String PROCESS_PROPERTIES_TITLE = "ProcessPropertiesTitle";
	/**
	 * Add and remove process-rule labels end in "..."; their tooltips are the same words without
	 * dots.
	 */
	public static final String PROCESS_ADD_PROCESSRULE_LABEL = "ProcessAddProcessRuleLabel";
	public static final String PROCESS_ADD_PROCESSRULE_TOOLTIP = "ProcessAddProcessRuleTooltip";
	public static final String PROCESS_REMOVE_PROCESSRULE_LABEL = "ProcessRemoveProcessRuleLabel";
	public static final String PROCESS_REMOVE_PROCESSRULE_TOOLTIP = "ProcessRemoveProcessRuleTooltip";
	/**
	 * Progress text without a slot, used while a process's rules are fetched.
	 */
	public static final String PROCESS_PROPERTIES_PROCESSRULES_QUERY_MESSAGE = "ProcessPropertiesProcessRulesQueryMessage";
	/**
	 * Tooltips for adding and removing folders or templates on a process rule; both rows are plain
	 * text.
	 */
	public static final String PROCESS_RULE_ADD_FOLDER_TOOLTIP = "ProcessRuleAddFolderTooltip";
	public static final String PROCESS_RULE_REMOVE_FOLDER_TOOLTIP = "ProcessRuleRemoveFolderTooltip";
	/**
	 * The matching Mnemonic row holds (int)'A', an Integer of 65 rather than a Character.
	 * getString on it throws ClassCastException, and a caller needs getObject.
	 */
	public static final String OBJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL = "objectPropertiesModifyCheckoutlabel";
	public static final String OBJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL_MNEMONIC = "objectPropertiesModifyCheckoutlabelMnemonic";
	/**
	 * The restrict-checkout label's mnemonic row is (int)'R', an Integer of 82.
	 */
	public static final String OBJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "RestrictPropertiesModifyCheckoutlabel";
	public static final String OBJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL_MNEMONIC = "RestrictPropertiesModifyCheckoutlabelMnemonic";
	/**
	 * The source-visibility mnemonic rows hold (int)'L' and (int)'E', Integers of 76 and 69.
	 */
	public static final String OBJECT_PROPERTIES_MODIFY_SOURCE_LABEL = "objectPropertiesModifySourcelabel";
	public static final String OBJECT_PROPERTIES_MODIFY_SOURCE_LABEL_MNEMONIC = "objectPropertiesModifySourcelabelMnemonic";
	public static final String OBJECT_PROPERTIES_RESTRICT_SOURCE_LABEL = "RestrictPropertiesModifySourcelabel";
	public static final String OBJECT_PROPERTIES_RESTRICT_SOURCE_LABEL_MNEMONIC = "RestrictPropertiesModifySourcelabelMnemonic";
	/**
	 * The key text ObjectPropertiedCheckoutRes is spelled so in both places and must be used that
	 * way.
	 */
	public static final String OBJECT_PROPERTIES_CHECKOUT_RESTRICTED_LABEL = "ObjectPropertiedCheckoutRes";
	/**
	 * Panel titles for project security and for member source security; both rows are plain text.
	 */
	public static final String PROJECT_SECURITY_PANEL_TITLE_LABEL = "ProjectSecurityPanelTitlelabel";
	public static final String PROJECT_MEMBERS_SECURITY_PANEL_TITLE_LABEL = "ProjectMembersSecurityPanelTitlelabel";
	/**
	 * The project-properties mnemonic rows reuse the letters A, R, L and E as Integers, the same
	 * values the object rows use.
	 */
	public static final String PROJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL = "projectPropertiesModifyCheckoutlabel";
	public static final String PROJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL_MNEMONIC = "projectPropertiesModifyCheckoutlabelMnemonic";
	public static final String PROJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "ProjectRestrictPropertiesModifyCheckoutlabel";
	public static final String PROJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL_MNEMONIC = "ProjectRestrictPropertiesModifyCheckoutlabelMnemonic";
	public static final String PROJECT_MEMBERS_MODIFY_ALL_SOURCE_LABEL = "ProjectMembersModifyAllSourcelabel";
	public static final String PROJECT_MEMBERS_MODIFY_ALL_SOURCE_LABEL_MNEMONIC = "ProjectMembersModifyAllSourcelabelMnemonic";
	public static final String PROJECT_MEMBERS_MODIFY_RESTRICT_SOURCE_LABEL = "ProjectMembersModifyRestrictSourcelabel";
	public static final String PROJECT_MEMBERS_MODIFY_RESTRICT_SOURCE_LABEL_MNEMONIC = "ProjectMembersModifyRestrictSourcelabelMnemonic";
	/**
	 * Task-properties labels; no mnemonic rows exist for them in contents.
	 */
	public static final String TASK_PROPERTIES_MODIFY_CHECKOUT_LABEL = "taskPropertiesModifyCheckoutlabel";
	public static final String TASK_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "taskRestrictPropertiesModifyCheckoutlabel";
	/**
	 * Folder-properties rows. In contents the restrict row is listed before the modify row, which
	 * has no effect on lookup.
	 */
	public static final String FOLDER_PROPERTIES_MODIFY_CHECKOUT_LABEL = "folderPropertiesModifyCheckoutlabel";
	public static final String FOLDER_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "folderRestrictPropertiesModifyCheckoutlabel";
	/**
	 * The release-properties keys begin with rolder (rolderPropertiesModifyCheckoutlabel), and
	 * their contents rows use the same text, so the pairs resolve.
	 */
	public static final String RELEASE_PROPERTIES_MODIFY_CHECKOUT_LABEL = "rolderPropertiesModifyCheckoutlabel";
	public static final String RELEASE_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "rolderRestrictPropertiesModifyCheckoutlabel";
	/**
	 * The row ends in "..." like the other QueryInteractive rows.
	 */
	public static final String QUERY_INTERACTIVE_PROCESS_OPTION = "QueryInteractiveProcessOption";
	public static final String COPY_PROCESS_DIALOG_TITLE = "CopyProcessDialogTitle";
	public static final String DELETE_DIALOG_PROCESS_PROMPT_LABEL = "DeleteDialogProcessPromptLabel";
	public static final String DELETE_DIALOG_PROCESS_INFO_LABEL = "DeleteDialogProcessInfoLabel";
	/**
	 * The properties-caption row is a plain sentence. The tab row contains a \n and spans two
	 * lines.
	 */
	public static final String PROPERTIES_CREATE_FOLDER_TEMPLATE_LABEL = "PropertiesCreateFolderTemplateLabel";
	public static final String FOLDER_TEMPLATE_PROPERTIES_TAB_LABEL = "FolderTemplatePropertiesTabLabel";
	public static final String FOLDER_PROPERTIES_TEMPLATE_LABEL = "FolderPropertiesTemplateLabel";
	/**
	 * The row starts with {0}, so formatting with P1 puts P1 before the fixed text.
	 */
	public static final String SELECT_PROCESS_DIALOG_PROCESSRULE_LABEL = "SelectProcessDialogProcessRuleLabel";
	public static final String SELECT_CURRENT_TASK_LABEL = "SelectCurrentTaskLabel";
	/**
	 * The release-reason row carries one {0} between spaces.
	 */
	public static final String SELECTPROCESS_DIALOG_RELEASE_REASON_LABEL = "SelectProcessDialogReleaseReasonLabel";
	/**
	 * The constant name says GIVE_CONTROL_LABEL, while the key is
	 * DcmModifiableComboboxPopupPanelHelpLabel; only the key text matters.
	 */
	public static final String DCM_MODIFIABLE_COMBOBOX_POPUP_PANEL_GIVE_CONTROL_LABEL = "DcmModifiableComboboxPopupPanelHelpLabel";
	public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_POPUP_PANEL_ACCEPTCONTROL_BUTTON_LABEL = "DcmControlledModifiableComboboxPopupPanelAcceptControlButtonLabel";
	public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_POPUP_PANEL_TAKECONTROL_BUTTON_LABEL = "DcmControlledModifiableComboboxPopupPanelTakeControlButtonLabel";
	public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_POPUP_PANEL_GIVECONTROL_BUTTON_LABEL = "DcmControlledModifiableComboboxPopupPanelGiveControlButtonLabel";
	/**
	 * The waiting-text row uses {0} and {1}. Formatting db1 and db2 gives db1 first, then a
	 * parenthesised phrase that contains db2.
	 */
	public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_WAITING_TEXT_LABEL = "DcmControlledModifiableComboboxWaitingTextLabel";
	/**
	 * Plain sentence row, the accept-side counterpart to the give-control help row above.
	 */
	public static final String DCM_MODIFIABLE_COMBOBOX_POPUP_PANEL_ACCEPT_CONTROL_LABEL = "DcmModifiableComboboxPopupPanelAcceptControlHelpLabel";
	/**
	 * Delete-dialog rows for process rules; both are plain sentences.
	 */
	public static final String DELETE_DIALOG_PROCESS_RULE_PROMPT_LABEL = "DeleteDialogProcessRulePromptLabel";
	public static final String DELETE_DIALOG_PROCESS_RULE_INFO_LABEL = "DeleteDialogProcessRuleInfoLabel";
	/**
	 * Progress texts while process rules or processes are gathered; both rows end in "...".
	 */
	public static final String GATHERING_PROCESS_RULES_HELP_LABEL = "GatheringProcessRulesHelpLabel";
	/**
	 * The row starts with {0}, so formatting with P1 places P1 before the fixed word.
	 */
	public static final String PROCESS_TOOLBAR_LABEL = "ProcessToolBarLabel";
	public static final String GATHERING_PROCESS_HELP_LABEL = "GatheringProcessHelpLabel";
	/**
	 * The row contains square brackets. MessageFormat treats them as plain text, since only braces
	 * and apostrophes are special, so formatting leaves them unchanged.
	 */
	public static final String TASK_ID_SPEC_HELP_LABEL = "TaskIDSpecHelpLabel";
	/**
	 * The key text WarningMessageForChangingFolders is shorter than the constant name; only the
	 * key text is looked up.
	 */
	public static final String WARNING_MESSAGE_FOR_CHANGING_FOLDERS_OF_FOLDERTEMPLATE = "WarningMessageForChangingFolders";
	public static final String TITLE_WARNING_LABEL = "TitleWarningLabel";
	/**
	 * The compare-reason row carries one {0}; the dialog-title row is plain text.
	 */
	public static final String SELECT_PROJECTGROUPING_BASELINE_DIALOG_FOR_COMPARE_REASON_LABEL = "SelectProjectGroupingBaselineDialogForCompareReasonLabel";
	public static final String SELECTPG_BASELINE_DIALOG_TITLE = "SelectProjectGroupingBaselineDialogTitle";
	/**
	 * Name-required status rows for folders and processes; each is a plain sentence.
	 */
	public static final String CREATE_FOLDER_NAME_REQUIRED_STATUS = "CreateFolderNameRequiredStatus";
	public static final String CREATE_PROCESS_NAME_REQUIRED_STATUS = "CreateProcessNameRequiredStatus";
	/**
	 * These welcome-page keys have generic names (RefreshButtonText, PreviousButtonText,
	 * NextButtonText) without a welcome prefix, so other screens can share them by key text.
	 */
	public static final String WELCOME_PAGE_REFRESH_BUTTON_TEXT = "RefreshButtonText";
	public static final String WELCOME_PAGE_PREVIOUS_BUTTON_TEXT = "PreviousButtonText";
	public static final String WELCOME_PAGE_NEXT_BUTTON_TEXT = "NextButtonText";
	/**
	 * The welcome tab title and tooltip rows hold identical text.
	 */
	public static final String WELCOME_TAB_TITLE = "WelcomeTabTitle";
	public static final String WELCOME_TAB_TOOL_TIP = "WelcomeTabTooltip";
	/**
	 * The constant name says HISTORY_NOT_FOUND, but the key is WelcomeTabHistoryTab.
	 */
	public static final String WELCOME_PAGE_HISTORY_NOT_FOUND = "WelcomeTabHistoryTab";

	/**
	 * The value is non-ASCII text used directly as the key. contents also holds an ASCII-keyed
	 * row, Loading, but this lookup reaches only the row whose key has exactly these characters.
	 */
	public static final String LOADING_LABEL = "正在上载";
	/**
	 * Plain sentence row for a page that cannot be shown.
	 */
	public static final String UNABLE_TO_SHOW_PAGE_IN_WELCOME_TAB = "UnableToShowWelcomePage";
	/**
	 * Tab titles for the two landing pages; both rows are plain text.
	 */
	public static final String DEVELOPER_LANDING_PAGE_TAB_TITLE = "DeveloperLandingPageTabTitle";
	public static final String BUILDMANAGER_LANDING_PAGE_TAB_TITLE = "BuildManagerLandingPageTabTitle";
	/**
	 * Like the help and loading constants, this value is non-ASCII text used as the key. contents
	 * separately holds an ASCII row, Permanent, which this constant does not reach.
	 */
	public static final String PERMANENT_COLUMN = "永久性";
	public static final String RELEASE_NAME_COLUMN = "ReleaseName";
	/**
	 * Plain caption row for the favourites maximum.
	 */
	public static final String MAX_NO_OF_RELEASE_FAVORITES_LABEL = "MaxNoOfReleaseFavoritesLabel";
	/**
	 * The constant name reads LEBEL, but the key is ReleaseTreeLabel, which is what the lookup
	 * uses.
	 */
	public static final String RELEASE_TREE_LEBEL = "ReleaseTreeLabel";
	/**
	 * Messages for the upper and lower favourite limits; both rows are plain sentences.
	 */
	public static final String FAVORITES_STORAGE_MAX_LIMIT_REACHED = "FavoritesStorageMaxLimitReached";
	public static final String SHOW_FAVORITES_LOWER_LIMIT_REACHED = "FavoritesLowerLimitReached";
	/**
	 * Plain sentence row without a slot.
	 */
	public static final String NO_OBJECTS_FOUND = "NoObjectsFound";
	/**
	 * The prefix row carries {0} in the middle of a sentence; the suffix row is a short plain
	 * phrase.
	 */
	public static final String COMPONENT_FOLDER_LABEL = "ComponentFolderDialogLabelPrefix";
	public static final String COMPONENT_FOLDER_LINKLABEL = "ComponentFolderDialogLabelSuffix";
	/**
	 * Three choices for projects and products, projects only, and products only; all rows are
	 * plain text.
	 */
	public static final String PROJECTS_AND_PRODUCTS = "ProjectsandProducts";
	public static final String PROJECTS = "ProjectsOnly";
	public static final String PRODUCTS = "ProductsOnly";
	/**
	 * Find-baseline choice keys. Two contain an apostrophe in the key
	 * (BuildManager'sProjectGrouping); as keys they are plain strings, and their rows contain no
	 * apostrophe for MessageFormat to treat as a quote.
	 */
	public static final String LATEST_PUBLISHED = "LatestPublished";
	public static final String LATEST_RELEASED = "LatestReleasedBaseline";
	public static final String SPECIFIC_BASELINE = "SpecificBaseline";
	public static final String BUILD_MANAGER_PG = "BuildManager'sProjectGrouping";
	public static final String DEVELOPER_PG = "Developer'sProjectGrouping";
	public static final String LATEST_TEST = "LatestTest";
	/**
	 * These three values are non-ASCII text used as keys. contents also carries ASCII rows
	 * Baseline, Latest and Test, which are separate entries these constants do not reach.
	 */
	public static final String BASELINE = "基线";
	public static final String LATEST = "最新";
	public static final String TEST = "测试";
	/**
	 * Combo help keys. The release and purpose keys are ASCII, while COMPONENT_COMBO_HELP_TEXT's
	 * value is non-ASCII text used directly as its key.
	 */
	public static final String RELEASE_COMBO_HELP_TEXT = "ComponentRelease";
	public static final String PURPOSE_COMBO_HELP_TEXT = "WithPurpose";
	public static final String COMPONENT_COMBO_HELP_TEXT = "组件";
	/**
	 * Description patterns. FolderDescription uses {0} through {3}, so formatting with a, b, c and
	 * d places b, c and d in the fixed text and a at the end; none of the four may be left out
	 * without leaving a literal slot.
	 */
	public static final String FOLDER_DESCRIPTION_FORMAT = "FolderDescription";
	/**
	 * The BM row uses {0}, {1} and {2}; BaseLineSpecific uses only {0} and {1}, so a third
	 * argument passed to it is ignored.
	 */
	public static final String BM_FOLDER_DESCRIPTION_FORMAT = "BMFolderDescription";
	public static final String BASELINE_SPECIFIC_FOLDER_DESCRIPTION_FORMAT = "BaseLineSpecificComponentFolderDescription";
	/**
	 * The template row mixes slots {0}, {1} and {2} with the literal token %owner. MessageFormat
	 * leaves %owner untouched, so it stays in the formatted text for later substitution by
	 * whatever reads it.
	 */
	public static final String FOLDER_TEMPLATE_DESCRIPTION_FORMAT = "FolderTemplateDescription";
	/**
	 * Ten delete-object type words, one per object kind. Each row is plain text, and several equal
	 * rows used elsewhere under other keys.
	 */
	public static final String DELETE_OBJECT_LABEL = "ObjectText";
	public static final String DELETE_TASK_LABEL = "TaskText";
	public static final String DELETE_PROJECT_LABEL = "ProjectText";
	public static final String DELETE_FOLDER_LABEL = "FolderText";
	public static final String DELETE_FOLDER_TEMPLATE_LABEL = "FolderTemplateText";
	public static final String DELETE_BASELINE_LABEL = "BaselineText";
	public static final String DELETE_PROJECT_GROUPING_LABEL = "ProjectGroupingText";
	public static final String DELETE_PROCESS_LABEL = "ProcessText";
	public static final String DELETE_RELEASE_LABEL = "ReleaseText";
	public static final String DELETE_PROCESSRULE_LABEL = "ProcessRuleText";
	public static final String CLIENT_COMPONENT_TASKS_LABEL = "CreateComponentTasks";
	/**
	 * Sheet option labels. In contents the Cancel row comes before Yes and No, which has no effect
	 * on lookup.
	 */
	public static final String SHEET_OPTION_TEXT_OK = "SheetOptionTextOK";
	public static final String SHEET_OPTION_TEXT_YES = "SheetOptionTextYes";
	public static final String SHEET_OPTION_TEXT_NO = "SheetOptionTextNo";
	public static final String SHEET_OPTION_TEXT_CANCEL = "SheetOptionTextCancel";
	/**
	 * Upper-case keys with underscores for tabbed-pane scrolling and list display; each row is
	 * plain text.
	 */
	public static final String JIDE_TABBED_PANE_SCROLL_FORWARD = "JIDE_TABBED_PANE_SCROLL_FORWARD";
	public static final String JIDE_TABBED_PANE_SCROLL_BACKWARD = "JIDE_TABBED_PANE_SCROLL_BACKWARD";
	public static final String JIDE_TABBED_PANE_SHOW_LIST = "JIDE_TABBED_PANE_SHOW_LIST";
	/**
	 * The row is enclosed in parentheses and has no slot.
	 */
	public static final String CREATE_FILE_DEFAULT_TYPE_LABEL = "CREATE_FILE_DEFAULT_TYPE_LABEL";
	public static final String REJECT_BUTTON_LABEL = "REJECT_BUTTON_LABEL";
	/**
	 * Key-map dialog labels. KEY_MAP_DIALOG_TITLE's row is a single short word with no slot.
	 */
	public static final String KEY_MAP_ACTION_NAME_LABEL = "KEY_MAP_ACTION_NAME_LABEL";
	public static final String KEY_MAP_ACTION_ACCELERATOR_LABEL = "KEY_MAP_ACTION_ACCELERATOR_LABEL";
	public static final String KEY_MAP_DIALOG_TITLE = "KEY_MAP_DIALOG_TITLE";
	/**
	 * Tab names for shortcuts, tips and further tips; all three rows are plain text.
	 */
	public static final String SHORT_CUTS_TAB_NAME = "SHORT_CUTS_TAB_NAME";
	public static final String TIPS_TAB_NAME = "TIPS_TAB_NAME";
	public static final String OTHER_TIPS_TAB_NAME = "OTHER_TIPS_TAB_NAME";
	/**
	 * The row starts with two \n characters and wraps {0} in <b> and </b>, so it produces
	 * HTML-marked text with the argument in bold. Formatting with tips.html puts that name between
	 * the tags.
	 */
	public static final String KEY_MAP_OTHER_TIP_NOTE = "KEY_MAP_OTHER_TIP_NOTE";
	/**
	 * The keyboard-tip rows embed HTML tags such as <b> around key names, and KEYBOARD_TIP_FOUR
	 * also contains <p>. The tags reach the caller as plain characters, since MessageFormat does
	 * not treat angle brackets specially.
	 */
	public static final String KEYBOARD_TIP_ONE = "KEYBOARD_TIP_ONE";
	public static final String KEYBOARD_TIP_TWO = "KEYBOARD_TIP_TWO";
	public static final String KEYBOARD_TIP_THREE = "KEYBOARD_TIP_THREE";
	public static final String KEYBOARD_TIP_FOUR = "KEYBOARD_TIP_FOUR";
	public static final String KEYBOARD_TIP_FIVE = "KEYBOARD_TIP_FIVE";
	/**
	 * Progress row ending in "...", without a slot.
	 */
	public static final String FOLDER_GETTING_ASSOCIATED_TASKS = "FOLDER_GETTING_ASSOCIATED_TASKS";
	/**
	 * Logging dialog title, column and tab labels; each row is plain text.
	 */
	public static final String SET_LOGGING_TITLE = "SET_LOGGING_TITLE";
	public static final String LOGGING_DLG_CLASS_NAME_LABEL = "LOGGING_DLG_CLASS_NAME_LABEL";
	public static final String LOGGING_DLG_LEVEL_LABEL = "LOGGING_DLG_LEVEL_LABEL";
	public static final String LOGGING_DLG_SET_LEVEL_TAB_NAME = "LOGGING_DLG_SET_LEVEL_TAB_NAME";
	public static final String LOGGING_DLG_LOG_RECORD_TAB_NAME = "LOGGING_DLG_LOG_RECORD_TAB_NAME";
	public static final String LOGGING_DLG_LOG_DEFAULTS_TAB_NAME = "LOGGING_DLG_LOG_DEFAULTS_TAB_NAME";



    /**
     * The key/value rows handed to ListResourceBundle, each a two-element Object array with a
     * String key first. Mnemonic rows hold a Character ('u') or Integer (80, 17, (int)'A' = 65),
     * so getString on those keys throws ClassCastException and callers need getObject. No row may
     * hold null. Keys built with + from imported types are computed when this class initializes,
     * from String.valueOf of each constant, so they depend on those types' toString.
     */
    private static final Object[][] contents = {
            {"ProjectLabel", "\u9879\u76ee"},
            {"ObjectLabel", "\u5bf9\u8c61"},
            {"ProjectsLabel", "\u9879\u76ee"},
            {"ProjectExplorerTabLabel", "\u9879\u76ee"},
            {"TaskExplorerTabLabel", "\u4efb\u52a1"},
            {"ChangeRequestExplorerTabLabel", "\u53d8\u66f4\u8bf7\u6c42"},
            {"ReleasesExplorerTabLabel", "\u53d1\u5e03\u6807\u8bc6"},
            {"MyProjectExplorerPaneGroupLabel", "\u6211\u7684 {0} {1} \u9879\u76ee"},
            {"OwnerProjectExplorerPaneGroupLabel", "{0} \u7684 {1} {2} \u9879\u76ee"},

            {"ExplorerPaneNoQueryResults", "\u65E0\u67E5\u8BE2\u7ED3\u679C"},
            {"ExplorerPaneGroupNodeFormat", "{0}\uFF1A{1}"},

            {"ExplorerPaneShowExplorer", "\u663E\u793A {0} \u8D44\u6E90\u7BA1\u7406\u5668"},
            {"ExplorerPaneHideExplorer", "\u9690\u85CF {0} \u8D44\u6E90\u7BA1\u7406\u5668"},

            {"SeparatorForTitle", " - "},
            {"LoginTitle", "\u542F\u52A8 {0} "},
            {"QueryTitle", "\u67E5\u8BE2"},
            {"SelectWindowTitle", "\u9009\u62E9\u7A97\u53E3"},
            {"MessageTitle", "\u6D88\u606F"},
            {"HistoryTitle", "{0} \u7684\u5386\u53F2\u8BB0\u5F55"},
            {"ReleaseHistoryTitle", "\u7EC4\u4EF6 {0} \u7684\u5386\u53F2\u8BB0\u5F55"},
            {"HistoryUnknownTitle", "\u672A\u77E5\u5BF9\u8C61\u7684\u5386\u53F2\u8BB0\u5F55"},
            {"PropertiesTitle", "{0} \u7684\u7279\u6027"},
            {"TaskPropertiesTitle", "\u4EFB\u52A1 {0} \u7684\u7279\u6027"},
            {"TransferSetPropertiesTitle", "\u4F20\u8F93\u96C6 {0} \u7684\u7279\u6027"},
            {"ProjectCompareTitle", "\u6BD4\u8F83\u9879\u76EE {0} \u548C {1} "},
            {"DirectoryCompareTitle", "\u6BD4\u8F83\u76EE\u5F55 {0} \u548C {1} "},
            {"BaselineCompareTitle", "\u6BD4\u8F83\u57FA\u7EBF {0} \u548C {1} "},
            {"ProcessruleCompareTitle", "\u6BD4\u8F83\u6D41\u7A0B\u89C4\u5219\u201C{0}\u201D\u548C\u201C{1}\u201D"},
            {"ProjectGroupingCompareTitle", "\u6BD4\u8F83\u9879\u76EE\u5206\u7EC4\u96C6 {0} \u548C {1} "},
            {"ProjectGroupingBaselineCompareTitle", "\u6BD4\u8F83\u9879\u76EE\u5206\u7EC4\u96C6 {0} \u548C\u57FA\u7EBF {1} "},
            {"FolderCompareTitle", "\u6BD4\u8F83\u6587\u4EF6\u5939 {0} \u548C {1} "},
            {"FolderTemplateCompareTitle", "\u6BD4\u8F83\u6587\u4EF6\u5939\u6A21\u677F {0} \u548C {1} "},
            {"ParallelsObjectTitle", "{0} \u7684\u5E76\u884C"},
            {"ParallelsTaskTitle", "\u4EFB\u52A1 {0} \u7684\u5E76\u884C"},
            {"FolderPropertiesTitle", "\u6587\u4EF6\u5939 {0} \u7684\u7279\u6027"},
            {"ReleasePropertiesTitle", "\u53D1\u5E03\u6807\u8BC6 {0} \u7684\u7279\u6027"},

            {"ParallelsMultipleObjectsTitle", "\u591A\u4E2A\u5BF9\u8C61\u7684\u5E76\u884C"},
            {"WorkAreaConflictsFileTitle", "{1} \u4E2D\u7684 {0} \u7684\u5DE5\u4F5C\u533A\u51B2\u7A81"},
            {"WorkAreaConflictsFileRecurseTitle", "{1} \u4E2D\u7684 {0} \u4E0E\u5B50\u76EE\u5F55\u7684\u5DE5\u4F5C\u533A\u51B2\u7A81"},
            {"WorkAreaConflictsProjectTitle", "{0} \u7684\u5DE5\u4F5C\u533A\u51B2\u7A81"},
            {"WorkAreaConflictsProjectGroupingTitle", "{0} \u7684\u5DE5\u4F5C\u533A\u51B2\u7A81"},
            {"WorkAreaConflictsProjectGroupingRecurseTitle", "{0} \u4E0E\u5B50\u9879\u76EE\u7684\u5DE5\u4F5C\u533A\u51B2\u7A81"},
            {"WorkAreaConflictsProjectRecurseTitle", "{0} \u4E0E\u5B50\u9879\u76EE\u7684\u5DE5\u4F5C\u533A\u51B2\u7A81"},
            {"WorkAreaConflictsMultipleProjectsTitle", "\u6240\u9009\u9879\u76EE\u7684\u5DE5\u4F5C\u533A\u51B2\u7A81"},
            {"WorkAreaConflictsMultipleProjectsRecurseTitle", "\u6240\u9009\u9879\u76EE\u548C\u5B50\u9879\u76EE\u7684\u5DE5\u4F5C\u533A\u51B2\u7A81"},

            {"MEMBERSHIP_CONFLICTS_PROJECT_TITLE", "{0} \u7684\u6210\u5458\u8D44\u683C\u51B2\u7A81"},
            {"MEMBERSHIP_CONFLICTS_PROJECT_RECURSE_TITLE", "{0} \u4E0E\u5B50\u9879\u76EE\u7684\u6210\u5458\u8D44\u683C\u51B2\u7A81"},
            {"MEMBERSHIP_CONFLICTS_PROJECT_GROUPING_TITLE", "{0} \u7684\u6210\u5458\u8D44\u683C\u51B2\u7A81"},
            {"MEMBERSHIP_CONFLICTS_PROJECT_GROUPING_RECURSE_TITLE", "{0} \u4E0E\u5B50\u9879\u76EE\u7684\u6210\u5458\u8D44\u683C\u51B2\u7A81"},

            {"StartButton", "\u542F\u52A8"},
            {"ExitButton", "\u9000\u51FA"},
            {"SavePasswordButton", "\u8BB0\u4F4F\u5BC6\u7801"},

            {"UserIDLabel", "\u7528\u6237\u6807\u8BC6(U)\uFF1A"},
            {"UserIDMnemonic", 'u'},
            {"PasswordLabel", "\u5BC6\u7801(P)\uFF1A"},
            {"PasswordMnemonic", 'p'},
            {"DbPathLabel", "\u6570\u636E\u5E93\u8DEF\u5F84(D)\uFF1A"},
            {"DbPathMnemonic", 'd'},
            {"EngineHostLabel", "\u670D\u52A1\u5668(S)\uFF1A"},
            {"EngineHostLabelHintText", "\u9488\u5BF9\u8BE5\u6570\u636E\u5E93\u7684\u7528\u6237\u7F3A\u7701 URL"},
            {"EngineHostMnemonic", 's'},

            {"TaskLabel", "\u4EFB\u52A1"},
            {"ProjectGroupingLabel", "\u9879\u76EE\u5206\u7EC4\u96C6"},
            {"FolderLabel", "\u6587\u4EF6\u5939 {0}"},
            {"NoTaskLabel", "\u65E0\u5F53\u524D\u4EFB\u52A1"},
            {"TasksLabel", "\u4EFB\u52A1"},
            {"FixTasksLabel", "\u4FEE\u6B63\u4EFB\u52A1"},
            {"TaskSynopsisLabel", "\u5927\u7EB2"},
            {"FolderDescriptionLabel", "\u63CF\u8FF0(D)"},
            {"FolderModifiableByLabel", "\u53EF\u4FEE\u6B63\u8005"},
            {"FOLDER_GETTING_ASSOCIATED_TASKS", "\u6B63\u5728\u6536\u96C6\u5F53\u524D\u5173\u8054\u7684\u4EFB\u52A1..."},

            {"ManuallyRadioButtonLabel", "\u624B\u52A8"},
            {"UsingQueryRadioButtonLabel", "\u4F7F\u7528\u67E5\u8BE2"},

            {"AddTaskLabel", "\u6DFB\u52A0\u4EFB\u52A1"},
            {"FindTasksLabel", "\u67E5\u627E\u4EFB\u52A1..."},
            {"FolderContainsTasksLabel", "\u521B\u5EFA\u6587\u4EF6\u5939\u5E76\u5C06\u5176\u6DFB\u52A0\u5230\u5C06\u5305\u542B\u4EFB\u52A1\u7684 {0} \u6D41\u7A0B\u89C4\u5219..."},
            {"TaskDescriptionLabel", "\u63CF\u8FF0(D)"},
            {"CopyQueryButtonLabel", "\u590D\u5236\u67E5\u8BE2..."},
            {"ObjectReleaseLabel", "\u53D1\u5E03\u6807\u8BC6"},
            {"ForReleaseLabel", "\u9488\u5BF9\u53D1\u5E03\u6807\u8BC6"},
            {"PropertiesLabel", "\u7279\u6027"},
            {"ProcessRuleLabel", "\u6D41\u7A0B\u89C4\u5219"},
            {"ObjectsLabel", "\u5BF9\u8C61"},
            {"ChangeRequestsLabel", "\u53D8\u66F4\u8BF7\u6C42"},
            {"DescriptionLabel", "\u63CF\u8FF0(D)"},
            {"DescriptionLabelMnemonic", 'D'},
            {"BrowseButtonLabel", "..."},
            {"BasicLabel", "\u57FA\u672C"},
            {"TaskPriorityLabel", "\u4F18\u5148\u6743"},
            {"TaskSubsystemLabel", "\u5B50\u7CFB\u7EDF"},
            {"ObjectPlatformLabel", "\u5E73\u53F0"},
            {"BaselineProjectLabel", "\u57FA\u7EBF\u9879\u76EE"},
            {"MembersLabel", "\u6210\u5458"},
            {"HierarcyLabel", "\u5C42\u6B21\u7ED3\u6784"},
            {"TaskResolverLabel", "\u89E3\u6790\u5668"},
            {"TaskAssignerLabel", "\u5206\u914D\u8005"},
            {"TaskStateLabel", "\u72B6\u6001"},

            {"TaskEffortProperties", "\u5DE5\u4F5C"},
            {"TaskEstimatedLabel", "\u9884\u4F30"},
            {"TaskActualLabel", "\u5B9E\u9645"},
            {"TaskEstimatedEffortLabel", "\u9884\u4F30\u5DE5\u4F5C"},
            {"TaskActualEffortLabel", "\u5B9E\u9645\u5DE5\u4F5C"},
            {"TaskCompletionLabel", "\u5B8C\u6210\n\u65E5\u671F"},
            {"TaskEstimatedCompletionDateLabel", "\u9884\u4F30\u5B8C\u6210"},

            {"ChangeRequestLabel", "\u53D8\u66F4\u8BF7\u6C42"},
            {"TaskBeingFixed", "\u8981\u4FEE\u6B63\u7684\u4EFB\u52A1"},
            {"ExcludeTaskBeingFixed", "\u5C06\u4EFB\u52A1 {0} \u53D8\u4E3A\u4F5C\u5E9F\u72B6\u6001"},
            {"TaskFixesLabel", "\u8BE5\u4EFB\u52A1\u4FEE\u6B63\u7684\u5BF9\u8C61"},
            {"TaskFixedByLabel", "\u4FEE\u6B63\u8BE5\u4EFB\u52A1\u7684\u5BF9\u8C61"},
            {"TaskFixesAddBadTask", "\u6DFB\u52A0\u6709\u95EE\u9898\u7684\u4EFB\u52A1..."},
            {"TaskFixedByAddFixTask", "\u6DFB\u52A0\u4FEE\u6B63\u4EFB\u52A1..."},
            {"TaskFixesRemoveBadTask", "\u9664\u53BB\u6709\u95EE\u9898\u7684\u4EFB\u52A1..."},
            {"TaskFixedByRemoveFixTask", "\u9664\u53BB\u4FEE\u6B63\u4EFB\u52A1..."},
            {"TaskAddObject", "\u6DFB\u52A0\u5BF9\u8C61..."},
            {"TaskAddObjectTooltip", "\u5C06\u5BF9\u8C61\u6DFB\u52A0\u5230\u8BE5\u4EFB\u52A1\u3002"},
            {"TaskRemoveObject", "\u9664\u53BB\u5BF9\u8C61..."},
            {"TaskRemoveObjectTooltip", "\u4ECE\u8BE5\u4EFB\u52A1\u79FB\u8D70\u9009\u4E2D\u7684\u5BF9\u8C61\u3002"},
            {"TaskDeleteObject", "\u5220\u9664\u5BF9\u8C61..."},
            {"TaskDeleteObjectTooltip", "\u5220\u9664\u9009\u4E2D\u7684\u5BF9\u8C61\u3002"},
            {"TaskAddChangeRequest", "\u6DFB\u52A0\u53D8\u66F4\u8BF7\u6C42..."},
            {"TaskRemoveChangeRequest", "\u79FB\u8D70\u53D8\u66F4\u8BF7\u6C42"},
            {"TaskRemoveChangeRequestTooltip", "\u79FB\u8D70\u9009\u4E2D\u7684\u53D8\u66F4\u8BF7\u6C42\u3002"},
            {"ObjectAddTask", "\u6DFB\u52A0\u4EFB\u52A1..."},
            {"FolderAddTaskTooltip", "\u5C06\u4EFB\u52A1\u6DFB\u52A0\u5230\u8BE5\u6587\u4EF6\u5939\u3002"},
            {"FolderRemoveTaskTooltip", "\u4ECE\u8BE5\u6587\u4EF6\u5939\u79FB\u8D70\u4EFB\u52A1\u3002"},
            {"TsetAddToTooltip", "\u6DFB\u52A0\u5230\u4F20\u8F93\u96C6"},
            {"TsetRemoveFromTooltip", "\u4ECE\u4F20\u8F93\u96C6\u4E2D\u9664\u53BB"},

            {"ProjectGroupingPropertiesProjectsTabLabel", "\u9879\u76EE"},
            {"ProjectGroupingPropertiesBaselineProjectsTabLabel", "\u57FA\u7EBF\u9879\u76EE"},
            {"ProjectGroupingPropertiesAddedTasksTableTitle", "\u624B\u52A8\u6DFB\u52A0\u7684\u4EFB\u52A1"},
            {"ProjectGroupingPropertiesAddProjectLabel", "\u6DFB\u52A0\u9879\u76EE..."},
            {"ProjectGroupingPropertiesSelectBaselineLabel", "\u9009\u62E9\u57FA\u7EBF..."},
            {"ProjectGroupingPropertiesBaselineLabel", "\u57FA\u7EBF"},
            {"ProjectGroupingPropertiesSavedTasksLabel", "\u5728\u57FA\u7EBF\u4E0A\u65B9\u7684\u4EFB\u52A1 ({0,choice,0#\u6240\u6709\u6B63\u5728\u4F7F\u7528\u7684|1#{0} \u672A\u4F7F\u7528\u7684}) "},
            {"ProjectGroupingPropertiesUseAllLabel", "\u4F7F\u7528\u5168\u90E8"},
            {"ProjectGroupingPropertiesAddTaskLabel", "\u6DFB\u52A0\u4EFB\u52A1..."},
            {"ProjectGroupingPropertiesBaselineProjectsCopiedLabel", "\u5DF2\u6709\u526F\u672C\u7684\u57FA\u7EBF\u9879\u76EE"},
            {"ProjectGroupingPropertiesBaselineProjectsNotCopiedLabel", "\u6CA1\u6709\u526F\u672C\u7684\u57FA\u7EBF\u9879\u76EE"},

            {"ProcessRulePropertiesBaselineProjectsLabel", "\u57FA\u7EBF\u9879\u76EE"},
            {"ProcessRulePropertiesProjectsFoundLabel", "\u627E\u5230\u7684\u9879\u76EE"},
            {"ProcessRulePropertiesProjectsFoundLabelMemonic", 80},
            {"ProcessRulePropertiesCreatedFromLabel", "\u4ECE\u4E2D\u521B\u5EFA"},
            {"ProcessRulePropertiesFindUsingLabel", "\u67E5\u627E\u6761\u4EF6"},
            {"ProcessRulePropertiesSearchOrderLabel", "\u641C\u7D22\u987A\u5E8F"},
            {"ProcessRulePropertiesSpecificBaselineLabel", "\u57FA\u7EBF"},
            {"ProcessRulePropertiesProjectsWithLabel", "\u9879\u76EE"},
            {"ProcessRulePropertiesFindTasksUsingLabel", "\u9879\u76EE\u5206\u7EC4\u96C6\u4EFB\u52A1\u7684\u67E5\u627E\u6761\u4EF6"},
            {"ProcessRulePropertiesFindTasksReleaseSpecificLabel", "\u6587\u4EF6\u5939\u53CA\u6587\u4EF6\u5939\u6A21\u677F"},
            {"ProcessRulePropertiesFindTasksGenericLabel", "\u6587\u4EF6\u5939\u6A21\u677F"},
            {"ProcessRulePropertiesFindTasksReleaseSpecificQueryMessage", "\u6B63\u5728\u83B7\u53D6\u6D41\u7A0B\u89C4\u5219\u7684\u6587\u4EF6\u5939\u53CA\u6587\u4EF6\u5939\u6A21\u677F"},
            {"ProcessRulePropertiesFindTasksGenericQueryMessage", "\u6B63\u5728\u83B7\u53D6\u6D41\u7A0B\u89C4\u5219\u7684\u6587\u4EF6\u5939\u53CA\u6587\u4EF6\u5939\u6A21\u677F"},
            {"ProcessRulePropertiesAddFoldersAndTemplatesMessage", "\u9009\u62E9\u6587\u4EF6\u5939\u53CA\u6587\u4EF6\u5939\u6A21\u677F\u4EE5\u6DFB\u52A0\u5230\u8BE5\u6D41\u7A0B\u89C4\u5219"},
            {"ProcessRulePropertiesAddTemplatesMessage", "\u9009\u62E9\u6587\u4EF6\u5939\u53CA\u6587\u4EF6\u5939\u6A21\u677F\u4EE5\u6DFB\u52A0\u5230\u8BE5\u6D41\u7A0B\u89C4\u5219"},

            {"BaselinePropertiesGeneralTabLabel", "\u7279\u6027"},
            {"BaselinePropertiesDescriptionTabLabel", "\u63CF\u8FF0(D)"},
            {"BaselinePropertiesProjectsTabLabel", "\u9879\u76EE"},
            {"BaselinePropertiesTasksTabLabel", "\u4EFB\u52A1"},
            {"BaselinePropertiesChangeRequestsTabLabel", "\u53D8\u66F4\u8BF7\u6C42"},
            {"BaselinePropertiesBasicGroupLabel", "\u57FA\u672C"},
            {"BaselinePropertiesUpdateGroupLabel", "\u66F4\u65B0"},
            {"BaselinePropertiesDateGroupLabel", "\u65E5\u671F"},
            {"BaselinePropertiesProjectQueryMessage", "\u6B63\u5728\u83B7\u53D6\u57FA\u7EBF\u7684\u9879\u76EE"},
            {"BaselinePropertiesTaskQueryMessage", "\u6B63\u5728\u83B7\u53D6\u57FA\u7EBF\u7684\u4EFB\u52A1"},
            {"FolderPropertiesTaskQueryMessage", "\u6B63\u5728\u83B7\u53D6\u6587\u4EF6\u5939\u7684\u4EFB\u52A1"},
            {"BaselinePropertiesChangeRequestQueryMessage", "\u6B63\u5728\u83B7\u53D6\u57FA\u7EBF\u7684\u53D8\u66F4\u8BF7\u6C42"},
            {"BaselinePropertiesChangeRequestFullyIncluded", "\u5B8C\u6574"},
            {"BaselinePropertiesChangeRequestPartiallyIncluded", "\u90E8\u5206"},

            {"TsetEmailLabel", "\u7535\u5B50\u90AE\u4EF6\u5730\u5740"},
            {"TsetGenerateEmailPolicyLabel", "\u53D1\u9001\u7535\u5B50\u90AE\u4EF6"},
            {"TsetCrQueryLabel", "\u53D8\u66F4\u8BF7\u6C42\u67E5\u8BE2"},
            {"TsetReleaseQueryLabel", "\u53D1\u5E03\u6807\u8BC6\u67E5\u8BE2"},
            {"TsetExportDirLabel", "\u5BFC\u51FA\u76EE\u5F55"},
            {"TsetFindChangeRequestsLabel", "\u67E5\u627E\u53D8\u66F4\u8BF7\u6C42..."},
            {"TsetFindReleasesLabel", "\u67E5\u627E\u53D1\u5E03\u6807\u8BC6..."},
            {"TsetUpdateMembersLabel", "\u66F4\u65B0"},
            {"TsetAlsoIncludeMembersLabel", "\u8FD8\u5305\u542B"},
            {"TsetNotifyParallelOwnersLabel", "\u5728\u5BFC\u5165\u65F6\uFF0C\u901A\u77E5\u672C\u5730\u6240\u6709\u8005\u5E76\u884C\u7248\u672C"},
            {"TsetMembersOutOfDateLabel", "\uFF08\u8FD9\u4E9B\u6210\u5458\u5DF2\u8FC7\u671F\uFF09"},
            {"TSET_EXCLUDE_OBJECTS_LABEL", "\u5E38\u89C4"},
            {"TSET_EXCLUDE_TYPES_LABEL", "\u7C7B\u578B"},
            {"TsetMembersQueryMessage", "\u6B63\u5728\u83B7\u53D6\u4F20\u8F93\u96C6\u7684\u6210\u5458"},
            {"Tset_member_type_indirect", "\u95F4\u63A5"},
            {"TsetMemberTypeDirect", "\u76F4\u63A5"},
            {"TsetMemberTypeIndirectHistory", "\u95F4\u63A5\u5386\u53F2\u8BB0\u5F55"},
            {"TsetMemberTypeDirectHistory", "\u76F4\u63A5\u5386\u53F2\u8BB0\u5F55"},

            {"TsetGenerateEmailPolicy" + TransferSetInformation.GenerateEmailPolicy.ALWAYS, "\u59CB\u7EC8"},
            {"TsetGenerateEmailPolicy" + TransferSetInformation.GenerateEmailPolicy.GENERATE, "\u751F\u6210"},
            {"TsetGenerateEmailPolicy" + TransferSetInformation.GenerateEmailPolicy.TRANSFER, "\u4F20\u8F93"},

            {"ExcludeObjectsLabel", "\u53D8\u4E3A\u4F5C\u5E9F\u72B6\u6001"},
            {"IncludeAssociatedLabel", "\u8FD8\u5305\u542B\u5173\u8054\u7684"},
            {"KeepPreviousResultsLabel", "\u4FDD\u7559\u6240\u6709\u5148\u524D\u7684\u67E5\u8BE2\u7ED3\u679C"},

            {"GettingTransferSetsMessage", "\u83B7\u53D6\u4F20\u8F93\u96C6"},
            {"AddingTransferSetsMessage", "\u6DFB\u52A0\u4F20\u8F93\u96C6"},

            {"ExportedFor", "\u5DF2\u5BFC\u51FA\u4EE5\u4FBF"},
            {"ExportedForMnemonic", 88},
            {"ExportedForDatabaseLabelFormat", "{0} ({1})"},
            {"ModifiedSinceExportTrue", "\u662F"},

            {"BuildLabel", "\u6784\u5EFA"},

            {"IncludedProjectsLabel", "\u5305\u542B\u7684\u9879\u76EE"},
            {"AddProjectButtonLabel", "\u6DFB\u52A0\u9879\u76EE..."},
            {"AddProjectGroupingButtonLabel", "\u6DFB\u52A0\u9879\u76EE\u5206\u7EC4\u96C6..."},
            {"AddBaselineButtonLabel", "\u6DFB\u52A0\u57FA\u7EBF..."},
            {"PublishBaselineLabel", "\u5411\u5F00\u53D1\u8005\u516C\u5E03\u57FA\u7EBF"},
            {"ReleaseBaselineLabel", "\u53D1\u5E03\u57FA\u7EBF\u53CA\u6240\u6709\u7684\u5BF9\u8C61"},

            {"ObjectPropertiesTaskQueryMessage", "\u6B63\u5728\u83B7\u53D6\u5BF9\u8C61\u7684\u4EFB\u52A1"},
            {"TaskPropertiesObjectQueryMessage", "\u6B63\u5728\u83B7\u53D6\u4EFB\u52A1\u7684\u5BF9\u8C61"},
            {"TaskPropertiesChangeRequestQueryMessage", "\u6B63\u5728\u83B7\u53D6\u4EFB\u52A1\u7684\u53D8\u66F4\u8BF7\u6C42"},
            {"TaskPropertiesTaskQueryMessage", "\u6B63\u5728\u83B7\u53D6\u4EFB\u52A1\u7684\u4EFB\u52A1"},
            {"ProjectGroupingPropertiesProjectQueryMessage", "\u6B63\u5728\u83B7\u53D6\u9879\u76EE\u5206\u7EC4\u96C6\u7684\u9879\u76EE"},
            {"ProjectGroupingPropertiesBaselineProjectsQueryMessage", "\u6B63\u5728\u83B7\u53D6\u9879\u76EE\u5206\u7EC4\u96C6\u7684\u57FA\u7EBF\u53CA\u57FA\u7EBF\u9879\u76EE"},
            {"ProjectGroupingPropertiesAddedTasksQueryMessage", "\u6B63\u5728\u83B7\u53D6\u9879\u76EE\u5206\u7EC4\u96C6\u7684\u4EFB\u52A1"},

            {"PropertiesBasicGroupLabel", "\u57FA\u672C"},
            {"PropertiesUpdateGroupLabel", "\u66F4\u65B0"},
            {"PropertiesDateGroupLabel", "\u65E5\u671F"},
            {"PropertiesBaselineProjectsGroupLabel", "\u57FA\u7EBF\n\u9879\u76EE"},
            {"PropertiesDCMGroupLabel", "DCM"},
            {"PropertiesCustomGroupLabel", "\u81EA\u5B9A\u4E49"},
            {"CommentLabel", "\u6CE8\u91CA"},
            {"SecurityLabel", "\u5B89\u5168"},
            {"TransferSetsLabel", "\u4F20\u8F93\u96C6"},

            {"NameLabel", "\u540D\u79F0(N)"},
            {"NameLabelMnemonic", 'N'},
            {"VersionLabel", "\u7248\u672C"},
            {"VersionsLabel", "\u7248\u672C"},
            {"TypeLabel", "\u7C7B\u578B"},
            {"InstanceLabel", "\u5B9E\u4F8B"},
            {"InstanceFormat", " \u5B9E\u4F8B {0}"},
            {"BaselineFromDatabaseFormat", "\u6570\u636E\u5E93 {1} \u4E2D\u7684 {0}"},
            {"StatusLabel", "\u72B6\u6001"},
            {"OwnerLabel", "\u6240\u6709\u8005"},
            {"CreatorLabel", "\u521B\u5EFA\u8005"},
            {"CreationDateLabel", "\u521B\u5EFA\u65F6\u95F4"},
            {"ModificationDateLabel", "\u4FEE\u6539\u65F6\u95F4"},
            {"LastUpdateDateLabel", "\u66F4\u65B0\u65F6\u95F4"},
            {"LastRefreshDateLabel", "\u4E0A\u6B21\u5237\u65B0\u65F6\u95F4"},

            {"AutoUpdateBaselineAndTasksLabel", "\u81EA\u52A8\u66F4\u65B0"},
            {"AutoUpdateBaselineAndTasksOnDescription", "\uFF08\u8BF7\u5728\u66F4\u65B0\u9879\u76EE\u65F6\u66F4\u65B0\u57FA\u7EBF\u53CA\u4EFB\u52A1\uFF09"},
            {"AutoUpdateBaselineAndTasksOffDescription", "\uFF08\u4E0D\u8981\u5728\u66F4\u65B0\u9879\u76EE\u65F6\u66F4\u65B0\u57FA\u7EBF\u53CA\u4EFB\u52A1\uFF09"},
            {"AutoCreateComponentTasksDuringBaselineCreationOn", "\uFF08\u81EA\u52A8\u9488\u5BF9\u57FA\u7EBF\u521B\u5EFA\u7EC4\u4EF6\u4EFB\u52A1\uFF09"},
            {"AutoCreateComponentTasksDuringBaselineCreationOff", ""},

            {"LoadingComponents", "\u6B63\u5728\u88C5\u5165\u7EC4\u4EF6..."},

            {"PurposeLabel", "\u76EE\u7684(P)"},
            {"PurposeLabelMnemonic", 'P'},
            {"NewPurpose", "\u65B0\u5EFA\u76EE\u7684"},
            {"PurposeDialogLoadingPurposes", "\u6B63\u5728\u88C5\u5165\u76EE\u7684..."},
            {"DeletePromptTitleLabel", "\u5220\u9664\u76EE\u7684"},
            {"ForPurposeLabel", "\u76EE\u7684"},
            {"purpose", "\u540D\u79F0(N)"},
            {"PurposeUsedForLabel", "\u7528\u4E8E"},
            {"AboutDialogTitleLabel", "\u5173\u4E8E"},
            {"UseVersionDialogTitleLabel", "\u4F7F\u7528\u7248\u672C"},
            {"UseVersionDialogPromptLabel", "\u9009\u62E9\u8981\u4F7F\u7528\u7684\u5BF9\u8C61\u3002"},
            {"SelectObjectVersionDialogTitleLabel", "\u6BD4\u8F83"},
            {"SelectObjectVersionDialogPromptLabel", "\u9009\u62E9\u4E0E {0} \u76F8\u6BD4\u8F83\u7684\u7248\u672C\u3002"},
            {"UseVersionDialogOkButton", "\u786E\u5B9A"},
            {"UseVersionDialogRecommendButton", "\u63A8\u8350"},

            {"DeleteDialogTitleLabel", "\u5220\u9664"},
            {"DeleteDialogObjectPromptLabel", "\u9009\u62E9\u8981\u5220\u9664\u7684\u5BF9\u8C61\u3002"},
            {"DeleteDialogObjectInfoLabel", "\u5BF9\u8C61\u5982\u679C\u662F\u53EF\u4FEE\u6539\u9879\u76EE\u7684\u6210\u5458\uFF0C\u90A3\u4E48\u5C06\u66FF\u6362\u4E3A\u5176\u524D\u9A71\u5BF9\u8C61\u3002"},
            {"DeleteDialogTaskPromptLabel", "\u9009\u62E9\u8981\u5220\u9664\u7684\u4EFB\u52A1\u3002"},
            {"DeleteDialogBaselinePromptLabel", "\u9009\u62E9\u6807\u8BB0\u4E3A\u8981\u5220\u9664\u7684\u57FA\u7EBF\u3002"},
            {"DeleteDialogProjectGroupingPromptLabel", "\u9009\u62E9\u8981\u5220\u9664\u7684\u9879\u76EE\u5206\u7EC4\u96C6\u3002\n\u5220\u9664\u9879\u76EE\u5206\u7EC4\u96C6\u65F6\u5C06\u540C\u65F6\u5220\u9664\u8BE5\u9879\u76EE\u5206\u7EC4\u96C6\u4E2D\u7684\u9879\u76EE\u3002"},
            {"DeleteDialogQueryPromptLabel", "\u9009\u62E9\u8981\u5220\u9664\u7684\u67E5\u8BE2\u3002"},
            {"DeleteDialogSubprojectsLabel", "\u5220\u9664\u5B50\u9879\u76EE(S)"},
            {"DeleteDialogSubprojectsMnem", 's'},
            {"DeleteDialogDeleteButton", "\u5220\u9664"},
            {"DeleteDialogCancelButton", "\u53D6\u6D88"},

            {"ParallelDialogContinueButton", "\u7EE7\u7EED"},
            {"ParallelDialogCancelButton", "\u53D6\u6D88"},

            {"CurrentTaskLabel", "\u5F53\u524D\u4EFB\u52A1"},

            {"QueryComponent", "\u7EC4\u4EF6"},
            {"QueryButtonTooltip", "\u542F\u52A8\u67E5\u8BE2"},
            {"QueryGeneratedDialogTitle", "\u751F\u6210\u7684\u67E5\u8BE2"},
            {"QueryGeneratedDialogLegend", "\u5BF9\u5E94\u4E8E\u7F16\u8F91\u5668\u4E2D\u6240\u6784\u5EFA\u67E5\u8BE2\u7684\u67E5\u8BE2\u5B57\u7B26\u4E32\uFF1A"},
            {"QueryGeneratedDialogLegendWithQuery", "\u5BF9\u5E94\u4E8E\u7F16\u8F91\u5668\u4E2D\u6240\u6784\u5EFA\u7684\u67E5\u8BE2\u4EE5\u53CA\u9488\u5BF9\u9009\u4E2D\u7684\u5DF2\u4FDD\u5B58\u67E5\u8BE2 {0} \u7684\u67E5\u8BE2\u5B57\u7B26\u4E32\uFF1A"},
            {"QueryGeneratedDialogLegendWithQueries", "\u5BF9\u5E94\u4E8E\u7F16\u8F91\u5668\u4E2D\u6240\u6784\u5EFA\u7684\u67E5\u8BE2\u4EE5\u53CA\u9488\u5BF9 {0} \u4E2A\u9009\u4E2D\u7684\u5DF2\u4FDD\u5B58\u67E5\u8BE2\u7684\u67E5\u8BE2\u5B57\u7B26\u4E32\uFF1A"},
            {"QueryGeneratedDialogSavedQueryLabel", "\u9488\u5BF9\u5DF2\u4FDD\u5B58\u7684\u67E5\u8BE2\u201C{0}\u201D\u7684\u67E5\u8BE2\u5B57\u7B26\u4E32\uFF1A"},
            {"QueryEditorIncompleteLabel", "\u67E5\u8BE2\u7F16\u8F91\u5668\u672A\u5B8C\u6210\u3002"},
            {"QueryGeneratedDialogRefreshButtonTooltip", "\u5237\u65B0"},
            {"QueryGeneratedDialogCopyButtonTooltip", "\u5C06\u6574\u4E2A\u67E5\u8BE2\u590D\u5236\u5230\u526A\u8D34\u677F"},

            {"QueryOptions", "\u67E5\u627E(F)..."},
            {"QueryOptionsMnemonic", 'F'},
            {"QueryInteractiveTasks", "\u4EFB\u52A1..."},
            {"QueryInteractiveObjects", "\u5BF9\u8C61..."},
            {"QueryInteractiveProjects", "\u9879\u76EE..."},
            {"QueryInteractiveBaselines", "\u57FA\u7EBF..."},
            {"QueryInteractiveReleases", "\u53D1\u5E03\u6807\u8BC6..."},
            {"QueryInteractiveTransferSets", "\u4F20\u8F93\u96C6..."},
            {"QueryInteractiveProjectGroupings", "\u9879\u76EE\u5206\u7EC4\u96C6..."},
            {"QueryInteractiveProcessRulesOption", "\u6D41\u7A0B\u89C4\u5219..."},
            {"QueryInteractiveChangeRequests", "\u53D8\u66F4\u8BF7\u6C42..."},
            {"QueryInteractiveProjectsFinduse", "\u9879\u76EE\u67E5\u627E\u6761\u4EF6..."},
            {"QueryInteractiveBaselineFinduse", "\u57FA\u7EBF\u67E5\u627E\u6761\u4EF6..."},
            {"QueryInteractiveFolders", "\u6587\u4EF6\u5939..."},
            {"QueryInteractiveFolderTemplates", "\u6587\u4EF6\u5939\u6A21\u677F..."},

            {"QueryAll", "\u6240\u6709"},
            {"QueryName", "\u901A\u8FC7\u540D\u79F0"},
            {"withLabel", "\u5E26"},
            {"forLabel", "\u9488\u5BF9"},
            {"fromLabel", "\u6765\u81EA"},
            {"QueryDescription", "\u901A\u8FC7\u63CF\u8FF0"},
            {"QueryResolver", "\u901A\u8FC7\u89E3\u6790\u5668"},
            {"TaskID", "\u901A\u8FC7\u6807\u8BC6"},
            {"QueryFolderIdLabel", "\u901A\u8FC7\u6807\u8BC6"},
            {"ChangeRequestID", "\u901A\u8FC7\u6807\u8BC6"},
            {"QueryFolderModifiableBy", "\u53EF\u4FEE\u6B63\u8005"},
            {"QueryFolderUsingQueryLabel", "\u4F7F\u7528\u67E5\u8BE2"},
            {"QueryVersion", "\u901A\u8FC7\u7248\u672C"},
            {"QueryType", "\u6309\u7C7B\u578B"},
            {"QueryInstance", "\u901A\u8FC7\u5B9E\u4F8B"},
            {"QueryCreatedInDatabase", "\u5DF2\u6267\u884C\u521B\u5EFA\u7684\u6570\u636E\u5E93"},
            {"QueryLocalToDatabase", "\u6570\u636E\u5E93\u672C\u5730"},
            {"QueryModifiableInDatabase", "\u53EF\u6267\u884C\u4FEE\u6539\u7684\u6570\u636E\u5E93"},
            {"QueryCompletedInDatabase", "\u5DF2\u6267\u884C\u5B8C\u6210\u7684\u6570\u636E\u5E93"},
            {"QueryReleaseLabel", "\u9488\u5BF9\u53D1\u5E03\u6807\u8BC6"},
            {"QueryTaskLabel", "\u9488\u5BF9\u4EFB\u52A1"},
            {"QueryPurpose", "\u901A\u8FC7\u76EE\u7684"},
            {"QueryPlatform", "\u9488\u5BF9\u5E73\u53F0"},
            {"QueryStatus", "\u6309\u72B6\u6001"},
            {"QueryOwner", "\u901A\u8FC7\u6240\u6709\u8005"},
            {"QueryPriority", "\u901A\u8FC7\u4F18\u5148\u6743"},
            {"QueryIsProduct", "\u662F\u4EA7\u54C1"},
            {"QueryCreated", "\u521B\u5EFA\u65F6\u95F4"},
            {"QueryModified", "\u4FEE\u6539\u65F6\u95F4"},
            {"QueryBuild", "\u901A\u8FC7\u6784\u5EFA"},
            {"QueryRefreshTime", "\u57FA\u7EBF\u53CA\u4EFB\u52A1\u66F4\u65B0\u65E5"},
            {"QueryRecomputeBaselineAndTasks", "\u81EA\u52A8\u66F4\u65B0"},
            {"QueryMaintainWa", "\u901A\u8FC7\u7EF4\u62A4\u7684\u5DE5\u4F5C\u533A"},
            {"QueryIsRelative", "\u901A\u8FC7\u76F8\u5BF9\u5DE5\u4F5C\u533A"},
            {"QueryAssignedTo", "\u7528\u89E3\u51B3\u8005\u67E5\u627E(task_assigned \u72B6\u6001)"},
            {"QueryCompletedBy", "\u5B8C\u6210\u8005"},
            {"QueryAssigned", "\u5206\u914D\u65F6\u95F4"},
            {"QueryCompleted", "\u5B8C\u6210\u65F6\u95F4"},
            {"QueryEstimatedCompleted", "\u9884\u4F30\u5B8C\u6210\u65F6\u95F4"},
            {"QueryActualEffort", "\u901A\u8FC7\u5B9E\u9645\u5DE5\u4F5C"},
            {"QueryEstEffort", "\u901A\u8FC7\u9884\u4F30\u5DE5\u4F5C"},
            {"QueryThatFindBaselineProjectsUsingLabel", "\u57FA\u7EBF\u9879\u76EE\u7684\u67E5\u627E\u6761\u4EF6"},
            {"QueryInAProcessLabel", "\u6D41\u7A0B"},
            {"QueryForCR", "\u9488\u5BF9\u53D8\u66F4\u8BF7\u6C42"},
            {"QueryTaskSubsystem", "\u901A\u8FC7\u5B50\u7CFB\u7EDF"},
            {"QueryCustom", "\u81EA\u5B9A\u4E49"},
            {"QueryFinding", "\u6B63\u5728\u67E5\u627E{0}..."},
            {"QueryStopButton", "\u505C\u6B62\u67E5\u8BE2"},
            {"QueryFinduseFile", "\u6587\u4EF6"},
            {"QueryFinduse", "\u6B63\u5728\u4F7F\u7528..."},
            {"QueryFinduseProject", "\u9879\u76EE"},
            {"QueryFinduseDir", "\u76EE\u5F55"},
            {"QueryFinduseTask", "\u4EFB\u52A1\u6807\u8BC6"},
            {"QueryFinduseBaseline", "\u57FA\u7EBF"},
            {"QueryFinduseFolder", "\u6587\u4EF6\u5939\u6807\u8BC6"},
            {"QueryFinduseFolderTemplate", "\u6587\u4EF6\u5939\u6A21\u677F\u540D"},
            {"QueryFinduseCR", "\u53D8\u66F4\u8BF7\u6C42\u6807\u8BC6"},
            {"QueryReleaseManager", "\u901A\u8FC7\u7BA1\u7406\u8005"},
            {"QueryReleasePhase", "\u9636\u6BB5"},
            {"QueryBaselineRelease", "\u901A\u8FC7\u57FA\u7EBF\u53D1\u5E03\u6807\u8BC6"},
            {"QueryDependentRelease", "\u6709\u53EF\u4F9D\u5B58\u7684\u53D1\u5E03\u6807\u8BC6"},
            {"QueryReleaseActive", "\u6FC0\u6D3B"},
            {"QueryReleaseComponent", "\u9488\u5BF9\u7EC4\u4EF6"},
            {"QueryObjectspecName", "\u540D\u79F0(N)"},
            {"QueryObjectspecVersion", "\u7248\u672C"},
            {"QueryObjectspecInstance", "\u5B9E\u4F8B"},
            {"QueryBaselinespecName", "\u540D\u79F0(N)"},
            {"QueryBaselinespecCreatedInLabel", "\u5DF2\u6267\u884C\u521B\u5EFA\u7684\u6570\u636E\u5E93"},
            {"QueryBaselinespecBuild", "\u6784\u5EFA"},

            {"QueryDateBefore", "\u4E4B\u524D"},
            {"QueryDateDuring", "\u4EE5\u4E0B\u65F6\u95F4\u6BB5"},
            {"QueryDateAfter", "\u4E4B\u540E"},
            {"QueryDateDate", "\u65E5\u671F"},
            {"QueryDateToday", "\u4ECA\u5929"},
            {"QueryDateTomorrow", "\u660E\u5929"},
            {"QueryDateYesterday", "\u6628\u5929"},
            {"QueryDateThisWeek", "\u672C\u5468"},
            {"QueryDateLastWeek", "\u4E0A\u5468"},
            {"QueryDateLast7Days", "\u524D 7 \u5929"},
            {"QueryDateLast14Days", "\u524D 14 \u5929"},
            {"QueryDateThisMonth", "\u672C\u6708"},
            {"QueryDateLastMonth", "\u4E0A\u6708"},
            {"QueryDateLast30Days", "\u524D 30 \u5929"},
            {"QueryDateThisYear", "\u4ECA\u5E74"},
            {"QueryDateRange", "\u95F4\u9694"},

            {"QueryInProgress", "\u6B63\u5728\u8FDB\u884C\u67E5\u8BE2..."},
            {"NextWeek", "\u4E0B\u5468"},
            {"InTwoWeeks", "2 \u4E2A\u661F\u671F\u4EE5\u5185"},
            {"InThreeWeeks", "3 \u4E2A\u661F\u671F\u4EE5\u5185"},
            {"InFourWeeks", "4 \u4E2A\u661F\u671F\u4EE5\u5185"},
            {"TwoWeeksAgo", "2 \u4E2A\u661F\u671F\u4E4B\u524D"},
            {"ThreeWeeksAgo", "3 \u4E2A\u661F\u671F\u4E4B\u524D"},
            {"FourWeeksAgo", "4 \u4E2A\u661F\u671F\u4E4B\u524D"},
            {"NextMonth", "\u4E0B\u6708"},
            {"AfterNextMonth", "\u4E0B\u6708\u4E4B\u540E"},
            {"BeforeLastMonth", "\u4E0A\u6708\u4E4B\u524D"},

            {"QueryTabDefineQuery", "\u67E5\u8BE2\u5B9A\u4E49"},
            {"QueryTabSavedQueries", "\u4FDD\u5B58\u7684\u67E5\u8BE2"},
            {"QueryConfirmSaveTitle", "\u786E\u8BA4\u53D8\u66F4\u4FDD\u5B58"},
            {"QueryConfirmSaveMessage", "\u8981\u4FDD\u5B58\u67E5\u8BE2\u201C{0}\u201D\u5417\uFF1F"},
            {"QueryConfirmSaveSave", "\u4FDD\u5B58"},
            {"QueryConfirmSaveDiscard", "\u653E\u5F03"},
            {"QueryReturnsBaselines", "\u57FA\u7EBF"},
            {"QueryReturnsChangeRequests", "\u53D8\u66F4\u8BF7\u6C42"},
            {"QueryReturnsFolderTemplates", "\u6587\u4EF6\u5939\u6A21\u677F"},
            {"QueryReturnsFolders", "\u6587\u4EF6\u5939"},
            {"QueryReturnsObjects", "\u5BF9\u8C61"},
            {"QueryReturnsProcessRules", "\u6D41\u7A0B\u89C4\u5219"},
            {"QueryReturnsProcesses", "\u6D41\u7A0B"},
            {"QueryReturnsProjectGroupings", "\u9879\u76EE\u5206\u7EC4\u96C6"},
            {"QueryReturnsProjects", "\u9879\u76EE"},
            {"QueryReturnsReleases", "\u53D1\u5E03\u6807\u8BC6"},
            {"QueryReturnsTasks", "\u4EFB\u52A1"},
            {"QueryReturnsTransferSets", "\u4F20\u8F93\u96C6"},
            {"QueryReturnsUnknown", "\u672A\u77E5"},
            {"SavedQueryDefaultName", "\u6211\u7684{0}\u67E5\u8BE2"},

            {"QueryKeywordCurrentUser", "%user"},
            {"QueryKeywordCurrentDbid", "%this_database"},

            {"WaBrowseButton", "..."},
            {"WaBrowseButtonTooltip", "\u9009\u62E9\u65B0\u5DE5\u4F5C\u533A\u76EE\u5F55"},
            {"WaBrowserApproveButton", "\u8BBE\u7F6E\u5DE5\u4F5C\u533A"},
            {"WaBrowserApproveButtonTooltip", "\u5C06\u9879\u76EE\u7684\u5DE5\u4F5C\u533A\u8BBE\u7F6E\u5230\u9009\u62E9\u76EE\u5F55"},

            {"UnsetAttributeIndicator", "\uFF08\u65E0\uFF09"},
            {"CompareDatabaseFile", "\u6570\u636E\u5E93\u6587\u4EF6"},
            {"CompareWorkAreaFile", "\u5DE5\u4F5C\u533A\u6587\u4EF6"},
            {"MergeNewFile", "\u65B0\u6587\u4EF6"},

            {"RequiredTaskAttributeIconTooltip", "\u5728\u4EFB\u52A1\u5B8C\u6210\u4E4B\u524D\uFF0C\u5FC5\u987B\u6307\u5B9A\u503C"},
            {"RequiredTaskAttributeTabTooltip", "\u5728\u4EFB\u52A1\u5B8C\u6210\u4E4B\u524D\uFF0C\u6307\u5B9A\u6BCF\u4E2A\u5FC5\u586B\u5B57\u6BB5\u7684\u503C"},
            {"RequiredTaskCRTabTooltip", "\u53D8\u66F4\u8BF7\u6C42\u5FC5\u987B\u5728\u8BE5\u4EFB\u52A1\u5B8C\u6210\u4E4B\u524D\uFF0C\u4E0E\u8BE5\u4EFB\u52A1\u5EFA\u7ACB\u5173\u8054"},
            {"RequiredObjectATtributeTabTooltip", "\u5728\u68C0\u5165\u5BF9\u8C61\u4E4B\u524D\uFF0C\u6307\u5B9A\u6BCF\u4E2A\u5FC5\u586B\u5B57\u6BB5\u7684\u503C"},

            {"CancelActivityButtonInactiveTooltip", "\u53D6\u6D88\u67D0\u4E2A\u6D3B\u52A8\u64CD\u4F5C"},
            {"CancelActivityButtonActiveTooltip", "\u53D6\u6D88\u6B64\u6D3B\u52A8\u64CD\u4F5C"},
            {"CancelActivityButtonDisabledTooltip", "\u6B64\u64CD\u4F5C\u65E0\u6CD5\u53D6\u6D88"},
            {"CreateBaselineDialogTitle", "\u521B\u5EFA\u57FA\u7EBF"},

            {"PreviewVersionsDialogTitle", "\u9884\u89C8\u7248\u672C"},
            {"CreateTaskDialogTitle", "\u521B\u5EFA\u4EFB\u52A1"},
            {"CopyTaskDialogTitle", "\u590D\u5236\u4EFB\u52A1"},
            {"CreateFixTaskDialogTitle", "\u521B\u5EFA\u4FEE\u6B63\u4EFB\u52A1"},
            {"CreateProjectDialogTitle", "\u521B\u5EFA\u9879\u76EE"},
            {"CreateFileDialogTitle", "\u521B\u5EFA\u6587\u4EF6"},
            {"CreateDirectoryDialogTitle", "\u521B\u5EFA\u76EE\u5F55"},
            {"CreatePurposesDialogTitle", "\u76EE\u7684"},
            {"CreateSubprojectDialogTitle", "\u521B\u5EFA\u5B50\u9879\u76EE"},
            {"CreateQueryDialogTitle", "\u521B\u5EFA\u67E5\u8BE2"},
            {"CopyProjectDialogTitle", "\u590D\u5236\u9879\u76EE"},
            {"ConvertDirectoryToSubprojectTitle", "\u5C06\u76EE\u5F55 {0} \u8F6C\u6362\u4E3A\u5B50\u9879\u76EE"},
            { "ReplaceDirectoryWithSubproject", "\u5C06\u76EE\u5F55\u66FF\u6362\u4E3A\u5B50\u9879\u76EE"},
            {"AddSavedQueryDialogTitle", "\u9009\u62E9\u67E5\u8BE2"},

            {"UpdateNewProjectsCheckboxLabel", "\u66F4\u65B0\u65B0\u5EFA\u9879\u76EE"},
            {"UpdateNewProjectCheckboxLabel", "\u66F4\u65B0\u65B0\u5EFA\u9879\u76EE"},
            {"CreateProjectPurposeFetchMessage", "\u6B63\u5728\u8BBF\u5B58\u6240\u9009\u53D1\u5E03\u6807\u8BC6\u7684\u76EE\u7684\u3002"},
            {"NoPurposeForSelectedRelease", "\u6240\u9009\u53D1\u5E03\u6807\u8BC6\u65E0\u76EE\u7684\u3002"},
            {"CopyProjectDialogVersionDefault", "\u4F7F\u7528\u7F3A\u7701\u503C"},
            {"CopyProjectDialogWorkareaDefault", "\u5DE5\u4F5C\u533A\u5173\u95ED"},
            {"CopyProjectDialogSubprojectsLabel", "\u5B50\u9879\u76EE"},
            {"CopyProjectDialogProjectsLabel", "\u590D\u5236\u9879\u76EE..."},
            {"CopyProjectDialogCopySubprojectsLabel", "\u590D\u5236\u5B50\u9879\u76EE..."},
            {"CopyProjectSameReleaseChioce", "\u4EC5\u590D\u5236 {0} \u5B50\u9879\u76EE"},
            {"CopyProjectAllChoice", "\u590D\u5236\u6240\u6709\u7684\u5B50\u9879\u76EE"},
            {"CopyProjectNoneChoice", "\u4E0D\u590D\u5236\u5B50\u9879\u76EE"},

            {"CopyTaskAssociateObjects", "\u5173\u8054\u4EFB\u52A1 {0} \u7684\u5BF9\u8C61"},
            {"CreateFolderDialogTitle", "\u521B\u5EFA\u6587\u4EF6\u5939"},
            {"CopyFolderDialogTitle", "\u590D\u5236\u6587\u4EF6\u5939"},
            {"CreateProcessDialogTitle", "\u521B\u5EFA\u6D41\u7A0B"},

            {"NewTaskSynopsis", "{0} \u7684\u65B0\u5EFA\u4EFB\u52A1"},
            {"NewFixTaskSynopsis", "{0} \u7684\u4FEE\u6B63\u4EFB\u52A1"},
            {"NewProjectName", "{0} \u7684\u65B0\u5EFA\u9879\u76EE"},
            {"NewFileName", "\u65B0\u5EFA .txt \u6587\u4EF6"},
            {"NewDirectoryName", "\u65B0\u5EFA\u76EE\u5F55"},
            {"NewSubprojectName", "{0} \u7684\u65B0\u5EFA\u5B50\u9879\u76EE"},
            {"NewProcessRuleName", "{0} \u521B\u5EFA\u7684\u65B0\u5EFA\u6D41\u7A0B\u89C4\u5219"},

            {"SelectBaselineDialogTitle", "\u9009\u62E9\u57FA\u7EBF"},
            {"SelectBaselineDialogForPGReasonLabel", "\u9009\u62E9\u9879\u76EE\u5206\u7EC4\u96C6 {0} \u7684\u57FA\u7EBF\u3002"},
            {"SelectBaselineDialogForPRReasonLabel", "\u9009\u62E9\u6D41\u7A0B\u89C4\u5219 {0} \u7684\u57FA\u7EBF\u3002"},
            {"SelectBaselineDialogForCompareReasonLabel", "\u9009\u62E9\u4E0E {0} \u76F8\u6BD4\u8F83\u7684\u57FA\u7EBF\u3002"},
            {"SelectCRDialogTitle", "\u9009\u62E9\u53D8\u66F4\u8BF7\u6C42"},
            {"SelectCRDialogForTaskReasonLabel", "\u9009\u62E9\u4EFB\u52A1 {0} \u7684\u53D8\u66F4\u8BF7\u6C42\u3002"},
            {"SelectCrDialogForAddTaskToCr", "\u9009\u62E9\u4E00\u4E2A\u6216\u591A\u4E2A\u53D8\u66F4\u8BF7\u6C42\u4EE5\u6DFB\u52A0\u9009\u4E2D\u7684{0, choice, 1#\u4EFB\u52A1|2#\u591A\u4E2A\u4EFB\u52A1}\u3002"},
            {"SelectCRDialogCannotAddTasksToCRs", "\u4EFB\u52A1\u65E0\u6CD5\u6DFB\u52A0\u81F3\u9009\u4E2D\u7684{0, choice, 1#\u53D8\u66F4\u8BF7\u6C42\u3002|2#\u591A\u4E2A\u53D8\u66F4\u8BF7\u6C42\u3002}"},
            {"SelectCRDialogForNewTaskReasonLabel", "\u9009\u62E9\u65B0\u5EFA\u4EFB\u52A1\u7684\u53D8\u66F4\u8BF7\u6C42\u3002"},
            {"SelectProjectGroupingDialogTitle", "\u9009\u62E9\u9879\u76EE\u5206\u7EC4\u96C6"},
            {"SelectProjectGroupingDialogRemoveReasonLabel", "\u9009\u62E9\u9879\u76EE\u5206\u7EC4\u96C6\uFF0C\u79FB\u8D70\u9009\u4E2D\u7684 {0,choice,0#\u5BF9\u8C61|1#\u5BF9\u8C61|2#\u5BF9\u8C61}"},
            {"SelectProjectGroupingDialogAddReasonLabel", "\u9009\u62E9\u9879\u76EE\u5206\u7EC4\u96C6\uFF0C\u6DFB\u52A0\u9009\u4E2D\u7684 {0,choice,0#\u5BF9\u8C61|1#\u5BF9\u8C61|2#\u5BF9\u8C61} "},
            {"SelectTaskDialogTitle", "\u9009\u62E9\u4EFB\u52A1"},
            {"SelectTaskDialogReasonLabel", "\u5B8C\u6210\u8BE5\u64CD\u4F5C\u9700\u8981\u6267\u884C\u67D0\u9879\u4EFB\u52A1\u3002"},
            {"SelectTaskDialogFixTaskReasonLabel", "\u9009\u62E9\u4EFB\u52A1 {0} \u7684\u4FEE\u6B63\u4EFB\u52A1\u3002"},
            {"SelectTaskDialogBadTaskReasonLabel", "\u9009\u62E9\u4EFB\u52A1 {0} \u7684\u95EE\u9898\u4EFB\u52A1\u3002"},
            {"SelectTaskDialogObjectReasonLabel", "\u9009\u62E9{0} \u7684\u4EFB\u52A1\u3002"},
            {"SelectTaskDialogPGReasonLabel", "\u9009\u62E9\u9879\u76EE\u5206\u7EC4\u96C6 {0} \u7684\u4EFB\u52A1\u3002"},
            {"SelectTaskDialogFolderReasonLabel", "\u9009\u62E9\u4EFB\u52A1\uFF0C\u6DFB\u52A0\u5230\u65B0\u5EFA\u6587\u4EF6\u5939\u4E2D"},
            {"SelectObjectDialogTitle", "\u9009\u62E9\u5BF9\u8C61"},
            {"SelectReleaseDialogTitle", "\u9009\u62E9\u53D1\u5E03\u6807\u8BC6"},
            {"SelectObjectDialogForTaskReasonLabel", "\u9009\u62E9\u4EFB\u52A1 {0} \u7684\u5BF9\u8C61\u3002"},
            {"SelectObjectDialogForHistoryReasonLabel", "\u627E\u5230\u591A\u4E2A\u5BF9\u8C61\u3002\u9009\u62E9\u5BF9\u8C61\u4EE5\u663E\u793A\u5176\u5386\u53F2\u8BB0\u5F55\u3002"},
            {"SelectReleaseDialogForHistoryReasonLabel", "\u627E\u5230\u591A\u4E2A\u53D1\u5E03\u6807\u8BC6\u3002\u9009\u62E9\u53D1\u5E03\u6807\u8BC6\u4EE5\u663E\u793A\u5176\u5386\u53F2\u8BB0\u5F55\u3002"},
            {"SelectReleaseDialogForCopyReasonLabel", "\u9009\u62E9\u53D1\u5E03\u6807\u8BC6\u4EE5\u590D\u5236\u3002"},
            {"SelectProjectDialogTitle", "\u9009\u62E9\u9879\u76EE"},
            {"SelectProjectForNewBaselineReasonLabel", "\u9009\u62E9\u9879\u76EE\uFF0C\u6DFB\u52A0\u5230\u65B0\u5EFA\u57FA\u7EBF\u3002"},
            {"SelectProjectForCopyingWaProps", "\u9009\u62E9\u5B50\u9879\u76EE\u4EE5\u590D\u5236\u5DE5\u4F5C\u533A\u7279\u6027\u3002"},
            {"SelectBaselineForNewBaselineReasonLabel", "\u9009\u62E9\u57FA\u7EBF\uFF0C\u5E76\u5C06\u5176\u9879\u76EE\u6DFB\u52A0\u5230\u65B0\u5EFA\u57FA\u7EBF\u4E2D\u3002"},
            {"SelectProjectGroupingForNewBaselineReasonLabel", "\u9009\u62E9\u9879\u76EE\u5206\u7EC4\u96C6\uFF0C\u5E76\u5C06\u5176\u9879\u76EE\u6DFB\u52A0\u5230\u65B0\u5EFA\u57FA\u7EBF\u4E2D\u3002"},
            {"SelectProjectGroupingForDetectConflictReasonLabel", "\u9009\u62E9\u9879\u76EE\u5206\u7EC4\u96C6\u4EE5\u68C0\u6D4B\u6210\u5458\u8D44\u683C\u51B2\u7A81\u3002"},
            {"SelectProjectGroupingToUpdateReasonLabel", "\u9009\u62E9\u9879\u76EE\u5206\u7EC4\u96C6\u4EE5\u66F4\u65B0\u3002"},
            {"SelectProjectToUpdateReasonLabel", "\u9009\u62E9\u9879\u76EE\u4EE5\u66F4\u65B0\u3002"},
            {"SelectProjectGroupingShowPropertiesReasonLabel", "\u9009\u62E9\u9879\u76EE\u5206\u7EC4\u96C6\u4EE5\u663E\u793A\u5176\u7279\u6027\u3002"},
            {"SelectTaskShowPropertiesReasonLabel", "\u9009\u62E9\u4EFB\u52A1\u4EE5\u663E\u793A\u5176\u7279\u6027\u3002"},
            {"SelectAndShowProjectReasonLabel", "\u9009\u62E9\u9879\u76EE\u4EE5\u5728\u5DE5\u4F5C\u7A97\u683C\u4E2D\u663E\u793A\u3002"},
            {"SelectAndCopyObjectReasonLabel", "\u9009\u62E9\u5BF9\u8C61\u4EE5\u590D\u5236\u5230\u526A\u8D34\u677F\u3002"},
            {"SelectProjectGroupingIncludeSubprojectsLabel", "\u5305\u542B\u5B50\u9879\u76EE"},
            {"SelectProjectForPGReasonLabel", "\u9009\u62E9\u9879\u76EE\u5206\u7EC4\u96C6 {0} \u7684\u9879\u76EE\u3002\n\u8FD8\u5C06\u6DFB\u52A0\u5B50\u9879\u76EE\u3002"},
            {"SelectProjectForOpenReasonLabel", "\u627E\u5230\u591A\u4E2A\u9879\u76EE\u3002\u9009\u62E9\u9700\u8981\u663E\u793A\u7684\u9879\u76EE\u3002"},
            {"SelectFolderDialogTitle", "\u9009\u62E9\u6587\u4EF6\u5939"},
            {"SelectFolderDialogForCompareReasonLabel", "\u9009\u62E9\u4E0E {0} \u76F8\u6BD4\u8F83\u7684\u6587\u4EF6\u5939\u3002"},
            {"SelectprocessruleDialogTitle", "\u9009\u62E9\u6D41\u7A0B\u89C4\u5219"},
            {"SelectFolderOrFolderTemplateDialogTitle", "\u9009\u62E9\u6587\u4EF6\u5939\u6216\u6587\u4EF6\u5939\u6A21\u677F"},
            {"SelectFolderOrFolderTemplateAddToProcessRuleLabel", "\u9009\u62E9\u6587\u4EF6\u5939\u6216\u6587\u4EF6\u5939\u6A21\u677F\uFF0C\u6DFB\u52A0\u5230\u6D41\u7A0B\u89C4\u5219 {0} \u4E2D\u3002"},
            {"SelectprocessruleAddToReleaseFormat", "\u9009\u62E9\u6D41\u7A0B\u89C4\u5219\uFF0C\u6DFB\u52A0\u5230\u53D1\u5E03\u6807\u8BC6 {0} \u4E2D\u3002"},
            {"SelectProcessruleShowPropertiesReasonLabel", "\u9009\u62E9\u6D41\u7A0B\u89C4\u5219\u4EE5\u663E\u793A\u5176\u7279\u6027\u3002"},
            {"SelectprocessruleCompareWithProcessRuleLabel", "\u9009\u62E9\u4E0E\u6D41\u7A0B\u89C4\u5219 {0} \u76F8\u6BD4\u8F83\u7684\u6D41\u7A0B\u89C4\u5219"},
            {"SelectprocessruleDialogAddToProcessLabel", "\u9009\u62E9\u6D41\u7A0B\u89C4\u5219\uFF0C\u6DFB\u52A0\u5230\u6D41\u7A0B {0} \u4E2D\u3002"},

            {"SelectTransfersetDialogTitle", "\u9009\u62E9\u4F20\u8F93\u96C6"},
            {"SelectTransfersetDialogReasonLabel", "\u9009\u62E9\u4E00\u4E2A\u6216\u591A\u4E2A\u4F20\u8F93\u96C6\u4EE5\u6DFB\u52A0\u9009\u4E2D\u7684\u5BF9\u8C61\u3002"},
            {"SelectTransfersetDialogIncludeHistoryLabel", "\u8FD8\u5305\u542B\u9009\u4E2D\u5BF9\u8C61\u7684\u5386\u53F2\u8BB0\u5F55"},
            {"SelectTransfersetDialogIncludeHistoryMnemonic", 72},
            {"SelectTransfersetDialogIncludeHistoryMnemonicIndex", 17},
            {"PasteTransfersetHistoryOptionTitle", "\u6DFB\u52A0\u4F20\u8F93\u96C6\u9009\u9879"},

            {"ProjectCompareUniqueLabel", "\u552F\u4E00\u6210\u5458"},
            {"ProjectCompareCommonLabel", "\u516C\u5171\u6210\u5458"},
            {"DirectoryCompareUniqueLabel", "\u552F\u4E00\u5165\u53E3"},
            {"DirectoryCompareCommonLabel", "\u516C\u5171\u5165\u53E3"},
            {"BaselineCompareUniqueLabel", "\u5DEE\u522B"},
            {"BaselineCompareCommonLabel", "\u5171\u901A\u6027"},
            {"FolderCompareUniqueLabel", "\u5DEE\u522B"},
            {"FolderCompareCommonLabel", "\u5171\u901A\u6027"},
            {"ProcessruleCompareUniqueLabel", "\u5DEE\u522B"},
            {"ProcessruleCompareCommonLabel", "\u5171\u901A\u6027"},
            {"ProjectgroupingCompareUniqueLabel", "\u5DEE\u522B"},
            {"ProjectgroupingCompareCommonLabel", "\u5171\u901A\u6027"},

            {"ProcessruleCompareUniqueReleaseSpecificItemFormat", "\u6D41\u7A0B\u89C4\u5219 {0} \u4E2D\u7684\u6587\u4EF6\u5939\u53CA\u6587\u4EF6\u5939\u6A21\u677F"},
            {"ProcessruleCompareUniqueGenericItemFormat", "\u6D41\u7A0B\u89C4\u5219 {0} \u4E2D\u7684\u6587\u4EF6\u5939\u6A21\u677F"},
            {"ProcessruleCompareCommonTableLabel", "\u5171\u540C\u7684\u6587\u4EF6\u5939\u6A21\u677F"},

            {"AttributeDifferenceTooltip", "\u8FD9\u4E9B\u7279\u6027\u4E0D\u540C\u3002"},
            {"WorkAreaTabLabel", "\u5DE5\u4F5C\u533A"},
            {"WorkAreaGroupLabel", "\u5DE5\u4F5C\u533A"},
            {"WorkAreaPropertiesLabel", "\u5DE5\u4F5C\u533A\u7279\u6027"},
            {"WAMaintanenceOnLabel", "\u5F00\u542F"},
            {"WAMaintanenceOffLabel", "\u5173\u95ED"},
            {"WAPathGroupLabel", "\u8DEF\u5F84"},
            {"WAChangeDefaultPathButtonLabel", "\u66F4\u6539\u7F3A\u7701\u8DEF\u5F84..."},
            {"WAUseDefaultPathButtonLabel", "\u4F7F\u7528\u7F3A\u7701\u8DEF\u5F84"},
            {"WAPathOptionsGroupLabel", "\u8DEF\u5F84\n\u9009\u9879"},
            {"WAIncludeProjectDirCheckboxLabel", "\u5305\u542B\u5DE5\u4F5C\u533A\u8DEF\u5F84\u4E2D\u9879\u76EE\u7279\u6709\u7684\u76EE\u5F55"},
            {"WARelativeWorkareaCheckboxLabel", "\u5B89\u6392\u4E0E\u7236\u9879\u76EE\u8DEF\u5F84\u76F8\u5BF9\u7684\u5DE5\u4F5C\u533A"},
            {"WAFileOptionsGroupLabel", "\u6587\u4EF6\n\u9009\u9879"},
            {"WAModifiableFilesCheckboxLabel", "\u4F7F\u6240\u6709\u7684\u6587\u4EF6\u53EF\u88AB\u7F16\u8F91"},
            {"WAUseCopyTimeCheckboxLabel", "\u5C06\u590D\u5236\u7684\u65F6\u95F4\u5728\u66F4\u65B0\u65F6\u95F4\u4E2D\u4F7F\u7528"},
            {"WATranslateFilesCheckboxLabel", "\u5728\u6587\u672C\u6587\u4EF6\u4E2D\u8F6C\u6362\u6362\u884C\u7F16\u7801"},
            {"WASymbolicLinksLabel", "\u865A\u62DF\u94FE\u63A5"},
            {"WAHierarchyControlsGroupLabel", "\u5C42\u6B21\u7ED3\u6784\n\u63A7\u4EF6"},
            {"WAHierarchyControlsLegendLabel", "\u5E94\u7528\u6309\u94AE\u5C06..."},
            {"WAHierarchyControlsProjectOnlyLabel", "\u4EC5\u4FEE\u6539\u6B64\u9879\u76EE"},
            {"WAHierarchyControlsEntireHierarchyLabel", "\u4FEE\u6539\u6B64\u9879\u76EE\u4EE5\u53CA\u6240\u6709\u5B50\u9879\u76EE"},
            {"WACopiesLabel", "\u590D\u5236"},
            {"WAApplyTheseSettingsToAll", "\u8FD9\u4E9B\u8BBE\u7F6E\u5C06\u5E94\u7528\u4E8E\u6240\u6709\u9879\u76EE"},

            {"OkButtonLabel", "\u786E\u5B9A"},
            {"CancelButtonLabel", "\u53D6\u6D88"},
            {"ApplyButtonLabel", "\u5E94\u7528"},
            {"\u5E2E\u52A9", "\u5E2E\u52A9"},
            {"ApplyChangesButtonLabel", "\u5E94\u7528\u53D8\u66F4"},
            {"DiscardChangesButtonLabel", "\u653E\u5F03\u53D8\u66F4"},
            {"UseDefaultsButtonLabel", "\u8BBE\u7F6E\u7F3A\u7701\u503C"},
            {"TaskCompleteButtonLabel", "\u5B8C\u6210"},
            {"ObjectCheckinButtonLabel", "\u68C0\u5165"},
            {"ObjectCheckpointButtonLabel", "\u8BBE\u7F6E\u68C0\u67E5\u70B9"},

            {"WAPathOptionsTabName", "\u5DE5\u4F5C\u533A\u8DEF\u5F84"},
            {"WAPathOptionsExampleLabel", "\u4E0A\u8FF0\u8BBE\u7F6E\u4E2D\u7684\u8DEF\u5F84\u8303\u4F8B\uFF1A"},
            {"WAPathOptionsSetLabel", "\u5BF9\u6240\u6709\u5DE5\u4F5C\u533A\u8BBE\u7F6E\u7F3A\u7701\u8DEF\u5F84"},
            {"WAPathOptionsBuildPathLabel", "\u6784\u5EFA\u8DEF\u5F84"},
            {"WAPathOptionsBaseDirLabel", "\u6839\u76EE\u5F55\uFF1A"},
            {"WAPathOptionsDBNameLabel", "+  \u6570\u636E\u5E93\u540D\u79F0\uFF1A"},
            {"WAPathOptionsAddDirLabel", "\u6DFB\u52A0\u9879\u76EE\u7279\u5B9A\u7684\u76EE\u5F55"},
            {"WAPathOptionsInsertKeyword", "\u63D2\u5165\u5173\u952E\u5B57"},

            {"WAPathOptionsExampleProject", "\u6211\u7684\u9879\u76EE"},
            {"WAPathOptionsExamplePlatform", "Windows"},

            {"WAFiltersOptionsDescLabel", "\u5FFD\u7565\u4E0E\u8FD9\u4E9B\u6A21\u5F0F\u76F8\u5339\u914D\u7684\u6587\u4EF6\u3002"},
            {"WAFiltersOptionsDBDefaultsLabel", "\u6570\u636E\u5E93\u7F3A\u7701\u503C\uFF1A"},
            {"WAFiltersOptionsMYPatternsLabel", "\u6211\u7684\u9644\u52A0\u6A21\u5F0F\uFF1A"},
            {"WAFiltersOptionsTabName", "\u5DE5\u4F5C\u533A\u8FC7\u6EE4\u5668"},

            {"UpdateOptionsOptionsTabName", "\u66F4\u65B0\u6210\u5458"},
            {"UpdateOptionsOptionsReplaceSubprojectsOptionLabel", "\u5141\u8BB8\u66FF\u6362\u5B50\u9879\u76EE"},
            {"UpdateOptionsOptionsVerboseOptionLabel", "\u663E\u793A\u8BE6\u7EC6\u7684\u6D88\u606F"},
            {"UpdateOptionsOptionsAutodetectConflictsOptionLabel", "\u5728\u66F4\u65B0\u9879\u76EE\u540E\uFF0C\u68C0\u6D4B\u6210\u5458\u8D44\u683C\u51B2\u7A81"},

            {"AddTaskOptionsOptionsAddRequiredTasks", "\u5728\u5C06\u4EFB\u52A1\u6DFB\u52A0\u5230\u9879\u76EE\u5206\u7EC4\u96C6\u65F6\uFF0C\u603B\u662F\u9690\u5F0F\u6DFB\u52A0\u6240\u9700\u7684\u4EFB\u52A1"},

            {"DetectMembershipConflictsOptionsPerformDeepConflictDetection", "\u6267\u884C\u7CBE\u786E\u7684\u51B2\u7A81\u68C0\u6D4B"},

            {"BaselineCreationOptionsOptionsDateFormat", "\u65E5\u671F\u683C\u5F0F\uFF1A"},
            {"BaselineCreationOptionsOptionsReplaceChars", "\u5C06\u975E\u6CD5\u5B57\u7B26\u66FF\u6362\u4E3A\uFF1A"},
            {"BaselineCreationOptionsOptionsIncludeSubProjects", "\u59CB\u7EC8\u5305\u542B\u6240\u6709\u5B50\u9879\u76EE\uFF0C\u800C\u4E0D\u8BBA\u53D1\u5E03\u6807\u8BC6\u5982\u4F55\u3002"},
            {"ColorOptionsOptionsName", "\u989C\u8272"},
            {"ColorOptionsOptionsSelection", "\u9009\u62e9\u5bfe\u8c61"},
            {"ColorOptionsOptionsSelectionFG", "\u524D\u666F"},
            {"ColorOptionsOptionsSelectionBG", "\u80CC\u666F"},
            {"ColorOptionsOptionsTableRow", "\u8868\u884C"},
            {"ColorOptionsOptionsTableRowOdd", "\u5947\u6570\u884C\u7684\u80CC\u666F"},
            {"ColorOptionsOptionsTableRowEven", "\u5076\u6570\u884C\u7684\u80CC\u666F"},
            {"ColorOptionsOptionsObjectText", "\u5BF9\u8C61\u6587\u672C"},
            {"ColorOptionsOptionsObjectTextMod", "\u53EF\u4FEE\u6539\u6587\u672C"},
            {"ColorOptionsOptionsObjectTextNonMod", "\u4E0D\u53EF\u4FEE\u6539\u6587\u672C"},
            {"ColorOptionsOptionsProjectIcon", "\u9879\u76EE\u56FE\u6807"},
            {"ColorOptionsOptionsPreveiwColors", "\u989C\u8272\u9884\u89C8\uFF1A"},
            {"ColorOptionsOptionsShowColoredIcons", "\u663E\u793A\u5E26\u989C\u8272\u7684\u72B6\u6001\u56FE\u6807"},
            {"ColorOptionsOptionsChooseColor", "\u9009\u62E9\u989C\u8272"},
            {"ColorOptionsOptionsColorToolTip", "\u53F3\u51FB\u4EE5\u9009\u53D6\u5B9A\u5236\u989C\u8272"},

            {"FontOptionsOptionsName", "\u5B57\u4F53"},
            {"FontOptionsOptionsNormal", "\u5E38\u89C4"},
            {"FontOptionsOptionsMessage", "\u6D88\u606F"},
            {"FontOptionsOptionsShowAll", "\u663E\u793A\u5168\u90E8"},
            {"FontOptionsOptionsFontSize", "\u5B57\u4F53\u5927\u5C0F\uFF1A"},
            {"FontOptionsOptionsBoldFont", "\u5BF9\u4E8E\u53EF\u4FEE\u6539\u5BF9\u8C61\u4F7F\u7528\u7C97\u4F53"},

            {"WorkPaneOptionsOptionsName", "\u5DE5\u4F5C\u7A97\u683C"},
            {"WorkPaneOptionsOptionsLedgerLineColor", "\u4F7F\u52A0\u7EBF\u989C\u8272\u4E0E\u9879\u76EE\u56FE\u6807\u989C\u8272\u76F8\u5339\u914D"},
            {"WorkPaneOptionsOptionsMaxTabs", "\u663E\u793A\u6700\u5927\u503C {0} \u4E2A\u9009\u9879\u5361"},
            {"WorkPaneOptionsOptionsMaxTitleLength", "\u5728 {0} \u4E2A\u50CF\u7D20\u540E\u622A\u65AD\u9009\u9879\u5361\u6807\u9898"},
            {"WorkPaneOptionsOptionsShowWhenSelected", "\u5728\u8D44\u6E90\u7BA1\u7406\u5668\u7A97\u683C\u4E2D\u9009\u62E9 {0} \u65F6\uFF0C\u663E\u793A\u5DE5\u4F5C\u9009\u9879\u5361"},
            {"WorkPaneOptionsOptionsShowWhenSelectedNoneChoice", "\u65E0"},
            {"WorkPaneOptionsOptionsShowWhenSelectedProjectsChoice", "\u9879\u76EE"},
            {"WorkPaneOptionsOptionsShowWhenSelectedProjectsAndTasksChoice", "\u9879\u76EE\u53CA\u4EFB\u52A1"},
            {"WorkPaneOptionsOptionsShowWhenSelectedAllChoice", "\u6240\u6709\u5BF9\u8C61"},

            {"GenOptionsOptionsName", "\u5E38\u89C4"},
            {"GenOptionsOptionsTaskToolBarLabel", "\u4EC5\u5728\u8BBE\u7F6E\u5F53\u524D\u4EFB\u52A1\u65F6\uFF0C\u663E\u793A\u5F53\u524D\u4EFB\u52A1\u5DE5\u5177\u680F"},
            {"GeneraloptionsOptionsReleasesExplorerLabel", "\u663E\u793A\u53D1\u5E03\u6807\u8BC6\u8D44\u6E90\u7BA1\u7406\u5668\u53CA\u76F8\u5173\u5BF9\u8C61"},
            {"GeneraloptionsOptionsTransferSetsLabel", "\u663E\u793A\u4F20\u8F93\u96C6"},
            {"GenOptionsOptionsSecurityPropertiesLabel", "\u663E\u793A\u5BF9\u8C61\u7684\u5B89\u5168\u7279\u6027"},

            {"OptionsDialogTitle", "\u9009\u9879"},
            {"OptionsDialogOKButton", "\u786E\u5B9A"},
            {"OptionsDialogCancelButton", "\u53D6\u6D88"},
            {"OptionsDialogApplyButton", "\u5E94\u7528"},
            {"OptionsDialogCategoryView", "\u67E5\u770B"},
            {"OptionsDialogCategoryActions", "\u64CD\u4F5C"},

            {"OptionsUnsavedChangesTitle", "\u672A\u4FDD\u5B58\u7684\u53D8\u66F4"},

            {"MERGE_CANDIDATES_TITLE_LABEL", "\u5408\u5E76\u5019\u9009"},
            {"MERGE_CANDIDATES_TITLE_FOR_LABEL", "\u5408\u5E76 {0} \u7684\u5019\u9009"},
            {"PARALLELS_TITLE_LABEL", "\u5177\u6709\u5E76\u884C\u7248\u672C\u7684\u5BF9\u8C61"},
            {"PARALLEL_CONFLICTS_MSG", "\u663E\u793A\u8FD4\u56DE\u7684\u5E76\u884C\u7248\u672C  {0,choice,0#\u65E0\u5E76\u884C\u7248\u672C|1#1\u4E2A\u5E76\u884C\u7248\u672C|2#{0} \u4E2A\u5E76\u884C\u7248\u672C}"},

            {"UNKNOWN_FULL_PATH", "..."},
            {"INVALID_FULL_PATH", "<\u65E0\u6CD5\u786E\u5B9A\u5B8C\u6574\u8DEF\u5F84>"},

            {"TurnOffFiltering", "\u5173\u95ED\u8FC7\u6EE4"},
            {"FilterOff", "\u5173\u95ED\u8FC7\u6EE4"},
            {"FilterButtonTooltip", "\u9009\u62E9\u8981\u8FC7\u6EE4\u7684\u5217\u6216\u5173\u95ED\u8FC7\u6EE4"},

            {"ProgressDialogTitle", "\u6B63\u5728\u6267\u884C"},

            //PreviewVersionsDialog
            {"PreviewVersionsDialogNewVersionsTitle", "\u65B0\u7248\u672C"},
            {"PreviewVersionsDialogFromProjectsAndProductsTitle", "\u81EA\u9879\u76EE\u53CA\u4EA7\u54C1"},
            {"PreviewVersionsDialogTemplateLabel", "\u7248\u672C\u6A21\u677F\uFF1A"},
            {"PreviewVersionsDialogTemplateTooltip", "\u6DFB\u52A0\u5173\u952E\u5B57"},
            {"PreviewVersionsDialogPreviewButton", "\u9884\u89C8"},
            {"PreviewVersionsDialogSaveTooltip", "\u53E6\u5B58\u4E3A\u7F3A\u7701\u6A21\u677F"},

            //Project Groups Menu
            {"ProjectGroupsMenuNoItems", "\u65E0\u53EF\u7528\u9879\u76EE\u5206\u7EC4\u96C6"},

            {"SplashScreenMessage", "V{0}"},

            {"ContextMenuNoOperationsAvailable", "\u65E0\u53EF\u7528\u64CD\u4F5C"},

            {"AboutOKButton", "\u786E\u5B9A"},

            {"UpdateClientContinueButton", "\u7EE7\u7EED"},
            {"UpdateClientCancelButton", "\u53D6\u6D88"},
            {"UpdateClientDownloadingMsg", "\u6B63\u5728\u4E0B\u8F7D\u66F4\u65B0..."},

            {"OoptionalPatchDialogTitle", "\u53EF\u7528\u7684\u53EF\u9009\u8865\u4E01"},
            {"OptionalPatchDialogMsg", "\u5B58\u5728\u53EF\u5B89\u88C5\u7684\u8865\u4E01\u3002\u8BE5\u8865\u4E01\u4E3A\u53EF\u9009\u7684\u3002"},
            {"OptionalPatchDialogChoiceInstall", "\u5B89\u88C5\u8FD9\u4E9B\u8865\u4E01"},
            {"OptionalPatchDialogChoiceIgnore", "\u5FFD\u89C6\u8FD9\u4E9B\u8865\u4E01"},
            {"OptionalPatchDialogChoicePatchLater", "\u5230\u4E0B\u6B21\u542F\u52A8\u65F6\u518D\u6B21\u786E\u8BA4"},

            {"UREDialogReportErrorOption", "\u63D0\u4EA4\u652F\u6301\u8BF7\u6C42"},
            {"UREDialogContinueOption", "\u7EE7\u7EED"},
            {"UREDialogExitOption", "\u9000\u51FA {0} "},

            {"TaskAndCrDisplaynameFormat", "{0}\uFF1A{1}"},
            {"TaskAndCrDisplaynameParseRegexp", "[^:\uFF1A]*[:\uFF1A]"},
            {"TaskAndCrDisplaynameParseTrimBefore", ""},
            {"TaskAndCrDisplaynameParseTrimAfter", "[:\uFF1A].*$"},
            {"CrFullname", "CR {0}"},
            {"LABEL_FORMAT", "{0}\uFF1A"},
            {"LABEL_VALUE_FORMAT", "{0}\uFF1A{1}"},
            {"NumberedLabelFormat", "{0}\u3002"},
            {"NumberedValueFormat", "{0}\u3002{1}"},
            {"SourceTypeAscii", "ASCII"},
            {"SourceTypeBinary", "\u4E8C\u8FDB\u5236"},

            {"ProjectGroupingMyPrivateDisplayName", "\u6211\u7684 {1} {2} \u9879\u76EE"},
            {"ProjectGroupingMyPrivateNonLocalDisplayName", "\u6570\u636E\u5E93 {3} \u4E2D\u7684\u6211\u7684 {1} {2} \u9879\u76EE"},
            {"ProjectGroupingOtherPrivateDisplayName", "{0} \u7684 {1} {2} \u9879\u76EE"},
            {"ProjectGroupingOtherPrivateNonLocalDisplayName", "\u6570\u636E\u5E93 {3} \u4E2D\u7684 {0} \u7684 {1} {2} \u9879\u76EE"},
            {"ProjectGroupingNonPrivateDisplayName", "\u6240\u6709\u7684 {0} {1} \u9879\u76EE"},
            {"ProjectGroupingNonPrivateDCMDisplayName", "\u6570\u636E\u5E93 {2} \u4E2D\u7684\u6240\u6709\u7684 {0} {1} \u9879\u76EE"},

            {"DCM_THIS_DATABASE", "\u8BE5\u6570\u636E\u5E93"},
            {"DCM_DATABASE_ID_FORMAT", "{0} ({1})"},
            {"DCM_DATABASE_TOOLTIP_FORMAT", "\u6570\u636E\u5E93\u6807\u8BC6\uFF1A{0}\uFF0C\u63CF\u8FF0\uFF1A{1}\uFF0C\u4F4D\u7F6E\uFF1A{2}\uFF0C\u7BA1\u7406\u5458\u4FE1\u606F\uFF1A{3}"},

            {"CreatedInLabel", "\u5DF2\u6267\u884C\u521B\u5EFA\u7684\u6570\u636E\u5E93"},
            {"LocalToLabel", "\u6570\u636E\u5E93\u672C\u5730"},
            {"ModifiableInLabel", "\u53EF\u6267\u884C\u4FEE\u6539\u7684\u6570\u636E\u5E93"},
            {"CompletedInLabel", "\u5DF2\u6267\u884C\u5B8C\u6210\u7684\u6570\u636E\u5E93"},

            {"TABLE_ADD_PROPERTY", "\u6DFB\u52A0\u7279\u6027..."},
            {"AddPropertyDialogTitle", "\u6DFB\u52A0\u7279\u6027"},
            {"AddPropertyDialogPrompt", "\u7279\u6027\u540D\u79F0"},
            {"AddPropertyDialogInstructions", "\u8F93\u5165\u6240\u8981\u6DFB\u52A0\u7279\u6027\u7684\u7279\u6027\u540D\u79F0\u3002"},
            {"AddPropertyDialogTooltip", "\u8F93\u5165\u4E00\u4E2A\u6216\u591A\u4E2A\u7528 {0}\u3001\u7A7A\u683C\u6216\u9017\u53F7\u5206\u9694\u7684\u7279\u6027\u540D\u79F0"},
            {"TABLE_REMOVE_PROPERTY", "\u79FB\u8D70\u7279\u6027..."},
            {"RemovePropertyDialogTitle", "\u79FB\u8D70\u7279\u6027"},
            {"RemovePropertyDialogInstructions", "\u9009\u62E9\u4E00\u4E2A\u6216\u591A\u4E2A\u8981\u79FB\u8D70\u7684\u7279\u6027\u3002"},

            {"OpenProjectTitle", "\u663E\u793A\u9879\u76EE"},
            {"OpenProjectLabel", "\u9879\u76EE"},
            {"OpenProjectInstructions", "\u8F93\u5165\u8981\u663E\u793A\u7684\u9879\u76EE\u7684\u540D\u79F0\u53CA\u7248\u672C\u3002"},

            {"ShowHistoryTitle", "\u663E\u793A\u5386\u53F2\u8BB0\u5F55"},
            {"ShowHistoryInstructions", "\u8F93\u5165\u8981\u663E\u793A\u5176\u5386\u53F2\u8BB0\u5F55\u7684\u5BF9\u8C61\u7684\u540D\u79F0\u53CA\u7248\u672C\u3002"},
            {"HistoryShowPropertyPane", "\u663E\u793A\u7279\u6027\u540D\u79F0"},

            {"ObjectSpecDialogObjectHelp", "\u540D\u79F0{0}\u7248\u672C"},
            {"ObjectSpecDialogReleaseHelp", "\u7EC4\u4EF6{0}\u7EC4\u4EF6\u53D1\u5E03\u6807\u8BC6"},
            {"ObjectSpecDialogForObjectChoice", "\u9488\u5BF9\u5BF9\u8C61"},
            {"ObjectSpecDialogForReleaseChoice", "\u9488\u5BF9\u53D1\u5E03\u6807\u8BC6"},
            {"ObjectSpecDialogForObjectLabel", "\u9488\u5BF9\u5BF9\u8C61\uFF0C\u8F93\u5165\u540D\u79F0\u53CA\u7248\u672C\u3002"},
            {"ObjectSpecDialogForReleaseLabel", "\u9488\u5BF9\u53D1\u5E03\u6807\u8BC6\uFF0C\u8F93\u5165\u540D\u79F0\u4EE5\u663E\u793A\u7EC4\u4EF6\u7684\u5386\u53F2\u8BB0\u5F55\u3002"},
            {"UseOriginalsValue", "\u4F7F\u7528\u539F\u503C"},

            {"CopyReleaseDialogTitle", "\u521B\u5EFA\u53D1\u5E03\u6807\u8BC6"},
            {"CopyReleaseFromReleaseLabel", "\u590D\u5236\u53D1\u5E03\u6807\u8BC6"},
            {"CopyReleaseNewReleaseLabel", "\u65B0\u5EFA\u53D1\u5E03\u6807\u8BC6"},
            {"SpecifyVersionsTooltipText", "\u6307\u5B9A\u7248\u672C"},
            {"SpecifyWorkAreaOptionsTooltipText", "\u6307\u5B9A\u5DE5\u4F5C\u533A\u5C5E\u6027"},
            {"UseWorkAreaSettingOfOriginalProjects", "\u4F7F\u7528\u539F\u59CB\u9879\u76EE\u7684\u8BBE\u7F6E"},
            {"UseSimpleWorkareaSettings", "\u4F7F\u7528\u7B80\u5355\u5DE5\u4F5C\u533A\u8BBE\u7F6E"},
            {"HelpTextForCreateRelease", "\u9009\u62E9\u8981\u590D\u5236\u7684\u53D1\u5E03\u6807\u8BC6\uFF0C\u6216\u9009\u62E9\u201C{0}\u201D\u4EE5\u521B\u5EFA\u65B0\u7EC4\u4EF6\u7684\u53D1\u5E03\u6807\u8BC6"},
            {"ProjectChangeStatusTitle", "\u786E\u8BA4\u9879\u76EE\u72B6\u6001\u7684\u53D8\u66F4\u60C5\u51B5"},
            {"ProjectChangeStatusMessageSingular", "\u9879\u76EE {0} \u5C06\u8F6C\u6362\u5230 {1} "},
            {"ProjectChangeStatusMessagePlural", "\u4E0B\u9762\u7684\u9879\u76EE\u5C06\u8F6C\u6362\u5230 {0}:\n{1}"},

            {"FolderModifiableByMode" + Folder.ModifiableByMode.All, "\u5168\u4F53\u4EBA\u5458"},
            {"FolderModifiableByMode" + Folder.ModifiableByMode.BuildManager, "\u6784\u5EFA\u7BA1\u7406\u5458"},
            {"FolderModifiableByMode" + Folder.ModifiableByMode.None, "\u65E0"},
            {"FolderModifiableByMode" + Folder.ModifiableByMode.Owner, "\u6240\u6709\u8005"},

            {"FolderAddTask", "\u6DFB\u52A0\u4EFB\u52A1..."},
            {"FolderRemoveObject", "\u9664\u53BB\u4EFB\u52A1..."},
            {"CreateRelease", "\u521B\u5EFA\u53D1\u5E03\u6807\u8BC6"},
            {"CopyRelease", "\u590D\u5236\u53D1\u5E03\u6807\u8BC6"},
            {"CreateProcessRule", "\u521B\u5EFA\u6D41\u7A0B\u89C4\u5219"},
            {"CreateFolderForComponentProcessRule", "\u4E3A\u7EC4\u4EF6\u521B\u5EFA\u5E76\u6DFB\u52A0\u6587\u4EF6\u5939"},
            {"ComponentFolderDialogLabelPrefix", "\u5BF9\u4E8E\u57FA\u4E8E\u7EC4\u4EF6\u7684\u5F00\u53D1\uFF0C{0}\u6587\u4EF6\u5939\u4EE5\u67E5\u627E\u9879\u76EE\u548C/\u6216\u5176\u4ED6\u7EC4\u4EF6\u7684\u4EA7\u54C1\u3002"},
            {"ComponentFolderDialogLabelSuffix", "\u521B\u5EFA\u5E76\u6DFB\u52A0"},
            {"CreateProcessRuleNameRequiredStatus", "\u4E3A\u5B8C\u6210\u8BE5\u64CD\u4F5C\uFF0C\u540D\u79F0\u662F\u5FC5\u9700\u7684"},

            {"CreateComponentolderAndFolderTemplateStatus", "\u521B\u5EFA\u6216\u6DFB\u52A0\u7EC4\u4EF6\u6587\u4EF6\u5939\u6216\u6587\u4EF6\u5939\u6A21\u677F"},
            {"LatestPublished", "\u4E0A\u6B21\u516C\u5E03\u65E5\u671F"},
            {"LatestReleasedBaseline", "\u4E0A\u6B21\u53D1\u5E03\u65E5\u671F"},
            {"BuildManager'sProjectGrouping", "\u6784\u5EFA\u7BA1\u7406\u5458\u7684\u9879\u76EE\u5206\u7EC4\u96C6"},
            {"SpecificBaseline", "\u7279\u5B9A\u57FA\u7EBF"},
            {"Developer'sProjectGrouping", "\u5F00\u53D1\u8005\u7684\u9879\u76EE\u5206\u7EC4\u96C6"},
            {"LatestTest", "\u6700\u65B0\u6D4B\u8BD5"},
            {"\u6700\u65B0", "\u6700\u65B0"},
            {"\u6D4B\u8BD5", "\u6D4B\u8BD5"},
            {"ProjectsandProducts", "\u9879\u76EE\u548C\u4EA7\u54C1"},
            {"ProjectsOnly", "\u4EC5\u9879\u76EE"},
            {"ProductsOnly", "\u4EC5\u4EA7\u54C1"},
            {"\u57FA\u7EBF", "\u57FA\u7EBF"},
            {"ComponentRelease", "\u7EC4\u4EF6\u53D1\u5E03\u6807\u8BC6"},
            {"WithPurpose", "\u901A\u8FC7\u76EE\u7684"},
            {"\u7EC4\u4EF6", "\u7EC4\u4EF6"},
            {"SelectBaselineDialogForComponentFolderLabel", "\u9009\u62E9\u57FA\u7EBF\u4EE5\u67E5\u627E\u7EC4\u4EF6\u4EFB\u52A1\u3002"},
            {"FolderDescription", "\u6765\u81EA{1}{2} {3} \u57FA\u7EBF\u7684{0}"},
            {"BMFolderDescription", "\u9488\u5BF9\u53D1\u5E03\u6807\u8BC6 {1} \u548C\u76EE\u7684 {2} \u7684{0}"},
            {"BaseLineSpecificComponentFolderDescription", "\u9488\u5BF9\u57FA\u7EBF{1} \u7684{0}"},

            {"FolderTemplateDescription", "\u9488\u5BF9\u53D1\u5E03\u6807\u8BC6 {1} \u548C\u76EE\u7684 {2} \u7684 %owner \u7684 {0}"},

            {"CreateProcessRuleFindBaselineLabel", "\u9879\u76EE\u5206\u7EC4\u96C6\u7684\u57FA\u7EBF\u9879\u76EE\u7684\u67E5\u627E\u6761\u4EF6"},

            {"CreateProcessRuleLatestLabel", "\u6700\u65B0"},
            {"CreateProcessRuleLatestMnemonic", 76},
            {"CreateProcessRuleLatestMnemonicIndex", 0},
            {"CreateProcessRuleLatestComboBaselineItem", "\u516C\u5E03\u7684\u57FA\u7EBF"},
            {"CreateProcessRuleLatestComboSaticProjectItem", "\u9759\u6001\u9879\u76EE"},
            {"CreateProcessRuleLatestComboBuildManagerProjectItem", "\u9759\u6001\u6216\u6784\u5EFA\u7BA1\u7406\u9879\u76EE"},
            {"CreateProcessRuleWithReleaseAndPurposeLabel", "\u901A\u8FC7\u53D1\u5E03\u6807\u8BC6\u53CA\u76EE\u7684"},
            {"CreateProcessRuleSpecifyReleaseAndPurposeLabel", "\u6307\u5B9A >>"},
            {"CreateProcessRuleSpecifyReleaseAndPurposeMnemonic", 83},
            {"CreateProcessRuleWithVersionMatchingLabel", "\u901A\u8FC7\u7248\u672C\u5339\u914D"},
            {"CreateProcessRuleWithVersionMatchingLabelMnemonic", 86},
            {"CreateProcessRuleAddFolderTemplateTooltip", "\u6DFB\u52A0\u6587\u4EF6\u5939\u6A21\u677F"},
            {"CreateProcessRuleRemoveFolderTemplateTooltip", "\u79FB\u8D70\u6587\u4EF6\u5939\u6A21\u677F"},
            {"CreateProcessRuleUseProcessRuleLabel", "\u9488\u5BF9\u6D41\u7A0B\u89C4\u5219\u6307\u5B9A\u7684\u57FA\u7EBF"},
            {"CreateProcessRuleUseProcessRuleLabelMnemonic", 82},
            {"CreateProcessRuleUseProcessRuleLabelMnemonicIndex", 30},
            {"ProcessRuleFindBaselineUseSpecificBaselineLabel", "\u7279\u5B9A\u57FA\u7EBF"},
            {"ProcessRuleFindBaselineUseSpecificBaselineLabelMnemonic", 83},
            {"ProcessRuleFindBaselineUseSpecificBaselineLabelMnemonicIndex", 0},
            {"CreateProcessRuleUseProjectGroupingLabel", "\u9488\u5BF9\u9879\u76EE\u5206\u7EC4\u96C6\u6307\u5B9A\u7684\u57FA\u7EBF"},
            {"CreateProcessRuleUseProjectGroupingLabelMnemonic", 71},
            {"CreateProcessRuleUseProjectGroupingLabelMnemonicIndex", 30},
            {"CompareProcessRuleFindUsingComboLatestBaselineItem", "\u6700\u65B0\u7684\u57FA\u7EBF"},
            {"CompareProcessRuleFindUsingComboLatestStaticProjItem", "\u6700\u65B0\u7684\u9759\u6001\u9879\u76EE"},
            {"CompareProcessRuleFindUsingComboLatestBuildMgrProjItem", "\u6700\u65B0\u7684\u9759\u6001\u6216\u6784\u5EFA\u7BA1\u7406\u9879\u76EE"},
            {"CompareProcessRuleFindUsingComboSpecificBaselineItem", "\u7279\u5B9A\u57FA\u7EBF"},
            {"CompareProcessRuleFindUsingComboProjectGroupingItem", "\u9879\u76EE\u5206\u7EC4\u96C6\u7684\u57FA\u7EBF"},
            {"CompareProcessRuleSearchItemFormat", "{0} {1}"},

            {"FolderTemplatesLabel", "\u6587\u4EF6\u5939\u6A21\u677F"},
            {"FolderTemplatesLabelMnemonic", 'F'},

            {"BaselineReleaseLabel", "\u57FA\u7EBF\u53D1\u5E03\u6807\u8BC6"},
            {"ParallelVersionsLabel", "\u5E76\u884C\u9650\u5236"},
            {"ProcessRulesLabel", "\u6D41\u7A0B\u89C4\u5219"},
            {"AllowDCMTransferLabel", "\u5141\u8BB8 DCM \u4F20\u9001"},
            {"SelectProcessLabel", "\u9009\u62E9\u6D41\u7A0B.."},
            {"RemoveButtonLabel", "\u79FB\u8D70"},

            {"AllowBothParallelCheckOutAndCheckIn", "\u5141\u8BB8\u5E76\u884C\u68C0\u51FA/\u5E76\u884C\u68C0\u5165"},
            {"AllowParallelCheckOut,ButDisallowParallelCheckIn", "\u5141\u8BB8\u5E76\u884C\u68C0\u51FA\uFF0C\u4F46\u7981\u6B62\u5E76\u884C\u68C0\u5165"},
            {"DisallowBothParallelCheckOutAndCheckIn", "\u7981\u6B62\u5E76\u884C\u68C0\u51FA/\u5E76\u884C\u68C0\u5165"},

            {"CopyFolderContextMenuLabel", "\u590D\u5236\u6587\u4EF6\u5939..."},
            {"NewFolderSynopsis", "{0} \u6240\u521B\u5EFA\u7684\u65B0\u5EFA\u6587\u4EF6\u5939"},
            {"working", "\u5F00\u53D1"},
            {"prep", "\u6784\u5EFA\u7BA1\u7406"},
            {"shared", "\u5171\u4EAB\u5F00\u53D1"},
            {"visible", "\u53EF\u89C6\u5F00\u53D1"},

            {"choiceTrue", "TRUE"},
            {"choiceFalse", "FALSE"},

            {"TextAreaPopupCut", "\u526A\u5207"},
            {"TextAreaPopupCopy", "\u590D\u5236"},
            {"TextAreaPopupPaste", "\u7C98\u8D34"},
            {"TextAreaPopupDelete", "\u5220\u9664"},
            {"TextAreaPopupSelectAll", "\u5168\u9009"},
            {"TextAreaPopupIncreaseMaxlineCount", "\u6269\u5927\u663E\u793A\u57DF"},
            {"TextAreaPopupDecreaseMaxlineCount", "\u51CF\u5C0F\u663E\u793A\u57DF"},

            {"FolderCompareId", "\u6807\u8BC6"},
            {"FolderCompareQueryString", "\u67E5\u8BE2\u8BED\u53E5"},

            {"SelectTaskDialogFolderLabel", "\u9009\u62E9\u8981\u6DFB\u52A0\u5230\u6587\u4EF6\u5939 {0} \u7684\u4EFB\u52A1"},
            {"CreateFolderTemlateDialogTitle", "\u521B\u5EFA\u6587\u4EF6\u5939\u6A21\u677F"},
            {"NewFolderTemplateName", "{0} \u6240\u521B\u5EFA\u7684\u65B0\u5EFA\u6587\u4EF6\u5939\u6A21\u677F"},
            {"CopyOfLabel", "{0} \u7684\u526F\u672C"},
            {"CopyFolderTemplateDialogTitle", "\u590D\u5236\u6587\u4EF6\u5939\u6A21\u677F"},
            {"SelectFolderTemplateDialogTitle", "\u9009\u62E9\u6587\u4EF6\u5939\u6A21\u677F"},
            {"SelectFolderTemplateDialogForCompareReasonLabel", "\u9009\u62E9\u4E0E {0} \u76F8\u6BD4\u8F83\u7684\u6587\u4EF6\u5939\u6A21\u677F\u3002"},
            {"SelectFolderTemplateDialogAddToProcessRuleReasonLabel", "\u9009\u62E9\u8981\u6DFB\u52A0\u5230\u6D41\u7A0B\u89C4\u5219\u7684\u6587\u4EF6\u5939\u6A21\u677F\u3002"},

            {"FolderTemplateLabel", "\u6587\u4EF6\u5939\u6A21\u677F {0}"},
            {"ClientReleaseComonentName", "\u9488\u5BF9\u7EC4\u4EF6"},

            {"ClientReleaseActiveTitle", "\u5904\u4E8E\u6D3B\u52A8\u72B6\u6001"},
            {"ClientRelaseParallelTitle", "\u5177\u6709\u5E76\u884C\u9650\u5236"},

            {"QueryAllowDcmTransferLabel", "\u53EF\u4F20\u9001"},

            {"FolderTemplatePropertiesTitle", "\u6587\u4EF6\u5939\u6A21\u677F {0} \u7684\u7279\u6027"},
            {"ProcessRulePropertiesTitle", "\u6D41\u7A0B\u89C4\u5219 {0} \u7684\u7279\u6027"},

            {"ChooseTestValuesDialogTitle", "\u9009\u62E9\u6D4B\u8BD5\u503C"},
            {"ChooseTestValuesDialogHelpLabel", "\u4E3A\u6D4B\u8BD5\u67E5\u8BE2\uFF0C\u4E3A\u4E0B\u9762\u7684\u5173\u952E\u5B57\u9009\u62E9\u503C\u3002"},

            {"ClientReleaseCompitle", "\u7EC4\u4EF6\u53D1\u5E03\u6807\u8BC6"},
            {"ClientReleaseComponentName", "\u7EC4\u4EF6\u540D\u79F0"},

            {"ThatFindBaselinesUsingSearch", "\u57FA\u7EBF\u641C\u7D22\u987A\u5E8F"},
            {"ThatFindBaselinesUsingSpecific", "\u7279\u5B9A\u57FA\u7EBF"},
            {"ThatFindBaselinesUsingLatest", "\u6700\u65B0\u9879\u76EE"},
            {"ThatFindBaselinesUsingGrouping", "\u9879\u76EE\u5206\u7EC4\u96C6\u7684\u57FA\u7EBF"},
            {"ClientReleaseActive", "\u6FC0\u6D3B"},
            {"CreateComponentTasks", "\u7EC4\u4EF6\u4efb\u52a1"},

            {"KeywordRelease", "%release"},
            {"KeywordBaselineRelease", "%baseline_release"},
            {"KeywordOwner", "%owner"},
            {"KeywordDatabase", "%database"},

            {"AnyPurposeLabel", "\u4EFB\u610F"},
            {"AnyReleaseLabel", "\u4EFB\u610F"},
            {"AnyComponentLabel", "\u4EFB\u610F"},
            {"NoneLable", "\u65E0"},

            {"DeleteDialogFolderPromptLabel", "\u9009\u62E9\u8981\u5220\u9664\u7684\u6587\u4EF6\u5939\u3002"},
            {"DeleteDialogFolderInfoLabel", "\u65E0\u6CD5\u5220\u9664\u6B63\u7531\u6D41\u7A0B\u89C4\u5219\u4F7F\u7528\u7684\u6587\u4EF6\u5939\u3002"},

            {"DeleteDialogFolderTemplatePromptLabel", "\u9009\u62E9\u8981\u5220\u9664\u6587\u4EF6\u5939\u6A21\u677F\u3002"},
            {"DeleteDialogFolderTemplateInfoLabel", "\u65E0\u6CD5\u5220\u9664\u6B63\u7531\u6D41\u7A0B\u89C4\u5219\u4F7F\u7528\u7684\u6587\u4EF6\u5939\u6A21\u677F\u3002"},

            {"DeleteDialogReleasePromptLabel", "\u9009\u62E9\u8981\u5220\u9664\u7684\u53D1\u5E03\u6807\u8BC6\u3002"},
            {"DeleteDialogReleaseInfoLabel", "\u53EA\u80FD\u5220\u9664\u6CA1\u5728\u4F7F\u7528\u7684\u53D1\u5E03\u6807\u8BC6\u3002"},

            {"ProcessDiagramURLLabel", "\u56FE URL"},
            {"NewProcesName", "\u65B0\u5EFA\u6D41\u7A0B"},
            {"NewButtonLabel", "\u65B0\u5EFA..."},
            {"AddProcessRuleTooltip", "\u6DFB\u52A0\u6D41\u7A0B\u89C4\u5219"},
            {"ReleasePropAllowDCMTransferLabel", "\u5141\u8BB8\u4F20\u9001"},
            {"ReleaseComboAllActiveReleases", "\u6240\u6709\u6D3B\u52A8\u7684\u53D1\u5E03\u6807\u8BC6"},
            {"ReleaseComboAllInactiveReleases", "\u6240\u6709\u4E0D\u6D3B\u52A8\u7684\u53D1\u5E03\u6807\u8BC6"},
            {"SelectFolderToAddtheTaskLabel", "\u4EFB\u52A1 {0} \u5C06\u6DFB\u52A0\u5230\u9009\u4E2D\u7684\u6587\u4EF6\u5939\u3002"},
            {"SelectFolderToAddtheTasksLabel", "\u4EFB\u52A1\u5C06\u6DFB\u52A0\u5230\u9009\u4E2D\u7684\u6587\u4EF6\u5939\u3002"},
            {"SelectProcessDialogTitle", "\u9009\u62E9\u6D41\u7A0B"},
            {"SelectProcessDialogReasonLabel", "\u9009\u62E9\u8981\u5728\u65B0\u5EFA\u53D1\u5E03\u6807\u8BC6\u4E2D\u4F7F\u7528\u7684\u6D41\u7A0B\u3002"},
            {"ProcessPropertiesTitle", "{0} \u7684\u7279\u6027"},

            {"ProcessAddProcessRuleLabel", "\u6DFB\u52A0\u6D41\u7A0B\u89C4\u5219..."},
            {"ProcessAddProcessRuleTooltip", "\u6DFB\u52A0\u6D41\u7A0B\u89C4\u5219"},
            {"ProcessRemoveProcessRuleLabel", "\u79FB\u8D70\u6D41\u7A0B\u89C4\u5219..."},
            {"ProcessRemoveProcessRuleTooltip", "\u79FB\u8D70\u6D41\u7A0B\u89C4\u5219"},
            {"ProcessPropertiesProcessRulesQueryMessage", "\u6B63\u5728\u83B7\u53D6\u6D41\u7A0B\u7684\u6D41\u7A0B\u89C4\u5219"},
            {"ProcessRuleAddFolderTooltip", "\u6DFB\u52A0\u6587\u4EF6\u5939\u6216\u6587\u4EF6\u5939\u6A21\u677F"},
            {"ProcessRuleRemoveFolderTooltip", "\u79FB\u8D70\u6587\u4EF6\u5939\u6216\u6587\u4EF6\u5939\u6A21\u677F"},

            {"objectPropertiesModifyCheckoutlabel", "\u5141\u8BB8\u5168\u4F53\u4EBA\u5458\u4FEE\u6539\u548C\u68C0\u51FA\u6B64\u5BF9\u8C61"},
            {"objectPropertiesModifyCheckoutlabelMnemonic", (int)'A'},
            {"RestrictPropertiesModifyCheckoutlabel", "\u4EC5\u9650\u4E0B\u8FF0\u5C0F\u7EC4\u6210\u5458\u53EF\u4FEE\u6539\u548C\u68C0\u51FA\u6B64\u5BF9\u8C61"},
            {"RestrictPropertiesModifyCheckoutlabelMnemonic", (int)'R'},
            {"objectPropertiesModifySourcelabel", "\u5141\u8BB8\u5168\u4F53\u4EBA\u5458\u67E5\u770B\u6B64\u5BF9\u8C61\u7684\u6E90"},
            {"objectPropertiesModifySourcelabelMnemonic", (int)'L'},
            {"RestrictPropertiesModifySourcelabel", "\u4EC5\u9650\u4E0B\u8FF0\u5C0F\u7EC4\u6210\u5458\u53EF\u8BBF\u95EE\u6E90"},
            {"RestrictPropertiesModifySourcelabelMnemonic", (int)'E'},
            {"ObjectPropertiedCheckoutRes", "\uFF08\u68C0\u51FA\u53D7\u9650\u5236\uFF09"},

            {"ProjectSecurityPanelTitlelabel", "\u9879\u76EE\u5B89\u5168\u6027"},
            {"ProjectMembersSecurityPanelTitlelabel", "\u9879\u76EE\u6210\u5458\u7684\u6765\u6E90\u5B89\u5168\u6027"},
            {"projectPropertiesModifyCheckoutlabel", "\u5141\u8BB8\u5168\u4F53\u4EBA\u5458\u4FEE\u6539\u548C\u590D\u5236\u6B64\u9879\u76EE"},
            {"projectPropertiesModifyCheckoutlabelMnemonic", (int)'A'},
            {"ProjectRestrictPropertiesModifyCheckoutlabel", "\u4EC5\u9650\u4E0B\u8FF0\u5C0F\u7EC4\u6210\u5458\u53EF\u4FEE\u6539\u548C\u590D\u5236\u9879\u76EE"},
            {"ProjectRestrictPropertiesModifyCheckoutlabelMnemonic", (int)'R'},
            {"ProjectMembersModifyAllSourcelabel", "\u5141\u8BB8\u5168\u4F53\u4EBA\u5458\u67E5\u770B\u9879\u76EE\u6210\u5458\u7684\u6765\u6E90"},
            {"ProjectMembersModifyAllSourcelabelMnemonic", (int)'L'},
            {"ProjectMembersModifyRestrictSourcelabel", "\u4EC5\u9650\u4E0B\u8FF0\u5C0F\u7EC4\u6210\u5458\u53EF\u8BBF\u95EE\u9879\u76EE\u6210\u5458\u7684\u6765\u6E90"},
            {"ProjectMembersModifyRestrictSourcelabelMnemonic", (int)'E'},

            {"taskPropertiesModifyCheckoutlabel", "\u5141\u8BB8\u5168\u4F53\u4EBA\u5458\u4FEE\u6539\u6B64\u4EFB\u52A1"},
            {"taskRestrictPropertiesModifyCheckoutlabel", "\u4EC5\u9650\u4E0B\u8FF0\u5C0F\u7EC4\u6210\u5458\u53EF\u4FEE\u6539\u4EFB\u52A1"},
            {"TaskPropertiesTaskAssignedLabel", "\u5206\u914D\u65F6\u95F4"},

            {"folderRestrictPropertiesModifyCheckoutlabel", "\u4EC5\u9650\u4E0B\u8FF0\u5C0F\u7EC4\u6210\u5458\u53EF\u4FEE\u6539\u548C\u590D\u5236\u6587\u4EF6\u5939"},
            {"folderPropertiesModifyCheckoutlabel", "\u5141\u8BB8\u5168\u4F53\u4EBA\u5458\u4FEE\u6539\u548C\u590D\u5236\u6B64\u6587\u4EF6\u5939"},
            {"rolderRestrictPropertiesModifyCheckoutlabel", "\u4EC5\u9650\u4E0B\u8FF0\u5C0F\u7EC4\u6210\u5458\u53EF\u4FEE\u6539\u548C\u590D\u5236\u53D1\u5E03\u6807\u8BC6"},
            {"rolderPropertiesModifyCheckoutlabel", "\u5141\u8BB8\u5168\u4F53\u4EBA\u5458\u4FEE\u6539\u548C\u590D\u5236\u6B64\u53D1\u5E03\u6807\u8BC6"},

            {"QueryInteractiveProcessOption", "\u6D41\u7A0B..."},
            {"CopyProcessDialogTitle", "\u590D\u5236\u6D41\u7A0B"},

            {"DeleteDialogProcessPromptLabel", "\u9009\u62E9\u8981\u5220\u9664\u7684\u6D41\u7A0B\u3002"},
            {"DeleteDialogProcessInfoLabel", "\u4EC5\u5220\u9664\u4EE5\u540E\u4E0D\u518D\u4F7F\u7528\u7684\u6D41\u7A0B\u3002"},
            {"PropertiesCreateFolderTemplateLabel", "\u8BE5\u6A21\u677F\u6240\u521B\u5EFA\u7684\u6587\u4EF6\u5939\u7684\u7279\u6027"},
            {"FolderTemplatePropertiesTabLabel", "\u6587\u4EF6\u5939\n\u7279\u6027"},
            {"FolderPropertiesTemplateLabel", "\u6A21\u677F"},
            {"SelectProcessDialogProcessRuleLabel", "{0} \u7684\u6D41\u7A0B\u89C4\u5219"},
            {"SelectCurrentTaskLabel", "\u9009\u62E9\u5F53\u524D\u4EFB\u52A1..."},
            {"SelectProcessDialogReleaseReasonLabel", "\u9009\u62E9\u8981\u5728\u53D1\u5E03\u6807\u8BC6 {0} \u4E2D\u4F7F\u7528\u7684\u6D41\u7A0B\u3002"},
            {"SelectWindowLabel", "\u9009\u62E9\u7A97\u53E3\u4EE5\u8FDB\u5165\u89C6\u56FE\u3002"},
            {"DcmModifiableComboboxPopupPanelHelpLabel", "\u9009\u62E9\u8981\u5BF9\u5176\u6388\u4E88\u63A7\u5236\u6743\u7684\u6570\u636E\u5E93\u3002"},
            {"DcmControlledModifiableComboboxPopupPanelAcceptControlButtonLabel", "\u63A5\u53D7\u4EE5\u4E0B\u5BF9\u8C61\u7684\u63A7\u5236\uFF1A..."},
            {"DcmControlledModifiableComboboxPopupPanelTakeControlButtonLabel", "\u63A5\u624B\u63A7\u5236\u6743"},
            {"DcmControlledModifiableComboboxPopupPanelGiveControlButtonLabel", "\u6388\u4E88\u4EE5\u4E0B\u5BF9\u8C61\u63A7\u5236\u6743\uFF1A..."},
            {"DcmControlledModifiableComboboxWaitingTextLabel", "{0}\uFF08\u6B63\u5728\u7B49\u5F85 {1} \u63A5\u624B\u63A7\u5236\u6743\uFF09"},
            {"DcmModifiableComboboxPopupPanelAcceptControlHelpLabel", "\u9009\u62E9\u8981\u63A5\u53D7\u5176\u63A7\u5236\u7684\u6570\u636E\u5E93\u3002"},
            {"DeleteDialogProcessRulePromptLabel", "\u9009\u62E9\u8981\u5220\u9664\u7684\u6D41\u7A0B\u89C4\u5219\u3002"},
            {"DeleteDialogProcessRuleInfoLabel", "\u4EC5\u5220\u9664\u4EE5\u540E\u4E0D\u518D\u4F7F\u7528\u7684\u6D41\u7A0B\u89C4\u5219\u3002"},
            {"GatheringProcessRulesHelpLabel", "\u6B63\u5728\u6536\u96C6\u6D41\u7A0B\u89C4\u5219..."},
            {"ProcessToolBarLabel", "{0} \u6D41\u7A0B"},
            {"GatheringProcessHelpLabel", "\u6B63\u5728\u6536\u96C6\u6D41\u7A0B..."},
            {"TaskIDSpecHelpLabel", "\u6807\u8BC6[\u6807\u8BC6 \u6807\u8BC6...]"},
            {"SelectProjectGroupingBaselineDialogForCompareReasonLabel", "\u9009\u62E9\u4E0E {0} \u76F8\u6BD4\u8F83\u7684\u9879\u76EE\u5206\u7EC4\u96C6\u6216\u57FA\u7EBF\u3002"},
            {"SelectProjectGroupingBaselineDialogTitle", "\u9009\u62E9\u9879\u76EE\u5206\u7EC4\u96C6\u6216\u57FA\u7EBF"},
            {"WarningMessageForChangingFolders", "\u53D8\u66F4\u6B64\u6587\u4EF6\u5939\u5C06\u5BFC\u81F4\u6587\u4EF6\u5939\u6A21\u677F\u65E0\u6CD5\u63A7\u5236\u6B64\u6587\u4EF6\u5939\u3002"},
            {"TitleWarningLabel", "\u8B66\u544A"},
            {"CreateFolderNameRequiredStatus", "\u8981\u521B\u5EFA\u6587\u4EF6\u5939\uFF0C\u540D\u79F0\u662F\u5FC5\u9700\u7684\u3002"},
            {"CreateProcessNameRequiredStatus", "\u8981\u521B\u5EFA\u6D41\u7A0B\uFF0C\u540D\u79F0\u662F\u5FC5\u9700\u7684\u3002"},

            {"RefreshButtonText", "\u5237\u65B0"},
            {"PreviousButtonText", "\u4E0A\u4E00\u4E2A"},
            {"NextButtonText", "\u4E0B\u4E00\u4E2A"},

            //welome page
            {"WelcomeTabTitle", "\u6B22\u8FCE"},
            {"WelcomeTabTooltip", "\u6B22\u8FCE"},
            {"WelcomeTabHistoryTab", "\u672A\u627E\u5230\u5386\u53F2\u8BB0\u5F55"},
            {"\u6B63\u5728\u4E0A\u8F7D", "\u6B63\u5728\u4E0A\u8F7D..."},
            {"UnableToShowWelcomePage", "\u65E0\u6CD5\u5728\u201C\u6B22\u8FCE\u201D\u9009\u9879\u5361\u4E0A\u663E\u793A\u9875\u9762\u3002"},
            {"DeveloperLandingPageTabTitle", "\u5F00\u53D1\u8005\u8DEF\u7EBF\u56FE"},
            {"BuildManagerLandingPageTabTitle", "\u6784\u5EFA\u7BA1\u7406\u5458\u8DEF\u7EBF\u56FE"},

            {"ReleaseFavorites", "\u53D1\u5E03\u6807\u8BC6\u6536\u85CF\u5939"},
            {"\u6C38\u4E45\u6027", "\u6C38\u4E45\u6027"},
            {"ReleaseName", "\u53D1\u5E03\u6807\u8BC6"},
            {"MaxNoOfReleaseFavoritesLabel", "\u8981\u663E\u793A\u7684\u6536\u85CF\u5939\u7684\u6700\u5927\u6570\u91CF"},
            {"ReleaseTreeLabel", "\u53D1\u5E03\u6807\u8BC6"},

            {"FavoritesStorageMaxLimitReached", "\u6DFB\u52A0\u7684\u6536\u85CF\u5939\u6570\u5DF2\u5230\u8FBE\u5176\u6700\u5927\u9650\u5236\u3002"},
            {"FavoritesLowerLimitReached", "\u8981\u663E\u793A\u7684\u6536\u85CF\u5939\u6570\u4E0D\u80FD\u5C0F\u4E8E\u6C38\u4E45\u6027\u6536\u85CF\u5939\u6570\u3002"},

            {"NoObjectsFound", "\u627E\u4E0D\u5230\u4EFB\u4F55\u5BF9\u8C61\u3002"},
            {"ObjectText", "\u5BF9\u8C61"},
            {"TaskText", "\u4EFB\u52A1"},
            {"ProjectText", "\u9879\u76EE"},
            {"FolderText", "\u6587\u4EF6\u5939"},
            {"FolderTemplateText", "\u6587\u4EF6\u5939\u6A21\u677F"},
            {"BaselineText", "\u57FA\u7EBF"},
            {"ProjectGroupingText", "\u9879\u76EE\u5206\u7EC4\u96C6"},
            {"ProcessText", "\u6D41\u7A0B"},
            {"ReleaseText", "\u53D1\u5E03\u6807\u8BC6"},
            {"ProcessRuleText", "\u6D41\u7A0B\u89C4\u5219"},

            {"SheetOptionTextOK", "\u786E\u5B9A"},
            {"SheetOptionTextCancel", "\u53D6\u6D88"},
            {"SheetOptionTextYes", "\u662F"},
            {"SheetOptionTextNo", "\u5426"},
            {"JIDE_TABBED_PANE_SCROLL_FORWARD", "\u5411\u524D\u6EDA\u52A8"},
            {"JIDE_TABBED_PANE_SCROLL_BACKWARD", "\u5411\u540E\u6EDA\u52A8"},
            {"JIDE_TABBED_PANE_SHOW_LIST", "\u663E\u793A\u5217\u8868"},

            {"CREATE_FILE_DEFAULT_TYPE_LABEL", "\uFF08\u7F3A\u7701\u4F7F\u7528\u6587\u4EF6\u6269\u5C55\u540D\uFF09"},
            {"REJECT_BUTTON_LABEL", "\u62D2\u7EDD"},

            //Key map dialog
            {"KEY_MAP_ACTION_NAME_LABEL", "\u64CD\u4F5C"},
            {"KEY_MAP_ACTION_ACCELERATOR_LABEL", "\u52A0\u901F\u952E"},
            {"KEY_MAP_DIALOG_TITLE", "\u63D0\u793A"},
            {"SHORT_CUTS_TAB_NAME", "\u952E\u76D8\u5FEB\u6377\u952E"},
            {"TIPS_TAB_NAME", "\u952E\u76D8\u5BFC\u822A"},
            {"OTHER_TIPS_TAB_NAME", "\u66F4\u591A"},
            {"KEY_MAP_OTHER_TIP_NOTE", "\n\n\u53EF\u4EE5\u901A\u8FC7\u7F16\u5199\u540D\u4E3A <b>{0}</b> \u7684 HTML \u6587\u4EF6\u5E76\u653E\u7F6E\u5728 <b>etc</b> \u76EE\u5F55\u4E2D\uFF0C\u5728\u6B64\u663E\u793A\u5176\u4ED6\u63D0\u793A\u3002"},
            {"KEYBOARD_TIP_ONE", "\u6309 <b>Escape</b> \u952E\u4EE5\u5173\u95ED\u5BF9\u8BDD\u6846\u3002"},
            {"KEYBOARD_TIP_TWO", "\u6309 <b>Escape</b> \u952E\u4EE5\u5173\u95ED\u672A\u505C\u9760\u7684\u8D44\u6E90\u7BA1\u7406\u5668\u3002"},
            {"KEYBOARD_TIP_THREE", "\u4F7F\u7528 <b>Tab</b> \u952E\u4EE5\u5C06\u952E\u76D8\u7126\u70B9\u79FB\u51FA\u201C\u5DE5\u4F5C\u201D\u7A97\u683C\u4E2D\u7684\u4EFB\u4F55\u8868\u683C\u3002"},
            {"KEYBOARD_TIP_FOUR", "\u6309\u4F4F <b>Shift</b> \u952E\u5E76\u5355\u51FB\u7279\u6027\u83DC\u5355\u9879<p>\uFF08\u4F8B\u5982\uFF0C\u9879\u76EE\u5206\u7EC4\u96C6\u7279\u6027\uFF09\uFF0C\u4EE5\u5728\u201C\u5DE5\u4F5C\u201D\u7A97\u683C\u4E2D\u663E\u793A\u7279\u6027\u3002"},
            {"KEYBOARD_TIP_FIVE", "\u4F7F\u7528 <b>Ctrl + F4</b> \u7EC4\u5408\u952E\u4EE5\u5173\u95ED\u83B7\u5F97\u7126\u70B9\u7684\u201C\u5DE5\u4F5C\u201D\u7A97\u683C\u9009\u9879\u5361\u3002"},
            {"SET_LOGGING_TITLE", "\u65E5\u5FD7\u8BB0\u5F55\u8BBE\u7F6E"},
            {"LOGGING_DLG_CLASS_NAME_LABEL", "\u7C7B/\u5305"},
            {"LOGGING_DLG_LEVEL_LABEL", "\u7EA7\u522B"},
            {"LOGGING_DLG_SET_LEVEL_TAB_NAME", "\u8BBE\u7F6E\u65E5\u5FD7\u8BB0\u5F55\u7EA7\u522B"},
            {"LOGGING_DLG_LOG_RECORD_TAB_NAME", "\u65E5\u5FD7\u8BB0\u5F55\u7EA7\u522B\u8BB0\u5F55"},
            {"LOGGING_DLG_LOG_DEFAULTS_TAB_NAME", "\u7F3A\u7701\u8BB0\u5F55\u5668\u8BE6\u7EC6\u4FE1\u606F"},
            // Entries the client asks for, from the other version of this table
            { "Baseline", "\u57FA\u7EBF" },
            {"CHANGE_REQUEST_LOGIN_TITLE", "\u9009\u62E9\u53D8\u66F4\u8BF7\u6C42\u5DE5\u5177"},
            {"CREATE_DCM_DATABASE_DEFINITION_DIALOG_TITLE", "\u521B\u5EFA DCM \u6570\u636E\u5E93\u5B9A\u4E49"},
            { "Component", "\u7EC4\u4EF6" },
            {"CreateTransferSetDialogTitle", "\u521B\u5EFA\u4F20\u8F93\u96C6"},
            {"DCM_ADMIN_INFO_LABEL", "\u7BA1\u7406\u4FE1\u606F"},
            {"DCM_ALLOW_AUTO_RECEIVE_LABEL", "\u5141\u8BB8\u81EA\u52A8\u63A5\u6536"},
            {"DCM_ALLOW_GENERATE_LABEL", "\u5141\u8BB8\u751F\u6210\u81F3\u6B64\u6570\u636E\u5E93"},
            {"DCM_ALLOW_HANDOVER_LABEL", "\u5141\u8BB8\u79FB\u4EA4\u81F3\u6B64\u6570\u636E\u5E93"},
            {"DCM_CCM_HOME_LABEL", "CCM_HOME"},
            {"DCM_COMPRESS_PACKAGES_LABEL", "\u538B\u7F29\u5305"},
            {"DCM_DATABASE_ID_LABEL", "\u6570\u636E\u5E93\u6807\u8BC6"},
            {"DCM_DATABASE_PATH_LABEL", "\u6570\u636E\u5E93\u8DEF\u5F84"},
            {"DCM_DESCRIPTION_LABEL", "\u63CF\u8FF0"},
            {"DCM_EVENT_LOG_DATABASE_LABEL", "\u6570\u636E\u5E93"},
            {"DCM_EVENT_LOG_DBID_LABEL", "\u6570\u636E\u5E93\u6807\u8BC6"},
            {"DCM_EVENT_LOG_EVENTS_LABEL", "\u4E8B\u4EF6"},
            {"DCM_EVENT_LOG_EVENT_INFORMATIONS_LABEL", "\u4E8B\u4EF6\u4FE1\u606F"},
            {"DCM_EVENT_LOG_FILTER_LABEL", "\u8FC7\u6EE4"},
            {"DCM_EVENT_LOG_ID_LABEL", "\u6807\u8BC6"},
            {"DCM_EVENT_LOG_STATUS_LABEL", "\u72B6\u6001"},
            {"DCM_EVENT_LOG_TIME_LABEL", "\u65F6\u95F4"},
            {"DCM_EVENT_LOG_TSET_LABEL", "\u4F20\u8F93\u96C6"},
            {"DCM_EVENT_LOG_TYPE_LABEL", "\u7C7B\u578B"},
            {"DCM_EVENT_LOG_VIEW_MESSAGES_LABEL", "\u67E5\u770B\u6D88\u606F"},
            {"DCM_EXECUTE_IN_BACKGROUND_LABEL", "\u5728\u540E\u53F0\u6267\u884C"},
            {"DCM_GENARATE_OPRATION_TEXT", "\u751F\u6210 DCM \u4F20\u8F93\u5305..."},
            {"DCM_GENERATE_AUTO_RECEIVE_LABEL", "\u81EA\u52A8\u63A5\u6536{0,choice,0#\u5DF2\u7981\u7528|1#\u5DF2\u542F\u7528|2#\u5DF2\u5728\u540E\u53F0\u542F\u7528}\u3002"},
            {"DCM_GENERATE_BUTTON_LABEL", "\u751F\u6210"},
            {"DCM_GENERATE_COMPLETE_MESSAGE", "\u6210\u529F\u5B8C\u6210\u751F\u6210"},
            {"DCM_GENERATE_COMPRESSION_LABEL", "\u6570\u636E\u538B\u7F29{0,choice,0#\u5DF2\u7981\u7528|1#\u5DF2\u542F\u7528}\u3002"},
            {"DCM_GENERATE_CONFIGURATION_LABEL", "DCM \u751F\u6210\u914D\u7F6E"},
            {"DCM_GENERATE_DIALOG_TITLE", "\u751F\u6210 DCM \u4F20\u8F93\u5305"},
            {"DCM_GENERATE_FROM_PREVIEW_BUTTON_LABEL", "\u4ECE\u9884\u89C8\u751F\u6210"},
            {"DCM_GENERATE_LAST_GENERATE_TIME_LABEL", "\u4E0A\u6B21\u751F\u6210\u65F6\u95F4"},
            {"DCM_GENERATE_PREVIEW_BUTTON_LABEL", "\u9884\u89C8..."},
            {"DCM_GENERATE_PREVIEW_DIALOG_TITLE", "DCM \u751F\u6210\u9884\u89C8"},
            {"DCM_GENERATE_PREVIEW_TOTAL_OBJECTS_LABEL", "\u751F\u6210\u7684\u5BF9\u8C61\u603B\u6570"},
            {"DCM_GENERATE_PRFORM_PREVIEW_MESSAGE", "\u6B63\u5728\u751F\u6210\u9884\u89C8..."},
            {"DCM_GENERATE_RECEIVE_LOCK_LABEL", "\u81EA\u52A8\u63A5\u6536\u8981\u7B49\u5230\u5176\u4ED6\u63A5\u6536\u64CD\u4F5C\u5B8C\u6210\u540E\u624D\u5F00\u59CB"},
            {"DCM_GENERATE_SEND_SUMMARY_LABEL", "\u53D1\u9001\u6C47\u603B\u81F3"},
            {"DCM_GENERATE_TIME_CURRENT_VALUE", "\u5F53\u524D\u65F6\u95F4"},
            {"DCM_GENERATE_TIME_NEVER_VALUE", "\u4ECE\u672A"},
            {"DCM_GENERATE_USING_LABEL", "\u6B63\u5728\u4F7F\u7528"},
            {"DCM_HOSTNAME_LABEL", "\u4E3B\u673A\u540D"},
            {"DCM_LOCATION_LABEL", "\u4F4D\u7F6E"},
            {"DCM_MARK_DBID_HIDDEN_LABEL", "\u5C06\u8BE5\u6570\u636E\u5E93\u6807\u8BC6\u6807\u8BB0\u4E3A\u9690\u85CF"},
            {"DCM_PLATFORM_LABEL", "\u5E73\u53F0"},
            {"DCM_RECEIVE_COMPLETE_MESSAGE", "\u6210\u529F\u5B8C\u6210\u63A5\u6536"},
            {"DCM_RECEIVE_DATABASE_LABEL", "\u6570\u636E\u5E93"},
            {"DCM_RECEIVE_DELETE_LABEL", "\u5220\u9664"},
            {"DCM_RECEIVE_DELETE_MESSAGE_LABEL", "\u786E\u5B9A\u8981\u5220\u9664\u9009\u4E2D\u7684\u4F20\u8F93\u5305\u5417\uFF1F"},
            {"DCM_RECEIVE_DELETE_TITLE_LABEL", "\u5220\u9664\u4F20\u8F93\u5305"},
            {"DCM_RECEIVE_GENERATED_TIME_LABEL", "\u751F\u6210\u65F6\u95F4"},
            {"DCM_RECEIVE_INSTANCE_LABEL", "\u5B9E\u4F8B"},
            {"DCM_RECEIVE_LABEL", "\u63A5\u6536"},
            {"DCM_RECEIVE_MISSING_PACKAGE_LABEL", "\u5FFD\u7565\u7F3A\u5C11\u7684\u4F20\u8F93\u5305"},
            {"DCM_RECEIVE_MODIFIED_TIME_LABEL", "\u4FEE\u6539\u65F6\u95F4"},
            {"DCM_RECEIVE_OBJECT_LABEL", "\u5BF9\u8C61"},
            {"DCM_RECEIVE_OBJECT_NUMBER_LABEL", "\u5BF9\u8C61\u603B\u6570"},
            {"DCM_RECEIVE_OPRATION_TEXT", "\u63A5\u6536 DCM \u4F20\u8F93\u5305..."},
            {"DCM_RECEIVE_OPTIONS_LABEL", "\u63A5\u6536\u9009\u9879"},
            {"DCM_RECEIVE_OWNER_LABEL", "\u6240\u6709\u8005"},
            {"DCM_RECEIVE_PACKAGE_LOCATION_LABEL", "\u5305\u4F4D\u7F6E"},
            {"DCM_RECEIVE_PACKAGE_NUMBER_LABEL", "\u5305\u6570"},
            {"DCM_RECEIVE_PREVIEW_TITLE_LABEL", "DCM \u63A5\u6536\u9884\u89C8"},
            {"DCM_RECEIVE_RELEASE_DELIMITER_LABEL", "\u5FFD\u7565\u53D1\u5E03\u6807\u8BC6\u5B9A\u754C\u7B26\u68C0\u67E5"},
            {"DCM_RECEIVE_RELEASE_LABEL", "\u53D1\u5E03\u6807\u8BC6"},
            {"DCM_RECEIVE_SOURCE_DATABASE_LABEL", "\u6E90\u6570\u636E\u5E93"},
            {"DCM_RECEIVE_TIME_SYNCHRONIZATION_LABEL", "\u5FFD\u7565\u65F6\u95F4\u540C\u6B65\u68C0\u67E5"},
            {"DCM_RECEIVE_TITLE_LABEL", "DCM \u63A5\u6536"},
            {"DCM_RECEIVE_TOTAL_OBJECTS_LABEL", "\u5BF9\u8C61\u603B\u6570"},
            {"DCM_RECEIVE_TRANSFER_PACKAGES_LABEL", "\u4F20\u8F93\u5305"},
            {"DCM_RECEIVE_TRANSFER_SET_LABEL", "\u4F20\u8F93\u96C6"},
            {"DCM_RECEIVE_TRANSFER_SET_NAME_LABEL", "\u4F20\u8F93\u96C6\u540D\u79F0"},
            {"DCM_RECEIVE_TYPE_LABEL", "\u7C7B\u578B"},
            {"DCM_RECEIVE_VERSION_DELIMITER_LABEL", "\u5FFD\u7565\u7248\u672C\u5B9A\u754C\u7B26\u68C0\u67E5"},
            {"DCM_RECEIVE_WAIT_LABEL", "\u7B49\u5F85\u5176\u4ED6\u63A5\u6536\u64CD\u4F5C\u5B8C\u6210"},
            {"DCM_SETTINGS_ADD_BUTTON", "\u6DFB\u52A0"},
            {"DCM_SETTINGS_ADD_NEW_TRANSITION", "\u6DFB\u52A0\u65B0\u7684\u8F6C\u6362"},
            {"DCM_SETTINGS_ADMIN_INFO_LABEL", "\u7BA1\u7406\u4FE1\u606F"},
            {"DCM_SETTINGS_DEFAULT_INCLUDE_BASELINE", "\u7F3A\u7701\u60C5\u51B5\u4E0B\u5305\u542B\u5173\u8054\u7684\u57FA\u7EBF"},
            {"DCM_SETTINGS_DEFAULT_INCLUDE_HISTORY", "\u7F3A\u7701\u60C5\u51B5\u4E0B\u5305\u542B\u5386\u53F2\u8BB0\u5F55"},
            {"DCM_SETTINGS_DESCRIPTION_LABEL", "\u63CF\u8FF0"},
            {"DCM_SETTINGS_EVENT_LOG_SIZE", "\u4e8b\u4ef6\u65e5\u5fd7\u4e2d\u7684\u6700\u5927\u6761\u76ee\u6570"},
            {"DCM_SETTINGS_FROM_LABEL", "\u6765\u81EA"},
            {"DCM_SETTINGS_GENERAL", "\u5E38\u89C4"},
            {"DCM_SETTINGS_GENERATE", "\u751F\u6210\u8BBE\u7F6E"},
            {"DCM_SETTINGS_IGNORE_WA_MAINTANANCE", "\u5FFD\u7565\u5DE5\u4F5C\u533A\u7EF4\u62A4"},
            {"DCM_SETTINGS_INTERVAL_UNIT", "\u5929"},
            {"DCM_SETTINGS_KEEP_TYPEDEF", "\u63A5\u6536\u540E\u4FDD\u7559\u7C7B\u578B\u5B9A\u4E49"},
            {"DCM_SETTINGS_LOCATION_LABEL", "\u4F4D\u7F6E"},
            {"DCM_SETTINGS_NO_GENERATE_TIME", "\u8981\u5B58\u50A8\u7684\u751F\u6210\u65F6\u95F4\u7684\u6700\u5927\u4E2A\u6570"},
            {"DCM_SETTINGS_NO_OLD_GENERATE_TIME", "\u8981\u5B58\u50A8\u7684\u65E7\u751F\u6210\u65F6\u95F4\u4E2A\u6570"},
            {"DCM_SETTINGS_NO_OLD_GENERATE_TIME_INTERVAL", "\u4E24\u4E2A\u65E7\u751F\u6210\u65F6\u95F4\u4E4B\u95F4\u7684\u65F6\u95F4\u95F4\u9694"},
            {"DCM_SETTINGS_NUMBER_CHECK_MESSAGE", "\u751F\u6210\u6B21\u6570\u5FC5\u987B\u5927\u4E8E\u65E7\u7684\u751F\u6210\u6B21\u6570"},
            {"DCM_SETTINGS_PARALLEL_CHECK", "\u5E76\u884C\u68C0\u67E5"},
            {"DCM_SETTINGS_RECEIVE", "\u63A5\u6536\u8BBE\u7F6E"},
            {"DCM_SETTINGS_RECEIVE_TRANS_CTRL", "\u63A5\u6536\u8F6C\u6362\u63A7\u5236"},
            {"DCM_SETTINGS_RELEASE_UPDATES", "\u53D1\u5E03\u66F4\u65B0"},
            {"DCM_SETTINGS_REMOVE_BUTTON", "\u79FB\u8D70"},
            {"DCM_SETTINGS_TITLE", "DCM \u8BBE\u7F6E"},
            {"DCM_SETTINGS_TO_LABEL", "\u81F3"},
            {"DCM_SETTINGS_TRANSFERSET_TAB", "\u4F20\u8F93\u96C6"},
            {"DCM_SETTINGS_TRANSITIONS", "\u8F6C\u6362"},
            {"DCM_SETTINGS_UPDATE_DCM_DEF", "\u66F4\u65B0 DCM \u6570\u636E\u5E93\u4FE1\u606F"},
            {"DCM_SETTINGS_UPDATE_PRS_AND_FTS", "\u66F4\u65B0\u6D41\u7A0B\u89C4\u5219\u548C\u6587\u4EF6\u5939\u6A21\u677F"},
            {"DCM_SHOW_DATABASE_DEFINITION_DIALOG_TITLE", "DCM \u6570\u636E\u5E93\u5B9A\u4E49"},
            {"DCM_SHOW_EVENTS_LOG_DIALOG_TITLE", "DCM \u4E8B\u4EF6\u65E5\u5FD7"},
            {"DCM_TRANSFER_MODE_LABEL", "\u4F20\u8F93\u65B9\u5F0F"},
            {"DCM_TRANSFER_PATH_LABEL", "\u4F20\u8F93\u8DEF\u5F84"},
            { "Latest", "\u6700\u65B0" },
            {"Loading", "\u6B63\u5728\u4E0A\u8F7D..."},
            {"OPTIONS_CR_CLEAR_BUTTON_LABEL", "\u6E05\u9664"},
            {"OPTIONS_CR_DEFAULT_DATABASE_TOOL_LABEL", "\u5B9A\u4E49\u7684\u6570\u636E\u5E93"},
            {"OPTIONS_CR_DEFAULT_TOOL_LABEL", "\u7F3A\u7701\u5DE5\u5177"},
            {"OPTIONS_CR_DEFAULT_USER_TOOL_LABEL", "\u5B9A\u4E49\u7684\u7528\u6237"},
            {"OPTIONS_CR_LIST_TOOL_LABEL", "\u53EF\u7528\u5DE5\u5177"},
            {"OPTIONS_CR_NONE_VALUE_LABEL", "\uFF08\u65E0\uFF09"},
            {"OPTIONS_CR_PROMPT_LABEL", "\u5728 Synergy \u5BA2\u6237\u7AEF\u542F\u52A8\u65F6\u63D0\u793A\u8BBE\u7F6E\u53D8\u66F4\u8BF7\u6C42\u5DE5\u5177"},
            {"OPTIONS_CR_RESET_BUTTON_LABEL", "\u91CD\u7F6E"},
            {"OPTIONS_CR_SET_DEFAULT_BUTTON_LABEL", "\u8BBE\u4E3A\u7F3A\u7701\u503C"},
            {"OPTIONS_CR_TOOL_PASSWORD_LABEL", "\u5BC6\u7801"},
            {"OPTIONS_CR_TOOL_PA_LABEL", "\u9879\u76EE\u533A\u57DF"},
            {"OPTIONS_CR_TOOL_PROPERTIES_LABEL", "\u7279\u6027"},
            {"OPTIONS_CR_TOOL_SERVER_LABEL", "\u670D\u52A1\u5668"},
            {"OPTIONS_CR_TOOL_USERNAME_LABEL", "\u7528\u6237\u540D"},
            {"ObjectTransferSetLabel", "\u4F20\u8F93\u96C6"},
            {"OptionsDialogCategoryCr", "\u53D8\u66F4\u8BF7\u6C42"},
            {"Permanent", "\u6C38\u4E45\u6027"},
            {"RefreshButton", "\u5237\u65B0"},
            {"SelectAllValuesIndicator", "\uFF08\u6240\u6709\uFF09"},
            {"SelectButtonLabel", "\u9009\u62E9"},
            {"SelectDcmDefDialogTitle", "\u9009\u62E9\u6570\u636E\u5E93\u5B9A\u4E49"},
            { "Test", "\u6D4B\u8BD5" },
            {"TsetAssociatedBaselineLabel", "\u6DFB\u52A0\u4E0E\u4EFB\u52A1\u6216\u9879\u76EE\u5173\u8054\u7684\u57FA\u7EBF"},
            {"TsetExcludeGeneralDatabaseInfoLabel", "\u6570\u636E\u5E93\u4FE1\u606F"},
            {"TsetExcludeGeneralImportedObjectsLabel", "\u5BFC\u5165\u7684\u5BF9\u8C61"},
            {"TsetExcludeGeneralNoncompletedTasksLabel", "\u672A\u5B8C\u6210\u7684\u4EFB\u52A1"},
            {"TsetExcludeGeneralProductsLabel", "\u4EA7\u54C1"},
            {"TsetExcludeLabel", "\u6392\u9664"},
            {"TsetExcludeTypeDefinitionsLabel", "\u7C7B\u578B\u5B9A\u4E49"},
            {"TsetIncludeLabel", "\u5305\u542B"},
            {"TsetKeepPreviousResultsLabel", "\u4FDD\u7559\u6240\u6709\u5148\u524D\u7684\u67E5\u8BE2\u7ED3\u679C"},
            {"TsetQueryEditButtonLabel", "\u7F16\u8F91"},
            {"TsetQueryLabel", "\u67E5\u8BE2"},
            {"TsetScopeLabel", "\u8303\u56F4"},
            {"TsetUseProjectUpdatePropertiesLabel", "\u4F7F\u7528\u9879\u76EE\u66F4\u65B0\u7279\u6027\u6240\u7528\u7684\u4EFB\u52A1"},
            {"DCM_SETTINGS_RELEASE_UPDATES_VALUE"+ DcmUtils.UpdateReleasesActionSetting.NONE, "\u4E0D\u66F4\u65B0\u6216\u521B\u5EFA\u53D1\u5E03\u6807\u8BC6"},
            {"DCM_SETTINGS_RELEASE_UPDATES_VALUE"+ DcmUtils.UpdateReleasesActionSetting.ACTIVE, "\u5168\u90E8\u66F4\u65B0\uFF0C\u4F46\u4EC5\u521B\u5EFA\u65B0\u7684\u6D3B\u52A8\u53D1\u5E03\u6807\u8BC6"},
            {"DCM_SETTINGS_RELEASE_UPDATES_VALUE"+ DcmUtils.UpdateReleasesActionSetting.INACTIVE, "\u5168\u90E8\u66F4\u65B0\uFF0C\u5E76\u521B\u5EFA\u65B0\u7684\u6D3B\u52A8\u548C\u4E0D\u6D3B\u52A8\u7684\u53D1\u5E03\u6807\u8BC6"},
            {"DCM_SETTINGS_PARALLEL_CHECK_VALUE"+ DcmUtils.ReceiveParallelCheckSetting.NONE, "\u4E0D\u68C0\u67E5\u5E76\u884C\u9879"},
            {"DCM_SETTINGS_PARALLEL_CHECK_VALUE"+ DcmUtils.ReceiveParallelCheckSetting.CREATED, "\u521B\u5EFA\u5BF9\u8C61\u65F6\u68C0\u67E5\u5E76\u884C\u9879"},
            {"DCM_SETTINGS_PARALLEL_CHECK_VALUE"+ DcmUtils.ReceiveParallelCheckSetting.UPDATED, "\u521B\u5EFA\u6216\u66F4\u65B0\u5BF9\u8C61\u65F6\u68C0\u67E5\u5E76\u884C\u9879"},
            {"DcmDbDefTransferModePolicy" + DcmDatabaseInformation.TransferMode.MANUAL, "\u624B\u52A8\u590D\u5236"},
            {"DcmDbDefTransferModePolicy" + DcmDatabaseInformation.TransferMode.DIRECT, "\u76F4\u63A5"},
            {"DcmDbDefTransferModePolicy" + DcmDatabaseInformation.TransferMode.LOCAL_COPY, "\u672C\u5730\u590D\u5236"},
            {"DcmDbDefTransferModePolicy" + DcmDatabaseInformation.TransferMode.REMOTE_COPY, "\u8FDC\u7A0B\u590D\u5236"},
            {"DcmDbDefTransferModePolicy" + DcmDatabaseInformation.TransferMode.FTP, "\u6587\u4EF6\u4F20\u8F93\u534F\u8BAE"},
            {"DcmDbDefTransferModePolicy" + DcmDatabaseInformation.TransferMode.USER_DEFINED, "\u5B9A\u4E49\u7684\u7528\u6237"},
            {"DcmDbDefPlatformPolicy" + DcmDatabaseInformation.DcmOperatingSystem.UNIX, "Unix"},
            {"DcmDbDefPlatformPolicy" + DcmDatabaseInformation.DcmOperatingSystem.WINDOWS, "Windows"},
            {"TsetCrScopePolicy" + TransferSetInformation.ChangeRequestScope.NONE, "\u65E0"},
            {"TsetCrScopePolicy" + TransferSetInformation.ChangeRequestScope.CHANGE_REQUESTS_ONLY, "\u4EC5\u5305\u62EC\u53D8\u66F4\u8BF7\u6C42"},
            {"TsetCrScopePolicy" + TransferSetInformation.ChangeRequestScope.CHANGE_REQUESTS_AND_TASKS, "\u5305\u62EC\u53D8\u66F4\u8BF7\u6C42\u548C\u5173\u8054\u7684\u4EFB\u52A1"},
            {"TsetCrScopePolicy" + TransferSetInformation.ChangeRequestScope.CHANGE_REQUEST_TASKS_AND_OBJECTS, "\u5305\u62EC\u53D8\u66F4\u8BF7\u6C42\u3001\u4EFB\u52A1\u548C\u5173\u8054\u7684\u5BF9\u8C61"},
            {"TsetReleaseScopePolicy" + TransferSetInformation.ReleaseScope.NONE, "\u65E0"},
            {"TsetReleaseScopePolicy" + TransferSetInformation.ReleaseScope.RELEASES, "\u4EC5\u5305\u62EC\u53D1\u5E03\u6807\u8BC6"},
            {"TsetReleaseScopePolicy" + TransferSetInformation.ReleaseScope.RELEASES_PROCESS_RULES_AND_TEMPLATES, "\u5305\u62EC\u53D1\u5E03\u6807\u8BC6\u548C\u5173\u8054\u7684\u6D41\u7A0B\u89C4\u5219"},
            {"QueryInteractiveDatabaseDefinitionOption", "\u6570\u636E\u5E93\u5B9A\u4E49..."},
    };
    /**
     * Called by ListResourceBundle rather than by callers directly. The library invokes it the
     * first time the instance needs its entries, for a key lookup or a key-set request, and copies
     * the rows into its own lookup map, so later searches do not touch this array.
     */
    @Override
    protected Object[][] getContents() {
        // The uniqueness check sits in an assert statement, so it runs only when assertions are
        // enabled for this class, for example with -ea; then a false result throws AssertionError
        // before any row is returned. With assertions off the expression is skipped, and a
        // repeated key reaches the library unnoticed, where only one of its values stays
        // reachable.
        assert ResourceUtils.assertThatKeysAreUnique(contents);
        // Returns the shared static array itself, not a copy. The array is never reassigned, and
        // nothing in this class alters its rows after class initialization.
        return contents;
    }

    /**
     * @return An array of Strings of the contents. See contents array.
     */
    public static String[][] getCcmLabels() {
        // Gives the same rows as plain strings without going through ResourceBundle. The
        // uniqueness assertion is repeated because this static path never calls getContents, and
        // as there it runs only with assertions enabled.
        assert ResourceUtils.assertThatKeysAreUnique(contents);
        // A fresh array of contents.length rows of two Strings is built on every call, so callers
        // may alter the result without affecting contents or one another.
        String[][] ss = new String[contents.length][2];
        // Rows are visited in declaration order, so the output keeps the order of contents, unlike
        // the unordered key set a bundle exposes.
        for (int i = 0; i < contents.length; i++) {
            // Every key is already a String, so toString returns the same text.
            ss[i][0] = contents[i][0].toString();
            // toString turns non-String values into text. The Character 'u' under UserIDMnemonic
            // becomes u, the Integer under SelectTransfersetDialogIncludeHistoryMnemonicIndex
            // becomes 17, and (int)'A' under objectPropertiesModifyCheckoutlabelMnemonic becomes
            // 65, not A. A null element would throw NullPointerException here.
            ss[i][1] = contents[i][1].toString();
        }
        // The result carries no locale and no parent fallback: it is always this class's own
        // table, whatever locale the caller runs under.
        return ss;
    }
}
