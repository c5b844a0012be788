package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Declares key constants for UI labels, tooltips, button texts and dialog
 * titles used by folder template, process rule, process and project security
 * views.
 */
@Version("%full_filespec: CcmLabelResourceBundle_zh.java,J#14:java:BJ#1 %")
public final class CcmLabelResourceBundle_zh extends ListResourceBundle
{
   /** The key used for the 'Version Matching Label' radio button. */
   public static final String CREATE_PROCESS_RULE_WITH_VERSION_MATCHING_LABEL =
      "CreateProcessRuleWithVersionMatchingLabel";

   /** The shortcut key used for the 'Version Matching Label' radio button. */
   public static final String CREATE_PROCESS_RULE_WITH_VERSION_MATCHING_LABEL_MNEMONIC =
      "CreateProcessRuleWithVersionMatchingLabelMnemonic";

   /** the key used for the 'Add folder template' button tooltip. */
   public static final String CREATE_PROCESS_RULE_ADD_FOLDER_TEMPLATE_TOOLTIP =
      "CreateProcessRuleAddFolderTemplateTooltip";

   /** the key used for the 'Remove folder template' button tooltip. */
   public static final String CREATE_PROCESS_RULE_REMOVE_FOLDER_TEMPLATE_TOOLTIP =
      "CreateProcessRuleRemoveFolderTemplateTooltip";

   /** the key used for the 'Folder Templates' group box caption. */
   public static final String FOLDER_TEMPLATES_LABEL = "FolderTemplatesLabel";

   /** the shortcut key used for the 'Folder Templates' group box caption. */
   public static final String FOLDER_TEMPLATES_LABEL_MNEMONIC =
      "FolderTemplatesLabelMnemonic";

   /** The key used for the 'Copy Fold Template' dialog title bar caption. */
   public static final String COPY_FOLDER_TEMPLATE_DIALOG_TITLE =
      "CopyFolderTemplateDialogTitle";

   /** The key used for the 'Folder Template Compare' dialog title bar caption. */
   public static final String FOLDER_TEMPLATE_COMPARE_TITLE =
      "FolderTemplateCompareTitle";

   /** The key used for the 'Select Folder Template' dialog title bar caption. */
   public static final String SELECT_FOLDER_TEMPLATE_DIALOG_TITLE =
      "SelectFolderTemplateDialogTitle";

   /*
    * The key used for the 'Select Folder Template' dialog through compare app. reason
    */
   public static final String SELECTFOLDER_TEMPLATE_DIALOG_FOR_COMPARE_REASON_LABEL =
      "SelectFolderTemplateDialogForCompareReasonLabel";

   /*
    * The key used for the 'Select Folder Template' dialog through add to process rule reason
    */	
   public static final String SELECTFOLDER_TEMPLATE_DIALOG_ADD_TO_NEW_PROCESS_RULE_REASON_LABEL =
         "SelectFolderTemplateDialogAddToProcessRuleReasonLabel";

   /** The key used for the 'Folder Template' object type. */
   public static final String FOLDER_TEMPLATE_LABEL = "FolderTemplateLabel";

   /**
    * The key used for the 'Folder Template Properties' dialog title bar
    * caption format.
    */
   public static final String FOLDER_TEMPLATE_PROPERTIES_TITLE =
      "FolderTemplatePropertiesTitle";

   /**
    * The key used for the 'Process Rule Properties' dialog title bar caption
    * format.
    */
   public static final String PROCESS_RULE_PROPERTIES_TITLE =
      "ProcessRulePropertiesTitle";

   /**
    * The key used for the 'Choose Test Values' wizard dialog title bar.
    */
   public static final String CHOOSE_TEST_VALUES_DIALOG_TITLE =
      "ChooseTestValuesDialogTitle";

   /**
    * The key used in the Choose Test Values dialog to display the component
    * name of a CLIENT release.
    */
   public static final String CLIENT_RELEASE_COMPONENT_NAME =
      "ClientReleaseComonentName";

   /**
    * The key used in the Choose Test Values dialog to display that a CLIENT
    * release is active.
    */
   public static final String CLIENT_RELEASE_ACTIVE_TITLE =
      "ClientReleaseActiveTitle";

