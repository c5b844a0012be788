package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CcmLabelResourceBundle_zh.java,5:java:BJ#1 %")
public final class CcmLabelResourceBundle_zh extends ListResourceBundle
{
	/**
	 * The value, not the constant name, is the key matched at lookup, and matching is exact and
	 * case-sensitive. Here and in several constants below the value differs from the name, so keep
	 * the value as written when renaming the constant.
	 */
	public static final String CLIENT_RELEASE_COMPONENT_RELEASE_LABEL = "ClientReleaseCompitle";
	public static final String CLIENT_RELEASE_COMPONENT_NAME_LABEL = "ClientReleaseComponentName";
	public static final String THAT_FIND_BASELINES_USING_SEARCH = "ThatFindBaselinesUsingSearch";
	public static final String THAT_FIND_BASELINES_USING_SPECIFIC = "ThatFindBaselinesUsingSpecific";
	public static final String THAT_FIND_BASELINES_USING_LATEST = "ThatFindBaselinesUsingLatest";
	public static final String THAT_FIND_BASELINES_USING_GROUPING = "ThatFindBaselinesUsingGrouping";
	public static final String CLIENT_RELEASE_ACTIVE_LABEL = "ClientReleaseActive";
	/**
	 * The key is the string "NoneLable" exactly as spelled; entries stored under any other
	 * spelling will not be found.
	 */
	public static final String NONE_LABEL = "NoneLable";
	public static final String DELETE_DIALOG_FOLDER_PROMPT_LABEL = "DeleteDialogFolderPromptLabel";
	public static final String DELETE_DIALOG_FOLDER_INFO_LABEL = "DeleteDialogFolderInfoLabel";
	public static final String DELETE_DIALOG_FOLDER_TEMPLATE_PROMPT_LABEL = "DeleteDialogFolderTemplatePromptLabel";
	public static final String DELETE_DIALOG_FOLDER_TEMPLATE_INFO_LABEL = "DeleteDialogFolderTemplateInfoLabel";
	public static final String DELETE_DIALOG_RELEASE_PROMPT_LABEL = "DeleteDialogReleasePromptLabel";
	public static final String DELETE_DIALOG_RELEASE_INFO_LABEL = "DeleteDialogReleaseInfoLabel";
	public static final String CREATE_PROCESS_DIALOG_TITLE = "CreateProcessDialogTitle";
	public static final String PROCESS_DIAGRAM_URL_LABEL = "ProcessDiagramURLLabel";
	/**
	 * The key is "NewProcesName" exactly as spelled; lookups only match that string.
	 */
	public static final String NEW_PROCESS_NAME = "NewProcesName";
	public static final String NEW_BUTTON_LABEL = "NewButtonLabel";
	public static final String ADD_PROCESS_RULE_TOOLTIP = "AddProcessRuleTooltip";
	public static final String SELECTPROCESS_DIALOG_TITLE = "SelectProcessDialogTitle";
	public static final String SELECTPROCESS_DIALOG_REASON_LABEL = "SelectProcessDialogReasonLabel";
	public static final String SELECTFOLDER_DIALOG_TO_ADD_TASK_LABEL = "SelectFolderToAddtheTaskLabel";
	public static final String SELECTFOLDER_DIALOG_TO_ADD_TASKS_LABEL = "SelectFolderToAddtheTasksLabel";
	public static final String PROCESS_PROPERTIES_TITLE = "ProcessPropertiesTitle";
	public static final String PROCESS_ADD_PROCESSRULE_LABEL = "ProcessAddProcessRuleLabel";
	public static final String PROCESS_ADD_PROCESSRULE_TOOLTIP = "ProcessAddProcessRuleTooltip";
	public static final String PROCESS_REMOVE_PROCESSRULE_LABEL = "ProcessRemoveProcessRuleLabel";
	public static final String PROCESS_REMOVE_PROCESSRULE_TOOLTIP = "ProcessRemoveProcessRuleTooltip";
	public static final String PROCESS_PROPERTIES_PROCESSRULES_QUERY_MESSAGE = "ProcessPropertiesProcessRulesQueryMessage";
	public static final String PROCESS_RULE_ADD_FOLDER_TOOLTIP = "ProcessRuleAddFolderTooltip";
	public static final String PROCESS_RULE_REMOVE_FOLDER_TOOLTIP = "ProcessRuleRemoveFolderTooltip";
	/**
	 * Keys in this group mix a lower-case and an upper-case first letter ("object..." here,
	 * "Restrict..." two lines down). Lookup is case-sensitive, so each value must keep its own
	 * casing.
	 */
	public static final String OBJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL = "objectPropertiesModifyCheckoutlabel";
	public static final String OBJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL_MNEMONIC = "objectPropertiesModifyCheckoutlabelMnemonic";
	public static final String OBJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "RestrictPropertiesModifyCheckoutlabel";
	public static final String OBJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL_MNEMONIC = "RestrictPropertiesModifyCheckoutlabelMnemonic";
	public static final String OBJECT_PROPERTIES_MODIFY_SOURCE_LABEL = "objectPropertiesModifySourcelabel";
	public static final String OBJECT_PROPERTIES_MODIFY_SOURCE_LABEL_MNEMONIC = "objectPropertiesModifySourcelabelMnemonic";
	public static final String OBJECT_PROPERTIES_RESTRICT_SOURCE_LABEL = "RestrictPropertiesModifySourcelabel";
	public static final String OBJECT_PROPERTIES_RESTRICT_SOURCE_LABEL_MNEMONIC = "RestrictPropertiesModifySourcelabelMnemonic";
	/**
	 * The key is the shortened string "ObjectPropertiedCheckoutRes", not a form derived from the
	 * constant name.
	 */
	public static final String OBJECT_PROPERTIES_CHECKOUT_RESTRICTED_LABEL = "ObjectPropertiedCheckoutRes";
	public static final String PROJECT_SECURITY_PANEL_TITLE_LABEL = "ProjectSecurityPanelTitlelabel";
	public static final String PROJECT_MEMBERS_SECURITY_PANEL_TITLE_LABEL = "ProjectMembersSecurityPanelTitlelabel";
	public static final String PROJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL = "projectPropertiesModifyCheckoutlabel";
	public static final String PROJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL_MNEMONIC = "projectPropertiesModifyCheckoutlabelMnemonic";
	public static final String PROJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "ProjectRestrictPropertiesModifyCheckoutlabel";
	public static final String PROJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL_MNEMONIC = "ProjectRestrictPropertiesModifyCheckoutlabelMnemonic";
	public static final String PROJECT_MEMBERS_MODIFY_ALL_SOURCE_LABEL = "ProjectMembersModifyAllSourcelabel";
	public static final String PROJECT_MEMBERS_MODIFY_ALL_SOURCE_LABEL_MNEMONIC = "ProjectMembersModifyAllSourcelabelMnemonic";
	public static final String PROJECT_MEMBERS_MODIFY_RESTRICT_SOURCE_LABEL = "ProjectMembersModifyRestrictSourcelabel";
	public static final String PROJECT_MEMBERS_MODIFY_RESTRICT_SOURCE_LABEL_MNEMONIC = "ProjectMembersModifyRestrictSourcelabelMnemonic";
	public static final String TASK_PROPERTIES_MODIFY_CHECKOUT_LABEL = "taskPropertiesModifyCheckoutlabel";
	public static final String TASK_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "taskRestrictPropertiesModifyCheckoutlabel";
	public static final String FOLDER_PROPERTIES_MODIFY_CHECKOUT_LABEL = "folderPropertiesModifyCheckoutlabel";
	public static final String FOLDER_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "folderRestrictPropertiesModifyCheckoutlabel";
	/**
	 * Both release constants use keys starting with "rolder", not "release". Entries for them must
	 * use these exact strings.
	 */
	public static final String RELEASE_PROPERTIES_MODIFY_CHECKOUT_LABEL = "rolderPropertiesModifyCheckoutlabel";
	public static final String RELEASE_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "rolderRestrictPropertiesModifyCheckoutlabel";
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
	 * This constant ends in GIVE_CONTROL_LABEL but its key ends in "HelpLabel". Entries are looked
	 * up under the key.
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
	 * The key is shorter than the constant name and ends at "Folders".
	 */
	public static final String WARNING_MESSAGE_FOR_CHANGING_FOLDERS_OF_FOLDERTEMPLATE = "WarningMessageForChangingFolders";
	public static final String TITLE_WARNING_LABEL = "TitleWarningLabel";
	public static final String SELECT_PROJECTGROUPING_BASELINE_DIALOG_FOR_COMPARE_REASON_LABEL = "SelectProjectGroupingBaselineDialogForCompareReasonLabel";
	public static final String SELECTPG_BASELINE_DIALOG_TITLE = "SelectProjectGroupingBaselineDialogTitle";
	public static final String CREATE_FOLDER_NAME_REQUIRED_STATUS = "CreateFolderNameRequiredStatus";
	public static final String CREATE_PROCESS_NAME_REQUIRED_STATUS = "CreateProcessNameRequiredStatus";
	/**
	 * The three welcome-page button keys carry no "WelcomePage" prefix. They are the bare strings
	 * shown, so they must not clash with other keys of the same text in this bundle.
	 */
	public static final String WELCOME_PAGE_REFRESH_BUTTON_TEXT = "RefreshButtonText";
	public static final String WELCOME_PAGE_PREVIOUS_BUTTON_TEXT = "PreviousButtonText";
	public static final String WELCOME_PAGE_NEXT_BUTTON_TEXT = "NextButtonText";
	public static final String WELCOME_TAB_TITLE = "WelcomeTabTitle";
	public static final String WELCOME_TAB_TOOL_TIP = "WelcomeTabTooltip";
	/**
	 * A "history not found" constant whose key is "WelcomeTabHistoryTab". Keep the key unchanged
	 * so existing entries still match.
	 */
	public static final String WELCOME_PAGE_HISTORY_NOT_FOUND = "WelcomeTabHistoryTab";

