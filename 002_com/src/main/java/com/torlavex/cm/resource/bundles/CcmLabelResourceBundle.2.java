package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

// String key constants for labels, tooltips, dialog titles and status messages used by the
// process rule, folder template, project grouping, and welcome page interfaces.
@Version( "%full_filespec: CcmLabelResourceBundle.java,307:java:J#1 %" )
public final class CcmLabelResourceBundle extends ListResourceBundle {

    /**
     * Each value is a lookup key, not display text, and it must match its entry exactly, including
     * case and spelling, so a value can only change together with the entry it names. These are
     * compile-time constants, so callers compile the value into their own code and see a changed
     * value only after they are recompiled.
     */
    public static final String GATHERING_PROCESS_HELP_LABEL = "GatheringProcessHelpLabel";

    public static final String TITLE_WARNING_LABEL = "TitleWarningLabel";

    public static final String SELECT_PROJECTGROUPING_BASELINE_DIALOG_FOR_COMPARE_REASON_LABEL = "SelectProjectGroupingBaselineDialogForCompareReasonLabel";

    public static final String SELECTPG_BASELINE_DIALOG_TITLE = "SelectProjectGroupingBaselineDialogTitle"; //$NON-NLS-1$

    //CreateProcess Constants
    public static final String PROCESS_RULE_FIND_BASELINE_USE_SPECIFIC_BASELINE_LABEL_INDEX = "ProcessRuleFindBaselineUseSpecificBaselineLabelMnemonicIndex"; //$NON-NLS-1$

    /**
     * The key starts with "CreateProcessRule" even though the constant is named for finding
     * baselines. Search the resource data by this value, not by the constant name.
     */
    public static final String PROCESS_RULE_FIND_BASELINE_USE_PROJECT_GROUPING_LABEL = "CreateProcessRuleUseProjectGroupingLabel"; //$NON-NLS-1$

    public static final String PROCESS_RULE_FIND_BASELINE_USE_PROJECT_GROUPING_LABEL_MNEMONIC = "CreateProcessRuleUseProjectGroupingLabelMnemonic"; //$NON-NLS-1$

    public static final String PROCESS_RULE_FIND_BASELINE_USE_PROJECT_GROUPING_LABEL_MNEMONIC_INDEX = "CreateProcessRuleUseProjectGroupingLabelMnemonicIndex"; //$NON-NLS-1$

    public static final String CREATE_PROCESS_RULE_LATEST_COMBO_BASELINE_ITEM = "CreateProcessRuleLatestComboBaselineItem"; //$NON-NLS-1$

    /**
     * The create combo items use keys such as "SaticProject" and "BuildManagerProject". The
     * compare combo items below use "StaticProj" and "BuildMgrProj", so the two lists never share
     * entries.
     */
    public static final String CREATE_PROCESS_RULE_LATEST_COMBO_STATIC_PROJ_ITEM = "CreateProcessRuleLatestComboSaticProjectItem"; //$NON-NLS-1$

    public static final String CREATE_PROCESS_RULE_LATEST_COMBO_BUILD_MGR_PROJ_ITEM = "CreateProcessRuleLatestComboBuildManagerProjectItem"; //$NON-NLS-1$

    public static final String COMPARE_PROCESS_RULE_FIND_USING_COMBO_LATEST_BASELINE_ITEM = "CompareProcessRuleFindUsingComboLatestBaselineItem"; //$NON-NLS-1$

    public static final String COMPARE_PROCESS_RULE_FIND_USING_COMBO_LATEST_STATIC_PROJ_ITEM = "CompareProcessRuleFindUsingComboLatestStaticProjItem"; //$NON-NLS-1$

    public static final String COMPARE_PROCESS_RULE_FIND_USING_COMBO_LATEST_BUILD_MGR_PROJ_ITEM = "CompareProcessRuleFindUsingComboLatestBuildMgrProjItem"; //$NON-NLS-1$

    public static final String COMPARE_PROCESS_RULE_FIND_USING_COMBO_SPECIFIC_BASELINE_ITEM = "CompareProcessRuleFindUsingComboSpecificBaselineItem"; //$NON-NLS-1$

