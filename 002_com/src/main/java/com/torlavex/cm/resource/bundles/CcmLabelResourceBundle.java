package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Holds the lookup keys for UI labels, titles and messages. Callers pass a constant to getString,
 * and ListResourceBundle matches on the string value, not the field name. Renaming a field is
 * therefore harmless, but editing a string value breaks every lookup for it until the stored entry
 * is renamed to match. Keys are case-sensitive, and several values differ from their field names,
 * so always copy the value rather than rebuilding it from the name. A key with no stored entry
 * makes getString throw MissingResourceException rather than return null. The Version annotation
 * string is kept exactly as written.
 */
@Version("%full_filespec: CcmLabelResourceBundle.java,307:java:J#1 %")
public final class CcmLabelResourceBundle extends ListResourceBundle {
	
	/** The source type binary key. */
	public static final String SOURCE_TYPE_BINARY = "SourceTypeBinary";

	/**
	 * The key for the display name of the "my private" project grouping. It is one of a family
	 * with the non-local, other's private, non private and non private DCM variants below. Each
	 * variant needs its own entry, since there is no fallback from one key to another.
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
	 * The key for the create task dialog title. The value "CreateTaskDialogTitle" is the lookup
	 * string, so it must match the stored entry exactly.
	 */
	public static final String CREATE_TASK_DIALOG_TITLE = "CreateTaskDialogTitle";
	/**
	 * The key for the copy task dialog title. This key is separate from the create task title, so
	 * the two dialogs can be labelled differently.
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
	 * The key for the copy task "associate objects" label. Its value "CopyTaskAssociateObjects"
	 * has no Label or Title suffix, so search for the value itself when tracing its entry.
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
	 * The key for the task query message in the object properties dialog. The TASK_PROPERTIES_*
	 * keys that follow name the reverse direction, queries issued from the task properties dialog.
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
	 * The key for the project query message in the project grouping properties dialog.
	 */
	public static final String PROJECT_GROUPING_PROPERTIES_PROJECT_QUERY_MESSAGE = "ProjectGroupingPropertiesProjectQueryMessage";

	/**
	 * The key for the baseline projects query message in the project grouping properties dialog.
	 * It is distinct from the plain project query message above, and each needs its own entry.
	 */
	public static final String PROJECT_GROUPING_PROPERTIES_BASELINE_PROJECTS_QUERY_MESSAGE = "ProjectGroupingPropertiesBaselineProjectsQueryMessage";

	/**
	 * The key for the added tasks query message in the project grouping properties dialog.
	 */
	public static final String PROJECT_GROUPING_PROPERTIES_ADDED_TASKS_QUERY_MESSAGE = "ProjectGroupingPropertiesAddedTasksQueryMessage";

	/**
	 * The key for the label shown where a field has no value to display. It is a single shared
	 * key, so changing its entry changes that text everywhere the key is used.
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
}
