/*
 * Declares a Japanese-locale ListResourceBundle that maps no keys itself and a set of public
 * String constants whose values are key names for labels, titles, tooltips, mnemonics and
 * messages. Because getContents returns an empty table, ResourceBundle.getObject finds nothing
 * here and passes each lookup to whatever parent ResourceBundle.getBundle linked in, if any. If no
 * bundle in that chain has the key, it throws MissingResourceException. Every constant is a
 * compile-time String constant, so other classes copy its value in when they are compiled, and
 * changing a value has no effect on them until they are recompiled.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * The annotation value is a plain string held verbatim; nothing in this class reads it.
 */
@Version("%full_filespec: CcmLabelResourceBundle_ja.java,J#13:java:BJ#1 %")
public final class CcmLabelResourceBundle_ja extends ListResourceBundle {

	/**
	 * Each popup button has its own key, so the three button texts can be set separately in
	 * whichever bundle holds the text.
	 */
	public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_POPUP_PANEL_ACCEPTCONTROL_BUTTON_LABEL = "DcmControlledModifiableComboboxPopupPanelAcceptControlButtonLabel";
	public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_POPUP_PANEL_TAKECONTROL_BUTTON_LABEL = "DcmControlledModifiableComboboxPopupPanelTakeControlButtonLabel";
	public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_POPUP_PANEL_GIVECONTROL_BUTTON_LABEL = "DcmControlledModifiableComboboxPopupPanelGiveControlButtonLabel";

	/**
	 * Changing a value here changes which entry is looked up, not the text shown; the entry must
	 * exist under the new name somewhere in the bundle chain.
	 */
	public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_WAITING_TEXT_LABEL = "DcmControlledModifiableComboboxWaitingTextLabel";

	/**
	 * These four values carry no delete-specific prefix, and the key namespace is flat. Any other
	 * lookup of "ObjectText", "TaskText", "ProjectText" or "FolderText" therefore returns the same
	 * entry.
	 */
	public static final String DELETE_OBJECT_LABEL = "ObjectText";
	public static final String DELETE_TASK_LABEL = "TaskText";
	public static final String DELETE_PROJECT_LABEL = "ProjectText";
	public static final String DELETE_FOLDER_LABEL = "FolderText";
	
	/**
	 * The mnemonic key is separate from its label key, so the label text and its mnemonic are
	 * looked up and changed independently.
	 */
	public static final String CREATE_PROCESS_RULE_WITH_VERSION_MATCHING_LABEL = "CreateProcessRuleWithVersionMatchingLabel";
	public static final String CREATE_PROCESS_RULE_WITH_VERSION_MATCHING_LABEL_MNEMONIC = "CreateProcessRuleWithVersionMatchingLabelMnemonic";
	