    public static final String COMPARE_PROCESS_RULE_FIND_USING_COMBO_PROJECT_GROUPING_ITEM = "CompareProcessRuleFindUsingComboProjectGroupingItem"; //$NON-NLS-1$

    public static final String COMPARE_PROCESS_RULE_SEARCH_ITEM_FORMAT = "CompareProcessRuleSearchItemFormat"; //$NON-NLS-1$

    public static final String CREATE_PROCESS_RULE_WITH_RELEASE_AND_PURPOSE_LABEL = "CreateProcessRuleWithReleaseAndPurposeLabel"; //$NON-NLS-1$

    public static final String CREATE_PROCESS_RULE_SPECIFY_RELEASE_AND_PURPOSE_LABEL = "CreateProcessRuleSpecifyReleaseAndPurposeLabel"; //$NON-NLS-1$

    public static final String CREATE_PROCESS_RULE_SPECIFY_RELEASE_AND_PURPOSE_MNEMONIC = "CreateProcessRuleSpecifyReleaseAndPurposeMnemonic"; //$NON-NLS-1$

    public static final String CREATE_PROCESS_RULE_WITH_VERSION_MATCHING_LABEL = "CreateProcessRuleWithVersionMatchingLabel"; //$NON-NLS-1$

    public static final String CREATE_PROCESS_RULE_WITH_VERSION_MATCHING_LABEL_MNEMONIC = "CreateProcessRuleWithVersionMatchingLabelMnemonic"; //$NON-NLS-1$

    public static final String CREATE_PROCESS_RULE_ADD_FOLDER_TEMPLATE_TOOLTIP = "CreateProcessRuleAddFolderTemplateTooltip"; //$NON-NLS-1$

    public static final String CREATE_PROCESS_RULE_REMOVE_FOLDER_TEMPLATE_TOOLTIP = "CreateProcessRuleRemoveFolderTemplateTooltip"; //$NON-NLS-1$

    public static final String FOLDER_TEMPLATES_LABEL = "FolderTemplatesLabel"; //$NON-NLS-1$

    public static final String FOLDER_TEMPLATES_LABEL_MNEMONIC = "FolderTemplatesLabelMnemonic"; //$NON-NLS-1$

    public static final String COPY_FOLDER_TEMPLATE_DIALOG_TITLE = "CopyFolderTemplateDialogTitle"; //$NON-NLS-1$

    public static final String FOLDER_TEMPLATE_COMPARE_TITLE = "FolderTemplateCompareTitle"; //$NON-NLS-1$

    public static final String SELECT_FOLDER_TEMPLATE_DIALOG_TITLE = "SelectFolderTemplateDialogTitle"; //$NON-NLS-1$

    public static final String SELECTFOLDER_TEMPLATE_DIALOG_FOR_COMPARE_REASON_LABEL = "SelectFolderTemplateDialogForCompareReasonLabel"; //$NON-NLS-1$

    public static final String SELECTFOLDER_TEMPLATE_DIALOG_ADD_TO_NEW_PROCESS_RULE_REASON_LABEL = "SelectFolderTemplateDialogAddToProcessRuleReasonLabel"; //$NON-NLS-1$

    public static final String FOLDER_TEMPLATE_LABEL = "FolderTemplateLabel"; //$NON-NLS-1$

    public static final String FOLDER_TEMPLATE_PROPERTIES_TITLE = "FolderTemplatePropertiesTitle"; //$NON-NLS-1$

    public static final String PROCESS_RULE_PROPERTIES_TITLE = "ProcessRulePropertiesTitle"; //$NON-NLS-1$

    public static final String CHOOSE_TEST_VALUES_DIALOG_TITLE = "ChooseTestValuesDialogTitle"; //$NON-NLS-1$

    /**
     * This key, "ClientReleaseComonentName", differs by one letter from
     * "ClientReleaseComponentName" used by CLIENT_RELEASE_COMPONENT_NAME_LABEL. They are two
     * separate entries, and making the spellings match would merge them into one.
     */
    public static final String CLIENT_RELEASE_COMPONENT_NAME = "ClientReleaseComonentName"; //$NON-NLS-1$

    public static final String CLIENT_RELEASE_ACTIVE_TITLE = "ClientReleaseActiveTitle"; //$NON-NLS-1$

