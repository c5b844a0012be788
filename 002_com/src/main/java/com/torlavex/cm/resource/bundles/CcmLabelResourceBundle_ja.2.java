package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Key constants for the Japanese label strings, covering dialogs, security
 * panels, process and folder text, welcome page, favorites, and keyboard
 * shortcut labels.
 */
@Version("%full_filespec: CcmLabelResourceBundle_ja.java,5:java:BJ#1 %")
public final class CcmLabelResourceBundle_ja extends ListResourceBundle {

    /**
     * The string value, not the constant name, is the key looked up in this bundle. Keys match
     * exactly and case-sensitively, so keep each value letter for letter as its entry is written,
     * even where the spelling departs from the constant name.
     */
    public static final String CLIENT_RELEASE_COMPONENT_RELEASE_LABEL = "ClientReleaseCompitle";
    public static final String CLIENT_RELEASE_COMPONENT_NAME_LABEL = "ClientReleaseComponentName";
    public static final String THAT_FIND_BASELINES_USING_SEARCH = "ThatFindBaselinesUsingSearch";
    public static final String THAT_FIND_BASELINES_USING_SPECIFIC = "ThatFindBaselinesUsingSpecific";
    public static final String THAT_FIND_BASELINES_USING_LATEST = "ThatFindBaselinesUsingLatest";
    public static final String THAT_FIND_BASELINES_USING_GROUPING = "ThatFindBaselinesUsingGrouping";
    public static final String CLIENT_RELEASE_ACTIVE_LABEL = "ClientReleaseActive";
    /**
     * The key is spelled "NoneLable". Callers and the bundle entry must agree on this exact
     * spelling.
     */
    public static final String NONE_LABEL = "NoneLable";
    // ProjectDesktop's Delete Releases GUI related()
    public static final String DELETE_DIALOG_FOLDER_PROMPT_LABEL = "DeleteDialogFolderPromptLabel"; //$NON-NLS-1$
    /**
     * "public final static" and "public static final" mean the same thing in Java. The mixed
     * modifier order has no effect on these constants.
     */
    public final static String DELETE_DIALOG_FOLDER_INFO_LABEL = "DeleteDialogFolderInfoLabel"; //$NON-NLS-1$
    public final static String DELETE_DIALOG_FOLDER_TEMPLATE_PROMPT_LABEL = "DeleteDialogFolderTemplatePromptLabel"; //$NON-NLS-1$
    public final static String DELETE_DIALOG_FOLDER_TEMPLATE_INFO_LABEL = "DeleteDialogFolderTemplateInfoLabel"; //$NON-NLS-1$
    public static final String DELETE_DIALOG_RELEASE_PROMPT_LABEL = "DeleteDialogReleasePromptLabel"; //$NON-NLS-1$
    public static final String DELETE_DIALOG_RELEASE_INFO_LABEL = "DeleteDialogReleaseInfoLabel"; //$NON-NLS-1$


    // DCMProject Desktop's create process related keys

    public static final String CREATE_PROCESS_DIALOG_TITLE = "CreateProcessDialogTitle";
    /**
     * The key keeps "URL" in capitals. A lowercase spelling would not find the entry.
     */
    public static final String PROCESS_DIAGRAM_URL_LABEL = "ProcessDiagramURLLabel";
    /**
     * The key is spelled "NewProcesName". Keep it as written so it still matches its entry.
     */
    public static final String NEW_PROCESS_NAME = "NewProcesName";
    public static final String NEW_BUTTON_LABEL = "NewButtonLabel";
    public static final String ADD_PROCESS_RULE_TOOLTIP = "AddProcessRuleTooltip";
    public static final String SELECTPROCESS_DIALOG_TITLE = "SelectProcessDialogTitle";
    public static final String SELECTPROCESS_DIALOG_REASON_LABEL = "SelectProcessDialogReasonLabel";
    /**
     * The two keys differ only by the final "s" in Task/Tasks. They select singular and plural
     * text separately.
     */
    public static final String SELECTFOLDER_DIALOG_TO_ADD_TASK_LABEL = "SelectFolderToAddtheTaskLabel";
    public static final String SELECTFOLDER_DIALOG_TO_ADD_TASKS_LABEL = "SelectFolderToAddtheTasksLabel";
    public static final String PROCESS_PROPERTIES_TITLE = "ProcessPropertiesTitle";
    public static final String PROCESS_ADD_PROCESSRULE_LABEL = "ProcessAddProcessRuleLabel";
    public static final String PROCESS_ADD_PROCESSRULE_TOOLTIP = "ProcessAddProcessRuleTooltip";
    public static final String PROCESS_REMOVE_PROCESSRULE_LABEL = "ProcessRemoveProcessRuleLabel";
    public static final String PROCESS_REMOVE_PROCESSRULE_TOOLTIP = "ProcessRemoveProcessRuleTooltip";
    /**
     * The NON-NLS marker tells Eclipse not to flag this literal for externalisation. The value is
     * a key, not display text.
     */
    public final static String PROCESS_PROPERTIES_PROCESSRULES_QUERY_MESSAGE = "ProcessPropertiesProcessRulesQueryMessage"; //$NON-NLS-1$
    public static final String PROCESS_RULE_ADD_FOLDER_TOOLTIP = "ProcessRuleAddFolderTooltip";
    public static final String PROCESS_RULE_REMOVE_FOLDER_TOOLTIP = "ProcessRuleRemoveFolderTooltip";