   /**
    * The string used in the Choose Test Values dialog/Choose Configuration
    * labels to indicate that the user has chosen to use both DCM and emulated
    * DCM release.
    */
   public static final String CLIENT_RELEASE_PARALLEL_LABEL =
      "ClientRelaseParallelTitle";

   /**
    * The key used in the Choose Test Values dialog to indicate the Release
    * field when a CLIENT release with a pending IR is active.
    */
   public static final String KEYWORD_RELEASE = "KeywordRelease";

   /**
    * The key used in the Choose Test Values dialog
    * to indicate the Release field when a CLIENT release with a pending IR is
    * active.
    */
   public static final String KEYWORD_BASELINE_RELEASE = "KeywordBaselineRelease";
   
   /**
    * The key used in the Choose Test Values dialog to display the owner of
    * a CLIENT release.
    */
   public static final String KEYWORD_OWNER = "KeywordOwner";

   /**
    * The key used in the Choose Test Values dialog to display the top level
    * database for a CLIENT release.
    */
   public static final String KEYWORD_DATABASE = "KeywordDatabase";

   /** The key used for the display of '<any purpose>'. */
   public static final String ANY_PURPOSE_LABEL = "AnyPurposeLabel";

   /** The key used for the display of '<any release>'. */
   public static final String ANY_RELEASE_LABEL = "AnyReleaseLabel";

   /** The key used for the display of '<any component>'. */
   public static final String ANY_COMPONENT_LABEL = "AnyComponentLabel";

   /** The key used for the display of the help label in the Choose Test Values dialog. */
   public static final String CHOOSE_TEST_VALUES_DIALOG_HELP_LABEL =
      "ChooseTestValuesDialogHelpLabel";

   /**
    * The key used for the display of the owner field in the Choose
    * Test Values dialog.
    */
   public static final String CHOOSE_TEST_VALUES_DIALOG_OWNER_LABEL =
      KEYWORD_OWNER;

   /**
    * The key used for the display of the Release version field in the Choose
    * Test Values dialog.
    */
   public static final String CHOOSE_TEST_VALUES_DIALOG_RELEASE_LABEL =
      KEYWORD_RELEASE;

   /**
    * The key used for the display of the database name field in the Choose
    * Test Values dialog.
    */
   public static final String CHOOSE_TEST_VALUES_DIALOG_DATABASE_LABEL =
      KEYWORD_DATABASE;

   /**
    * The key used for the display of the query allow DCM transfer field.
    */
   public static final String QUERY_ALLOW_DCM_TRANSFER_LABEL =
      "QueryAllowDcmTransferLabel";

   /** The key used for the 'Continuous Development Module' check box. */
   public static final String CLIENT_RELEASE_DCM_LABEL =
      "ClientReleaseDCMTitle";

   /**
    * The key used for the Component name/Release label in the New CLIENT
    * release dialog.
    */
   public static final String CLIENT_RELEASE_COMPONENT_RELEASE_LABEL =
      "ClientReleaseCompitle";

   /** The key used for the component dialog name. */
   public static final String CLIENT_RELEASE_COMPONENT_NAME_LABEL =
      "ClientReleaseComponentName";

   /** The key used for the 'Use a project grouping search' radio button title. */
   public static final String THAT_FIND_BASELINES_USING_SEARCH =
         "ThatFindBaselinesUsingSearch";

   /** The key used for the 'Use a project grouping specification' radio button title. */
   public static final String THAT_FIND_BASELINES_USING_SPECIFIC =
         "ThatFindBaselinesUsingSpecific";

   /** The key used for the 'Use latest project grouping' radio button title. */
   public static final String THAT_FIND_BASELINES_USING_LATEST =
         "ThatFindBaselinesUsingLatest";

   /** The key used for the 'Use project grouping' radio button title. */
   public static final String THAT_FIND_BASELINES_USING_GROUPING =
         "ThatFindBaselinesUsingGrouping";

   /**
    * The key used for the Active checkbox in the New CLIENT
    * release dialog.
    */
   public static final String CLIENT_RELEASE_ACTIVE_LABEL =
      "ClientReleaseActive";
      
