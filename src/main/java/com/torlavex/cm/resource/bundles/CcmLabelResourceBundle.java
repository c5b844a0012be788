/*
 * Supplies the English text for the client's user interface as a ListResourceBundle. A static
 * two-column table pairs each key with its value, and public String constants give callers
 * compile-time names for many of those keys; each constant's value is a key string that must also
 * appear in the table's first column. Most values are plain strings or MessageFormat patterns with
 * {n} placeholders and choice clauses. Mnemonic entries hold a Character or an Integer instead, so
 * they must be read with getObject rather than getString. ListResourceBundle fetches the table
 * through getContents when its lookup is first built, getCcmLabels returns the same rows as string
 * pairs, and both paths check key uniqueness when assertions are enabled.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.objectapi.dcm.DcmDatabaseInformation;
import com.torlavex.cm.objectapi.dcm.DcmUtils;
import com.torlavex.cm.objectapi.dcm.TransferSetInformation;
import com.torlavex.cm.objectapi.update.Folder;

import java.util.ListResourceBundle;

/**
 * Final, so the only table this class can serve is its own. Through the ListResourceBundle
 * contract, a lookup of a key absent from the table throws MissingResourceException, and getString
 * on an entry whose value is a Character or Integer throws ClassCastException. The Version
 * annotation holds a file-spec string that plays no part in any lookup.
 */
@Version("%full_filespec: CcmLabelResourceBundle.java,307:java:J#1 %")
public final class CcmLabelResourceBundle extends ListResourceBundle {
	
	/** The source type binary key. */
	public static final String SOURCE_TYPE_BINARY = "SourceTypeBinary";

	/**
	 * Key of the pattern "My {1} {2} Projects", which has no {0}. MessageFormat ignores arguments
	 * without a placeholder, so the user argument that the other-user pattern needs can still be
	 * passed here. For example, arguments ("u", "Dev", "7.1") give "My Dev 7.1 Projects".
	 */
	public static final String PROJECT_GROUPING_MY_PRIVATE_DISPLAYNAME = "ProjectGroupingMyPrivateDisplayName";

	/** The project grouping my private non local displayname key. */
	/**
	 * The key to access the project grouping my private non local display key.
	 */
	public static final String PROJECT_GROUPING_MY_PRIVATE_NON_LOCAL_DISPLAYNAME = "ProjectGroupingMyPrivateNonLocalDisplayName";

	/** The project grouping other's private displayname key. */
	/** The key to access the project grouping other's private display key. */
	public static final String PROJECT_GROUPING_OTHER_PRIVATE_DISPLAYNAME = "ProjectGroupingOtherPrivateDisplayName";

	/** The project grouping other's private non local displayname key. */
	/**
	 * The key to access the project grouping other's private non local
	 * display key.
	 */
	public static final String PROJECT_GROUPING_OTHER_PRIVATE_NON_LOCAL_DISPLAYNAME = "ProjectGroupingOtherPrivateNonLocalDisplayName";

	/** The key to access the project grouping non private display key. */
	public static final String PROJECT_GROUPING_NON_PRIVATE_DISPLAYNAME = "ProjectGroupingNonPrivateDisplayName";

	/** The key to access the project grouping non private DCM display key. */
	public static final String PROJECT_GROUPING_NON_PRIVATE_DCM_DISPLAYNAME = "ProjectGroupingNonPrivateDCMDisplayName";
	
	/** The title of the create baseline dialog. */
	public static final String CREATE_BASELINE_DIALOG_TITLE = "CreateBaselineDialogTitle";
	

	/** The preview versions dialog title key. */
	public static final String PREVIEW_VERSIONS_DIALOG_TITLE = "PreviewVersionsDialogTitle";

	/**
	 * Key of "Create Task". The bundle matches keys by exact string equality, so this value and
	 * the table row's key must keep the same spelling and case.
	 */
	public static final String CREATE_TASK_DIALOG_TITLE = "CreateTaskDialogTitle";
	/**
	 * Key of "Copy Task", the title shown for the copy variant of the task dialog; it has no
	 * placeholder, so no format arguments are needed.
	 */
	public static final String COPY_TASK_DIALOG_TITLE = "CopyTaskDialogTitle";
	
	/** The create fix task dialog title key. */
	/** The key to access the create fix task dialog title value. */
	public static final String CREATE_FIX_TASK_DIALOG_TITLE = "CreateFixTaskDialogTitle";

	/** The create project dialog title key. */
	public static final String CREATE_PROJECT_DIALOG_TITLE = "CreateProjectDialogTitle";

	/** The create file dialog title key. */
	/** The key to access the create file dialog title value. */
	public static final String CREATE_FILE_DIALOG_TITLE = "CreateFileDialogTitle";
	
	/** The create directory dialog title key. */
	/** The key to access the create directory dialog title value. */
	public static final String CREATE_DIRECTORY_DIALOG_TITLE = "CreateDirectoryDialogTitle";
	/** The create purposes dialog title key. */
	/** The key to access the create purposes dialog title value. */
	public static final String CREATE_PURPOSES_DIALOG_TITLE = "CreatePurposesDialogTitle";
	/** The create subproject dialog title key. */
	/** The key to access the create subproject dialog title value. */
	public static final String CREATE_SUBPROJECT_DIALOG_TITLE = "CreateSubprojectDialogTitle";
	
	/** The create query dialog title key. */
	/** The key to access the create query dialog title value. */
	public static final String CREATE_QUERY_DIALOG_TITLE = "CreateQueryDialogTitle";
	
	/** The copy project dialog title key. */
	public static final String COPY_PROJECT_DIALOG_TITLE = "CopyProjectDialogTitle";
	
	/** The add saved query dialog title key. */
	public static final String ADD_SAVED_QUERY_DIALOG_TITLE = "AddSavedQueryDialogTitle";
	
	/** the create projects dialog 'Update new projects' checkbox key. */
	public static final String UPDATE_NEW_PROJECTS_CHECKBOX_LABEL = "UpdateNewProjectsCheckboxLabel";

	/** the create project dialog 'Update new project' checkbox key. */
	public static final String UPDATE_NEW_PROJECT_CHECKBOX_LABEL = "UpdateNewProjectCheckboxLabel";
	
	/** The message "fetching purpose" to display. */
	/** The key that hold the create project purpose fetch message. */
	public static final String CREATE_PROJECT_PURPOSE_FETCH_MESSAGE = "CreateProjectPurposeFetchMessage";
	
	/** The key that holds the create project select purpose message. */
	public static final String CREATE_PROJECT_SELECT_PURPOSE_MESSAGE = "CreateProjectSelectReleaseMessage";
	
	/** the copy_project dialog version default key. */
	public static final String COPY_PROJECT_DIALOG_VERSION_DEFAULT = "CopyProjectDialogVersionDefault";
	
	/** the copy project dialog workarea default key. */
	public static final String COPY_PROJECT_DIALOG_WORKAREA_DEFAULT = "CopyProjectDialogWorkareaDefault";
	
	/** the copy project dialog subprojects label key. */
	public static final String COPY_PROJECT_SUBPROJECTS_LABEL = "CopyProjectDialogSubprojectsLabel";
	
	/** the copy project dialog projects label key. */
	public static final String COPY_PROJECT_PROJECTS_LABEL = "CopyProjectDialogProjectsLabel";
	
	/** the copy project dialog copy subprojects label key. */
	public static final String COPY_PROJECT_COPYSUBPROJECTS_LABEL = "CopyProjectDialogCopySubprojectsLabel";

	/** Last part of the string key for the copy_project projects spec. */
	public static final String COPY_PROJECT_SAME_RELEASE_CHOICE = "CopyProjectSameReleaseChioce";

	/** Last part of the string key for the copy_project projects spec. */
	public static final String COPY_PROJECT_ALL_CHOICE = "CopyProjectAllChoice";

	/** Last part of the string key for the copy_project projects spec. */
	public static final String COPY_PROJECT_NONE_CHOICE = "CopyProjectNoneChoice";

	/**
	 * Key of the pattern "Associate objects from task {0}". A caller formats it with the task's
	 * display text, so formatting with "42" yields "Associate objects from task 42"; reading it
	 * with getString alone leaves the literal {0} in place.
	 */
	public static final String COPY_TASK_ASSOCIATE_OBJECTS = "CopyTaskAssociateObjects";

	/** the new task synopsis default label key. */
	public static final String NEW_TASK_SYNOPSIS = "NewTaskSynopsis";

	/** the new fix task synopsis default label key. */
	public static final String NEW_FIX_TASK_SYNOPSIS = "NewFixTaskSynopsis";

	/** the new project name default label key. */
	public static final String NEW_PROJECT_NAME = "NewProjectName";

	/** the new file name default label key. */
	public static final String NEW_FILE_NAME = "NewFileName";

	/** the new directory name default label key. */
	public static final String NEW_DIRECTORY_NAME = "NewDirectoryName";

	/** the new subproject name default label key. */
	public static final String NEW_SUBPROJECT_NAME = "NewSubprojectName";

	/** the new process rule name key. */
	public static final String NEW_PROCESS_RULE_NAME = "NewProcessRuleName";

	/** The title of the select task dialog. */
	public static final String SELECTTASK_DIALOG_TITLE = "SelectTaskDialogTitle";

	/** The reason for selection of the task. */
	public static final String SELECTTASK_DIALOG_REASON_LABEL = "SelectTaskDialogReasonLabel";

	/** The reason for selection of the fix task. */
	public static final String SELECTTASK_DIALOG_FIX_TASK_REASON_LABEL = "SelectTaskDialogFixTaskReasonLabel";

	/** The reason for selection of the bad task. */
	public static final String SELECTTASK_DIALOG_BAD_TASK_REASON_LABEL = "SelectTaskDialogBadTaskReasonLabel";

	/** The reason for selecting of the object. */
	public static final String SELECTTASK_DIALOG_OBJECT_REASON_LABEL = "SelectTaskDialogObjectReasonLabel";
	
	/** The reason for selecting the task for a project grouping. */
	public static final String SELECTTASK_DIALOG_PG_REASON_LABEL = "SelectTaskDialogPGReasonLabel";
	
	/** The title of the SelectObjectDialog. */
	public static final String SELECTOBJECT_DIALOG_TITLE = "SelectObjectDialogTitle";

	/** The title of the SelectReleaseDialog. */
	public static final String SELECTRELEASE_DIALOG_TITLE = "SelectReleaseDialogTitle";
	
	/** The reason for selecting object for Task/new task. */	
	public static final String SELECTOBJECT_DIALOG_FOR_TASK_REASON_LABEL = "SelectObjectDialogForTaskReasonLabel";
	
	/** The reason for selecting object/project for history command. */
	public static final String SELECTOBJECT_DIALOG_FOR_HISTORY_REASON_LABEL = "SelectObjectDialogForHistoryReasonLabel";
	
	/** The reason for selecting release for history command. */
	public static final String SELECTRELEASE_DIALOG_FOR_HISTORY_REASON_LABEL = "SelectReleaseDialogForHistoryReasonLabel";
	
	/** The title of the SelectProjectDialog. */
	public static final String SELECTPROJECT_DIALOG_TITLE = "SelectProjectDialogTitle";

	/** The reason for selecting project for new baseline command. */
	public static final String SELECTPROJECT_DIALOG_FOR_NEW_BASELINE_REASON_LABEL = "SelectProjectForNewBaselineReasonLabel";
	
	/** The reason for selecting baseline for new baseline command. */
	public static final String SELECTBASELINE_DIALOG_FOR_NEW_BASELINE_REASON_LABEL = "SelectBaselineForNewBaselineReasonLabel";

	/** The reason for selecting project grouping for new baseline command. */
	public static final String SELECTPROJECTGROUPING_DIALOG_FOR_NEW_BASELINE_REASON_LABEL = "SelectProjectGroupingForNewBaselineReasonLabel";

	/** The reason for selecting project grouping in select Project dialog. */
	public static final String SELECTPROJECT_DIALOG_FOR_PG_REASON_LABEL = "SelectProjectForPGReasonLabel";
	
	/** The reason for selecting the project to be opened in the open command */
	public static final String SELECTPROJECT_DIALOG_FOR_OPEN_REASON_LABEL = "SelectProjectForOpenReasonLabel";
	
	/** The key for the select baseline dialog title. */
	public static final String SELECTBASELINE_DIALOG_TITLE = "SelectBaselineDialogTitle";
	
	/** The reason for selecting baseline for a project grouping */
	public static final String SELECTBASELINE_DIALOG_FOR_PG_REASON_LABEL = "SelectBaselineDialogForPGReasonLabel";

	/** The reason for selecting baseline for a process rule */
	public static final String SELECTBASELINE_DIALOG_FOR_PR_REASON_LABEL = "SelectBaselineDialogForPRReasonLabel";

	/** The reason for selecting baseline for compare command */
	public static final String SELECTBASELINE_DIALOG_FOR_COMPARE_REASON_LABEL = "SelectBaselineDialogForCompareReasonLabel";

	/** The title of the SelectCRDialog. */
	public static final String SELECTCR_DIALOG_TITLE = "SelectCRDialogTitle";
	
	/** The reason for selecting CR for Task/new task. */	
	public static final String SELECTCR_DIALOG_FOR_TASK_REASON_LABEL = "SelectCRDialogForTaskReasonLabel";

	/** The reason for adding task to CR. */	
	public static final String SELECTCR_DIALOG_FOR_ADD_TASK_TO_CR = "SelectCrDialogForAddTaskToCr";
	
	/** The reason for adding CR to task. */	
	public static final String SELECTCR_DIALOG_ADD_REASON_LABEL = "SelectCRsDialogForTasksReasonLabel";
	
	/** The reason for selecting CR for Task/new task. */	
	public static final String SELECTCR_DIALOG_FOR_NEW_TASK_REASON_LABEL = "SelectCRDialogForNewTaskReasonLabel";
	
	/** The title of the project grouping dialog. */
	public static final String SELECTPG_DIALOG_TITLE = "SelectProjectGroupingDialogTitle";

	/** The reason for selecting a project grouping to be removed. */
	public static final String SELECTPG_DIALOG_REMOVE_REASON_LABEL = "SelectProjectGroupingDialogRemoveReasonLabel";

	/** The reason for selecting a project grouping to be added to. */
	public static final String SELECTPG_DIALOG_ADD_REASON_LABEL = "SelectProjectGroupingDialogAddReasonLabel";

	/** The text that identifies a unique item. */
	public static final String PROJECT_COMPARE_UNIQUE_LABEL = "ProjectCompareUniqueLabel";

	/** The text that identifies a common item. */
	public static final String PROJECT_COMPARE_COMMON_LABEL = "ProjectCompareCommonLabel";

	/** The text that identifies a unique item. */
	public static final String DIRECTORY_COMPARE_UNIQUE_LABEL = "DirectoryCompareUniqueLabel";

	/** The text that identifies a common item. */
	public static final String DIRECTORY_COMPARE_COMMON_LABEL = "DirectoryCompareCommonLabel";

	/** The text that identifies a unique baseline item. */
	public static final String BASELINE_COMPARE_UNIQUE_LABEL = "BaselineCompareUniqueLabel";
	
	/** The text that identifies a common baseline item. */
	public static final String BASELINE_COMPARE_COMMON_LABEL = "BaselineCompareCommonLabel";

	/** The text that indicates an item has an attribute difference. */
	public static final String ATTRIBUTE_DIFFERENCE_TOOLTIP = "AttributeDifferenceTooltip";

	/** The text that identifies a unique folder item. */
	public static final String FOLDER_COMPARE_UNIQUE_LABEL = "FolderCompareUniqueLabel";
	
	/** The text that identifies a common folder item. */
	public static final String FOLDER_COMPARE_COMMON_LABEL = "FolderCompareCommonLabel";
	
	/** The text that identifies a unique process rule item. */
	public static final String PROCESSRULE_COMPARE_UNIQUE_LABEL = "ProcessruleCompareUniqueLabel";
	
	/** The text that identifies a common process rule item. */
	public static final String PROCESSRULE_COMPARE_COMMON_LABEL = "ProcessruleCompareCommonLabel";

	/** The text that identifies a unique project grouping item. */
	public static final String PROJECTGROUPING_COMPARE_UNIQUE_LABEL = "ProjectgroupingCompareUniqueLabel";
	
	/** The text that identifies a common project grouping item. */
	public static final String PROJECTGROUPING_COMPARE_COMMON_LABEL = "ProjectgroupingCompareCommonLabel";
	
	/** The text of the release specific item representation in a table item. */
	public static final String PROCESSRULE_COMPARE_UNIQUE_RELEASE_SPECIFIC_ITEM_FORMAT = "ProcessruleCompareUniqueReleaseSpecificItemFormat";

	/** The text of the generic item representation in a table item. */
	public static final String PROCESSRULE_COMPARE_UNIQUE_GENERIC_ITEM_FORMAT = "ProcessruleCompareUniqueGenericItemFormat";

	/** The text of the table label which says common to the elements. */
	public static final String PROCESSRULE_COMPARE_COMMON_TABLE_LABEL = "ProcessruleCompareCommonTableLabel";

	/**
	 * Key of "Getting the object's tasks". The value contains a plain apostrophe, which getString
	 * returns unchanged; passing it through MessageFormat would treat the apostrophe as the start
	 * of a quoted section and drop it.
	 */
	public static final String OBJECT_PROPERTIES_TASK_QUERY_MESSAGE = "ObjectPropertiesTaskQueryMessage";

	/** The label of the task properties dialog. */
	public static final String TASK_PROPERTIES_OBJECT_QUERY_MESSAGE = "TaskPropertiesObjectQueryMessage";

	/** The label of the task properties dialog. */
	public static final String TASK_PROPERTIES_CHANGE_REQUEST_QUERY_MESSAGE = "TaskPropertiesChangeRequestQueryMessage";

	/** The label of the task properties dialog. */
	public static final String TASK_PROPERTIES_TASK_QUERY_MESSAGE = "TaskPropertiesTaskQueryMessage";

	/** The label of the task properties dialog. */
	public static final String TASK_PROPERTIES_TASK_ASSIGNED_LABEL = "TaskPropertiesTaskAssignedLabel";

	/**
	 * Key of "Getting the project grouping's projects", another progress message whose bare
	 * apostrophe is only safe to display as returned by getString and not as a MessageFormat
	 * pattern.
	 */
	public static final String PROJECT_GROUPING_PROPERTIES_PROJECT_QUERY_MESSAGE = "ProjectGroupingPropertiesProjectQueryMessage";

	/**
	 * Key of "Getting the project grouping's baseline and baseline projects", the progress text
	 * for loading both a grouping's baseline and the projects it supplies.
	 */
	public static final String PROJECT_GROUPING_PROPERTIES_BASELINE_PROJECTS_QUERY_MESSAGE = "ProjectGroupingPropertiesBaselineProjectsQueryMessage";

	/**
	 * Key of "Getting the project grouping's tasks". Like the two keys above, the constant's text
	 * must match the table row exactly or the lookup throws MissingResourceException.
	 */
	public static final String PROJECT_GROUPING_PROPERTIES_ADDED_TASKS_QUERY_MESSAGE = "ProjectGroupingPropertiesAddedTasksQueryMessage";

	/**
	 * Key of "(none)". The same text is also stored under UnsetAttributeIndicator and
	 * OPTIONS_CR_NONE_VALUE_LABEL, so changing this row alters only what is read through this key.
	 */
	public static final String NO_VALUE_LABEL = "NoValueLabel";


	/** An input field label */
	public static final String PURPOSE_NAME_LABEL = "purpose";
	/** An input field label */
	public static final String PURPOSE_USEDFOR_LABEL = "PurposeUsedForLabel";


	/** work area tab name. */
	public static final String WORK_AREA_TAB_LABEL = "WorkAreaTabLabel";
	
	/** work area group name. */
	public static final String WORK_AREA_GROUP_LABEL = "WorkAreaGroupLabel";
	
	/** check box stating if Work Area maintenance is on. */
	public static final String WA_MAINTANENCE_ON_LABEL = "WAMaintanenceOnLabel";

	/** check box stating if Work Area maintenance is off. */
	public static final String WA_MAINTANENCE_OFF_LABEL = "WAMaintanenceOffLabel";

	/** group of path attributes */
	public static final String WA_PATH_GROUP_LABEL = "WAPathGroupLabel";

	/** Button for triggering Change Default. */
	public static final String WA_CHANGE_DEFAULT_PATH_BUTTON_LABEL = "WAChangeDefaultPathButtonLabel";

	/** Button for triggering Use default option. */
	public static final String WA_USE_DEFAULT_PATH_BUTTON_LABEL = "WAUseDefaultPathButtonLabel";

	/** group of WA options attributes */
	public static final String WA_PATH_OPTIONS_GROUP_LABEL = "WAPathOptionsGroupLabel";

	/** checkbox include project dir */
	public static final String WA_INCLUDE_PROJECT_DIR_CHECKBOX_LABEL = "WAIncludeProjectDirCheckboxLabel";

	/** Checkbox relative wa to and from project */
	public static final String WA_RELATIVE_WORKAREA_CHECKBOX_LABEL = "WARelativeWorkareaCheckboxLabel";

