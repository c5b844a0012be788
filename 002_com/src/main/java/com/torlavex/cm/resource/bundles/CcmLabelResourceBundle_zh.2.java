package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * String constants that name the resource keys for labels, buttons, titles and messages.
 */
@Version("%full_filespec: CcmLabelResourceBundle_zh.java,5:java:BJ#1 %")
public final class CcmLabelResourceBundle_zh extends ListResourceBundle
{
	/**
	 * Each constant holds a resource key, not the text shown. ListResourceBundle lookup matches
	 * keys exactly and case-sensitively, and getString throws MissingResourceException when no
	 * entry has that key. So each value must stay equal, character for character, to its entry in
	 * every bundle for the same base name. These are compile-time constants, so other classes
	 * inline them, and a changed value reaches them only after they are recompiled.
	 */
	public static final String WA_PATH_GROUP_LABEL 						= "WAPathGroupLabel";
	public static final String WA_CHANGE_DEFAULT_PATH_BUTTON_LABEL 		= "WAChangeDefaultPathButtonLabel"; 
	public static final String WA_USE_DEFAULT_PATH_BUTTON_LABEL 		= "WAUseDefaultPathButtonLabel"; 
	public static final String WA_PATH_OPTIONS_GROUP_LABEL 				= "WAPathOptionsGroupLabel"; 
	public static final String WA_INCLUDE_PROJECT_DIR_CHECKBOX_LABEL 	= "WAIncludeProjectDirCheckboxLabel"; 
	public static final String WA_RELATIVE_WORKAREA_CHECKBOX_LABEL 		= "WARelativeWorkareaCheckboxLabel"; 
	public static final String WA_FILE_OPTIONS_GROUP_LABEL 				= "WAFileOptionsGroupLabel"; 
	public static final String WA_MODIFIABLE_FILES_CHECKBOX_LABEL 		= "WAModifiableFilesCheckboxLabel"; 
	public static final String WA_USE_COPY_TIME_CHECKBOX_LABEL 			= "WAUseCopyTimeCheckboxLabel"; 
	public static final String WA_TRANSLATE_FILES_CHECKBOX_LABEL 		= "WATranslateFilesCheckboxLabel"; 
	public static final String WA_SYMBOLIC_LINKS_LABEL 					= "WASymbolicLinksLabel"; 
	public static final String WA_HIERARCHY_CONTROLS_GROUP_LABEL 		= "WAHierarchyControlsGroupLabel"; 
	public static final String WA_HIERARCHY_CONTROLS_LEGEND_LABEL 		= "WAHierarchyControlsLegendLabel"; 
	public static final String WA_HIERARCHY_CONTROLS_PROJECT_ONLY_LABEL = "WAHierarchyControlsProjectOnlyLabel"; 
	public static final String WA_HIERARCHY_CONTROLS_ENTIRE_HIERARCHY_LABEL = "WAHierarchyControlsEntireHierarchyLabel"; 
	public static final String WA_COPIES_LABEL 							= "WACopiesLabel"; 
	public static final String WA_APPLY_THESE_SETTINGS_TO_ALL 			= "WAApplyTheseSettingsToAll"; 

	public static final String OK_BUTTON_LABEL 					= "OkButtonLabel"; 
	public static final String CANCEL_BUTTON_LABEL 				= "CancelButtonLabel"; 

	/**
	 * These keys use dotted lower-case names instead of the camel-case style used elsewhere. The
	 * rule is the same: the string must match its entry exactly.
	 */
	public static final String COPY_CREATE_TASK_ATTRIBUTES_ALL = "ccm.attributes.task.copy.release.all";
	public static final String COPY_CREATE_TASK_ATTRIBUTES_DCM = "ccm.attributes.task.copy.release.dcm";
	public static final String COPY_CREATE_TASK_ATTRIBUTES_DEFAULT = "ccm.attributes.task.copy.release.attributes.default";