   /** The key used for the 'None' display. */
   public static final String NONE_LABEL = "NoneLable";

   /**
    * The key used for the 'Do you want Cancel to delete the folder ...'
    * confirmation prompt.
    */
   public static final String DELETE_DIALOG_FOLDER_PROMPT_LABEL =
      "DeleteDialogFolderPromptLabel";

   /**
    * The key used to display the additional information in the delete
    * confirmation dialog.
    */
   public static final String DELETE_DIALOG_FOLDER_INFO_LABEL =
      "DeleteDialogFolderInfoLabel";

   /**
    * The key used for the 'Do you want Cancel to delete the folder template
    * ...' confirmation prompt.
    */
   public static final String DELETE_DIALOG_FOLDER_TEMPLATE_PROMPT_LABEL =
      "DeleteDialogFolderTemplatePromptLabel";

   /**
    * The key used to display the additional information in the delete
    * confirmation dialog.
    */
   public static final String DELETE_DIALOG_FOLDER_TEMPLATE_INFO_LABEL =
      "DeleteDialogFolderTemplateInfoLabel";

   /**
    * The key used for the 'Do you want Cancel to delete the CLIENT release
    * ...' confirmation prompt.
    */
   public static final String DELETE_DIALOG_RELEASE_PROMPT_LABEL =
      "DeleteDialogReleasePromptLabel";

   /**
    * The key used to display the additional information in the delete
    * confirmation dialog.
    */
   public static final String DELETE_DIALOG_RELEASE_INFO_LABEL =
      "DeleteDialogReleaseInfoLabel";
 
   /** The key used for the 'Create Process' dialog title bar caption. */
   public static final String CREATE_PROCESS_DIALOG_TITLE =
      "CreateProcessDialogTitle";

   /** The key used for the Create Transfer Set dialog title bar caption. */
   public static final String CREATE_TRANSFER_SET_DIALOG_TITLE =
      "CreateTransferSetDialogTitle";

   /** The key used for the 'Process Diagram URL' label. */
   public static final String PROCESS_DIAGRAM_URL_LABEL =
      "ProcessDiagramURLLabel";

   /** The key used for the new process name default value. */
   public static final String NEW_PROCESS_NAME = "NewProcesName";

   /** The key used for the 'New' button in the ProcessSelectionPage. */
   public static final String NEW_BUTTON_LABEL = "NewButtonLabel";

   /**
    * The key used for the 'New' button tooltip in the ProcessRuleSelectionPage.
    */
   public static final String ADD_PROCESS_RULE_TOOLTIP =
      "AddProcessRuleTooltip";

   /** The key used for the 'Select Process' dialog title bar caption. */
   public static final String SELECTPROCESS_DIALOG_TITLE =
      "SelectProcessDialogTitle";

   /*
    * The key used for the 'Select Process' dialog through change reason
    */
   public static final String SELECTPROCESS_DIALOG_REASON_LABEL =
      "SelectProcessDialogReasonLabel";

   /*
    * The key used for the 'Select Folder' dialog through add to folder reason
    */
   public static final String SELECTFOLDER_DIALOG_TO_ADD_TASK_LABEL =
      "SelectFolderToAddtheTaskLabel";

   /*
    * The key used for the 'Select Folder' dialog through add to folder reason
    */
   public static final String SELECTFOLDER_DIALOG_TO_ADD_TASKS_LABEL =
      "SelectFolderToAddtheTasksLabel";

   /**
    * The key used for the 'Process Properties' dialog title bar caption
    * format.
    */
   public static final String PROCESS_PROPERTIES_TITLE =
      "ProcessPropertiesTitle";

   /**
    * The key used for the 'Add Process Rule...' button label in the Process
    * Properties dialog.
    */
   public static final String PROCESS_ADD_PROCESSRULE_LABEL =
      "ProcessAddProcessRuleLabel";

   /**
    * The key used for the 'Add Process Rule...' button tooltip in the Process
    * Properties dialog.
    */
   public static final String PROCESS_ADD_PROCESSRULE_TOOLTIP =
      "ProcessAddProcessRuleTooltip";