	/** group of File options attributes */
	public static final String WA_FILE_OPTIONS_GROUP_LABEL = "WAFileOptionsGroupLabel";

	/** checkbox make file modifiable */
	public static final String WA_MODIFIABLE_FILES_CHECKBOX_LABEL = "WAModifiableFilesCheckboxLabel";

	/** checkbox use copy time */
	public static final String WA_USE_COPY_TIME_CHECKBOX_LABEL = "WAUseCopyTimeCheckboxLabel";

	/** checkbox make file type translate */
	public static final String WA_TRANSLATE_FILES_CHECKBOX_LABEL = "WATranslateFilesCheckboxLabel";

	/** Symbolic Links ListAttributeWidget label **/
	public static final String WA_SYMBOLIC_LINKS_LABEL = "WASymbolicLinksLabel";
	
	/** Copies ListAttribute Widget label **/
	public static final String WA_COPIES_LABEL = "WACopiesLabel";
	
	/** OK button key. */
	public static final String OK_BUTTON_LABEL = "OkButtonLabel";

	/** CANCEL button key. */
	public static final String CANCEL_BUTTON_LABEL = "CancelButtonLabel";

	/** The key to the bundle value to indicate that attributes should copied by default. */
	public static final String COPY_CREATE_TASK_ATTRIBUTES_ALL = "ccm.attributes.task.copy.release.all";

	/** The key to the bundle value to indicate that DCM attributes should copied by default. */
	public static final String COPY_CREATE_TASK_ATTRIBUTES_DCM = "ccm.attributes.task.copy.release.dcm";

	/** The key to the bundle value to indicate what attributes should be copied by default. */
	public static final String COPY_CREATE_TASK_ATTRIBUTES_DEFAULT = "ccm.attributes.task.copy.release.attributes.default";

	
	/** Help button key. */
	public static final String HELP_BUTTON_LABEL = "Help";

	/** Apply button key. */
	public static final String APPLY_BUTTON_LABEL = "ApplyButtonLabel";

	/** Apply Changes button key. */
	public static final String APPLY_CHANGES_BUTTON_LABEL = "ApplyChangesButtonLabel";
	
	/** Discard Changes button key. */
	public static final String DISCARD_CHANGES_BUTTON_LABEL = "DiscardChangesButtonLabel";

	/** Use Defaults button key. */
	public static final String USE_DEFAULTS_BUTTON_LABEL = "UseDefaultsButtonLabel";

	/** Task Complete button label. */
	public static final String TASK_COMPLETE_BUTTON_LABEL = "TaskCompleteButtonLabel";

	/** Objects Checkin button label. */
	public static final String OBJECT_CHECKIN_BUTTON_LABEL = "ObjectCheckinButtonLabel";


	/** tab name for the "WA Paths" Options tab */
	public static final String WAPATH_OPTIONS_TAB_NAME = "WAPathOptionsTabName";
	
	/** example label in "Path" Options tab */
	public static final String WAPATH_OPTIONS_EXAMPLE_LABEL = "WAPathOptionsExampleLabel";

	/** Set label in "Path" Options tab */
	public static final String WAPATH_OPTIONS_SET_LABEL = "WAPathOptionsSetLabel";
	
	/** build path label in "Path" Options tab */
	public static final String WAPATH_OPTIONS_BUILD_PATH_LABEL = "WAPathOptionsBuildPathLabel";
	
	/** database name label in "Path" Options tab */
	public static final String WAPATH_OPTIONS_DB_NAME_LABEL = "WAPathOptionsDBNameLabel";

	/** base directory label in "Path" Options tab */
	public static final String WAPATH_OPTIONS_BASE_DIR_LABEL = "WAPathOptionsBaseDirLabel";

	/** Add Dir of Path options label */
	public static final String WAPATH_OPTIONS_ADD_DIR_LABEL = "WAPathOptionsAddDirLabel";

	/** Insert keyword label in "Path" Options tab */
	public static final String WAPATH_OPTIONS_INSERT_KEYWORD = "WAPathOptionsInsertKeyword";

	/** My project example label */
	public static final String WAPATH_OPTIONS_EXAMPLE_PROJECT = "WAPathOptionsExampleProject";
	
	/** my platform example label */
	public static final String WAPATH_OPTIONS_EXAMPLE_PLATFORM = "WAPathOptionsExamplePlatform";
	
	/** label for the description label in the filters tab. */
	public static final String WAFILTERS_OPTIONS_DESC_LABEL = "WAFiltersOptionsDescLabel";

	/** label for the database defaults ListAttributeWidget in the filters tab. */
	public static final String WAFILTERS_OPTIONS_DB_DEFAULTS_LABEL = "WAFiltersOptionsDBDefaultsLabel";

	/** label for the My patterns ListAttributeWidget in the filters tab. */
	public static final String WAFILTERS_OPTIONS_MY_PATTERNS_LABEL = "WAFiltersOptionsMYPatternsLabel";
	
	/** tab name for the "WA Filters" Options tab */
	public static final String WAFILTERS_OPTIONS_TAB_NAME = "WAFiltersOptionsTabName";

	/** The label to use for merge candidates. */
	public static final String MERGE_CANDIDATES_TITLE_LABEL = "MERGE_CANDIDATES_TITLE_LABEL";

	/** The label to use when merge candidates are for something. */
	public static final String MERGE_CANDIDATES_TITLE_FOR_LABEL = "MERGE_CANDIDATES_TITLE_FOR_LABEL";

	/** The label to use for parallels. */
	public static final String PARALLELS_TITLE_LABEL = "PARALLELS_TITLE_LABEL";

	/** The label to use for parallel conflicts warning. */
	public static final String PARALLEL_CONFLICTS_MSG = "PARALLEL_CONFLICTS_MSG"; 

	/** label to use  when parallels path is unknown */
	public static final String UNKNOWN_FULL_PATH = "UNKNOWN_FULL_PATH";

	/** label to use when the parallels path is invalid */
	public static final String INVALID_FULL_PATH = "INVALID_FULL_PATH";
	
	/** tab name for the "Update Options" Options tab */
	public static final String UPDATEOPTIONS_OPTIONS_TAB_NAME = "UpdateOptionsOptionsTabName";

	/** Options first sub group name for the "Update Options" Options tab */
	public static final String UPDATEOPTIONS_OPTIONS_OPTIONGROUP1_LABEL = "UpdateOptionsOptionssOptionGroup1Label";

	/** label for the Keep sub projects option in the "Update Options" Options tab */
	public static final String UPDATEOPTIONS_OPTIONS_KEEPSUBPROJECTSOPTION_LABEL = "UpdateOptionsOptionsKeepSubprojectsOptionLabel";
	
	/** label for the Replace sub projects option in the "update options" Options tab*/
	public static final String UPDATEOPTIONS_OPTIONS_REPLACESUBPROJECTSOPTION_LABEL = "UpdateOptionsOptionsReplaceSubprojectsOptionLabel";
	
	/** label for the verbose option in the "update options" Options tab. */
	public static final String UPDATEOPTIONS_OPTIONS_VERBOSEOPTION_LABEL = "UpdateOptionsOptionsVerboseOptionLabel";

	/** label for the Autodetect conflicts option in the "update options" Options tab*/
	public static final String UPDATEOPTIONS_OPTIONS_AUTODETECTCONFLICTS_LABEL = "UpdateOptionsOptionsAutodetectConflictsOptionLabel";

	/** label for the add required tasks option in the "add task options" Options tab */
	public static final String ADDTASKOPTIONS_OPTIONS_ADD_REQUIRED_TASKS = "AddTaskOptionsOptionsAddRequiredTasks";
	
	/** label for the deep conflict detection option in the "detect membership conflicts options" Options tab */
	public static final String DETECTMEMBERSHIPCONFLICTS_OPTIONS_PERFORM_DEEP_CONFLICT_DETECTION = "DetectMembershipConflictsOptionsPerformDeepConflictDetection";

	/** label for the "date format" option in the "Baseline Creation options" Options tab */
	public static final String BASELINECREATIONOPTIONS_OPTIONS_DATE_FORMAT = "BaselineCreationOptionsOptionsDateFormat";

	/** label for the replace characters option in the "Baseline Creation options" Options tab */
	public static final String BASELINECREATIONOPTIONS_OPIONS_REPLACE_CHARS = "BaselineCreationOptionsOptionsReplaceChars";

	/** label for the include sub projects option in the "Baseline Creation options" Options tab */
	public static final String BASELINECREATIONOPTIONS_OPTIONS_INCLUDE_SUB_PROJECTS = "BaselineCreationOptionsOptionsIncludeSubProjects";
	
	/** The name to use for the colors options. */
	public static final String COLOROPTIONS_OPTIONS_NAME = "ColorOptionsOptionsName";

	/** The group name to use for the colors "Selection" options. */
	public static final String COLOROPTIONS_OPTIONS_SELECTION = "ColorOptionsOptionsSelection";

	/** The group name to use for the colors "Selection" foreground options. */
	public static final String COLOROPTIONS_OPTIONS_SELECTION_FG = "ColorOptionsOptionsSelectionFG";

	/** The group name to use for the colors "Selection" background options. */
	public static final String COLOROPTIONS_OPTIONS_SELECTION_BG = "ColorOptionsOptionsSelectionBG";

	/** The group name to use for the colors "Table Row" options. */
	public static final String COLOROPTIONS_OPTIONS_TABLE_ROW = "ColorOptionsOptionsTableRow";

	/** The group name to use for the colors "Table Row Odd" options. */
	public static final String COLOROPTIONS_OPTIONS_TABLE_ROW_ODD = "ColorOptionsOptionsTableRowOdd";

	/** The group name to use for the colors "Table Row Even" options. */
	public static final String COLOROPTIONS_OPTIONS_TABLE_ROW_EVEN = "ColorOptionsOptionsTableRowEven";

	/** The group name to use for the colors "Object Text" options. */
	public static final String COLOROPTIONS_OPTIONS_OBJECT_TEXT = "ColorOptionsOptionsObjectText";

	/** The group name to use for the colors "Modified Object Text" options. */
	public static final String COLOROPTIONS_OPTIONS_OBJECT_TEXT_MOD = "ColorOptionsOptionsObjectTextMod";

	/** The group name to use for the colors "Non-Modified Object Text" options. */
	public static final String COLOROPTIONS_OPTIONS_OBJECT_TEXT_NON_MOD = "ColorOptionsOptionsObjectTextNonMod";

	/** The group name to use for the colors "Project Icon" options. */
	public static final String COLOROPTIONS_OPTIONS_PROJECT_ICON = "ColorOptionsOptionsProjectIcon";

	/** The group name to use for the colors "Preview" options. */
	public static final String COLOROPTIONS_OPTIONS_PREVIEW_COLORS = "ColorOptionsOptionsPreveiwColors";

	/** The group name to use for the colors "Choose" options. */
	public static final String COLOROPTIONS_OPTIONS_CHOOSE_COLOR = "ColorOptionsOptionsChooseColor";

	/** The color tool tip for the color options. */
	public static final String COLOROPTIONS_OPTIONS_COLOR_TOOLTIP = "ColorOptionsOptionsColorToolTip";

	/** The name to use for the fonts options. */
	public static final String FONTOPTIONS_OPTIONS_NAME = "FontOptionsOptionsName";
	
	/** The group name to use for the font "Normal Text" options. */
	public static final String FONTOPTIONS_OPTIONS_NORMAL = "FontOptionsOptionsNormal";



    public static final String GATHERING_PROCESS_HELP_LABEL = "GatheringProcessHelpLabel";

    /**
     * Key of the one-word "Warning", a title that is kept apart from the longer message stored
     * under WarningMessageForChangingFolders.
     */
    public static final String TITLE_WARNING_LABEL = "TitleWarningLabel";

    /**
     * Key of "Select Project Grouping or Baseline to compare with {0}." The table row for this key
     * is written with a leading space inside its braces, which does not affect the key's value.
     */
    public static final String SELECT_PROJECTGROUPING_BASELINE_DIALOG_FOR_COMPARE_REASON_LABEL = "SelectProjectGroupingBaselineDialogForCompareReasonLabel";

    /**
     * Key of the dialog title "Select Project Grouping or Baseline". The trailing //$NON-NLS-1$
     * marker tells Eclipse's string-externalization check that the literal is a key and not text
     * to translate; it has no runtime effect.
     */
    public static final String SELECTPG_BASELINE_DIALOG_TITLE = "SelectProjectGroupingBaselineDialogTitle"; //$NON-NLS-1$

    //CreateProcess Constants
    public static final String PROCESS_RULE_FIND_BASELINE_USE_SPECIFIC_BASELINE_LABEL_INDEX = "ProcessRuleFindBaselineUseSpecificBaselineLabelMnemonicIndex"; //$NON-NLS-1$

    /**
     * The constant's name speaks of a process-rule find option, but its key starts with
     * CreateProcessRule; the table maps it to "Baseline specified on project grouping".
     */
    public static final String PROCESS_RULE_FIND_BASELINE_USE_PROJECT_GROUPING_LABEL = "CreateProcessRuleUseProjectGroupingLabel"; //$NON-NLS-1$

    /**
     * Key of a mnemonic stored as (int)'G', an Integer. getString on this key throws
     * ClassCastException, so callers read it with getObject and take the int value.
     */
    public static final String PROCESS_RULE_FIND_BASELINE_USE_PROJECT_GROUPING_LABEL_MNEMONIC = "CreateProcessRuleUseProjectGroupingLabelMnemonic"; //$NON-NLS-1$

    /**
     * Key of the mnemonic index, the Integer 30. In "Baseline specified on project grouping",
     * counting from zero, index 30 is the g of "grouping", the letter matching the 'G' mnemonic.
     * Rewording the label means recounting this index.
     */
    public static final String PROCESS_RULE_FIND_BASELINE_USE_PROJECT_GROUPING_LABEL_MNEMONIC_INDEX = "CreateProcessRuleUseProjectGroupingLabelMnemonicIndex"; //$NON-NLS-1$

    /**
     * Key of "published baseline", a combo item that follows the separate "Latest" label, so the
     * visible choice reads as latest published baseline.
     */
    public static final String CREATE_PROCESS_RULE_LATEST_COMBO_BASELINE_ITEM = "CreateProcessRuleLatestComboBaselineItem"; //$NON-NLS-1$

    /**
     * Key of "static projects". The key text is spelled "Satic" in both the constant and the table
     * row, and the two must stay identical for the lookup to succeed.
     */
    public static final String CREATE_PROCESS_RULE_LATEST_COMBO_STATIC_PROJ_ITEM = "CreateProcessRuleLatestComboSaticProjectItem"; //$NON-NLS-1$

    /**
     * Key of "static or build management projects", the third choice of the same latest-projects
     * combo.
     */
    public static final String CREATE_PROCESS_RULE_LATEST_COMBO_BUILD_MGR_PROJ_ITEM = "CreateProcessRuleLatestComboBuildManagerProjectItem"; //$NON-NLS-1$

    /**
     * Key of "Latest baseline" for the compare view's find-using combo. Unlike the create-rule
     * combo items, the word "Latest" is inside the value itself.
     */
    public static final String COMPARE_PROCESS_RULE_FIND_USING_COMBO_LATEST_BASELINE_ITEM = "CompareProcessRuleFindUsingComboLatestBaselineItem"; //$NON-NLS-1$

    /**
     * Key of "Latest static projects", the compare-view wording of the static-projects choice.
     */
    public static final String COMPARE_PROCESS_RULE_FIND_USING_COMBO_LATEST_STATIC_PROJ_ITEM = "CompareProcessRuleFindUsingComboLatestStaticProjItem"; //$NON-NLS-1$

    /**
     * Key of "Latest static or build management projects"; the constant abbreviates, but the key
     * spells BuildMgrProj exactly as the table row does.
     */
    public static final String COMPARE_PROCESS_RULE_FIND_USING_COMBO_LATEST_BUILD_MGR_PROJ_ITEM = "CompareProcessRuleFindUsingComboLatestBuildMgrProjItem"; //$NON-NLS-1$

    /**
     * Key of "Specific baseline". The same words are also stored under
     * ThatFindBaselinesUsingSpecific and ProcessRuleFindBaselineUseSpecificBaselineLabel, each
     * under its own key.
     */
    public static final String COMPARE_PROCESS_RULE_FIND_USING_COMBO_SPECIFIC_BASELINE_ITEM = "CompareProcessRuleFindUsingComboSpecificBaselineItem"; //$NON-NLS-1$

    /**
     * Key of "Baseline on project grouping", a wording also found under
     * ThatFindBaselinesUsingGrouping.
     */
    public static final String COMPARE_PROCESS_RULE_FIND_USING_COMBO_PROJECT_GROUPING_ITEM = "CompareProcessRuleFindUsingComboProjectGroupingItem"; //$NON-NLS-1$

    /**
     * Key of the pattern "{0} {1}", which joins two arguments with one space; arguments ("Latest
     * baseline", "A") give "Latest baseline A". With a null argument, MessageFormat prints the
     * word null.
     */
    public static final String COMPARE_PROCESS_RULE_SEARCH_ITEM_FORMAT = "CompareProcessRuleSearchItemFormat"; //$NON-NLS-1$

    /**
     * Key of "With release and purpose", the label of the process-rule option that filters by
     * release and purpose.
     */
    public static final String CREATE_PROCESS_RULE_WITH_RELEASE_AND_PURPOSE_LABEL = "CreateProcessRuleWithReleaseAndPurposeLabel"; //$NON-NLS-1$

    /**
     * Key of "Specify >>". The two greater-than signs are plain characters and need no escaping in
     * either getString or MessageFormat.
     */
    public static final String CREATE_PROCESS_RULE_SPECIFY_RELEASE_AND_PURPOSE_LABEL = "CreateProcessRuleSpecifyReleaseAndPurposeLabel"; //$NON-NLS-1$

    /**
     * Key of the mnemonic (int)'S', stored as an Integer; it must be read with getObject, not
     * getString.
     */
    public static final String CREATE_PROCESS_RULE_SPECIFY_RELEASE_AND_PURPOSE_MNEMONIC = "CreateProcessRuleSpecifyReleaseAndPurposeMnemonic"; //$NON-NLS-1$

    /**
     * Key of "With version matching", the label whose mnemonic is stored under the next key.
     */
    public static final String CREATE_PROCESS_RULE_WITH_VERSION_MATCHING_LABEL = "CreateProcessRuleWithVersionMatchingLabel"; //$NON-NLS-1$

    /**
     * Key of the mnemonic (int)'V', an Integer; V is the first letter of "version" in the label
     * above.
     */
    public static final String CREATE_PROCESS_RULE_WITH_VERSION_MATCHING_LABEL_MNEMONIC = "CreateProcessRuleWithVersionMatchingLabelMnemonic"; //$NON-NLS-1$

    /**
     * Key of the tooltip "Add Folder Template" on the create-process-rule screen.
     */
    public static final String CREATE_PROCESS_RULE_ADD_FOLDER_TEMPLATE_TOOLTIP = "CreateProcessRuleAddFolderTemplateTooltip"; //$NON-NLS-1$

    /**
     * Key of the tooltip "Remove Folder Template", the counterpart of the add tooltip above.
     */
    public static final String CREATE_PROCESS_RULE_REMOVE_FOLDER_TEMPLATE_TOOLTIP = "CreateProcessRuleRemoveFolderTemplateTooltip"; //$NON-NLS-1$

    /**
     * Key of "Folder Templates". The following mnemonic row is one of the few stored as a char
     * literal rather than an int cast.
     */
    public static final String FOLDER_TEMPLATES_LABEL = "FolderTemplatesLabel"; //$NON-NLS-1$

    /**
     * Key of the mnemonic 'F'. The table writes it as a char literal, so it autoboxes to
     * Character, whereas the (int) mnemonics are Integer. Code reading mnemonics must accept both
     * types.
     */
    public static final String FOLDER_TEMPLATES_LABEL_MNEMONIC = "FolderTemplatesLabelMnemonic"; //$NON-NLS-1$

    /**
     * Key of the dialog title "Copy Folder Template". In the table this row sits beside
     * CreateFolderTemlateDialogTitle, whose key text is spelled that way.
     */
    public static final String COPY_FOLDER_TEMPLATE_DIALOG_TITLE = "CopyFolderTemplateDialogTitle"; //$NON-NLS-1$

    /**
     * Key of "Folder Template Compare for {0} and {1}"; the arguments ("A", "B") give "Folder
     * Template Compare for A and B".
     */
    public static final String FOLDER_TEMPLATE_COMPARE_TITLE = "FolderTemplateCompareTitle"; //$NON-NLS-1$

    /**
     * Key of the dialog title "Select Folder Template", which has no placeholder.
     */
    public static final String SELECT_FOLDER_TEMPLATE_DIALOG_TITLE = "SelectFolderTemplateDialogTitle"; //$NON-NLS-1$

    /**
     * Key of "Select folder template to compare with {0}."; the argument names the template
     * already chosen.
     */
    public static final String SELECTFOLDER_TEMPLATE_DIALOG_FOR_COMPARE_REASON_LABEL = "SelectFolderTemplateDialogForCompareReasonLabel"; //$NON-NLS-1$