    /**
     * Despite the LABEL suffix, the key ends in "Title" and is spelled
     * "ClientRelaseParallelTitle". The entry must match that spelling.
     */
    public static final String CLIENT_RELEASE_PARALLEL_LABEL = "ClientRelaseParallelTitle"; //$NON-NLS-1$

    public static final String KEYWORD_RELEASE = "KeywordRelease"; //$NON-NLS-1$

    public static final String KEYWORD_BASELINE_RELEASE = "KeywordBaselineRelease"; //$NON-NLS-1$

    public static final String KEYWORD_OWNER = "KeywordOwner"; //$NON-NLS-1$

    public static final String KEYWORD_DATABASE = "KeywordDatabase"; //$NON-NLS-1$

    public static final String ANY_PURPOSE_LABEL = "AnyPurposeLabel"; //$NON-NLS-1$

    public static final String ANY_RELEASE_LABEL = "AnyReleaseLabel"; //$NON-NLS-1$

    public static final String ANY_COMPONENT_LABEL = "AnyComponentLabel"; //$NON-NLS-1$

    public static final String CHOOSE_TEST_VALUES_DIALOG_HELP_LABEL = "ChooseTestValuesDialogHelpLabel"; //$NON-NLS-1$

    /**
     * Shares the key "KeywordOwner" with KEYWORD_OWNER, so both constants resolve to one entry.
     * The owner label in the test values dialog can't differ from the owner keyword unless this
     * constant gets its own key.
     */
    public static final String CHOOSE_TEST_VALUES_DIALOG_OWNER_LABEL = "KeywordOwner"; //$NON-NLS-1$

    /**
     * Shares "KeywordRelease" with KEYWORD_RELEASE, so editing that entry changes both labels.
     */
    public static final String CHOOSE_TEST_VALUES_DIALOG_RELEASE_LABEL = "KeywordRelease"; //$NON-NLS-1$

    /**
     * Shares "KeywordDatabase" with KEYWORD_DATABASE, so editing that entry changes both labels.
     */
    public static final String CHOOSE_TEST_VALUES_DIALOG_DATABASE_LABEL = "KeywordDatabase"; //$NON-NLS-1$

    public static final String QUERY_ALLOW_DCM_TRANSFER_LABEL = "QueryAllowDcmTransferLabel"; //$NON-NLS-1$

    public static final String CLIENT_RELEASE_DCM_LABEL = "ClientReleaseDCMTitle"; //$NON-NLS-1$

    /**
     * The key "ClientReleaseCompitle" must be matched exactly. It has no link to the
     * "ClientReleaseComponentName" entry.
     */
    public static final String CLIENT_RELEASE_COMPONENT_RELEASE_LABEL = "ClientReleaseCompitle"; //$NON-NLS-1$

    public static final String CLIENT_RELEASE_COMPONENT_NAME_LABEL = "ClientReleaseComponentName"; //$NON-NLS-1$

    /**
     * These four keys carry no //$NON-NLS-1$ marker, and neither do GATHERING_PROCESS_HELP_LABEL,
     * TITLE_WARNING_LABEL, SELECT_PROJECTGROUPING_BASELINE_DIALOG_FOR_COMPARE_REASON_LABEL or
     * WARNING_MESSAGE_FOR_CHANGING_FOLDERS_OF_FOLDERTEMPLATE. Eclipse's string externalization
     * check therefore reports their literals.
     */
    public static final String THAT_FIND_BASELINES_USING_SEARCH = "ThatFindBaselinesUsingSearch";

    public static final String THAT_FIND_BASELINES_USING_SPECIFIC = "ThatFindBaselinesUsingSpecific";

    public static final String THAT_FIND_BASELINES_USING_LATEST = "ThatFindBaselinesUsingLatest";

    public static final String THAT_FIND_BASELINES_USING_GROUPING = "ThatFindBaselinesUsingGrouping";

    public static final String CLIENT_RELEASE_ACTIVE_LABEL = "ClientReleaseActive"; //$NON-NLS-1$

    /**
     * The entry must use the exact spelling "NoneLable" for this lookup to find it.
     */
    public static final String NONE_LABEL = "NoneLable"; //$NON-NLS-1$