	/**
	 * Unlike the other constants, this value is Chinese display text rather than a key name. Any
	 * lookup that uses it as a key needs an entry stored under that same text.
	 */
	public static final String HELP_BUTTON_LABEL 				= "帮助";
	// execOptions
	public static final String APPLY_BUTTON_LABEL 				= "ApplyButtonLabel"; 
	public static final String APPLY_CHANGES_BUTTON_LABEL 		= "ApplyChangesButtonLabel"; 
	public static final String DISCARD_CHANGES_BUTTON_LABEL		= "DiscardChangesButtonLabel"; 
	public static final String USE_DEFAULTS_BUTTON_LABEL 		= "UseDefaultsButtonLabel"; 
	public static final String TASK_COMPLETE_BUTTON_LABEL 		= "TaskCompleteButtonLabel"; 
	public static final String OBJECT_CHECKIN_BUTTON_LABEL		= "ObjectCheckinButtonLabel"; 
	public static final String OBJECT_CHECKPOINT_BUTTON_LABEL	= "ObjectCheckpointButtonLabel"; 

	// CCMOptionsPage
	public static final String WAPATH_OPTIONS_TAB_NAME 		= "WAPathOptionsTabName";
	public static final String WAPATH_OPTIONS_EXAMPLE_LABEL = "WAPathOptionsExampleLabel";
	public static final String WAPATH_OPTIONS_SET_LABEL		= "WAPathOptionsSetLabel";
	public static final String WAPATH_OPTIONS_BUILD_PATH_LABEL	= "WAPathOptionsBuildPathLabel";
	public static final String WAPATH_OPTIONS_BASE_DIR_LABEL		= "WAPathOptionsBaseDirLabel";
	public static final String WAPATH_OPTIONS_DB_NAME_LABEL		= "WAPathOptionsDBNameLabel";
	public static final String WAPATH_OPTIONS_ADD_DIR_LABEL		= "WAPathOptionsAddDirLabel";
	public static final String WAPATH_OPTIONS_INSERT_KEYWORD	= "WAPathOptionsInsertKeyword";
	public static final String WAPATH_OPTIONS_EXAMPLE_PROJECT	= "WAPathOptionsExampleProject";
	public static final String WAPATH_OPTIONS_EXAMPLE_PLATFORM	= "WAPathOptionsExamplePlatform";
	
	// CCMOptionsPage - Filters
	public static final String WAFILTERS_OPTIONS_DESC_LABEL			= "WAFiltersOptionsDescLabel";	
	public static final String WAFILTERS_OPTIONS_DB_DEFAULTS_LABEL		= "WAFiltersOptionsDBDefaultsLabel";
	public static final String WAFILTERS_OPTIONS_MY_PATTERNS_LABEL	= "WAFiltersOptionsMYPatternsLabel";
	public static final String WAFILTERS_OPTIONS_TAB_NAME				= "WAFiltersOptionsTabName";

	// MergeGetMembersByMergeProgressDialog
	public static final String MERGE_CANDIDATES_TITLE_LABEL = "MERGE_CANDIDATES_TITLE_LABEL";
	public static final String MERGE_CANDIDATES_TITLE_FOR_LABEL = "MERGE_CANDIDATES_TITLE_FOR_LABEL";
	public static final String PARALLELS_TITLE_LABEL = "PARALLELS_TITLE_LABEL";
	public static final String PARALLEL_CONFLICTS_MSG = "PARALLEL_CONFLICTS_MSG";
	public static final String UNKNOWN_FULL_PATH = "UNKNOWN_FULL_PATH";
	public static final String INVALID_FULL_PATH = "INVALID_FULL_PATH";
	