    /**
     * The constant's name mentions a new process rule, but its key has no "New". The table maps
     * the key to "Select folder templates to add to process rule.", which has no placeholder for a
     * rule name.
     */
    public static final String SELECTFOLDER_TEMPLATE_DIALOG_ADD_TO_NEW_PROCESS_RULE_REASON_LABEL = "SelectFolderTemplateDialogAddToProcessRuleReasonLabel"; //$NON-NLS-1$

    /**
     * Key of "Folder Template {0}"; "T1" formats to "Folder Template T1".
     */
    public static final String FOLDER_TEMPLATE_LABEL = "FolderTemplateLabel"; //$NON-NLS-1$

    /**
     * Key of the properties title "Properties for Folder Template {0}", which takes one argument.
     */
    public static final String FOLDER_TEMPLATE_PROPERTIES_TITLE = "FolderTemplatePropertiesTitle"; //$NON-NLS-1$

    /**
     * Key of "Properties for Process Rule {0}", which follows the same one-argument pattern as the
     * folder-template title.
     */
    public static final String PROCESS_RULE_PROPERTIES_TITLE = "ProcessRulePropertiesTitle"; //$NON-NLS-1$

    /**
     * Key of the dialog title "Choose Test Values", the dialog whose help text is stored under
     * ChooseTestValuesDialogHelpLabel.
     */
    public static final String CHOOSE_TEST_VALUES_DIALOG_TITLE = "ChooseTestValuesDialogTitle"; //$NON-NLS-1$

    /**
     * Key spelled "ClientReleaseComonentName", mapped to "For Component". It differs from
     * ClientReleaseComponentName, used by CLIENT_RELEASE_COMPONENT_NAME_LABEL, so the two
     * constants return different text.
     */
    public static final String CLIENT_RELEASE_COMPONENT_NAME = "ClientReleaseComonentName"; //$NON-NLS-1$

    /**
     * Key of "That are Active", the release-query clause for active releases.
     */
    public static final String CLIENT_RELEASE_ACTIVE_TITLE = "ClientReleaseActiveTitle"; //$NON-NLS-1$

    /**
     * Key spelled "ClientRelaseParallelTitle", mapped to "With Parallel Restrictions". The
     * constant ends in LABEL while the key ends in Title; only the key text matters to the lookup.
     */
    public static final String CLIENT_RELEASE_PARALLEL_LABEL = "ClientRelaseParallelTitle"; //$NON-NLS-1$

    /**
     * Key of the query keyword "%release". The percent sign has no meaning to MessageFormat, so
     * the value survives formatting unchanged.
     */
    public static final String KEYWORD_RELEASE = "KeywordRelease"; //$NON-NLS-1$

    /**
     * Key of the keyword "%baseline_release", another literal token stored as ordinary text.
     */
    public static final String KEYWORD_BASELINE_RELEASE = "KeywordBaselineRelease"; //$NON-NLS-1$

    /**
     * Key of the keyword "%owner". FolderTemplateDescription embeds the same token directly in its
     * pattern instead of reading this row.
     */
    public static final String KEYWORD_OWNER = "KeywordOwner"; //$NON-NLS-1$

    /**
     * Key of the keyword "%database". The QueryKeywordCurrentDbid row holds the different token
     * %this_database.
     */
    public static final String KEYWORD_DATABASE = "KeywordDatabase"; //$NON-NLS-1$

    /**
     * Key of "Any". The release and component rows below hold the same word, so each can be
     * reworded on its own.
     */
    public static final String ANY_PURPOSE_LABEL = "AnyPurposeLabel"; //$NON-NLS-1$

    /**
     * Key of "Any" for the release selector, separate from the purpose and component entries.
     */
    public static final String ANY_RELEASE_LABEL = "AnyReleaseLabel"; //$NON-NLS-1$

    /**
     * Key of "Any" for the component selector, the third of the matching entries.
     */
    public static final String ANY_COMPONENT_LABEL = "AnyComponentLabel"; //$NON-NLS-1$

    /**
     * Key of the help text "To test this query, choose values for the following keywords."
     */
    public static final String CHOOSE_TEST_VALUES_DIALOG_HELP_LABEL = "ChooseTestValuesDialogHelpLabel"; //$NON-NLS-1$

    /**
     * Shares the key "KeywordOwner" with KEYWORD_OWNER, so the owner row of the test-values dialog
     * shows the keyword token "%owner" itself.
     */
    public static final String CHOOSE_TEST_VALUES_DIALOG_OWNER_LABEL = "KeywordOwner"; //$NON-NLS-1$

    /**
     * Shares the key "KeywordRelease" with KEYWORD_RELEASE and likewise yields "%release".
     */
    public static final String CHOOSE_TEST_VALUES_DIALOG_RELEASE_LABEL = "KeywordRelease"; //$NON-NLS-1$

    /**
     * Shares the key "KeywordDatabase" with KEYWORD_DATABASE, giving "%database"; changing that
     * one row changes both constants' text.
     */
    public static final String CHOOSE_TEST_VALUES_DIALOG_DATABASE_LABEL = "KeywordDatabase"; //$NON-NLS-1$

    /**
     * Key of "That Can Be Transferred " with a trailing space that getString keeps, so any text
     * appended to it needs no separator.
     */
    public static final String QUERY_ALLOW_DCM_TRANSFER_LABEL = "QueryAllowDcmTransferLabel"; //$NON-NLS-1$

    /**
     * Key of "That Allow DCM Transfer". Its key ends in "Title" although the constant ends in
     * LABEL.
     */
    public static final String CLIENT_RELEASE_DCM_LABEL = "ClientReleaseDCMTitle"; //$NON-NLS-1$

    /**
     * Key spelled "ClientReleaseCompitle", mapped to "Component Release"; the lookup needs that
     * exact spelling.
     */
    public static final String CLIENT_RELEASE_COMPONENT_RELEASE_LABEL = "ClientReleaseCompitle"; //$NON-NLS-1$

    /**
     * Key of "Component Name". It is distinct from the "ClientReleaseComonentName" key, whose text
     * is "For Component".
     */
    public static final String CLIENT_RELEASE_COMPONENT_NAME_LABEL = "ClientReleaseComponentName"; //$NON-NLS-1$

    /**
     * Key of "Baseline search order", the first of four find-baselines choices.
     */
    public static final String THAT_FIND_BASELINES_USING_SEARCH = "ThatFindBaselinesUsingSearch";

    /**
     * Key of "Specific baseline" in the find-baselines set.
     */
    public static final String THAT_FIND_BASELINES_USING_SPECIFIC = "ThatFindBaselinesUsingSpecific";

    /**
     * Key of "Latest projects".
     */
    public static final String THAT_FIND_BASELINES_USING_LATEST = "ThatFindBaselinesUsingLatest";

    /**
     * Key of "Baseline on project grouping", the last find-baselines choice.
     */
    public static final String THAT_FIND_BASELINES_USING_GROUPING = "ThatFindBaselinesUsingGrouping";

    /**
     * Key of "Active", separate from CLIENT_RELEASE_ACTIVE_TITLE's "That are Active".
     */
    public static final String CLIENT_RELEASE_ACTIVE_LABEL = "ClientReleaseActive"; //$NON-NLS-1$

    /**
     * Key spelled "NoneLable", mapped to lower-case "none", unlike the "(none)" text under
     * NoValueLabel.
     */
    public static final String NONE_LABEL = "NoneLable"; //$NON-NLS-1$

    /**
     * Key of the delete-dialog prompt "Select folders to delete."
     */
    public static final String DELETE_DIALOG_FOLDER_PROMPT_LABEL = "DeleteDialogFolderPromptLabel"; //$NON-NLS-1$

    /**
     * Key of "Folders being used by process rules can't be deleted." The bare apostrophe is only
     * correct when displayed as returned by getString.
     */
    public static final String DELETE_DIALOG_FOLDER_INFO_LABEL = "DeleteDialogFolderInfoLabel"; //$NON-NLS-1$

    /**
     * Key of the prompt "Select folder templates to delete."
     */
    public static final String DELETE_DIALOG_FOLDER_TEMPLATE_PROMPT_LABEL = "DeleteDialogFolderTemplatePromptLabel"; //$NON-NLS-1$

    /**
     * Key of the folder-template counterpart of the in-use warning, also containing a bare
     * apostrophe.
     */
    public static final String DELETE_DIALOG_FOLDER_TEMPLATE_INFO_LABEL = "DeleteDialogFolderTemplateInfoLabel"; //$NON-NLS-1$

    /**
     * Key of the prompt "Select releases to delete."
     */
    public static final String DELETE_DIALOG_RELEASE_PROMPT_LABEL = "DeleteDialogReleasePromptLabel"; //$NON-NLS-1$

    /**
     * Key of "You can only delete releases that are not in use."
     */
    public static final String DELETE_DIALOG_RELEASE_INFO_LABEL = "DeleteDialogReleaseInfoLabel"; //$NON-NLS-1$

    /**
     * Key of the prompt "Select process rules to delete."
     */
    public static final String DELETE_DIALOG_PROCESS_RULE_PROMPT_LABEL = "DeleteDialogProcessRulePromptLabel"; //$NON-NLS-1$

    /**
     * Key of "Delete process rules only if you don't need them anymore.", which also contains a
     * bare apostrophe.
     */
    public static final String DELETE_DIALOG_PROCESS_RULE_INFO_LABEL = "DeleteDialogProcessRuleInfoLabel"; //$NON-NLS-1$

    /**
     * Key of the dialog title "Create Process". The table holds this row in the copy-folder group
     * as well as here, under the single key.
     */
    public static final String CREATE_PROCESS_DIALOG_TITLE = "CreateProcessDialogTitle"; //$NON-NLS-1$

    /**
     * Key of "Diagram URL", the label for a process's diagram address field.
     */
    public static final String PROCESS_DIAGRAM_URL_LABEL = "ProcessDiagramURLLabel"; //$NON-NLS-1$

    /**
     * Key spelled "NewProcesName", mapped to the default name "New Process", which takes no
     * argument, unlike NewFolderSynopsis.
     */
    public static final String NEW_PROCESS_NAME = "NewProcesName"; //$NON-NLS-1$

    public static final String NEW_BUTTON_LABEL = "NewButtonLabel"; //$NON-NLS-1$

    /**
     * Key of the tooltip "Add Process Rule". The same text is also stored under
     * ProcessAddProcessRuleTooltip.
     */
    public static final String ADD_PROCESS_RULE_TOOLTIP = "AddProcessRuleTooltip"; //$NON-NLS-1$

    /**
     * Key of the dialog title "Select Process".
     */
    public static final String SELECTPROCESS_DIALOG_TITLE = "SelectProcessDialogTitle"; //$NON-NLS-1$

    /**
     * Key of "Select process to be used for the new release."; the release-specific variant under
     * SELECTPROCESS_DIALOG_RELEASE_REASON_LABEL takes a {0}.
     */
    public static final String SELECTPROCESS_DIALOG_REASON_LABEL = "SelectProcessDialogReasonLabel"; //$NON-NLS-1$

    /**
     * Key of "Task {0} will be added to the folder selected."; "12" gives "Task 12 will be added
     * to the folder selected."
     */
    public static final String SELECTFOLDER_DIALOG_TO_ADD_TASK_LABEL = "SelectFolderToAddtheTaskLabel"; //$NON-NLS-1$

    /**
     * Key of the plural form "Tasks will be added to the folder selected.", which has no
     * placeholder, so no count is shown.
     */
    public static final String SELECTFOLDER_DIALOG_TO_ADD_TASKS_LABEL = "SelectFolderToAddtheTasksLabel"; //$NON-NLS-1$

    /**
     * Key of the generic title "Properties for {0}", used for processes.
     */
    public static final String PROCESS_PROPERTIES_TITLE = "ProcessPropertiesTitle"; //$NON-NLS-1$

    public static final String PROCESS_ADD_PROCESSRULE_LABEL = "ProcessAddProcessRuleLabel"; //$NON-NLS-1$

    /**
     * Key of the tooltip "Add Process Rule", without the ellipsis.
     */
    public static final String PROCESS_ADD_PROCESSRULE_TOOLTIP = "ProcessAddProcessRuleTooltip"; //$NON-NLS-1$

    public static final String PROCESS_REMOVE_PROCESSRULE_LABEL = "ProcessRemoveProcessRuleLabel"; //$NON-NLS-1$

    /**
     * Key of the tooltip "Remove Process Rule".
     */
    public static final String PROCESS_REMOVE_PROCESSRULE_TOOLTIP = "ProcessRemoveProcessRuleTooltip"; //$NON-NLS-1$

    /**
     * Key of the progress text "Getting the process's process rules", which contains a bare
     * apostrophe.
     */
    public static final String PROCESS_PROPERTIES_PROCESSRULES_QUERY_MESSAGE = "ProcessPropertiesProcessRulesQueryMessage"; //$NON-NLS-1$

    /**
     * Key of the tooltip "Add Folder or Folder Template".
     */
    public static final String PROCESS_RULE_ADD_FOLDER_TOOLTIP = "ProcessRuleAddFolderTooltip"; //$NON-NLS-1$

    /**
     * Key of the tooltip "Remove Folder or Folder Template".
     */
    public static final String PROCESS_RULE_REMOVE_FOLDER_TOOLTIP = "ProcessRuleRemoveFolderTooltip"; //$NON-NLS-1$

    /**
     * Key with a lower-case first letter, "objectPropertiesModifyCheckoutlabel"; keys are
     * case-sensitive. Mapped to "Allow anyone to modify and check out this object".
     */
    public static final String OBJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL = "objectPropertiesModifyCheckoutlabel"; //$NON-NLS-1$

    /**
     * Key of the mnemonic (int)'A', an Integer; A is the first letter of the label above.
     */
    public static final String OBJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL_MNEMONIC = "objectPropertiesModifyCheckoutlabelMnemonic"; //$NON-NLS-1$

    /**
     * Key "RestrictPropertiesModifyCheckoutlabel", mapped to "Restrict object modification and
     * check out to the following groups".
     */
    public static final String OBJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "RestrictPropertiesModifyCheckoutlabel"; //$NON-NLS-1$

    /**
     * Key of the mnemonic (int)'R', an Integer matching the first letter of "Restrict".
     */
    public static final String OBJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL_MNEMONIC = "RestrictPropertiesModifyCheckoutlabelMnemonic"; //$NON-NLS-1$

    /**
     * Key of "Allow anyone to view this object's source". The key says Modify, but the text
     * concerns viewing source.
     */
    public static final String OBJECT_PROPERTIES_MODIFY_SOURCE_LABEL = "objectPropertiesModifySourcelabel"; //$NON-NLS-1$

    /**
     * Key of the mnemonic (int)'L'. No index row accompanies it, so any index a caller needs is
     * not stored in this bundle.
     */
    public static final String OBJECT_PROPERTIES_MODIFY_SOURCE_LABEL_MNEMONIC = "objectPropertiesModifySourcelabelMnemonic"; //$NON-NLS-1$

    /**
     * Key of "Restrict source access to the following groups".
     */
    public static final String OBJECT_PROPERTIES_RESTRICT_SOURCE_LABEL = "RestrictPropertiesModifySourcelabel"; //$NON-NLS-1$

    /**
     * Key of the mnemonic (int)'E', stored as an Integer.
     */
    public static final String OBJECT_PROPERTIES_RESTRICT_SOURCE_LABEL_MNEMONIC = "RestrictPropertiesModifySourcelabelMnemonic"; //$NON-NLS-1$

    /**
     * Key spelled "ObjectPropertiedCheckoutRes", mapped to "(check out restricted)", parentheses
     * included.
     */
    public static final String OBJECT_PROPERTIES_CHECKOUT_RESTRICTED_LABEL = "ObjectPropertiedCheckoutRes"; //$NON-NLS-1$

    /**
     * Key of "Allow anyone to modify and copy this project"; the project wording says copy where
     * the object wording says check out.
     */
    public static final String PROJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL = "projectPropertiesModifyCheckoutlabel"; //$NON-NLS-1$

    /**
     * Key of the mnemonic (int)'A' for the project allow-anyone option.
     */
    public static final String PROJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL_MNEMONIC = "projectPropertiesModifyCheckoutlabelMnemonic"; //$NON-NLS-1$

    /**
     * Key of "Restrict project modification and copy to the following groups".
     */
    public static final String PROJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "ProjectRestrictPropertiesModifyCheckoutlabel"; //$NON-NLS-1$

    /**
     * Key of the mnemonic (int)'R' for the project restrict option.
     */
    public static final String PROJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL_MNEMONIC = "ProjectRestrictPropertiesModifyCheckoutlabelMnemonic"; //$NON-NLS-1$

    /**
     * Key of "Allow anyone to modify this task". No mnemonic row exists for it, unlike the object
     * and project variants.
     */
    public static final String TASK_PROPERTIES_MODIFY_CHECKOUT_LABEL = "taskPropertiesModifyCheckoutlabel"; //$NON-NLS-1$

    /**
     * Key of "Restrict task modification to the following groups".
     */
    public static final String TASK_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "taskRestrictPropertiesModifyCheckoutlabel"; //$NON-NLS-1$

    /**
     * Key of "Allow anyone to modify and copy this folder".
     */
    public static final String FOLDER_PROPERTIES_MODIFY_CHECKOUT_LABEL = "folderPropertiesModifyCheckoutlabel"; //$NON-NLS-1$

    /**
     * Key of "Restrict folder modification and copy to the following groups".
     */
    public static final String FOLDER_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "folderRestrictPropertiesModifyCheckoutlabel"; //$NON-NLS-1$

    /**
     * Key spelled "rolderPropertiesModifyCheckoutlabel", which the table maps to the release text
     * "Allow anyone to modify and copy this release"; constant and table spell it identically.
     */
    public static final String RELEASE_PROPERTIES_MODIFY_CHECKOUT_LABEL = "rolderPropertiesModifyCheckoutlabel"; //$NON-NLS-1$

    /**
     * Key spelled "rolderRestrictPropertiesModifyCheckoutlabel", mapped to "Restrict release
     * modification and copy to the following groups".
     */
    public static final String RELEASE_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "rolderRestrictPropertiesModifyCheckoutlabel"; //$NON-NLS-1$

    public static final String QUERY_INTERACTIVE_PROCESS_OPTION = "QueryInteractiveProcessOption"; //$NON-NLS-1$

    /**
     * Key of the dialog title "Copy Process".
     */
    public static final String COPY_PROCESS_DIALOG_TITLE = "CopyProcessDialogTitle"; //$NON-NLS-1$

    /**
     * Key of the prompt "Select processes to delete."
     */
    public static final String DELETE_DIALOG_PROCESS_PROMPT_LABEL = "DeleteDialogProcessPromptLabel"; //$NON-NLS-1$

    /**
     * Key of "Delete processes only if you don't need them anymore.", which contains a bare
     * apostrophe.
     */
    public static final String DELETE_DIALOG_PROCESS_INFO_LABEL = "DeleteDialogProcessInfoLabel"; //$NON-NLS-1$

    /**
     * Key of "Properties for folders created by this template".
     */
    public static final String PROPERTIES_CREATE_FOLDER_TEMPLATE_LABEL = "PropertiesCreateFolderTemplateLabel"; //$NON-NLS-1$

    /**
     * Key of "Folder\n Properties". The embedded newline splits the tab label over two lines, and
     * the second line begins with a space.
     */
    public static final String FOLDER_TEMPLATE_PROPERTIES_TAB_LABEL = "FolderTemplatePropertiesTabLabel"; //$NON-NLS-1$

    /**
     * Key of the short label "Template".
     */
    public static final String FOLDER_PROPERTIES_TEMPLATE_LABEL = "FolderPropertiesTemplateLabel"; //$NON-NLS-1$

    /**
     * Key of "Process Rules for {0}"; "P1" gives "Process Rules for P1".
     */
    public static final String SELECT_PROCESS_DIALOG_PROCESSRULE_LABEL = "SelectProcessDialogProcessRuleLabel"; //$NON-NLS-1$

    public static final String SELECT_CURRENT_TASK_LABEL = "SelectCurrentTaskLabel"; //$NON-NLS-1$

    /**
     * Key of "Select process to be used for release {0}."; "2.0" gives "Select process to be used
     * for release 2.0."
     */
    public static final String SELECTPROCESS_DIALOG_RELEASE_REASON_LABEL = "SelectProcessDialogReleaseReasonLabel"; //$NON-NLS-1$

    /**
     * The constant names a give-control label, but its key ends in HelpLabel; the table maps it to
     * "Select database to give control to."
     */
    public static final String DCM_MODIFIABLE_COMBOBOX_POPUP_PANEL_GIVE_CONTROL_LABEL = "DcmModifiableComboboxPopupPanelHelpLabel"; //$NON-NLS-1$

    public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_POPUP_PANEL_ACCEPTCONTROL_BUTTON_LABEL = "DcmControlledModifiableComboboxPopupPanelAcceptControlButtonLabel"; //$NON-NLS-1$

    /**
     * Key of "Take Control", without an ellipsis, unlike the accept and give buttons.
     */
    public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_POPUP_PANEL_TAKECONTROL_BUTTON_LABEL = "DcmControlledModifiableComboboxPopupPanelTakeControlButtonLabel"; //$NON-NLS-1$