    //for object properties options panel

    public static final String OBJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL = "objectPropertiesModifyCheckoutlabel"; //$NON-NLS-1$
    /**
     * Each mnemonic key is its label key with "Mnemonic" appended. If either string changes,
     * change the other to keep the pair in step.
     */
    public static final String OBJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL_MNEMONIC = "objectPropertiesModifyCheckoutlabelMnemonic"; //$NON-NLS-1$

    /**
     * These keys start with "RestrictProperties" rather than "objectProperties", and they begin
     * with a capital letter. Case matters in the lookup.
     */
    public static final String OBJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "RestrictPropertiesModifyCheckoutlabel"; //$NON-NLS-1$
    public static final String OBJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL_MNEMONIC = "RestrictPropertiesModifyCheckoutlabelMnemonic"; //$NON-NLS-1$


    public static final String OBJECT_PROPERTIES_MODIFY_SOURCE_LABEL = "objectPropertiesModifySourcelabel"; //$NON-NLS-1$
    public static final String OBJECT_PROPERTIES_MODIFY_SOURCE_LABEL_MNEMONIC = "objectPropertiesModifySourcelabelMnemonic"; //$NON-NLS-1$

    public static final String OBJECT_PROPERTIES_RESTRICT_SOURCE_LABEL = "RestrictPropertiesModifySourcelabel"; //$NON-NLS-1$
    public static final String OBJECT_PROPERTIES_RESTRICT_SOURCE_LABEL_MNEMONIC = "RestrictPropertiesModifySourcelabelMnemonic"; //$NON-NLS-1$

    /**
     * The key reads "ObjectPropertiedCheckoutRes" and is abbreviated. It must still match its
     * entry character for character.
     */
    public static final String OBJECT_PROPERTIES_CHECKOUT_RESTRICTED_LABEL = "ObjectPropertiedCheckoutRes"; //$NON-NLS-1$

    //for folder security options panel
    public static final String PROJECT_SECURITY_PANEL_TITLE_LABEL = "ProjectSecurityPanelTitlelabel"; //$NON-NLS-1$
    //for member's security panel title
    public static final String PROJECT_MEMBERS_SECURITY_PANEL_TITLE_LABEL = "ProjectMembersSecurityPanelTitlelabel"; //$NON-NLS-1$

    /**
     * The project keys here start lowercase while the restrict keys below start with "Project".
     * Each must keep its own case.
     */
    public static final String PROJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL = "projectPropertiesModifyCheckoutlabel"; //$NON-NLS-1$
    public static final String PROJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL_MNEMONIC = "projectPropertiesModifyCheckoutlabelMnemonic"; //$NON-NLS-1$

    public static final String PROJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "ProjectRestrictPropertiesModifyCheckoutlabel"; //$NON-NLS-1$
    public static final String PROJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL_MNEMONIC = "ProjectRestrictPropertiesModifyCheckoutlabelMnemonic"; //$NON-NLS-1$

    public static final String PROJECT_MEMBERS_MODIFY_ALL_SOURCE_LABEL = "ProjectMembersModifyAllSourcelabel"; //$NON-NLS-1$
    public static final String PROJECT_MEMBERS_MODIFY_ALL_SOURCE_LABEL_MNEMONIC = "ProjectMembersModifyAllSourcelabelMnemonic"; //$NON-NLS-1$

