package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CcmLabelResourceBundle_zh.java,5:java:BJ#1 %")
public final class CcmLabelResourceBundle_zh extends ListResourceBundle  {

    /**
     * Each constant is a lookup key, not display text: the string value is what getString and
     * getObject match. These are compile-time constants, so the compiler copies the value into
     * calling classes. Changing a value means recompiling callers, and any entry still stored
     * under the old string stops matching.
     */
    public final static String QUERY_DATE_LAST_7DAYS = "QueryDateLast7Days";
    public final static String QUERY_DATE_LAST_14DAYS = "QueryDateLast14Days";
    public final static String QUERY_DATE_THIS_MONTH = "QueryDateThisMonth";
    public final static String QUERY_DATE_LAST_MONTH = "QueryDateLastMonth";
    public final static String QUERY_DATE_LAST_30DAYS = "QueryDateLast30Days";
    public final static String QUERY_DATE_THIS_YEAR = "QueryDateThisYear";
    public final static String QUERY_DATE_RANGE = "QueryDateRange";
    
    public final static String QUERY_IN_PROGRESS = "QueryInProgress";
    
    /**
     * These keys name relative weeks and months, both forward and backward from the present. Each
     * one is looked up on its own.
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
    
    public final static String QUERY_TAB_DEFINE_QUERY = "QueryTabDefineQuery";
    public final static String QUERY_TAB_SAVED_QUERIES = "QueryTabSavedQueries";
    
    public final static String QUERY_CONFIRM_SAVE_TITLE = "QueryConfirmSaveTitle";
    public final static String QUERY_CONFIRM_SAVE_MESSAGE = "QueryConfirmSaveMessage";
    public final static String QUERY_CONFIRM_SAVE_SAVE = "QueryConfirmSaveSave";
    public final static String QUERY_CONFIRM_SAVE_DISCARD = "QueryConfirmSaveDiscard";
    
    /**
     * There is one "QueryReturns" key per result type. A new result type needs its own key here,
     * since nothing maps a type name to a key automatically.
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
        
    public final static String QUERY_RETURNS_UNKNOWN = "QueryReturnsUnknown"; 
    
    public final static String SAVED_QUERY_DEFAULT_NAME ="SavedQueryDefaultName";
    
    public final static String QUERY_KEYWORD_CURRENT_USER = "QueryKeywordCurrentUser";
    public final static String QUERY_KEYWORD_CURRENT_DBID = "QueryKeywordCurrentDbid";
    
    /**
     * The key is "WaBrowseButton" without the "Label" suffix in the constant name. Keys cannot be
     * derived from constant names, so search for the string value when tracing a label.
     */
    public final static String WA_BROWSE_BUTTON_LABEL = "WaBrowseButton";
    public final static String WA_BROWSE_BUTTON_TOOLTIP = "WaBrowseButtonTooltip";
    
    public final static String WA_BROWSER_APPROVE_BUTTON_LABEL = "WaBrowserApproveButton";
    public final static String WA_BROWSER_APPROVE_BUTTON_TOOLTIP = "WaBrowserApproveButtonTooltip";
    
    public final static String UNSET_ATTRIBUTE_INDICATOR = "UnsetAttributeIndicator";
        
    public final static String COMPARE_DATABASE_FILE = "CompareDatabaseFile";
    public final static String COMPARE_WORK_AREA_FILE = "CompareWorkAreaFile";
    public final static String MERGE_NEW_FILE = "MergeNewFile";
    
    public final static String REQUIRED_TASK_ATTRIBUTE_ICON_TOOLTIP = "RequiredTaskAttributeIconTooltip";
    
    /**
     * The constant name is plural but the key is singular "RequiredTaskAttributeTabTooltip".
     * Lookups use only the value.
     */
    public final static String REQUIRED_TASK_ATTRIBUTES_TAB_TOOLTIP = "RequiredTaskAttributeTabTooltip";
    