    public static final String DELETE_DIALOG_FOLDER_PROMPT_LABEL = "DeleteDialogFolderPromptLabel"; //$NON-NLS-1$

    public static final String DELETE_DIALOG_FOLDER_INFO_LABEL = "DeleteDialogFolderInfoLabel"; //$NON-NLS-1$

    public static final String DELETE_DIALOG_FOLDER_TEMPLATE_PROMPT_LABEL = "DeleteDialogFolderTemplatePromptLabel"; //$NON-NLS-1$

    public static final String DELETE_DIALOG_FOLDER_TEMPLATE_INFO_LABEL = "DeleteDialogFolderTemplateInfoLabel"; //$NON-NLS-1$

    public static final String DELETE_DIALOG_RELEASE_PROMPT_LABEL = "DeleteDialogReleasePromptLabel"; //$NON-NLS-1$

    public static final String DELETE_DIALOG_RELEASE_INFO_LABEL = "DeleteDialogReleaseInfoLabel"; //$NON-NLS-1$

    public static final String DELETE_DIALOG_PROCESS_RULE_PROMPT_LABEL = "DeleteDialogProcessRulePromptLabel"; //$NON-NLS-1$

    public static final String DELETE_DIALOG_PROCESS_RULE_INFO_LABEL = "DeleteDialogProcessRuleInfoLabel"; //$NON-NLS-1$

    public static final String CREATE_PROCESS_DIALOG_TITLE = "CreateProcessDialogTitle"; //$NON-NLS-1$

    public static final String PROCESS_DIAGRAM_URL_LABEL = "ProcessDiagramURLLabel"; //$NON-NLS-1$

    /**
     * The key is spelled "NewProcesName", and the entry must match it.
     */
    public static final String NEW_PROCESS_NAME = "NewProcesName"; //$NON-NLS-1$

    public static final String NEW_BUTTON_LABEL = "NewButtonLabel"; //$NON-NLS-1$

    public static final String ADD_PROCESS_RULE_TOOLTIP = "AddProcessRuleTooltip"; //$NON-NLS-1$

    public static final String SELECTPROCESS_DIALOG_TITLE = "SelectProcessDialogTitle"; //$NON-NLS-1$

    public static final String SELECTPROCESS_DIALOG_REASON_LABEL = "SelectProcessDialogReasonLabel"; //$NON-NLS-1$

    public static final String SELECTFOLDER_DIALOG_TO_ADD_TASK_LABEL = "SelectFolderToAddtheTaskLabel"; //$NON-NLS-1$

    public static final String SELECTFOLDER_DIALOG_TO_ADD_TASKS_LABEL = "SelectFolderToAddtheTasksLabel"; //$NON-NLS-1$

    public static final String PROCESS_PROPERTIES_TITLE = "ProcessPropertiesTitle"; //$NON-NLS-1$

    public static final String PROCESS_ADD_PROCESSRULE_LABEL = "ProcessAddProcessRuleLabel"; //$NON-NLS-1$

    public static final String PROCESS_ADD_PROCESSRULE_TOOLTIP = "ProcessAddProcessRuleTooltip"; //$NON-NLS-1$

    public static final String PROCESS_REMOVE_PROCESSRULE_LABEL = "ProcessRemoveProcessRuleLabel"; //$NON-NLS-1$

    public static final String PROCESS_REMOVE_PROCESSRULE_TOOLTIP = "ProcessRemoveProcessRuleTooltip"; //$NON-NLS-1$

    public static final String PROCESS_PROPERTIES_PROCESSRULES_QUERY_MESSAGE = "ProcessPropertiesProcessRulesQueryMessage"; //$NON-NLS-1$

    public static final String PROCESS_RULE_ADD_FOLDER_TOOLTIP = "ProcessRuleAddFolderTooltip"; //$NON-NLS-1$

    public static final String PROCESS_RULE_REMOVE_FOLDER_TOOLTIP = "ProcessRuleRemoveFolderTooltip"; //$NON-NLS-1$