    public static final String PROJECT_MEMBERS_MODIFY_RESTRICT_SOURCE_LABEL = "ProjectMembersModifyRestrictSourcelabel"; //$NON-NLS-1$
    public static final String PROJECT_MEMBERS_MODIFY_RESTRICT_SOURCE_LABEL_MNEMONIC = "ProjectMembersModifyRestrictSourcelabelMnemonic"; //$NON-NLS-1$

    //for task object.
    public static final String TASK_PROPERTIES_MODIFY_CHECKOUT_LABEL = "taskPropertiesModifyCheckoutlabel"; //$NON-NLS-1$
    public static final String TASK_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "taskRestrictPropertiesModifyCheckoutlabel"; //$NON-NLS-1$

    //for folder and folder template object
    public static final String FOLDER_PROPERTIES_MODIFY_CHECKOUT_LABEL = "folderPropertiesModifyCheckoutlabel"; //$NON-NLS-1$
    public static final String FOLDER_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "folderRestrictPropertiesModifyCheckoutlabel"; //$NON-NLS-1$

    //for release tree
    public static final String RELEASE_PROPERTIES_MODIFY_CHECKOUT_LABEL = "rolderPropertiesModifyCheckoutlabel"; //$NON-NLS-1$
    public static final String RELEASE_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "rolderRestrictPropertiesModifyCheckoutlabel"; //$NON-NLS-1$
    public static final String QUERY_INTERACTIVE_PROCESS_OPTION = "QueryInteractiveProcessOption";
    public static final String COPY_PROCESS_DIALOG_TITLE = "CopyProcessDialogTitle";
    public static final String DELETE_DIALOG_PROCESS_PROMPT_LABEL = "DeleteDialogProcessPromptLabel";
    public static final String DELETE_DIALOG_PROCESS_INFO_LABEL = "DeleteDialogProcessInfoLabel";


    public static final String PROPERTIES_CREATE_FOLDER_TEMPLATE_LABEL = "PropertiesCreateFolderTemplateLabel";
    public static final String FOLDER_TEMPLATE_PROPERTIES_TAB_LABEL = "FolderTemplatePropertiesTabLabel";
    public static final String FOLDER_PROPERTIES_TEMPLATE_LABEL = "FolderPropertiesTemplateLabel";
    public static final String SELECT_PROCESS_DIALOG_PROCESSRULE_LABEL = "SelectProcessDialogProcessRuleLabel";
    public static final String SELECT_CURRENT_TASK_LABEL = "SelectCurrentTaskLabel";
    public static final String SELECTPROCESS_DIALOG_RELEASE_REASON_LABEL = "SelectProcessDialogReleaseReasonLabel";
    /**
     * The key ends in HelpLabel while the constant name says GIVE_CONTROL. Renaming the constant
     * leaves lookups unchanged, but editing the string loses the entry it points to.
     */
    public static final String DCM_MODIFIABLE_COMBOBOX_POPUP_PANEL_GIVE_CONTROL_LABEL = "DcmModifiableComboboxPopupPanelHelpLabel";
    public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_POPUP_PANEL_ACCEPTCONTROL_BUTTON_LABEL = "DcmControlledModifiableComboboxPopupPanelAcceptControlButtonLabel";
    public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_POPUP_PANEL_TAKECONTROL_BUTTON_LABEL = "DcmControlledModifiableComboboxPopupPanelTakeControlButtonLabel";
    public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_POPUP_PANEL_GIVECONTROL_BUTTON_LABEL = "DcmControlledModifiableComboboxPopupPanelGiveControlButtonLabel";
    public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_WAITING_TEXT_LABEL = "DcmControlledModifiableComboboxWaitingTextLabel";
    public static final String DCM_MODIFIABLE_COMBOBOX_POPUP_PANEL_ACCEPT_CONTROL_LABEL = "DcmModifiableComboboxPopupPanelAcceptControlHelpLabel";
    public static final String DELETE_DIALOG_PROCESS_RULE_PROMPT_LABEL = "DeleteDialogProcessRulePromptLabel";
    public static final String DELETE_DIALOG_PROCESS_RULE_INFO_LABEL = "DeleteDialogProcessRuleInfoLabel";
    public static final String GATHERING_PROCESS_RULES_HELP_LABEL = "GatheringProcessRulesHelpLabel";
    public static final String PROCESS_TOOLBAR_LABEL = "ProcessToolBarLabel";
    public static final String GATHERING_PROCESS_HELP_LABEL = "GatheringProcessHelpLabel";
    public static final String TASK_ID_SPEC_HELP_LABEL = "TaskIDSpecHelpLabel";