	// UpdateTaskMembersOptionsPage
	public static final String UPDATEOPTIONS_OPTIONS_TAB_NAME = "UpdateOptionsOptionsTabName";
	/**
	 * The value contains "Optionss" with a doubled s, and the bundle entry has to match it
	 * exactly.
	 */
	public static final String UPDATEOPTIONS_OPTIONS_OPTIONGROUP1_LABEL = "UpdateOptionsOptionssOptionGroup1Label";
	public static final String UPDATEOPTIONS_OPTIONS_KEEPSUBPROJECTSOPTION_LABEL = "UpdateOptionsOptionsKeepSubprojectsOptionLabel";
	public static final String UPDATEOPTIONS_OPTIONS_REPLACESUBPROJECTSOPTION_LABEL = "UpdateOptionsOptionsReplaceSubprojectsOptionLabel";
	public static final String UPDATEOPTIONS_OPTIONS_VERBOSEOPTION_LABEL = "UpdateOptionsOptionsVerboseOptionLabel";
	public static final String UPDATEOPTIONS_OPTIONS_AUTODETECTCONFLICTS_LABEL = "UpdateOptionsOptionsAutodetectConflictsOptionLabel";
	
	// AddTaskMembersOptionsPage
	public static final String ADDTASKOPTIONS_OPTIONS_ADD_REQUIRED_TASKS = "AddTaskOptionsOptionsAddRequiredTasks";
	
	// DetectMembershipConflictsOptionsPage
	public static final String DETECTMEMBERSHIPCONFLICTS_OPTIONS_PERFORM_DEEP_CONFLICT_DETECTION = "DetectMembershipConflictsOptionsPerformDeepConflictDetection";
	
	// BaselineCreationOptionsPage
	public static final String BASELINECREATIONOPTIONS_OPTIONS_DATE_FORMAT = "BaselineCreationOptionsOptionsDateFormat";
	/**
	 * The constant name reads OPIONS while its key reads Options. Callers use the constant name,
	 * so renaming it means updating every reference, even though the key stays the same.
	 */
	public static final String BASELINECREATIONOPTIONS_OPIONS_REPLACE_CHARS = "BaselineCreationOptionsOptionsReplaceChars";
	public static final String BASELINECREATIONOPTIONS_OPTIONS_INCLUDE_SUB_PROJECTS = "BaselineCreationOptionsOptionsIncludeSubProjects";
	
	//ColorOptionPanel
	public static final String COLOROPTIONS_OPTIONS_NAME = "ColorOptionsOptionsName";
	public static final String COLOROPTIONS_OPTIONS_SELECTION = "ColorOptionsOptionsSelection";
	public static final String COLOROPTIONS_OPTIONS_SELECTION_FG = "ColorOptionsOptionsSelectionFG";
	public static final String COLOROPTIONS_OPTIONS_SELECTION_BG = "ColorOptionsOptionsSelectionBG";
	public static final String COLOROPTIONS_OPTIONS_TABLE_ROW = "ColorOptionsOptionsTableRow";
	public static final String COLOROPTIONS_OPTIONS_TABLE_ROW_ODD = "ColorOptionsOptionsTableRowOdd";
	public static final String COLOROPTIONS_OPTIONS_TABLE_ROW_EVEN = "ColorOptionsOptionsTableRowEven";
	public static final String COLOROPTIONS_OPTIONS_OBJECT_TEXT = "ColorOptionsOptionsObjectText";
	public static final String COLOROPTIONS_OPTIONS_OBJECT_TEXT_MOD = "ColorOptionsOptionsObjectTextMod";
	public static final String COLOROPTIONS_OPTIONS_OBJECT_TEXT_NON_MOD = "ColorOptionsOptionsObjectTextNonMod";	
	public static final String COLOROPTIONS_OPTIONS_PROJECT_ICON = "ColorOptionsOptionsProjectIcon";
	/**
	 * The key is spelled "Preveiw". Lookups depend on that exact spelling, so changing it here
	 * alone would leave the bundle entry unreachable.
	 */
	public static final String COLOROPTIONS_OPTIONS_PREVIEW_COLORS = "ColorOptionsOptionsPreveiwColors";
	public static final String COLOROPTIONS_OPTIONS_SHOW_COLORED_ICONS = "ColorOptionsOptionsShowColoredIcons";
	public static final String COLOROPTIONS_OPTIONS_CHOOSE_COLOR = "ColorOptionsOptionsChooseColor";
	public static final String COLOROPTIONS_OPTIONS_COLOR_TOOLTIP = "ColorOptionsOptionsColorToolTip";
	