   /**
    * The key used for the 'Remove Process Rule' button label in the Process
    * Properties dialog.
    */
   public static final String PROCESS_REMOVE_PROCESSRULE_LABEL =
      "ProcessRemoveProcessRuleLabel";

   /**
    * The key used for the 'Remove Process Rule' button tooltip in the Process
    * Properties dialog.
    */
   public static final String PROCESS_REMOVE_PROCESSRULE_TOOLTIP =
      "ProcessRemoveProcessRuleTooltip";

   /**
    * The key used for the message in the Process Properties dialog, when
    * the user clicks the Remove Process Rule button.
    */
   public static final String PROCESS_PROPERTIES_PROCESSRULES_QUERY_MESSAGE =
         "ProcessPropertiesProcessRulesQueryMessage";

   /**
    * The key used for the 'Add Folder...' button tooltip in the Process Rule
    * Properties dialog.
    */
   public static final String PROCESS_RULE_ADD_FOLDER_TOOLTIP =
      "ProcessRuleAddFolderTooltip";

   /**
    * The key used for the 'Remove Folder' button tooltip in the Process Rule
    * Properties dialog.
    */
   public static final String PROCESS_RULE_REMOVE_FOLDER_TOOLTIP =
      "ProcessRuleRemoveFolderTooltip";

   /**
    * key for label for object properties checkout modify option 
    */
   public static final String OBJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL =
         "objectPropertiesModifyCheckoutlabel";

   /**
    * key for label for object properties checkout modify option shirtcut
    */
   public static final String OBJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL_MNEMONIC =
         "objectPropertiesModifyCheckoutlabelMnemonic";

   /**
    * key for label for object properties checkout resctrict option 
    */
   public static final String OBJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL =
         "RestrictPropertiesModifyCheckoutlabel";

   /**
    * key for label for object properties checkout restrict option shirtcut
    */
   public static final String OBJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL_MNEMONIC =
         "RestrictPropertiesModifyCheckoutlabelMnemonic";

   /**
    * key for label for project properties checkout modify source option
    */
   public static final String OBJECT_PROPERTIES_MODIFY_SOURCE_LABEL =
         "objectPropertiesModifySourcelabel";
   
   /**
    * key for label for project properties checkout modify source option shirtcut
    */
   public static final String OBJECT_PROPERTIES_MODIFY_SOURCE_LABEL_MNEMONIC =
         "objectPropertiesModifySourcelabelMnemonic";

   /**
    * key for label for project properties checkout restrict source option
    */
   public static final String OBJECT_PROPERTIES_RESTRICT_SOURCE_LABEL =
         "RestrictPropertiesModifySourcelabel";

   /**
    * key for label for project properties checkout restrict option shirtcut
    */
   public static final String OBJECT_PROPERTIES_RESTRICT_SOURCE_LABEL_MNEMONIC =
         "RestrictPropertiesModifySourcelabelMnemonic";
              
   /**
    * key for label for object properties checkout resctrict option 
    */
   public static final String OBJECT_PROPERTIES_CHECKOUT_RESTRICTED_LABEL =
         "ObjectPropertiedCheckoutRes";    
   
   /**
    * key for label for project panel title
    */
   public static final String PROJECT_SECURITY_PANEL_TITLE_LABEL =
         "ProjectSecurityPanelTitlelabel";
   
   /**
    * key for label for project member panel title
    */
   public static final String PROJECT_MEMBERS_SECURITY_PANEL_TITLE_LABEL =
         "ProjectMembersSecurityPanelTitlelabel";
   
   /**
    * key for label for project properties modify checkout option
    */
   public static final String PROJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL =
         "projectPropertiesModifyCheckoutlabel";

   /**
    * key for label for project properties modify checkout option shirtcut
    */
   public static final String PROJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL_MNEMONIC =
         "projectPropertiesModifyCheckoutlabelMnemonic";

   /**
    * key for label for project properties restrict checkout option 
    */
   public static final String PROJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL =
         "ProjectRestrictPropertiesModifyCheckoutlabel";

   /**
    * key for label for project properties restrict checkout option shirtcut
    */
   public static final String PROJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL_MNEMONIC =
         "ProjectRestrictPropertiesModifyCheckoutlabelMnemonic";