	/**
	 * One declaration with comma-separated declarators gives all twelve constants the same public
	 * static final String modifiers. Lookups use the value, not the constant name.
	 * SELECTFOLDER_TEMPLATE_DIALOG_ADD_TO_NEW_PROCESS_RULE_REASON_LABEL, for example, resolves the
	 * entry "SelectFolderTemplateDialogAddToProcessRuleReasonLabel".
	 */
	public static final String  CREATE_PROCESS_RULE_ADD_FOLDER_TEMPLATE_TOOLTIP = "CreateProcessRuleAddFolderTemplateTooltip",
			CREATE_PROCESS_RULE_REMOVE_FOLDER_TEMPLATE_TOOLTIP = "CreateProcessRuleRemoveFolderTemplateTooltip",
			FOLDER_TEMPLATES_LABEL = "FolderTemplatesLabel",
			FOLDER_TEMPLATES_LABEL_MNEMONIC = "FolderTemplatesLabelMnemonic",
			COPY_FOLDER_TEMPLATE_DIALOG_TITLE= "CopyFolderTemplateDialogTitle",
			FOLDER_TEMPLATE_COMPARE_TITLE = "FolderTemplateCompareTitle",
			SELECT_FOLDER_TEMPLATE_DIALOG_TITLE = "SelectFolderTemplateDialogTitle",
			SELECTFOLDER_TEMPLATE_DIALOG_FOR_COMPARE_REASON_LABEL = "SelectFolderTemplateDialogForCompareReasonLabel",
			SELECTFOLDER_TEMPLATE_DIALOG_ADD_TO_NEW_PROCESS_RULE_REASON_LABEL = "SelectFolderTemplateDialogAddToProcessRuleReasonLabel",
			FOLDER_TEMPLATE_LABEL = "FolderTemplateLabel",
			FOLDER_TEMPLATE_PROPERTIES_TITLE = "FolderTemplatePropertiesTitle",
			PROCESS_RULE_PROPERTIES_TITLE = "ProcessRulePropertiesTitle";
	public static final String CHOOSE_TEST_VALUES_DIALOG_TITLE = "ChooseTestValuesDialogTitle";
	/**
	 * This value and the one at CLIENT_RELEASE_COMPONENT_NAME_LABEL differ by one letter. They are
	 * two separate entries, and each resolves on its own.
	 */
	public static final String CLIENT_RELEASE_COMPONENT_NAME = "ClientReleaseComonentName";
	public static final String CLIENT_RELEASE_ACTIVE_TITLE = "ClientReleaseActiveTitle";
	/**
	 * The value ends in "Title" while the constant name ends in LABEL; only the value decides
	 * which entry is read.
	 */
	public static final String CLIENT_RELEASE_PARALLEL_LABEL = "ClientRelaseParallelTitle";
	public static final String KEYWORD_RELEASE = "KeywordRelease";
	public static final String KEYWORD_BASELINE_RELEASE = "KeywordBaselineRelease";
	public static final String KEYWORD_OWNER = "KeywordOwner";
	public static final String KEYWORD_DATABASE = "KeywordDatabase";
	public static final String ANY_PURPOSE_LABEL = "AnyPurposeLabel";
	public static final String ANY_RELEASE_LABEL = "AnyReleaseLabel";
	public static final String ANY_COMPONENT_LABEL = "AnyComponentLabel";
	public static final String CHOOSE_TEST_VALUES_DIALOG_HELP_LABEL = "ChooseTestValuesDialogHelpLabel";
	/**
	 * These three constants reuse the values of KEYWORD_OWNER, KEYWORD_RELEASE and
	 * KEYWORD_DATABASE, so each pair always resolves to the same text. Editing one of those
	 * entries changes both places.
	 */
	public static final String CHOOSE_TEST_VALUES_DIALOG_OWNER_LABEL = "KeywordOwner";
	public static final String CHOOSE_TEST_VALUES_DIALOG_RELEASE_LABEL = "KeywordRelease";
	public static final String CHOOSE_TEST_VALUES_DIALOG_DATABASE_LABEL = "KeywordDatabase";
	public static final String QUERY_ALLOW_DCM_TRANSFER_LABEL = "QueryAllowDcmTransferLabel";
	public static final String CLIENT_RELEASE_DCM_LABEL = "ClientReleaseDCMTitle";
	public static final String CLIENT_RELEASE_COMPONENT_RELEASE_LABEL = "ClientReleaseCompitle";
	public static final String CLIENT_RELEASE_COMPONENT_NAME_LABEL = "ClientReleaseComponentName";
	/**
	 * Each baseline-finding variant (search, specific, latest, grouping) has its own key, so their
	 * texts are kept apart.
	 */
	public static final String THAT_FIND_BASELINES_USING_SEARCH = "ThatFindBaselinesUsingSearch";

	public static final String THAT_FIND_BASELINES_USING_SPECIFIC = "ThatFindBaselinesUsingSpecific";

	public static final String THAT_FIND_BASELINES_USING_LATEST = "ThatFindBaselinesUsingLatest";