	//FontOptionsPage
	public static final String FONTOPTIONS_OPTIONS_NAME = "FontOptionsOptionsName";
	public static final String FONTOPTIONS_OPTIONS_NORMAL = "FontOptionsOptionsNormal";
	public static final String FONTOPTIONS_OPTIONS_MESSAGE = "FontOptionsOptionsMessage";
	public static final String FONTOPTIONS_OPTIONS_SHOW_ALL = "FontOptionsOptionsShowAll";
	public static final String FONTOPTIONS_OPTIONS_FONT_SIZE = "FontOptionsOptionsFontSize";
	public static final String FONTOPTIONS_OPTIONS_BOLD_FONT = "FontOptionsOptionsBoldFont";
	
	//GeneralOptionsPage
	public static final String GENERALOPTIONS_OPTIONS_NAME = "GenOptionsOptionsName";
	public static final String GENERALOPTIONS_OPTIONS_TASK_TOOLBAR_LABEL = "GenOptionsOptionsTaskToolBarLabel";
	/**
	 * These two keys begin with "Generaloptions", while their neighbours begin with "GenOptions".
	 * Keep each prefix as written, because the entries are stored under these exact strings.
	 */
	public static final String GENERALOPTIONS_OPTIONS_RELEASES_EXPLORER_LABEL = "GeneraloptionsOptionsReleasesExplorerLabel";
	public static final String GENERALOPTIONS_OPTIONS_TRANSFER_SETS_LABEL = "GeneraloptionsOptionsTransferSetsLabel";
	public static final String GENERALOPTIONS_OPTIONS_SECURITY_PROPERTIES_LABEL = "GenOptionsOptionsSecurityPropertiesLabel";
		
	//WorkPanelPage
	public static final String WORKPANEOPTIONS_OPTIONS_NAME = "WorkPaneOptionsOptionsName";
	public static final String WORKPANEOPTIONS_OPTIONS_LEDGER_LINE_COLOR = "WorkPaneOptionsOptionsLedgerLineColor";	
	public static final String WORKPANEOPTIONS_OPTIONS_MAX_TABS = "WorkPaneOptionsOptionsMaxTabs";
	/**
	 * The key ends in MaxTitleLength, while the constant name speaks of tab width. Lookup goes
	 * only by the string, so the constant can be renamed without touching the bundle, but the
	 * value must stay as written.
	 */
	public static final String WORKPANEOPTIONS_OPTIONS_MAX_TAB_WIDTH = "WorkPaneOptionsOptionsMaxTitleLength";
	public static final String WORKPANEOPTIONS_OPTIONS_SHOW_WHEN_SELECTED = "WorkPaneOptionsOptionsShowWhenSelected";
	public static final String WORKPANEOPTIONS_OPTIONS_SHOW_WHEN_SELECTED_NONE_CHOICE = "WorkPaneOptionsOptionsShowWhenSelectedNoneChoice";
	public static final String WORKPANEOPTIONS_OPTIONS_SHOW_WHEN_SELECTED_PROJECTS_CHOICE = "WorkPaneOptionsOptionsShowWhenSelectedProjectsChoice";
	public static final String WORKPANEOPTIONS_OPTIONS_SHOW_WHEN_SELECTED_PROJECTS_AND_TASKS_CHOICE = "WorkPaneOptionsOptionsShowWhenSelectedProjectsAndTasksChoice";
	public static final String WORKPANEOPTIONS_OPTIONS_SHOW_WHEN_SELECTED_ALL_CHOICE = "WorkPaneOptionsOptionsShowWhenSelectedAllChoice";
	