    /**
     * The modify keys for objects start with a lowercase letter, while the restrict keys start
     * with uppercase "Restrict". Keys are case-sensitive, so each entry must keep the case shown
     * here.
     */
    public static final String OBJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL = "objectPropertiesModifyCheckoutlabel"; //$NON-NLS-1$

    public static final String OBJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL_MNEMONIC = "objectPropertiesModifyCheckoutlabelMnemonic"; //$NON-NLS-1$

    public static final String OBJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "RestrictPropertiesModifyCheckoutlabel"; //$NON-NLS-1$

    public static final String OBJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL_MNEMONIC = "RestrictPropertiesModifyCheckoutlabelMnemonic"; //$NON-NLS-1$

    public static final String OBJECT_PROPERTIES_MODIFY_SOURCE_LABEL = "objectPropertiesModifySourcelabel"; //$NON-NLS-1$

    public static final String OBJECT_PROPERTIES_MODIFY_SOURCE_LABEL_MNEMONIC = "objectPropertiesModifySourcelabelMnemonic"; //$NON-NLS-1$

    public static final String OBJECT_PROPERTIES_RESTRICT_SOURCE_LABEL = "RestrictPropertiesModifySourcelabel"; //$NON-NLS-1$

    public static final String OBJECT_PROPERTIES_RESTRICT_SOURCE_LABEL_MNEMONIC = "RestrictPropertiesModifySourcelabelMnemonic"; //$NON-NLS-1$

    public static final String OBJECT_PROPERTIES_CHECKOUT_RESTRICTED_LABEL = "ObjectPropertiedCheckoutRes"; //$NON-NLS-1$

    public static final String PROJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL = "projectPropertiesModifyCheckoutlabel"; //$NON-NLS-1$

    public static final String PROJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL_MNEMONIC = "projectPropertiesModifyCheckoutlabelMnemonic"; //$NON-NLS-1$

    /**
     * Project restrict keys start with "ProjectRestrict", which keeps them apart from the object
     * restrict keys above that begin with plain "Restrict".
     */
    public static final String PROJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "ProjectRestrictPropertiesModifyCheckoutlabel"; //$NON-NLS-1$

    public static final String PROJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL_MNEMONIC = "ProjectRestrictPropertiesModifyCheckoutlabelMnemonic"; //$NON-NLS-1$

    public static final String TASK_PROPERTIES_MODIFY_CHECKOUT_LABEL = "taskPropertiesModifyCheckoutlabel"; //$NON-NLS-1$

    public static final String TASK_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "taskRestrictPropertiesModifyCheckoutlabel"; //$NON-NLS-1$

    public static final String FOLDER_PROPERTIES_MODIFY_CHECKOUT_LABEL = "folderPropertiesModifyCheckoutlabel"; //$NON-NLS-1$

    public static final String FOLDER_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "folderRestrictPropertiesModifyCheckoutlabel"; //$NON-NLS-1$

    /**
     * Release labels use keys beginning with "rolder", not "folder". Release and folder checkout
     * text therefore live in separate entries and can be worded independently.
     */
    public static final String RELEASE_PROPERTIES_MODIFY_CHECKOUT_LABEL = "rolderPropertiesModifyCheckoutlabel"; //$NON-NLS-1$

    public static final String RELEASE_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "rolderRestrictPropertiesModifyCheckoutlabel"; //$NON-NLS-1$

    public static final String QUERY_INTERACTIVE_PROCESS_OPTION = "QueryInteractiveProcessOption"; //$NON-NLS-1$

    public static final String COPY_PROCESS_DIALOG_TITLE = "CopyProcessDialogTitle"; //$NON-NLS-1$

    public static final String DELETE_DIALOG_PROCESS_PROMPT_LABEL = "DeleteDialogProcessPromptLabel"; //$NON-NLS-1$

    public static final String DELETE_DIALOG_PROCESS_INFO_LABEL = "DeleteDialogProcessInfoLabel"; //$NON-NLS-1$

    public static final String PROPERTIES_CREATE_FOLDER_TEMPLATE_LABEL = "PropertiesCreateFolderTemplateLabel"; //$NON-NLS-1$

    public static final String FOLDER_TEMPLATE_PROPERTIES_TAB_LABEL = "FolderTemplatePropertiesTabLabel"; //$NON-NLS-1$