   /**
    * key for label for project members modify all source  option 
    */
   public static final String PROJECT_MEMBERS_MODIFY_ALL_SOURCE_LABEL =
         "ProjectMembersModifyAllSourcelabel";

   /**
    * key for label for project members modify all source  option shirtcut
    */
   public static final String PROJECT_MEMBERS_MODIFY_ALL_SOURCE_LABEL_MNEMONIC =
         "ProjectMembersModifyAllSourcelabelMnemonic";

   /**
    * key for label for project members modify restrict source  option 
    */
   public static final String PROJECT_MEMBERS_MODIFY_RESTRICT_SOURCE_LABEL =
         "ProjectMembersModifyRestrictSourcelabel";

   /**
    * key for label for project members modify restrict source  option shirtcut
    */
   public static final String PROJECT_MEMBERS_MODIFY_RESTRICT_SOURCE_LABEL_MNEMONIC =
         "ProjectMembersModifyRestrictSourcelabelMnemonic";

   /**
    * key for label for task modify checkout option  
    */
   public static final String TASK_PROPERTIES_MODIFY_CHECKOUT_LABEL =
         "taskPropertiesModifyCheckoutlabel";

   /**
    * key for label for task restrict checkout option 
    */
   public static final String TASK_PROPERTIES_RESTRICT_CHECKOUT_LABEL =
         "taskRestrictPropertiesModifyCheckoutlabel";   
   
   
   /**
    * key for label for folder modify checkout option  
    */
   public static final String FOLDER_PROPERTIES_MODIFY_CHECKOUT_LABEL =
         "folderPropertiesModifyCheckoutlabel"; 
   
   /**
    * key for label for folder restrict checkout option 
    */
   public static final String FOLDER_PROPERTIES_RESTRICT_CHECKOUT_LABEL =
         "folderRestrictPropertiesModifyCheckoutlabel"; 
   
   /**
    * key for label for release modify checkout option  
    */
   public static final String RELEASE_PROPERTIES_MODIFY_CHECKOUT_LABEL =
         "rolderPropertiesModifyCheckoutlabel"; 
   
   /**
    * key for label for release restrict checkout option 
    */
   public static final String RELEASE_PROPERTIES_RESTRICT_CHECKOUT_LABEL =
         "rolderRestrictPropertiesModifyCheckoutlabel"; 
   
   /**
    * The key used for the message in the New change assistant wizard, when
    * changing the process rule.
    */
   public static final String QUERY_INTERACTIVE_PROCESS_OPTION =
         "QueryInteractiveProcessOption";

   /**
    * The key used for the message in the New change assistant wizard, when
    * changing the database definition.
    */
   public static final String QUERY_INTERACTIVE_DATABASE_DEFINITION_OPTION =
         "QueryInteractiveDatabaseDefinitionOption";

   /** The key used for the 'Copy Process' dialog title bar caption. */
   public static final String COPY_PROCESS_DIALOG_TITLE =
      "CopyProcessDialogTitle";

   /**
    * The key used for the 'Do you want Cancel to delete the process ...'
    * confirmation prompt.
    */
   public static final String DELETE_DIALOG_PROCESS_PROMPT_LABEL =
      "DeleteDialogProcessPromptLabel";

   /**
    * The key used to display the additional information in the delete
    * confirmation dialog.
    */
   public static final String DELETE_DIALOG_PROCESS_INFO_LABEL =
      "DeleteDialogProcessInfoLabel";

   /**
    * The key used for the 'Create Folder Template...' button label in the
    * Properties dialog.
    */
   public static final String PROPERTIES_CREATE_FOLDER_TEMPLATE_LABEL =
      "PropertiesCreateFolderTemplateLabel";

   /** The key used for the folder template properties dialog 'General' tab label. */
   public static final String FOLDER_TEMPLATE_PROPERTIES_TAB_LABEL =
      "FolderTemplatePropertiesTabLabel";

   /** The key used for the folder properties template label. */
   public static final String FOLDER_PROPERTIES_TEMPLATE_LABEL =
   	"FolderPropertiesTemplateLabel";