	public static final String THAT_FIND_BASELINES_USING_GROUPING = "ThatFindBaselinesUsingGrouping";
	/**
	 * Unlike CLIENT_RELEASE_ACTIVE_TITLE, this value has no suffix; the two are different entries.
	 */
	public static final String CLIENT_RELEASE_ACTIVE_LABEL = "ClientReleaseActive";

	public static final String NONE_LABEL = "NoneLable";

	/**
	 * Folder, folder template and release each have a prompt/info pair of keys, so every delete
	 * dialog reads two separate entries.
	 */
	public static final String DELETE_DIALOG_FOLDER_PROMPT_LABEL = "DeleteDialogFolderPromptLabel";
	public static final String DELETE_DIALOG_FOLDER_INFO_LABEL = "DeleteDialogFolderInfoLabel";
	public static final String DELETE_DIALOG_FOLDER_TEMPLATE_PROMPT_LABEL = "DeleteDialogFolderTemplatePromptLabel";
	public static final String DELETE_DIALOG_FOLDER_TEMPLATE_INFO_LABEL = "DeleteDialogFolderTemplateInfoLabel";
	public static final String DELETE_DIALOG_RELEASE_PROMPT_LABEL = "DeleteDialogReleasePromptLabel";
	public static final String DELETE_DIALOG_RELEASE_INFO_LABEL = "DeleteDialogReleaseInfoLabel";
	public static final String CREATE_PROCESS_DIALOG_TITLE = "CreateProcessDialogTitle";
	public static final String CREATE_TRANSFER_SET_DIALOG_TITLE = "CreateTransferSetDialogTitle";
	public static final String PROCESS_DIAGRAM_URL_LABEL = "ProcessDiagramURLLabel";
	/**
	 * The key is the value string exactly as written; a caller looking up any other spelling would
	 * not find this entry.
	 */
	public static final String NEW_PROCESS_NAME = "NewProcesName";
	public static final String NEW_BUTTON_LABEL = "NewButtonLabel";
	public static final String ADD_PROCESS_RULE_TOOLTIP = "AddProcessRuleTooltip";
	public static final String SELECTPROCESS_DIALOG_TITLE = "SelectProcessDialogTitle";
	public static final String SELECTPROCESS_DIALOG_REASON_LABEL = "SelectProcessDialogReasonLabel";
	/**
	 * A second multi-declarator statement; every name up to the semicolon shares the same
	 * modifiers.
	 */
	public static final String	 SELECTFOLDER_DIALOG_TO_ADD_TASK_LABEL = "SelectFolderToAddtheTaskLabel",
			SELECTFOLDER_DIALOG_TO_ADD_TASKS_LABEL = "SelectFolderToAddtheTasksLabel",
			PROCESS_PROPERTIES_TITLE = "ProcessPropertiesTitle",
			PROCESS_ADD_PROCESSRULE_LABEL = "ProcessAddProcessRuleLabel",
			PROCESS_ADD_PROCESSRULE_TOOLTIP = "ProcessAddProcessRuleTooltip",
			PROCESS_REMOVE_PROCESSRULE_LABEL = "ProcessRemoveProcessRuleLabel",
			PROCESS_REMOVE_PROCESSRULE_TOOLTIP = "ProcessRemoveProcessRuleTooltip",
			PROCESS_PROPERTIES_PROCESSRULES_QUERY_MESSAGE = "ProcessPropertiesProcessRulesQueryMessage",
			PROCESS_RULE_ADD_FOLDER_TOOLTIP = "ProcessRuleAddFolderTooltip",
			PROCESS_RULE_REMOVE_FOLDER_TOOLTIP = "ProcessRuleRemoveFolderTooltip";