    public static final String FOLDER_PROPERTIES_TEMPLATE_LABEL = "FolderPropertiesTemplateLabel"; //$NON-NLS-1$

    public static final String SELECT_PROCESS_DIALOG_PROCESSRULE_LABEL = "SelectProcessDialogProcessRuleLabel"; //$NON-NLS-1$

    public static final String SELECT_CURRENT_TASK_LABEL = "SelectCurrentTaskLabel"; //$NON-NLS-1$

    public static final String SELECTPROCESS_DIALOG_RELEASE_REASON_LABEL = "SelectProcessDialogReleaseReasonLabel"; //$NON-NLS-1$

    public static final String DCM_MODIFIABLE_COMBOBOX_POPUP_PANEL_GIVE_CONTROL_LABEL = "DcmModifiableComboboxPopupPanelHelpLabel"; //$NON-NLS-1$

    public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_POPUP_PANEL_ACCEPTCONTROL_BUTTON_LABEL = "DcmControlledModifiableComboboxPopupPanelAcceptControlButtonLabel"; //$NON-NLS-1$

    public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_POPUP_PANEL_TAKECONTROL_BUTTON_LABEL = "DcmControlledModifiableComboboxPopupPanelTakeControlButtonLabel"; //$NON-NLS-1$

    public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_POPUP_PANEL_GIVECONTROL_BUTTON_LABEL = "DcmControlledModifiableComboboxPopupPanelGiveControlButtonLabel"; //$NON-NLS-1$

    public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_WAITING_TEXT_LABEL = "DcmControlledModifiableComboboxWaitingTextLabel"; //$NON-NLS-1$

    public static final String DCM_MODIFIABLE_COMBOBOX_POPUP_PANEL_ACCEPT_CONTROL_LABEL = "DcmModifiableComboboxPopupPanelAcceptControlHelpLabel"; //$NON-NLS-1$

    /**
     * This key is separate from GATHERING_PROCESS_HELP_LABEL's "GatheringProcessHelpLabel", so the
     * help text for gathering processes and for gathering process rules can differ.
     */
    public static final String GATHERING_PROCESS_RULES_HELP_LABEL = "GatheringProcessRulesHelpLabel"; //$NON-NLS-1$

    public static final String PROCESS_TOOLBAR_LABEL = "ProcessToolBarLabel"; //$NON-NLS-1$

    /**
     * The key leaves out the folder template part of the constant name. Look it up by this value.
     */
    public static final String WARNING_MESSAGE_FOR_CHANGING_FOLDERS_OF_FOLDERTEMPLATE = "WarningMessageForChangingFolders";

    public static final String CREATE_FOLDER_NAME_REQUIRED_STATUS = "CreateFolderNameRequiredStatus"; //$NON-NLS-1$

    public static final String CREATE_PROCESS_NAME_REQUIRED_STATUS = "CreateProcessNameRequiredStatus"; //$NON-NLS-1$

    public static final String WELCOME_PAGE_REFRESH_BUTTON_TEXT = "RefreshButtonText"; //$NON-NLS-1$

    public static final String WELCOME_PAGE_PREVIOUS_BUTTON_TEXT = "PreviousButtonText"; //$NON-NLS-1$

    public static final String WELCOME_PAGE_NEXT_BUTTON_TEXT = "NextButtonText"; //$NON-NLS-1$

    public static final String WELCOME_TAB_TITLE = "WelcomeTabTitle"; //$NON-NLS-1$

    public static final String WELCOME_TAB_TOOL_TIP = "WelcomeTabTooltip"; //$NON-NLS-1$

    /**
     * The key ends in "HistoryTab" and does not name the not-found case. Look the entry up by this
     * value, not by the constant name.
     */
    public static final String WELCOME_PAGE_HISTORY_NOT_FOUND = "WelcomeTabHistoryTab"; //$NON-NLS-1$

    public static final String LOADING_LABEL = "Loading"; //$NON-NLS-1$

    public static final String UNABLE_TO_SHOW_PAGE_IN_WELCOME_TAB = "UnableToShowWelcomePage"; //$NON-NLS-1$

    public static final String PERMANENT_COLUMN = "Permanent"; //$NON-NLS-1$