    /**
     * The key is shorter than the constant name and drops the folder-template part. Only the
     * string matters when the entry is looked up.
     */
    public static final String WARNING_MESSAGE_FOR_CHANGING_FOLDERS_OF_FOLDERTEMPLATE = "WarningMessageForChangingFolders";
    public static final String TITLE_WARNING_LABEL = "TitleWarningLabel";

    public final static String SELECT_PROJECTGROUPING_BASELINE_DIALOG_FOR_COMPARE_REASON_LABEL = "SelectProjectGroupingBaselineDialogForCompareReasonLabel";
    public final static String SELECTPG_BASELINE_DIALOG_TITLE = "SelectProjectGroupingBaselineDialogTitle";
    /**
     * The folder and process name-required status keys follow the same pattern. Keep them distinct
     * so each status shows its own text.
     */
    public final static String CREATE_FOLDER_NAME_REQUIRED_STATUS = "CreateFolderNameRequiredStatus";

    public final static String CREATE_PROCESS_NAME_REQUIRED_STATUS = "CreateProcessNameRequiredStatus";

    // Welcome tab labels
    public final static String WELCOME_PAGE_REFRESH_BUTTON_TEXT = "RefreshButtonText";
    public final static String WELCOME_PAGE_PREVIOUS_BUTTON_TEXT = "PreviousButtonText";
    public final static String WELCOME_PAGE_NEXT_BUTTON_TEXT = "NextButtonText";
    public final static String WELCOME_TAB_TITLE = "WelcomeTabTitle";
    public final static String WELCOME_TAB_TOOL_TIP = "WelcomeTabTooltip";
    /**
     * The key names a history tab while the constant names a not-found case. Only the string takes
     * part in the lookup, so callers depend on this exact value.
     */
    public final static String WELCOME_PAGE_HISTORY_NOT_FOUND = "WelcomeTabHistoryTab";
    /**
     * Unlike its neighbours, this value is not an ASCII key name. It is written as Unicode
     * escapes, so whatever reads the constant gets these characters as they stand, and a bundle
     * lookup with it would use them as the key.
     */
    public final static String LOADING_LABEL = "\u30ed\u30fc\u30c9\u4e2d"; //$NON-NLS-1$
    public final static String UNABLE_TO_SHOW_PAGE_IN_WELCOME_TAB = "UnableToShowWelcomePage";
    public final static String DEVELOPER_LANDING_PAGE_TAB_TITLE = "DeveloperLandingPageTabTitle";

    public final static String BUILDMANAGER_LANDING_PAGE_TAB_TITLE = "BuildManagerLandingPageTabTitle";

    // Permanent column's column label
    public final static String PERMANENT_COLUMN = "Permanent"; //$NON-NLS-1$
    // ReleaseName column's column label
    public final static String RELEASE_NAME_COLUMN = "ReleaseName";
    // Maximum number of release favorites label
    public final static String MAX_NO_OF_RELEASE_FAVORITES_LABEL = "MaxNoOfReleaseFavoritesLabel";
    /**
     * The constant is spelled LEBEL while its key says Label. Use the constant name as it stands
     * when referring to it.
     */
    public final static String RELEASE_TREE_LEBEL = "ReleaseTreeLabel"; //$NON-NLS-1$


    //for favorites feature.
    public final static String FAVORITES_STORAGE_MAX_LIMIT_REACHED = "FavoritesStorageMaxLimitReached"; //$NON-NLS-1$
    public final static String SHOW_FAVORITES_LOWER_LIMIT_REACHED = "FavoritesLowerLimitReached"; //$NON-NLS-1$
    public final static String NO_OBJECTS_FOUND = "NoObjectsFound"; //$NON-NLS-1$
    public final static String COMPONENT_FOLDER_LABEL = "ComponentFolderDialogLabelPrefix"; //$NON-NLS-1$
    public final static String COMPONENT_FOLDER_LINKLABEL = "ComponentFolderDialogLabelSuffix"; //$NON-NLS-1$
    public final static String PROJECTS_AND_PRODUCTS = "ProjectsandProducts"; //$NON-NLS-1$
    public final static String PROJECTS = "ProjectsOnly"; //$NON-NLS-1$
    public final static String PRODUCTS = "ProductsOnly"; //$NON-NLS-1$
    public final static String LATEST_PUBLISHED = "LatestPublished"; //$NON-NLS-1$
    public final static String LATEST_RELEASED = "LatestReleasedBaseline"; //$NON-NLS-1$
    public final static String SPECIFIC_BASELINE = "SpecificBaseline"; //$NON-NLS-1$
    /**
     * The apostrophe is part of the key. Any entry or caller using this key must include it
     * exactly.
     */
    public final static String BUILD_MANAGER_PG = "BuildManager'sProjectGrouping"; //$NON-NLS-1$
    public final static String DEVELOPER_PG = "Developer'sProjectGrouping"; //$NON-NLS-1$
    public final static String LATEST_TEST = "LatestTest"; //$NON-NLS-1$
    public final static String BASELINE = "Baseline"; //$NON-NLS-1$
    public final static String LATEST = "Latest"; //$NON-NLS-1$
    public final static String TEST = "Test"; //$NON-NLS-1$