   /*
    * The key used for the 'Select Process' dialog through change process rule
    */
   public static final String SELECT_PROCESS_DIALOG_PROCESSRULE_LABEL =
      "SelectProcessDialogProcessRuleLabel";

   /**
    * The key used for the 'Select Current Task' dialog through change current task.
    */
   public static final String SELECT_CURRENT_TASK_LABEL =
      "SelectCurrentTaskLabel";

   /*
    * The key used for the 'Select Process' dialog through create CLIENT release reason
    */
   public static final String SELECTPROCESS_DIALOG_RELEASE_REASON_LABEL =
      "SelectProcessDialogReleaseReasonLabel";

   /**
    * The key used for the 'AssignControlTo' dialog through change 
    * database, if the database is under continuouse distribution
    */
   public static final String DCM_MODIFIABLE_COMBOBOX_POPUP_PANEL_GIVE_CONTROL_LABEL =
         "DcmModifiableComboboxPopupPanelHelpLabel";

   /**
    * The key used for the 'AssignControlTo' Acceptcontrol button label 
    */
   public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_POPUP_PANEL_ACCEPTCONTROL_BUTTON_LABEL =
         "DcmControlledModifiableComboboxPopupPanelAcceptControlButtonLabel";
      
   /**
    * The key used for the 'AssignControlTo' Take control button label 
    */   
   public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_POPUP_PANEL_TAKECONTROL_BUTTON_LABEL =
         "DcmControlledModifiableComboboxPopupPanelTakeControlButtonLabel";
         
   /**
    * The key used for the 'AssignControlTo' Give control button label 
    */
   public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_POPUP_PANEL_GIVECONTROL_BUTTON_LABEL =
         "DcmControlledModifiableComboboxPopupPanelGiveControlButtonLabel";

   /**
    * The key used for the 'AssignControlTo' Waiting text 
    */
 
   public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_WAITING_TEXT_LABEL =
         "DcmControlledModifiableComboboxWaitingTextLabel";

   /**
    * The key used for the 'AssignControlTo' dialog through change 
    * database, if the pending control 
    */   
   public static final String DCM_MODIFIABLE_COMBOBOX_POPUP_PANEL_ACCEPT_CONTROL_LABEL =
         "DcmModifiableComboboxPopupPanelAcceptControlHelpLabel";
   /**
    * The key used for delete process rule confirmation text.
    */
   public static final String DELETE_DIALOG_PROCESS_RULE_PROMPT_LABEL =
         "DeleteDialogProcessRulePromptLabel";
   
   /**
    * The key used for delete database definition confirmation text.
    */
   public static final String DELETE_DIALOG_DATABASE_DEFINITION_PROMPT_LABEL =
         "DeleteDialogDatabaseDefinitionPromptLabel";
      
   /**
    * The key used for delete transfer set confirmation text.
    */
   public static final String DELETE_DIALOG_TRANSFER_SET_PROMPT_LABEL =
         "DeleteDialogTransferSetPromptLabel";
   
   /**
    * The key used to display the additional information in the delete
    * process rule confirmation dialog.
    */
   public static final String DELETE_DIALOG_PROCESS_RULE_INFO_LABEL =
      "DeleteDialogProcessRuleInfoLabel";
   
   /** The key used for the 'GatheringProcessRulesHelp' label. */
   public static final String GATHERING_PROCESS_RULES_HELP_LABEL =
      "GatheringProcessRulesHelpLabel";

   
   /**
    * The key used for the 'ProcessToolbar' label in process properties dialog.
    */
   public static final String PROCESS_TOOLBAR_LABEL =
         "ProcessToolBarLabel";

   /** The key used for the 'GatheringProcessHelp' label. */
   public static final String GATHERING_PROCESS_HELP_LABEL =
   	"GatheringProcessHelpLabel";
   /** The key used for the 'TaskIDSpecHelp' label. */
   public static final String TASK_ID_SPEC_HELP_LABEL =
   	"TaskIDSpecHelpLabel";
   
   /** The key used for the 'Warning Message For Changing Folders Of FolderTemplate' label. */
   public static final String WARNING_MESSAGE_FOR_CHANGING_FOLDERS_OF_FOLDERTEMPLATE =
   	"WarningMessageForChangingFolders";
   