    public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_POPUP_PANEL_GIVECONTROL_BUTTON_LABEL = "DcmControlledModifiableComboboxPopupPanelGiveControlButtonLabel"; //$NON-NLS-1$

    /**
     * Key of "{0} (waiting for {1} to take control)". The arguments ("db1", "db2") give "db1
     * (waiting for db2 to take control)".
     */
    public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_WAITING_TEXT_LABEL = "DcmControlledModifiableComboboxWaitingTextLabel"; //$NON-NLS-1$

    /**
     * Key ending AcceptControlHelpLabel, mapped to "Select database to accept control from."
     */
    public static final String DCM_MODIFIABLE_COMBOBOX_POPUP_PANEL_ACCEPT_CONTROL_LABEL = "DcmModifiableComboboxPopupPanelAcceptControlHelpLabel"; //$NON-NLS-1$

    public static final String GATHERING_PROCESS_RULES_HELP_LABEL = "GatheringProcessRulesHelpLabel"; //$NON-NLS-1$

    /**
     * Key of the pattern "{0} Process"; "Build" gives "Build Process".
     */
    public static final String PROCESS_TOOLBAR_LABEL = "ProcessToolBarLabel"; //$NON-NLS-1$

    /**
     * Key of the folder-template warning "Changes to this folder will cause the folder template to
     * no longer control this folder." Unlike its neighbours, this line carries no NON-NLS marker.
     */
    public static final String WARNING_MESSAGE_FOR_CHANGING_FOLDERS_OF_FOLDERTEMPLATE = "WarningMessageForChangingFolders";

    /**
     * Key of "A name is required to create a folder."
     */
    public static final String CREATE_FOLDER_NAME_REQUIRED_STATUS = "CreateFolderNameRequiredStatus"; //$NON-NLS-1$

    /**
     * Key of "A name is required to create a process."
     */
    public static final String CREATE_PROCESS_NAME_REQUIRED_STATUS = "CreateProcessNameRequiredStatus"; //$NON-NLS-1$

    /**
     * Key "RefreshButtonText", mapped to "Refresh". The separate key "RefreshButton" also holds
     * "Refresh".
     */
    public static final String WELCOME_PAGE_REFRESH_BUTTON_TEXT = "RefreshButtonText"; //$NON-NLS-1$

    /**
     * Key of "Previous" for the welcome-page toolbar.
     */
    public static final String WELCOME_PAGE_PREVIOUS_BUTTON_TEXT = "PreviousButtonText"; //$NON-NLS-1$

    /**
     * Key of "Next" for the welcome-page toolbar.
     */
    public static final String WELCOME_PAGE_NEXT_BUTTON_TEXT = "NextButtonText"; //$NON-NLS-1$

    /**
     * Key of the tab title "Welcome".
     */
    public static final String WELCOME_TAB_TITLE = "WelcomeTabTitle"; //$NON-NLS-1$

    /**
     * Key of the tab tooltip, which is also just "Welcome".
     */
    public static final String WELCOME_TAB_TOOL_TIP = "WelcomeTabTooltip"; //$NON-NLS-1$

    /**
     * The constant names a not-found message, but its key is "WelcomeTabHistoryTab"; the value is
     * "No History Found".
     */
    public static final String WELCOME_PAGE_HISTORY_NOT_FOUND = "WelcomeTabHistoryTab"; //$NON-NLS-1$

    public static final String LOADING_LABEL = "Loading"; //$NON-NLS-1$

    /**
     * Key "UnableToShowWelcomePage", mapped to "Unable to show page on Welcome tab."
     */
    public static final String UNABLE_TO_SHOW_PAGE_IN_WELCOME_TAB = "UnableToShowWelcomePage"; //$NON-NLS-1$

    /**
     * Key of the column header "Permanent".
     */
    public static final String PERMANENT_COLUMN = "Permanent"; //$NON-NLS-1$

    /**
     * Key "ReleaseName", whose column header is just "Release".
     */
    public static final String RELEASE_NAME_COLUMN = "ReleaseName"; //$NON-NLS-1$

    /**
     * Key of "Maximum number of favorites to be shown".
     */
    public static final String MAX_NO_OF_RELEASE_FAVORITES_LABEL = "MaxNoOfReleaseFavoritesLabel"; //$NON-NLS-1$

    /**
     * Key "ReleaseTreeLabel", mapped to "Releases"; the constant's name spells LEBEL.
     */
    public static final String RELEASE_TREE_LEBEL = "ReleaseTreeLabel"; //$NON-NLS-1$

    /**
     * Key of "Number of favorites added reached its maximum limit."
     */
    public static final String FAVORITES_STORAGE_MAX_LIMIT_REACHED = "FavoritesStorageMaxLimitReached"; //$NON-NLS-1$

    /**
     * Key "FavoritesLowerLimitReached". Its text says the number shown cannot be less than the
     * number of permanent favorites.
     */
    public static final String SHOW_FAVORITES_LOWER_LIMIT_REACHED = "FavoritesLowerLimitReached"; //$NON-NLS-1$

    /**
     * Key of "No objects found."
     */
    public static final String NO_OBJECTS_FOUND = "NoObjectsFound"; //$NON-NLS-1$

    /**
     * Key of the prefix pattern "For component-based development, {0} a folder to find projects
     * and/or products of another component."
     */
    public static final String COMPONENT_FOLDER_LABEL = "ComponentFolderDialogLabelPrefix"; //$NON-NLS-1$

    /**
     * Key of "create and add", the value stored under the suffix key. Its words fit the {0} gap in
     * the prefix pattern above.
     */
    public static final String COMPONENT_FOLDER_LINKLABEL = "ComponentFolderDialogLabelSuffix"; //$NON-NLS-1$

    /**
     * Key "ProjectsandProducts", mapped to "Projects and Products".
     */
    public static final String PROJECTS_AND_PRODUCTS = "ProjectsandProducts"; //$NON-NLS-1$

    /**
     * Key "ProjectsOnly", mapped to "Projects Only".
     */
    public static final String PROJECTS = "ProjectsOnly"; //$NON-NLS-1$

    /**
     * Key "ProductsOnly", mapped to "Products Only".
     */
    public static final String PRODUCTS = "ProductsOnly"; //$NON-NLS-1$

    /**
     * Key of "Latest Published " with a trailing space, so text appended after it needs no
     * separator.
     */
    public static final String LATEST_PUBLISHED = "LatestPublished"; //$NON-NLS-1$

    /**
     * Key "LatestReleasedBaseline", mapped to "Latest Released " with a trailing space and without
     * the word Baseline.
     */
    public static final String LATEST_RELEASED = "LatestReleasedBaseline"; //$NON-NLS-1$

    /**
     * Key of "Specific Baseline", with no trailing space, unlike its neighbours.
     */
    public static final String SPECIFIC_BASELINE = "SpecificBaseline"; //$NON-NLS-1$

    /**
     * Key containing an apostrophe, "BuildManager'sProjectGrouping", mapped to "Build Manager's
     * Project Grouping " with a trailing space. The apostrophe is harmless in a key, but the value
     * would lose it if formatted by MessageFormat.
     */
    public static final String BUILD_MANAGER_PG = "BuildManager'sProjectGrouping"; //$NON-NLS-1$

    /**
     * Key "Developer'sProjectGrouping", mapped to "Developer's Project Grouping", which has no
     * trailing space.
     */
    public static final String DEVELOPER_PG = "Developer'sProjectGrouping"; //$NON-NLS-1$

    /**
     * Key of "Latest Test " with a trailing space.
     */
    public static final String LATEST_TEST = "LatestTest"; //$NON-NLS-1$

    /**
     * Key "Baseline", mapped to the same word.
     */
    public static final String BASELINE = "Baseline"; //$NON-NLS-1$

    /**
     * Key of "Latest " with a trailing space; "Latest " followed by "Test " gives "Latest Test ".
     */
    public static final String LATEST = "Latest"; //$NON-NLS-1$

    /**
     * Key of "Test " with a trailing space.
     */
    public static final String TEST = "Test"; //$NON-NLS-1$

    /**
     * Key "ComponentRelease", mapped to "Component Release".
     */
    public static final String RELEASE_COMBO_HELP_TEXT = "ComponentRelease"; //$NON-NLS-1$

    /**
     * Key "WithPurpose", mapped to "With Purpose".
     */
    public static final String PURPOSE_COMBO_HELP_TEXT = "WithPurpose"; //$NON-NLS-1$

    /**
     * Key "Component", mapped to the same word.
     */
    public static final String COMPONENT_COMBO_HELP_TEXT = "Component"; //$NON-NLS-1$

    /**
     * Key of "{0} from {1}{2} {3} baseline", where {1} and {2} have no space between them. The
     * arguments ("Tasks", "Latest ", "Released", "x") give "Tasks from Latest Released x
     * baseline".
     */
    public static final String FOLDER_DESCRIPTION_FORMAT = "FolderDescription"; //$NON-NLS-1$

    /**
     * Key of "{0} for release {1} and purpose {2}"; ("Folder", "2.0", "Test") give "Folder for
     * release 2.0 and purpose Test".
     */
    public static final String BM_FOLDER_DESCRIPTION_FORMAT = "BMFolderDescription"; //$NON-NLS-1$

    /**
     * Key of "{0} for baseline {1}"; ("Folder", "b1") give "Folder for baseline b1".
     */
    public static final String BASELINE_SPECIFIC_FOLDER_DESCRIPTION_FORMAT = "BaseLineSpecificComponentFolderDescription"; //$NON-NLS-1$

    /**
     * Key of "%owner''s {0} for release {1} and purpose {2}". MessageFormat turns '' into one
     * apostrophe and leaves %owner literal, so ("Folder", "2.0", "Test") give "%owner's Folder for
     * release 2.0 and purpose Test".
     */
    public static final String FOLDER_TEMPLATE_DESCRIPTION_FORMAT = "FolderTemplateDescription"; //$NON-NLS-1$

    /**
     * Key of "component_tasks({0},''{1}'',''{2}'',''{3}'')". Each doubled quote prints as one, so
     * ("7", "a", "b", "c") give component_tasks(7,'a','b','c'). A Number passed for {0} is
     * formatted by locale, so 1234 becomes 1,234 in an English locale.
     */
    public static final String COMPONENT_TASKS_QUERY_FORMAT = "ComponentTasksQueryFormat"; //$NON-NLS-1$

    /**
     * Key of "automatic_tasks({0},''{1}'',''{2}'',''%user'')". The fourth argument is the literal
     * '%user', so ("7", "a", "b") give automatic_tasks(7,'a','b','%user').
     */
    public static final String AUTOMATIC_TASKS_QUERY_FORMAT = "AutomaticTasksQueryFormat"; //$NON-NLS-1$

    /**
     * Key of "has_baseline_for_component_task(''{0}'')"; "b1" gives
     * has_baseline_for_component_task('b1').
     */
    public static final String SPECIFIC_BASELINE_QUERY_FORMAT = "SpecificBaselineQueryFormat"; //$NON-NLS-1$

    /**
     * Key of "automatic_tasks({0},''{1}'',''{2}'','''')". The four quotes at the end become two,
     * an empty quoted string, so ("7", "a", "b") give automatic_tasks(7,'a','b','').
     */
    public static final String BM_AUTOMATIC_TASKS_QUERY_FORMAT = "BuildManagerAutomaticTasksQueryFormat"; //$NON-NLS-1$

    /**
     * Key "CreateComponentTasks", mapped to "Component Tasks".
     */
    public static final String CLIENT_COMPONENT_TASKS_LABEL = "CreateComponentTasks"; //$NON-NLS-1$



