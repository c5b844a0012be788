/*
 * Supplies Japanese user-interface text as a java.util.ListResourceBundle: one static two-column
 * table, contents, pairs each lookup key with its localized value, and the public String constants
 * give callers fixed names for many of those keys. Most values are plain labels or patterns in
 * MessageFormat syntax with numbered placeholders and choice formats, but some are Character or
 * Integer objects, so a caller must read those with getObject rather than getString. Several keys
 * are built when the class initializes by appending the string form of constants from the imported
 * DCM, transfer-set and folder types to a fixed prefix, which ties those keys to how those
 * constants print. The ResourceBundle machinery reads the table through getContents, while
 * getCcmLabels returns a String copy of it; both first evaluate a key check inside an assert
 * statement.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation;
import com.torlavex.cm.objectapi.dcm.DcmUtils;
import com.torlavex.cm.objectapi.dcm.TransferSetInformation;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class for a Japanese locale because of the _ja suffix on the
 * base name it is asked for. A key missing from this table falls back to a parent bundle when one
 * is found, and getString throws MissingResourceException only after that chain is exhausted. The
 * class is final and declares no constructor, so the implicit public no-argument constructor that
 * getBundle needs to instantiate it is always present.
 */
@Version("%full_filespec: CcmLabelResourceBundle_ja.java,5:java:BJ#1 %")
public final class CcmLabelResourceBundle_ja extends
        ListResourceBundle {

    /**
     * Keys for the relative date choices start here. Each value in this run appears, character for
     * character, as the first element of one row in contents. Because every one is a static final
     * String set from a literal, it is a compile-time constant that gets copied into any class
     * that reads it, so those classes must be rebuilt whenever one of these values is edited.
     */
    public static final String QUERY_DATE_LAST_7DAYS = "QueryDateLast7Days";
    /**
     * The day count in the matching Japanese value is written as literal digits inside the text,
     * not as a placeholder, so showing a different span means editing the table row rather than
     * passing an argument; the seven-day and thirty-day rows work the same way.
     */
    public static final String QUERY_DATE_LAST_14DAYS = "QueryDateLast14Days";
    /**
     * ResourceBundle keys are matched case-sensitively, so each capital letter in this value has
     * to agree with the table row; a mismatch makes the lookup miss in this bundle and fall
     * through to any parent bundle.
     */
    public static final String QUERY_DATE_THIS_MONTH = "QueryDateThisMonth";
    public static final String QUERY_DATE_LAST_MONTH = "QueryDateLastMonth";
    /**
     * Like the fourteen-day key above, the number of days lives in the label text of the matching
     * row, not in an argument.
     */
    public static final String QUERY_DATE_LAST_30DAYS = "QueryDateLast30Days";
    public static final String QUERY_DATE_THIS_YEAR = "QueryDateThisYear";
    /**
     * The matching value is a plain word with no numbered placeholder, so callers have nothing to
     * format into it.
     */
    public static final String QUERY_DATE_RANGE = "QueryDateRange";
    /**
     * The matching value already ends with three periods inside the text, so a caller that appends
     * its own ellipsis would show one twice.
     */
    public static final String QUERY_IN_PROGRESS = "QueryInProgress";
    /**
     * Week- and month-relative keys follow: the future offsets come first, then the past ones.
     * Each table value that shows a week count carries it as literal digits in the text.
     */
    public static final String NEXT_WEEK="NextWeek";
    public static final String IN_TWO_WEEKS="InTwoWeeks";
    public static final String IN_THREE_WEEKS="InThreeWeeks";
    public static final String IN_FOUR_WEEKS="InFourWeeks";
    /**
     * The past offsets start at two weeks; these rows, like the future ones, are plain labels that
     * take no arguments.
     */
    public static final String TWO_WEEKS_AGO="TwoWeeksAgo";
    public static final String THREE_WEEKS_AGO="ThreeWeeksAgo";
    public static final String FOUR_WEEKS_AGO="FourWeeksAgo";
    /**
     * NextMonth, AfterNextMonth and BeforeLastMonth form the month-relative set; their rows are
     * fixed text without placeholders.
     */
    public static final String NEXT_MONTH="NextMonth";
    public static final String AFTER_NEXT_MONTH="AfterNextMonth";
    public static final String BEFORE_LAST_MONTH="BeforeLastMonth";
    /**
     * The two query tab keys name tab captions, and both rows hold plain text.
     */
    public static final String QUERY_TAB_DEFINE_QUERY = "QueryTabDefineQuery";
    public static final String QUERY_TAB_SAVED_QUERIES = "QueryTabSavedQueries";
    /**
     * These four keys belong together in a save confirmation: a title, a message, and the captions
     * for the save and discard choices.
     */
    public static final String QUERY_CONFIRM_SAVE_TITLE = "QueryConfirmSaveTitle";
    /**
     * The matching pattern wraps {0} in doubled apostrophes. Under MessageFormat rules a doubled
     * apostrophe prints as one, so formatting it with the query name q1 shows 'q1' quoted inside
     * the sentence; dropping one apostrophe of a pair would instead open a quoted section and
     * print the placeholder literally.
     */
    public static final String QUERY_CONFIRM_SAVE_MESSAGE= "QueryConfirmSaveMessage";
    public static final String QUERY_CONFIRM_SAVE_SAVE="QueryConfirmSaveSave";
    /**
     * The discard caption is a separate row from the save caption, so either can be reworded
     * without touching the other.
     */
    public static final String QUERY_CONFIRM_SAVE_DISCARD="QueryConfirmSaveDiscard";
    /**
     * The thirteen QueryReturns constants from here through QueryReturnsUnknown each have one row
     * in contents, where those rows sit in ASCII key order rather than this declaration order;
     * ListResourceBundle finds values by key, so neither order affects lookups.
     */
    public static final String QUERY_RETURNS_TASKS = "QueryReturnsTasks";
    public static final String QUERY_RETURNS_PROJECTS = "QueryReturnsProjects";
    public static final String QUERY_RETURNS_OBJECTS = "QueryReturnsObjects";
    public static final String QUERY_RETURNS_BASELINES = "QueryReturnsBaselines";
    public static final String QUERY_RETURNS_RELEASES = "QueryReturnsReleases";
    public static final String QUERY_RETURNS_FOLDERS = "QueryReturnsFolders";
    /**
     * The table value for folder templates ends in a parenthesised letter, as several other labels
     * in contents do, so it is not the same text as the FolderTemplateText row used for deletion,
     * which has no such suffix.
     */
    public static final String QUERY_RETURNS_FOLDER_TEMPLATES = "QueryReturnsFolderTemplates";
    public static final String QUERY_RETURNS_PROCESSES = "QueryReturnsProcesses";
    public static final String QUERY_RETURNS_PROCESS_RULES = "QueryReturnsProcessRules";
    public static final String QUERY_RETURNS_CHANGE_REQUESTS = "QueryReturnsChangeRequests";
    public static final String QUERY_RETURNS_PROJECT_GROUPINGS = "QueryReturnsProjectGroupings";
    public static final String QUERY_RETURNS_TRANSFER_SETS = "QueryReturnsTransferSets";
    /**
     * The unknown row holds a short plain word and, like the rest of this run, takes no arguments.
     */
    public static final String QUERY_RETURNS_UNKNOWN = "QueryReturnsUnknown";
    /**
     * Its row is a pattern with one {0} slot; formatting it with the argument Task places Task in
     * that slot between the fixed Japanese words.
     */
    public static final String SAVED_QUERY_DEFAULT_NAME= "SavedQueryDefaultName";
    /**
     * The row for this key is not translated: its value is the ASCII token %user, so the text
     * returned is the token itself.
     */
    public static final String QUERY_KEYWORD_CURRENT_USER = "QueryKeywordCurrentUser";
    /**
     * Likewise the row behind this key returns the ASCII token %this_database rather than a
     * Japanese phrase.
     */
    public static final String QUERY_KEYWORD_CURRENT_DBID = "QueryKeywordCurrentDbid";
    /**
     * The browse button row holds only three periods, the same text as the BrowseButtonLabel row;
     * they are separate keys, so changing one leaves the other as it is.
     */
    public static final String WA_BROWSE_BUTTON_LABEL="WaBrowseButton";
    public static final String WA_BROWSE_BUTTON_TOOLTIP="WaBrowseButtonTooltip";
    /**
     * The approve button label and its tooltip are separate rows, the tooltip being the longer
     * sentence.
     */
    public static final String WA_BROWSER_APPROVE_BUTTON_LABEL = "WaBrowserApproveButton";
    public static final String WA_BROWSER_APPROVE_BUTTON_TOOLTIP = "WaBrowserApproveButtonTooltip";
    /**
     * The indicator value is a short word wrapped in parentheses and is returned as is, with no
     * placeholder.
     */
    public static final String UNSET_ATTRIBUTE_INDICATOR ="UnsetAttributeIndicator";
    /**
     * The database-side and work-area-side compare labels are distinct rows, as is the merge label
     * two lines down.
     */
    public static final String COMPARE_DATABASE_FILE = "CompareDatabaseFile";
    public static final String COMPARE_WORK_AREA_FILE = "CompareWorkAreaFile";
    public static final String MERGE_NEW_FILE = "MergeNewFile";
    /**
     * The three required-task tooltips and the required-object tooltip below are complete
     * sentences without placeholders.
     */
    public static final String REQUIRED_TASK_ATTRIBUTE_ICON_TOOLTIP = "RequiredTaskAttributeIconTooltip";
    /**
     * The constant name says ATTRIBUTES, but its value uses the singular Attribute; only the value
     * matters for lookup, and it matches the table row exactly.
     */
    public static final String REQUIRED_TASK_ATTRIBUTES_TAB_TOOLTIP = "RequiredTaskAttributeTabTooltip";
    /**
     * The change request tooltip uses the abbreviation CR in both constant and key, and its row is
     * one sentence.
     */
    public static final String REQUIRED_TASK_CR_TAB_TOOLTIP = "RequiredTaskCRTabTooltip";
    /**
     * The value has a capital T right after the A in Attribute; that exact casing is what the
     * table row uses, so adjusting it here alone would break the match.
     */
    public static final String REQUIRED_OBJECT_ATTRIBUTES_TAB_TOOLTIP = "RequiredObjectATtributeTabTooltip";
    /**
     * The ASCII source type row keeps the English word as its value, while the binary row is
     * translated.
     */
    public static final String SOURCE_TYPE_ASCII = "SourceTypeAscii";
    public static final String SOURCE_TYPE_BINARY = "SourceTypeBinary";
    /**
     * The six project grouping display-name keys share one argument list that the patterns index
     * differently. The row for this key uses only {1} and {2}, so formatting it with the arguments
     * (o, r, p) shows r and p and leaves o unused.
     */
    public static final String PROJECT_GROUPING_MY_PRIVATE_DISPLAYNAME =
        "ProjectGroupingMyPrivateDisplayName";
    /**
     * Its pattern adds {3}, so it needs four arguments: with (o, r, p, db) it shows db first in
     * the Japanese word order, then r and p, and still skips {0}.
     */
    public static final String PROJECT_GROUPING_MY_PRIVATE_NON_LOCAL_DISPLAYNAME =
        "ProjectGroupingMyPrivateNonLocalDisplayName";
    /**
     * Here {0} is used as well, so the same (o, r, p) arguments show all three values, with o
     * placed before the other two.
     */
    public static final String PROJECT_GROUPING_OTHER_PRIVATE_DISPLAYNAME =
        "ProjectGroupingOtherPrivateDisplayName";
    /**
     * The non-local variant of the previous pattern uses every slot from {0} through {3}; given
     * (o, r, p, db), db comes first, followed by o, r and p.
     */
    public static final String PROJECT_GROUPING_OTHER_PRIVATE_NON_LOCAL_DISPLAYNAME =
        "ProjectGroupingOtherPrivateNonLocalDisplayName";
    /**
     * The non-private pattern shifts the indexes down by one: it uses {0} and {1} where the
     * private patterns use {1} and {2}, so it expects (r, p) rather than a list with an extra
     * leading value.
     */
    public static final String PROJECT_GROUPING_NON_PRIVATE_DISPLAYNAME =
        "ProjectGroupingNonPrivateDisplayName";
    /**
     * Its database slot is {2}, not the {3} used by the private non-local patterns, so one
     * argument array cannot serve both; here (r, p, db) fills the pattern correctly.
     */
    public static final String PROJECT_GROUPING_NON_PRIVATE_DCM_DISPLAYNAME =
        "ProjectGroupingNonPrivateDCMDisplayName";
   
    /**
     * Constant used for Create Baseline dialog title.
     */
    public static final String CREATE_BASELINE_DIALOG_TITLE = "CreateBaselineDialogTitle";

    /**
     * Constant used for Preview Versions dialog title.
     */
    public static final String PREVIEW_VERSIONS_DIALOG_TITLE = "PreviewVersionsDialogTitle";

    /**
     * Constant used for Create Task dialog title.
     */
    public static final String CREATE_TASK_DIALOG_TITLE = "CreateTaskDialogTitle";

    /**
     * Constant used for Copy Task dialog title.
     */
    public static final String COPY_TASK_DIALOG_TITLE = "CopyTaskDialogTitle";

    /**
     * Constant used for Create Fix Task dialog title.
     */
    public static final String CREATE_FIX_TASK_DIALOG_TITLE = "CreateFixTaskDialogTitle";

    /**
     * Constant used for Create Project dialog title.
     */
    public static final String CREATE_PROJECT_DIALOG_TITLE = "CreateProjectDialogTitle";

    /**
     * Constant used for Create File dialog title.
     */
    public static final String CREATE_FILE_DIALOG_TITLE = "CreateFileDialogTitle";

    /**
     * Constant used for Create Directory dialog title.
     */
    public static final String CREATE_DIRECTORY_DIALOG_TITLE = "CreateDirectoryDialogTitle";

    /**
     * Constant used for Create Purposes dialog title.
     */
    public static final String CREATE_PURPOSES_DIALOG_TITLE = "CreatePurposesDialogTitle";

    /**
     * Constant used for Create Subproject dialog title.
     */
    public static final String CREATE_SUBPROJECT_DIALOG_TITLE = "CreateSubprojectDialogTitle";

    /**
     * Constant used for Create Query dialog title.
     */
    public static final String CREATE_QUERY_DIALOG_TITLE = "CreateQueryDialogTitle";

    /**
     * Constant used for Copy Project dialog title.
     */
    public static final String COPY_PROJECT_DIALOG_TITLE = "CopyProjectDialogTitle";

    /**
     * Constant used for Convert Directory to Subproject dialog title.
     */
    public static final String CONVERT_DIRECTORY_TO_SUBPROOJECT_TITLE = "ConvertDirectoryToSubprojectTitle";

    /**
     * Constant used for Replace Directory with Subproject label.
     */
    public static final String REPLACE_DIRECTORY_WITH_SUBPROJECT_LABEL = "ReplaceDirectoryWithSubproject";

    /**
     * Constant used for Add Saved Query dialog title.
     */
    public static final String ADD_SAVED_QUERY_DIALOG_TITLE = "AddSavedQueryDialogTitle";

    /**
     * Constant used for Update New Projects checkbox label.
     */
    public static final String UPDATE_NEW_PROJECTS_CHECKBOX_LABEL = "UpdateNewProjectsCheckboxLabel";

    /**
     * Constant used for Update New Project checkbox label.
     */
    public static final String UPDATE_NEW_PROJECT_CHECKBOX_LABEL = "UpdateNewProjectCheckboxLabel";

    /**
     * Constant used for Create Project purpose fetch message.
     */
    public static final String CREATE_PROJECT_PURPOSE_FETCH_MESSAGE = "CreateProjectPurposeFetchMessage";

    /**
     * Constant used for No Purpose for release message.
     */
    public static final String NO_PURPOSE_FOR_SELECTED_RELEASE_MESSAGE = "NoPurposeForSelectedRelease";

    /**
     * Constant used for Copy Project Version default.
     */
    public static final String COPY_PROJECT_DIALOG_VERSION_DEFAULT = "CopyProjectDialogVersionDefault";

    /**
     * Constant used for Copy Project Workarea default.
     */
    public static final String COPY_PROJECT_DIALOG_WORKAREA_DEFAULT = "CopyProjectDialogWorkareaDefault";

    /**
     * Constant used for Copy Project Copy Subprojects checkbox label.
     */
    public static final String COPY_PROJECT_SUBPROJECTS_LABEL = "CopyProjectDialogSubprojectsLabel";
   
    /**
    * Constant used for Copy Project Copy Projects checkbox label.
    */
   public static final String COPY_PROJECT_PROJECTS_LABEL = "CopyProjectDialogProjectsLabel";

    /**
     * Constant used for Copy Project Copy Subproject Folders checkbox label.
     */
    public static final String COPY_PROJECT_COPYSUBPROJECTS_LABEL = "CopyProjectDialogCopySubprojectsLabel";

    /**
     * Constant used for Copy Project Same Release choice.
     */
    public static final String COPY_PROJECT_SAME_RELEASE_CHOICE = "CopyProjectSameReleaseChioce";

    /**
     * Constant used for Copy Project All Choice.
     */
    public static final String COPY_PROJECT_ALL_CHOICE = "CopyProjectAllChoice";

    /**
     * Constant used for Copy Project None Choice.
     */
    public static final String COPY_PROJECT_NONE_CHOICE = "CopyProjectNoneChoice";

    /**
     * Constant used for Copy Task Associate Objects.
     */
    public static final String COPY_TASK_ASSOCIATE_OBJECTS = "CopyTaskAssociateObjects";

    /**
     * Constant used for New Task Synopsis.
     */
    public static final String NEW_TASK_SYNOPSIS = "NewTaskSynopsis";

    /**
     * Constant used for New Fix Task Synopsis.
     */
    public static final String NEW_FIX_TASK_SYNOPSIS = "NewFixTaskSynopsis";

    /**
     * Constant used for New Project default name.
     */
    public static final String NEW_PROJECT_NAME = "NewProjectName";

    /**
     * Constant used for New File default name.
     */
    public static final String NEW_FILE_NAME = "NewFileName";

    /**
     * Constant used for New Directory default name.
     */
    public static final String NEW_DIRECTORY_NAME = "NewDirectoryName";

    /**
     * Constant used for New Subproject default name.
     */
    public static final String NEW_SUBPROJECT_NAME = "NewSubprojectName";

    /**
     * Constant used for New Process Rule default name.
     */
    public static final String NEW_PROCESS_RULE_NAME = "NewProcessRuleName";
  
    /**
     * Constant used for Select Task dialog title.
     */
    public static final String SELECTTASK_DIALOG_TITLE = "SelectTaskDialogTitle";

    /**
     * Constant used for Select Task dialog reason label.
     */
    public static final String SELECTTASK_DIALOG_REASON_LABEL = "SelectTaskDialogReasonLabel";

    /**
     * Constant used for Select Fix Task dialog reason label.
     */
    public static final String SELECTTASK_DIALOG_FIX_TASK_REASON_LABEL = "SelectTaskDialogFixTaskReasonLabel";

    /**
     * Constant used for Select Bad Task dialog reason label.
     */
    public static final String SELECTTASK_DIALOG_BAD_TASK_REASON_LABEL = "SelectTaskDialogBadTaskReasonLabel";

    /**
     * Constant used for Select Task for Object Properties reason label.
     */
    public static final String SELECTTASK_DIALOG_OBJECT_REASON_LABEL = "SelectTaskDialogObjectReasonLabel";

    /**
     * Constant used for Select Task for the Project Grouping Properties reason label.
     */
    public static final String SELECTTASK_DIALOG_PG_REASON_LABEL = "SelectTaskDialogPGReasonLabel";
    
    /**
     * Constant used for Select Object dialog title.
     */
    public static final String SELECTOBJECT_DIALOG_TITLE = "SelectObjectDialogTitle";
    
    /**
     * Constant used for Select Release dialog title.
     */
    public static final String SELECTRELEASE_DIALOG_TITLE = "SelectReleaseDialogTitle";
    
    /**
     * Constant used for Select Object for History reason label.
     */
    public static final String SELECTOBJECT_DIALOG_FOR_HISTORY_REASON_LABEL = "SelectObjectDialogForHistoryReasonLabel";
   
    /**
     * Constant used for Select Object for Task reason label.
     */
    public static final String SELECTOBJECT_DIALOG_FOR_TASK_REASON_LABEL = "SelectObjectDialogForTaskReasonLabel";

    /**
     * Constant used for Select Release for History reason label.
     */
    public static final String SELECTRELEASE_DIALOG_FOR_HISTORY_REASON_LABEL = "SelectReleaseDialogForHistoryReasonLabel";

    /**
     * Constant used for Select Release for Copy reason label.
     */
    public static final String SELECTRELEASE_DIALOG_FOR_COPY_REASON_LABEL = "SelectReleaseDialogForCopyReasonLabel";

    /**
     * Constant used for Select Project dialog title.
     */
    public static final String SELECTPROJECT_DIALOG_TITLE = "SelectProjectDialogTitle";
   
    /**
     * Constant used for Select Project for Open reason label.
     */
    public static final String SELECTPROJECT_DIALOG_FOR_OPEN_REASON_LABEL = "SelectProjectForOpenReasonLabel";
    
    /**
     * Constant used for Select Project for New Baseline reason label.
     */
    public static final String SELECTPROJECT_DIALOG_FOR_NEW_BASELINE_REASON_LABEL = "SelectProjectForNewBaselineReasonLabel";
   
    /**
     * Constant used for Select Project for Copying Work Area Props reason label.
     */
    public static final String SELECTPROJECT_DIALOG_FOR_COPYING_WA_PROPS = "SelectProjectForCopyingWaProps";

    /**
     * Constant used for Select Baseline for New Baseline reason label.
     */
    public static final String SELECTBASELINE_DIALOG_FOR_NEW_BASELINE_REASON_LABEL = "SelectBaselineForNewBaselineReasonLabel";

    /**
     * Constant used for Select Project Grouping for New Baseline reason label.
     */
    public static final String SELECTPROJECTGROUPING_DIALOG_FOR_NEW_BASELINE_REASON_LABEL = "SelectProjectGroupingForNewBaselineReasonLabel";

   /**
     * Constant used for Select Project Grouping dialog's Include Subprojects label.
     */
    public static final String SELECTPROJECTGROUPING_DIALOG_INCLUDE_SUBPROJECTS_LABEL = "SelectProjectGroupingIncludeSubprojectsLabel";
    /**
     * Constant used for Select Project Grouping for Detect Conflict reason label.
     */
    public static final String SELECTPROJECTGROUPING_DIALOG_FOR_DETECT_CONFLICT_REASON_LABEL = "SelectProjectGroupingForDetectConflictReasonLabel";

    /**
     * Constant used for Select Project Grouping for To Update reason label.
     */
    public static final String SELECTPROJECTGROUPING_DIALOG_TO_UPDATE_REASON_LABEL = "SelectProjectGroupingToUpdateReasonLabel";
   
    /**
     * Constant used for Select Project for To Update reason label.
     */
    public static final String SELECTPROJECT_DIALOG_TO_UPDATE_REASON_LABEL = "SelectProjectToUpdateReasonLabel";

    /**
     * Constant used for Select Object dialog to copy reason label.
     */
    public static final String SELECTOBJECT_DIALOG_TO_COPY_REASON_LABEL = "SelectAndCopyObjectReasonLabel";

    /**
     * Constant used for Select Project Grouping dialog to show properties reason label.
     */
    public static final String SELECTPROJECTGROUPING_DIALOG_TO_SHOW_PROPERTIES_REASON_LABEL = "SelectProjectGroupingShowPropertiesReasonLabel";
   
    /**
     * Constant used for the Select Task dialog to show properties reason label.
     */
    public static final String SELECTTASK_DIALOG_TO_SHOW_PROPERTIES_REASON_LABEL = "SelectTaskShowPropertiesReasonLabel";

    /**
     * Constant used for Select Project dialog to Show Project reason label.
     */
    public static final String SELECTPROJECT_DIALOG_TO_SHOW_PROJECT_REASON_LABEL = "SelectAndShowProjectReasonLabel";

    /**
     * Constant used for Select Project for Project Grouping reason label.
     */
    public static final String SELECTPROJECT_DIALOG_FOR_PG_REASON_LABEL = "SelectProjectForPGReasonLabel";
   
    /**
     * Constant used for Select Baseline dialog title.
     */
    public static final String SELECTBASELINE_DIALOG_TITLE = "SelectBaselineDialogTitle";
   
    /**
     * Constant used for Select Baseline for Project Grouping reason label.
     */
    public static final String SELECTBASELINE_DIALOG_FOR_PG_REASON_LABEL = "SelectBaselineDialogForPGReasonLabel";
   
    /**
     * Constant used for Select Baseline for Process Rule reason label.
     */
    public static final String SELECTBASELINE_DIALOG_FOR_PR_REASON_LABEL = "SelectBaselineDialogForPRReasonLabel";

    /**
     * Constant used for Select Baseline dialog's Compare reason label.
     */
    public static final String SELECTBASELINE_DIALOG_FOR_COMPARE_REASON_LABEL = "SelectBaselineDialogForCompareReasonLabel";
   
    /**
     * Constant used for Select Change Request Dialog Title.
     */
    public static final String SELECTCR_DIALOG_TITLE = "SelectCRDialogTitle";
    
    /**
     * Constant used for Select CR for Task reason label.
     */
    public static final String SELECTCR_DIALOG_FOR_TASK_REASON_LABEL = "SelectCRDialogForTaskReasonLabel";

    /**
     * Constant used for Select CR for New Task reason label.
     */
     public static final String SELECTCR_DIALOG_FOR_NEW_TASK_REASON_LABEL = "SelectCRDialogForNewTaskReasonLabel";

     /**
       * Constant used for Select CR dialog when adding a task to a CR.
       */
     public static final String SELECTCR_DIALOG_FOR_ADD_TASK_TO_CR = "SelectCrDialogForAddTaskToCr";

      /**
       * Constant used for Add Task to CR dialog reason label.
       */
      public static final String SELECTCR_DIALOG_ADD_REASON_LABEL = "SelectCRsDialogForTasksReasonLabel";

      /**
       * Constant used for Select Project Grouping dialog title.
       */
      public static final String SELECTPG_DIALOG_TITLE = "SelectProjectGroupingDialogTitle";

      /**
       * Constant used for Select Project Grouping dialog remove reason label.
       */
      public static final String SELECTPG_DIALOG_REMOVE_REASON_LABEL = "SelectProjectGroupingDialogRemoveReasonLabel";
   
      /**
       * Constant used for Select Project Grouping dialog add reason label.
       */
      public static final String SELECTPG_DIALOG_ADD_REASON_LABEL = "SelectProjectGroupingDialogAddReasonLabel";
   
      /**
       * Constant used for comparing projects.
       */
      public static final String PROJECT_COMPARE_UNIQUE_LABEL="ProjectCompareUniqueLabel";
   
      /**
       * Constant used for comparing projects.
       */
      public static final String PROJECT_COMPARE_COMMON_LABEL="ProjectCompareCommonLabel";
   
      /**
       * Constant used for comparing directories.
       */
      public static final String DIRECTORY_COMPARE_UNIQUE_LABEL="DirectoryCompareUniqueLabel";
   
      /**
       * Constant used for comparing directories.
       */
      public static final String DIRECTORY_COMPARE_COMMON_LABEL="DirectoryCompareCommonLabel";
   
      /**
       * Constant used for comparing baselines.
       */
      public static final String BASELINE_COMPARE_UNIQUE_LABEL="BaselineCompareUniqueLabel";
   
      /**
       * Constant used for comparing baselines.
       */
      public static final String BASELINE_COMPARE_COMMON_LABEL="BaselineCompareCommonLabel";
   
      /**
       * Constant used for attribute difference tooltips.
       */
      public static final String ATTRIBUTE_DIFFERENCE_TOOLTIP="AttributeDifferenceTooltip";
   
      /**
       * Constant used for comparing folders.
       */
      public static final String FOLDER_COMPARE_UNIQUE_LABEL = "FolderCompareUniqueLabel";
   
      /**
       * Constant used for comparing folders.
       */
      public static final String FOLDER_COMPARE_COMMON_LABEL = "FolderCompareCommonLabel";
      /**
      * Constant used for comparing process rules.
      */
     public static final String PROCESSRULE_COMPARE_UNIQUE_LABEL = "ProcessruleCompareUniqueLabel";
   
     /**
      * Constant used for comparing process rules.
      */
     public static final String PROCESSRULE_COMPARE_COMMON_LABEL = "ProcessruleCompareCommonLabel";
   
   
     /**
      * Constant used for comparing project groupings.
      */
     public static final String PROJECTGROUPING_COMPARE_UNIQUE_LABEL = "ProjectgroupingCompareUniqueLabel";
   
     /**
      * Constant used for comparing project groupings.
      */
     public static final String PROJECTGROUPING_COMPARE_COMMON_LABEL = "ProjectgroupingCompareCommonLabel";
   
      /**
      * Constant used for comparing process rules.
      */
     public static final String PROCESSRULE_COMPARE_UNIQUE_RELEASE_SPECIFIC_ITEM_FORMAT =
                      "ProcessruleCompareUniqueReleaseSpecificItemFormat";
   
     /**
      * Constant used for comparing process rules.
      */
     public static final String PROCESSRULE_COMPARE_UNIQUE_GENERIC_ITEM_FORMAT =
                      "ProcessruleCompareUniqueGenericItemFormat";
   
     /**
      * Constant used for comparing process rules.
      */
     public static final String PROCESSRULE_COMPARE_COMMON_TABLE_LABEL =
                      "ProcessruleCompareCommonTableLabel";
   
      /**
       * Constant used to display the query name and  count message for an
       * objects properties page.
       */
      public static final String OBJECT_PROPERTIES_TASK_QUERY_MESSAGE =
                      "ObjectPropertiesTaskQueryMessage";

      /**
       * Constant used to display the query name and  count message for a
       * task's properties page.
       */
      public static final String TASK_PROPERTIES_OBJECT_QUERY_MESSAGE =
          "TaskPropertiesObjectQueryMessage";

      /**
       * Constant used to display the query name and  count message for a
       * task's properties page.
       */
      public static final String TASK_PROPERTIES_CHANGE_REQUEST_QUERY_MESSAGE =
                                    "TaskPropertiesChangeRequestQueryMessage";
   
      /**
       * Constant used to display the query name and  count message for a
       * task's properties page.
       */
      public static final String TASK_PROPERTIES_TASK_QUERY_MESSAGE =
                                    "TaskPropertiesTaskQueryMessage";

      /**
       * Constant used to display the  Assigned Task label for the
       * Task properties page.
       */
      public static final String TASK_PROPERTIES_TASK_ASSIGNED_LABEL =
                                    "TaskPropertiesTaskAssignedLabel";

      /**
       * Constant used to display the query name and  count message for a
       * Project Grouping properties Project page.
       */
      public static final String PROJECT_GROUPING_PROPERTIES_PROJECT_QUERY_MESSAGE =
                                    "ProjectGroupingPropertiesProjectQueryMessage";

      /**
       * Constant used to display the query name and  count message for a
       * Project Grouping properties Baseline Projects page.
       */
      public static final String PROJECT_GROUPING_PROPERTIES_BASELINE_PROJECTS_QUERY_MESSAGE =
                                    "ProjectGroupingPropertiesBaselineProjectsQueryMessage";
   
      /**
       * Constant used to display the query name and  count message for a
       * Project Grouping properties Task page.
       */
      public static final String PROJECT_GROUPING_PROPERTIES_ADDED_TASKS_QUERY_MESSAGE =
                                    "ProjectGroupingPropertiesAddedTasksQueryMessage";
   
      /**
       * Constant used to display No Value Label
       */
      public static final String NO_VALUE_LABEL=  "NoValueLabel";

      /**
       * Constant used to display Purpose Name Label
       */
      public static final String PURPOSE_NAME_LABEL=  "purpose";

      /**
       * Constant used to display Purpose Used For Label
       */
      public static final String PURPOSE_USEDFOR_LABEL="PurposeUsedForLabel";

      /**
       * Constant used to display Work Area Tab Label
       */
      public static final String WORK_AREA_TAB_LABEL="WorkAreaTabLabel";

      /**
       * Constant used to display Work Area Properties Label
       */
      public static final String WORK_AREA_PROPERTIES_LABEL="WorkAreaPropertiesLabel";

      /**
       * Constant used for Work Area Group Label
       */
      public static final String WORK_AREA_GROUP_LABEL="WorkAreaGroupLabel";

      /**
       * Constant used to display Maintenance On Label for the Work Area Group
       */
      public static final String WA_MAINTANENCE_ON_LABEL="WAMaintanenceOnLabel";

      /**
       * Constant used to display Maintenance Off Label for the Work Area Group
       */
      public static final String WA_MAINTANENCE_OFF_LABEL="WAMaintanenceOffLabel";



    /**
     * The component-release label constant points at the key spelled ClientReleaseCompitle, which
     * is exactly how its table row is spelled; that spelling is what ties the two together.
     */
    public static final String CLIENT_RELEASE_COMPONENT_RELEASE_LABEL = "ClientReleaseCompitle";
    /**
     * ClientReleaseComponentName has its own row; contents also holds a separately spelled
     * ClientReleaseComonentName row with different text, and lookup treats the two keys as
     * unrelated.
     */
    public static final String CLIENT_RELEASE_COMPONENT_NAME_LABEL = "ClientReleaseComponentName";
    /**
     * The four ThatFindBaselinesUsing keys each map to a plain label with no placeholder.
     */
    public static final String THAT_FIND_BASELINES_USING_SEARCH = "ThatFindBaselinesUsingSearch";
    public static final String THAT_FIND_BASELINES_USING_SPECIFIC = "ThatFindBaselinesUsingSpecific";
    public static final String THAT_FIND_BASELINES_USING_LATEST = "ThatFindBaselinesUsingLatest";
    public static final String THAT_FIND_BASELINES_USING_GROUPING = "ThatFindBaselinesUsingGrouping";
    /**
     * ClientReleaseActive is a different key from ClientReleaseActiveTitle and QueryReleaseActive,
     * although all three rows currently carry the same text.
     */
    public static final String CLIENT_RELEASE_ACTIVE_LABEL = "ClientReleaseActive";
    /**
     * The value NoneLable is spelled the same way in its table row, so the lookup succeeds; that
     * row holds the same short text as the NoneChoice row of the work pane options.
     */
    public static final String NONE_LABEL = "NoneLable";
    // ProjectDesktop's Delete Releases GUI related()
    public static final String DELETE_DIALOG_FOLDER_PROMPT_LABEL = "DeleteDialogFolderPromptLabel"; //$NON-NLS-1$
    /**
     * final static and static final are the same modifiers in either order, so the mixed ordering
     * across these declarations has no effect.
     */
    public final static String DELETE_DIALOG_FOLDER_INFO_LABEL = "DeleteDialogFolderInfoLabel"; //$NON-NLS-1$
    /**
     * Folder-template deletion gets its own prompt and info rows, separate from the plain folder
     * rows above, though the texts differ only in the object they name.
     */
    public final static String DELETE_DIALOG_FOLDER_TEMPLATE_PROMPT_LABEL = "DeleteDialogFolderTemplatePromptLabel"; //$NON-NLS-1$
    public final static String DELETE_DIALOG_FOLDER_TEMPLATE_INFO_LABEL = "DeleteDialogFolderTemplateInfoLabel"; //$NON-NLS-1$
    /**
     * The release delete prompt and info rows follow the same prompt-then-info pairing used for
     * folders.
     */
    public static final String DELETE_DIALOG_RELEASE_PROMPT_LABEL = "DeleteDialogReleasePromptLabel"; //$NON-NLS-1$
    /**
     * The release info row is a sentence without a closing full stop, unlike the folder info rows;
     * it is returned exactly as stored.
     */
    public static final String DELETE_DIALOG_RELEASE_INFO_LABEL = "DeleteDialogReleaseInfoLabel"; //$NON-NLS-1$


    // DCMProject Desktop's create process related keys

    public static final String CREATE_PROCESS_DIALOG_TITLE = "CreateProcessDialogTitle";
    /**
     * The process group of keys begins here; the diagram row keeps the letters URL in ASCII inside
     * the Japanese text.
     */
    public static final String PROCESS_DIAGRAM_URL_LABEL = "ProcessDiagramURLLabel";
    /**
     * The value NewProcesName matches its table row letter for letter, with a single s in Proces.
     */
    public static final String NEW_PROCESS_NAME = "NewProcesName";
    /**
     * NewButtonLabel's row ends in an ellipsis written as three periods.
     */
    public static final String NEW_BUTTON_LABEL = "NewButtonLabel";
    /**
     * AddProcessRuleTooltip and the ProcessAddProcessRuleTooltip key a few lines down are two rows
     * with identical text; editing one does not change the other.
     */
    public static final String ADD_PROCESS_RULE_TOOLTIP = "AddProcessRuleTooltip";
    public static final String SELECTPROCESS_DIALOG_TITLE = "SelectProcessDialogTitle";
    /**
     * This reason row has no placeholder, whereas the release variant further down inserts a value
     * through {0}.
     */
    public static final String SELECTPROCESS_DIALOG_REASON_LABEL = "SelectProcessDialogReasonLabel";
    /**
     * The single-task folder prompt has a {0} slot, so formatting it with 42 puts 42 after the
     * word for task; the plural form on the next line has no slot at all.
     */
    public static final String SELECTFOLDER_DIALOG_TO_ADD_TASK_LABEL = "SelectFolderToAddtheTaskLabel";
    public static final String SELECTFOLDER_DIALOG_TO_ADD_TASKS_LABEL = "SelectFolderToAddtheTasksLabel";
    /**
     * The properties title row is {0} followed by fixed text, so the title begins with whatever
     * value the caller passes.
     */
    public static final String PROCESS_PROPERTIES_TITLE = "ProcessPropertiesTitle";
    /**
     * The add and remove labels for process rules end in an ellipsis, while their tooltip rows do
     * not.
     */
    public static final String PROCESS_ADD_PROCESSRULE_LABEL = "ProcessAddProcessRuleLabel";
    public static final String PROCESS_ADD_PROCESSRULE_TOOLTIP = "ProcessAddProcessRuleTooltip";
    public static final String PROCESS_REMOVE_PROCESSRULE_LABEL = "ProcessRemoveProcessRuleLabel";
    public static final String PROCESS_REMOVE_PROCESSRULE_TOOLTIP = "ProcessRemoveProcessRuleTooltip";
    /**
     * The process-rules query message is a progress line with no placeholder.
     */
    public final static String PROCESS_PROPERTIES_PROCESSRULES_QUERY_MESSAGE = "ProcessPropertiesProcessRulesQueryMessage"; //$NON-NLS-1$
    /**
     * The add and remove folder tooltips for process rules each name both folders and folder
     * templates in their text.
     */
    public static final String PROCESS_RULE_ADD_FOLDER_TOOLTIP = "ProcessRuleAddFolderTooltip";
    public static final String PROCESS_RULE_REMOVE_FOLDER_TOOLTIP = "ProcessRuleRemoveFolderTooltip";


    //for object properties options panel

    public static final String OBJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL = "objectPropertiesModifyCheckoutlabel"; //$NON-NLS-1$
    /**
     * Unlike the label rows, the row behind this mnemonic key holds the Integer 65 rather than a
     * String, so reading it with ResourceBundle.getString would fail with ClassCastException; it
     * has to be read with getObject and cast, and getCcmLabels turns it into the text 65.
     */
    public static final String OBJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL_MNEMONIC = "objectPropertiesModifyCheckoutlabelMnemonic"; //$NON-NLS-1$

    /**
     * The restrict keys start with a capital R and do not share the objectProperties prefix of the
     * modify keys, so the two are paired only by the constants, not by a common key stem.
     */
    public static final String OBJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "RestrictPropertiesModifyCheckoutlabel"; //$NON-NLS-1$
    /**
     * This mnemonic row also holds an Integer, 82, and must be read as an object in the same way.
     */
    public static final String OBJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL_MNEMONIC = "RestrictPropertiesModifyCheckoutlabelMnemonic"; //$NON-NLS-1$


    /**
     * The source-access keys repeat the checkout arrangement: a label row plus an Integer mnemonic
     * row, 76 for this label.
     */
    public static final String OBJECT_PROPERTIES_MODIFY_SOURCE_LABEL = "objectPropertiesModifySourcelabel"; //$NON-NLS-1$
    public static final String OBJECT_PROPERTIES_MODIFY_SOURCE_LABEL_MNEMONIC = "objectPropertiesModifySourcelabelMnemonic"; //$NON-NLS-1$

    /**
     * Its mnemonic row, on the next line, holds the Integer 69.
     */
    public static final String OBJECT_PROPERTIES_RESTRICT_SOURCE_LABEL = "RestrictPropertiesModifySourcelabel"; //$NON-NLS-1$
    public static final String OBJECT_PROPERTIES_RESTRICT_SOURCE_LABEL_MNEMONIC = "RestrictPropertiesModifySourcelabelMnemonic"; //$NON-NLS-1$

    /**
     * The checkout-restricted note is wrapped in parentheses in its row and has no mnemonic row of
     * its own.
     */
    public static final String OBJECT_PROPERTIES_CHECKOUT_RESTRICTED_LABEL = "ObjectPropertiedCheckoutRes"; //$NON-NLS-1$

    //for folder security options panel
    public static final String PROJECT_SECURITY_PANEL_TITLE_LABEL = "ProjectSecurityPanelTitlelabel"; //$NON-NLS-1$
    //for member's security panel title
    public static final String PROJECT_MEMBERS_SECURITY_PANEL_TITLE_LABEL = "ProjectMembersSecurityPanelTitlelabel"; //$NON-NLS-1$

    /**
     * Project checkout keys follow the object ones with a lowercase project prefix on the modify
     * key; its mnemonic row holds 65 as an Integer, the same number as the object modify mnemonic.
     */
    public static final String PROJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL = "projectPropertiesModifyCheckoutlabel"; //$NON-NLS-1$
    public static final String PROJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL_MNEMONIC = "projectPropertiesModifyCheckoutlabelMnemonic"; //$NON-NLS-1$

    /**
     * The project restrict key begins with ProjectRestrict, and its mnemonic row holds the Integer
     * 82.
     */
    public static final String PROJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "ProjectRestrictPropertiesModifyCheckoutlabel"; //$NON-NLS-1$
    public static final String PROJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL_MNEMONIC = "ProjectRestrictPropertiesModifyCheckoutlabelMnemonic"; //$NON-NLS-1$

    /**
     * The member source label rows also come with Integer mnemonics, 76 here and 69 for the
     * restrict variant below.
     */
    public static final String PROJECT_MEMBERS_MODIFY_ALL_SOURCE_LABEL = "ProjectMembersModifyAllSourcelabel"; //$NON-NLS-1$
    public static final String PROJECT_MEMBERS_MODIFY_ALL_SOURCE_LABEL_MNEMONIC = "ProjectMembersModifyAllSourcelabelMnemonic"; //$NON-NLS-1$

    public static final String PROJECT_MEMBERS_MODIFY_RESTRICT_SOURCE_LABEL = "ProjectMembersModifyRestrictSourcelabel"; //$NON-NLS-1$
    public static final String PROJECT_MEMBERS_MODIFY_RESTRICT_SOURCE_LABEL_MNEMONIC = "ProjectMembersModifyRestrictSourcelabelMnemonic"; //$NON-NLS-1$

    //for task object.
    public static final String TASK_PROPERTIES_MODIFY_CHECKOUT_LABEL = "taskPropertiesModifyCheckoutlabel"; //$NON-NLS-1$
    /**
     * Task keys come as a modify and restrict pair only; neither this class nor contents has
     * mnemonic keys for them.
     */
    public static final String TASK_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "taskRestrictPropertiesModifyCheckoutlabel"; //$NON-NLS-1$

    //for folder and folder template object
    public static final String FOLDER_PROPERTIES_MODIFY_CHECKOUT_LABEL = "folderPropertiesModifyCheckoutlabel"; //$NON-NLS-1$
    /**
     * Folder keys mirror the task pair, with a lowercase folder prefix on both values.
     */
    public static final String FOLDER_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "folderRestrictPropertiesModifyCheckoutlabel"; //$NON-NLS-1$

    //for release tree
    public static final String RELEASE_PROPERTIES_MODIFY_CHECKOUT_LABEL = "rolderPropertiesModifyCheckoutlabel"; //$NON-NLS-1$
    /**
     * The release constants point at keys beginning with rolder; those are the exact keys in
     * contents, whose values speak of releases, so constant names and key stems differ while the
     * lookup still succeeds.
     */
    public static final String RELEASE_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "rolderRestrictPropertiesModifyCheckoutlabel"; //$NON-NLS-1$
    /**
     * QueryInteractiveProcessOption's row ends in an ellipsis like the other QueryInteractive
     * rows.
     */
    public static final String QUERY_INTERACTIVE_PROCESS_OPTION = "QueryInteractiveProcessOption";
    /**
     * The copy-process title is fixed text; the two delete-process keys that follow give the
     * prompt and the note for that dialog.
     */
    public static final String COPY_PROCESS_DIALOG_TITLE = "CopyProcessDialogTitle";
    public static final String DELETE_DIALOG_PROCESS_PROMPT_LABEL = "DeleteDialogProcessPromptLabel";
    public static final String DELETE_DIALOG_PROCESS_INFO_LABEL = "DeleteDialogProcessInfoLabel";


    /**
     * The folder template property keys start here; the tab label row contains a newline followed
     * by a space, so it shows on two lines wherever line breaks are honoured.
     */
    public static final String PROPERTIES_CREATE_FOLDER_TEMPLATE_LABEL = "PropertiesCreateFolderTemplateLabel";
    public static final String FOLDER_TEMPLATE_PROPERTIES_TAB_LABEL = "FolderTemplatePropertiesTabLabel";
    public static final String FOLDER_PROPERTIES_TEMPLATE_LABEL = "FolderPropertiesTemplateLabel";
    /**
     * Its row is {0} followed by fixed text, so one argument is expected.
     */
    public static final String SELECT_PROCESS_DIALOG_PROCESSRULE_LABEL = "SelectProcessDialogProcessRuleLabel";
    public static final String SELECT_CURRENT_TASK_LABEL = "SelectCurrentTaskLabel";
    /**
     * The release reason pattern has one slot, {0}; formatting it with 2.0 yields the sentence
     * with 2.0 where the release is named.
     */
    public static final String SELECTPROCESS_DIALOG_RELEASE_REASON_LABEL = "SelectProcessDialogReleaseReasonLabel";
    /**
     * The constant name speaks of giving control, but its value is the HelpLabel key, whose row is
     * a one-sentence instruction; the accept-control help a few lines down is a separate key
     * ending in AcceptControlHelpLabel.
     */
    public static final String DCM_MODIFIABLE_COMBOBOX_POPUP_PANEL_GIVE_CONTROL_LABEL = "DcmModifiableComboboxPopupPanelHelpLabel";
    /**
     * Three button label keys for the controlled combobox follow: the accept and give rows end in
     * an ellipsis, the take row does not.
     */
    public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_POPUP_PANEL_ACCEPTCONTROL_BUTTON_LABEL = "DcmControlledModifiableComboboxPopupPanelAcceptControlButtonLabel";
    public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_POPUP_PANEL_TAKECONTROL_BUTTON_LABEL = "DcmControlledModifiableComboboxPopupPanelTakeControlButtonLabel";
    public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_POPUP_PANEL_GIVECONTROL_BUTTON_LABEL = "DcmControlledModifiableComboboxPopupPanelGiveControlButtonLabel";
    /**
     * The waiting text takes two arguments: {0} comes first and {1} sits inside the parentheses,
     * so (a, b) renders a, then b in parentheses with the waiting phrase.
     */
    public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_WAITING_TEXT_LABEL = "DcmControlledModifiableComboboxWaitingTextLabel";
    public static final String DCM_MODIFIABLE_COMBOBOX_POPUP_PANEL_ACCEPT_CONTROL_LABEL = "DcmModifiableComboboxPopupPanelAcceptControlHelpLabel";
    /**
     * Process rule deletion has its own prompt and info rows, worded like the process rows above.
     */
    public static final String DELETE_DIALOG_PROCESS_RULE_PROMPT_LABEL = "DeleteDialogProcessRulePromptLabel";
    public static final String DELETE_DIALOG_PROCESS_RULE_INFO_LABEL = "DeleteDialogProcessRuleInfoLabel";
    /**
     * Both gathering messages end in an ellipsis written as three periods.
     */
    public static final String GATHERING_PROCESS_RULES_HELP_LABEL = "GatheringProcessRulesHelpLabel";
    /**
     * The toolbar label row is {0} followed by a fixed word, so passing p shows p before it.
     */
    public static final String PROCESS_TOOLBAR_LABEL = "ProcessToolBarLabel";
    public static final String GATHERING_PROCESS_HELP_LABEL = "GatheringProcessHelpLabel";
    /**
     * The task ID help row is ASCII only and shows the syntax ID [ID ID...] untranslated.
     */
    public static final String TASK_ID_SPEC_HELP_LABEL = "TaskIDSpecHelpLabel";

    /**
     * The constant name mentions folder templates, but the key is the shorter
     * WarningMessageForChangingFolders, which is the spelling contents uses.
     */
    public static final String WARNING_MESSAGE_FOR_CHANGING_FOLDERS_OF_FOLDERTEMPLATE = "WarningMessageForChangingFolders";
    /**
     * TitleWarningLabel's row holds a short title word, kept apart from the longer warning
     * message.
     */
    public static final String TITLE_WARNING_LABEL = "TitleWarningLabel";

    /**
     * Its row places the item being compared in {0}.
     */
    public final static String SELECT_PROJECTGROUPING_BASELINE_DIALOG_FOR_COMPARE_REASON_LABEL = "SelectProjectGroupingBaselineDialogForCompareReasonLabel";
    /**
     * This dialog title pairs with the reason label above and has no placeholder.
     */
    public final static String SELECTPG_BASELINE_DIALOG_TITLE = "SelectProjectGroupingBaselineDialogTitle";
    /**
     * Both name-required status rows are complete sentences without placeholders; contents also
     * has a CreateProcessRuleNameRequiredStatus row with no constant in this class.
     */
    public final static String CREATE_FOLDER_NAME_REQUIRED_STATUS = "CreateFolderNameRequiredStatus";

    public final static String CREATE_PROCESS_NAME_REQUIRED_STATUS = "CreateProcessNameRequiredStatus";

    // Welcome tab labels
    public final static String WELCOME_PAGE_REFRESH_BUTTON_TEXT = "RefreshButtonText";
    /**
     * The welcome page constants carry a WELCOME_PAGE prefix, but their keys are just
     * PreviousButtonText, NextButtonText and, on the line above, RefreshButtonText;
     * RefreshButtonText is a different key from the RefreshButton row further down in contents.
     */
    public final static String WELCOME_PAGE_PREVIOUS_BUTTON_TEXT = "PreviousButtonText";
    public final static String WELCOME_PAGE_NEXT_BUTTON_TEXT = "NextButtonText";
    /**
     * The welcome tab title and tooltip keys map to the same text in their rows.
     */
    public final static String WELCOME_TAB_TITLE = "WelcomeTabTitle";
    public final static String WELCOME_TAB_TOOL_TIP = "WelcomeTabTooltip";
    /**
     * The history-not-found constant maps to the key WelcomeTabHistoryTab, whose row holds the
     * not-found message; the key wording, not the constant name, is what must be kept.
     */
    public final static String WELCOME_PAGE_HISTORY_NOT_FOUND = "WelcomeTabHistoryTab";
    /**
     * This value is written as Unicode escapes instead of an ASCII name, and Java reads those
     * escapes as non-Latin characters; a lookup with it finds only a row whose key is exactly
     * those characters, so the escapes must stay as they are.
     */
    public final static String LOADING_LABEL = "\u30ed\u30fc\u30c9\u4e2d"; //$NON-NLS-1$
    /**
     * The welcome page failure message is a plain sentence with no slot for the page.
     */
    public final static String UNABLE_TO_SHOW_PAGE_IN_WELCOME_TAB = "UnableToShowWelcomePage";
    /**
     * The developer and build manager landing page titles are separate rows with parallel wording.
     */
    public final static String DEVELOPER_LANDING_PAGE_TAB_TITLE = "DeveloperLandingPageTabTitle";

    public final static String BUILDMANAGER_LANDING_PAGE_TAB_TITLE = "BuildManagerLandingPageTabTitle";

    // Permanent column's column label
    public final static String PERMANENT_COLUMN = "Permanent"; //$NON-NLS-1$
    // ReleaseName column's column label
    public final static String RELEASE_NAME_COLUMN = "ReleaseName";
    // Maximum number of release favorites label
    public final static String MAX_NO_OF_RELEASE_FAVORITES_LABEL = "MaxNoOfReleaseFavoritesLabel";
    /**
     * The release tree label currently has the same text as the ReleaseName column row, yet the
     * two keys are independent.
     */
    public final static String RELEASE_TREE_LEBEL = "ReleaseTreeLabel"; //$NON-NLS-1$


    //for favorites feature.
    public final static String FAVORITES_STORAGE_MAX_LIMIT_REACHED = "FavoritesStorageMaxLimitReached"; //$NON-NLS-1$
    /**
     * The key drops the SHOW_ part of the constant name and is just FavoritesLowerLimitReached in
     * contents; its row is a single sentence.
     */
    public final static String SHOW_FAVORITES_LOWER_LIMIT_REACHED = "FavoritesLowerLimitReached"; //$NON-NLS-1$
    /**
     * NoObjectsFound's row ends in a Japanese full stop and takes no arguments.
     */
    public final static String NO_OBJECTS_FOUND = "NoObjectsFound"; //$NON-NLS-1$
    /**
     * The prefix row is a long sentence with one {0} slot in its middle; the suffix key on the
     * next line has a short row of its own.
     */
    public final static String COMPONENT_FOLDER_LABEL = "ComponentFolderDialogLabelPrefix"; //$NON-NLS-1$
    public final static String COMPONENT_FOLDER_LINKLABEL = "ComponentFolderDialogLabelSuffix"; //$NON-NLS-1$
    /**
     * ProjectsandProducts has a lowercase a in and, which must match the row exactly; the two Only
     * keys follow.
     */
    public final static String PROJECTS_AND_PRODUCTS = "ProjectsandProducts"; //$NON-NLS-1$
    public final static String PROJECTS = "ProjectsOnly"; //$NON-NLS-1$
    public final static String PRODUCTS = "ProductsOnly"; //$NON-NLS-1$
    /**
     * Several baseline choice values below end in a trailing space, this one included; joining one
     * with a following word leaves a space between them, and trimming the rows would change such
     * joined text.
     */
    public final static String LATEST_PUBLISHED = "LatestPublished"; //$NON-NLS-1$
    /**
     * LatestReleasedBaseline's row also ends with a space.
     */
    public final static String LATEST_RELEASED = "LatestReleasedBaseline"; //$NON-NLS-1$
    /**
     * SpecificBaseline's row has no trailing space, unlike the two above.
     */
    public final static String SPECIFIC_BASELINE = "SpecificBaseline"; //$NON-NLS-1$
    /**
     * The apostrophe is part of the key string itself; keys are not patterns, so it needs no
     * doubling, and the row value ends with a space.
     */
    public final static String BUILD_MANAGER_PG = "BuildManager'sProjectGrouping"; //$NON-NLS-1$
    /**
     * The developer variant likewise keeps the apostrophe in its key, but its row has no trailing
     * space.
     */
    public final static String DEVELOPER_PG = "Developer'sProjectGrouping"; //$NON-NLS-1$
    /**
     * LatestTest, Latest and Test rows each end with a space, while the Baseline row does not.
     */
    public final static String LATEST_TEST = "LatestTest"; //$NON-NLS-1$
    public final static String BASELINE = "Baseline"; //$NON-NLS-1$
    public final static String LATEST = "Latest"; //$NON-NLS-1$
    public final static String TEST = "Test"; //$NON-NLS-1$

    /**
     * The three combo help keys map to short labels; WithPurpose's row reads the same as the
     * QueryPurpose row.
     */
    public final static String RELEASE_COMBO_HELP_TEXT = "ComponentRelease";
    public final static String PURPOSE_COMBO_HELP_TEXT = "WithPurpose";

    public final static String COMPONENT_COMBO_HELP_TEXT = "Component";
    // Folder description generation
    public final static String FOLDER_DESCRIPTION_FORMAT = "FolderDescription"; //$NON-NLS-1$
    /**
     * The plain folder description row above uses four slots with {1} and {2} written back to
     * back, so those two arguments run together with no space. This build manager pattern uses
     * {0}, {1} and {2}, so (f, r, p) places r and p before f.
     */
    public final static String BM_FOLDER_DESCRIPTION_FORMAT = "BMFolderDescription"; //$NON-NLS-1$
    /**
     * The baseline-specific pattern, keyed with a capital L in BaseLine, takes two arguments: {1}
     * follows the word for baseline and {0} comes after it.
     */
    public final static String BASELINE_SPECIFIC_FOLDER_DESCRIPTION_FORMAT = "BaseLineSpecificComponentFolderDescription"; //$NON-NLS-1$
    /**
     * The folder template pattern contains the literal token %owner alongside {0}, {1} and {2};
     * MessageFormat treats only braces and apostrophes specially, so %owner survives formatting as
     * plain text.
     */
    public final static String FOLDER_TEMPLATE_DESCRIPTION_FORMAT = "FolderTemplateDescription"; //$NON-NLS-1$

    /**
     * The DELETE_*_LABEL constants map to short noun keys ending in Text; their rows hold bare
     * object names with no placeholders.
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
    /**
     * The component tasks constant maps to the CreateComponentTasks key, whose row is a short noun
     * phrase.
     */
    public static final String CLIENT_COMPONENT_TASKS_LABEL = "CreateComponentTasks";


    // Sheet Option Names
    public final static String SHEET_OPTION_TEXT_OK = "SheetOptionTextOK";
    /**
     * The sheet option keys are declared OK, Yes, No, Cancel but appear in contents as OK, Cancel,
     * Yes, No; lookup is by key, so the two orders need not agree.
     */
    public final static String SHEET_OPTION_TEXT_YES = "SheetOptionTextYes";
    public final static String SHEET_OPTION_TEXT_NO = "SheetOptionTextNo";
    public final static String SHEET_OPTION_TEXT_CANCEL = "SheetOptionTextCancel";


    /**
     * These three tabbed pane keys are identical to their constant names, unlike most keys in this
     * class, and the table rows use the same upper-case strings.
     */
    public static final String JIDE_TABBED_PANE_SCROLL_FORWARD = "JIDE_TABBED_PANE_SCROLL_FORWARD"; //$NON-NLS-1$
    public static final String JIDE_TABBED_PANE_SCROLL_BACKWARD = "JIDE_TABBED_PANE_SCROLL_BACKWARD"; //$NON-NLS-1$
    public static final String JIDE_TABBED_PANE_SHOW_LIST = "JIDE_TABBED_PANE_SHOW_LIST"; //$NON-NLS-1$


    // File Properties Dialog
    public static final String CREATE_FILE_DEFAULT_TYPE_LABEL = "CREATE_FILE_DEFAULT_TYPE_LABEL"; //$NON-NLS-1$

    // Cancel Task / Tasks Dialog
    public static final String REJECT_BUTTON_LABEL = "REJECT_BUTTON_LABEL"; //$NON-NLS-1$

    // KeyMap dialog
    public static final String KEY_MAP_ACTION_NAME_LABEL = "KEY_MAP_ACTION_NAME_LABEL"; //$NON-NLS-1$
    /**
     * Key map dialog keys are identical to their constant names as well.
     */
    public static final String KEY_MAP_ACTION_ACCELERATOR_LABEL = "KEY_MAP_ACTION_ACCELERATOR_LABEL"; //$NON-NLS-1$
    /**
     * The dialog title row holds a single word, separate from the tab name rows below.
     */
    public static final String KEY_MAP_DIALOG_TITLE = "KEY_MAP_DIALOG_TITLE"; //$NON-NLS-1$

    // TAB Names
    public static final String SHORT_CUTS_TAB_NAME = "SHORT_CUTS_TAB_NAME"; //$NON-NLS-1$
    /**
     * Tab name keys match their rows exactly; the tip note key declared just below has a row with
     * one {0} slot and bold tags.
     */
    public static final String TIPS_TAB_NAME = "TIPS_TAB_NAME"; //$NON-NLS-1$
    public static final String OTHER_TIPS_TAB_NAME = "OTHER_TIPS_TAB_NAME"; //$NON-NLS-1$

    // Tab Tips
    public static final String KEY_MAP_OTHER_TIP_NOTE = "KEY_MAP_OTHER_TIP_NOTE"; //$NON-NLS-1$
    /**
     * The keyboard tip rows embed b tags, and the fourth also a p tag, as literal markup; they
     * show as formatting only where the text is rendered as HTML.
     */
    public static final String KEYBOARD_TIP_ONE = "KEYBOARD_TIP_ONE"; //$NON-NLS-1$
    public static final String KEYBOARD_TIP_TWO = "KEYBOARD_TIP_TWO"; //$NON-NLS-1$
    public static final String KEYBOARD_TIP_THREE = "KEYBOARD_TIP_THREE"; //$NON-NLS-1$
    public static final String KEYBOARD_TIP_FOUR = "KEYBOARD_TIP_FOUR"; //$NON-NLS-1$
    public static final String KEYBOARD_TIP_FIVE = "KEYBOARD_TIP_FIVE"; //$NON-NLS-1$

    // Folder creation status label
    public static final String FOLDER_GETTING_ASSOCIATED_TASKS = "FOLDER_GETTING_ASSOCIATED_TASKS"; //$NON-NLS-1$

    // Dialog Title
    public static final String SET_LOGGING_TITLE = "SET_LOGGING_TITLE"; //$NON-NLS-1$

    // Labels
    public static final String LOGGING_DLG_CLASS_NAME_LABEL = "LOGGING_DLG_CLASS_NAME_LABEL"; //$NON-NLS-1$
    /**
     * Logging dialog keys equal their constant names; the class-name row ends with a space.
     */
    public static final String LOGGING_DLG_LEVEL_LABEL = "LOGGING_DLG_LEVEL_LABEL"; //$NON-NLS-1$

    // Tab Names
    public static final String LOGGING_DLG_SET_LEVEL_TAB_NAME = "LOGGING_DLG_SET_LEVEL_TAB_NAME"; //$NON-NLS-1$
    /**
     * The log record and defaults tab keys complete the logging dialog's three tab names.
     */
    public static final String LOGGING_DLG_LOG_RECORD_TAB_NAME = "LOGGING_DLG_LOG_RECORD_TAB_NAME"; //$NON-NLS-1$
    public static final String LOGGING_DLG_LOG_DEFAULTS_TAB_NAME = "LOGGING_DLG_LOG_DEFAULTS_TAB_NAME"; //$NON-NLS-1$



	/**
	 * List of resources and their localized equivalents
	 */
	static private final Object[][] contents = {
		 {"ProjectLabel", "プロジェクト"}
		 , {"ObjectLabel", "オブジェクト"}
		 , {"ProjectsLabel", "プロジェクト"}
		 , {"ProjectExplorerTabLabel", "プロジェクト"}
		 , {"TaskExplorerTabLabel", "タスク"}
		 , {"ChangeRequestExplorerTabLabel", "変更依頼"}
		 , {"ReleasesExplorerTabLabel", "リリース"}
		 , {"MyProjectExplorerPaneGroupLabel", "自分の {0} {1} プロジェクト"}
		 , {"OwnerProjectExplorerPaneGroupLabel", "{0} の {1} {2} プロジェクト"}
		 , {"ExplorerPaneNoQueryResults", "クエリーの結果なし"}
		 , {"ExplorerPaneGroupNodeFormat", "{0}: {1}"}
		 , {"ExplorerPaneShowExplorer", "{0} エクスプローラーの表示"}
		 , {"ExplorerPaneHideExplorer", "{0} エクスプローラーの非表示"}
		 , {"SeparatorForTitle", " - "}
		 , {"LoginTitle", "{0} の開始"}
		 , {"QueryTitle", "クエリー"}
		 , {"SelectWindowTitle", "ウィンドウの選択"}
		 , {"MessageTitle", "メッセージ"}
		 , {"HistoryTitle", "{0} の履歴"}
		 , {"ReleaseHistoryTitle", "コンポーネント {0} の履歴"}
		 , {"HistoryUnknownTitle", "不明なオブジェクトの履歴"}
		 , {"PropertiesTitle", "{0} のプロパティー"}
		 , {"TaskPropertiesTitle", "タスク {0} のプロパティー"}
		 , {"TransferSetPropertiesTitle", "転送セット {0} のプロパティー"}
		 , {"ProjectCompareTitle", "{0} と {1} のプロジェクト比較"}
		 , {"DirectoryCompareTitle", "{0} と {1} のディレクトリー比較"}
		 , {"BaselineCompareTitle", "{0} と {1} のベースライン比較"}
		 , {"ProcessruleCompareTitle", "\"{0}\" と \"{1}\" のプロセス・ルール比較"}
		 , {"ProjectGroupingCompareTitle", "{0} と {1} のプロジェクト・グルーピング比較"}
		 , {"ProjectGroupingBaselineCompareTitle", " {0} と {1} のプロジェクト・グルーピング/ベースライン比較"}
		 , {"FolderCompareTitle", "{0} と {1} のフォルダー比較"}
		 , {"FolderTemplateCompareTitle", "{0} と {1} のフォルダー・テンプレート比較"}
		 , {"ParallelsObjectTitle", "{0} のパラレル"}
		 , {"ParallelsTaskTitle", "タスク {0} のパラレル"}
		 , {"FolderPropertiesTitle", "フォルダー {0} のプロパティー"}
		 , {"ReleasePropertiesTitle", "リリース {0} のプロパティー"}
		 , {"ParallelsMultipleObjectsTitle", "複数オブジェクトのパラレル"}
		 , {"WorkAreaConflictsFileTitle", "{1} 内の {0} のワークエリア・コンフリクト"}
		 , {"WorkAreaConflictsFileRecurseTitle", "{1} 内の {0} とサブディレクトリーのワークエリア・コンフリクト"}
		 , {"WorkAreaConflictsProjectTitle", "{0} のワークエリア・コンフリクト"}
		 , {"WorkAreaConflictsProjectGroupingTitle", "{0} のワークエリア・コンフリクト"}
		 , {"WorkAreaConflictsProjectGroupingRecurseTitle", "{0} とサブプロジェクトのワークエリア・コンフリクト"}
		 , {"WorkAreaConflictsProjectRecurseTitle", "{0} とサブプロジェクトのワークエリア・コンフリクト"}
		 , {"WorkAreaConflictsMultipleProjectsTitle", "選択したプロジェクトのワークエリア・コンフリクト"}
		 , {"WorkAreaConflictsMultipleProjectsRecurseTitle", "選択したプロジェクトとサブプロジェクトのワークエリア・コンフリクト"}
		 , {"MEMBERSHIP_CONFLICTS_PROJECT_TITLE", "{0} のメンバーシップ・コンフリクト"}
		 , {"MEMBERSHIP_CONFLICTS_PROJECT_RECURSE_TITLE", "{0} とサブプロジェクトのメンバーシップ・コンフリクト"}
		 , {"MEMBERSHIP_CONFLICTS_PROJECT_GROUPING_TITLE", "{0} のメンバーシップ・コンフリクト"}
		 , {"MEMBERSHIP_CONFLICTS_PROJECT_GROUPING_RECURSE_TITLE", "{0} とサブプロジェクトのメンバーシップ・コンフリクト"}
		 , {"StartButton", "開始"}
		 , {"ExitButton", "終了"}
		 , {"SavePasswordButton", "パスワードを記憶"}
		 , {"UserIDLabel", "ユーザー ID:"}
		 , {"UserIDMnemonic", 'u'}
		 , {"PasswordLabel", "パスワード:"}
		 , {"PasswordMnemonic", 'p'}
		 , {"DbPathLabel", "データベース・パス:"}
		 , {"DbPathMnemonic", 'd'}
		 , {"EngineHostLabel", "サーバー:"}
		 , {"EngineHostLabelHintText", "このデータベースにデフォルト URL を使用"}
		 , {"EngineHostMnemonic", 's'}
		 , {"TaskLabel", "タスク"}
		 , {"ProjectGroupingLabel", "プロジェクト・グルーピング"}
		 , {"FolderLabel", "フォルダー {0}"}
		 , {"NoTaskLabel", "カレント・タスクなし"}
		 , {"TasksLabel", "タスク"}
		 , {"FixTasksLabel", "修正タスク"}
		 , {"TaskSynopsisLabel", "概要"}
		 , {"FolderDescriptionLabel", "説明"}
		 , {"FolderModifiableByLabel", "修正可能"}
		 , {"FOLDER_GETTING_ASSOCIATED_TASKS", "現在の関連タスクの収集..."}
		 , {"ManuallyRadioButtonLabel", "手動"}
		 , {"UsingQueryRadioButtonLabel", "クエリー使用"}
		 , {"AddTaskLabel", "タスクの追加"}
		 , {"FindTasksLabel", "タスクの検索..."}
		 , {"FolderContainsTasksLabel", "以下のタスクを含むフォルダーを作成して {0} プロセス・ルールに追加..."}
		 , {"TaskDescriptionLabel", "説明"}
		 , {"CopyQueryButtonLabel", "クエリーのコピー..."}
		 , {"ObjectReleaseLabel", "リリース"}
		 , {"ForReleaseLabel", "リリース"}
		 , {"PropertiesLabel", "プロパティー"}
		 , {"ProcessRuleLabel", "プロセス・ルール"}
		 , {"ObjectsLabel", "オブジェクト"}
		 , {"ChangeRequestsLabel", "変更依頼"}
		 , {"DescriptionLabel", "説明"}
		 , {"DescriptionLabelMnemonic", 'D'}
		 , {"BrowseButtonLabel", "..."}
		 , {"BasicLabel", "基本"}
		 , {"TaskPriorityLabel", "優先度"}
		 , {"TaskSubsystemLabel", "サブシステム"}
		 , {"ObjectPlatformLabel", "プラットフォーム"}
		 , {"BaselineProjectLabel", "ベースライン・プロジェクト"}
		 , {"MembersLabel", "メンバー"}
		 , {"HierarcyLabel", "階層"}
		 , {"TaskResolverLabel", "担当者"}
		 , {"TaskAssignerLabel", "割り当て者"}
		 , {"TaskStateLabel", "状態"}
		 , {"TaskEffortProperties", "作業"}
		 , {"TaskEstimatedLabel", "予定"}
		 , {"TaskActualLabel", "実績"}
		 , {"TaskEstimatedEffortLabel", "予定作業"}
		 , {"TaskActualEffortLabel", "実作業"}
		 , {"TaskCompletionLabel", "完了\n日付"}
		 , {"TaskEstimatedCompletionDateLabel", "完了予定"}
		 , {"ChangeRequestLabel", "変更依頼"}
		 , {"TaskBeingFixed", "修正対象タスク"}
		 , {"ExcludeTaskBeingFixed", "タスク {0} の除外"}
		 , {"TaskFixesLabel", "このタスクが修正するタスク"}
		 , {"TaskFixedByLabel", "このタスクを修正するタスク"}
		 , {"TaskFixesAddBadTask", "問題タスクの追加..."}
		 , {"TaskFixedByAddFixTask", "修正タスクの追加..."}
		 , {"TaskFixesRemoveBadTask", "問題タスクの削除..."}
		 , {"TaskFixedByRemoveFixTask", "修正タスクの削除..."}
		 , {"TaskAddObject", "オブジェクトの追加..."}
		 , {"TaskAddObjectTooltip", "オブジェクトの追加"}
		 , {"TaskRemoveObject", "オブジェクトの削除..."}
		 , {"TaskRemoveObjectTooltip", "選択したオブジェクトの削除"}
		 , {"TaskDeleteObject", "オブジェクトの削除..."}
		 , {"TaskDeleteObjectTooltip", "選択したオブジェクトの削除"}
		 , {"TaskAddChangeRequest", "変更依頼の追加..."}
		 , {"TaskRemoveChangeRequest", "変更依頼の削除"}
		 , {"TaskRemoveChangeRequestTooltip", "選択した変更依頼の削除"}
		 , {"ObjectAddTask", "タスクの追加..."}
		 , {"FolderAddTaskTooltip", "タスクの追加"}
		 , {"FolderRemoveTaskTooltip", "タスクの削除"}
		 , {"TsetAddToTooltip", "転送セットに追加"}
		 , {"TsetRemoveFromTooltip", "転送セットから削除"}
		 , {"ProjectGroupingPropertiesProjectsTabLabel", "プロジェクト"}
		 , {"ProjectGroupingPropertiesBaselineProjectsTabLabel", "ベースライン・プロジェクト"}
		 , {"ProjectGroupingPropertiesAddedTasksTableTitle", "手動追加タスク"}
		 , {"ProjectGroupingPropertiesAddProjectLabel", "プロジェクトの追加..."}
		 , {"ProjectGroupingPropertiesSelectBaselineLabel", "ベースラインの選択..."}
		 , {"ProjectGroupingPropertiesBaselineLabel", "ベースライン"}
		 , {"ProjectGroupingPropertiesSavedTasksLabel", "ベースラインで処理されたタスク ({0,choice,0#すべて使用中|1#{0} は未使用})"}
		 , {"ProjectGroupingPropertiesUseAllLabel", "すべてを使用"}
		 , {"ProjectGroupingPropertiesAddTaskLabel", "タスクの追加..."}
		 , {"ProjectGroupingPropertiesBaselineProjectsCopiedLabel", "コピーを保持しているベースライン・プロジェクト"}
		 , {"ProjectGroupingPropertiesBaselineProjectsNotCopiedLabel", "コピーを保持していないベースライン・プロジェクト"}
		 , {"ProcessRulePropertiesBaselineProjectsLabel", "ベースライン・プロジェクト"}
		 , {"ProcessRulePropertiesProjectsFoundLabel", "見つかったプロジェクト"}
		 , {"ProcessRulePropertiesProjectsFoundLabelMemonic", 80}
		 , {"ProcessRulePropertiesCreatedFromLabel", "作成元"}
		 , {"ProcessRulePropertiesFindUsingLabel", "使用場所"}
		 , {"ProcessRulePropertiesSearchOrderLabel", "検索順序"}
		 , {"ProcessRulePropertiesSpecificBaselineLabel", "ベースライン"}
		 , {"ProcessRulePropertiesProjectsWithLabel", "プロジェクト"}
		 , {"ProcessRulePropertiesFindTasksUsingLabel", "プロジェクト・グルーピングが使用するタスクを検索"}
		 , {"ProcessRulePropertiesFindTasksReleaseSpecificLabel", "フォルダーとフォルダー・テンプレート"}
		 , {"ProcessRulePropertiesFindTasksGenericLabel", "フォルダー・テンプレート(F)"}
		 , {"ProcessRulePropertiesFindTasksReleaseSpecificQueryMessage", "プロセス・ルールのフォルダーとフォルダー・テンプレートを取得中"}
		 , {"ProcessRulePropertiesFindTasksGenericQueryMessage", "プロセス・ルールのフォルダーとフォルダー・テンプレートを取得中"}
		 , {"ProcessRulePropertiesAddFoldersAndTemplatesMessage", "このプロセス・ルールに追加するフォルダーとフォルダー・テンプレートを選択"}
		 , {"ProcessRulePropertiesAddTemplatesMessage", "このプロセス・ルールに追加するフォルダーとフォルダー・テンプレートを選択"}
		 , {"BaselinePropertiesGeneralTabLabel", "プロパティー"}
		 , {"BaselinePropertiesDescriptionTabLabel", "説明"}
		 , {"BaselinePropertiesProjectsTabLabel", "プロジェクト"}
		 , {"BaselinePropertiesTasksTabLabel", "タスク"}
		 , {"BaselinePropertiesChangeRequestsTabLabel", "変更依頼"}
		 , {"BaselinePropertiesBasicGroupLabel", "基本"}
		 , {"BaselinePropertiesUpdateGroupLabel", "更新"}
		 , {"BaselinePropertiesDateGroupLabel", "日付"}
		 , {"BaselinePropertiesProjectQueryMessage", "ベースラインのプロジェクト取得中"}
		 , {"BaselinePropertiesTaskQueryMessage", "ベースラインのタスク取得中"}
		 , {"FolderPropertiesTaskQueryMessage", "フォルダーのタスク取得中"}
		 , {"BaselinePropertiesChangeRequestQueryMessage", "ベースラインの変更依頼を取得中"}
		 , {"BaselinePropertiesChangeRequestFullyIncluded", "完全"}
		 , {"BaselinePropertiesChangeRequestPartiallyIncluded", "部分"}
		 , {"TsetEmailLabel", "E メール・アドレス"}
		 , {"TsetGenerateEmailPolicyLabel", "E メールの送信"}
		 , {"TsetCrQueryLabel", "変更依頼クエリー"}
		 , {"TsetReleaseQueryLabel", "リリース・クエリー"}
		 , {"TsetExportDirLabel", "エクスポート・ディレクトリー"}
		 , {"TsetFindChangeRequestsLabel", "変更依頼の検索..."}
		 , {"TsetFindReleasesLabel", "リリースの検索..."}
		 , {"TsetUpdateMembersLabel", "更新"}
		 , {"TsetAlsoIncludeMembersLabel", "同時に含む"}
		 , {"TsetNotifyParallelOwnersLabel", "インポート時にパラレル・バージョンのローカル所有者に通知する"}
		 , {"TsetMembersOutOfDateLabel", "(これらのメンバーは最新ではない)"}
		 , {"TSET_EXCLUDE_OBJECTS_LABEL", "一般"}
		 , {"TSET_EXCLUDE_TYPES_LABEL", "タイプ"}
		 , {"TsetMembersQueryMessage", "転送セットのメンバーを取得中"}
		 , {"Tset_member_type_indirect", "間接"}
		 , {"TsetMemberTypeDirect", "直接"}
		 , {"TsetMemberTypeIndirectHistory", "間接履歴"}
		 , {"TsetMemberTypeDirectHistory", "直接履歴"}
		 , {"TsetGenerateEmailPolicy" + TransferSetInformation.GenerateEmailPolicy.ALWAYS, "常時"}
		 , {"TsetGenerateEmailPolicy" + TransferSetInformation.GenerateEmailPolicy.GENERATE, "生成"}
		 , {"TsetGenerateEmailPolicy" + TransferSetInformation.GenerateEmailPolicy.TRANSFER, "転送"}
		 , {"ExcludeObjectsLabel", "除外"}
		 , {"IncludeAssociatedLabel", "関連する対象も含む"}
		 , {"KeepPreviousResultsLabel", "以前のクエリー結果を維持"}
		 , {"GettingTransferSetsMessage", "転送セットの取得中"}
		 , {"AddingTransferSetsMessage", "転送セットの追加中"}
		 , {"ExportedFor", "エクスポート済み"}
		 , {"ExportedForMnemonic", 88}
		 , {"ExportedForDatabaseLabelFormat", "{0} ({1})"}
		 , {"ModifiedSinceExportTrue", "はい"}
		 , {"BuildLabel", "ビルド"}
		 , {"IncludedProjectsLabel", "含まれるプロジェクト"}
		 , {"AddProjectButtonLabel", "プロジェクトの追加..."}
		 , {"AddProjectGroupingButtonLabel", "プロジェクト・グルーピングの追加..."}
		 , {"AddBaselineButtonLabel", "ベースラインの追加..."}
		 , {"PublishBaselineLabel", "開発者にベースラインを公開"}
		 , {"ReleaseBaselineLabel", "ベースラインとすべてのオブジェクトのリリース"}
		 , {"ObjectPropertiesTaskQueryMessage", "オブジェクトのタスクを取得中"}
		 , {"TaskPropertiesObjectQueryMessage", "タスクのオブジェクトを取得中"}
		 , {"TaskPropertiesChangeRequestQueryMessage", "タスクの変更依頼を取得中"}
		 , {"TaskPropertiesTaskQueryMessage", "タスクのタスクを取得中"}
		 , {"ProjectGroupingPropertiesProjectQueryMessage", "プロジェクト・グルーピングのプロジェクトを取得中"}
		 , {"ProjectGroupingPropertiesBaselineProjectsQueryMessage", "プロジェクト・グルーピングのベースラインとベースライン・プロジェクトを取得中"}
		 , {"ProjectGroupingPropertiesAddedTasksQueryMessage", "プロジェクト・グルーピングのタスクを取得中"}
		 , {"PropertiesBasicGroupLabel", "基本"}
		 , {"PropertiesUpdateGroupLabel", "更新"}
		 , {"PropertiesDateGroupLabel", "日付"}
		 , {"PropertiesBaselineProjectsGroupLabel", "ベースライン・\nプロジェクト"}
		 , {"PropertiesDCMGroupLabel", "DCM"}
		 , {"PropertiesCustomGroupLabel", "カスタム"}
		 , {"CommentLabel", "コメント"}
		 , {"SecurityLabel", "セキュリティー"}
		 , {"TransferSetsLabel", "転送セット"}
		 , {"NameLabel", "名前(N)"}
		 , {"NameLabelMnemonic", 'N'}
		 , {"VersionLabel", "バージョン"}
		 , {"VersionsLabel", "バージョン"}
		 , {"TypeLabel", "タイプ"}
		 , {"InstanceLabel", "インスタンス"}
		 , {"InstanceFormat", " インスタンス {0}"}
		 , {"BaselineFromDatabaseFormat", "データベース {1} の {0}"}
		 , {"StatusLabel", "状態"}
		 , {"OwnerLabel", "所有者"}
		 , {"CreatorLabel", "作成者"}
		 , {"CreationDateLabel", "作成日時で検索"}
		 , {"ModificationDateLabel", "修正日時で検索"}
		 , {"LastUpdateDateLabel", "更新日時"}
		 , {"LastRefreshDateLabel", "最後の再表示"}
		 , {"AutoUpdateBaselineAndTasksLabel", "自動更新"}
		 , {"AutoUpdateBaselineAndTasksOnDescription", "(プロジェクト更新時にベースラインとタスクを更新する)"}
		 , {"AutoUpdateBaselineAndTasksOffDescription", "(プロジェクト更新時にベースラインとタスクを更新しない)"}
		 , {"AutoCreateComponentTasksDuringBaselineCreationOn", "(ベースラインにコンポーネント・タスクを自動作成する)"}
		 , {"AutoCreateComponentTasksDuringBaselineCreationOff", ""}
		 , {"LoadingComponents", "コンポーネントのロード..."}
		 , {"PurposeLabel", "目的(P)"}
		 , {"PurposeLabelMnemonic", 'P'}
		 , {"NewPurpose", "新規目的"}
		 , {"PurposeDialogLoadingPurposes", "目的のロード..."}
		 , {"DeletePromptTitleLabel", "目的の削除"}
		 , {"ForPurposeLabel", "目的"}
		 , {"purpose", "名前(N)"}
		 , {"PurposeUsedForLabel", "使用対象"}
		 , {"AboutDialogTitleLabel", "バージョン情報"}
		 , {"UseVersionDialogTitleLabel", "使用バージョン"}
		 , {"UseVersionDialogPromptLabel", "使用するオブジェクトを選択"}
		 , {"SelectObjectVersionDialogTitleLabel", "次と比較"}
		 , {"SelectObjectVersionDialogPromptLabel", "{0} と比較するバージョンを選択"}
		 , {"UseVersionDialogOkButton", "OK"}
		 , {"UseVersionDialogRecommendButton", "推奨"}
		 , {"DeleteDialogTitleLabel", "削除"}
		 , {"DeleteDialogObjectPromptLabel", "削除するオブジェクトを選択"}
		 , {"DeleteDialogObjectInfoLabel", "修正可能プロジェクトのメンバーであるオブジェクトは直前バージョンで置き換えられます。"}
		 , {"DeleteDialogTaskPromptLabel", "削除するタスクの選択"}
		 , {"DeleteDialogBaselinePromptLabel", "削除するベースラインの選択"}
		 , {"DeleteDialogProjectGroupingPromptLabel", "削除するプロジェクト・グルーピングの選択\nプロジェクト・グルーピングを削除すると属するプロジェクトも削除されます。"}
		 , {"DeleteDialogQueryPromptLabel", "削除するクエリーの選択"}
		 , {"DeleteDialogSubprojectsLabel", "サブプロジェクトの削除"}
		 , {"DeleteDialogSubprojectsMnem", 's'}
		 , {"DeleteDialogDeleteButton", "削除"}
		 , {"DeleteDialogCancelButton", "キャンセル"}
		 , {"ParallelDialogContinueButton", "続行"}
		 , {"ParallelDialogCancelButton", "キャンセル"}
		 , {"CurrentTaskLabel", "カレント・タスク"}
		 , {"QueryComponent", "コンポーネント"}
		 , {"QueryButtonTooltip", "クエリー開始"}
		 , {"QueryGeneratedDialogTitle", "生成されたクエリー"}
		 , {"QueryGeneratedDialogLegend", "エディターで作成されたクエリーに対応するクエリー文:"}
		 , {"QueryGeneratedDialogLegendWithQuery", "エディターで作成されたクエリーに対応する、選択した保存クエリー {0} 用のクエリー文:"}
		 , {"QueryGeneratedDialogLegendWithQueries", "エディターで作成されたクエリーに対応する、{0} 個の選択した保存クエリー用のクエリー文:"}
		 , {"QueryGeneratedDialogSavedQueryLabel", "保存クエリー ''{0}'' 用のクエリー文:"}
		 , {"QueryEditorIncompleteLabel", "クエリー・エディターが不完全です。"}
		 , {"QueryGeneratedDialogRefreshButtonTooltip", "再表示"}
		 , {"QueryGeneratedDialogCopyButtonTooltip", "クエリー全体をクリップボードにコピー"}
		 , {"QueryOptions", "検索(F)..."}
		 , {"QueryOptionsMnemonic", 'F'}
		 , {"QueryInteractiveTasks", "タスク..."}
		 , {"QueryInteractiveObjects", "オブジェクト..."}
		 , {"QueryInteractiveProjects", "プロジェクト..."}
		 , {"QueryInteractiveBaselines", "ベースライン..."}
		 , {"QueryInteractiveReleases", "リリース..."}
		 , {"QueryInteractiveTransferSets", "転送セット..."}
		 , {"QueryInteractiveProjectGroupings", "プロジェクト・グルーピング..."}
		 , {"QueryInteractiveProcessRulesOption", "プロセス・ルール..."}
		 , {"QueryInteractiveChangeRequests", "変更依頼..."}
		 , {"QueryInteractiveProjectsFinduse", "プロジェクトの条件..."}
		 , {"QueryInteractiveBaselineFinduse", "ベースラインの条件..."}
		 , {"QueryInteractiveFolders", "フォルダー..."}
		 , {"QueryInteractiveFolderTemplates", "フォルダー・テンプレート(F)..."}
		 , {"QueryAll", "すべて"}
		 , {"QueryName", "名前で検索"}
		 , {"withLabel", "次と共に作成"}
		 , {"forLabel", "次のために作成"}
		 , {"fromLabel", "次から作成"}
		 , {"QueryDescription", "概要で検索"}
		 , {"QueryResolver", "担当者で検索"}
		 , {"TaskID", "ID で検索"}
		 , {"QueryFolderIdLabel", "ID で検索"}
		 , {"ChangeRequestID", "ID で検索"}
		 , {"QueryFolderModifiableBy", "修正可能"}
		 , {"QueryFolderUsingQueryLabel", "クエリーの使用"}
		 , {"QueryVersion", "バージョンで検索"}
		 , {"QueryType", "タイプで検索"}
		 , {"QueryInstance", "インスタンスで検索"}
		 , {"QueryCreatedInDatabase", "作成データベースで検索"}
		 , {"QueryLocalToDatabase", "ローカル・データベースで検索"}
		 , {"QueryModifiableInDatabase", "修正データベースで検索"}
		 , {"QueryCompletedInDatabase", "完了データベースで検索"}
		 , {"QueryReleaseLabel", "リリースで検索"}
		 , {"QueryTaskLabel", "タスクで検索"}
		 , {"QueryPurpose", "目的で検索"}
		 , {"QueryPlatform", "プラットフォームで検索"}
		 , {"QueryStatus", "状態で検索"}
		 , {"QueryOwner", "所有者で検索"}
		 , {"QueryPriority", "優先度で検索"}
		 , {"QueryIsProduct", "プロダクト指定"}
		 , {"QueryCreated", "作成日時で検索"}
		 , {"QueryModified", "修正日時で検索"}
		 , {"QueryBuild", "ビルドで検索"}
		 , {"QueryRefreshTime", "ベースラインとタスク更新日"}
		 , {"QueryRecomputeBaselineAndTasks", "自動更新"}
		 , {"QueryMaintainWa", "管理ワークエリアで検索"}
		 , {"QueryIsRelative", "相対ワークエリアで検索"}
		 , {"QueryAssignedTo", "担当者で検索"}
		 , {"QueryCompletedBy", "完了担当者で検索"}
		 , {"QueryAssigned", "割り当て日付で検索"}
		 , {"QueryCompleted", "完了日付で検索"}
		 , {"QueryEstimatedCompleted", "完了予定日付で検索"}
		 , {"QueryActualEffort", "実作業時間で検索"}
		 , {"QueryEstEffort", "予定作業時間で検索"}
		 , {"QueryThatFindBaselineProjectsUsingLabel", "ベースライン・プロジェクトの検索条件"}
		 , {"QueryInAProcessLabel", "特定プロセス内"}
		 , {"QueryForCR", "変更依頼番号で検索"}
		 , {"QueryTaskSubsystem", "サブシステムで検索"}
		 , {"QueryCustom", "カスタム"}
		 , {"QueryFinding", "{0} を検索..."}
		 , {"QueryStopButton", "クエリーの停止"}
		 , {"QueryFinduseFile", "ファイル"}
		 , {"QueryFinduse", "使用..."}
		 , {"QueryFinduseProject", "プロジェクト"}
		 , {"QueryFinduseDir", "ディレクトリー"}
		 , {"QueryFinduseTask", "タスク ID"}
		 , {"QueryFinduseBaseline", "ベースライン"}
		 , {"QueryFinduseFolder", "フォルダー ID"}
		 , {"QueryFinduseFolderTemplate", "フォルダー・テンプレート名"}
		 , {"QueryFinduseCR", "変更依頼 ID"}
		 , {"QueryReleaseManager", "管理者で検索"}
		 , {"QueryReleasePhase", "フェーズ"}
		 , {"QueryBaselineRelease", "ベースライン・リリースで検索"}
		 , {"QueryDependentRelease", "依存リリースあり"}
		 , {"QueryReleaseActive", "アクティブ"}
		 , {"QueryReleaseComponent", "コンポーネントで検索"}
		 , {"QueryObjectspecName", "名前(N)"}
		 , {"QueryObjectspecVersion", "バージョン"}
		 , {"QueryObjectspecInstance", "インスタンス"}
		 , {"QueryBaselinespecName", "名前(N)"}
		 , {"QueryBaselinespecCreatedInLabel", "作成 DB"}
		 , {"QueryBaselinespecBuild", "ビルド"}
		 , {"QueryDateBefore", "この日より前"}
		 , {"QueryDateDuring", "次の期間"}
		 , {"QueryDateAfter", "この日より後"}
		 , {"QueryDateDate", "日付"}
		 , {"QueryDateToday", "今日"}
		 , {"QueryDateTomorrow", "明日"}
		 , {"QueryDateYesterday", "昨日"}
		 , {"QueryDateThisWeek", "今週"}
		 , {"QueryDateLastWeek", "先週"}
		 , {"QueryDateLast7Days", "過去 7 日"}
		 , {"QueryDateLast14Days", "過去 14 日"}
		 , {"QueryDateThisMonth", "今月"}
		 , {"QueryDateLastMonth", "先月"}
		 , {"QueryDateLast30Days", "過去 30 日"}
		 , {"QueryDateThisYear", "今年"}
		 , {"QueryDateRange", "期間"}
		 , {"QueryInProgress", "クエリーの実行中..."}
		 , {"NextWeek", "次週"}
		 , {"InTwoWeeks", "2 週間以内"}
		 , {"InThreeWeeks", "3 週間以内"}
		 , {"InFourWeeks", "4 週間以内"}
		 , {"TwoWeeksAgo", "2 週間前"}
		 , {"ThreeWeeksAgo", "3 週間前"}
		 , {"FourWeeksAgo", "4 週間前"}
		 , {"NextMonth", "次月"}
		 , {"AfterNextMonth", "次々月以降"}
		 , {"BeforeLastMonth", "先々月以前"}
		 , {"QueryTabDefineQuery", "クエリーの定義"}
		 , {"QueryTabSavedQueries", "保存クエリー"}
		 , {"QueryConfirmSaveTitle", "変更の保存を確認"}
		 , {"QueryConfirmSaveMessage", "クエリー''{0}''を保存しますか ?"}
		 , {"QueryConfirmSaveSave", "保存"}
		 , {"QueryConfirmSaveDiscard", "取り消し"}
		 , {"QueryReturnsBaselines", "ベースライン"}
		 , {"QueryReturnsChangeRequests", "変更依頼"}
		 , {"QueryReturnsFolderTemplates", "フォルダー・テンプレート(F)"}
		 , {"QueryReturnsFolders", "フォルダー"}
		 , {"QueryReturnsObjects", "オブジェクト"}
		 , {"QueryReturnsProcessRules", "プロセス・ルール"}
		 , {"QueryReturnsProcesses", "プロセス"}
		 , {"QueryReturnsProjectGroupings", "プロジェクト・グルーピング"}
		 , {"QueryReturnsProjects", "プロジェクト"}
		 , {"QueryReturnsReleases", "リリース"}
		 , {"QueryReturnsTasks", "タスク"}
		 , {"QueryReturnsTransferSets", "転送セット"}
		 , {"QueryReturnsUnknown", "不明"}
		 , {"SavedQueryDefaultName", "ユーザーの {0} クエリー"}
		 , {"QueryKeywordCurrentUser", "%user"}
		 , {"QueryKeywordCurrentDbid", "%this_database"}
		 , {"WaBrowseButton", "..."}
		 , {"WaBrowseButtonTooltip", "新規ワークエリア・ディレクトリーの選択"}
		 , {"WaBrowserApproveButton", "ワークエリア設定"}
		 , {"WaBrowserApproveButtonTooltip", "プロジェクトのワークエリアを選択ディレクトリーへ設定"}
		 , {"UnsetAttributeIndicator", "(なし)"}
		 , {"CompareDatabaseFile", "データベース・ファイル"}
		 , {"CompareWorkAreaFile", "ワークエリア・ファイル"}
		 , {"MergeNewFile", "新規ファイル"}
		 , {"RequiredTaskAttributeIconTooltip", "タスクを完了する前に値が指定されなくてはなりません"}
		 , {"RequiredTaskAttributeTabTooltip", "タスクを完了する前に必要となる全てのフィールドに値が指定されていなくてはなりません"}
		 , {"RequiredTaskCRTabTooltip", "変更依頼はこのタスクの完了前にこのタスクと関連付けられなくてはなりません"}
		 , {"RequiredObjectATtributeTabTooltip", "オブジェクトをチェックインする前に必要となる全てのフィールドに値が指定されていなくてはなりません"}
		 , {"CancelActivityButtonInactiveTooltip", "現在の操作を中止"}
		 , {"CancelActivityButtonActiveTooltip", "現在の操作を中止"}
		 , {"CancelActivityButtonDisabledTooltip", "この操作は中止できません"}
		 , {"CreateBaselineDialogTitle", "ベースラインの作成"}
		 , {"PreviewVersionsDialogTitle", "バージョンのプレビュー"}
		 , {"CreateTaskDialogTitle", "タスクの作成"}
		 , {"CopyTaskDialogTitle", "タスクのコピー"}
		 , {"CreateFixTaskDialogTitle", "修正タスクの作成"}
		 , {"CreateProjectDialogTitle", "プロジェクトの作成"}
		 , {"CreateFileDialogTitle", "ファイルの作成"}
		 , {"CreateDirectoryDialogTitle", "ディレクトリーの作成"}
		 , {"CreatePurposesDialogTitle", "目的"}
		 , {"CreateSubprojectDialogTitle", "サブプロジェクトの作成"}
		 , {"CreateQueryDialogTitle", "クエリーの作成"}
		 , {"CopyProjectDialogTitle", "プロジェクトのコピー"}
		 , {"ConvertDirectoryToSubprojectTitle", "ディレクトリー {0} をサブプロジェクトに変換する"}
		 , {"ReplaceDirectoryWithSubproject", "ディレクトリーをサブプロジェクトで置換する"}
		 , {"AddSavedQueryDialogTitle", "クエリーの選択"}
		 , {"UpdateNewProjectsCheckboxLabel", "新規プロジェクトの更新"}
		 , {"UpdateNewProjectCheckboxLabel", "新規プロジェクトの更新"}
		 , {"CreateProjectPurposeFetchMessage", "選択したリリースの目的を取得中"}
		 , {"NoPurposeForSelectedRelease", "選択したリリースの目的がありません。"}
		 , {"CopyProjectDialogVersionDefault", "デフォルトを使用"}
		 , {"CopyProjectDialogWorkareaDefault", "ワークエリアなし"}
		 , {"CopyProjectDialogSubprojectsLabel", "サブプロジェクト"}
		 , {"CopyProjectDialogProjectsLabel", "プロジェクトのコピー..."}
		 , {"CopyProjectDialogCopySubprojectsLabel", "サブプロジェクトのコピー..."}
		 , {"CopyProjectSameReleaseChioce", "{0} サブプロジェクトのみコピー"}
		 , {"CopyProjectAllChoice", "すべてのサブプロジェクトをコピー"}
		 , {"CopyProjectNoneChoice", "サブプロジェクトをコピーしない"}
		 , {"CopyTaskAssociateObjects", "タスク {0} のオブジェクトを関連付け"}
		 , {"CreateFolderDialogTitle", "フォルダーの作成"}
		 , {"CopyFolderDialogTitle", "フォルダーのコピー"}
		 , {"CreateProcessDialogTitle", "プロセスの作成"}
		 , {"NewTaskSynopsis", "{0} の新規タスク"}
		 , {"NewFixTaskSynopsis", "{0} の修正タスク"}
		 , {"NewProjectName", "{0} の新規プロジェクト"}
		 , {"NewFileName", "新規ファイル.txt"}
		 , {"NewDirectoryName", "新規ディレクトリー"}
		 , {"NewSubprojectName", "{0} の新規サブプロジェクト"}
		 , {"NewProcessRuleName", "{0} が作成した新規プロセス・ルール"}
		 , {"SelectBaselineDialogTitle", "ベースラインの選択"}
		 , {"SelectBaselineDialogForPGReasonLabel", "プロジェクト・グルーピング {0} のベースライン選択"}
		 , {"SelectBaselineDialogForPRReasonLabel", "プロセス・ルール {0} のベースライン選択"}
		 , {"SelectBaselineDialogForCompareReasonLabel", "{0} と比較するベースラインの選択"}
		 , {"SelectCRDialogTitle", "変更依頼の選択"}
		 , {"SelectCRDialogForTaskReasonLabel", "タスク {0} の変更依頼の選択"}
		 , {"SelectCrDialogForAddTaskToCr", "選択した {0, choice, 1# タスク |2# タスク } を追加する 1 つまたは複数の変更依頼の選択"}
		 , {"SelectCRDialogCannotAddTasksToCRs", "選択した {0, choice, 1# 変更依頼 |2# 変更依頼 } にタスクを追加できません"}
		 , {"SelectCRDialogForNewTaskReasonLabel", "新規タスクの変更依頼を選択"}
		 , {"SelectProjectGroupingDialogTitle", "プロジェクト・グルーピング選択"}
		 , {"SelectProjectGroupingDialogRemoveReasonLabel", "選択した {0,choice,0# オブジェクト |1# オブジェクト |2# オブジェクト } を削除するプロジェクト・グルーピングを選択"}
		 , {"SelectProjectGroupingDialogAddReasonLabel", "選択した {0,choice,0# オブジェクト |1# オブジェクト |2# オブジェクト } を追加するプロジェクト・グルーピングを選択"}
		 , {"SelectTaskDialogTitle", "タスクの選択"}
		 , {"SelectTaskDialogReasonLabel", "この処理を完了するためにはタスクが必要です。"}
		 , {"SelectTaskDialogFixTaskReasonLabel", "タスク {0} の修正タスクを選択"}
		 , {"SelectTaskDialogBadTaskReasonLabel", "タスク {0} の問題タスクを選択"}
		 , {"SelectTaskDialogObjectReasonLabel", "{0} のタスクの選択"}
		 , {"SelectTaskDialogPGReasonLabel", "プロジェクト・グルーピング {0} のタスクの選択"}
		 , {"SelectTaskDialogFolderReasonLabel", "新規フォルダーに追加するタスクを選択"}
		 , {"SelectObjectDialogTitle", "オブジェクトの選択"}
		 , {"SelectReleaseDialogTitle", "リリースの選択"}
		 , {"SelectObjectDialogForTaskReasonLabel", "タスク {0} のオブジェクト選択"}
		 , {"SelectObjectDialogForHistoryReasonLabel", "複数のオブジェクトが見つかりました。 オブジェクトを選択して履歴を表示します。"}
		 , {"SelectReleaseDialogForHistoryReasonLabel", "複数のリリースが見つかりました。 リリースを選択して履歴を表示します。"}
		 , {"SelectReleaseDialogForCopyReasonLabel", "コピーするリリースを選択します。"}
		 , {"SelectProjectDialogTitle", "プロジェクトの選択"}
		 , {"SelectProjectForNewBaselineReasonLabel", "プロジェクトを選択して新規ベースラインに追加します。"}
		 , {"SelectProjectForCopyingWaProps", "ワークエリアのプロパティーをコピーするサブプロジェクトを選択します。"}
		 , {"SelectBaselineForNewBaselineReasonLabel", "ベースラインを選択してそのプロジェクトを新規ベースラインに追加します。"}
		 , {"SelectProjectGroupingForNewBaselineReasonLabel", "プロジェクト・グルーピングを選択してそのプロジェクトを新規ベースラインに追加します。"}
		 , {"SelectProjectGroupingForDetectConflictReasonLabel", "メンバーシップ・コンフリクトを検出するプロジェクト・グルーピングを選択します。"}
		 , {"SelectProjectGroupingToUpdateReasonLabel", "更新するプロジェクト・グルーピングを選択します。"}
		 , {"SelectProjectToUpdateReasonLabel", "更新するプロジェクトを選択します。"}
		 , {"SelectProjectGroupingShowPropertiesReasonLabel", "プロパティーを表示するプロジェクト・グルーピングを選択します。"}
		 , {"SelectTaskShowPropertiesReasonLabel", "プロパティーを表示するタスクを選択します。"}
		 , {"SelectAndShowProjectReasonLabel", "ワーク・ペインに表示するプロジェクトを選択します。"}
		 , {"SelectAndCopyObjectReasonLabel", "クリップボードにコピーするオブジェクトを選択します。"}
		 , {"SelectProjectGroupingIncludeSubprojectsLabel", "サブプロジェクトを含む"}
		 , {"SelectProjectForPGReasonLabel", "プロジェクト・グルーピング {0} のプロジェクトを選択します。\nサブプロジェクトも追加されます。"}
		 , {"SelectProjectForOpenReasonLabel", "複数のプロジェクトが見つかりました。 表示したいプロジェクトを選択します。"}
		 , {"SelectFolderDialogTitle", "フォルダーの選択"}
		 , {"SelectFolderDialogForCompareReasonLabel", "{0} と比較するフォルダー選択"}
		 , {"SelectprocessruleDialogTitle", "プロセス・ルール選択"}
		 , {"SelectFolderOrFolderTemplateDialogTitle", "フォルダーまたはフォルダー・テンプレートを選択"}
		 , {"SelectFolderOrFolderTemplateAddToProcessRuleLabel", "プロセス・ルール {0} に追加するフォルダーまたはフォルダー・テンプレートを選択"}
		 , {"SelectprocessruleAddToReleaseFormat", "リリース {0} に追加するプロセス・ルールを選択"}
		 , {"SelectProcessruleShowPropertiesReasonLabel", "プロパティーを表示するプロセス・ルールを選択します。"}
		 , {"SelectprocessruleCompareWithProcessRuleLabel", "プロセス・ルール {0} と比較するプロセス・ルールを選択"}
		 , {"SelectprocessruleDialogAddToProcessLabel", "プロセス {0} に追加するプロセス・ルールを選択"}
		 , {"SelectTransfersetDialogTitle", "転送セット選択"}
		 , {"SelectTransfersetDialogReasonLabel", "選択したオブジェクトに追加する 1 つまたは複数の転送セットを選択"}
		 , {"SelectTransfersetDialogIncludeHistoryLabel", "選択オブジェクトの履歴を含む"}
		 , {"SelectTransfersetDialogIncludeHistoryMnemonic", 72}
		 , {"SelectTransfersetDialogIncludeHistoryMnemonicIndex", 17}
		 , {"PasteTransfersetHistoryOptionTitle", "転送セット・オプションの追加"}
		 , {"ProjectCompareUniqueLabel", "固有メンバー"}
		 , {"ProjectCompareCommonLabel", "共通メンバー"}
		 , {"DirectoryCompareUniqueLabel", "固有エントリー"}
		 , {"DirectoryCompareCommonLabel", "共通エントリー"}
		 , {"BaselineCompareUniqueLabel", "相違"}
		 , {"BaselineCompareCommonLabel", "共通"}
		 , {"FolderCompareUniqueLabel", "相違"}
		 , {"FolderCompareCommonLabel", "共通"}
		 , {"ProcessruleCompareUniqueLabel", "相違"}
		 , {"ProcessruleCompareCommonLabel", "共通"}
		 , {"ProjectgroupingCompareUniqueLabel", "相違"}
		 , {"ProjectgroupingCompareCommonLabel", "共通"}
		 , {"ProcessruleCompareUniqueReleaseSpecificItemFormat", "プロセス・ルール {0} のフォルダーとフォルダー・テンプレート"}
		 , {"ProcessruleCompareUniqueGenericItemFormat", "プロセス・ルール {0} のフォルダー・テンプレート"}
		 , {"ProcessruleCompareCommonTableLabel", "共通のフォルダー・テンプレート"}
		 , {"AttributeDifferenceTooltip", "これらのプロパティーは異なります"}
		 , {"WorkAreaTabLabel", "ワークエリア"}
		 , {"WorkAreaGroupLabel", "ワークエリア"}
		 , {"WorkAreaPropertiesLabel", "ワークエリア・プロパティー"}
		 , {"WAMaintanenceOnLabel", "オン"}
		 , {"WAMaintanenceOffLabel", "オフ"}
		 , {"WAPathGroupLabel", "パス"}
		 , {"WAChangeDefaultPathButtonLabel", "デフォルト・パス変更..."}
		 , {"WAUseDefaultPathButtonLabel", "デフォルト・パス使用"}
		 , {"WAPathOptionsGroupLabel", "パス\nオプション"}
		 , {"WAIncludeProjectDirCheckboxLabel", "プロジェクト固有のディレクトリーをワークエリア・パスに含む"}
		 , {"WARelativeWorkareaCheckboxLabel", "親プロジェクトへの相対ワークエリア"}
		 , {"WAFileOptionsGroupLabel", "ファイル\nオプション"}
		 , {"WAModifiableFilesCheckboxLabel", "全てのファイルを編集可能にする"}
		 , {"WAUseCopyTimeCheckboxLabel", "コピーされた時刻を更新時刻に使用"}
		 , {"WATranslateFilesCheckboxLabel", "テキスト・ファイルの改行コードを変換"}
		 , {"WASymbolicLinksLabel", "シンボリック・リンク"}
		 , {"WAHierarchyControlsGroupLabel", "階層\nコントロール"}
		 , {"WAHierarchyControlsLegendLabel", "適用ボタンの動作..."}
		 , {"WAHierarchyControlsProjectOnlyLabel", "このプロジェクトのみを変更"}
		 , {"WAHierarchyControlsEntireHierarchyLabel", "このプロジェクトとすべてのサブプロジェクトを変更"}
		 , {"WACopiesLabel", "コピー"}
		 , {"WAApplyTheseSettingsToAll", "これらの設定はすべてのプロジェクトに適用されます"}
		 , {"OkButtonLabel", "OK"}
		 , {"CancelButtonLabel", "キャンセル"}
		 , {"ApplyButtonLabel", "適用"}
		 , {"Help", "ヘルプ"}
		 , {"ApplyChangesButtonLabel", "変更の適用"}
		 , {"DiscardChangesButtonLabel", "変更の取り消し"}
		 , {"UseDefaultsButtonLabel", "デフォルトの使用"}
		 , {"TaskCompleteButtonLabel", "完了"}
		 , {"ObjectCheckinButtonLabel", "チェックイン"}
		 , {"ObjectCheckpointButtonLabel", "チェックポイント"}
		 , {"WAPathOptionsTabName", "ワークエリア・パス"}
		 , {"WAPathOptionsExampleLabel", "上記設定のパス例:"}
		 , {"WAPathOptionsSetLabel", "全てのワークエリアにデフォルト・パスを設定"}
		 , {"WAPathOptionsBuildPathLabel", "ビルド・パス"}
		 , {"WAPathOptionsBaseDirLabel", "ベース・ディレクトリー:"}
		 , {"WAPathOptionsDBNameLabel", "+  データベース名:"}
		 , {"WAPathOptionsAddDirLabel", "プロジェクト固有ディレクトリー追加"}
		 , {"WAPathOptionsInsertKeyword", "キーワード挿入"}
		 , {"WAPathOptionsExampleProject", "マイ・プロジェクト"}
		 , {"WAPathOptionsExamplePlatform", "Windows"}
		 , {"WAFiltersOptionsDescLabel", "これらのパターンに一致するファイルは無視されます。"}
		 , {"WAFiltersOptionsDBDefaultsLabel", "データベース・デフォルト:"}
		 , {"WAFiltersOptionsMYPatternsLabel", "追加パターン:"}
		 , {"WAFiltersOptionsTabName", "ワークエリア・フィルター"}
		 , {"UpdateOptionsOptionsTabName", "メンバーの更新"}
		 , {"UpdateOptionsOptionsReplaceSubprojectsOptionLabel", "サブプロジェクトの置き換えを許可"}
		 , {"UpdateOptionsOptionsVerboseOptionLabel", "詳細メッセージを表示"}
		 , {"UpdateOptionsOptionsAutodetectConflictsOptionLabel", "プロジェクト更新後にメンバーシップ・コンフリクトを検出"}
		 , {"AddTaskOptionsOptionsAddRequiredTasks", "タスクをプロジェクト・グルーピングに追加する際に暗黙要求されるタスクを常に追加"}
		 , {"DetectMembershipConflictsOptionsPerformDeepConflictDetection", "深いコンフリクト検出の実行"}
		 , {"BaselineCreationOptionsOptionsDateFormat", "日付形式:"}
		 , {"BaselineCreationOptionsOptionsReplaceChars", "不正文字の置き換え:"}
		 , {"BaselineCreationOptionsOptionsIncludeSubProjects", "リリースにかかわらず全てのサブプロジェクトを含む"}
		 , {"ColorOptionsOptionsName", "色"}
		 , {"ColorOptionsOptionsSelection", "選択対象"}
		 , {"ColorOptionsOptionsSelectionFG", "前景"}
		 , {"ColorOptionsOptionsSelectionBG", "背景"}
		 , {"ColorOptionsOptionsTableRow", "行"}
		 , {"ColorOptionsOptionsTableRowOdd", "奇数行の背景"}
		 , {"ColorOptionsOptionsTableRowEven", "偶数行の背景"}
		 , {"ColorOptionsOptionsObjectText", "オブジェクト・テキスト"}
		 , {"ColorOptionsOptionsObjectTextMod", "修正可能テキスト"}
		 , {"ColorOptionsOptionsObjectTextNonMod", "修正不能テキスト"}
		 , {"ColorOptionsOptionsProjectIcon", "プロジェクト・アイコン"}
		 , {"ColorOptionsOptionsPreveiwColors", "色のプレビュー:"}
		 , {"ColorOptionsOptionsShowColoredIcons", "色分けされた状態アイコンの表示"}
		 , {"ColorOptionsOptionsChooseColor", "色の選択"}
		 , {"ColorOptionsOptionsColorToolTip", "カスタム色設定は右クリック"}
		 , {"FontOptionsOptionsName", "フォント"}
		 , {"FontOptionsOptionsNormal", "通常"}
		 , {"FontOptionsOptionsMessage", "メッセージ"}
		 , {"FontOptionsOptionsShowAll", "すべてを表示"}
		 , {"FontOptionsOptionsFontSize", "フォント・サイズ:"}
		 , {"FontOptionsOptionsBoldFont", "修正可能オブジェクトに太字フォントを使用"}
		 , {"WorkPaneOptionsOptionsName", "ワーク・ペイン"}
		 , {"WorkPaneOptionsOptionsLedgerLineColor", "加線色とプロジェクト・アイコン色を一致させる"}
		 , {"WorkPaneOptionsOptionsMaxTabs", "表示できるタブの最大数 {0}"}
		 , {"WorkPaneOptionsOptionsMaxTitleLength", "タブ・タイトルは {0} ピクセル以降切り捨て"}
		 , {"WorkPaneOptionsOptionsShowWhenSelected", "エクスプローラー・ペインで {0} 選択時にワーク・タブを表示"}
		 , {"WorkPaneOptionsOptionsShowWhenSelectedNoneChoice", "なし"}
		 , {"WorkPaneOptionsOptionsShowWhenSelectedProjectsChoice", "プロジェクト"}
		 , {"WorkPaneOptionsOptionsShowWhenSelectedProjectsAndTasksChoice", "プロジェクトとタスク"}
		 , {"WorkPaneOptionsOptionsShowWhenSelectedAllChoice", "すべてのオブジェクト"}
		 , {"GenOptionsOptionsName", "一般"}
		 , {"GenOptionsOptionsTaskToolBarLabel", "カレント・タスク設定時のみカレント・タスク・ツールバーを表示"}
		 , {"GeneraloptionsOptionsReleasesExplorerLabel", "リリース・エクスプローラーと関連オブジェクトを表示"}
		 , {"GeneraloptionsOptionsTransferSetsLabel", "転送セットを表示"}
		 , {"GenOptionsOptionsSecurityPropertiesLabel", "オブジェクトのセキュリティー・プロパティーを表示"}
		 , {"OptionsDialogTitle", "オプション"}
		 , {"OptionsDialogOKButton", "OK"}
		 , {"OptionsDialogCancelButton", "キャンセル"}
		 , {"OptionsDialogApplyButton", "適用"}
		 , {"OptionsDialogCategoryView", "表示"}
		 , {"OptionsDialogCategoryActions", "アクション"}
		 , {"OptionsUnsavedChangesTitle", "未保存の変更"}
		 , {"MERGE_CANDIDATES_TITLE_LABEL", "マージ候補"}
		 , {"MERGE_CANDIDATES_TITLE_FOR_LABEL", "{0} のマージ候補"}
		 , {"PARALLELS_TITLE_LABEL", "パラレルのあるオブジェクト"}
		 , {"PARALLEL_CONFLICTS_MSG", "パラレル表示の結果  {0,choice,0# パラレルなし |1#1 個のパラレル |2#{0} 個のパラレル }"}
		 , {"UNKNOWN_FULL_PATH", "..."}
		 , {"INVALID_FULL_PATH", "<フルパスを決定できません>"}
		 , {"TurnOffFiltering", "フィルターをオフ"}
		 , {"FilterOff", "フィルターをオフ"}
		 , {"FilterButtonTooltip", "フィルターをオン/オフしたいカラムを選択します"}
		 , {"ProgressDialogTitle", "実行中"}
		 , {"PreviewVersionsDialogNewVersionsTitle", "新バージョン"}
		 , {"PreviewVersionsDialogFromProjectsAndProductsTitle", "プロジェクトとプロダクト"}
		 , {"PreviewVersionsDialogTemplateLabel", "バージョン・テンプレート:"}
		 , {"PreviewVersionsDialogTemplateTooltip", "キーワードの追加"}
		 , {"PreviewVersionsDialogPreviewButton", "プレビュー"}
		 , {"PreviewVersionsDialogSaveTooltip", "デフォルトのテンプレートとして保存"}
		 , {"ProjectGroupsMenuNoItems", "利用できるプロジェクト・グルーピングがありません"}
		 , {"SplashScreenMessage", "V{0}"}
		 , {"ContextMenuNoOperationsAvailable", "利用可能な操作はありません"}
		 , {"AboutOKButton", "OK"}
		 , {"UpdateClientContinueButton", "続行"}
		 , {"UpdateClientCancelButton", "キャンセル"}
		 , {"UpdateClientDownloadingMsg", "更新のダウンロード中..."}
		 , {"OoptionalPatchDialogTitle", "オプションのパッチが利用可能"}
		 , {"OptionalPatchDialogMsg", "インストール可能なパッチがあります。  このパッチはオプションです。"}
		 , {"OptionalPatchDialogChoiceInstall", "パッチをインストール"}
		 , {"OptionalPatchDialogChoiceIgnore", "パッチを無視"}
		 , {"OptionalPatchDialogChoicePatchLater", "次回の開始時に再確認"}
		 , {"UREDialogReportErrorOption", "サポート依頼の提出"}
		 , {"UREDialogContinueOption", "続行"}
		 , {"UREDialogExitOption", "{0} の終了"}
		 , {"TaskAndCrDisplaynameFormat", "{0}: {1}"}
		 , {"TaskAndCrDisplaynameParseRegexp", "[^:]*:"}
		 , {"TaskAndCrDisplaynameParseTrimBefore", ""}
		 , {"TaskAndCrDisplaynameParseTrimAfter", ":.*$"}
		 , {"CrFullname", "CR {0}"}
		 , {"LABEL_FORMAT", "{0}: "}
		 , {"LABEL_VALUE_FORMAT", "{0}: {1}"}
		 , {"NumberedLabelFormat", "{0}。"}
		 , {"NumberedValueFormat", "{0}。 {1}"}
		 , {"SourceTypeAscii", "ASCII"}
		 , {"SourceTypeBinary", "バイナリー"}
		 , {"ProjectGroupingMyPrivateDisplayName", "自分の {1} {2} プロジェクト"}
		 , {"ProjectGroupingMyPrivateNonLocalDisplayName", "データベース {3} からの自分の {1} {2} プロジェクト"}
		 , {"ProjectGroupingOtherPrivateDisplayName", "{0} の {1} {2} プロジェクト"}
		 , {"ProjectGroupingOtherPrivateNonLocalDisplayName", "データベース {3} からの {0} の {1} {2} プロジェクト"}
		 , {"ProjectGroupingNonPrivateDisplayName", "すべての {0} {1} プロジェクト"}
		 , {"ProjectGroupingNonPrivateDCMDisplayName", "データベース {2} からのすべての {0} {1} プロジェクト"}
		 , {"DCM_THIS_DATABASE", "本データベース"}
		 , {"DCM_DATABASE_ID_FORMAT", "{0} ({1})"}
		 , {"DCM_DATABASE_TOOLTIP_FORMAT", "データベース ID: {0}, 詳細: {1}, 場所: {2}, アドミン情報: {3}"}
		 , {"CreatedInLabel", "作成 DB"}
		 , {"LocalToLabel", "ローカル DB"}
		 , {"ModifiableInLabel", "修正可能 DB"}
		 , {"CompletedInLabel", "完了 DB"}
		 , {"TABLE_ADD_PROPERTY", "プロパティーの追加..."}
		 , {"AddPropertyDialogTitle", "プロパティーの追加"}
		 , {"AddPropertyDialogPrompt", "プロパティー名"}
		 , {"AddPropertyDialogInstructions", "追加したいプロパティーの属性名を入力します。"}
		 , {"AddPropertyDialogTooltip", "{0}、空白またはコンマで区切られた 1 つまたは複数の属性名を入力します"}
		 , {"TABLE_REMOVE_PROPERTY", "プロパティーの削除..."}
		 , {"RemovePropertyDialogTitle", "プロパティーの削除"}
		 , {"RemovePropertyDialogInstructions", "1 つまたは複数のプロパティーを選択します。"}
		 , {"OpenProjectTitle", "プロジェクトの表示"}
		 , {"OpenProjectLabel", "プロジェクト"}
		 , {"OpenProjectInstructions", "表示するプロジェクトの名前とバージョンを入力します。"}
		 , {"ShowHistoryTitle", "履歴の表示"}
		 , {"ShowHistoryInstructions", "履歴を表示するにはオブジェクトの名前とバージョンを入力します。"}
		 , {"HistoryShowPropertyPane", "プロパティーの名前を表示"}
		 , {"ObjectSpecDialogObjectHelp", "名前{0}バージョン"}
		 , {"ObjectSpecDialogReleaseHelp", "コンポーネント {0} コンポーネント・リリース"}
		 , {"ObjectSpecDialogForObjectChoice", "オブジェクト"}
		 , {"ObjectSpecDialogForReleaseChoice", "リリース"}
		 , {"ObjectSpecDialogForObjectLabel", "オブジェクト名とバージョンを入力"}
		 , {"ObjectSpecDialogForReleaseLabel", "コンポーネント履歴表示用のリリース名を入力"}
		 , {"UseOriginalsValue", "元の値を使用する"}
		 , {"CopyReleaseDialogTitle", "リリースの作成"}
		 , {"CopyReleaseFromReleaseLabel", "リリースのコピー"}
		 , {"CopyReleaseNewReleaseLabel", "新規リリース"}
		 , {"SpecifyVersionsTooltipText", "バージョンを指定します"}
		 , {"SpecifyWorkAreaOptionsTooltipText", "ワークエリアの属性を指定します"}
		 , {"UseWorkAreaSettingOfOriginalProjects", "元のプロジェクトの設定を使用します"}
		 , {"UseSimpleWorkareaSettings", "単純なワークエリアの設定を使用します"}
		 , {"HelpTextForCreateRelease", "コピーしたいリリースまたは \"{0}\" を選択して新コンポーネントのリリースを作成します"}
		 , {"ProjectChangeStatusTitle", "プロジェクト状況の変更を確認"}
		 , {"ProjectChangeStatusMessageSingular", "プロジェクト {0} は {1} に遷移します"}
		 , {"ProjectChangeStatusMessagePlural", "以下のプロジェクトは {0} に遷移します:\n{1}"}
		 , {"FolderModifiableByMode" + Folder.ModifiableByMode.All, "全員"}
		 , {"FolderModifiableByMode" + Folder.ModifiableByMode.BuildManager, "ビルド・マネージャー"}
		 , {"FolderModifiableByMode" + Folder.ModifiableByMode.None, "なし"}
		 , {"FolderModifiableByMode" + Folder.ModifiableByMode.Owner, "所有者"}
		 , {"FolderAddTask", "タスクの追加..."}
		 , {"FolderRemoveObject", "タスクの削除..."}
		 , {"CreateRelease", "リリースの作成"}
		 , {"CopyRelease", "リリースのコピー"}
		 , {"CreateProcessRule", "プロセス・ルールの作成"}
		 , {"CreateFolderForComponentProcessRule", "コンポーネントのフォルダーの作成/追加"}
		 , {"ComponentFolderDialogLabelPrefix",
		  "コンポーネント・ベースの開発では、フォルダーを {0} して別のコンポーネントのプロジェクトやプロダクトを検索します。"}
		 , {"ComponentFolderDialogLabelSuffix", "作成/追加"}
		 , {"CreateProcessRuleNameRequiredStatus", "この操作を完了するためには名前が必要です"}
		 , {"CreateComponentolderAndFolderTemplateStatus", "コンポーネントのフォルダーまたはフォルダー・テンプレートを作成または追加"}
		 , {"LatestPublished", "最新公開 "}
		 , {"LatestReleasedBaseline", "最新リリース "}
		 , {"BuildManager'sProjectGrouping", "ビルド・マネージャーのプロジェクト・グルーピング "}
		 , {"SpecificBaseline", "固有のベースライン"}
		 , {"Developer'sProjectGrouping", "開発者のプロジェクト・グルーピング"}
		 , {"LatestTest", "最新テスト "}
		 , {"Latest", "最新 "}
		 , {"Test", "テスト "}
		 , {"ProjectsandProducts", "プロジェクトとプロダクト"}
		 , {"ProjectsOnly", "プロジェクトのみ"}
		 , {"ProductsOnly", "プロダクトのみ"}
		 , {"Baseline", "ベースライン"}
		 , {"ComponentRelease", "コンポーネント・リリース"}
		 , {"WithPurpose", "目的で検索"}
		 , {"Component", "コンポーネント"}
		 , {"SelectBaselineDialogForComponentFolderLabel", "コンポーネント・タスクを検索するためにベースラインを選択"}
		 , {"FolderDescription", "{1}{2} {3} ベースラインからの {0}"}
		 , {"BMFolderDescription", "リリース {1} 目的 {2} の {0}"}
		 , {"BaseLineSpecificComponentFolderDescription", "ベースライン {1} の {0}"}
		 , {"FolderTemplateDescription", "%owner のリリース {1} および目的 {2} の {0}"}
		 , {"CreateProcessRuleFindBaselineLabel", "次の値を使用しているプロジェクト・グルーピングのベースライン・プロジェクトを検索"}
		 , {"CreateProcessRuleLatestLabel", "最新"}
		 , {"CreateProcessRuleLatestMnemonic", 76}
		 , {"CreateProcessRuleLatestMnemonicIndex", 0}
		 , {"CreateProcessRuleLatestComboBaselineItem", "公開ベースライン"}
		 , {"CreateProcessRuleLatestComboSaticProjectItem", "静的プロジェクト"}
		 , {"CreateProcessRuleLatestComboBuildManagerProjectItem", "静的またはビルド管理プロジェクト"}
		 , {"CreateProcessRuleWithReleaseAndPurposeLabel", "リリースと目的"}
		 , {"CreateProcessRuleSpecifyReleaseAndPurposeLabel", "指定 >>"}
		 , {"CreateProcessRuleSpecifyReleaseAndPurposeMnemonic", 83}
		 , {"CreateProcessRuleWithVersionMatchingLabel", "一致するバージョン"}
		 , {"CreateProcessRuleWithVersionMatchingLabelMnemonic", 86}
		 , {"CreateProcessRuleAddFolderTemplateTooltip", "フォルダー・テンプレートの追加"}
		 , {"CreateProcessRuleRemoveFolderTemplateTooltip", "フォルダー・テンプレートの削除"}
		 , {"CreateProcessRuleUseProcessRuleLabel", "プロセス・ルールに指定されたベースライン"}
		 , {"CreateProcessRuleUseProcessRuleLabelMnemonic", 82}
		 , {"CreateProcessRuleUseProcessRuleLabelMnemonicIndex", 30}
		 , {"ProcessRuleFindBaselineUseSpecificBaselineLabel", "固有のベースライン"}
		 , {"ProcessRuleFindBaselineUseSpecificBaselineLabelMnemonic", 83}
		 , {"ProcessRuleFindBaselineUseSpecificBaselineLabelMnemonicIndex", 0}
		 , {"CreateProcessRuleUseProjectGroupingLabel", "プロジェクト・グルーピングに指定されたベースライン"}
		 , {"CreateProcessRuleUseProjectGroupingLabelMnemonic", 71}
		 , {"CreateProcessRuleUseProjectGroupingLabelMnemonicIndex", 30}
		 , {"CompareProcessRuleFindUsingComboLatestBaselineItem", "最新のベースライン"}
		 , {"CompareProcessRuleFindUsingComboLatestStaticProjItem", "最新の静的プロジェクト"}
		 , {"CompareProcessRuleFindUsingComboLatestBuildMgrProjItem", "最新の静的またはビルド管理プロジェクト"}
		 , {"CompareProcessRuleFindUsingComboSpecificBaselineItem", "固有のベースライン"}
		 , {"CompareProcessRuleFindUsingComboProjectGroupingItem", "プロジェクト・グルーピングのベースライン"}
		 , {"CompareProcessRuleSearchItemFormat", "{0} {1}"}
		 , {"FolderTemplatesLabel", "フォルダー・テンプレート(F)"}
		 , {"FolderTemplatesLabelMnemonic", 'F'}
		 , {"BaselineReleaseLabel", "ベースライン・リリース"}
		 , {"ParallelVersionsLabel", "パラレル制約"}
		 , {"ProcessRulesLabel", "プロセス・ルール"}
		 , {"AllowDCMTransferLabel", "DCM 転送を許可"}
		 , {"SelectProcessLabel", "プロセスの選択.."}
		 , {"RemoveButtonLabel", "削除"}
		 , {"AllowBothParallelCheckOutAndCheckIn", "パラレル・チェックアウト/パラレル・チェックインを許可"}
		 , {"AllowParallelCheckOut,ButDisallowParallelCheckIn", "パラレル・チェックアウトを許可、パラレル・チェックインは禁止"}
		 , {"DisallowBothParallelCheckOutAndCheckIn", "パラレル・チェックアウト/パラレル・チェックインを禁止"}
		 , {"CopyFolderContextMenuLabel", "フォルダーのコピー..."}
		 , {"NewFolderSynopsis", "{0} が作成した新規フォルダー"}
		 , {"working", "開発"}
		 , {"prep", "ビルド管理"}
		 , {"shared", "開発の共有"}
		 , {"visible", "開発の可視性"}
		 , {"choiceTrue", "TRUE"}
		 , {"choiceFalse", "FALSE"}
		 , {"TextAreaPopupCut", "切り取り"}
		 , {"TextAreaPopupCopy", "コピー"}
		 , {"TextAreaPopupPaste", "貼り付け"}
		 , {"TextAreaPopupDelete", "削除"}
		 , {"TextAreaPopupSelectAll", "すべてを選択"}
		 , {"TextAreaPopupIncreaseMaxlineCount", "表示域を拡大"}
		 , {"TextAreaPopupDecreaseMaxlineCount", "表示域を縮小"}
		 , {"FolderCompareId", "ID"}
		 , {"FolderCompareQueryString", "クエリー文"}
		 , {"SelectTaskDialogFolderLabel", "フォルダー {0} に追加するタスクの選択"}
		 , {"CreateFolderTemlateDialogTitle", "フォルダー・テンプレートの作成"}
		 , {"NewFolderTemplateName", "{0} が作成した新規フォルダー・テンプレート"}
		 , {"CopyOfLabel", "{0} のコピー"}
		 , {"CopyFolderTemplateDialogTitle", "フォルダー・テンプレートのコピー"}
		 , {"SelectFolderTemplateDialogTitle", "フォルダー・テンプレートの選択"}
		 , {"SelectFolderTemplateDialogForCompareReasonLabel", "{0} と比較するフォルダー・テンプレートを選択"}
		 , {"SelectFolderTemplateDialogAddToProcessRuleReasonLabel", "プロセス・ルールに追加するフォルダー・テンプレートを選択"}
		 , {"FolderTemplateLabel", "フォルダー・テンプレート {0}"}
		 , {"ClientReleaseComonentName", "コンポーネントで検索"}
		 , {"ClientReleaseActiveTitle", "アクティブ"}
		 , {"ClientRelaseParallelTitle", "パラレル制約条件"}
		 , {"QueryAllowDcmTransferLabel", "転送可能 "}
		 , {"FolderTemplatePropertiesTitle", "フォルダー・テンプレート {0} のプロパティー"}
		 , {"ProcessRulePropertiesTitle", "プロセス・ルール {0} のプロパティー"}
		 , {"ChooseTestValuesDialogTitle", "テスト値を選択"}
		 , {"ChooseTestValuesDialogHelpLabel", "クエリー・テスト用には以下のキーワードの値を選択します。"}
		 , {"ClientReleaseCompitle", "コンポーネント・リリース"}
		 , {"ClientReleaseComponentName", "コンポーネント名"}
		 , {"ThatFindBaselinesUsingSearch", "ベースライン検索順序"}
		 , {"ThatFindBaselinesUsingSpecific", "固有のベースライン"}
		 , {"ThatFindBaselinesUsingLatest", "最新プロジェクト"}
		 , {"ThatFindBaselinesUsingGrouping", "プロジェクト・グルーピングのベースライン"}
		 , {"ClientReleaseActive", "アクティブ"}
		 , {"CreateComponentTasks", "コンポーネント・タスク"}
		 , {"KeywordRelease", "%release"}
		 , {"KeywordBaselineRelease", "%baseline_release"}
		 , {"KeywordOwner", "%owner"}
		 , {"KeywordDatabase", "%database"}
		 , {"AnyPurposeLabel", "任意"}
		 , {"AnyReleaseLabel", "任意"}
		 , {"AnyComponentLabel", "任意"}
		 , {"NoneLable", "なし"}
		 , {"DeleteDialogFolderPromptLabel", "削除するフォルダーを選択します。"}
		 , {"DeleteDialogFolderInfoLabel", "プロセス・ルールが使用しているフォルダーは削除できません。"}
		 , {"DeleteDialogFolderTemplatePromptLabel", "削除するフォルダー・テンプレートを選択します。"}
		 , {"DeleteDialogFolderTemplateInfoLabel", "プロセス・ルールが使用しているフォルダー・テンプレートは削除できません。"}
		 , {"DeleteDialogReleasePromptLabel", "削除するリリースを選択します。"}
		 , {"DeleteDialogReleaseInfoLabel", "使用中でないリリースのみが削除できます"}
		 , {"ProcessDiagramURLLabel", "ダイアグラム URL"}
		 , {"NewProcesName", "新規プロセス"}
		 , {"NewButtonLabel", "新規..."}
		 , {"AddProcessRuleTooltip", "プロセス・ルールの追加"}
		 , {"ReleasePropAllowDCMTransferLabel", "転送を許可"}
		 , {"ReleaseComboAllActiveReleases", "すべてのアクティブ・リリース"}
		 , {"ReleaseComboAllInactiveReleases", "すべての非アクティブ・リリース"}
		 , {"SelectFolderToAddtheTaskLabel", "タスク {0} を選択フォルダーに追加します。"}
		 , {"SelectFolderToAddtheTasksLabel", "タスクを選択フォルダーに追加します"}
		 , {"SelectProcessDialogTitle", "プロセスの選択"}
		 , {"SelectProcessDialogReasonLabel", "新規リリースで使用するプロセスを選択します。"}
		 , {"ProcessPropertiesTitle", "{0} のプロパティー"}
		 , {"ProcessAddProcessRuleLabel", "プロセス・ルールの追加..."}
		 , {"ProcessAddProcessRuleTooltip", "プロセス・ルールの追加"}
		 , {"ProcessRemoveProcessRuleLabel", "プロセス・ルールの削除..."}
		 , {"ProcessRemoveProcessRuleTooltip", "プロセス・ルールの削除"}
		 , {"ProcessPropertiesProcessRulesQueryMessage", "プロセスのプロセス・ルールを取得中"}
		 , {"ProcessRuleAddFolderTooltip", "フォルダーまたはフォルダー・テンプレートの追加"}
		 , {"ProcessRuleRemoveFolderTooltip", "フォルダーまたはフォルダー・テンプレートの削除"}
		 , {"objectPropertiesModifyCheckoutlabel", "全員にこのオブジェクトの修正とチェックアウトを許可"}
		 , {"objectPropertiesModifyCheckoutlabelMnemonic", 65}
		 , {"RestrictPropertiesModifyCheckoutlabel", "オブジェクトの修正とチェックアウトを以下のグループに限定"}
		 , {"RestrictPropertiesModifyCheckoutlabelMnemonic", 82}
		 , {"objectPropertiesModifySourcelabel", "全員にこのオブジェクト・ソースの閲覧を許可"}
		 , {"objectPropertiesModifySourcelabelMnemonic", 76}
		 , {"RestrictPropertiesModifySourcelabel", "オブジェクト・ソースへのアクセスを以下のグループに限定"}
		 , {"RestrictPropertiesModifySourcelabelMnemonic", 69}
		 , {"ObjectPropertiedCheckoutRes", "(チェックアウトの制限)"}
		 , {"ProjectSecurityPanelTitlelabel", "プロジェクト・セキュリティー"}
		 , {"ProjectMembersSecurityPanelTitlelabel", "プロジェクト・メンバーのソース・セキュリティー"}
		 , {"projectPropertiesModifyCheckoutlabel", "全員にこのプロジェクトの修正とコピーを許可"}
		 , {"projectPropertiesModifyCheckoutlabelMnemonic", 65}
		 , {"ProjectRestrictPropertiesModifyCheckoutlabel", "プロジェクトの修正とコピーを以下のグループに限定"}
		 , {"ProjectRestrictPropertiesModifyCheckoutlabelMnemonic", 82}
		 , {"ProjectMembersModifyAllSourcelabel", "全員にプロジェクト・メンバーのソースの閲覧を許可"}
		 , {"ProjectMembersModifyAllSourcelabelMnemonic", 76}
		 , {"ProjectMembersModifyRestrictSourcelabel", "プロジェクト・メンバーのソースへのアクセスを以下のグループに限定"}
		 , {"ProjectMembersModifyRestrictSourcelabelMnemonic", 69}
		 , {"taskPropertiesModifyCheckoutlabel", "全員にこのタスクの修正を許可"}
		 , {"taskRestrictPropertiesModifyCheckoutlabel", "タスクの修正を以下のグループに限定"}
		 , {"TaskPropertiesTaskAssignedLabel", "割り当て"}
		 , {"folderRestrictPropertiesModifyCheckoutlabel", "フォルダーの修正とコピーを以下のグループに限定"}
		 , {"folderPropertiesModifyCheckoutlabel", "全員にこのフォルダーの修正とコピーを許可"}
		 , {"rolderRestrictPropertiesModifyCheckoutlabel", "リリースの修正とコピーを以下のグループに限定"}
		 , {"rolderPropertiesModifyCheckoutlabel", "全員にこのリリースの修正とコピーを許可"}
		 , {"QueryInteractiveProcessOption", "プロセス..."}
		 , {"CopyProcessDialogTitle", "プロセスのコピー"}
		 , {"DeleteDialogProcessPromptLabel", "削除するプロセスを選択します。"}
		 , {"DeleteDialogProcessInfoLabel", "今後使用しないプロセスのみ削除します。"}
		 , {"PropertiesCreateFolderTemplateLabel", "このテンプレートを元に作成されたフォルダーのプロパティー"}
		 , {"FolderTemplatePropertiesTabLabel", "フォルダー\n プロパティー"}
		 , {"FolderPropertiesTemplateLabel", "テンプレート"}
		 , {"SelectProcessDialogProcessRuleLabel", "{0} のプロセス・ルール"}
		 , {"SelectCurrentTaskLabel", "カレント・タスクの選択..."}
		 , {"SelectProcessDialogReleaseReasonLabel", "リリース {0} で使用するプロセスを選択します。"}
		 , {"SelectWindowLabel", "ビューで表示するウィンドウを選択します。"}
		 , {"DcmModifiableComboboxPopupPanelHelpLabel", "管理を付与するデータベースを選択します。"}
		 , {"DcmControlledModifiableComboboxPopupPanelAcceptControlButtonLabel", "管理の受け取り..."}
		 , {"DcmControlledModifiableComboboxPopupPanelTakeControlButtonLabel", "管理設定"}
		 , {"DcmControlledModifiableComboboxPopupPanelGiveControlButtonLabel", "管理の付与..."}
		 , {"DcmControlledModifiableComboboxWaitingTextLabel", "{0} ({1} の管理設定の待機中)"}
		 , {"DcmModifiableComboboxPopupPanelAcceptControlHelpLabel", "管理の受け取り元のデータベースを選択します。"}
		 , {"DeleteDialogProcessRulePromptLabel", "削除するプロセス・ルールを選択します。"}
		 , {"DeleteDialogProcessRuleInfoLabel", "今後使用しないプロセス・ルールのみ削除します。"}
		 , {"GatheringProcessRulesHelpLabel", "プロセス・ルールの収集..."}
		 , {"ProcessToolBarLabel", "{0} プロセス"}
		 , {"GatheringProcessHelpLabel", "プロセスの収集..."}
		 , {"TaskIDSpecHelpLabel", "ID [ID ID...]"}
		 , {"SelectProjectGroupingBaselineDialogForCompareReasonLabel", "{0} と比較するプロジェクト・グルーピングまたはベースラインを選択します。"}
		 , {"SelectProjectGroupingBaselineDialogTitle", "プロジェクト・グルーピングまたはベースラインの選択"}
		 , {"WarningMessageForChangingFolders", "このフォルダーへの変更によってフォルダー・テンプレートはこのフォルダーを制御できなくなります。"}
		 , {"TitleWarningLabel", "警告"}
		 , {"CreateFolderNameRequiredStatus", "フォルダーを作成するためには名前が必要です"}
		 , {"CreateProcessNameRequiredStatus", "プロセスを作成するためには名前が必要です"}
		 , {"RefreshButtonText", "再表示"}
		 , {"PreviousButtonText", "前へ"}
		 , {"NextButtonText", "次へ"}
		 , {"WelcomeTabTitle", "ウェルカム"}
		 , {"WelcomeTabTooltip", "ウェルカム"}
		 , {"WelcomeTabHistoryTab", "履歴が見つかりません"}
		 , {"ロード中", "ロード中..."}
		 , {"UnableToShowWelcomePage", "ウェルカム・タブにページを表示できません"}
		 , {"DeveloperLandingPageTabTitle", "ディベロッパー・ロードマップ"}
		 , {"BuildManagerLandingPageTabTitle", "ビルド・マネージャー・ロードマップ"}
		 , {"ReleaseFavorites", "よく使うリリース値"}
		 , {"Permanent", "固定"}
		 , {"ReleaseName", "リリース"}
		 , {"MaxNoOfReleaseFavoritesLabel", "最大表示数"}
		 , {"ReleaseTreeLabel", "リリース"}
		 , {"FavoritesStorageMaxLimitReached", "追加されたお気に入りの数が上限に達しました。"}
		 , {"FavoritesLowerLimitReached", "表示されるお気に入りの数を固定のお気に入りの数より少なくすることはできません。"}
		 , {"NoObjectsFound", "オブジェクトが見つかりません。"}
		 , {"ObjectText", "オブジェクト"}
		 , {"TaskText", "タスク"}
		 , {"ProjectText", "プロジェクト"}
		 , {"FolderText", "フォルダー"}
		 , {"FolderTemplateText", "フォルダー・テンプレート"}
		 , {"BaselineText", "ベースライン"}
		 , {"ProjectGroupingText", "プロジェクト・グルーピング"}
		 , {"ProcessText", "プロセス"}
		 , {"ReleaseText", "リリース"}
		 , {"ProcessRuleText", "プロセス・ルール"}
		 , {"SheetOptionTextOK", "OK"}
		 , {"SheetOptionTextCancel", "キャンセル"}
		 , {"SheetOptionTextYes", "はい"}
		 , {"SheetOptionTextNo", "いいえ"}
		 , {"JIDE_TABBED_PANE_SCROLL_FORWARD", "前方にスクロール"}
		 , {"JIDE_TABBED_PANE_SCROLL_BACKWARD", "後方にスクロール"}
		 , {"JIDE_TABBED_PANE_SHOW_LIST", "リストの表示"}
		 , {"CREATE_FILE_DEFAULT_TYPE_LABEL", "(ファイル拡張子を使用するデフォルト)"}
		 , {"REJECT_BUTTON_LABEL", "受け入れ拒否とする"}
		 , {"KEY_MAP_ACTION_NAME_LABEL", "アクション"}
		 , {"KEY_MAP_ACTION_ACCELERATOR_LABEL", "アクセラレーター"}
		 , {"KEY_MAP_DIALOG_TITLE", "ヒント"}
		 , {"SHORT_CUTS_TAB_NAME", "キーボード・ショートカット"}
		 , {"TIPS_TAB_NAME", "キーボード・ナビゲーション"}
		 , {"OTHER_TIPS_TAB_NAME", "その他"}
		 , {"KEY_MAP_OTHER_TIP_NOTE", "\n\n <b>{0}</b> という名前の HTML ファイルを作成して <b>etc</b> ディレクトリーの下に配置することで、追加のヒントをここに表示できます。"}
		 , {"KEYBOARD_TIP_ONE", "ダイアログを閉じるには <b>Esc</b> キーを押します。"}
		 , {"KEYBOARD_TIP_TWO", "ドックを外されたエクスプローラーを閉じるには、<b>Esc</b> キーを押します。"}
		 , {"KEYBOARD_TIP_THREE", "ワーク・ペインでテーブルからキーボード・フォーカスを移すには、<b>Tab</b> キーを使用します。"}
		 , {"KEYBOARD_TIP_FOUR", "ワーク・ペインでプロパティーを表示するには、<b>Shift</b> キーを押しながらプロパティー・メニューの項目 <p>(「プロジェクト・グルーピング・プロパティー」など) をクリックします。"}
		 , {"KEYBOARD_TIP_FIVE", "フォーカスされているワーク・ペイン・タブを閉じるには、<b>Ctrl + F4</b> キーを使用します。"}
		 , {"SET_LOGGING_TITLE", "ロギング設定"}
		 , {"LOGGING_DLG_CLASS_NAME_LABEL", "クラス/パッケージ "}
		 , {"LOGGING_DLG_LEVEL_LABEL", "レベル"}
		 , {"LOGGING_DLG_SET_LEVEL_TAB_NAME", "ロギング・レベルの設定"}
		 , {"LOGGING_DLG_LOG_RECORD_TAB_NAME", "ロギング・レベル・レコード"}
		 , {"LOGGING_DLG_LOG_DEFAULTS_TAB_NAME", "デフォルト・ロガーの詳細"}
		 // Entries the client asks for, from the other version of this table
		 , {"CHANGE_REQUEST_LOGIN_TITLE", "\u5909\u66f4\u4f9d\u983c\u30c4\u30fc\u30eb\u306e\u9078\u629e"}
		 , {"CREATE_DCM_DATABASE_DEFINITION_DIALOG_TITLE",
            "DCM \u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u5b9a\u7fa9\u306e\u4f5c\u6210"}
		 , {"CreateTransferSetDialogTitle", "\u8ee2\u9001\u30bb\u30c3\u30c8\u306e\u4f5c\u6210"}
		 , {"DCM_ADMIN_INFO_LABEL", "\u7ba1\u7406\u60c5\u5831"}
		 , {"DCM_ALLOW_AUTO_RECEIVE_LABEL", "\u81ea\u52d5\u53d7\u4fe1\u3092\u8a31\u53ef"}
		 , {"DCM_ALLOW_GENERATE_LABEL", "\u3053\u306e DB \u306b\u751f\u6210\u3092\u8a31\u53ef"}
		 , {"DCM_ALLOW_HANDOVER_LABEL", "\u3053\u306e DB \u306b\u5f15\u304d\u7d99\u304e\u3092\u8a31\u53ef"}
		 , {"DCM_CCM_HOME_LABEL", "CCM_HOME"}
		 , {"DCM_COMPRESS_PACKAGES_LABEL", "\u30d1\u30c3\u30b1\u30fc\u30b8\u306e\u5727\u7e2e"}
		 , {"DCM_DATABASE_ID_LABEL", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9 ID"}
		 , {"DCM_DATABASE_PATH_LABEL", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u30fb\u30d1\u30b9"}
		 , {"DCM_DESCRIPTION_LABEL", "\u8aac\u660e"}
		 , {"DCM_EVENT_LOG_DATABASE_LABEL", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9"}
		 , {"DCM_EVENT_LOG_DBID_LABEL", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9 ID"}
		 , {"DCM_EVENT_LOG_EVENTS_LABEL", "\u30a4\u30d9\u30f3\u30c8"}
		 , {"DCM_EVENT_LOG_EVENT_INFORMATIONS_LABEL", "\u30a4\u30d9\u30f3\u30c8\u60c5\u5831"}
		 , {"DCM_EVENT_LOG_FILTER_LABEL", "\u30d5\u30a3\u30eb\u30bf\u30fc"}
		 , {"DCM_EVENT_LOG_ID_LABEL", "ID"}
		 , {"DCM_EVENT_LOG_STATUS_LABEL", "\u72b6\u6cc1"}
		 , {"DCM_EVENT_LOG_TIME_LABEL", "\u6642\u523b"}
		 , {"DCM_EVENT_LOG_TSET_LABEL", "\u8ee2\u9001\u30bb\u30c3\u30c8"}
		 , {"DCM_EVENT_LOG_TYPE_LABEL", "\u30bf\u30a4\u30d7"}
		 , {"DCM_EVENT_LOG_VIEW_MESSAGES_LABEL", "\u30e1\u30c3\u30bb\u30fc\u30b8\u306e\u8868\u793a"}
		 , {"DCM_EXECUTE_IN_BACKGROUND_LABEL", "\u30d0\u30c3\u30af\u30b0\u30e9\u30a6\u30f3\u30c9\u3067\u5b9f\u884c"}
		 , {"DCM_GENARATE_OPRATION_TEXT", "DCM \u8ee2\u9001\u30d1\u30c3\u30b1\u30fc\u30b8\u306e\u751f\u6210..."}
		 , {"DCM_GENERATE_AUTO_RECEIVE_LABEL",
            "\u81ea\u52d5\u53d7\u4fe1\u306f{0,choice,0#\u4f7f\u7528\u4e0d\u53ef|1#\u4f7f\u7528\u53ef\u80fd|2#\u30d0\u30c3\u30af\u30b0\u30e9\u30a6\u30f3\u30c9\u3067\u4f7f\u7528\u53ef\u80fd}\u3067\u3059\u3002"}
		 , {"DCM_GENERATE_BUTTON_LABEL", "\u751f\u6210"}
		 , {"DCM_GENERATE_COMPLETE_MESSAGE",
            "\u751f\u6210\u304c\u6b63\u5e38\u306b\u5b8c\u4e86\u3057\u307e\u3057\u305f"}
		 , {"DCM_GENERATE_COMPRESSION_LABEL",
            "\u30c7\u30fc\u30bf\u5727\u7e2e\u306f{0,choice,0#\u4f7f\u7528\u4e0d\u53ef|1#\u4f7f\u7528\u53ef\u80fd}\u3067\u3059\u3002"}
		 , {"DCM_GENERATE_CONFIGURATION_LABEL", "DCM \u751f\u6210\u69cb\u6210"}
		 , {"DCM_GENERATE_DIALOG_TITLE", "DCM \u8ee2\u9001\u30d1\u30c3\u30b1\u30fc\u30b8\u306e\u751f\u6210"}
		 , {"DCM_GENERATE_FROM_PREVIEW_BUTTON_LABEL", "\u30d7\u30ec\u30d3\u30e5\u30fc\u304b\u3089\u751f\u6210"}
		 , {"DCM_GENERATE_LAST_GENERATE_TIME_LABEL", "\u6700\u7d42\u751f\u6210"}
		 , {"DCM_GENERATE_PREVIEW_BUTTON_LABEL", "\u30d7\u30ec\u30d3\u30e5\u30fc..."}
		 , {"DCM_GENERATE_PREVIEW_DIALOG_TITLE", "DCM \u751f\u6210\u30d7\u30ec\u30d3\u30e5\u30fc"}
		 , {"DCM_GENERATE_PREVIEW_TOTAL_OBJECTS_LABEL",
            "\u751f\u6210\u3055\u308c\u308b\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306e\u7dcf\u6570"}
		 , {"DCM_GENERATE_PRFORM_PREVIEW_MESSAGE", "\u30d7\u30ec\u30d3\u30e5\u30fc\u3092\u751f\u6210\u4e2d..."}
		 , {"DCM_GENERATE_RECEIVE_LOCK_LABEL",
            "\u81ea\u52d5\u53d7\u4fe1\u3092\u958b\u59cb\u3059\u308b\u524d\u306b\u4ed6\u306e\u53d7\u4fe1\u64cd\u4f5c\u306e\u7d42\u4e86\u3092\u5f85\u6a5f"}
		 , {"DCM_GENERATE_SEND_SUMMARY_LABEL", "\u30b5\u30de\u30ea\u30fc\u306e\u9001\u4fe1\u5148"}
		 , {"DCM_GENERATE_TIME_CURRENT_VALUE", "\u73fe\u5728\u6642\u523b"}
		 , {"DCM_GENERATE_TIME_NEVER_VALUE", "\u306a\u3057"}
		 , {"DCM_GENERATE_USING_LABEL", "\u4f7f\u7528"}
		 , {"DCM_HOSTNAME_LABEL", "\u30db\u30b9\u30c8\u540d"}
		 , {"DCM_LOCATION_LABEL", "\u5834\u6240"}
		 , {"DCM_MARK_DBID_HIDDEN_LABEL", "\u3053\u306e DB ID \u3092\u975e\u8868\u793a\u3068\u30de\u30fc\u30af"}
		 , {"DCM_PLATFORM_LABEL", "\u30d7\u30e9\u30c3\u30c8\u30d5\u30a9\u30fc\u30e0"}
		 , {"DCM_RECEIVE_COMPLETE_MESSAGE", "\u53d7\u4fe1\u304c\u6b63\u5e38\u306b\u5b8c\u4e86\u3057\u307e\u3057\u305f"}
		 , {"DCM_RECEIVE_DATABASE_LABEL", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9"}
		 , {"DCM_RECEIVE_DELETE_LABEL", "\u524a\u9664"}
		 , {"DCM_RECEIVE_DELETE_MESSAGE_LABEL",
            "\u9078\u629e\u3057\u305f\u8ee2\u9001\u30d1\u30c3\u30b1\u30fc\u30b8\u3092\u524a\u9664\u3057\u307e\u3059\u304b?"}
		 , {"DCM_RECEIVE_DELETE_TITLE_LABEL", "\u8ee2\u9001\u30d1\u30c3\u30b1\u30fc\u30b8\u306e\u524a\u9664"}
		 , {"DCM_RECEIVE_GENERATED_TIME_LABEL", "\u751f\u6210\u6642\u523b"}
		 , {"DCM_RECEIVE_INSTANCE_LABEL", "\u30a4\u30f3\u30b9\u30bf\u30f3\u30b9"}
		 , {"DCM_RECEIVE_LABEL", "\u53d7\u4fe1"}
		 , {"DCM_RECEIVE_MISSING_PACKAGE_LABEL",
            "\u6b20\u843d\u3057\u3066\u3044\u308b\u8ee2\u9001\u30d1\u30c3\u30b1\u30fc\u30b8\u3092\u7121\u8996"}
		 , {"DCM_RECEIVE_MODIFIED_TIME_LABEL", "\u5909\u66f4\u6642\u523b"}
		 , {"DCM_RECEIVE_OBJECT_LABEL", "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8"}
		 , {"DCM_RECEIVE_OBJECT_NUMBER_LABEL", "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306e\u7dcf\u6570"}
		 , {"DCM_RECEIVE_OPRATION_TEXT", "DCM \u8ee2\u9001\u30d1\u30c3\u30b1\u30fc\u30b8\u306e\u53d7\u4fe1..."}
		 , {"DCM_RECEIVE_OPTIONS_LABEL", "\u53d7\u4fe1\u30aa\u30d7\u30b7\u30e7\u30f3"}
		 , {"DCM_RECEIVE_OWNER_LABEL", "\u6240\u6709\u8005"}
		 , {"DCM_RECEIVE_PACKAGE_LOCATION_LABEL", "\u30d1\u30c3\u30b1\u30fc\u30b8\u306e\u5834\u6240"}
		 , {"DCM_RECEIVE_PACKAGE_NUMBER_LABEL", "\u30d1\u30c3\u30b1\u30fc\u30b8\u6570"}
		 , {"DCM_RECEIVE_PREVIEW_TITLE_LABEL", "DCM \u53d7\u4fe1\u30d7\u30ec\u30d3\u30e5\u30fc"}
		 , {"DCM_RECEIVE_RELEASE_DELIMITER_LABEL",
            "\u30ea\u30ea\u30fc\u30b9\u533a\u5207\u308a\u6587\u5b57\u30c1\u30a7\u30c3\u30af\u3092\u7121\u8996"}
		 , {"DCM_RECEIVE_RELEASE_LABEL", "\u30ea\u30ea\u30fc\u30b9"}
		 , {"DCM_RECEIVE_SOURCE_DATABASE_LABEL", "\u30bd\u30fc\u30b9\u30fb\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9"}
		 , {"DCM_RECEIVE_TIME_SYNCHRONIZATION_LABEL",
            "\u6642\u523b\u540c\u671f\u30c1\u30a7\u30c3\u30af\u3092\u7121\u8996"}
		 , {"DCM_RECEIVE_TITLE_LABEL", "DCM \u53d7\u4fe1"}
		 , {"DCM_RECEIVE_TOTAL_OBJECTS_LABEL", "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306e\u7dcf\u6570"}
		 , {"DCM_RECEIVE_TRANSFER_PACKAGES_LABEL", "\u8ee2\u9001\u30d1\u30c3\u30b1\u30fc\u30b8"}
		 , {"DCM_RECEIVE_TRANSFER_SET_LABEL", "\u8ee2\u9001\u30bb\u30c3\u30c8"}
		 , {"DCM_RECEIVE_TRANSFER_SET_NAME_LABEL", "\u8ee2\u9001\u30bb\u30c3\u30c8\u540d"}
		 , {"DCM_RECEIVE_TYPE_LABEL", "\u30bf\u30a4\u30d7"}
		 , {"DCM_RECEIVE_VERSION_DELIMITER_LABEL",
            "\u30d0\u30fc\u30b8\u30e7\u30f3\u533a\u5207\u308a\u6587\u5b57\u30c1\u30a7\u30c3\u30af\u3092\u7121\u8996"}
		 , {"DCM_RECEIVE_WAIT_LABEL", "\u4ed6\u306e\u53d7\u4fe1\u64cd\u4f5c\u306e\u7d42\u4e86\u3092\u5f85\u6a5f"}
		 , {"DCM_SETTINGS_ADD_BUTTON", "\u8ffd\u52a0"}
		 , {"DCM_SETTINGS_ADD_NEW_TRANSITION", "\u65b0\u898f\u9077\u79fb\u306e\u8ffd\u52a0"}
		 , {"DCM_SETTINGS_ADMIN_INFO_LABEL", "\u7ba1\u7406\u60c5\u5831"}
		 , {"DCM_SETTINGS_DEFAULT_INCLUDE_BASELINE",
            "\u30c7\u30d5\u30a9\u30eb\u30c8\u3067\u95a2\u9023\u30d9\u30fc\u30b9\u30e9\u30a4\u30f3\u3092\u542b\u3081\u308b"}
		 , {"DCM_SETTINGS_DEFAULT_INCLUDE_HISTORY",
            "\u30c7\u30d5\u30a9\u30eb\u30c8\u3067\u5c65\u6b74\u3092\u542b\u3081\u308b"}
		 , {"DCM_SETTINGS_DESCRIPTION_LABEL", "\u8aac\u660e"}
		 , {"DCM_SETTINGS_EVENT_LOG_SIZE",
            "\u30a4\u30d9\u30f3\u30c8\u30fb\u30ed\u30b0\u5185\u306e\u6700\u5927\u30a8\u30f3\u30c8\u30ea\u30fc\u6570"}
		 , {"DCM_SETTINGS_FROM_LABEL", "\u5143"}
		 , {"DCM_SETTINGS_GENERAL", "\u4e00\u822c"}
		 , {"DCM_SETTINGS_GENERATE", "\u751f\u6210\u8a2d\u5b9a"}
		 , {"DCM_SETTINGS_IGNORE_WA_MAINTANANCE", "\u30ef\u30fc\u30af\u30a8\u30ea\u30a2\u4fdd\u5b88\u3092\u7121\u8996"}
		 , {"DCM_SETTINGS_INTERVAL_UNIT", "\u65e5\u9593"}
		 , {"DCM_SETTINGS_KEEP_TYPEDEF", "\u53d7\u4fe1\u5f8c\u306b\u30bf\u30a4\u30d7\u5b9a\u7fa9\u3092\u4fdd\u6301"}
		 , {"DCM_SETTINGS_LOCATION_LABEL", "\u5834\u6240"}
		 , {"DCM_SETTINGS_NO_GENERATE_TIME",
            "\u4fdd\u7ba1\u3059\u308b\u751f\u6210\u56de\u6570\u306e\u6700\u5927\u6570"}
		 , {"DCM_SETTINGS_NO_OLD_GENERATE_TIME",
            "\u4fdd\u7ba1\u3059\u308b\u53e4\u3044\u751f\u6210\u56de\u6570\u306e\u6570"}
		 , {"DCM_SETTINGS_NO_OLD_GENERATE_TIME_INTERVAL",
            "\u53e4\u3044\u751f\u6210\u56de\u6570\u9593\u306e\u9593\u9694"}
		 , {"DCM_SETTINGS_NUMBER_CHECK_MESSAGE",
            "\u751f\u6210\u56de\u6570\u306e\u6570\u306f\u3001\u53e4\u3044\u751f\u6210\u56de\u6570\u306e\u6570\u3088\u308a\u591a\u304f\u306a\u3051\u308c\u3070\u306a\u308a\u307e\u305b\u3093"}
		 , {"DCM_SETTINGS_PARALLEL_CHECK", "\u30d1\u30e9\u30ec\u30eb\u30fb\u30c1\u30a7\u30c3\u30af"}
		 , {"DCM_SETTINGS_RECEIVE", "\u53d7\u4fe1\u8a2d\u5b9a"}
		 , {"DCM_SETTINGS_RECEIVE_TRANS_CTRL", "\u9077\u79fb\u5236\u5fa1\u306e\u53d7\u4fe1"}
		 , {"DCM_SETTINGS_RELEASE_UPDATES", "\u30ea\u30ea\u30fc\u30b9\u66f4\u65b0"}
		 , {"DCM_SETTINGS_REMOVE_BUTTON", "\u524a\u9664"}
		 , {"DCM_SETTINGS_TITLE", "DCM \u306e\u8a2d\u5b9a"}
		 , {"DCM_SETTINGS_TO_LABEL", "\u5148"}
		 , {"DCM_SETTINGS_TRANSFERSET_TAB", "\u8ee2\u9001\u30bb\u30c3\u30c8"}
		 , {"DCM_SETTINGS_TRANSITIONS", "\u9077\u79fb"}
		 , {"DCM_SETTINGS_UPDATE_DCM_DEF", "DCM \u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u60c5\u5831\u306e\u66f4\u65b0"}
		 , {"DCM_SETTINGS_UPDATE_PRS_AND_FTS",
            "\u30d7\u30ed\u30bb\u30b9\u30fb\u30eb\u30fc\u30eb\u3068\u30d5\u30a9\u30eb\u30c0\u30fc\u30fb\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u306e\u66f4\u65b0"}
		 , {"DCM_SHOW_DATABASE_DEFINITION_DIALOG_TITLE", "DCM \u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u5b9a\u7fa9"}
		 , {"DCM_SHOW_EVENTS_LOG_DIALOG_TITLE", "DCM \u30a4\u30d9\u30f3\u30c8\u30fb\u30ed\u30b0"}
		 , {"DCM_TRANSFER_MODE_LABEL", "\u8ee2\u9001\u30e2\u30fc\u30c9"}
		 , {"DCM_TRANSFER_PATH_LABEL", "\u8ee2\u9001\u30d1\u30b9"}
		 , {"Loading", "\u30ed\u30fc\u30c9\u4e2d..."}
		 , {"OPTIONS_CR_CLEAR_BUTTON_LABEL", "\u30af\u30ea\u30a2"}
		 , {"OPTIONS_CR_DEFAULT_DATABASE_TOOL_LABEL", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u5b9a\u7fa9"}
		 , {"OPTIONS_CR_DEFAULT_TOOL_LABEL", "\u30c7\u30d5\u30a9\u30eb\u30c8\u30fb\u30c4\u30fc\u30eb"}
		 , {"OPTIONS_CR_DEFAULT_USER_TOOL_LABEL", "\u30e6\u30fc\u30b6\u30fc\u5b9a\u7fa9"}
		 , {"OPTIONS_CR_LIST_TOOL_LABEL", "\u4f7f\u7528\u53ef\u80fd\u306a\u30c4\u30fc\u30eb"}
		 , {"OPTIONS_CR_NONE_VALUE_LABEL", "(\u306a\u3057)"}
		 , {"OPTIONS_CR_PROMPT_LABEL",
            "Synergy \u30af\u30e9\u30a4\u30a2\u30f3\u30c8\u306e\u958b\u59cb\u6642\u306b\u5909\u66f4\u4f9d\u983c\u30c4\u30fc\u30eb\u3092\u6c42\u3081\u308b\u30d7\u30ed\u30f3\u30d7\u30c8\u3092\u8868\u793a"}
		 , {"OPTIONS_CR_RESET_BUTTON_LABEL", "\u30ea\u30bb\u30c3\u30c8"}
		 , {"OPTIONS_CR_SET_DEFAULT_BUTTON_LABEL", "\u30c7\u30d5\u30a9\u30eb\u30c8\u306b\u8a2d\u5b9a"}
		 , {"OPTIONS_CR_TOOL_PASSWORD_LABEL", "\u30d1\u30b9\u30ef\u30fc\u30c9"}
		 , {"OPTIONS_CR_TOOL_PA_LABEL", "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30fb\u30a8\u30ea\u30a2"}
		 , {"OPTIONS_CR_TOOL_PROPERTIES_LABEL", "\u30d7\u30ed\u30d1\u30c6\u30a3\u30fc"}
		 , {"OPTIONS_CR_TOOL_SERVER_LABEL", "\u30b5\u30fc\u30d0\u30fc"}
		 , {"OPTIONS_CR_TOOL_USERNAME_LABEL", "\u30e6\u30fc\u30b6\u30fc\u540d"}
		 , {"ObjectTransferSetLabel", "\u8ee2\u9001\u30bb\u30c3\u30c8"}
		 , {"OptionsDialogCategoryCr", "\u5909\u66f4\u4f9d\u983c"}
		 , {"RefreshButton", "\u518d\u8868\u793a"}
		 , {"SelectAllValuesIndicator", "(\u3059\u3079\u3066)"}
		 , {"SelectButtonLabel", "\u9078\u629e"}
		 , {"SelectDcmDefDialogTitle", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u5b9a\u7fa9\u306e\u9078\u629e"}
		 , {"TsetAssociatedBaselineLabel",
            "\u30bf\u30b9\u30af\u307e\u305f\u306f\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u3068\u95a2\u9023\u3059\u308b\u30d9\u30fc\u30b9\u30e9\u30a4\u30f3\u306e\u8ffd\u52a0"}
		 , {"TsetExcludeGeneralDatabaseInfoLabel", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u60c5\u5831"}
		 , {"TsetExcludeGeneralImportedObjectsLabel",
            "\u30a4\u30f3\u30dd\u30fc\u30c8\u6e08\u307f\u30aa\u30d6\u30b8\u30a7\u30af\u30c8"}
		 , {"TsetExcludeGeneralNoncompletedTasksLabel", "\u975e\u5b8c\u4e86\u30bf\u30b9\u30af"}
		 , {"TsetExcludeGeneralProductsLabel", "\u88fd\u54c1"}
		 , {"TsetExcludeLabel", "\u9664\u5916"}
		 , {"TsetExcludeTypeDefinitionsLabel", "\u30bf\u30a4\u30d7\u5b9a\u7fa9"}
		 , {"TsetIncludeLabel", "\u542b\u3081\u308b"}
		 , {"TsetKeepPreviousResultsLabel", "\u4ee5\u524d\u306e\u30af\u30a8\u30ea\u30fc\u7d50\u679c\u3092\u7dad\u6301"}
		 , {"TsetQueryEditButtonLabel", "\u7de8\u96c6"}
		 , {"TsetQueryLabel", "\u30af\u30a8\u30ea\u30fc"}
		 , {"TsetScopeLabel", "\u30b9\u30b3\u30fc\u30d7"}
		 , {"TsetUseProjectUpdatePropertiesLabel",
            "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u66f4\u65b0\u30d7\u30ed\u30d1\u30c6\u30a3\u30fc\u306b\u3088\u308a\u4f7f\u7528\u3055\u308c\u308b\u30bf\u30b9\u30af\u3092\u4f7f\u7528"}
		 , {"DCM_SETTINGS_RELEASE_UPDATES_VALUE" + DcmUtils.UpdateReleasesActionSetting.NONE, "\u30ea\u30ea\u30fc\u30b9\u3092\u66f4\u65b0\u304a\u3088\u3073\u4f5c\u6210\u3057\u306a\u3044"}
		 , {"DCM_SETTINGS_RELEASE_UPDATES_VALUE" + DcmUtils.UpdateReleasesActionSetting.ACTIVE, "\u3059\u3079\u3066\u66f4\u65b0\u3059\u308b\u304c\u3001\u65b0\u898f\u30a2\u30af\u30c6\u30a3\u30d6\u30fb\u30ea\u30ea\u30fc\u30b9\u306e\u307f\u4f5c\u6210\u3059\u308b"}
		 , {"DCM_SETTINGS_RELEASE_UPDATES_VALUE" + DcmUtils.UpdateReleasesActionSetting.INACTIVE, "\u3059\u3079\u3066\u66f4\u65b0\u3057\u3001\u65b0\u898f\u30a2\u30af\u30c6\u30a3\u30d6\u30fb\u30ea\u30ea\u30fc\u30b9\u304a\u3088\u3073\u975e\u30a2\u30af\u30c6\u30a3\u30d6\u30fb\u30ea\u30ea\u30fc\u30b9\u3092\u4f5c\u6210\u3059\u308b"}
		 , {"DCM_SETTINGS_PARALLEL_CHECK_VALUE" + DcmUtils.ReceiveParallelCheckSetting.NONE, "\u30d1\u30e9\u30ec\u30eb\u3092\u30c1\u30a7\u30c3\u30af\u3057\u306a\u3044"}
		 , {"DCM_SETTINGS_PARALLEL_CHECK_VALUE" + DcmUtils.ReceiveParallelCheckSetting.CREATED, "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306e\u4f5c\u6210\u6642\u306b\u30d1\u30e9\u30ec\u30eb\u3092\u30c1\u30a7\u30c3\u30af\u3059\u308b"}
		 , {"DCM_SETTINGS_PARALLEL_CHECK_VALUE" + DcmUtils.ReceiveParallelCheckSetting.UPDATED, "\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u306e\u4f5c\u6210\u6642\u307e\u305f\u306f\u66f4\u65b0\u6642\u306b\u30d1\u30e9\u30ec\u30eb\u3092\u30c1\u30a7\u30c3\u30af\u3059\u308b"}
		 , {"DcmDbDefTransferModePolicy" + DcmDatabaseInformation.TransferMode.MANUAL, "\u624b\u52d5\u30b3\u30d4\u30fc"}
		 , {"DcmDbDefTransferModePolicy" + DcmDatabaseInformation.TransferMode.DIRECT, "\u76f4\u63a5"}
		 , {"DcmDbDefTransferModePolicy" + DcmDatabaseInformation.TransferMode.LOCAL_COPY, "\u30ed\u30fc\u30ab\u30eb\u30fb\u30b3\u30d4\u30fc"}
		 , {"DcmDbDefTransferModePolicy" + DcmDatabaseInformation.TransferMode.REMOTE_COPY, "\u30ea\u30e2\u30fc\u30c8\u30fb\u30b3\u30d4\u30fc"}
		 , {"DcmDbDefTransferModePolicy" + DcmDatabaseInformation.TransferMode.FTP, "\u30d5\u30a1\u30a4\u30eb\u8ee2\u9001\u30d7\u30ed\u30c8\u30b3\u30eb"}
		 , {"DcmDbDefTransferModePolicy" + DcmDatabaseInformation.TransferMode.USER_DEFINED, "\u30e6\u30fc\u30b6\u30fc\u5b9a\u7fa9"}
		 , {"DcmDbDefPlatformPolicy" + DcmDatabaseInformation.DcmOperatingSystem.UNIX, "UNIX"}
		 , {"DcmDbDefPlatformPolicy" + DcmDatabaseInformation.DcmOperatingSystem.WINDOWS, "Windows"}
		 , {"TsetCrScopePolicy" + TransferSetInformation.ChangeRequestScope.NONE, "\u306a\u3057"}
		 , {"TsetCrScopePolicy" + TransferSetInformation.ChangeRequestScope.CHANGE_REQUESTS_ONLY, "\u5909\u66f4\u4f9d\u983c\u306e\u307f\u542b\u3081\u308b"}
		 , {"TsetCrScopePolicy" + TransferSetInformation.ChangeRequestScope.CHANGE_REQUESTS_AND_TASKS, "\u5909\u66f4\u4f9d\u983c\u3068\u95a2\u9023\u30bf\u30b9\u30af\u3092\u542b\u3081\u308b"}
		 , {"TsetCrScopePolicy" + TransferSetInformation.ChangeRequestScope.CHANGE_REQUEST_TASKS_AND_OBJECTS, "\u5909\u66f4\u4f9d\u983c\u3001\u30bf\u30b9\u30af\u3001\u304a\u3088\u3073\u95a2\u9023\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u3092\u542b\u3081\u308b"}
		 , {"TsetReleaseScopePolicy" + TransferSetInformation.ReleaseScope.NONE, "\u306a\u3057"}
		 , {"TsetReleaseScopePolicy" + TransferSetInformation.ReleaseScope.RELEASES, "\u30ea\u30ea\u30fc\u30b9\u306e\u307f\u542b\u3081\u308b"}
		 , {"TsetReleaseScopePolicy" + TransferSetInformation.ReleaseScope.RELEASES_PROCESS_RULES_AND_TEMPLATES, "\u30ea\u30ea\u30fc\u30b9\u304a\u3088\u3073\u95a2\u9023\u30d7\u30ed\u30bb\u30b9\u30fb\u30eb\u30fc\u30eb\u3092\u542b\u3081\u308b"}
		 , {"QueryInteractiveDatabaseDefinitionOption", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u5b9a\u7fa9..."}
	};


	/**
	 * Returns list of resources and their localized equivalents
	 *
	 * @return list of resources
	 */
	@Override
	protected Object[][] getContents()
		 {
			 // The assert statement evaluates ResourceUtils.assertThatKeysAreUnique only when
			 // assertions are enabled, for example with -ea; then a false result throws
			 // AssertionError before the table is handed over, and with assertions off the call is
			 // skipped entirely.
			 assert ResourceUtils.assertThatKeysAreUnique(contents);
			 // The same static array is returned, not a copy; ListResourceBundle calls this method
			 // to fill its key lookup, and any row with a key outside the table is simply not
			 // found.
			 return contents;
		 }


	/**
	 * Returns the CCM labels as a two-dimensional array of strings
	 * 
	 * @return The CCM labels as a two-dimensional array of strings
	 */
	public static String[][] getCcmLabels() {
		// This static method runs the same assertion-only check as getContents, so in a run
		// without assertions it copies the table without any checking.
		assert ResourceUtils.assertThatKeysAreUnique(contents);
		// A fresh array with one row per table entry and two columns is allocated on every call,
		// so callers get their own array and can change it without affecting contents; the String
		// objects inside are shared but immutable.
		String[][] result = new String[contents.length][2];
		// Index i in the result mirrors index i of contents, so rows come out in table order.
		for (int i = 0; i < contents.length; i++) {
			// Keys are already Strings, including those built by concatenating a prefix with an
			// imported constant, so toString returns them unchanged.
			result[i][0] = contents[i][0].toString();
			// Values are not all Strings: a Character mnemonic such as 'u' becomes the text u, and
			// an Integer such as 80 becomes the text 80, so readers of this array can no longer
			// tell a mnemonic number from a label that happens to be numeric.
			result[i][1] = contents[i][1].toString();
		}
		// Returning result rather than contents keeps the Object-typed table itself out of
		// callers' hands.
		return result;
	}
}