	// Options Dialog
	public static final String OPTIONS_DIALOG_TITLE = "OptionsDialogTitle"; 
	/**
	 * These OK, Cancel and Apply keys are separate from OK_BUTTON_LABEL, CANCEL_BUTTON_LABEL and
	 * APPLY_BUTTON_LABEL, so each set needs its own entries.
	 */
	public static final String OPTIONS_DIALOG_OK_BUTTON = "OptionsDialogOKButton"; 
	public static final String OPTIONS_DIALOG_CANCEL_BUTTON = "OptionsDialogCancelButton"; 
	public static final String OPTIONS_DIALOG_APPLY_BUTTON = "OptionsDialogApplyButton"; 
	public static final String OPTIONS_DIALOG_CATEGORY_VIEW = "OptionsDialogCategoryView"; 
	public static final String OPTIONS_DIALOG_CATEGORY_ACTIONS = "OptionsDialogCategoryActions"; 
	public static final String OPTIONS_UNSAVED_CHANGES_TITLE = "OptionsUnsavedChangesTitle"; 
	
	// Release Favorites
	public static final String RELEASE_FAVORITES_OPTION_NAME =	"ReleaseFavorites";
	
	/**
	 * Preview Versions dialog labels
	 */
	public static final String PREVIEW_VERSIONS_DIALOG_NEW_VERSIONS_TITLE = "PreviewVersionsDialogNewVersionsTitle";
	public static final String PREVIEW_VERSIONS_DIALOG_FROM_PROJECTS_AND_PRODUCTS_TITLE = "PreviewVersionsDialogFromProjectsAndProductsTitle";
	public static final String PREVIEW_VERSIONS_DIALOG_TEMPLATE_LABEL = "PreviewVersionsDialogTemplateLabel";
	public static final String PREVIEW_VERSIONS_DIALOG_TEMPLATE_TOOLTIP = "PreviewVersionsDialogTemplateTooltip";
	public static final String PREVIEW_VERSIONS_DIALOG_PREVIEW_BUTTON = "PreviewVersionsDialogPreviewButton";
	public static final String PREVIEW_VERSIONS_DIALOG_SAVE_TOOLTIP = "PreviewVersionsDialogSaveTooltip";
	// Progress Dialog
	public static final String PROGRESS_DIALOG_TITLE	=		"ProgressDialogTitle";
	
	public static final String PROJECTGROUPSMENU_NO_ITEMS = "ProjectGroupsMenuNoItems";
	public static final String SPLASH_SCREEN_MESSAGE = "SplashScreenMessage";
	public static final String CONTEXT_MENU_NO_OPERATIONS_AVAILABLE = "ContextMenuNoOperationsAvailable";
	
	// Filters
	public static final String TURN_OFF_FILTERING = "TurnOffFiltering";
	public static final String FILTER_OFF = "FilterOff";
	public static final String FILTER_BUTTON_TOOLTIP = "FilterButtonTooltip";
	
	// Task and Change Request displays formats
	public static final String CR_FULLNAME = "CrFullname"; // 1'st part of changerequest fullname 
	/**
	 * The format, regular-expression and trim keys for task and change request names go together.
	 * Each one needs its own entry, and a missing one fails at lookup time, not at compile time.
	 */
	public static final String TASK_AND_CR_DISPLAYNAME_FORMAT = "TaskAndCrDisplaynameFormat";
	public static final String TASK_AND_CR_DISPLAYNAME_PARSE_REGEXP = "TaskAndCrDisplaynameParseRegexp";
	public static final String TASK_AND_CR_DISPLAYNAME_PARSE_TRIM_BEFORE = "TaskAndCrDisplaynameParseTrimBefore";
	public static final String TASK_AND_CR_DISPLAYNAME_PARSE_TRIM_AFTER = "TaskAndCrDisplaynameParseTrimAfter";
	
	public static final String LABEL_FORMAT = "LABEL_FORMAT";
	public static final String LABEL_VALUE_FORMAT = "LABEL_VALUE_FORMAT";
	/**
	 * The constant says ELEMENT but its key says Label. Only the key matters for lookup.
	 */
	public static final String NUMBERED_ELEMENT_FORMAT = "NumberedLabelFormat";
	public static final String NUMBERED_VALUE_FORMAT = "NumberedValueFormat";
	