    /**
     * Rows of {key, value}. ListResourceBundle reads each row's first two elements into its lookup
     * the first time a key is requested, and throws NullPointerException for a null key or value.
     * Values are Strings except mnemonics and indexes: char literals such as 'u' become Character,
     * while (int) casts, new Integer and Integer.valueOf give Integer. Keys built with + are
     * evaluated during class initialisation from the string form of constants in
     * TransferSetInformation, Folder, DcmUtils and DcmDatabaseInformation. Choice patterns pick by
     * number; for example {0,choice,0#all being used|1#{0} not used} gives "all being used" for 0
     * and "3 not used" for 3.
     */
    private static final Object[][] contents = {
        
        // General Labels
        {"ProjectLabel",            "Project"},
        {"ObjectLabel",             "Object"},
        {"ProjectsLabel",           "Projects"},
        {"ProjectExplorerTabLabel", "Projects"},
        {"TaskExplorerTabLabel", "Tasks"},
        {"ChangeRequestExplorerTabLabel", "Change Requests"},
        {"ReleasesExplorerTabLabel", "Releases"},
        {"MyProjectExplorerPaneGroupLabel", "My {0} {1} Projects"},
        {"OwnerProjectExplorerPaneGroupLabel", "{0}''s {1} {2} Projects"},
        {"ExplorerPaneNoQueryResults", "No query results"}, 
        {"ExplorerPaneGroupNodeFormat", "{0}: {1}"}, // Name and description from DCM server
        {"ExplorerPaneShowExplorer", "Show {0} Explorer"},
        {"ExplorerPaneHideExplorer", "Hide {0} Explorer"},

        // Titles
        {"SeparatorForTitle", " - "}, // Used to separate parts of the title (e.g. query name and query object type)
        {"LoginTitle"       , "Start {0}"},
        {"QueryTitle"       , "Query"},
        {"SelectWindowTitle", "Select Window"},
        {"MessageTitle"     , "Messages"},
        {"HistoryTitle"     , "History for {0}"},
        {"ReleaseHistoryTitle" , "History for Component {0}"},
		{"HistoryUnknownTitle", "History for unknown object"},
        {"PropertiesTitle"  , "Properties for {0}"},
        {"TaskPropertiesTitle", "Properties for Task {0}"},
        {"TransferSetPropertiesTitle", "Properties for Transfer Set {0}"},
        {"ProjectCompareTitle", "Project Compare of {0} and {1}"},
        {"DirectoryCompareTitle", "Directory Compare of {0} and {1}"},
        {"BaselineCompareTitle", "Baseline Compare of {0} and {1}"},
        {"ProcessruleCompareTitle", "Process Rule Compare of \"{0}\" and \"{1}\""},
        {"ProjectGroupingCompareTitle", "Project Grouping Compare of {0} and {1}"},
        {"ProjectGroupingBaselineCompareTitle", "Project Grouping/Baseline Compare of {0} and {1}"},
        {"FolderCompareTitle", "Folder Compare of {0} and {1}"},
        {"FolderTemplateCompareTitle", "Folder Template Compare for {0} and {1}"},        
        {"ParallelsObjectTitle", "Parallels for {0}"},
        {"ParallelsTaskTitle", "Parallels for Task {0}"},
        {"FolderPropertiesTitle"       , "Properties for Folder {0}"},
        {"ReleasePropertiesTitle"       , "Properties for Release {0}"},
        {"ParallelsMultipleObjectsTitle",    "Parallels for multiple objects"},
        {"WorkAreaConflictsFileTitle", "Work Area Conflicts for {0} in {1}"},
        {"WorkAreaConflictsFileRecurseTitle", "Work Area Conflicts for {0} and subdirectories in {1}"},
        {"WorkAreaConflictsProjectTitle", "Work Area Conflicts for {0}"},
        {"WorkAreaConflictsProjectGroupingTitle", "Work Area Conflicts for {0}"},
        {"WorkAreaConflictsProjectGroupingRecurseTitle", "Work Area Conflicts for {0} and subprojects"},
        {"WorkAreaConflictsProjectRecurseTitle", "Work Area Conflicts for {0} and subprojects"},
        {"WorkAreaConflictsMultipleProjectsTitle", "Work Area Conflicts for selected projects"},
        {"WorkAreaConflictsMultipleProjectsRecurseTitle", "Work Area Conflicts for selected projects and subprojects"},
        {"MEMBERSHIP_CONFLICTS_PROJECT_TITLE", "Membership Conflicts for {0}"},
        {"MEMBERSHIP_CONFLICTS_PROJECT_RECURSE_TITLE", "Membership Conflicts for {0} and subprojects"},
        {"MEMBERSHIP_CONFLICTS_PROJECT_GROUPING_TITLE", "Membership Conflicts for {0}"},
        {"MEMBERSHIP_CONFLICTS_PROJECT_GROUPING_RECURSE_TITLE", "Membership Conflicts for {0} and subprojects"},

        // Buttons        
        {"StartButton"          , "Start"},
        {"ExitButton"           , "Exit"},
        {"SavePasswordButton"   , "Remember Password"},
        
        // Login        
        {"UserIDLabel"          , "User ID:"},
        {"UserIDMnemonic"       , 'u'},
        {"PasswordLabel"        , "Password:"},
        {"PasswordMnemonic"     , 'p'},
        {"DbPathLabel"          , "Database Path:"},
        {"DbPathMnemonic"       , 'd'},
        {"EngineHostLabel"      , "Server:"},
        {"EngineHostMnemonic"   , 's'},

        
        // My Tasks Panel labels
        {"TaskLabel"            , "Task"},
        {"ProjectGroupingLabel" , "Project Grouping" },
                // Folders Panel labels
        {"FolderLabel"		    , "Folder {0}"},
        {"NoTaskLabel"          , "No Current Task"},
        {"TasksLabel"           , "Tasks"},
        {"FixTasksLabel"        , "Fix Tasks"},
        {"TaskSynopsisLabel"    , "Synopsis" },
        {"FolderDescriptionLabel", "Description" },
        {"FolderModifiableByLabel", "Modifiable By" },
        {"ManuallyRadioButtonLabel", "Manually" },
        {"UsingQueryRadioButtonLabel", "Using Query" },
        {"AddTaskLabel"        , "Add Tasks" },
        {"FindTasksLabel"      , "Find Tasks\u2026" },
        {"FolderContainsTasksLabel", "Create and add folder to {0} process rule that will contain tasks\u2026" },
        
        // Task Info Panel labels
        {"TaskDescriptionLabel"  , "Description" },
        {"CopyQueryButtonLabel"  , "Copy Query\u2026"}, 
        {"ObjectReleaseLabel"   , "Release"},
        {"ForReleaseLabel"   , "For Release"},
        
        // PropertiesLabels
        {"PropertiesLabel"        , "Properties"},
        {"ProcessRuleLabel"       , "Process Rule"},
	
        // ObjectsInfoPanel labels
        {"ObjectsLabel"         , "Objects"},
        {"ChangeRequestsLabel"  , "Change Requests"},
        
        // Object Properties labels
        {"DescriptionLabel"         , "Description"},
        {"DescriptionLabelMnemonic" , 'D'},
        {"BrowseButtonLabel"        , "\u2026"},
        {"BasicLabel"               , "Basic"},
        {"TaskPriorityLabel"        , "Priority"},
        {"TaskSubsystemLabel"       , "Subsystem"},
        {"ObjectPlatformLabel"      , "Platform"},
        {"BaselineProjectLabel"     , "Baseline Project"},
        {"MembersLabel"             , "Members"},
        {"HierarcyLabel"            , "Hierarchy"},
        {"TaskResolverLabel"        , "Resolver"},
        {"TaskAssignerLabel"        , "Assigner"},
        {"TaskStateLabel"           ,"State"},
        {"TaskEffortProperties"     , "Effort"},
        {"TaskEstimatedLabel"       , "Estimated"},
        {"TaskActualLabel"          , "Actual"},
        {"TaskEstimatedEffortLabel" , "Estimated Effort"},
        {"TaskActualEffortLabel"    , "Actual Effort"},
        {"TaskCompletionLabel"      , "Completion\nDates"},
        {"TaskEstimatedCompletionDateLabel", "Estimated Completion"},
        {"ChangeRequestLabel"       , "Change Request"},
        
        // Task Relationships labels
        {"TaskBeingFixed"            , "Task Being Fixed"},// Title of task fixing tree
        {"ExcludeTaskBeingFixed"     , "Exclude Task {0}"},// Short label for task fixing tree toggle
        {"TaskFixesLabel"            , "This task fixes"},
        {"TaskFixedByLabel"          , "This task is fixed by"},
        {"TaskFixesAddBadTask"       , "Add Bad Task\u2026"},
        {"TaskFixedByAddFixTask"     , "Add Fix Task\u2026"},
        {"TaskFixesRemoveBadTask"    , "Remove Bad Task\u2026"},
        {"TaskFixedByRemoveFixTask"  , "Remove Fix Task\u2026"},
        
        // Task member button labels
        {"TaskAddObject"       , "Add Object\u2026"},
        {"TaskAddObjectTooltip", "Add objects to this task."},
        {"TaskRemoveObject"       , "Remove Object\u2026"},
        {"TaskRemoveObjectTooltip"        , "Remove selected objects from this task."},
        {"TaskDeleteObject"    , "Delete Object\u2026"},
        {"TaskDeleteObjectTooltip", "Delete selected objects."},
        {"TaskAddChangeRequest", "Add Change Request\u2026"},
        {"TaskRemoveChangeRequest", "Remove Change Request"},
        {"TaskRemoveChangeRequestTooltip", "Remove the selected change request."},
        {"ObjectAddTask"       , "Add Task\u2026"},
        {"FolderAddTaskTooltip", "Add tasks to this folder"},
        {"FolderRemoveTaskTooltip", "Remove tasks from this folder"},
        {"TsetAddToTooltip", "Add to transfer sets"},
        {"TsetRemoveFromTooltip", "Remove from transfer sets"},

        // Project Grouping Properties labels
        {"ProjectGroupingPropertiesProjectsTabLabel" ,               "Projects"},
        {"ProjectGroupingPropertiesBaselineProjectsTabLabel" ,       "Baseline Projects"},
        {"ProjectGroupingPropertiesAddedTasksTableTitle", "Manually Added Tasks"},
        {"ProjectGroupingPropertiesAddProjectLabel",                 "Add Project\u2026"},
        {"ProjectGroupingPropertiesSelectBaselineLabel",             "Select Baseline\u2026"},
        {"ProjectGroupingPropertiesBaselineLabel",                   "Baseline"},
        {"ProjectGroupingPropertiesSavedTasksLabel",                 "Tasks on top of the baseline ({0,choice,0#all being used|1#{0} not used})"},
        {"ProjectGroupingPropertiesUseAllLabel",                     "Use All"},
        {"ProjectGroupingPropertiesAddTaskLabel",                    "Add Task\u2026"},
        {"ProjectGroupingPropertiesBaselineProjectsCopiedLabel",     "Baseline projects you have a copy of"},
        {"ProjectGroupingPropertiesBaselineProjectsNotCopiedLabel",  "Baseline projects you don't have a copy of"},

        // Process Rule Properties labels
        {"ProcessRulePropertiesBaselineProjectsLabel",       "Baseline Projects"},
        {"ProcessRulePropertiesProjectsFoundLabel",          "Projects found"},
        {"ProcessRulePropertiesProjectsFoundLabelMemonic",   (int) 'P'},
        {"ProcessRulePropertiesCreatedFromLabel",            "Created From"},
        {"ProcessRulePropertiesFindUsingLabel",              "Find Using"},
        {"ProcessRulePropertiesSearchOrderLabel",            "Search Order"},
        {"ProcessRulePropertiesSpecificBaselineLabel",       "Baseline"},
        {"ProcessRulePropertiesProjectsWithLabel",           "Projects With"},
        {"ProcessRulePropertiesFindTasksUsingLabel",         "Find tasks for project grouping using"},
        {"ProcessRulePropertiesFindTasksReleaseSpecificLabel", "Folders and Folder Templates"},
        {"ProcessRulePropertiesFindTasksGenericLabel",       "Folder Templates"},
        {"ProcessRulePropertiesFindTasksReleaseSpecificQueryMessage", "Getting the process rule's folders and folder templates"},
        {"ProcessRulePropertiesFindTasksGenericQueryMessage", "Getting the process rule's folders and folder templates"},        
        {"ProcessRulePropertiesAddFoldersAndTemplatesMessage", "Select folders and folder templates to add to this process rule"},
        {"ProcessRulePropertiesAddTemplatesMessage", "Select folder templates to add to this process rule"},

        // Baseline Properties labels
        {"BaselinePropertiesGeneralTabLabel"   , "Properties"},
        {"BaselinePropertiesDescriptionTabLabel" , "Description"},
        {"BaselinePropertiesProjectsTabLabel"   , "Projects"},
        {"BaselinePropertiesTasksTabLabel"      , "Tasks"},
        {"BaselinePropertiesChangeRequestsTabLabel", "Change Requests"},
        {"BaselinePropertiesBasicGroupLabel" , "Basic"},
        {"BaselinePropertiesUpdateGroupLabel" , "Update"},
        {"BaselinePropertiesDateGroupLabel" , "Date"},
        {"BaselinePropertiesProjectQueryMessage"           , "Getting the baseline's projects"},
        {"BaselinePropertiesTaskQueryMessage"           , "Getting the baseline's tasks"},
        {"FolderPropertiesTaskQueryMessage"           , "Getting the folder's tasks"},
        {"BaselinePropertiesChangeRequestQueryMessage"           , "Getting the baseline's change requests"},
        {"BaselinePropertiesChangeRequestFullyIncluded"     , "Fully"},
        {"BaselinePropertiesChangeRequestPartiallyIncluded" , "Partially"},
        
        // Transfer Set Properties labels
        {"TsetEmailLabel", "E-mail address"},
        {"TsetGenerateEmailPolicyLabel", "Send e-mail on"},
        {"TsetCrQueryLabel", "Change Request Query"},
        {"TsetReleaseQueryLabel", "Release Query"},
        {"TsetExportDirLabel", "Export directory"},
        {"TsetFindChangeRequestsLabel", "Find Change Requests\u2026"},
        {"TsetFindReleasesLabel", "Find Releases\u2026"},
        
        // Transfer set members tab
        {"TsetUpdateMembersLabel", "Update"},
        {"TsetAlsoIncludeMembersLabel", "Also include"},
        {"TsetNotifyParallelOwnersLabel", "On import, notify local owners of parallel versions"},
        {"TsetMembersOutOfDateLabel", "(these members are out-of-date)"},
        
        // Transfer set exclude members when adding tab
        {"TSET_EXCLUDE_OBJECTS_LABEL", "General"},
        {"TSET_EXCLUDE_TYPES_LABEL", "Types"},
        
        
        // Query labels
        {"TsetMembersQueryMessage", "Getting the transfer set's members"},
        // Transfer set member type labels
        {"Tset_member_type_indirect", "Indirect"},
        {"TsetMemberTypeDirect", "Direct"},
        {"TsetMemberTypeIndirectHistory", "Indirect History"},
        {"TsetMemberTypeDirectHistory", "Direct History"},
        
        
        // Transfer set "email policy" labels
        {"TsetGenerateEmailPolicy" + TransferSetInformation.GenerateEmailPolicy.ALWAYS, "always"},
        {"TsetGenerateEmailPolicy" + TransferSetInformation.GenerateEmailPolicy.GENERATE, "generate"},
        {"TsetGenerateEmailPolicy" + TransferSetInformation.GenerateEmailPolicy.TRANSFER, "transfer"},
        
        // Add Transfer Set labels
        {"ExcludeObjectsLabel",           "Exclude"},
        {"IncludeAssociatedLabel",        "Also include associated"},
        {"KeepPreviousResultsLabel",      "Keep all previous query results"}, 
        {"GettingTransferSetsMessage",    "Getting transfer sets"},
        {"AddingTransferSetsMessage",     "Adding transfer sets"},
        {"ExportedFor",                    "Has been exported for"},
        {"ExportedForMnemonic",            (int)'X'},
        {"ExportedForDatabaseLabelFormat", "{0} ({1})"}, // Remote db id and path
        {"ModifiedSinceExportTrue",        "yes"},
        
        // Project Grouping Properties labels
        {"BuildLabel", "Build"},
        {"IncludedProjectsLabel" , "Included Projects"},
        {"AddProjectButtonLabel" , "Add Project\u2026"},
        {"AddProjectGroupingButtonLabel" , "Add Project Grouping\u2026"},
        {"AddBaselineButtonLabel" , "Add Baseline\u2026"},
        {"PublishBaselineLabel" , "Publish baseline to developers"},
        {"ReleaseBaselineLabel" , "Release baseline and all objects"},      
        {"ObjectPropertiesTaskQueryMessage"           , "Getting the object's tasks"},
        {"TaskPropertiesObjectQueryMessage"           , "Getting the task's objects"},
        {"TaskPropertiesChangeRequestQueryMessage"           , "Getting the task's change requests"},
        {"TaskPropertiesTaskQueryMessage"           , "Getting the task's tasks"},
        {"ProjectGroupingPropertiesProjectQueryMessage", "Getting the project grouping's projects"},
        {"ProjectGroupingPropertiesBaselineProjectsQueryMessage", "Getting the project grouping's baseline and baseline projects"},
        {"ProjectGroupingPropertiesAddedTasksQueryMessage", "Getting the project grouping's tasks"},
        
        // Property section labels
        {"PropertiesBasicGroupLabel", "Basic"},
        {"PropertiesUpdateGroupLabel", "Update"},
        {"PropertiesDateGroupLabel", "Date"},
        {"PropertiesBaselineProjectsGroupLabel", "Baseline\nProjects"},
        {"PropertiesDCMGroupLabel", "DCM"},
        {"PropertiesCustomGroupLabel", "Custom"},
        {"CommentLabel", "Comment"},
        {"SecurityLabel", "Security"},
        {"TransferSetsLabel", "Transfer Sets"},

        // Property labels
        {"NameLabel"                , "Name"},
        {"NameLabelMnemonic"        , 'N'},
        {"VersionLabel"             , "Version"},
        {"VersionsLabel"            , "Versions"},
        {"TypeLabel"                , "Type"},
        {"InstanceLabel"            , "Instance"},
        {"InstanceFormat"           , " instance {0}"}, // used to append instance to an object version
        {"BaselineFromDatabaseFormat", "{0} from database {1}"}, // The {0} is baseline description, and the {1} is DB id and path
        {"StatusLabel"              , "State"},
        {"OwnerLabel"               , "Owner"},
        {"CreatorLabel"             , "Creator"},
        {"CreationDateLabel"        , "Created"},
        {"ModificationDateLabel"    , "Modified"},
        {"LastUpdateDateLabel"    , "Updated"},
        {"LastRefreshDateLabel"    , "Last Refreshed"},
        {"AutoUpdateBaselineAndTasksLabel" , "Auto Update"},
        {"AutoUpdateBaselineAndTasksOnDescription" , "(Update Baseline & Tasks when updating a project)"},
        {"AutoUpdateBaselineAndTasksOffDescription" , "(Don't update Baseline & Tasks when updating a project)"},
        {"AutoCreateComponentTasksDuringBaselineCreationOn" , "(Automatically create component tasks for baselines)"},
        {"AutoCreateComponentTasksDuringBaselineCreationOff" , "(Don't automatically create component tasks for baselines)"},
        
        // Release Properties Labels
        {"LoadingComponents" , "Loading Components\u2026"},
        {"PurposeLabel"     , "Purpose"},
        {"PurposeLabelMnemonic"     , 'P'},
        {"NewPurpose"       , "New Purpose"},
        {"PurposeDialogLoadingPurposes" , "Loading Purposes\u2026"},
        {"DeletePromptTitleLabel" , "Delete Purpose"},
        {"ForPurposeLabel"        , "For Purpose"},
        {"purpose"           , "Name"},
        {"PurposeUsedForLabel"    , "Used For"},
        // About Dialog Labels
        {"AboutDialogTitleLabel"                  , "About"},
        // Use Version Dialog Labels
        {"UseVersionDialogTitleLabel"             , "Use Version"},
        {"UseVersionDialogPromptLabel"            , "Select object to use."},
        // Select Object Version Dialog Labels
        {"SelectObjectVersionDialogTitleLabel"             , "Compare With"},
        {"SelectObjectVersionDialogPromptLabel"            , "Select version to compare with {0}."},
        {"UseVersionDialogOkButton"               , "OK"},
        {"UseVersionDialogRecommendButton"        , "Recommend"},
        // Delete Dialog Labels
        {"DeleteDialogTitleLabel"          , "Delete"},
        {"DeleteDialogObjectPromptLabel"    , "Select objects to delete."},
        {"DeleteDialogObjectInfoLabel"     , "Objects which are members of modifiable projects will be replaced by their predecessors."},
        {"DeleteDialogTaskPromptLabel"      , "Select tasks to delete."},
        {"DeleteDialogBaselinePromptLabel"  , "Select baselines to mark for deletion."},
        {"DeleteDialogProjectGroupingPromptLabel", "Select project groupings to delete.\nDeleting a project grouping also deletes the projects in that project grouping."},
        {"DeleteDialogQueryPromptLabel"     , "Select queries to delete."},
        {"DeleteDialogSubprojectsLabel"     , "Delete subprojects"},
        {"DeleteDialogSubprojectsMnem"      , 's'},
        {"DeleteDialogDeleteButton"         , "Delete"},
        {"DeleteDialogCancelButton"         , "Cancel"},
        // Show Parallels Dialog labels
        {"ParallelDialogContinueButton"          , "Continue"},
        {"ParallelDialogCancelButton"            , "Cancel"},
        // Query labels
        {"CurrentTaskLabel", "Current Task"},
        {"QueryComponent", "Component"},
        {"QueryButtonTooltip", "Start Query"},
        {"QueryOptions", "Find\u2026"},
        {"QueryOptionsMnemonic", 'F'},
        {"QueryInteractiveTasks", "Tasks\u2026"},
        {"QueryInteractiveObjects", "Objects\u2026"},
        {"QueryInteractiveProjects", "Projects\u2026"},
        {"QueryInteractiveBaselines", "Baselines\u2026"},
        {"QueryInteractiveReleases", "Releases\u2026"},
        {"QueryInteractiveTransferSets", "Transfer Sets\u2026"},
        {"QueryInteractiveProjectGroupings", "Project Groupings\u2026"},
        {"QueryInteractiveProcessRulesOption", "Process Rules\u2026"},
        {"QueryInteractiveChangeRequests", "Change Requests\u2026"},
        {"QueryInteractiveProjectsFinduse", "Projects using\u2026"},
        {"QueryInteractiveBaselineFinduse", "Baselines using\u2026"},
        {"QueryInteractiveFolders", "Folders\u2026"},
        {"QueryInteractiveFolderTemplates", "Folder Templates\u2026"},
        {"QueryAll", "All"},
        {"QueryName", "With Name"},
        {"withLabel", "With"},
        {"forLabel", "For"},
        {"fromLabel", "From"},
        {"QueryDescription", "With Description"},
        {"QueryResolver", "With Resolver"},
        {"TaskID", "With ID"},
        {"QueryFolderIdLabel", "With ID"},
        {"ChangeRequestID", "With ID"},   
        {"QueryFolderModifiableBy", "Modifiable By"},
        {"QueryFolderUsingQueryLabel", "Using a Query"},
        {"QueryVersion", "With Version"},
        {"QueryType", "Of Type"},
        {"QueryInstance", "With Instance"},
        {"QueryCreatedInDatabase", "Created in Database"},
        {"QueryLocalToDatabase", "Local to Database"},
        {"QueryModifiableInDatabase", "Modifiable in Database"},
        {"QueryCompletedInDatabase", "Completed in Database"},
        {"QueryReleaseLabel"     , "For Release"},
        {"QueryPurpose"      , "With Purpose"},
        {"QueryPlatform", "For Platform"},
        {"QueryStatus", "In State"},
        {"QueryOwner", "With Owner"},
        {"QueryPriority", "With Priority"},
        {"QueryIsProduct", "Is Product"},
        {"QueryCreated", "Created"},
        {"QueryModified", "Modified"},
        {"QueryBuild", "With Build"},
        {"QueryRefreshTime", "Baseline and Tasks Updated"},
        {"QueryRecomputeBaselineAndTasks", "Auto Update"},
        {"QueryMaintainWa", "With Maintained Work Area"},
        {"QueryIsRelative", "With Relative Work Area"},
        {"QueryAssignedTo", "Assigned To"},
        {"QueryCompletedBy", "Completed By"},
        {"QueryAssigned", "Assigned"},
        {"QueryCompleted", "Completed"},
        {"QueryEstimatedCompleted", "Estimated to be Completed"},
        {"QueryActualEffort", "With Actual Effort"},
        {"QueryEstEffort", "With Estimated Effort"},
        {"QueryThatFindBaselineProjectsUsingLabel", "That Find Baseline Projects Using"},
        {"QueryInAProcessLabel", "In a Process"},        
        {"QueryForCR",                    "For Change Request"},         
        {"QueryTaskSubsystem",            "With Subsystem"},         
        {"QueryCustom", "Custom"},   
        {"QueryFinding",                  "Finding {0}\u2026"},         
    	{"QueryStopButton",       "Stop Query"},
    	{"QueryFinduseFile",                "File"},
    	{"QueryFinduse",                    "Using\u2026"},
    	{"QueryFinduseProject",             "Project"},
    	{"QueryFinduseDir",                "Directory"},
    	{"QueryFinduseTask",               "Task ID"},
    	{"QueryFinduseBaseline",           "Baseline"},
    	{"QueryFinduseFolder",				"Folder ID"},
    	{"QueryFinduseFolderTemplate",		"Folder Template Name"},
    	{"QueryFinduseCR",                "Change Request ID"},
    	{"QueryReleaseManager",           "With Manager" },
    	{"QueryReleasePhase",       "In Phase" },
    	{"QueryBaselineRelease",            "With Baseline Release"},
    	{"QueryDependentRelease",            "Has Dependent Release"},
        {"QueryReleaseActive",        "Is Active"},
        {"QueryReleaseComponent", "For Component"},
        {"QueryObjectspecName", "Name"},
        {"QueryObjectspecVersion", "Version"},
        {"QueryObjectspecInstance", "Instance"},
        {"QueryBaselinespecName", "Name"},
        {"QueryBaselinespecCreatedInLabel", "Created In"},
        {"QueryBaselinespecBuild", "Build"},
        {"QueryDateBefore", "Before"},
        {"QueryDateDuring", "During"},
        {"QueryDateAfter", "After"},
        {"QueryDateDate", "Date"},
        {"QueryDateToday", "Today"},
        {"QueryDateTomorrow", "Tomorrow"},
        {"QueryDateYesterday", "Yesterday"},
        {"QueryDateThisWeek", "This Week"},
        {"QueryDateLastWeek", "Last Week"},
        {"QueryDateLast7Days", "Last 7 Days"},
        {"QueryDateLast14Days", "Last 14 Days"},
        {"QueryDateThisMonth", "This Month"},
        {"QueryDateLastMonth", "Last Month"},
        {"QueryDateLast30Days", "Last 30 Days"},
        {"QueryDateThisYear", "This Year"},
        {"QueryDateRange", "Interval"},
    	{"QueryInProgress", "Query in progress\u2026"},
    	// Labels used if query date is relative to current date.
    	{"NextWeek"			 , "Next Week"},
    	{"InTwoWeeks"		 , "In Two Weeks"},
    	{"InThreeWeeks"		 , "In Three Weeks"},
    	{"InFourWeeks"		 , "In Four Weeks"},
    	{"TwoWeeksAgo"		 , "Two Weeks Ago"},
    	{"ThreeWeeksAgo"	 , "Three Weeks Ago"},
    	{"FourWeeksAgo"		 , "Four Weeks Ago"},
    	{"NextMonth"		 , "Next Month"},
    	{"AfterNextMonth"	 , "After Next Month"},
    	{"BeforeLastMonth"   , "Before Last Month"},
    	    	
    	// Query tab labels
    	{"QueryTabDefineQuery",     "Define Query"},
    	{"QueryTabSavedQueries",    "Saved Queries"},
    	
    	// Query confirm save on close dialog labels
    	{"QueryConfirmSaveTitle",   "Confirm save changes"},
    	{"QueryConfirmSaveMessage", "Save query ''{0}''?"},
    	{"QueryConfirmSaveSave",    "Save"},
    	{"QueryConfirmSaveDiscard", "Discard"},
    	
    	// Display item labels for returned objects
    	{"QueryReturnsBaselines",       "Baselines"},
    	{"QueryReturnsChangeRequests",  "Change Requests"},
		{"QueryReturnsFolderTemplates", "Folder Templates"},
    	{"QueryReturnsFolders",         "Folders"},
    	{"QueryReturnsObjects",         "Objects"},
    	{"QueryReturnsProcessRules",    "Process Rules"},
    	{"QueryReturnsProcesses",       "Processes"},
    	{"QueryReturnsProjectGroupings","Project Groupings"},
    	{"QueryReturnsProjects",        "Projects"},
    	{"QueryReturnsReleases",        "Releases"},
    	{"QueryReturnsTasks",           "Tasks"},
    	{"QueryReturnsTransferSets",    "Transfer Sets"},
    	{"QueryReturnsUnknown",         "Unknown"},

        {"SavedQueryDefaultName",     "My {0} Query"},
        
        // Special keywords
        {"QueryKeywordCurrentUser",   "%user"},
        {"QueryKeywordCurrentDbid",   "%this_database"},
        
        // Work Area labels
        {"WaBrowseButton" , "\u2026"},
        {"WaBrowseButtonTooltip",     "Select a new Work Area directory"},
        {"WaBrowserApproveButton" , "Set Work Area"},
        {"WaBrowserApproveButtonTooltip", "Set the project's Work Area to the selected directory"},
        {"UnsetAttributeIndicator", "(none)"},
        {"NoValueLabel", "(none)"},
        
        // Compare labels
        {"CompareDatabaseFile", "Database file"},
        {"CompareWorkAreaFile", "Work Area file"},        

        // Merge labels
        {"MergeNewFile", "New file"},

        // Common labels
        {"RequiredTaskAttributeIconTooltip", "A value must be specified before completing the task"},
        {"RequiredTaskAttributeTabTooltip", "Specify a value for each required field before completing the task"},
        {"RequiredTaskCRTabTooltip", "A change request must be associated with this task before completing it"},
        {"RequiredObjectATtributeTabTooltip", "Specify a value for each required field before checking in the object"},
        {"CancelActivityButtonInactiveTooltip", "Cancels an active operation"},
        {"CancelActivityButtonActiveTooltip", "Cancel the active operation"},
        {"CancelActivityButtonDisabledTooltip", "This operation can not be canceled."},
        
        // Dialog titles
        {"CreateBaselineDialogTitle", "Create Baseline"},
        {"PreviewVersionsDialogTitle",  "Preview Versions"},
	{"CreateTaskDialogTitle", "Create Task"},
	{"CopyTaskDialogTitle", "Copy Task"},
        {"CreateFixTaskDialogTitle","Create Fix Task"},
        {"CreateProjectDialogTitle","Create Project"},
        {"CreateFileDialogTitle","Create File"},
        {"CreateDirectoryDialogTitle","Create Directory"},
        {"CreatePurposesDialogTitle","Purposes"},
        {"CreateSubprojectDialogTitle","Create Subproject"},
        {"CreateQueryDialogTitle","Create Query"},
        {"CopyProjectDialogTitle","Copy Project"},
        {"AddSavedQueryDialogTitle", "Select Query"},
            // Create project panel
        {"UpdateNewProjectsCheckboxLabel","Update new projects"},
            // Create task panel
        {"UpdateNewProjectCheckboxLabel","Update new project"},
            // Create Project Dialog Panel
        {"CreateProjectPurposeFetchMessage"           , "Fetching Purposes for the selected release."},
        {"CreateProjectSelectReleaseMessage"           , "Please select a purpose to continue."},
            // Copy project Dialog Panel
        {"CopyProjectDialogVersionDefault"          , "Use Default"},
        {"CopyProjectDialogWorkareaDefault"          , "Work Area Off"},
        {"CopyProjectDialogSubprojectsLabel" ,"Subprojects"},
              {"CopyProjectDialogProjectsLabel", "Copy Projects\u2026"},
              {"CopyProjectDialogCopySubprojectsLabel" ,"Copy Subprojects\u2026"},
            {"CopyProjectSameReleaseChioce"             , "Copy only {0} subprojects"},
            {"CopyProjectAllChoice"          , "Copy all subprojects"},
            {"CopyProjectNoneChoice"          , "Do not copy subprojects"},
            {"CopyTaskAssociateObjects" , "Associate objects from task {0}"},
            // Copy Folder Dialog
        {"CreateFolderDialogTitle", "Create Folder"},
        {"CopyFolderDialogTitle", "Copy Folder"},
        {"CreateProcessDialogTitle","Create Process"},
            
         
        // Default values for new objects
        {"NewTaskSynopsis","New Task for {0}"},
        {"NewFixTaskSynopsis", "Fix Task for {0}"},
        {"NewProjectName",  "New Project for {0}"},
        {"NewFileName",     "New File.txt"},
        {"NewDirectoryName","New Directory"},
        {"NewSubprojectName",  "New Subproject for {0}"},
	{"NewProcessRuleName", "New Process Rule created by {0}"},
	
        //Dialog Labels
        // Select Baseline
        {"SelectBaselineDialogTitle", "Select Baseline"},
        {"SelectBaselineDialogForPGReasonLabel", "Select baseline for project grouping {0}."},
        {"SelectBaselineDialogForPRReasonLabel", "Select baseline for process rule {0}."},
        {"SelectBaselineDialogForCompareReasonLabel", "Select baseline to compare with {0}."},
        // Select Change Request
        {"SelectCRDialogTitle", "Select Change Request"},
        {"SelectCRDialogForTaskReasonLabel", "Select change request for task {0}."},
        {"SelectCrDialogForAddTaskToCr", "Select one or more change requests to add selected {0, choice, 1#task|2#tasks}."},
        {"SelectCRDialogCannotAddTasksToCRs", "Tasks can''t be added to the selected {0, choice, 1#change request.|2#change requests.}"},
        {"SelectCRsDialogForTasksReasonLabel", "Select one or more change requests to add to the selected tasks."},
        {"SelectCRDialogForNewTaskReasonLabel", "Select change request for new task."},
        // Select Project Grouping
        {"SelectProjectGroupingDialogTitle", "Select Project Grouping"},
        {"SelectProjectGroupingDialogRemoveReasonLabel", "Select project grouping to remove selected {0,choice,0#objects|1#object|2#objects}."},
        {"SelectProjectGroupingDialogAddReasonLabel", "Select project grouping to add selected {0,choice,0#objects|1#object|2#objects}."},
        // Select Task
        {"SelectTaskDialogTitle", "Select Task"},
        {"SelectTaskDialogReasonLabel", "A task is required to complete this operation."}, 
        {"SelectTaskDialogFixTaskReasonLabel", "Select fix task for task {0}."},
        {"SelectTaskDialogBadTaskReasonLabel", "Select bad task for task {0}."},
        {"SelectTaskDialogObjectReasonLabel", "Select task(s) for {0}."},
        {"SelectTaskDialogPGReasonLabel", "Select task(s) for project grouping {0}."},
        {"SelectTaskDialogFolderReasonLabel", "Select tasks to be added to the new folder"},
        // Select Object
        {"SelectObjectDialogTitle", "Select Object"},
        // Select Release
        {"SelectReleaseDialogTitle", "Select Release"},
        {"SelectObjectDialogForTaskReasonLabel", "Select object for task {0}."},
        {"SelectObjectDialogForHistoryReasonLabel", "Multiple objects were found. Select an object to show its history."},
        {"SelectReleaseDialogForHistoryReasonLabel", "Multiple releases were found. Select a release to show its history."},
        // Select Project
        {"SelectProjectDialogTitle", "Select Project"},
        {"SelectProjectForNewBaselineReasonLabel", "Select project to add to the new baseline."},
        {"SelectBaselineForNewBaselineReasonLabel", "Select baseline to add its projects to the new baseline."},
        {"SelectProjectGroupingForNewBaselineReasonLabel", "Select project grouping to add its projects to the new baseline."},
        {"SelectProjectForPGReasonLabel", "Select project for project grouping {0}.\nLike subprojects will be added as well."},
        {"SelectProjectForOpenReasonLabel", "Multiple projects were found. Select which project to show."},
        // Select Folder
        {"SelectFolderDialogTitle", "Select Folder"},
        {"SelectFolderDialogForCompareReasonLabel", "Select folder to compare with {0}."},
        // Select Process Rule
        {"SelectprocessruleDialogTitle", "Select Process Rule"},
		// Select Folder or Folder Template
		{"SelectFolderOrFolderTemplateDialogTitle", "Select Folder or Folder Template"},
		{"SelectFolderOrFolderTemplateAddToProcessRuleLabel", "Select folder or folder template to be added to process rule {0}."},
		
        {"SelectprocessruleAddToReleaseFormat", "Select process rules to add to release {0}."},
        {"SelectprocessruleCompareWithProcessRuleLabel", "Select process rule to compare with process rule {0}."},
        {"SelectprocessruleDialogAddToProcessLabel", "Select process rules to add to process {0}."},
        // Select Transfer Set
        {"SelectTransfersetDialogTitle",       "Select Transfer Set"},
        {"SelectTransfersetDialogReasonLabel", "Select one or more transfer sets to add selected objects."},
        {"SelectTransfersetDialogIncludeHistoryLabel", "Also include the history of selected objects"},
        {"SelectTransfersetDialogIncludeHistoryMnemonic", (int)'H'},
        {"SelectTransfersetDialogIncludeHistoryMnemonicIndex", 17},  
        {"PasteTransfersetHistoryOptionTitle", "Add Transfer Set Options"},
        // Compare table column headers
        {"ProjectCompareUniqueLabel", "Unique Members"},
        {"ProjectCompareCommonLabel", "Common Members"},
        {"DirectoryCompareUniqueLabel", "Unique Entries"},
        {"DirectoryCompareCommonLabel", "Common Entries"},
        {"BaselineCompareUniqueLabel", "Differences"},
        {"BaselineCompareCommonLabel", "Commonalities"},
        {"FolderCompareUniqueLabel", "Differences"},
        {"FolderCompareCommonLabel", "Commonalities"},
        {"ProcessruleCompareUniqueLabel", "Differences"},
        {"ProcessruleCompareCommonLabel", "Commonalities"},
        {"ProjectgroupingCompareUniqueLabel", "Differences"},
        {"ProjectgroupingCompareCommonLabel", "Commonalities"},
        {"ProcessruleCompareUniqueReleaseSpecificItemFormat", "Folder and Folder Templates in Process Rule {0}"},
        {"ProcessruleCompareUniqueGenericItemFormat", "Folder Templates in Process Rule {0}"},
        {"ProcessruleCompareCommonTableLabel", "Folder Templates in both"},

        // text for attribute changes
        {"AttributeDifferenceTooltip", "These properties are different."},

        // Option panel labels
        {"WorkAreaTabLabel"     , "Work Area"},
        {"WorkAreaGroupLabel"   , "Work Area"},
        {"WAMaintanenceOnLabel"   , "On"},
        {"WAMaintanenceOffLabel"   , "Off"},
        {"WAPathGroupLabel"     , "Path"},
        {"WAChangeDefaultPathButtonLabel" , "Change Default Path\u2026"},
        {"WAUseDefaultPathButtonLabel" , "Use Default Path"},
        {"WAPathOptionsGroupLabel", "Path\nOptions"},
        {"WAIncludeProjectDirCheckboxLabel"   , "Include project-specific directory in work area path"},
        {"WARelativeWorkareaCheckboxLabel"   , "Place work area relative to parent project's"},
        {"WAFileOptionsGroupLabel", "File\nOptions"},
        {"WAModifiableFilesCheckboxLabel"      , "Make all files modifiable"},
        {"WAUseCopyTimeCheckboxLabel"      , "Use time when file was copied as modified time"},
        {"WATranslateFilesCheckboxLabel"   , "Translate new lines in ASCII files"},
        {"WASymbolicLinksLabel"   , "symbolic links"},
        {"WACopiesLabel"   , "copies"},
        {"OkButtonLabel"                , "OK"},
        {"CancelButtonLabel"            , "Cancel"},
        {"ApplyButtonLabel"            , "Apply"},
        {"Help"       					, "Help"},
        {"ApplyChangesButtonLabel"      , "Apply Changes"},
        {"DiscardChangesButtonLabel"    , "Discard Changes"},
        {"UseDefaultsButtonLabel"       , "Use Defaults"},
        {"TaskCompleteButtonLabel"      , "Complete"},
        {"ObjectCheckinButtonLabel"     , "Check In"},

        // Work Area: Path label
        {"WAPathOptionsTabName"             ,"Work Area Path"},
        {"WAPathOptionsExampleLabel"        ,"Example path using above settings:"},
        {"WAPathOptionsSetLabel"            ,"Set default path for all work areas"},
        {"WAPathOptionsBuildPathLabel"      ,"Build path"},
        {"WAPathOptionsBaseDirLabel"        ,"Base directory:"},
        {"WAPathOptionsDBNameLabel"         ,"+  Database name:"},
        {"WAPathOptionsAddDirLabel"         ,"Add project-specific directory"},
        {"WAPathOptionsInsertKeyword"       ,"Insert Keyword"},
        {"WAPathOptionsExampleProject"      ,"My Project"},
        {"WAPathOptionsExamplePlatform"     ,"Windows"},

        // Work Area: Filters label
        {"WAFiltersOptionsDescLabel"        ,"Files matching these patterns will be ignored."},
        {"WAFiltersOptionsDBDefaultsLabel"  ,"Database defaults:"},
        {"WAFiltersOptionsMYPatternsLabel"  ,"My additional patterns:"},
        {"WAFiltersOptionsTabName"          ,"Work Area Filters"},

        // Project Actions: Update Optionlabel
        {"UpdateOptionsOptionsTabName"                      ,"Update Members"},
        {"UpdateOptionsOptionssOptionGroup1Label"           ,"Options"},
        {"UpdateOptionsOptionsKeepSubprojectsOptionLabel"   ,"Keep subprojects"},
        {"UpdateOptionsOptionsReplaceSubprojectsOptionLabel" ,"Allow subprojects to be replaced"},
            {"UpdateOptionsOptionsVerboseOptionLabel"           ,"Show verbose messages"},
            {"UpdateOptionsOptionsAutodetectConflictsOptionLabel"           ,"Detect membership conflicts after updating projects"},
            
            {"AddTaskOptionsOptionsAddRequiredTasks"                        ,"Always add implicitly required tasks when adding tasks to project groupings"},
            
            {"DetectMembershipConflictsOptionsPerformDeepConflictDetection"           ,"Perform deep conflict detection"},
            
            {"BaselineCreationOptionsOptionsDateFormat", "Date Format:"},
            {"BaselineCreationOptionsOptionsReplaceChars", "Replace Illegal Characters With:"},
            {"BaselineCreationOptionsOptionsIncludeSubProjects", "Always include all subprojects regardless of release"},
        // Color labels
        {"ColorOptionsOptionsName"          ,"Color"},
        {"ColorOptionsOptionsSelection"         ,"Selection"},
        {"ColorOptionsOptionsSelectionFG"           ,"Foreground"},
        {"ColorOptionsOptionsSelectionBG"          ,"Background"},
        {"ColorOptionsOptionsTableRow"          ,"Table Row"},
        {"ColorOptionsOptionsTableRowOdd"         ,"Odd Background"},
        {"ColorOptionsOptionsTableRowEven"           ,"Even Background"},
        {"ColorOptionsOptionsObjectText"          ,"Object Text"},
        {"ColorOptionsOptionsObjectTextMod"             ,"Modifiable"},
        {"ColorOptionsOptionsObjectTextNonMod"           ,"Not Modifiable"},
        {"ColorOptionsOptionsProjectIcon"       ,"Project Icon"},
        {"ColorOptionsOptionsPreveiwColors"           ,"Preview of colors:"},
        {"ColorOptionsOptionsChooseColor"          ,"Choose a color"},
        {"ColorOptionsOptionsColorToolTip"          ,"Right click to pick a custom color"},
        
        // Font labels
        {"FontOptionsOptionsName"                    , "Font"},
        {"FontOptionsOptionsNormal"                    , "Normal"},
        {"FontOptionsOptionsMessage"               , "Message"},
        {"FontOptionsOptionsShowAll"               , "Show All"},
        {"FontOptionsOptionsFontSize"              , "Font Size:"},

        // Work Pane labels
        {"WorkPaneOptionsOptionsName" , "Work Pane"},
        {"WorkPaneOptionsOptionsLedgerLineColor", "Match ledger line color to project icon color"},
        {"WorkPaneOptionsOptionsMaxTabs", "Show a maximum of {0} tabs"},
        {"WorkPaneOptionsOptionsMaxTitleLength", "Truncate tab titles after {0} characters"},
        {"WorkPaneOptionsOptionsShowWhenSelected", "Show work tabs when selecting {0} in the Explorer pane"},
            {"WorkPaneOptionsOptionsShowWhenSelectedNoneChoice"             , "None"},
            {"WorkPaneOptionsOptionsShowWhenSelectedProjectsChoice"          , "projects"},
            {"WorkPaneOptionsOptionsShowWhenSelectedProjectsAndTasksChoice"           , "projects and tasks"},
            {"WorkPaneOptionsOptionsShowWhenSelectedAllChoice" , "all objects"},
        
        // General Options labels
        {"GenOptionsOptionsName" , "General"},
        {"GenOptionsOptionsTaskToolBarLabel"    ,  "Show Current Task Toolbar only when a current task is set"},
        {"GeneraloptionsOptionsReleasesExplorerLabel"    ,  "Show Releases Explorer and related objects"}, 
        {"GeneraloptionsOptionsTransferSetsLabel"    ,  "Show transfer sets"}, 
        {"GenOptionsOptionsSecurityPropertiesLabel" , "Show security properties on objects"},        
        
        
        // Options dialog labels
        {"OptionsDialogTitle"           ,"Options"},
        {"OptionsDialogOKButton"        ,"OK"},
        {"OptionsDialogCancelButton"    ,"Cancel"},
        {"OptionsDialogApplyButton"     ,"Apply"},
        {"OptionsDialogCategoryView"     ,"View"},
        {"OptionsDialogCategoryActions"  , "Actions"},

        {"OptionsUnsavedChangesTitle",   "Unsaved Changes"},
        
        {"MERGE_CANDIDATES_TITLE_LABEL",           "Merge Candidates"},
        {"MERGE_CANDIDATES_TITLE_FOR_LABEL",                "Merge Candidates for {0}"},   
        
        {"PARALLELS_TITLE_LABEL",           "Objects with Parallels"},  
        {"PARALLEL_CONFLICTS_MSG", "Show Parallels returned {0,choice,0#no parallels|1#one parallel|2#{0} parallels}"},
        
        // tooltips for Explorer tree nodes
        {"UNKNOWN_FULL_PATH", "\u2026"}, // Not using ellipsis literal
        {"INVALID_FULL_PATH", "<Unable to determine full path>"},
        {"TurnOffFiltering",  "Turn Off Filtering"},
        {"FilterOff",           "Filter Off"},
        {"FilterButtonTooltip", "Select column to filter or turn off filtering"},
        // Loading Dialog
        {"ProgressDialogTitle","Progress"},

        // PreviewVersionsDialog strings
        {"PreviewVersionsDialogNewVersionsTitle",       "New Versions"},
        {"PreviewVersionsDialogFromProjectsAndProductsTitle", "From Projects and Products"},
        {"PreviewVersionsDialogTemplateLabel",           "Version Template:"},
        {"PreviewVersionsDialogTemplateTooltip",	"Add Keyword"},
        {"PreviewVersionsDialogPreviewButton",	"Preview"},
        {"PreviewVersionsDialogSaveTooltip",	"Save as Default Template"},
        
        // Project Grouping menu strings
        {"ProjectGroupsMenuNoItems",   "No Project Groupings available"},
	
        // SplashScreen strings
        {"SplashScreenMessage",   "V{0}"},
 
        // Context menu strings
        {"ContextMenuNoOperationsAvailable",   "No operations available"},

        // About dialog strings
        {"AboutOKButton",   "OK"},
        
        // Update Client dialog strings
        {"UpdateClientContinueButton", "Continue"},
        {"UpdateClientCancelButton", "Cancel"},
        {"UpdateClientDownloadingMsg", "Downloading update\u2026"},

        // Optional Patch dialog strings
        {"OoptionalPatchDialogTitle", "Optional Patches Available"},
        {"OptionalPatchDialogMsg", "There are patches available for you to install.  These patches are optional."},
        {"OptionalPatchDialogChoiceInstall", "Install these patches"},
        {"OptionalPatchDialogChoiceIgnore", "Ignore these patches"},
        {"OptionalPatchDialogChoicePatchLater", "Ask me again on next start"},
        
        // UREDialog strings
        {"UREDialogReportErrorOption", "Submit Support Request"},
        {"UREDialogContinueOption", "Continue"},
        {"UREDialogExitOption", "Exit {0}"}, // Application name

        // Concrete objects names
        {"TaskAndCrDisplaynameFormat", "{0}: {1}"},                         // prefix and id
        {"TaskAndCrDisplaynameParseRegexp", "[^:]*:"},                      // for getting prefix       
        
        // For empty objects description
        {"TaskAndCrDisplaynameParseTrimBefore", ""},                 
        {"TaskAndCrDisplaynameParseTrimAfter", ":.*$"}, 
        
        {"CrFullname", "CR {0}"},
        
        {"LABEL_FORMAT", "{0}: "},
        {"LABEL_VALUE_FORMAT", "{0}: {1}"},
        
        {"NumberedLabelFormat", "{0}."},
        {"NumberedValueFormat", "{0}. {1}"},

        {"SourceTypeAscii", "ascii"},
        {"SourceTypeBinary", "binary"},

        // Project groupings
        {"ProjectGroupingMyPrivateDisplayName", "My {1} {2} Projects"}, // Project grouping and Release
        {"ProjectGroupingMyPrivateNonLocalDisplayName", "My {1} {2} Projects from Database {3}"}, // Project grouping, release, and ID
        {"ProjectGroupingOtherPrivateDisplayName", "{0}''s {1} {2} Projects"}, // User, Project grouping, and Release
        {"ProjectGroupingOtherPrivateNonLocalDisplayName", "{0}''s {1} {2} Projects from Database {3}"}, // User, Project grouping, Release, and ID
        {"ProjectGroupingNonPrivateDisplayName", "All {0} {1} Projects"}, // Project grouping name and Release
        {"ProjectGroupingNonPrivateDCMDisplayName", "All {0} {1} Projects from Database {2}"}, // Project grouping name, Release, and ID

        // DCM strings
        {"DCM_THIS_DATABASE", "This Database"},

        {"DCM_DATABASE_ID_FORMAT", "{0} ({1})"},
        {"DCM_DATABASE_TOOLTIP_FORMAT", "Database ID: {0}, Description: {1}, Location: {2}, Admin Info: {3}"},

        {"CreatedInLabel", "Created In"},
        {"LocalToLabel", "Local To"},
        {"ModifiableInLabel", "Modifiable In"},
        {"CompletedInLabel", "Completed In"},

        {"TABLE_ADD_PROPERTY", "Add Property\u2026"},

        {"AddPropertyDialogTitle", "Add Property"},
        {"AddPropertyDialogPrompt", "Property Name(s)"},
        {"AddPropertyDialogInstructions", "Enter the attribute name of the property you want to add"},
        {"AddPropertyDialogTooltip", "Enter one or more attribute names separated by {0}, space or comma"},        

        {"TABLE_REMOVE_PROPERTY", "Remove Property\u2026"},

        {"RemovePropertyDialogTitle", "Remove Property"},
        {"RemovePropertyDialogInstructions", "Select one or more properties to remove."},
        
        // Open commmand labels
        {"OpenProjectTitle", "Show Project"},
        {"OpenProjectLabel", "Project"},
        {"OpenProjectInstructions", "Enter name and version of project to show."},
        // History labels
        {"ShowHistoryTitle", "Show History"},
        {"ShowHistoryInstructions", "Enter name and version of object to show its history."},                 
        {"HistoryShowPropertyPane", "Show Property Names"},

        // Object spec labels
        {"ObjectSpecDialogObjectHelp", "Name{0} Version"},
        {"ObjectSpecDialogReleaseHelp", "Component{0}Component Release"},
        {"ObjectSpecDialogForObjectChoice", "For Object"},
        {"ObjectSpecDialogForReleaseChoice", "For Release"},
        {"ObjectSpecDialogForObjectLabel", "For objects, enter name and version."},
        {"ObjectSpecDialogForReleaseLabel", "For releases, enter name to show component history."},
        {"UseOriginalsValue", "Use Original's Value"},
        {"CopyReleaseDialogTitle", "Create Release"},
        {"CopyReleaseFromReleaseLabel", "Copy Release"},
        {"CopyReleaseNewReleaseLabel", "New Release"},
        {"SpecifyVersionsTooltipText", "Specify Versions"},
        {"HelpTextForCreateRelease", "Choose a release to copy, or choose \"{0}\" to create a release for a new component."},
        {"ProjectChangeStatusTitle", "Confirm changing project status"},
        {"ProjectChangeStatusMessageSingular", "Project {0} will be transitioned to {1}."},
        {"ProjectChangeStatusMessagePlural", "The following projects will be transitioned to {0}:\n{1}"},
        // Folder mode registry (folder modifiable by) 
        {"FolderModifiableByMode" + Folder.ModifiableByMode.All, "Everyone"},
        {"FolderModifiableByMode" + Folder.ModifiableByMode.BuildManager, "Build Managers"},
        {"FolderModifiableByMode" + Folder.ModifiableByMode.None, "No one"},
        {"FolderModifiableByMode" + Folder.ModifiableByMode.Owner, "Owner"},
        
        {"FolderAddTask"       , "Add Task\u2026"},
        {"FolderRemoveObject"       , "Remove Task\u2026"},
        {"CreateRelease"       , "Create Release"},
        {"CopyRelease"       , "Copy Release"},
        {"CreateProcessRule"       , "Create Process Rule"},
        {"CreateFolderForComponentProcessRule"  ,"Create and Add Folder for Component"},
        {"ComponentFolderDialogLabelPrefix" , "For component-based development, {0} a folder to find projects and/or products of another component."},
        {"ComponentFolderDialogLabelSuffix" , "create and add"},
        
        {"CreateProcessRuleNameRequiredStatus" , "A name is required to complete this operation."},
        {"CreateComponentolderAndFolderTemplateStatus" , "Create or add component folder or folder template"},       
        {"LatestPublished" , "Latest Published "},
        {"LatestReleasedBaseline" , "Latest Released "},
        {"BuildManager'sProjectGrouping" , "Build Manager's Project Grouping "},        
        {"SpecificBaseline" , "Specific Baseline"},         
        {"Developer'sProjectGrouping" , "Developer's Project Grouping"},                    
        {"LatestTest" , "Latest Test "},         
        {"Latest" , "Latest "},         
        {"Test" , "Test "},
        {"ProjectsandProducts" , "Projects and Products"},
        {"ProjectsOnly" , "Projects Only"},
        {"ProductsOnly" , "Products Only"},
        {"Baseline" , "Baseline"},
        {"ComponentRelease" , "Component Release"},
        {"WithPurpose" , "With Purpose"},  
        // Component Name for Release Criteria
        {"Component" , "Component"},  

	{"SelectBaselineDialogForComponentFolderLabel" , "Select Baseline to find component tasks."},
        {"FolderDescription" , "{0} from {1}{2} {3} baseline"}, 
	{"BMFolderDescription" , "{0} for release {1} and purpose {2}"},     
	{"BaseLineSpecificComponentFolderDescription" , "{0} for baseline {1}"},
	{"FolderTemplateDescription" , "%owner''s {0} for release {1} and purpose {2}"},
	{"ComponentTasksQueryFormat" , "component_tasks({0},''{1}'',''{2}'',''{3}'')"},
	{"AutomaticTasksQueryFormat" , "automatic_tasks({0},''{1}'',''{2}'',''%user'')"},
    {"SpecificBaselineQueryFormat" , "has_baseline_for_component_task(''{0}'')"},
	{"BuildManagerAutomaticTasksQueryFormat" , "automatic_tasks({0},''{1}'',''{2}'','''')"},
	
        // CreateProcessRule
       
        {"CreateProcessRuleFindBaselineLabel",         "Find baseline projects for project grouping using"},
        {"CreateProcessRuleLatestLabel",             "Latest"},
        {"CreateProcessRuleLatestMnemonic",             (int)'L'},
        {"CreateProcessRuleLatestMnemonicIndex",             0},
        {"CreateProcessRuleLatestComboBaselineItem",         "published baseline"},
        {"CreateProcessRuleLatestComboSaticProjectItem",       "static projects"},
        {"CreateProcessRuleLatestComboBuildManagerProjectItem", "static or build management projects"},
        {"CreateProcessRuleWithReleaseAndPurposeLabel",    "With release and purpose"},
        {"CreateProcessRuleSpecifyReleaseAndPurposeLabel", "Specify >>"},
        {"CreateProcessRuleSpecifyReleaseAndPurposeMnemonic",  (int)'S'},
        {"CreateProcessRuleWithVersionMatchingLabel",           "With version matching"},
        {"CreateProcessRuleWithVersionMatchingLabelMnemonic",        (int)'V'},
        {"CreateProcessRuleAddFolderTemplateTooltip",          "Add Folder Template"},
        {"CreateProcessRuleRemoveFolderTemplateTooltip",     "Remove Folder Template"},
        {"CreateProcessRuleUseProcessRuleLabel",                     "Baseline specified on process rule"},
        {"CreateProcessRuleUseProcessRuleLabelMnemonic",             (int)'R'},
        {"CreateProcessRuleUseProcessRuleLabelMnemonicIndex",             30},
        {"ProcessRuleFindBaselineUseSpecificBaselineLabel",     "Specific baseline"},
        {"ProcessRuleFindBaselineUseSpecificBaselineLabelMnemonic",     (int)'S'},
        {"ProcessRuleFindBaselineUseSpecificBaselineLabelMnemonicIndex",     0},
        {"CreateProcessRuleUseProjectGroupingLabel",              "Baseline specified on project grouping"},
        {"CreateProcessRuleUseProjectGroupingLabelMnemonic",      (int)'G'},
        {"CreateProcessRuleUseProjectGroupingLabelMnemonicIndex",      30},
        
        {"CompareProcessRuleFindUsingComboLatestBaselineItem",  "Latest baseline"},
        {"CompareProcessRuleFindUsingComboLatestStaticProjItem",  "Latest static projects"},
        {"CompareProcessRuleFindUsingComboLatestBuildMgrProjItem",  "Latest static or build management projects"},
        {"CompareProcessRuleFindUsingComboSpecificBaselineItem",  "Specific baseline"},
        {"CompareProcessRuleFindUsingComboProjectGroupingItem",  "Baseline on project grouping"},
        
        {"CompareProcessRuleSearchItemFormat", "{0} {1}"},

        {"FolderTemplatesLabel", "Folder Templates"},
        {"FolderTemplatesLabelMnemonic", 'F'},
        
        {"BaselineReleaseLabel", "Baseline Release"},
        {"ParallelVersionsLabel", "Parallel Restrictions"},
        
        {"ProcessRulesLabel" , "Process Rules"},
        {"AllowDCMTransferLabel" , "Allow DCM Transfer"},
        
        {"SelectProcessLabel" , "Select Process.."},
        {"RemoveButtonLabel" , "Remove"},        
        
        // Parallel Versions
        
        {"AllowBothParallelCheckOutAndCheckIn","Allow both parallel check out and check in"},
        {"AllowParallelCheckOut,ButDisallowParallelCheckIn","Allow parallel check out, but disallow parallel check in"},
        {"DisallowBothParallelCheckOutAndCheckIn","Disallow both parallel check out and check in"},

        {"CopyFolderContextMenuLabel", "Copy Folder\u2026"},
        {"NewFolderSynopsis",    "New Folder created by {0}"},        
	{"working"        , "Development"},
	{"prep"           , "Build Management"},
	{"shared"         , "Shared Development"},
	{"visible"        , "Visible Development"},

        {"choiceTrue", "TRUE"},
        {"choiceFalse", "FALSE"},
        
        // Pop up menus for text components
        {"TextAreaPopupCut"      , "Cut"},
        {"TextAreaPopupCopy"     , "Copy"},
        {"TextAreaPopupPaste"    , "Paste"},
        {"TextAreaPopupDelete"   , "Delete"},
        {"TextAreaPopupSelectAll", "Select All"},
        {"TextAreaPopupIncreaseMaxlineCount", "Show More"},
        {"TextAreaPopupDecreaseMaxlineCount", "Show Less"},
        
        {"FolderCompareId", "ID"},
        {"FolderCompareQueryString", "Query String"},
        
        {"SelectTaskDialogFolderLabel", "Select tasks to be added to Folder {0}"},
	{"CreateFolderTemlateDialogTitle","Create Folder Template"},
	{"NewFolderTemplateName", "New Folder Template created by {0}"},
	{"CopyOfLabel", "Copy of {0}"},
	{"CopyFolderTemplateDialogTitle","Copy Folder Template"},
        {"SelectFolderTemplateDialogTitle","Select Folder Template"},
	{"SelectFolderTemplateDialogForCompareReasonLabel", "Select folder template to compare with {0}."},
	{"SelectFolderTemplateDialogAddToProcessRuleReasonLabel", "Select folder templates to add to process rule."},
	{"FolderTemplateLabel", "Folder Template {0}"},
	
	{"ClientReleaseComonentName", "For Component"},
	{"ClientReleaseActiveTitle", "That are Active"},
	{"ClientRelaseParallelTitle", "With Parallel Restrictions"},
	{"ClientReleaseDCMTitle", "That Allow DCM Transfer"},
	{"QueryAllowDcmTransferLabel", "That Can Be Transferred "},
	{"FolderTemplatePropertiesTitle"       , "Properties for Folder Template {0}"},
	{"ProcessRulePropertiesTitle"       , "Properties for Process Rule {0}"},
	{"ChooseTestValuesDialogTitle"       , "Choose Test Values"},
	{"ChooseTestValuesDialogHelpLabel"       , "To test this query, choose values for the following keywords."},
	{"ClientReleaseCompitle", "Component Release"},
	{"ClientReleaseComponentName", "Component Name"},
	{"ThatFindBaselinesUsingSearch", "Baseline search order"},
	{"ThatFindBaselinesUsingSpecific", "Specific baseline"},
	{"ThatFindBaselinesUsingLatest", "Latest projects"},
	{"ThatFindBaselinesUsingGrouping", "Baseline on project grouping"},
	{"ClientReleaseActive"					, "Active"},
	{"CreateComponentTasks"					, "Component Tasks"},
        {"KeywordRelease"      , "%release"},
        {"KeywordBaselineRelease"      , "%baseline_release"},
        {"KeywordOwner"      , "%owner"},
        {"KeywordDatabase"      , "%database"},
        {"AnyPurposeLabel", "Any"},
        {"AnyReleaseLabel", "Any"},
        {"AnyComponentLabel", "Any"},
        {"NoneLable", "none"},
        // Delete Dialog Labels
        {"DeleteDialogFolderPromptLabel"    , "Select folders to delete."},
        {"DeleteDialogFolderInfoLabel"     , "Folders being used by process rules can't be deleted."},
        {"DeleteDialogFolderTemplatePromptLabel"    , "Select folder templates to delete."},
        {"DeleteDialogFolderTemplateInfoLabel"     , "Folder templates being used by process rules can't be deleted."},
        {"DeleteDialogReleasePromptLabel"    , "Select releases to delete."},
        {"DeleteDialogReleaseInfoLabel"     , "You can only delete releases that are not in use."},
        {"ProcessDiagramURLLabel" , "Diagram URL"},
        {"NewProcesName", "New Process"},
         {"NewButtonLabel"    , "New\u2026"},
         {"AddProcessRuleTooltip", "Add Process Rule"},
         {"ReleasePropAllowDCMTransferLabel" , "Allow Transfer"},
        // Release Combo strings
        {"ReleaseComboAllActiveReleases", "All active releases"},
        {"ReleaseComboAllInactiveReleases", "All inactive releases"},
        {"SelectFolderToAddtheTaskLabel", "Task {0} will be added to the folder selected."},
        {"SelectFolderToAddtheTasksLabel", "Tasks will be added to the folder selected."},
        {"SelectProcessDialogTitle", "Select Process"},
        {"SelectProcessDialogReasonLabel", "Select process to be used for the new release."},
        {"ProcessPropertiesTitle"       , "Properties for {0}"},
        {"ProcessAddProcessRuleLabel" , "Add Process Rule\u2026"},
        {"ProcessAddProcessRuleTooltip" , "Add Process Rule"},
        {"ProcessRemoveProcessRuleLabel" , "Remove Process Rule\u2026"},
        {"ProcessRemoveProcessRuleTooltip" , "Remove Process Rule"},
        {"ProcessPropertiesProcessRulesQueryMessage"           , "Getting the process's process rules"},
        {"ProcessRuleAddFolderTooltip" , "Add Folder or Folder Template"},
        {"ProcessRuleRemoveFolderTooltip" , "Remove Folder or Folder Template"},
        {"objectPropertiesModifyCheckoutlabel" , "Allow anyone to modify and check out this object"}, 
        {"objectPropertiesModifyCheckoutlabelMnemonic" , (int)'A'}, 
        {"RestrictPropertiesModifyCheckoutlabel" , "Restrict object modification and check out to the following groups"},
        {"RestrictPropertiesModifyCheckoutlabelMnemonic" , (int)'R'},
        {"objectPropertiesModifySourcelabel" , "Allow anyone to view this object's source"},
        {"objectPropertiesModifySourcelabelMnemonic" , (int)'L'},
        {"RestrictPropertiesModifySourcelabel" , "Restrict source access to the following groups"},
        {"RestrictPropertiesModifySourcelabelMnemonic" , (int)'E'},        
        {"ObjectPropertiedCheckoutRes" , "(check out restricted)"},
        {"projectPropertiesModifyCheckoutlabel" , "Allow anyone to modify and copy this project"}, 
        {"projectPropertiesModifyCheckoutlabelMnemonic" , (int)'A'}, 
        {"ProjectRestrictPropertiesModifyCheckoutlabel" , "Restrict project modification and copy to the following groups"},
        {"ProjectRestrictPropertiesModifyCheckoutlabelMnemonic" , (int)'R'},  
        {"taskPropertiesModifyCheckoutlabel"            , "Allow anyone to modify this task"}, 
        {"taskRestrictPropertiesModifyCheckoutlabel"        , "Restrict task modification to the following groups"}, 
        {"TaskPropertiesTaskAssignedLabel" , "Assigned"},
        {"folderRestrictPropertiesModifyCheckoutlabel" , "Restrict folder modification and copy to the following groups"},
        {"folderPropertiesModifyCheckoutlabel" , "Allow anyone to modify and copy this folder"},
        {"rolderRestrictPropertiesModifyCheckoutlabel" , "Restrict release modification and copy to the following groups"},
        {"rolderPropertiesModifyCheckoutlabel" , "Allow anyone to modify and copy this release"},
        {"QueryInteractiveProcessOption" , "Processes\u2026"},
        {"CopyProcessDialogTitle","Copy Process"},
        {"DeleteDialogProcessPromptLabel"    , "Select processes to delete."},
        {"DeleteDialogProcessInfoLabel"     , "Delete processes only if you don't need them anymore."},
        {"PropertiesCreateFolderTemplateLabel"  ,"Properties for folders created by this template"},
        {"FolderTemplatePropertiesTabLabel", "Folder\n Properties"},
        {"FolderPropertiesTemplateLabel", "Template"},
        // Processs rule Combo strings
        {"SelectProcessDialogProcessRuleLabel", "Process Rules for {0}"},
        {"SelectCurrentTaskLabel", "Select Current Task\u2026"},
        {"SelectProcessDialogReleaseReasonLabel", "Select process to be used for release {0}."},
        {"SelectWindowLabel", "Select window to bring into view."},
        {"DcmModifiableComboboxPopupPanelHelpLabel", "Select database to give control to."}, 
        {"DcmControlledModifiableComboboxPopupPanelAcceptControlButtonLabel", "Accept Control From\u2026"},
        {"DcmControlledModifiableComboboxPopupPanelTakeControlButtonLabel", "Take Control"},
        {"DcmControlledModifiableComboboxPopupPanelGiveControlButtonLabel", "Give Control To\u2026"},
        {"DcmControlledModifiableComboboxWaitingTextLabel", "{0} (waiting for {1} to take control)"},
        {"DcmModifiableComboboxPopupPanelAcceptControlHelpLabel", "Select database to accept control from."},
        {"DeleteDialogProcessRulePromptLabel"    , "Select process rules to delete."},
        {"DeleteDialogProcessRuleInfoLabel"     , "Delete process rules only if you don't need them anymore."},
        {"GatheringProcessRulesHelpLabel" , "Gathering Process Rules\u2026"},
    	{"ProcessToolBarLabel"          , "{0} Process"}, 
        {"GatheringProcessHelpLabel" , "Gathering Processes\u2026"},
        { "SelectProjectGroupingBaselineDialogForCompareReasonLabel", "Select Project Grouping or Baseline to compare with {0}."},
        { "SelectProjectGroupingBaselineDialogTitle", "Select Project Grouping or Baseline"},
        {"WarningMessageForChangingFolders",  "Changes to this folder will cause the folder template to no longer control this folder."},
        {"TitleWarningLabel",  "Warning"},
        {"CreateFolderNameRequiredStatus" , "A name is required to create a folder."},
        {"CreateProcessNameRequiredStatus" , "A name is required to create a process."},
        // Toolbar'related labels
        {"RefreshButtonText",  "Refresh"},
        {"PreviousButtonText",  "Previous"},
        {"NextButtonText",  "Next"},
	// Welcome Page related labels
	{"WelcomeTabTitle",  "Welcome"},
	{"WelcomeTabTooltip",  "Welcome"},
	{"WelcomeTabHistoryTab",  "No History Found"},
	{"Loading",  "Loading..."},
	{"UnableToShowWelcomePage",  "Unable to show page on Welcome tab."},
	{"ReleaseFavorites",  "Release Favorites"},
	{"Permanent",  "Permanent"},
	{"ReleaseName",  "Release"},
	{"MaxNoOfReleaseFavoritesLabel",  "Maximum number of favorites to be shown"},
	{"ReleaseTreeLabel",  "Releases"},
	{"FavoritesStorageMaxLimitReached",  "Number of favorites added reached its maximum limit."},
	{"FavoritesLowerLimitReached",  "Number of favorites to be shown cannot be less than number of permanent favorites."},
	{"NoObjectsFound",  "No objects found."},

        // Entries the client asks for, from the other version of this table
        { "CHANGE_REQUEST_LOGIN_TITLE", 			"Select Change Request Tool" },
        { "CREATE_DCM_DATABASE_DEFINITION_DIALOG_TITLE",   "Create DCM Database Definitions" },
        { "ConvertDirectoryToSubprojectTitle",   	"Convert directory {0} to subproject" },
        { "CreateTransferSetDialogTitle",           "Create Transfer Set" },
        { "DCM_ADMIN_INFO_LABEL",                           "Admin Info" },
        { "DCM_ALLOW_AUTO_RECEIVE_LABEL",                   "Allow automatic Receive" },
        { "DCM_ALLOW_GENERATE_LABEL",                       "Allow Generate to this database" },
        { "DCM_ALLOW_HANDOVER_LABEL",                       "Allow Handover to this database" },
        { "DCM_CCM_HOME_LABEL",                             "CCM_HOME" },
        { "DCM_COMPRESS_PACKAGES_LABEL",                    "Compress packages" },
        { "DCM_DATABASE_ID_LABEL",    		  		        "Database ID" },
        { "DCM_DATABASE_PATH_LABEL",                        "Database Path" },
        { "DCM_DESCRIPTION_LABEL",                          "Description" },
        { "DCM_EVENT_LOG_DATABASE_LABEL",              		"Database" },
        { "DCM_EVENT_LOG_DBID_LABEL",              			"Database ID" },
        { "DCM_EVENT_LOG_EVENTS_LABEL",              		"Events" },
        { "DCM_EVENT_LOG_EVENT_INFORMATIONS_LABEL",        	"Event Informations" },
        { "DCM_EVENT_LOG_FILTER_LABEL",              		"Filter" },
        { "DCM_EVENT_LOG_ID_LABEL",              			"ID" },
        { "DCM_EVENT_LOG_STATUS_LABEL",              		"Status" },
        { "DCM_EVENT_LOG_TIME_LABEL",              			"Time" },
        { "DCM_EVENT_LOG_TSET_LABEL",              			"Transfer Set" },
        { "DCM_EVENT_LOG_TYPE_LABEL",              			"Type" },
        { "DCM_EVENT_LOG_VIEW_MESSAGES_LABEL",              "View Messages" },
        { "DCM_EXECUTE_IN_BACKGROUND_LABEL",                "Execute in background" },
        { "DCM_GENARATE_OPRATION_TEXT",   										"Generate DCM transfer packages..." },
        { "DCM_GENERATE_AUTO_RECEIVE_LABEL",   										"Automatic receive {0,choice,0#is disabled|1#is enabled|2#in background is enabled}." },
        { "DCM_GENERATE_BUTTON_LABEL",   										"Generate" },
        { "DCM_GENERATE_COMPLETE_MESSAGE",   										"Generate completed successfully" },
        { "DCM_GENERATE_COMPRESSION_LABEL",   										"Data compression is {0,choice,0#disabled|1#enabled}." },
        { "DCM_GENERATE_CONFIGURATION_LABEL",   										"DCM Generate Configuration" },
        { "DCM_GENERATE_DIALOG_TITLE",   										"Generate DCM Transfer Package" },
        { "DCM_GENERATE_FROM_PREVIEW_BUTTON_LABEL",   	"Generate From Preview" },
        { "DCM_GENERATE_LAST_GENERATE_TIME_LABEL",   										"Last Generated" },
        { "DCM_GENERATE_PREVIEW_BUTTON_LABEL",   										"Preview..." },
        { "DCM_GENERATE_PREVIEW_DIALOG_TITLE",   	"DCM Generate Preview" },
        { "DCM_GENERATE_PREVIEW_TOTAL_OBJECTS_LABEL",   	"Total number objects to be generated" },
        { "DCM_GENERATE_PRFORM_PREVIEW_MESSAGE",   	"Generating preview..." },
        { "DCM_GENERATE_RECEIVE_LOCK_LABEL",   										"Wait for other receive operations to finish before start automatic receive" },
        { "DCM_GENERATE_SEND_SUMMARY_LABEL",   										"Send summary to" },
        { "DCM_GENERATE_TIME_CURRENT_VALUE",   										"Current time" },
        { "DCM_GENERATE_TIME_NEVER_VALUE",   										"Never" },
        { "DCM_GENERATE_USING_LABEL",   										"Using" },
        { "DCM_HOSTNAME_LABEL",                             "Hostname" },
        { "DCM_LOCATION_LABEL",                             "Location" },
        { "DCM_MARK_DBID_HIDDEN_LABEL",                     "Mark this database ID hidden" },
        { "DCM_PLATFORM_LABEL",                             "Platform" },
        { "DCM_RECEIVE_COMPLETE_MESSAGE",   	"Receive completed successfully" },
        { "DCM_RECEIVE_DATABASE_LABEL",   	"Database" },
        { "DCM_RECEIVE_DELETE_LABEL",   	"Delete" },
        { "DCM_RECEIVE_DELETE_MESSAGE_LABEL",   										"Are you sure you want the selected transfer package to be deleted?" },
        { "DCM_RECEIVE_DELETE_TITLE_LABEL",   											"Delete Transfer Package" },
        { "DCM_RECEIVE_GENERATED_TIME_LABEL",   	"Generated Time" },
        { "DCM_RECEIVE_INSTANCE_LABEL",   	"Instance" },
        { "DCM_RECEIVE_LABEL",   	"Receive" },
        { "DCM_RECEIVE_MISSING_PACKAGE_LABEL",   	"Ignore missing transfer package" },
        { "DCM_RECEIVE_MODIFIED_TIME_LABEL",   	"Modified Time" },
        { "DCM_RECEIVE_OBJECT_LABEL",   	"Object" },
        { "DCM_RECEIVE_OBJECT_NUMBER_LABEL",   	"Total number of objects" },
        { "DCM_RECEIVE_OPRATION_TEXT",   										"Receive DCM transfer packages..." },
        { "DCM_RECEIVE_OPTIONS_LABEL",                      "Receive Options" },
        { "DCM_RECEIVE_OWNER_LABEL",   	"Owner" },
        { "DCM_RECEIVE_PACKAGE_LOCATION_LABEL",   	"Package Location" },
        { "DCM_RECEIVE_PACKAGE_NUMBER_LABEL",   	"Number of Packages" },
        { "DCM_RECEIVE_PREVIEW_TITLE_LABEL",   	"DCM Receive Preview" },
        { "DCM_RECEIVE_RELEASE_DELIMITER_LABEL",   	"Ignore release delimiter check" },
        { "DCM_RECEIVE_RELEASE_LABEL",   	"Release" },
        { "DCM_RECEIVE_SOURCE_DATABASE_LABEL",   	"Source Database" },
        { "DCM_RECEIVE_TIME_SYNCHRONIZATION_LABEL",   	"Ignore time synchronization check" },
        { "DCM_RECEIVE_TITLE_LABEL",   	"DCM Receive" },
        { "DCM_RECEIVE_TOTAL_OBJECTS_LABEL",   	"Total Objects" },
        { "DCM_RECEIVE_TRANSFER_PACKAGES_LABEL",   	"Transfer Packages" },
        { "DCM_RECEIVE_TRANSFER_SET_LABEL",   	"Transfer Set" },
        { "DCM_RECEIVE_TRANSFER_SET_NAME_LABEL",   	"Transfer Set Name" },
        { "DCM_RECEIVE_TYPE_LABEL",   	"Type" },
        { "DCM_RECEIVE_VERSION_DELIMITER_LABEL",   	"Ignore version delimiter check" },
        { "DCM_RECEIVE_WAIT_LABEL",   	"Wait for other receive operations to finish" },
        { "DCM_SETTINGS_ADD_BUTTON", "Add" },
        { "DCM_SETTINGS_ADD_NEW_TRANSITION", "Add New Transition" },
        { "DCM_SETTINGS_ADMIN_INFO_LABEL", "Admin Info" },
        { "DCM_SETTINGS_DEFAULT_INCLUDE_BASELINE", "Include associated baselines by default" },
        { "DCM_SETTINGS_DEFAULT_INCLUDE_HISTORY", "Include history by default" },
        { "DCM_SETTINGS_DESCRIPTION_LABEL", "Description" },
        { "DCM_SETTINGS_EVENT_LOG_SIZE", "Maximum number of entries in the event log" },
        { "DCM_SETTINGS_FROM_LABEL", "From" },
        { "DCM_SETTINGS_GENERAL", "General" },
        { "DCM_SETTINGS_GENERATE", "Generate Settings" },
        { "DCM_SETTINGS_IGNORE_WA_MAINTANANCE", "Ignore work area maintenance" },
        { "DCM_SETTINGS_INTERVAL_UNIT", "day(s)" },
        { "DCM_SETTINGS_KEEP_TYPEDEF", "Keep Type Definitions after Receive" },
        { "DCM_SETTINGS_LOCATION_LABEL", "Location" },
        { "DCM_SETTINGS_NO_GENERATE_TIME", "Maximum number of Generate times to store" },
        { "DCM_SETTINGS_NO_OLD_GENERATE_TIME", "Number of old Generate times to store" },
        { "DCM_SETTINGS_NO_OLD_GENERATE_TIME_INTERVAL", "Interval between the old generate times" },
        { "DCM_SETTINGS_NUMBER_CHECK_MESSAGE", "Number of generate times must be higher than number of old generate times" },
        { "DCM_SETTINGS_PARALLEL_CHECK", "Parallel Check" },
        { "DCM_SETTINGS_RECEIVE", "Receive Settings" },
        { "DCM_SETTINGS_RECEIVE_TRANS_CTRL", "Receive Transition Control" },
        { "DCM_SETTINGS_RELEASE_UPDATES", "Release Update" },
        { "DCM_SETTINGS_REMOVE_BUTTON", "Remove" },
        { "DCM_SETTINGS_TITLE", "DCM Settings" },
        { "DCM_SETTINGS_TO_LABEL", "To" },
        { "DCM_SETTINGS_TRANSFERSET_TAB", "Transfer Set" },
        { "DCM_SETTINGS_TRANSITIONS", "Transitions" },
        { "DCM_SETTINGS_UPDATE_DCM_DEF", "Update DCM database information" },
        { "DCM_SETTINGS_UPDATE_PRS_AND_FTS", "Update Process Rules and Folder Templates" },
        { "DCM_SHOW_DATABASE_DEFINITION_DIALOG_TITLE",   "DCM Database Definitions" },
        { "DCM_SHOW_EVENTS_LOG_DIALOG_TITLE",   "DCM Events Log" },
        { "DCM_TRANSFER_MODE_LABEL",                        "Transfer Mode" },
        { "DCM_TRANSFER_PATH_LABEL",                        "Transfer Path" },
        { "KEYBOARD_TIP_FIVE",   						"Use <b>Ctrl + F4</b> to close the focus Work pane tab." },
        { "KEYBOARD_TIP_FOUR",  						"Hold the <b>Shift</b> key and click a properties menu item <p>(such as, Project Grouping Properties) to show properties in the Work pane." },
        { "KEYBOARD_TIP_ONE",  							"Press <b>Escape</b> to close a dialog." },
        { "KEYBOARD_TIP_THREE",  						"Use the <b>Tab</b> key to move keyboard focus out of any table in the Work pane." },
        { "KEYBOARD_TIP_TWO",  							"Press <b>Escape</b> to close the undocked explorers." },
        { "KEY_MAP_ACTION_ACCELERATOR_LABEL", 			"Accelerator" },
        { "KEY_MAP_ACTION_NAME_LABEL", 					"Action" },
        { "KEY_MAP_DIALOG_TITLE", 						"Tips" },
        { "KEY_MAP_OTHER_TIP_NOTE", 					"\n\n Additional tips can be displayed here by composing an HTML file named <b>{0}</b> and placed under the <b>etc </b> directory." },
        { "LOGGING_DLG_CLASS_NAME_LABEL", "Class/Package " },
        { "LOGGING_DLG_LEVEL_LABEL", "Level" },
        { "LOGGING_DLG_LOG_DEFAULTS_TAB_NAME", "Default Logger Details" },
        { "LOGGING_DLG_LOG_RECORD_TAB_NAME", "Logging Level Record" },
        { "LOGGING_DLG_SET_LEVEL_TAB_NAME", "Set Logging Level" },
        { "OPTIONS_CR_CLEAR_BUTTON_LABEL", 			"Clear" },
        { "OPTIONS_CR_DEFAULT_DATABASE_TOOL_LABEL", "Database Defined" },
        { "OPTIONS_CR_DEFAULT_TOOL_LABEL", 			"Default Tool" },
        { "OPTIONS_CR_DEFAULT_USER_TOOL_LABEL", 	"User Defined" },
        { "OPTIONS_CR_LIST_TOOL_LABEL", 			"Available Tools" },
        { "OPTIONS_CR_NONE_VALUE_LABEL", 			"(none)" },
        { "OPTIONS_CR_PROMPT_LABEL", 				"Prompt for Change Request tool on Synergy client startup" },
        { "OPTIONS_CR_RESET_BUTTON_LABEL", 			"Reset" },
        { "OPTIONS_CR_SET_DEFAULT_BUTTON_LABEL", 	"Set as default" },
        { "OPTIONS_CR_TOOL_PASSWORD_LABEL", 		"Password" },
        { "OPTIONS_CR_TOOL_PA_LABEL", 				"Project Area" },
        { "OPTIONS_CR_TOOL_PROPERTIES_LABEL", 		"Properties" },
        { "OPTIONS_CR_TOOL_SERVER_LABEL", 			"Server" },
        { "OPTIONS_CR_TOOL_USERNAME_LABEL", 		"Username" },
        { "OTHER_TIPS_TAB_NAME", 						"Other" },
        { "ObjectCheckpointButtonLabel", 			"Checkpoint" },
        { "ObjectTransferSetLabel", 				"Transfer Set" },
        { "OptionsDialogCategoryCr", 				"Change Request" },
        { "ProjectMembersModifyAllSourcelabel", 		"Allow anyone to view the source of the project members" },
        { "ProjectMembersModifyAllSourcelabelMnemonic", new Integer( 'L' ) },
        { "ProjectMembersModifyRestrictSourcelabel", 	"Restrict project members' source access to the following groups" },
        { "ProjectMembersModifyRestrictSourcelabelMnemonic", Integer.valueOf( 'E' ) },
        { "ProjectMembersSecurityPanelTitlelabel",		"Project members' source security" },
        { "ProjectSecurityPanelTitlelabel",				"Project security" },
        { "QueryGeneratedDialogCopyButtonTooltip", 	"Copy entire query to clipboard" },
        { "QueryGeneratedDialogLegend",          	"The query string corresponding to the query built in the editor:" },
        { "QueryGeneratedDialogLegendWithQueries", 	"The query string corresponding to the query built in the editor and for the {0} selected saved queries:" },
        { "QueryGeneratedDialogLegendWithQuery", 	"The query string corresponding to the query built in the editor and for the selected saved query, {0}:" },
        { "QueryGeneratedDialogRefreshButtonTooltip","Refresh" },
        { "QueryGeneratedDialogSavedQueryLabel", 	"Query string for saved query ''{0}'':" },
        { "QueryGeneratedDialogTitle",           	"Generated Query" },
        { "REJECT_BUTTON_LABEL", "Reject" },
        { "RefreshButton",                      			"Refresh" },
        { "SET_LOGGING_TITLE", "Logging Settings" },
        { "SHORT_CUTS_TAB_NAME", 						"Keyboard Shortcuts" },
        { "SelectAllValuesIndicator",            	"(all)" },
        { "SelectAndCopyObjectReasonLabel",         "Select an object to copy into clipboard." },
        { "SelectAndShowProjectReasonLabel",        "Select a project to show on work pane." },
        { "SelectButtonLabel", 						"Select" },
        { "SelectDcmDefDialogTitle",	"Select Database Definition" },
        { "SelectProcessruleShowPropertiesReasonLabel",   "Select a process rule to show its properties." },
        { "SelectProjectForCopyingWaProps", "Select subprojects to copy the work area properties." },
        { "SelectProjectGroupingForDetectConflictReasonLabel","Select a project grouping to detect membership conflicts." },
        { "SelectProjectGroupingIncludeSubprojectsLabel", "Include subprojects" },
        { "SelectProjectGroupingShowPropertiesReasonLabel","Select a project grouping to show its properties." },
        { "SelectProjectGroupingToUpdateReasonLabel","Select a project grouping to update." },
        { "SelectProjectToUpdateReasonLabel","Select a project to update." },
        { "SelectReleaseDialogForCopyReasonLabel",  "Select a release for copying." },
        { "SelectTaskShowPropertiesReasonLabel",    "Select a task to show its properties." },
        { "SheetOptionTextCancel", "Cancel" },
        { "TIPS_TAB_NAME", 								"Keyboard Navigation" },
        { "TsetAssociatedBaselineLabel",         "Add baselines associated with tasks or projects" },
        { "TsetExcludeGeneralDatabaseInfoLabel", "database information"},
        { "TsetExcludeGeneralImportedObjectsLabel", "imported objects"},
        { "TsetExcludeGeneralNoncompletedTasksLabel",  "non-completed tasks"},
        { "TsetExcludeGeneralProductsLabel",  "products"},
        { "TsetExcludeLabel",          "Exclude" },
        { "TsetExcludeTypeDefinitionsLabel", "type definitions"},
        { "TsetIncludeLabel",          "Include" },
        { "TsetKeepPreviousResultsLabel", "Keep all previous query results"},
        { "TsetQueryEditButtonLabel",          "Edit" },
        { "TsetQueryLabel",          "Query" },
        { "TsetScopeLabel",          "Scope" },
        { "TsetUseProjectUpdatePropertiesLabel",         "Use tasks used by project update properties" },
        { "DCM_SETTINGS_RELEASE_UPDATES_VALUE" + DcmUtils.UpdateReleasesActionSetting.NONE, "Do not update or create releases" },
        { "DCM_SETTINGS_RELEASE_UPDATES_VALUE" + DcmUtils.UpdateReleasesActionSetting.ACTIVE, "Update all, but create only new active releases" },
        { "DCM_SETTINGS_RELEASE_UPDATES_VALUE" + DcmUtils.UpdateReleasesActionSetting.INACTIVE, "Update all and create new active and inactive releases" },
        { "DCM_SETTINGS_PARALLEL_CHECK_VALUE" + DcmUtils.ReceiveParallelCheckSetting.NONE, "Do not check parallels" },
        { "DCM_SETTINGS_PARALLEL_CHECK_VALUE" + DcmUtils.ReceiveParallelCheckSetting.CREATED, "Check parallels when creating objects" },
        { "DCM_SETTINGS_PARALLEL_CHECK_VALUE" + DcmUtils.ReceiveParallelCheckSetting.UPDATED, "Check parallels when creating or updating objects" },
        { "DcmDbDefTransferModePolicy" + DcmDatabaseInformation.TransferMode.MANUAL, "Manual Copy" },
        { "DcmDbDefTransferModePolicy" + DcmDatabaseInformation.TransferMode.DIRECT, "Direct" },
        { "DcmDbDefTransferModePolicy" + DcmDatabaseInformation.TransferMode.LOCAL_COPY, "Local Copy" },
        { "DcmDbDefTransferModePolicy" + DcmDatabaseInformation.TransferMode.REMOTE_COPY, "Remote Copy" },
        { "DcmDbDefTransferModePolicy" + DcmDatabaseInformation.TransferMode.FTP, "File Transfer Protocol" },
        { "DcmDbDefTransferModePolicy" + DcmDatabaseInformation.TransferMode.USER_DEFINED, "User Defined" },
        { "DcmDbDefPlatformPolicy" + DcmDatabaseInformation.DcmOperatingSystem.UNIX, "Unix" },
        { "DcmDbDefPlatformPolicy" + DcmDatabaseInformation.DcmOperatingSystem.WINDOWS, "Windows" },
        { "TsetCrScopePolicy" + TransferSetInformation.ChangeRequestScope.NONE, "none" },
        { "TsetCrScopePolicy" + TransferSetInformation.ChangeRequestScope.CHANGE_REQUESTS_ONLY, "include only Change Requests" },
        { "TsetCrScopePolicy" + TransferSetInformation.ChangeRequestScope.CHANGE_REQUESTS_AND_TASKS, "include Change Requests and associated tasks" },
        { "TsetCrScopePolicy" + TransferSetInformation.ChangeRequestScope.CHANGE_REQUEST_TASKS_AND_OBJECTS, "include Change Requests, tasks and associated objects" },
        { "TsetReleaseScopePolicy" + TransferSetInformation.ReleaseScope.NONE, "none" },
        { "TsetReleaseScopePolicy" + TransferSetInformation.ReleaseScope.RELEASES, "include only releases" },
        { "TsetReleaseScopePolicy" + TransferSetInformation.ReleaseScope.RELEASES_PROCESS_RULES_AND_TEMPLATES, "include releases and associated process rules" },
        { "QueryEditorIncompleteLabel", "Query editor incomplete." },
        { "QueryTaskLabel", "For Tasks" },
        { "QueryInteractiveDatabaseDefinitionOption", "Database Definitions..." },
        { "SheetOptionTextOK", "OK" },
        { "SheetOptionTextYes", "Yes" },
        { "SheetOptionTextNo", "No" },
    };