	/**
	 * Key matching is exact and case-sensitive, so the lower-case "objectProperties…" values here
	 * and the capitalised "RestrictProperties…" values below must match the bundle entries
	 * character for character.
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
	 * This value does not follow the "…label" pattern of its neighbours; lookups still go by the
	 * value as written.
	 */
	public static final String OBJECT_PROPERTIES_CHECKOUT_RESTRICTED_LABEL = "ObjectPropertiedCheckoutRes";
	public static final String PROJECT_SECURITY_PANEL_TITLE_LABEL = "ProjectSecurityPanelTitlelabel";
	public static final String PROJECT_MEMBERS_SECURITY_PANEL_TITLE_LABEL = "ProjectMembersSecurityPanelTitlelabel";
	/**
	 * Project keys have their own modify/restrict pairs with mnemonics, separate from the object
	 * keys above, so the two sets of text can differ.
	 */
	public static final String PROJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL = "projectPropertiesModifyCheckoutlabel";
	public static final String PROJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL_MNEMONIC = "projectPropertiesModifyCheckoutlabelMnemonic";
	public static final String PROJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "ProjectRestrictPropertiesModifyCheckoutlabel";
	public static final String PROJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL_MNEMONIC = "ProjectRestrictPropertiesModifyCheckoutlabelMnemonic";
	public static final String PROJECT_MEMBERS_MODIFY_ALL_SOURCE_LABEL = "ProjectMembersModifyAllSourcelabel";
	public static final String PROJECT_MEMBERS_MODIFY_ALL_SOURCE_LABEL_MNEMONIC = "ProjectMembersModifyAllSourcelabelMnemonic";
	public static final String PROJECT_MEMBERS_MODIFY_RESTRICT_SOURCE_LABEL = "ProjectMembersModifyRestrictSourcelabel";
	public static final String PROJECT_MEMBERS_MODIFY_RESTRICT_SOURCE_LABEL_MNEMONIC = "ProjectMembersModifyRestrictSourcelabelMnemonic";
	/**
	 * The task and folder keys come without mnemonic companions, unlike the object and project
	 * keys above.
	 */
	public static final String TASK_PROPERTIES_MODIFY_CHECKOUT_LABEL = "taskPropertiesModifyCheckoutlabel";
	public static final String TASK_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "taskRestrictPropertiesModifyCheckoutlabel";
	public static final String FOLDER_PROPERTIES_MODIFY_CHECKOUT_LABEL = "folderPropertiesModifyCheckoutlabel";
	public static final String FOLDER_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "folderRestrictPropertiesModifyCheckoutlabel";
	/**
	 * These release values differ from the folder values at FOLDER_PROPERTIES_* only in the first
	 * letters "rolder", so they are distinct entries.
	 */
	public static final String RELEASE_PROPERTIES_MODIFY_CHECKOUT_LABEL = "rolderPropertiesModifyCheckoutlabel";
	public static final String RELEASE_PROPERTIES_RESTRICT_CHECKOUT_LABEL = "rolderRestrictPropertiesModifyCheckoutlabel";

	public static final String QUERY_INTERACTIVE_PROCESS_OPTION = "QueryInteractiveProcessOption";
	public static final String QUERY_INTERACTIVE_DATABASE_DEFINITION_OPTION = "QueryInteractiveDatabaseDefinitionOption";

	/**
	 * Process copy and delete dialogs get their own title and prompt/info keys rather than sharing
	 * the folder or release ones.
	 */
	public static final String COPY_PROCESS_DIALOG_TITLE = "CopyProcessDialogTitle";
	public static final String DELETE_DIALOG_PROCESS_PROMPT_LABEL = "DeleteDialogProcessPromptLabel";
	public static final String DELETE_DIALOG_PROCESS_INFO_LABEL = "DeleteDialogProcessInfoLabel";