   /** The key used for the 'Title Warning' label. */
   public static final String TITLE_WARNING_LABEL ="TitleWarningLabel";
   
   /*
    * The key used for the 'Select Baseline' dialog through compare app. reason
    */
   public static final String SELECT_PROJECTGROUPING_BASELINE_DIALOG_FOR_COMPARE_REASON_LABEL =
      "SelectProjectGroupingBaselineDialogForCompareReasonLabel";

    /** The key used for the 'Select Baseline' dialog */
   public static final String SELECTPG_BASELINE_DIALOG_TITLE =
	   "SelectProjectGroupingBaselineDialogTitle";

   /** The key used for the CreateFolderNameRequiredStatus
    */
   public static final String CREATE_FOLDER_NAME_REQUIRED_STATUS =
	   "CreateFolderNameRequiredStatus";

   /** The key used for the CreateProcessNameRequiredStatus
    */
   public static final String CREATE_PROCESS_NAME_REQUIRED_STATUS =
	   "CreateProcessNameRequiredStatus";


   /**
    * The key used in the Welcome page Refresh button, when a new Welcome page can be shown.
    */
   public static final String WELCOME_PAGE_REFRESH_BUTTON_TEXT =
         "RefreshButtonText";


   /**
    * The key used in the Welcome page history Previous button.
    */
   public static final String WELCOME_PAGE_PREVIOUS_BUTTON_TEXT =
         "PreviousButtonText";


   /**
    * The key used in the Welcome page history Next button.
    */
   public static final String WELCOME_PAGE_NEXT_BUTTON_TEXT =
         "NextButtonText";


   /** The Key used in the Default Welcome Tab */
   public static final String WELCOME_TAB_TITLE =
	   "WelcomeTabTitle";


   /** The Key used in the Default Welcome Tab tool tip */
   public static final String WELCOME_TAB_TOOL_TIP =
	   "WelcomeTabTooltip";


   /** The stop button text go back to the last history url.*/
   public static final String WELCOME_PAGE_HISTORY_NOT_FOUND =
         "WelcomeTabHistoryTab";

   /** Progress Bar Loading label.*/
   public static final String LOADING_LABEL =
         "Loading";


   /** The label to show in the Welcome Page tab when it cannot show the page for
    * unknown reasons. */
   public static final String UNABLE_TO_SHOW_PAGE_IN_WELCOME_TAB =
         "UnableToShowWelcomePage";


   /** The Key used in the Welcome Tab for developer landing page*/
   public static final String DEVELOPER_LANDING_PAGE_TAB_TITLE =
	   "DeveloperLandingPageTabTitle";

   /** The Key used in the Welcome Tab for the new landing page*/
   public static final String BUILDMANAGER_LANDING_PAGE_TAB_TITLE =
	   "BuildManagerLandingPageTabTitle";

   /** The Key used in the Release Favorites table Permanent column*/
   public static final String PERMANENT_COLUMN =
	   "Permanent";

   /** The Key used in the Release Favorites table ReleaseName column*/
   public static final String RELEASE_NAME_COLUMN =
	   "ReleaseName";

   /** The Key used in the Preference Page Release Favorites Storage Limit Dialog*/
   public static final String MAX_NO_OF_RELEASE_FAVORITES_LABEL =
	   "MaxNoOfReleaseFavoritesLabel";

   /** The Key used in the Preference Page Release Favorites Storage Limit Dialog*/
   public static final String RELEASE_TREE_LEBEL =
	   "ReleaseTreeLabel";

   /** The Key used in the Favorites Management Dialog*/
   public static final String FAVORITES_STORAGE_MAX_LIMIT_REACHED =
	   "FavoritesStorageMaxLimitReached";

   /** The Key used in the generic dialog box to notify the user that no favorites found*/
   public static final String SHOW_FAVORITES_LOWER_LIMIT_REACHED =
	   "FavoritesLowerLimitReached";

   /** The Key used in the generic dialog box to notify the user to take some action as no result for the search found*/
   public static final String NO_OBJECTS_FOUND =
	   "NoObjectsFound";

