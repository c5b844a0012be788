/*
 * Declares the string keys that user-interface code passes to resource-bundle lookups for labels,
 * mnemonics, tooltips, dialog titles, status text, column headers and help text. The class is
 * itself a ListResourceBundle, but its contents are empty, so it maps no key to any text. Every
 * constant is a compile-time String constant. Other classes compile its value directly into their
 * own code, so changing a value means recompiling every caller, not only this class. The lookup
 * key is always the constant's value, never its field name, and keys are matched exactly,
 * including case.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Being final, the class cannot be subclassed to supply entries through an override of
 * getContents. Text for these keys has to come from another bundle in the lookup chain.
 */
@Version("%full_filespec: CcmLabelResourceBundle.java,381:java:J#1 %")
public final class 
CcmLabelResourceBundle
extends ListResourceBundle
{

    /**
     * The key is the value string on the following line. Where a field name and its value differ
     * in wording, a properties file or list bundle must use the value.
     */
    public static final String CREATE_PROCESS_RULE_WITH_VERSION_MATCHING_LABEL =
        "CreateProcessRuleWithVersionMatchingLabel";

    /**
     * Mnemonic keys in this class are formed by appending "Mnemonic" to the matching label key,
     * for example "CreateProcessRuleWithVersionMatchingLabel" becomes
     * "CreateProcessRuleWithVersionMatchingLabelMnemonic". Renaming one key of such a pair without
     * the other separates the label from its mnemonic entry.
     */
    public static final String CREATE_PROCESS_RULE_WITH_VERSION_MATCHING_LABEL_MNEMONIC =
        "CreateProcessRuleWithVersionMatchingLabelMnemonic";

    public static final String CREATE_PROCESS_RULE_ADD_FOLDER_TEMPLATE_TOOLTIP =
        "CreateProcessRuleAddFolderTemplateTooltip";

    public static final String CREATE_PROCESS_RULE_REMOVE_FOLDER_TEMPLATE_TOOLTIP =
        "CreateProcessRuleRemoveFolderTemplateTooltip";
    
    public static final String FOLDER_TEMPLATES_LABEL =
        "FolderTemplatesLabel";

    public static final String FOLDER_TEMPLATES_LABEL_MNEMONIC =
        "FolderTemplatesLabelMnemonic";

    public static final String COPY_FOLDER_TEMPLATE_DIALOG_TITLE =
        "CopyFolderTemplateDialogTitle";

    public static final String FOLDER_TEMPLATE_COMPARE_TITLE =
        "FolderTemplateCompareTitle";
    
    public static final String SELECT_FOLDER_TEMPLATE_DIALOG_TITLE =
        "SelectFolderTemplateDialogTitle";

    /**
     * The two "reason" keys for the folder template selection dialog let one dialog title key be
     * reused with different explanatory text, depending on whether the selection is for a compare
     * or for a new process rule.
     */
    public static final String SELECTFOLDER_TEMPLATE_DIALOG_FOR_COMPARE_REASON_LABEL =
        "SelectFolderTemplateDialogForCompareReasonLabel";

    /**
     * The value lacks the "New" that appears in the field name: the key is
     * "SelectFolderTemplateDialogAddToProcessRuleReasonLabel".
     */
    public static final String SELECTFOLDER_TEMPLATE_DIALOG_ADD_TO_NEW_PROCESS_RULE_REASON_LABEL =
        "SelectFolderTemplateDialogAddToProcessRuleReasonLabel";

    public static final String FOLDER_TEMPLATE_LABEL =
        "FolderTemplateLabel";
 
    public static final String FOLDER_TEMPLATE_PROPERTIES_TITLE =
        "FolderTemplatePropertiesTitle";

    public static final String PROCESS_RULE_PROPERTIES_TITLE =
        "ProcessRulePropertiesTitle";

    public static final String CHOOSE_TEST_VALUES_DIALOG_TITLE =
        "ChooseTestValuesDialogTitle";

    /**
     * This key differs from the one in CLIENT_RELEASE_COMPONENT_NAME_LABEL below
     * ("ClientReleaseComponentName"). Because keys are compared exactly, the two constants name
     * two separate entries.
     */
    public static final String CLIENT_RELEASE_COMPONENT_NAME =
        "ClientReleaseComonentName";

    public static final String CLIENT_RELEASE_ACTIVE_TITLE    =
        "ClientReleaseActiveTitle";

    /**
     * The value ends in "Title" although the field name ends in LABEL. Lookups use the value as
     * written.
     */
    public static final String CLIENT_RELEASE_PARALLEL_LABEL = 
                              "ClientRelaseParallelTitle";

    /**
     * KEYWORD_RELEASE, KEYWORD_OWNER and KEYWORD_DATABASE are also the values of three test-values
     * dialog label constants further down. Changing any of these three values moves both uses to a
     * new key together.
     */
    public static final String KEYWORD_RELEASE = "KeywordRelease";

    public static final String KEYWORD_BASELINE_RELEASE =
        "KeywordBaselineRelease";


    public static final String KEYWORD_OWNER = "KeywordOwner";

    public static final String KEYWORD_DATABASE =
        "KeywordDatabase";


    public static final String ANY_PURPOSE_LABEL = "AnyPurposeLabel";

    public static final String ANY_RELEASE_LABEL = "AnyReleaseLabel";

    public static final String ANY_COMPONENT_LABEL = "AnyComponentLabel";

    public static final String CHOOSE_TEST_VALUES_DIALOG_HELP_LABEL = "ChooseTestValuesDialogHelpLabel";

    /**
     * The dialog's owner label is an alias of KEYWORD_OWNER, not a key of its own, so both resolve
     * to the single "KeywordOwner" entry. Giving the dialog distinct text would need a new key
     * value here.
     */
    public static final String CHOOSE_TEST_VALUES_DIALOG_OWNER_LABEL = KEYWORD_OWNER;

    /**
     * The same aliasing applies: the dialog's release label and KEYWORD_RELEASE both look up
     * "KeywordRelease".
     */
    public static final String CHOOSE_TEST_VALUES_DIALOG_RELEASE_LABEL = KEYWORD_RELEASE;

    /**
     * The dialog's database label and KEYWORD_DATABASE both look up "KeywordDatabase".
     */
    public static final String CHOOSE_TEST_VALUES_DIALOG_DATABASE_LABEL = KEYWORD_DATABASE;

    public static final String QUERY_ALLOW_DCM_TRANSFER_LABEL = "QueryAllowDcmTransferLabel";

    /**
     * The field name ends in LABEL, but the key ends in "Title", matching the other ClientRelease
     * keys above.
     */
    public static final String CLIENT_RELEASE_DCM_LABEL = "ClientReleaseDCMTitle";

    public static final String CLIENT_RELEASE_COMPONENT_RELEASE_LABEL = "ClientReleaseCompitle";
    /**
     * This constant is the exactly spelled "ClientReleaseComponentName" key. It is separate from
     * CLIENT_RELEASE_COMPONENT_NAME, whose value differs by one letter.
     */
    public static final String CLIENT_RELEASE_COMPONENT_NAME_LABEL = "ClientReleaseComponentName";

    /**
     * The four ThatFindBaselinesUsing keys share one prefix and differ only in the final word:
     * Search, Specific, Latest and Grouping.
     */
    public static final String THAT_FIND_BASELINES_USING_SEARCH = "ThatFindBaselinesUsingSearch";

    public static final String THAT_FIND_BASELINES_USING_SPECIFIC = "ThatFindBaselinesUsingSpecific";

    public static final String THAT_FIND_BASELINES_USING_LATEST = "ThatFindBaselinesUsingLatest";

    public static final String THAT_FIND_BASELINES_USING_GROUPING = "ThatFindBaselinesUsingGrouping";

    public static final String CLIENT_RELEASE_ACTIVE_LABEL = "ClientReleaseActive";

    /**
     * The lookup key is "NoneLable", spelled as shown.
     */
    public static final String NONE_LABEL = "NoneLable";

    public static final String DELETE_DIALOG_FOLDER_PROMPT_LABEL =
        "DeleteDialogFolderPromptLabel";

    public static final String DELETE_DIALOG_FOLDER_INFO_LABEL =
        "DeleteDialogFolderInfoLabel";

    public static final String DELETE_DIALOG_FOLDER_TEMPLATE_PROMPT_LABEL =
        "DeleteDialogFolderTemplatePromptLabel";

    public static final String DELETE_DIALOG_FOLDER_TEMPLATE_INFO_LABEL =
        "DeleteDialogFolderTemplateInfoLabel";

    public static final String DELETE_DIALOG_RELEASE_PROMPT_LABEL =
        "DeleteDialogReleasePromptLabel";

    public static final String DELETE_DIALOG_RELEASE_INFO_LABEL =
        "DeleteDialogReleaseInfoLabel";

    public static final String CREATE_PROCESS_DIALOG_TITLE =
        "CreateProcessDialogTitle";

    public static final String CREATE_TRANSFER_SET_DIALOG_TITLE =
        "CreateTransferSetDialogTitle";

    public static final String PROCESS_DIAGRAM_URL_LABEL =
        "ProcessDiagramURLLabel";

    /**
     * The lookup key is "NewProcesName", spelled as shown.
     */
    public static final String NEW_PROCESS_NAME =
        "NewProcesName";

    public static final String NEW_BUTTON_LABEL =
        "NewButtonLabel";

    public static final String ADD_PROCESS_RULE_TOOLTIP =
        "AddProcessRuleTooltip";

   /**
    * Several constants from here onward are indented differently. The indentation has no effect,
    * and each is still a public static final key like the rest.
    */
   public static final String SELECTPROCESS_DIALOG_TITLE =
       "SelectProcessDialogTitle";

   public static final String SELECTPROCESS_DIALOG_REASON_LABEL =
       "SelectProcessDialogReasonLabel";

   /**
    * The singular and plural folder-selection keys differ only by "Task" versus "Tasks", so each
    * needs its own entry.
    */
   public static final String SELECTFOLDER_DIALOG_TO_ADD_TASK_LABEL =
       "SelectFolderToAddtheTaskLabel";

   public static final String SELECTFOLDER_DIALOG_TO_ADD_TASKS_LABEL =
       "SelectFolderToAddtheTasksLabel";

   public static final String PROCESS_PROPERTIES_TITLE =
                              "ProcessPropertiesTitle";

   public static final String PROCESS_ADD_PROCESSRULE_LABEL =
       "ProcessAddProcessRuleLabel";

   public static final String PROCESS_ADD_PROCESSRULE_TOOLTIP =
       "ProcessAddProcessRuleTooltip";

    public static final String PROCESS_REMOVE_PROCESSRULE_LABEL =
       "ProcessRemoveProcessRuleLabel";

   public static final String PROCESS_REMOVE_PROCESSRULE_TOOLTIP =
       "ProcessRemoveProcessRuleTooltip";

   public static final String PROCESS_PROPERTIES_PROCESSRULES_QUERY_MESSAGE =
                              "ProcessPropertiesProcessRulesQueryMessage";

    public static final String PROCESS_RULE_ADD_FOLDER_TOOLTIP =
       "ProcessRuleAddFolderTooltip";

   public static final String PROCESS_RULE_REMOVE_FOLDER_TOOLTIP =
       "ProcessRuleRemoveFolderTooltip";

   /**
    * For the object pair, the restrict keys begin with "Restrict" rather than "objectRestrict". A
    * restrict key therefore cannot be derived from its modify key by a single rule across all the
    * object, project, task, folder and release pairs.
    */
   public static final String OBJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL =
       "objectPropertiesModifyCheckoutlabel";

   public static final String OBJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL_MNEMONIC =
       "objectPropertiesModifyCheckoutlabelMnemonic";


    public static final String OBJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL =
       "RestrictPropertiesModifyCheckoutlabel";

   public static final String OBJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL_MNEMONIC =
       "RestrictPropertiesModifyCheckoutlabelMnemonic";


    public static final String OBJECT_PROPERTIES_MODIFY_SOURCE_LABEL =
       "objectPropertiesModifySourcelabel";

   public static final String OBJECT_PROPERTIES_MODIFY_SOURCE_LABEL_MNEMONIC =
       "objectPropertiesModifySourcelabelMnemonic";

    public static final String OBJECT_PROPERTIES_RESTRICT_SOURCE_LABEL =
       "RestrictPropertiesModifySourcelabel";

   public static final String OBJECT_PROPERTIES_RESTRICT_SOURCE_LABEL_MNEMONIC =
       "RestrictPropertiesModifySourcelabelMnemonic";

   /**
    * The lookup key is the shortened "ObjectPropertiedCheckoutRes", spelled as shown.
    */
   public static final String OBJECT_PROPERTIES_CHECKOUT_RESTRICTED_LABEL =
       "ObjectPropertiedCheckoutRes";

   public static final String PROJECT_SECURITY_PANEL_TITLE_LABEL =
       "ProjectSecurityPanelTitlelabel";

    public static final String PROJECT_MEMBERS_SECURITY_PANEL_TITLE_LABEL =
       "ProjectMembersSecurityPanelTitlelabel";

   public static final String PROJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL =
       "projectPropertiesModifyCheckoutlabel";

   public static final String PROJECT_PROPERTIES_MODIFY_CHECKOUT_LABEL_MNEMONIC =
       "projectPropertiesModifyCheckoutlabelMnemonic";


    /**
     * The project restrict keys start with a capital "Project", while the project modify keys
     * start with a lower-case "project".
     */
    public static final String PROJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL =
       "ProjectRestrictPropertiesModifyCheckoutlabel";

   public static final String PROJECT_PROPERTIES_RESTRICT_CHECKOUT_LABEL_MNEMONIC =
       "ProjectRestrictPropertiesModifyCheckoutlabelMnemonic";

    public static final String PROJECT_MEMBERS_MODIFY_ALL_SOURCE_LABEL =
       "ProjectMembersModifyAllSourcelabel";

   public static final String PROJECT_MEMBERS_MODIFY_ALL_SOURCE_LABEL_MNEMONIC =
       "ProjectMembersModifyAllSourcelabelMnemonic";

    public static final String PROJECT_MEMBERS_MODIFY_RESTRICT_SOURCE_LABEL =
       "ProjectMembersModifyRestrictSourcelabel";

   public static final String PROJECT_MEMBERS_MODIFY_RESTRICT_SOURCE_LABEL_MNEMONIC =
       "ProjectMembersModifyRestrictSourcelabelMnemonic";


    /**
     * For task, folder and release, each restrict key inserts "Restrict" after the first word of
     * the modify key. For example, "taskPropertiesModifyCheckoutlabel" becomes
     * "taskRestrictPropertiesModifyCheckoutlabel".
     */
    public static final String TASK_PROPERTIES_MODIFY_CHECKOUT_LABEL =
       "taskPropertiesModifyCheckoutlabel";

   public static final String TASK_PROPERTIES_RESTRICT_CHECKOUT_LABEL =
       "taskRestrictPropertiesModifyCheckoutlabel";



    public static final String FOLDER_PROPERTIES_MODIFY_CHECKOUT_LABEL =
       "folderPropertiesModifyCheckoutlabel";

   public static final String FOLDER_PROPERTIES_RESTRICT_CHECKOUT_LABEL =
       "folderRestrictPropertiesModifyCheckoutlabel";




    /**
     * The release pair's keys start with "rolder", spelled as shown, and lookups must use that
     * spelling.
     */
    public static final String RELEASE_PROPERTIES_MODIFY_CHECKOUT_LABEL =
       "rolderPropertiesModifyCheckoutlabel";

   public static final String RELEASE_PROPERTIES_RESTRICT_CHECKOUT_LABEL =
       "rolderRestrictPropertiesModifyCheckoutlabel";

      public static final String QUERY_INTERACTIVE_PROCESS_OPTION =
          "QueryInteractiveProcessOption";

      public static final String QUERY_INTERACTIVE_DATABASE_DEFINITION_OPTION =
        "QueryInteractiveDatabaseDefinitionOption";

   public static final String COPY_PROCESS_DIALOG_TITLE =
       "CopyProcessDialogTitle";

      public static final String DELETE_DIALOG_PROCESS_PROMPT_LABEL =
          "DeleteDialogProcessPromptLabel";

      public static final String DELETE_DIALOG_PROCESS_INFO_LABEL =
          "DeleteDialogProcessInfoLabel";

  public static final String PROPERTIES_CREATE_FOLDER_TEMPLATE_LABEL =
      "PropertiesCreateFolderTemplateLabel";

  public static final String FOLDER_TEMPLATE_PROPERTIES_TAB_LABEL =
      "FolderTemplatePropertiesTabLabel";

  public static final String FOLDER_PROPERTIES_TEMPLATE_LABEL =
      "FolderPropertiesTemplateLabel";

  public static final String SELECT_PROCESS_DIALOG_PROCESSRULE_LABEL =
      "SelectProcessDialogProcessRuleLabel";

  public static final String SELECT_CURRENT_TASK_LABEL =
      "SelectCurrentTaskLabel";

  public static final String SELECTPROCESS_DIALOG_RELEASE_REASON_LABEL =
      "SelectProcessDialogReleaseReasonLabel";

    /**
     * The value names a HelpLabel while the field name says GIVE_CONTROL_LABEL. The same holds for
     * the accept-control constant further down.
     */
    public static final String DCM_MODIFIABLE_COMBOBOX_POPUP_PANEL_GIVE_CONTROL_LABEL =
        "DcmModifiableComboboxPopupPanelHelpLabel";

    public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_POPUP_PANEL_ACCEPTCONTROL_BUTTON_LABEL =
        "DcmControlledModifiableComboboxPopupPanelAcceptControlButtonLabel";

    public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_POPUP_PANEL_TAKECONTROL_BUTTON_LABEL =
        "DcmControlledModifiableComboboxPopupPanelTakeControlButtonLabel";

    public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_POPUP_PANEL_GIVECONTROL_BUTTON_LABEL =
        "DcmControlledModifiableComboboxPopupPanelGiveControlButtonLabel";

    public static final String DCM_CONTROLLED_MODIFIABLE_COMBOBOX_WAITING_TEXT_LABEL =
        "DcmControlledModifiableComboboxWaitingTextLabel";

    public static final String DCM_MODIFIABLE_COMBOBOX_POPUP_PANEL_ACCEPT_CONTROL_LABEL =
        "DcmModifiableComboboxPopupPanelAcceptControlHelpLabel";


    public static final String DELETE_DIALOG_PROCESS_RULE_PROMPT_LABEL =
        "DeleteDialogProcessRulePromptLabel";

    public static final String DELETE_DIALOG_DATABASE_DEFINITION_PROMPT_LABEL =
        "DeleteDialogDatabaseDefinitionPromptLabel";

    public static final String DELETE_DIALOG_TRANSFER_SET_PROMPT_LABEL =
        "DeleteDialogTransferSetPromptLabel";

    public static final String DELETE_DIALOG_PROCESS_RULE_INFO_LABEL =
        "DeleteDialogProcessRuleInfoLabel";

    public static final String GATHERING_PROCESS_RULES_HELP_LABEL =
        "GatheringProcessRulesHelpLabel";

    public static final String PROCESS_TOOLBAR_LABEL =
        "ProcessToolBarLabel";

    public static final String GATHERING_PROCESS_HELP_LABEL =
        "GatheringProcessHelpLabel";

    public static final String TASK_ID_SPEC_HELP_LABEL =
        "TaskIDSpecHelpLabel";

    /**
     * The key is the shorter "WarningMessageForChangingFolders". It lacks the folder template
     * wording that appears in the field name.
     */
    public static final String WARNING_MESSAGE_FOR_CHANGING_FOLDERS_OF_FOLDERTEMPLATE =
        "WarningMessageForChangingFolders";

    public static final String TITLE_WARNING_LABEL =
        "TitleWarningLabel";

    public static final String SELECT_PROJECTGROUPING_BASELINE_DIALOG_FOR_COMPARE_REASON_LABEL =
        "SelectProjectGroupingBaselineDialogForCompareReasonLabel";

    public static final String SELECTPG_BASELINE_DIALOG_TITLE =
        "SelectProjectGroupingBaselineDialogTitle";

    public static final String CREATE_FOLDER_NAME_REQUIRED_STATUS =
        "CreateFolderNameRequiredStatus";

    public static final String CREATE_PROCESS_NAME_REQUIRED_STATUS =
        "CreateProcessNameRequiredStatus";

    /**
     * The welcome page button keys carry no "Welcome" prefix, so they would collide with any other
     * constant that is given the same generic value.
     */
    public static final String WELCOME_PAGE_REFRESH_BUTTON_TEXT =
        "RefreshButtonText";

    public static final String WELCOME_PAGE_PREVIOUS_BUTTON_TEXT =
        "PreviousButtonText";

    public static final String WELCOME_PAGE_NEXT_BUTTON_TEXT =
        "NextButtonText";

    public static final String WELCOME_TAB_TITLE =
        "WelcomeTabTitle";

    public static final String WELCOME_TAB_TOOL_TIP =
        "WelcomeTabTooltip";


    /**
     * The field name speaks of history not found, but the key is "WelcomeTabHistoryTab".
     */
    public static final String WELCOME_PAGE_HISTORY_NOT_FOUND =
        "WelcomeTabHistoryTab";

    public static final String LOADING_LABEL =
        "Loading";

    public static final String UNABLE_TO_SHOW_PAGE_IN_WELCOME_TAB =
        "UnableToShowWelcomePage";

    public static final String DEVELOPER_LANDING_PAGE_TAB_TITLE =
        "DeveloperLandingPageTabTitle";

    public static final String  BUILDMANAGER_LANDING_PAGE_TAB_TITLE =
        "BuildManagerLandingPageTabTitle";

    /**
     * PERMANENT_COLUMN and RELEASE_NAME_COLUMN are short keys. They name column header entries by
     * value alone.
     */
    public static final String PERMANENT_COLUMN = "Permanent";

    public static final String RELEASE_NAME_COLUMN = "ReleaseName";

    public static final String MAX_NO_OF_RELEASE_FAVORITES_LABEL = "MaxNoOfReleaseFavoritesLabel";

    /**
     * The lookup key is "ReleaseTreeLabel", spelled as shown.
     */
    public static final String RELEASE_TREE_LEBEL = "ReleaseTreeLabel";

    public static final String FAVORITES_STORAGE_MAX_LIMIT_REACHED = "FavoritesStorageMaxLimitReached";

    public static final String SHOW_FAVORITES_LOWER_LIMIT_REACHED = "FavoritesLowerLimitReached";

    public static final String  NO_OBJECTS_FOUND = "NoObjectsFound";

    /**
     * The prefix and suffix keys for the component folder dialog are separate entries, so each
     * part of that label is looked up by its own key.
     */
    public static final String COMPONENT_FOLDER_LABEL = "ComponentFolderDialogLabelPrefix";

    public static final String COMPONENT_FOLDER_LINKLABEL = "ComponentFolderDialogLabelSuffix";

    /**
     * The three scope keys for projects and products differ in their value spelling:
     * "ProjectsandProducts", "ProjectsOnly" and "ProductsOnly".
     */
    public static final String PROJECTS_AND_PRODUCTS = "ProjectsandProducts"; 

    public static final String PROJECTS = "ProjectsOnly"; 

    public static final String PRODUCTS = "ProductsOnly";

    public static final String LATEST_PUBLISHED = "LatestPublished"; 

    public static final String LATEST_RELEASED = "LatestReleasedBaseline"; 

    public static final String SPECIFIC_BASELINE = "SpecificBaseline"; 

    /**
     * The apostrophe is part of the key string, so an entry must contain the same character to
     * match.
     */
    public static final String BUILD_MANAGER_PG = "BuildManager'sProjectGrouping"; 

    public static final String DEVELOPER_PG = "Developer'sProjectGrouping"; 

    /**
     * LATEST_TEST, BASELINE, LATEST and TEST are single-word keys. Any other constant given the
     * same value, such as "Latest", would share their entry.
     */
    public static final String LATEST_TEST = "LatestTest"; 

    public static final String BASELINE = "Baseline"; 
    
    public static final String LATEST = "Latest"; 

    public static final String TEST = "Test"; 
 
    /**
     * The combo help text keys are bare nouns and phrases ("ComponentRelease", "WithPurpose",
     * "Component"), not names ending in HelpText.
     */
    public static final String RELEASE_COMBO_HELP_TEXT = "ComponentRelease";

    public static final String PURPOSE_COMBO_HELP_TEXT = "WithPurpose";

    public static final String COMPONENT_COMBO_HELP_TEXT = "Component";

    /**
     * The four description keys are looked up like every other key here. Nothing in this class
     * formats or fills in their text.
     */
    public static final String  FOLDER_DESCRIPTION_FORMAT = "FolderDescription";

    public static final String  BM_FOLDER_DESCRIPTION_FORMAT = "BMFolderDescription";

    public static final String  BASELINE_SPECIFIC_FOLDER_DESCRIPTION_FORMAT = "BaseLineSpecificComponentFolderDescription";
    
    public static final String  FOLDER_TEMPLATE_DESCRIPTION_FORMAT = "FolderTemplateDescription";

    /**
     * The delete label keys are generic ("ObjectText", "TaskText", "ProjectText", "FolderText"),
     * with no Delete prefix in the value.
     */
    public static final String  DELETE_OBJECT_LABEL = "ObjectText";

    public static final String  DELETE_TASK_LABEL = "TaskText";

    public static final String  DELETE_PROJECT_LABEL = "ProjectText";

    public static final String  DELETE_FOLDER_LABEL = "FolderText";

    /**
     * This class defines only the keys; it supplies no entries of its own.
     */
    @Override
    protected Object[][] getContents()
    {
        // ListResourceBundle builds its lookup table from this array on first use, so the table is
        // empty. handleGetObject returns null for every key and getKeys yields only the parent's
        // keys. A getString call through this bundle then consults the parent, and it throws
        // MissingResourceException when no bundle in the chain holds the key.
        return new Object[0][];
    }
}