	/**
	 * For DCM
	 */
	public static final String DCM_THIS_DATABASE = "DCM_THIS_DATABASE";
	public static final String DCM_DATABASE_ID_FORMAT = "DCM_DATABASE_ID_FORMAT";
	public static final String DCM_DATABASE_TOOLTIP_FORMAT = "DCM_DATABASE_TOOLTIP_FORMAT";
	
	/**
	 * For Add Property dialog
	 */
	public static final String TABLE_ADD_PROPERTY = "TABLE_ADD_PROPERTY";
	public static final String TABLE_REMOVE_PROPERTY = "TABLE_REMOVE_PROPERTY";
		
	public static final String ADD_PROPERTY_DIALOG_TITLE = "AddPropertyDialogTitle";
	public static final String ADD_PROPERTY_DIALOG_PROMPT ="AddPropertyDialogPrompt";
	public static final String ADD_PROPERTY_DIALOG_INSTRUCTIONS = "AddPropertyDialogInstructions";
	public static final String ADD_PROPERTY_DIALOG_TOOLTIP = "AddPropertyDialogTooltip";
		
	public static final String REMOVE_PROPERTY_DIALOG_TITLE = "RemovePropertyDialogTitle";
	public static final String REMOVE_PROPERTY_DIALOG_INSTRUCTIONS = "RemovePropertyDialogInstructions";	
	
	
	/**
	 * OpenProject dialog
	 */
	public static final String OPEN_PROJECT_TITLE = "OpenProjectTitle";
	public static final String OPEN_PROJECT_LABEL = "OpenProjectLabel";
	public static final String OPEN_PROJECT_INSTRUCTIONS = "OpenProjectInstructions";
		
	/**
	 * History Dialog
	 */
	public static final String SHOW_HISTORY_TITLE = "ShowHistoryTitle";
	public static final String SHOW_HISTORY_LABEL = "ShowHistoryLabel";
	public static final String SHOW_HISTORY_INSTRUCTIONS = "ShowHistoryInstructions";
	public static final String HISTORY_SHOW_PROPERTY_PANE = "HistoryShowPropertyPane";
	
	/**
	 * Object Spec Dialog
	 */
	// Tooltips for help labels in Object Spec dialog
	public static final String OBJECT_SPEC_DIALOG_OBJECT_HELP = "ObjectSpecDialogObjectHelp";
	public static final String OBJECT_SPEC_DIALOG_RELEASE_HELP = "ObjectSpecDialogReleaseHelp";	
	public static final String OBJECT_SPEC_DIALOG_FOR_OBJECT_CHOICE = "ObjectSpecDialogForObjectChoice";
	public static final String OBJECT_SPEC_DIALOG_FOR_RELEASE_CHOICE = "ObjectSpecDialogForReleaseChoice";
	// Labels for the current release and chosen release
	public static final String OBJECT_SPEC_DIALOG_FOR_OBJECT_LABEL = "ObjectSpecDialogForObjectLabel";
	public static final String OBJECT_SPEC_DIALOG_FOR_RELEASE_LABEL = "ObjectSpecDialogForReleaseLabel";

	// Default value to use for forOriginals dropdown ("Use Original's" or "Use Object's");
	public static final String USE_ORIGINALS_VALUE = "UseOriginalsValue";
	
	// Copy Release dialog
	public static final String COPY_RELEASE_DIALOG_TITLE = "CopyReleaseDialogTitle";
	public static final String COPY_RELEASE_FROM_RELEASE_LABEL = "CopyReleaseFromReleaseLabel";
	public static final String COPY_RELEASE_NEW_RELEASE_LABEL = "CopyReleaseNewReleaseLabel";
	// Help text for Create Release dialog
	public static final String HELP_TEXT_FOR_CREATE_RELEASE = "HelpTextForCreateRelease";

}