    public final static String REQUIRED_TASK_CR_TAB_TOOLTIP = "RequiredTaskCRTabTooltip";
    
    public final static String REQUIRED_OBJECT_ATTRIBUTES_TAB_TOOLTIP = "RequiredObjectATtributeTabTooltip";
    
    public final static String SOURCE_TYPE_ASCII = "SourceTypeAscii";
    public final static String SOURCE_TYPE_BINARY = "SourceTypeBinary";
    
    /**
     * The private project-grouping display names come in local and "NonLocal" pairs, for the
     * current user's own groupings and for other users'. Both keys of a pair are separate entries.
     */
    public final static String PROJECT_GROUPING_MY_PRIVATE_DISPLAYNAME = "ProjectGroupingMyPrivateDisplayName";
    public final static String PROJECT_GROUPING_MY_PRIVATE_NON_LOCAL_DISPLAYNAME = "ProjectGroupingMyPrivateNonLocalDisplayName";
    
    public final static String PROJECT_GROUPING_OTHER_PRIVATE_DISPLAYNAME = "ProjectGroupingOtherPrivateDisplayName";
    public final static String PROJECT_GROUPING_OTHER_PRIVATE_NON_LOCAL_DISPLAYNAME = "ProjectGroupingOtherPrivateNonLocalDisplayName";
    
    public final static String PROJECT_GROUPING_NON_PRIVATE_DISPLAYNAME = "ProjectGroupingNonPrivateDisplayName";
    
    public final static String PROJECT_GROUPING_NON_PRIVATE_DCM_DISPLAYNAME = "ProjectGroupingNonPrivateDCMDisplayName";
    
    public final static String CREATE_BASELINE_DIALOG_TITLE = "CreateBaselineDialogTitle";
    public final static String PREVIEW_VERSIONS_DIALOG_TITLE = "PreviewVersionsDialogTitle";
    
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
    public final static String CONVERT_DIRECTORY_TO_SUBPROOJECT_TITLE = "ConvertDirectoryToSubprojectTitle";
    
    public final static String REPLACE_DIRECTORY_WITH_SUBPROJECT_LABEL = "ReplaceDirectoryWithSubproject";

    public final static String ADD_SAVED_QUERY_DIALOG_TITLE = "AddSavedQueryDialogTitle";
    
    /**
     * This key and the next differ only by the "s" in Projects/Project. They are two distinct
     * entries and must not be merged.
     */
    public final static String UPDATE_NEW_PROJECTS_CHECKBOX_LABEL = "UpdateNewProjectsCheckboxLabel";
    public final static String UPDATE_NEW_PROJECT_CHECKBOX_LABEL = "UpdateNewProjectCheckboxLabel";
    
    public final static String CREATE_PROJECT_PURPOSE_FETCH_MESSAGE = "CreateProjectPurposeFetchMessage";
    public final static String NO_PURPOSE_FOR_SELECTED_RELEASE_MESSAGE = "NoPurposeForSelectedRelease";
    
    public final static String COPY_PROJECT_DIALOG_VERSION_DEFAULT = "CopyProjectDialogVersionDefault";
    public final static String COPY_PROJECT_DIALOG_WORKAREA_DEFAULT = "CopyProjectDialogWorkareaDefault";
    public final static String COPY_PROJECT_SUBPROJECTS_LABEL = "CopyProjectDialogSubprojectsLabel";
    public final static String COPY_PROJECT_PROJECTS_LABEL = "CopyProjectDialogProjectsLabel";
    public final static String COPY_PROJECT_COPYSUBPROJECTS_LABEL = "CopyProjectDialogCopySubprojectsLabel";
    
    public final static String COPY_PROJECT_SAME_RELEASE_CHOICE = "CopyProjectSameReleaseChioce";
    public final static String COPY_PROJECT_ALL_CHOICE = "CopyProjectAllChoice";
    public final static String COPY_PROJECT_NONE_CHOICE = "CopyProjectNoneChoice";
    public final static String COPY_TASK_ASSOCIATE_OBJECTS = "CopyTaskAssociateObjects";
    