	/**
	 * Unlike most constants, this value is the Chinese display text itself, not a key name.
	 * Callers get that text directly. If the value is also passed as a key, an entry must exist
	 * under this exact text.
	 */
	public static final String LOADING_LABEL = "正在上载";
	public static final String UNABLE_TO_SHOW_PAGE_IN_WELCOME_TAB = "UnableToShowWelcomePage";
	public static final String DEVELOPER_LANDING_PAGE_TAB_TITLE = "DeveloperLandingPageTabTitle";
	public static final String BUILDMANAGER_LANDING_PAGE_TAB_TITLE = "BuildManagerLandingPageTabTitle";
	/**
	 * Holds Chinese display text directly, as the loading label above does, rather than a key
	 * name.
	 */
	public static final String PERMANENT_COLUMN = "永久性";
	public static final String RELEASE_NAME_COLUMN = "ReleaseName";
	public static final String MAX_NO_OF_RELEASE_FAVORITES_LABEL = "MaxNoOfReleaseFavoritesLabel";
	public static final String RELEASE_TREE_LEBEL = "ReleaseTreeLabel";
	public static final String FAVORITES_STORAGE_MAX_LIMIT_REACHED = "FavoritesStorageMaxLimitReached";
	public static final String SHOW_FAVORITES_LOWER_LIMIT_REACHED = "FavoritesLowerLimitReached";
	public static final String NO_OBJECTS_FOUND = "NoObjectsFound";
	public static final String COMPONENT_FOLDER_LABEL = "ComponentFolderDialogLabelPrefix";
	public static final String COMPONENT_FOLDER_LINKLABEL = "ComponentFolderDialogLabelSuffix";
	public static final String PROJECTS_AND_PRODUCTS = "ProjectsandProducts";
	public static final String PROJECTS = "ProjectsOnly";
	public static final String PRODUCTS = "ProductsOnly";
	public static final String LATEST_PUBLISHED = "LatestPublished";
	public static final String LATEST_RELEASED = "LatestReleasedBaseline";
	public static final String SPECIFIC_BASELINE = "SpecificBaseline";
	/**
	 * The apostrophe is part of the key and is matched literally. The same holds for DEVELOPER_PG
	 * below.
	 */
	public static final String BUILD_MANAGER_PG = "BuildManager'sProjectGrouping";
	public static final String DEVELOPER_PG = "Developer'sProjectGrouping";
	public static final String LATEST_TEST = "LatestTest";
	/**
	 * These three constants and COMPONENT_COMBO_HELP_TEXT further down hold Chinese text directly,
	 * not key names.
	 */
	public static final String BASELINE = "基线";
	public static final String LATEST = "最新";
	public static final String TEST = "测试";
	public static final String RELEASE_COMBO_HELP_TEXT = "ComponentRelease";
	public static final String PURPOSE_COMBO_HELP_TEXT = "WithPurpose";
	public static final String COMPONENT_COMBO_HELP_TEXT = "组件";
	/**
	 * The *_FORMAT constants name keys only. Any placeholders live in the entries they point to,
	 * not in these strings.
	 */
	public static final String FOLDER_DESCRIPTION_FORMAT = "FolderDescription";
	public static final String BM_FOLDER_DESCRIPTION_FORMAT = "BMFolderDescription";
	public static final String BASELINE_SPECIFIC_FOLDER_DESCRIPTION_FORMAT = "BaseLineSpecificComponentFolderDescription";
	public static final String FOLDER_TEMPLATE_DESCRIPTION_FORMAT = "FolderTemplateDescription";
	/**
	 * The key strings for the delete labels drop the "Delete" prefix, for example "TaskText" for
	 * DELETE_TASK_LABEL.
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
	public static final String SHEET_OPTION_TEXT_OK = "SheetOptionTextOK";
	public static final String SHEET_OPTION_TEXT_YES = "SheetOptionTextYes";
	public static final String SHEET_OPTION_TEXT_NO = "SheetOptionTextNo";
	public static final String SHEET_OPTION_TEXT_CANCEL = "SheetOptionTextCancel";
	/**
	 * From here on, each key equals its constant name in upper case. Keep the two in step only if
	 * entries are renamed as well.
	 */
	public static final String JIDE_TABBED_PANE_SCROLL_FORWARD = "JIDE_TABBED_PANE_SCROLL_FORWARD";
	public static final String JIDE_TABBED_PANE_SCROLL_BACKWARD = "JIDE_TABBED_PANE_SCROLL_BACKWARD";
	public static final String JIDE_TABBED_PANE_SHOW_LIST = "JIDE_TABBED_PANE_SHOW_LIST";
	public static final String CREATE_FILE_DEFAULT_TYPE_LABEL = "CREATE_FILE_DEFAULT_TYPE_LABEL";
	public static final String REJECT_BUTTON_LABEL = "REJECT_BUTTON_LABEL";
	public static final String KEY_MAP_ACTION_NAME_LABEL = "KEY_MAP_ACTION_NAME_LABEL";
	public static final String KEY_MAP_ACTION_ACCELERATOR_LABEL = "KEY_MAP_ACTION_ACCELERATOR_LABEL";
	public static final String KEY_MAP_DIALOG_TITLE = "KEY_MAP_DIALOG_TITLE";
	public static final String SHORT_CUTS_TAB_NAME = "SHORT_CUTS_TAB_NAME";
	public static final String TIPS_TAB_NAME = "TIPS_TAB_NAME";
	public static final String OTHER_TIPS_TAB_NAME = "OTHER_TIPS_TAB_NAME";
	public static final String KEY_MAP_OTHER_TIP_NOTE = "KEY_MAP_OTHER_TIP_NOTE";
	public static final String KEYBOARD_TIP_ONE = "KEYBOARD_TIP_ONE";
	public static final String KEYBOARD_TIP_TWO = "KEYBOARD_TIP_TWO";
	public static final String KEYBOARD_TIP_THREE = "KEYBOARD_TIP_THREE";
	public static final String KEYBOARD_TIP_FOUR = "KEYBOARD_TIP_FOUR";
	public static final String KEYBOARD_TIP_FIVE = "KEYBOARD_TIP_FIVE";
	public static final String FOLDER_GETTING_ASSOCIATED_TASKS = "FOLDER_GETTING_ASSOCIATED_TASKS";
	public static final String SET_LOGGING_TITLE = "SET_LOGGING_TITLE";
	public static final String LOGGING_DLG_CLASS_NAME_LABEL = "LOGGING_DLG_CLASS_NAME_LABEL";
	public static final String LOGGING_DLG_LEVEL_LABEL = "LOGGING_DLG_LEVEL_LABEL";
	public static final String LOGGING_DLG_SET_LEVEL_TAB_NAME = "LOGGING_DLG_SET_LEVEL_TAB_NAME";
	public static final String LOGGING_DLG_LOG_RECORD_TAB_NAME = "LOGGING_DLG_LOG_RECORD_TAB_NAME";
	public static final String LOGGING_DLG_LOG_DEFAULTS_TAB_NAME = "LOGGING_DLG_LOG_DEFAULTS_TAB_NAME";

}