	/**
	 * The last declarator, SELECTPROCESS_DIALOG_RELEASE_REASON_LABEL, sits beside
	 * SELECTPROCESS_DIALOG_REASON_LABEL above; the two are separate entries.
	 */
	public static final String PROPERTIES_CREATE_FOLDER_TEMPLATE_LABEL = "PropertiesCreateFolderTemplateLabel",
			FOLDER_TEMPLATE_PROPERTIES_TAB_LABEL = "FolderTemplatePropertiesTabLabel",
			FOLDER_PROPERTIES_TEMPLATE_LABEL = "FolderPropertiesTemplateLabel",
			SELECT_PROCESS_DIALOG_PROCESSRULE_LABEL = "SelectProcessDialogProcessRuleLabel",
			SELECT_CURRENT_TASK_LABEL = "SelectCurrentTaskLabel",
			SELECTPROCESS_DIALOG_RELEASE_REASON_LABEL = "SelectProcessDialogReleaseReasonLabel";

	/**
	 * DCMModifiableCombobox popupPanel Give Control help Label
	 */
	public static final String DCM_MODIFIABLE_COMBOBOX_POPUP_PANEL_GIVE_CONTROL_LABEL = "DcmModifiableComboboxPopupPanelHelpLabel";

	/**
	 * DCMModifiableCombobox popupPanel Accept Control help Label
	 */
	public static final String DCM_MODIFIABLE_COMBOBOX_POPUP_PANEL_ACCEPT_CONTROL_LABEL = "DcmModifiableComboboxPopupPanelAcceptControlHelpLabel";

	/**
	 * Delete Dialog for process rules
	 */

	public static final String DELETE_DIALOG_PROCESS_RULE_PROMPT_LABEL = "DeleteDialogProcessRulePromptLabel",
			DELETE_DIALOG_DATABASE_DEFINITION_PROMPT_LABEL = "DeleteDialogDatabaseDefinitionPromptLabel",
			DELETE_DIALOG_TRANSFER_SET_PROMPT_LABEL = "DeleteDialogTransferSetPromptLabel",
			DELETE_DIALOG_PROCESS_RULE_INFO_LABEL = "DeleteDialogProcessRuleInfoLabel";
	/**
	 * The help-label keys for gathering process rules and for gathering processes are separate
	 * entries.
	 */
	public static final String GATHERING_PROCESS_RULES_HELP_LABEL = "GatheringProcessRulesHelpLabel";

	public static final String PROCESS_TOOLBAR_LABEL = "ProcessToolBarLabel";
	public static final String GATHERING_PROCESS_HELP_LABEL = "GatheringProcessHelpLabel";
	public static final String TASK_ID_SPEC_HELP_LABEL = "TaskIDSpecHelpLabel";

	/**
	 * question Message when change the folders lists of folder Template
	 */
	public static final String WARNING_MESSAGE_FOR_CHANGING_FOLDERS_OF_FOLDERTEMPLATE = "WarningMessageForChangingFolders";
	/**
	 * Shared title key; every caller that uses it shows the same text.
	 */
	public static final String TITLE_WARNING_LABEL = "TitleWarningLabel";
	/**
	 * This compare-reason key is separate from
	 * SELECTFOLDER_TEMPLATE_DIALOG_FOR_COMPARE_REASON_LABEL, so the two dialogs can word their
	 * reasons differently.
	 */
	public static final String SELECT_PROJECTGROUPING_BASELINE_DIALOG_FOR_COMPARE_REASON_LABEL = "SelectProjectGroupingBaselineDialogForCompareReasonLabel";

	/** message when select baseline of project grouping dialog Title */
	public static final String SELECTPG_BASELINE_DIALOG_TITLE = "SelectProjectGroupingBaselineDialogTitle";

	// Status line messages for Create Folder Dialog
	public static final String 	CREATE_FOLDER_NAME_REQUIRED_STATUS = "CreateFolderNameRequiredStatus",
			CREATE_PROCESS_NAME_REQUIRED_STATUS = "CreateProcessNameRequiredStatus";