    /**
     * The release, purpose and component combo help keys are short single words. They must not
     * clash with any other key in this bundle.
     */
    public final static String RELEASE_COMBO_HELP_TEXT = "ComponentRelease";
    public final static String PURPOSE_COMBO_HELP_TEXT = "WithPurpose";

    public final static String COMPONENT_COMBO_HELP_TEXT = "Component";
    // Folder description generation
    public final static String FOLDER_DESCRIPTION_FORMAT = "FolderDescription"; //$NON-NLS-1$
    public final static String BM_FOLDER_DESCRIPTION_FORMAT = "BMFolderDescription"; //$NON-NLS-1$
    public final static String BASELINE_SPECIFIC_FOLDER_DESCRIPTION_FORMAT = "BaseLineSpecificComponentFolderDescription"; //$NON-NLS-1$
    public final static String FOLDER_TEMPLATE_DESCRIPTION_FORMAT = "FolderTemplateDescription"; //$NON-NLS-1$

    /**
     * These delete-label keys are the object type followed by "Text". Each must stay unique, or
     * two types would show the same text.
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


    // Sheet Option Names
    public final static String SHEET_OPTION_TEXT_OK = "SheetOptionTextOK";
    /**
     * These four option keys differ only in their suffix. Two constants holding the same string
     * would always resolve to the same text.
     */
    public final static String SHEET_OPTION_TEXT_YES = "SheetOptionTextYes";
    public final static String SHEET_OPTION_TEXT_NO = "SheetOptionTextNo";
    public final static String SHEET_OPTION_TEXT_CANCEL = "SheetOptionTextCancel";


    /**
     * From here on, each value repeats its constant name exactly. Changing either side alone does
     * not keep them equal.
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
    public static final String KEY_MAP_ACTION_ACCELERATOR_LABEL = "KEY_MAP_ACTION_ACCELERATOR_LABEL"; //$NON-NLS-1$
    public static final String KEY_MAP_DIALOG_TITLE = "KEY_MAP_DIALOG_TITLE"; //$NON-NLS-1$

    // TAB Names
    public static final String SHORT_CUTS_TAB_NAME = "SHORT_CUTS_TAB_NAME"; //$NON-NLS-1$
    public static final String TIPS_TAB_NAME = "TIPS_TAB_NAME"; //$NON-NLS-1$
    public static final String OTHER_TIPS_TAB_NAME = "OTHER_TIPS_TAB_NAME"; //$NON-NLS-1$

    // Tab Tips
    public static final String KEY_MAP_OTHER_TIP_NOTE = "KEY_MAP_OTHER_TIP_NOTE"; //$NON-NLS-1$
    /**
     * Tips are numbered in words up to five. Adding another tip needs a new constant here and a
     * matching bundle entry.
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
    public static final String LOGGING_DLG_LEVEL_LABEL = "LOGGING_DLG_LEVEL_LABEL"; //$NON-NLS-1$

    // Tab Names
    public static final String LOGGING_DLG_SET_LEVEL_TAB_NAME = "LOGGING_DLG_SET_LEVEL_TAB_NAME"; //$NON-NLS-1$
    public static final String LOGGING_DLG_LOG_RECORD_TAB_NAME = "LOGGING_DLG_LOG_RECORD_TAB_NAME"; //$NON-NLS-1$
    public static final String LOGGING_DLG_LOG_DEFAULTS_TAB_NAME = "LOGGING_DLG_LOG_DEFAULTS_TAB_NAME"; //$NON-NLS-1$
}
