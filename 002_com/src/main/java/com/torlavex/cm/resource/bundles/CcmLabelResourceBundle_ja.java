package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Japanese label bundle: the "_ja" suffix is what lets ResourceBundle.getBundle pick this class
 * for a Japanese locale, so the class name must keep that suffix. Every constant below is a lookup
 * key, not display text. Because each is a static final String set from a literal, the compiler
 * copies its value into every class that uses it. Changing a key's value without recompiling those
 * callers leaves them asking for the old key. The annotation value is a plain string that nothing
 * in this class reads; keep it verbatim.
 */
@Version("%full_filespec: CcmLabelResourceBundle_ja.java,5:java:BJ#1 %")
public final class CcmLabelResourceBundle_ja extends
        ListResourceBundle {

    /**
     * Relative-date choices for query date criteria. ResourceBundle lookup is case-sensitive and
     * exact, so each value must match its bundle entry character for character. Renaming the Java
     * constant is harmless, but editing the quoted value changes which entry is found.
     */
    public static final String QUERY_DATE_LAST_7DAYS = "QueryDateLast7Days";
    public static final String QUERY_DATE_LAST_14DAYS = "QueryDateLast14Days";
    public static final String QUERY_DATE_THIS_MONTH = "QueryDateThisMonth";
    public static final String QUERY_DATE_LAST_MONTH = "QueryDateLastMonth";
    public static final String QUERY_DATE_LAST_30DAYS = "QueryDateLast30Days";
    public static final String QUERY_DATE_THIS_YEAR = "QueryDateThisYear";
    public static final String QUERY_DATE_RANGE = "QueryDateRange";
    /**
     * Key for the text shown while a query runs. It is unrelated to the date keys above and below
     * it.
     */
    public static final String QUERY_IN_PROGRESS = "QueryInProgress";
    /**
     * Week and month offsets, forward and back. Each value is the constant name in camel case, and
     * none of these keys appears twice in this class. Two constants sharing one value would
     * resolve to the same entry.
     */
    public static final String NEXT_WEEK="NextWeek";
    public static final String IN_TWO_WEEKS="InTwoWeeks";
    public static final String IN_THREE_WEEKS="InThreeWeeks";
    public static final String IN_FOUR_WEEKS="InFourWeeks";
    public static final String TWO_WEEKS_AGO="TwoWeeksAgo";
    public static final String THREE_WEEKS_AGO="ThreeWeeksAgo";
    public static final String FOUR_WEEKS_AGO="FourWeeksAgo";
    public static final String NEXT_MONTH="NextMonth";
    public static final String AFTER_NEXT_MONTH="AfterNextMonth";
    public static final String BEFORE_LAST_MONTH="BeforeLastMonth";
    /**
     * Tab labels for the query view. The two keys differ only in their last words, so keep them
     * distinct when editing.
     */
    public static final String QUERY_TAB_DEFINE_QUERY = "QueryTabDefineQuery";
    public static final String QUERY_TAB_SAVED_QUERIES = "QueryTabSavedQueries";
    /**
     * Title, message and two button captions for one save-confirmation prompt. They are looked up
     * separately, so all four entries must exist together for the prompt to be complete.
     */
    public static final String QUERY_CONFIRM_SAVE_TITLE = "QueryConfirmSaveTitle";
    public static final String QUERY_CONFIRM_SAVE_MESSAGE= "QueryConfirmSaveMessage";
    public static final String QUERY_CONFIRM_SAVE_SAVE="QueryConfirmSaveSave";
    public static final String QUERY_CONFIRM_SAVE_DISCARD="QueryConfirmSaveDiscard";
    /**
     * One key per kind of result a query can return. A new result kind needs both a new constant
     * here and a matching entry under the same exact value.
     */
    public static final String QUERY_RETURNS_TASKS = "QueryReturnsTasks";
    public static final String QUERY_RETURNS_PROJECTS = "QueryReturnsProjects";
    public static final String QUERY_RETURNS_OBJECTS = "QueryReturnsObjects";
    public static final String QUERY_RETURNS_BASELINES = "QueryReturnsBaselines";
    public static final String QUERY_RETURNS_RELEASES = "QueryReturnsReleases";
    public static final String QUERY_RETURNS_FOLDERS = "QueryReturnsFolders";
    public static final String QUERY_RETURNS_FOLDER_TEMPLATES = "QueryReturnsFolderTemplates";
    public static final String QUERY_RETURNS_PROCESSES = "QueryReturnsProcesses";
    public static final String QUERY_RETURNS_PROCESS_RULES = "QueryReturnsProcessRules";
    public static final String QUERY_RETURNS_CHANGE_REQUESTS = "QueryReturnsChangeRequests";
    public static final String QUERY_RETURNS_PROJECT_GROUPINGS = "QueryReturnsProjectGroupings";
    public static final String QUERY_RETURNS_TRANSFER_SETS = "QueryReturnsTransferSets";
    public static final String QUERY_RETURNS_UNKNOWN = "QueryReturnsUnknown";
    /**
     * Key for the name offered when a query is first saved.
     */
    public static final String SAVED_QUERY_DEFAULT_NAME= "SavedQueryDefaultName";
    /**
     * Keys for the two keyword choices in query criteria. Their values end in "User" and "Dbid"
     * with that exact casing.
     */
    public static final String QUERY_KEYWORD_CURRENT_USER = "QueryKeywordCurrentUser";
    public static final String QUERY_KEYWORD_CURRENT_DBID = "QueryKeywordCurrentDbid";
    /**
     * The browse button and the approve button each pair a label key with a tooltip key. The
     * tooltip key is the label key plus "Tooltip", e.g. "WaBrowseButton" and
     * "WaBrowseButtonTooltip". The Java names end in LABEL, but the key values do not.
     */
    public static final String WA_BROWSE_BUTTON_LABEL="WaBrowseButton";
    public static final String WA_BROWSE_BUTTON_TOOLTIP="WaBrowseButtonTooltip";
    public static final String WA_BROWSER_APPROVE_BUTTON_LABEL = "WaBrowserApproveButton";
    public static final String WA_BROWSER_APPROVE_BUTTON_TOOLTIP = "WaBrowserApproveButtonTooltip";
    /**
     * Key for the marker text shown where an attribute has no value set.
     */
    public static final String UNSET_ATTRIBUTE_INDICATOR ="UnsetAttributeIndicator";
    /**
     * Keys for labelling the two sides of a file comparison, plus the new file produced by a
     * merge.
     */
    public static final String COMPARE_DATABASE_FILE = "CompareDatabaseFile";
    public static final String COMPARE_WORK_AREA_FILE = "CompareWorkAreaFile";
    public static final String MERGE_NEW_FILE = "MergeNewFile";
    /**
     * Required-attribute tooltips for tasks and objects.
     */
    public static final String REQUIRED_TASK_ATTRIBUTE_ICON_TOOLTIP = "RequiredTaskAttributeIconTooltip";
    /**
     * The constant name says ATTRIBUTES, but the key value is singular
     * ("RequiredTaskAttributeTabTooltip"). Lookups use the value, so the entry must be stored
     * under the singular form.
     */
    public static final String REQUIRED_TASK_ATTRIBUTES_TAB_TOOLTIP = "RequiredTaskAttributeTabTooltip";
    public static final String REQUIRED_TASK_CR_TAB_TOOLTIP = "RequiredTaskCRTabTooltip";
    /**
     * The key value is spelled with "ATtribute" in mixed case. Since lookups are case-sensitive,
     * the bundle entry must use the same casing or the lookup will miss.
     */
    public static final String REQUIRED_OBJECT_ATTRIBUTES_TAB_TOOLTIP = "RequiredObjectATtributeTabTooltip";
    /**
     * Keys for the two source-type choices. The values end in "Ascii" and "Binary" exactly as
     * written.
     */
    public static final String SOURCE_TYPE_ASCII = "SourceTypeAscii";
    public static final String SOURCE_TYPE_BINARY = "SourceTypeBinary";
    /**
     * Six display-name keys for project groupings, split by owner (mine, other, none) and by
     * whether the grouping is local. Each declaration spans two lines, but the value is still one
     * string literal. Each key is the constant name in camel case, except that "DCM" stays
     * upper-case in the last one.
     */
    public static final String PROJECT_GROUPING_MY_PRIVATE_DISPLAYNAME =
        "ProjectGroupingMyPrivateDisplayName";
    /**
     * Same as the key above, with "NonLocal" inserted before "DisplayName". Keep the two distinct
     * so both variants can be labelled separately.
     */
    public static final String PROJECT_GROUPING_MY_PRIVATE_NON_LOCAL_DISPLAYNAME =
        "ProjectGroupingMyPrivateNonLocalDisplayName";
    /**
     * Counterpart of the "MyPrivate" keys for groupings owned by someone else.
     */
    public static final String PROJECT_GROUPING_OTHER_PRIVATE_DISPLAYNAME =
        "ProjectGroupingOtherPrivateDisplayName";
    /**
     * Non-local counterpart of the key above, following the same "NonLocal" insertion rule.
     */
    public static final String PROJECT_GROUPING_OTHER_PRIVATE_NON_LOCAL_DISPLAYNAME =
        "ProjectGroupingOtherPrivateNonLocalDisplayName";
    /**
     * Display name for groupings that are not private. It has no local and non-local pair.
     */
    public static final String PROJECT_GROUPING_NON_PRIVATE_DISPLAYNAME =
        "ProjectGroupingNonPrivateDisplayName";
    /**
     * Variant of the non-private key with "DCM" inserted. The value keeps that segment in upper
     * case, which lookups must match exactly.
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

}