    public final static String NEW_TASK_SYNOPSIS = "NewTaskSynopsis";
    public final static String NEW_FIX_TASK_SYNOPSIS = "NewFixTaskSynopsis";
    
    public final static String NEW_PROJECT_NAME = "NewProjectName";
    public final static String NEW_FILE_NAME = "NewFileName";
    public final static String NEW_DIRECTORY_NAME = "NewDirectoryName";
    public final static String NEW_SUBPROJECT_NAME = "NewSubprojectName";
    
    public final static String NEW_PROCESS_RULE_NAME = "NewProcessRuleName";
    
    public final static String SELECTTASK_DIALOG_TITLE = "SelectTaskDialogTitle";
    
    public final static String SELECTTASK_DIALOG_REASON_LABEL = "SelectTaskDialogReasonLabel";
    public final static String SELECTTASK_DIALOG_FIX_TASK_REASON_LABEL = "SelectTaskDialogFixTaskReasonLabel";
    
    
    public final static String SELECTTASK_DIALOG_BAD_TASK_REASON_LABEL = "SelectTaskDialogBadTaskReasonLabel";
    public final static String SELECTTASK_DIALOG_OBJECT_REASON_LABEL = "SelectTaskDialogObjectReasonLabel";
    public final static String SELECTTASK_DIALOG_PG_REASON_LABEL = "SelectTaskDialogPGReasonLabel";
    
    public final static String SELECTOBJECT_DIALOG_TITLE = "SelectObjectDialogTitle";
    public final static String SELECTRELEASE_DIALOG_TITLE = "SelectReleaseDialogTitle";
    public final static String SELECTOBJECT_DIALOG_FOR_TASK_REASON_LABEL = "SelectObjectDialogForTaskReasonLabel";
    public final static String SELECTOBJECT_DIALOG_FOR_HISTORY_REASON_LABEL = "SelectObjectDialogForHistoryReasonLabel";
    public final static String SELECTRELEASE_DIALOG_FOR_HISTORY_REASON_LABEL = "SelectReleaseDialogForHistoryReasonLabel";
    public final static String SELECTRELEASE_DIALOG_FOR_COPY_REASON_LABEL = "SelectReleaseDialogForCopyReasonLabel";
    
    public final static String SELECTPROJECT_DIALOG_TITLE = "SelectProjectDialogTitle";
    /**
     * From here on, several keys drop the word "Dialog" that appears in their constant names, for
     * example SelectProjectForNewBaselineReasonLabel. Copying the constant name into a key would
     * produce a different key.
     */
    public final static String SELECTPROJECT_DIALOG_FOR_NEW_BASELINE_REASON_LABEL = "SelectProjectForNewBaselineReasonLabel";
    public final static String SELECTPROJECT_DIALOG_FOR_COPYING_WA_PROPS = "SelectProjectForCopyingWaProps";
    public final static String SELECTBASELINE_DIALOG_FOR_NEW_BASELINE_REASON_LABEL = "SelectBaselineForNewBaselineReasonLabel";
    public final static String SELECTPROJECTGROUPING_DIALOG_FOR_NEW_BASELINE_REASON_LABEL = "SelectProjectGroupingForNewBaselineReasonLabel";
    public final static String SELECTPROJECTGROUPING_DIALOG_INCLUDE_SUBPROJECTS_LABEL = "SelectProjectGroupingIncludeSubprojectsLabel";
    public final static String SELECTPROJECTGROUPING_DIALOG_FOR_DETECT_CONFLICT_REASON_LABEL = "SelectProjectGroupingForDetectConflictReasonLabel";
    public final static String SELECTPROJECTGROUPING_DIALOG_TO_UPDATE_REASON_LABEL = "SelectProjectGroupingToUpdateReasonLabel";
    public final static String SELECTPROJECT_DIALOG_TO_UPDATE_REASON_LABEL = "SelectProjectToUpdateReasonLabel";
    public final static String SELECTPROJECTGROUPING_DIALOG_TO_SHOW_PROPERTIES_REASON_LABEL = "SelectProjectGroupingShowPropertiesReasonLabel";
    public final static String SELECTTASK_DIALOG_TO_SHOW_PROPERTIES_REASON_LABEL = "SelectTaskShowPropertiesReasonLabel";
    /**
     * The key reads "SelectAndShowProjectReasonLabel", a different word order from the constant
     * name.
     */
    public final static String SELECTPROJECT_DIALOG_TO_SHOW_PROJECT_REASON_LABEL = "SelectAndShowProjectReasonLabel";
    /**
     * The key reads "SelectAndCopyObjectReasonLabel", a different word order from the constant
     * name.
     */
    public final static String SELECTOBJECT_DIALOG_TO_COPY_REASON_LABEL = "SelectAndCopyObjectReasonLabel";
    public final static String SELECTPROJECT_DIALOG_FOR_PG_REASON_LABEL = "SelectProjectForPGReasonLabel";
    public final static String SELECTPROJECT_DIALOG_FOR_OPEN_REASON_LABEL = "SelectProjectForOpenReasonLabel";
    