    /* (non-Javadoc)
     * @see java.util.ListResourceBundle#getContents()
     */
    @Override
    protected Object[][] getContents() {
        // The result of the uniqueness check on the table is asserted. When the JVM runs without
        // -ea, the whole statement, including the call, is skipped, so lookups then proceed even
        // if the table holds a repeated key.
        assert ResourceUtils.assertThatKeysAreUnique(contents);
        // Returns the static array itself, the same instance on every call, rather than a copy;
        // ListResourceBundle builds its lookup from it once per bundle instance.
        return contents;
    }
    
    

     /**
     * Returns the label table with each key and value converted to a string.
     * @return List of display labels.
     */
    public static String[][] getCcmLabels() {
    	// Applies the same key check as getContents, again only when assertions are enabled, so a
    	// table with a repeated key still converts without error in a normal run.
    	assert ResourceUtils.assertThatKeysAreUnique(contents);
    	// One output row per table row, each with exactly two slots. An empty table would give a
    	// zero-length array.
    	String[][] labels = new String[contents.length][2];
    	// Walks the rows in table order, so the output keeps the order of the declared rows.
    	for (int i = 0; i < contents.length; i++) {
    		// Every key is already a String, so toString returns the same text; a key built by
    		// concatenation is the concatenated string.
    		labels[i][0] = contents[i][0].toString();
    		// Converts the value by toString. A Character such as 'p' gives "p", an Integer from
    		// (int)'P' gives its decimal code "80", and an index such as 17 gives "17". A null
    		// value would throw NullPointerException here.
    		labels[i][1] = contents[i][1].toString();
    	}
    	// The returned array is newly allocated on each call, so changing its rows does not change
    	// the table served through getContents.
    	return labels;	
    }
}