   /** The key used for the 'Folder (<dirname>) in <product>/<project>/<component>/<release>'. */
   public static final String COMPONENT_FOLDER_LABEL =
   	"ComponentFolderDialogLabelPrefix";

   /** The key used for the 'Folder (<dirname>) in <product>/<project>'. */
   public static final String COMPONENT_FOLDER_LINKLABEL =
   	"ComponentFolderDialogLabelSuffix";

   /** The key used for the 'Projects and Products' option. */
   public static final String PROJECTS_AND_PRODUCTS =
   	"ProjectsandProducts";

   /** The key used for the 'Projects only' option. */
   public static final String PROJECTS =
   	"ProjectsOnly";

   /** The key used for the 'Products only' option. */
   public static final String PRODUCTS =
   	"ProductsOnly";

   /** The key used for the Latest Published PG */
   public static final String LATEST_PUBLISHED =
   	"LatestPublished";

   /** The key used for the Latest Released Baseline PG */
   public static final String LATEST_RELEASED =
   	"LatestReleasedBaseline";

   /** The key used for the  Specific Baseline PG */
   public static final String SPECIFIC_BASELINE =
   	"SpecificBaseline";

   /** The key used for the BuildManager's Project Grouping */
   public static final String BUILD_MANAGER_PG =
   	"BuildManager''sProjectGrouping";

   /** The key used for the Developer's Project Grouping */
   public static final String DEVELOPER_PG =
   	"Developer''sProjectGrouping";

   /** The key used for the Latest Test  */
   public static final String LATEST_TEST =
   	"LatestTest"; //$NON-NLS-1$

   /** The key used for the BaseLine */
   public static final String BASELINE =
   	"Baseline"; //$NON-NLS-1$

   /** The key used for the Latest */
   public static final String LATEST =
   	"Latest"; //$NON-NLS-1$

   /** The key used for the Test */
   public static final String TEST =
   	"Test"; //$NON-NLS-1$

   /** The CSH label for Product/Project/Component/Release combo box in compare application */
   public static final String RELEASE_COMBO_HELP_TEXT =
      "ComponentRelease"; //$NON-NLS-1$

   /** The CSH label for Purpose combo box in compare application */
   public static final String PURPOSE_COMBO_HELP_TEXT =
      "WithPurpose"; //$NON-NLS-1$

   /** The CSH label for object combo box in compare application */
   public static final String COMPONENT_COMBO_HELP_TEXT =
      "Component"; //$NON-NLS-1$
   
     
   /** The CSH label for <Product/Project/Component/Release> label in 
    * folder Browser in compare application in text label*/
   public static final String FOLDER_DESCRIPTION_FORMAT =
      "FolderDescription"; //$NON-NLS-1$
       
   /** The CSH label for <Product/Project/Component/Release> label in 
    * folder Browser in compare application in text label*/
   public static final String BM_FOLDER_DESCRIPTION_FORMAT =
      "BMFolderDescription"; //$NON-NLS-1$   
   
   /** The CSH label for <Component> <Baseline Name> label in 
    * Browser in compare application in text label*/
   public static final String BASELINE_SPECIFIC_FOLDER_DESCRIPTION_FORMAT =
      "BaseLineSpecificComponentFolderDescription"; //$NON-NLS-1$
   
   /** The CSH label for Folder Template  <Process> label in 
    * folder Browser in compare application in text label  */
   public static final String FOLDER_TEMPLATE_DESCRIPTION_FORMAT =
      "FolderTemplateDescription"; //$NON-NLS-1$

   /** The key used for the Object. */
   public static final String DELETE_OBJECT_LABEL =
      "ObjectText";

   /** The key used for the Task. */
   public static final String DELETE_TASK_LABEL =
      "TaskText";

   /** The key used for the Project. */
   public static final String DELETE_PROJECT_LABEL =
      "ProjectText";

   /** The key used for the Folder. */
   public static final String DELETE_FOLDER_LABEL =
      "FolderText";

   /**
    * Supplies no entries of its own, so every key is resolved from the parent
    * bundle.
    */
   @Override
   protected Object[][] getContents()
   {
      return new Object[0][];
   }
   
   
}