    public final static String SELECTBASELINE_DIALOG_TITLE = "SelectBaselineDialogTitle";
    public final static String SELECTBASELINE_DIALOG_FOR_PG_REASON_LABEL = "SelectBaselineDialogForPGReasonLabel";
    public final static String SELECTBASELINE_DIALOG_FOR_PR_REASON_LABEL = "SelectBaselineDialogForPRReasonLabel";
    public final static String SELECTBASELINE_DIALOG_FOR_COMPARE_REASON_LABEL = "SelectBaselineDialogForCompareReasonLabel";
    
    public final static String SELECTCR_DIALOG_TITLE = "SelectCRDialogTitle";
    public final static String SELECTCR_DIALOG_FOR_TASK_REASON_LABEL = "SelectCRDialogForTaskReasonLabel";
    /**
     * This key starts with "SelectCr" while the keys above start with "SelectCR". Because keys are
     * case-sensitive these are separate keys, and the capitalisation has to be kept exactly.
     */
    public final static String SELECTCR_DIALOG_FOR_ADD_TASK_TO_CR = "SelectCrDialogForAddTaskToCr";
    /**
     * The constant name says ADD_REASON, but the key is the plural
     * "SelectCRsDialogForTasksReasonLabel". The two names do not line up, so look up by value.
     */
    public final static String SELECTCR_DIALOG_ADD_REASON_LABEL = "SelectCRsDialogForTasksReasonLabel";
    public final static String SELECTCR_DIALOG_FOR_NEW_TASK_REASON_LABEL = "SelectCRDialogForNewTaskReasonLabel";
    
    /**
     * The constant name abbreviates "PG", but the keys spell out "ProjectGrouping".
     */
    public final static String SELECTPG_DIALOG_TITLE = "SelectProjectGroupingDialogTitle";
    public final static String SELECTPG_DIALOG_REMOVE_REASON_LABEL ="SelectProjectGroupingDialogRemoveReasonLabel";
    public final static String SELECTPG_DIALOG_ADD_REASON_LABEL =   "SelectProjectGroupingDialogAddReasonLabel";
    
    public final static String PROJECT_COMPARE_UNIQUE_LABEL = "ProjectCompareUniqueLabel";
    public final static String PROJECT_COMPARE_COMMON_LABEL = "ProjectCompareCommonLabel";
    
    public final static String DIRECTORY_COMPARE_UNIQUE_LABEL = "DirectoryCompareUniqueLabel";
    public final static String DIRECTORY_COMPARE_COMMON_LABEL = "DirectoryCompareCommonLabel";
    