	//Define Welcome Page Resources
	public static final String WELCOME_PAGE_REFRESH_BUTTON_TEXT = "RefreshButtonText",
			WELCOME_PAGE_PREVIOUS_BUTTON_TEXT = "PreviousButtonText",
			WELCOME_PAGE_NEXT_BUTTON_TEXT = "NextButtonText",			
			WELCOME_TAB_TITLE="WelcomeTabTitle",
			WELCOME_TAB_TOOL_TIP="WelcomeTabTooltip",
			WELCOME_PAGE_HISTORY_NOT_FOUND = "WelcomeTabHistoryTab";
	
	/**
	 * Short generic value: any other lookup of "Loading" in the same bundle chain reads this same
	 * entry.
	 */
	public static final String LOADING_LABEL = "Loading" ;
	
	public static final String UNABLE_TO_SHOW_PAGE_IN_WELCOME_TAB = "UnableToShowWelcomePage"; 
	
	/**
	 * The second name is not indented but is still part of this declaration, which ends at the
	 * semicolon.
	 */
	public static final String DEVELOPER_LANDING_PAGE_TAB_TITLE = "DeveloperLandingPageTabTitle",
	BUILDMANAGER_LANDING_PAGE_TAB_TITLE = "BuildManagerLandingPageTabTitle";
								
	/**
	 * The RELEASE_TREE_LEBEL value is spelled "ReleaseTreeLabel", and that value is what a lookup
	 * uses.
	 */
	public static final String PERMANENT_COLUMN = "Permanent",
			RELEASE_NAME_COLUMN = "ReleaseName",
			MAX_NO_OF_RELEASE_FAVORITES_LABEL = "MaxNoOfReleaseFavoritesLabel",
			RELEASE_TREE_LEBEL = "ReleaseTreeLabel",
			FAVORITES_STORAGE_MAX_LIMIT_REACHED = "FavoritesStorageMaxLimitReached",
			SHOW_FAVORITES_LOWER_LIMIT_REACHED = "FavoritesLowerLimitReached",
			NO_OBJECTS_FOUND ="NoObjectsFound";
	/**
	 * The BUILD_MANAGER_PG and DEVELOPER_PG values contain two apostrophe characters each. A key
	 * is compared literally, with no MessageFormat quote handling, so the bundle entry must be
	 * named with both apostrophes.
	 */
	public static final String COMPONENT_FOLDER_LABEL = "ComponentFolderDialogLabelPrefix",
			COMPONENT_FOLDER_LINKLABEL = "ComponentFolderDialogLabelSuffix",
			PROJECTS_AND_PRODUCTS = "ProjectsandProducts",
			PROJECTS = "ProjectsOnly",
			PRODUCTS = "ProductsOnly",
			LATEST_PUBLISHED = "LatestPublished",
			LATEST_RELEASED = "LatestReleasedBaseline",
			SPECIFIC_BASELINE = "SpecificBaseline",
			BUILD_MANAGER_PG = "BuildManager''sProjectGrouping",
			DEVELOPER_PG = "Developer''sProjectGrouping",
			LATEST_TEST = "LatestTest",
			BASELINE = "Baseline",
			LATEST = "Latest",
			TEST = "Test",
			RELEASE_COMBO_HELP_TEXT = "ComponentRelease",
			PURPOSE_COMBO_HELP_TEXT = "WithPurpose",
			COMPONENT_COMBO_HELP_TEXT = "Component",
			FOLDER_DESCRIPTION_FORMAT = "FolderDescription",
			BM_FOLDER_DESCRIPTION_FORMAT = "BMFolderDescription",
			BASELINE_SPECIFIC_FOLDER_DESCRIPTION_FORMAT = "BaseLineSpecificComponentFolderDescription",
			FOLDER_TEMPLATE_DESCRIPTION_FORMAT = "FolderTemplateDescription";

	/**
	 * Supplies no entries of its own, so each lookup falls back to the parent bundle.
	 */
	@Override
	protected Object[][] getContents() {
		// Each row would be a key/value pair. With zero rows, ListResourceBundle builds an empty
		// lookup table, and handleKeySet is empty, while getKeys still lists the parent's keys.
		return new Object[0][];
	}

}
