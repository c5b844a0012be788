package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * 
 * This resource bundle provides the various text labels for the client.
 */
@Version("%full_filespec: CcmLabelResourceBundle_zh.java,5:java:BJ#1 %")
public final class CcmLabelResourceBundle_zh extends ListResourceBundle {
		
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
	 * Key for the continue option on the URE dialog. Like every constant in this class, the value
	 * is the lookup key and not the text shown. Two constants with the same value always resolve
	 * to the same text.
	 */
	public static final String URE_DIALOG_CONTINUE_OPTION
	= "UREDialogContinueOption";
	/**
	 * Key for the report error option on the URE dialog.
	 */
	public static final String URE_DIALOG_REPORT_ERROR_OPTION
		= "UREDialogReportErrorOption";
	/**
	 * Key for the exit option on the URE dialog.
	 */
	public static final String URE_DIALOG_EXIT_OPTION
		= "UREDialogExitOption";
	/**
	 * Title on the dialog when you create a folder.
	 */
	public static final String CREATE_FOLDER_DIALOG_TITLE			 = 	"CreateFolderDialogTitle";
	/**
	 * The remaining keys in this group are labels, radio buttons and options used when a folder is
	 * created or edited. Their meanings are given by their names and their bundle entries.
	 */
	public static final String FOLDER_DESCRIPTION_LABEL				 = 	"FolderDescriptionLabel";
	public static final String FOLDER_MODIFIABLE_BY_LABEL			 = 	"FolderModifiableByLabel";
	/**
	 * MANUALLY_RADIOBUTTON_LABEL and USING_QUERY_RADIOBUTTON_LABEL are the two ways a folder gets
	 * its tasks. They are separate keys with separate text.
	 */
	public static final String MANUALLY_RADIOBUTTON_LABEL			= "ManuallyRadioButtonLabel";
	public static final String USING_QUERY_RADIOBUTTON_LABEL		= "UsingQueryRadioButtonLabel";
	/**
	 * This key is "AddTaskLabel", which is a different entry from FOLDER_ADD_TASK_LABEL
	 * ("FolderAddTask") further down. Changing one does not change the other.
	 */
	public static final String ADD_TASKS_LABEL						= "AddTaskLabel";
	public static final String COPY_QUERY_BUTTON_LABEL				= "CopyQueryButtonLabel";
	public static final String FIND_TASKS_LABEL					= "FindTasksLabel";
	/**
	 * The bundle entry is found by the value, not by the constant name. This constant resolves to
	 * the "FolderContainsTasksLabel" entry.
	 */
	public static final String FOLDER_FOR_TASKS_LABEL	= "FolderContainsTasksLabel";
	/**
	 * The mode key is a separate entry from FOLDER_MODIFIABLE_BY_LABEL. The label names the field,
	 * and this key holds the text for its mode.
	 */
	public static final String FOLDER_MODIFIABLE_BY_MODE = "FolderModifiableByMode";	
	/**
	 * Folder counterpart of QUERY_INTERACTIVE_FOLDER_TEMPLATES_OPTION. The two keys differ only in
	 * their last word, so each needs its own bundle entry.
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
	 * Folder template counterpart of QUERY_INTERACTIVE_FOLDERS_OPTION. It has its own key, so the
	 * two options can show different text.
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
	 * Inactive counterpart of RELEASE_COMBO_ALL_ACTIVE_RELEASES_LABEL. The two keys differ only in
	 * Active and Inactive, so they must not be set to the same value, or the two combo box items
	 * would show the same text.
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
	 * These three keys are the parallel check-out and check-in choices on the create and copy
	 * release dialog. They run from allowing both, to allowing check-out only, to allowing
	 * neither. Each key must match its bundle entry exactly.
	 */
	public static final String COPY_CREATE_DIALOG_IN_AND_OUT			= "AllowBothParallelCheckOutAndCheckIn";
	/**
	 * The comma is part of the key. Resource bundle lookup matches the whole key string exactly,
	 * so the bundle entry for this option must have the same comma. If the comma is added or
	 * removed only here, getString with this key throws MissingResourceException.
	 */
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
	 * Folder template counterpart of COPY_FOLDER_DIALOG_TITLE. It has its own key, so the two
	 * dialogs can have different titles.
	 */
	public static final String COPY_FOLDER_TEMPLATE_DIALOG_TITLE = "CopyFolderTemplateDialogTitle";
	/**
	 * Folder template counterpart of FOLDER_COMPARE_TITLE.
	 */
	public static final String FOLDER_TEMPLATE_COMPARE_TITLE = "FolderTemplateCompareTitle";
	/**
	 * Folder template counterpart of SELECTFOLDER_DIALOG_TITLE.
	 */
	public static final String SELECT_FOLDER_TEMPLATE_DIALOG_TITLE = "SelectFolderTemplateDialogTitle";
	/**
	 * Folder template counterpart of SELECTFOLDER_DIALOG_FOR_COMPARE_REASON_LABEL.
	 */
	public static final String SELECTFOLDER_TEMPLATE_DIALOG_FOR_COMPARE_REASON_LABEL = "SelectFolderTemplateDialogForCompareReasonLabel";
	/**
	 * The key is "SelectFolderTemplateDialogAddToProcessRuleReasonLabel" exactly as written. The
	 * lookup uses this string and not the constant name.
	 */
	public static final String SELECTFOLDER_TEMPLATE_DIALOG_ADD_TO_NEW_PROCESS_RULE_REASON_LABEL = "SelectFolderTemplateDialogAddToProcessRuleReasonLabel";
	/**
	 * Folder template counterpart of FOLDER_LABEL.
	 */
	public static final String FOLDER_TEMPLATE_LABEL = "FolderTemplateLabel";

	/**
	 * Properties dialog title for folder templates, next to RELEASE_PROPERTIES_TITLE and
	 * FOLDER_PROPERTIES_TITLE.
	 */
	public static final String		FOLDER_TEMPLATE_PROPERTIES_TITLE		= "FolderTemplatePropertiesTitle";
	/**
	 * Properties dialog title for process rules, kept with the other properties titles.
	 */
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
	 * KEYWORD_RELEASE is also the value of CHOOSE_TEST_VALUES_DIALOG_RELEASE_LABEL below. In the
	 * same way, KEYWORD_OWNER and KEYWORD_DATABASE are the values of the owner and database
	 * labels. So each keyword and its option menu entry always look up the same text, and changing
	 * this value changes both. These are compile-time constants, so every class that reads them
	 * has the value copied in when it is compiled. After a change, those classes must be
	 * recompiled or they keep looking up the old key.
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
	  * Key for the help label on the Choose Test Values dialog. It is a separate entry from the
	  * owner, release and database labels, which reuse the keyword keys.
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
	 
	 /**
	  * The key is "ClientReleaseDCMTitle". It is a separate entry from
	  * QUERY_ALLOW_DCM_TRANSFER_LABEL and from the release properties allow transfer label, so the
	  * three can show different text.
	  */
	 public static final String CLIENT_RELEASE_DCM_LABEL										= "ClientReleaseDCMTitle";
	
	



	
}