    public final static String BASELINE_COMPARE_UNIQUE_LABEL = "BaselineCompareUniqueLabel";
    public final static String BASELINE_COMPARE_COMMON_LABEL = "BaselineCompareCommonLabel";
    
    public final static String ATTRIBUTE_DIFFERENCE_TOOLTIP = "AttributeDifferenceTooltip";
    
    public final static String FOLDER_COMPARE_UNIQUE_LABEL = "FolderCompareUniqueLabel";
    public final static String FOLDER_COMPARE_COMMON_LABEL = "FolderCompareCommonLabel";
    
    public final static String PROCESSRULE_COMPARE_UNIQUE_LABEL = "ProcessruleCompareUniqueLabel";
    public final static String PROCESSRULE_COMPARE_COMMON_LABEL = "ProcessruleCompareCommonLabel";
    
    public final static String PROJECTGROUPING_COMPARE_UNIQUE_LABEL = "ProjectgroupingCompareUniqueLabel";
    public final static String PROJECTGROUPING_COMPARE_COMMON_LABEL = "ProjectgroupingCompareCommonLabel";
        
    /**
     * The two process-rule "ItemFormat" keys differ only in ReleaseSpecific versus Generic. Each
     * is a separate entry.
     */
    public final static String PROCESSRULE_COMPARE_UNIQUE_RELEASE_SPECIFIC_ITEM_FORMAT = "ProcessruleCompareUniqueReleaseSpecificItemFormat";
    
    public final static String PROCESSRULE_COMPARE_UNIQUE_GENERIC_ITEM_FORMAT = "ProcessruleCompareUniqueGenericItemFormat";

    public final static String PROCESSRULE_COMPARE_COMMON_TABLE_LABEL = "ProcessruleCompareCommonTableLabel";
    
    
    public final static String OBJECT_PROPERTIES_TASK_QUERY_MESSAGE = "ObjectPropertiesTaskQueryMessage";
    
    public final static String TASK_PROPERTIES_OBJECT_QUERY_MESSAGE = "TaskPropertiesObjectQueryMessage";
    public final static String TASK_PROPERTIES_CHANGE_REQUEST_QUERY_MESSAGE = "TaskPropertiesChangeRequestQueryMessage";
    public final static String TASK_PROPERTIES_TASK_QUERY_MESSAGE = "TaskPropertiesTaskQueryMessage";
    public final static String TASK_PROPERTIES_TASK_ASSIGNED_LABEL = "TaskPropertiesTaskAssignedLabel";    
    
    public final static String PROJECT_GROUPING_PROPERTIES_PROJECT_QUERY_MESSAGE = "ProjectGroupingPropertiesProjectQueryMessage";
    public final static String PROJECT_GROUPING_PROPERTIES_BASELINE_PROJECTS_QUERY_MESSAGE = "ProjectGroupingPropertiesBaselineProjectsQueryMessage";
    public final static String PROJECT_GROUPING_PROPERTIES_ADDED_TASKS_QUERY_MESSAGE = "ProjectGroupingPropertiesAddedTasksQueryMessage";
    
    public final static String NO_VALUE_LABEL = "NoValueLabel";
    
    /**
     * This key is all lowercase "purpose", unlike the CamelCase keys around it. ResourceBundle
     * keys are case-sensitive, so "Purpose" or "PurposeNameLabel" would not find this entry.
     */
    public final static String PURPOSE_NAME_LABEL = "purpose";
    public final static String PURPOSE_USEDFOR_LABEL = "PurposeUsedForLabel";
    
    public final static String WORK_AREA_TAB_LABEL = "WorkAreaTabLabel";
    public final static String WORK_AREA_PROPERTIES_LABEL = "WorkAreaPropertiesLabel";
    public final static String WORK_AREA_GROUP_LABEL  = "WorkAreaGroupLabel";
    
    public final static String WA_MAINTANENCE_ON_LABEL = "WAMaintanenceOnLabel";
    public final static String WA_MAINTANENCE_OFF_LABEL = "WAMaintanenceOffLabel";
    
}