    public static final String RELEASE_NAME_COLUMN = "ReleaseName"; //$NON-NLS-1$

    public static final String MAX_NO_OF_RELEASE_FAVORITES_LABEL = "MaxNoOfReleaseFavoritesLabel"; //$NON-NLS-1$

    public static final String RELEASE_TREE_LEBEL = "ReleaseTreeLabel"; //$NON-NLS-1$

    public static final String FAVORITES_STORAGE_MAX_LIMIT_REACHED = "FavoritesStorageMaxLimitReached"; //$NON-NLS-1$

    public static final String SHOW_FAVORITES_LOWER_LIMIT_REACHED = "FavoritesLowerLimitReached"; //$NON-NLS-1$

    public static final String NO_OBJECTS_FOUND = "NoObjectsFound"; //$NON-NLS-1$

    /**
     * These two keys end in "Prefix" and "Suffix" while the constants are named label and link
     * label. Find the entries by the values shown.
     */
    public static final String COMPONENT_FOLDER_LABEL = "ComponentFolderDialogLabelPrefix"; //$NON-NLS-1$

    public static final String COMPONENT_FOLDER_LINKLABEL = "ComponentFolderDialogLabelSuffix"; //$NON-NLS-1$

    public static final String PROJECTS_AND_PRODUCTS = "ProjectsandProducts"; //$NON-NLS-1$

    public static final String PROJECTS = "ProjectsOnly"; //$NON-NLS-1$

    public static final String PRODUCTS = "ProductsOnly"; //$NON-NLS-1$

    public static final String LATEST_PUBLISHED = "LatestPublished"; //$NON-NLS-1$

    public static final String LATEST_RELEASED = "LatestReleasedBaseline"; //$NON-NLS-1$

    public static final String SPECIFIC_BASELINE = "SpecificBaseline"; //$NON-NLS-1$

    /**
     * The apostrophe is part of the key and is matched literally, so the entry must carry it as
     * well.
     */
    public static final String BUILD_MANAGER_PG = "BuildManager'sProjectGrouping"; //$NON-NLS-1$

    public static final String DEVELOPER_PG = "Developer'sProjectGrouping"; //$NON-NLS-1$

    public static final String LATEST_TEST = "LatestTest"; //$NON-NLS-1$

    public static final String BASELINE = "Baseline"; //$NON-NLS-1$

    public static final String LATEST = "Latest"; //$NON-NLS-1$

    public static final String TEST = "Test"; //$NON-NLS-1$

    public static final String RELEASE_COMBO_HELP_TEXT = "ComponentRelease"; //$NON-NLS-1$

    public static final String PURPOSE_COMBO_HELP_TEXT = "WithPurpose"; //$NON-NLS-1$

    public static final String COMPONENT_COMBO_HELP_TEXT = "Component"; //$NON-NLS-1$

    public static final String FOLDER_DESCRIPTION_FORMAT = "FolderDescription"; //$NON-NLS-1$

    public static final String BM_FOLDER_DESCRIPTION_FORMAT = "BMFolderDescription"; //$NON-NLS-1$

    public static final String BASELINE_SPECIFIC_FOLDER_DESCRIPTION_FORMAT = "BaseLineSpecificComponentFolderDescription"; //$NON-NLS-1$

    public static final String FOLDER_TEMPLATE_DESCRIPTION_FORMAT = "FolderTemplateDescription"; //$NON-NLS-1$

    public static final String COMPONENT_TASKS_QUERY_FORMAT = "ComponentTasksQueryFormat"; //$NON-NLS-1$

    public static final String AUTOMATIC_TASKS_QUERY_FORMAT = "AutomaticTasksQueryFormat"; //$NON-NLS-1$

    public static final String SPECIFIC_BASELINE_QUERY_FORMAT = "SpecificBaselineQueryFormat"; //$NON-NLS-1$

    public static final String BM_AUTOMATIC_TASKS_QUERY_FORMAT = "BuildManagerAutomaticTasksQueryFormat"; //$NON-NLS-1$

    public static final String CLIENT_COMPONENT_TASKS_LABEL = "CreateComponentTasks"; //$NON-NLS-1$

}
