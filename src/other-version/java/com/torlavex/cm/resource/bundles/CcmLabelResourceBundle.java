/*
 * Defines the string keys that the folder, release, process rule, property, history and text-area
 * dialogs pass to resource lookups for their titles, labels, tooltips, mnemonics and menu text.
 * The class is a ListResourceBundle whose getContents returns an empty table, so the bundle maps
 * none of these keys itself. Callers look up a key through the ResourceBundle methods such as
 * getString. Because this bundle has no rows, each lookup falls through to any parent in the
 * bundle's lookup chain, and throws MissingResourceException when no parent has the key. The
 * constants hold only key text, so renaming a constant is safe, but changing its string value
 * breaks the match with whatever entry supplies the text.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

// String keys for labels, dialog titles, tooltips, and menu text used by the folder, release,
// and process rule dialogs.
@Version("%full_filespec: CcmLabelResourceBundle.java,381:java:J#1 %")
final public class CcmLabelResourceBundle extends ListResourceBundle
{

    //
    // Task and CR display name parsing
    //
    public static final String TASK_AND_CR_DISPLAYNAME_PARSE_REGEXP =
        "TaskAndCrDisplaynameParseRegexp";

    /**
     * The key texts here are camel-case forms of the constant names. ResourceBundle keys are
     * case-sensitive, so the matching entry must use exactly this capitalization.
     */
    public static final String TASK_AND_CR_DISPLAYNAME_PARSE_TRIM_BEFORE =
        "TaskAndCrDisplaynameParseTrimBefore";

    /**
     * This key is looked up independently of the regexp key and the trim-before key above it, so
     * each needs its own entry.
     */
    public static final String TASK_AND_CR_DISPLAYNAME_PARSE_TRIM_AFTER =
        "TaskAndCrDisplaynameParseTrimAfter";

    //
    // Label formats
    //
    public static final String LABEL_FORMAT =
        "LABEL_FORMAT";

    /**
     * Like LABEL_FORMAT, this key is written in upper case with underscores rather than camel
     * case. A lookup with any other capitalization, such as "Label_Value_Format", misses.
     */
    public static final String LABEL_VALUE_FORMAT =
        "LABEL_VALUE_FORMAT";

    /**
     * The key text says "Label" where the constant name says "Element". Search for
     * "NumberedLabelFormat" when tracing where this entry is defined.
     */
    public static final String NUMBERED_ELEMENT_FORMAT =
        "NumberedLabelFormat";

    /**
     * The value companion to the numbered element key. It is a separate entry and is resolved on
     * its own.
     */
    public static final String NUMBERED_VALUE_FORMAT =
        "NumberedValueFormat";

    //
    // DCM databases
    //
    public static final String DCM_THIS_DATABASE =
        "DCM_THIS_DATABASE";

    /**
     * The DCM keys keep the upper-case-with-underscores style, unlike most keys in this class.
     */
    public static final String DCM_DATABASE_ID_FORMAT =
        "DCM_DATABASE_ID_FORMAT";

    /**
     * The tooltip format key is separate from the id format key above, so the two strings can
     * differ independently.
     */
    public static final String DCM_DATABASE_TOOLTIP_FORMAT =
        "DCM_DATABASE_TOOLTIP_FORMAT";

    //
    // Property tables and dialogs
    //
    public static final String TABLE_ADD_PROPERTY =
        "TABLE_ADD_PROPERTY";

    /**
     * The add and remove table keys follow the upper-case style of the DCM keys, not the camel
     * case of the dialog keys below.
     */
    public static final String TABLE_REMOVE_PROPERTY =
        "TABLE_REMOVE_PROPERTY";

    public static final String ADD_PROPERTY_DIALOG_TITLE =
        "AddPropertyDialogTitle";

    public static final String ADD_PROPERTY_DIALOG_PROMPT =
        "AddPropertyDialogPrompt";

    /**
     * The add-property title, prompt, instructions and tooltip are four distinct keys, and each
     * needs its own entry.
     */
    public static final String ADD_PROPERTY_DIALOG_INSTRUCTIONS =
        "AddPropertyDialogInstructions";

    public static final String ADD_PROPERTY_DIALOG_TOOLTIP =
        "AddPropertyDialogTooltip";

    public static final String REMOVE_PROPERTY_DIALOG_TITLE =
        "RemovePropertyDialogTitle";

    /**
     * The remove-property dialog defines only a title and instructions key, with no prompt or
     * tooltip key like the add dialog has.
     */
    public static final String REMOVE_PROPERTY_DIALOG_INSTRUCTIONS =
        "RemovePropertyDialogInstructions";

    //
    // Open project and show history
    //
    public static final String OPEN_PROJECT_TITLE =
        "OpenProjectTitle";

    public static final String OPEN_PROJECT_LABEL =
        "OpenProjectLabel";

    public static final String OPEN_PROJECT_INSTRUCTIONS =
        "OpenProjectInstructions";

    public static final String SHOW_HISTORY_TITLE =
        "ShowHistoryTitle";

    public static final String SHOW_HISTORY_LABEL =
        "ShowHistoryLabel";

    /**
     * The show-history keys mirror the open-project title, label and instructions triple, but each
     * is looked up separately.
     */
    public static final String SHOW_HISTORY_INSTRUCTIONS =
        "ShowHistoryInstructions";

    public static final String HISTORY_SHOW_PROPERTY_PANE =
        "HistoryShowPropertyPane";

    //
    // Object spec
    //
    public static final String OBJECT_SPEC_DIALOG_OBJECT_HELP =
        "ObjectSpecDialogObjectHelp";

    public static final String OBJECT_SPEC_DIALOG_RELEASE_HELP =
        "ObjectSpecDialogReleaseHelp";

    /**
     * The "choice" keys pair with the "label" keys below. The object and release variants are
     * separate entries.
     */
    public static final String OBJECT_SPEC_DIALOG_FOR_OBJECT_CHOICE =
        "ObjectSpecDialogForObjectChoice";

    public static final String OBJECT_SPEC_DIALOG_FOR_RELEASE_CHOICE =
        "ObjectSpecDialogForReleaseChoice";

    public static final String OBJECT_SPEC_DIALOG_FOR_OBJECT_LABEL =
        "ObjectSpecDialogForObjectLabel";

    public static final String OBJECT_SPEC_DIALOG_FOR_RELEASE_LABEL =
        "ObjectSpecDialogForReleaseLabel";

    /**
     * The key text "UseOriginalsValue" matches the constant name in camel case.
     */
    public static final String USE_ORIGINALS_VALUE =
        "UseOriginalsValue";

    //
    // Copy release
    //
    public static final String COPY_RELEASE_DIALOG_TITLE =
        "CopyReleaseDialogTitle";

    public static final String COPY_RELEASE_FROM_RELEASE_LABEL =
        "CopyReleaseFromReleaseLabel";

    public static final String COPY_RELEASE_NEW_RELEASE_LABEL =
        "CopyReleaseNewReleaseLabel";

    public static final String HELP_TEXT_FOR_CREATE_RELEASE =
        "HelpTextForCreateRelease";

    public static final String SPECIFY_VERSIONS_TOOLTIP_TEXT =
        "SpecifyVersionsTooltipText";

    public static final String SPECIFY_WORK_AREA_OPTIONS_TOOLTIP_TEXT =
        "SpecifyWorkAreaOptionsTooltipText";

    /**
     * The key text ("UseWorkAreaSettingOfOriginalProjects") differs from the constant name. Search
     * by the key text when tracing the entry.
     */
    public static final String USE_SETTINGS_OF_ORIGINAL_PROJECTS_LABEL =
        "UseWorkAreaSettingOfOriginalProjects";

    /**
     * The key writes "Workarea" with a lower-case "a". Because lookups are case-sensitive,
     * "UseSimpleWorkAreaSettings" would not match.
     */
    public static final String USE_SIMPLE_WORK_AREA_SETTINGS_LABEL =
        "UseSimpleWorkareaSettings";

    public static final String PROJECT_CHANGE_STATUS_TITLE =
        "ProjectChangeStatusTitle";

    /**
     * The singular and plural messages are two independent keys. This bundle holds no logic for
     * choosing between them, so the caller picks which key to look up.
     */
    public static final String PROJECT_CHANGE_STATUS_MESSAGE_SINGULAR =
        "ProjectChangeStatusMessageSingular";

    public static final String PROJECT_CHANGE_STATUS_MESSAGE_PLURAL =
        "ProjectChangeStatusMessagePlural";

    /**
     * The key text capitalizes "CR" and "CRs" where the constant name writes SELECTCR in one word.
     */
    public static final String SELECTCR_DIALOG_CANNOT_ADD_TASKS_TO_CRS =
        "SelectCRDialogCannotAddTasksToCRs";

    public static final String URE_DIALOG_CONTINUE_OPTION =
        "UREDialogContinueOption";

    public static final String URE_DIALOG_REPORT_ERROR_OPTION =
        "UREDialogReportErrorOption";

    /**
     * The three URE dialog option keys are separate entries, one per option.
     */
    public static final String URE_DIALOG_EXIT_OPTION =
        "UREDialogExitOption";

    //
    // Create folder
    //
    public static final String CREATE_FOLDER_DIALOG_TITLE =
        "CreateFolderDialogTitle";

    public static final String FOLDER_DESCRIPTION_LABEL =
        "FolderDescriptionLabel";

    public static final String FOLDER_MODIFIABLE_BY_LABEL =
        "FolderModifiableByLabel";

    public static final String MANUALLY_RADIOBUTTON_LABEL =
        "ManuallyRadioButtonLabel";

    public static final String USING_QUERY_RADIOBUTTON_LABEL =
        "UsingQueryRadioButtonLabel";

    /**
     * The key text is singular ("AddTaskLabel") although the constant name is plural.
     */
    public static final String ADD_TASKS_LABEL =
        "AddTaskLabel";

    public static final String COPY_QUERY_BUTTON_LABEL =
        "CopyQueryButtonLabel";

    public static final String FIND_TASKS_LABEL =
        "FindTasksLabel";

    /**
     * The key text ("FolderContainsTasksLabel") differs from the constant name, which says
     * "FOR_TASKS".
     */
    public static final String FOLDER_FOR_TASKS_LABEL =
        "FolderContainsTasksLabel";

    public static final String FOLDER_MODIFIABLE_BY_MODE =
        "FolderModifiableByMode";

    /**
     * The key text drops the "Option" suffix that the constant name carries.
     */
    public static final String QUERY_INTERACTIVE_FOLDERS_OPTION =
        "QueryInteractiveFolders";

    public static final String QUERY_FOLDER_DESCRIPTION_LABEL =
        "QueryDescription";

    /**
     * The query-folder keys, such as "QueryDescription" and "QueryFolderModifiableBy", omit the
     * "Label" suffix that their constant names carry.
     */
    public static final String QUERY_FOLDER_MODIFIABLE_BY_LABEL =
        "QueryFolderModifiableBy";

    public static final String QUERY_FOLDER_USING_QUERY_LABEL =
        "QueryFolderUsingQueryLabel";

    public static final String QUERY_FOLDER_ID_LABEL =
        "QueryFolderIdLabel";


    //
    // Select tasks dialog
    //
    public static final String FOLDER_ADD_TASKS_TOOLTIP =
        "FolderAddTaskTooltip";

    /**
     * The key text is singular ("FolderRemoveTaskTooltip") while the constant name is plural.
     */
    public static final String FOLDER_REMOVE_TASKS_TOOLTIP =
        "FolderRemoveTaskTooltip";

    public static final String FOLDER_ADD_TASK_LABEL =
        "FolderAddTask";

    /**
     * The key text is "FolderRemoveObject", not "FolderRemoveTask", so it does not follow the
     * constant name.
     */
    public static final String FOLDER_REMOVE_TASK_LABEL =
        "FolderRemoveObject";

    public static final String TSET_ADD_TO_TOOLTIP =
        "TsetAddToTooltip";

    public static final String TSET_REMOVE_FROM_TOOLTIP =
        "TsetRemoveFromTooltip";

    /**
     * This folder reason label key belongs to the select-task dialog, even though it is declared
     * among the select-tasks constants.
     */
    public static final String SELECTTASK_DIALOG_FOLDER_REASON_LABEL =
        "SelectTaskDialogFolderReasonLabel";

    public static final String COPY_FOLDER_CONTEXT_MENU_LABEL =
        "CopyFolderContextMenuLabel";

    public static final String COPY_FOLDER_DIALOG_TITLE =
        "CopyFolderDialogTitle";

    public static final String FOLDER_PROPERTIES_TASK_QUERY_MESSAGE =
        "FolderPropertiesTaskQueryMessage";

    public static final String SECURITY_LABEL =
        "SecurityLabel";

    public static final String TRANSFER_SETS_LABEL =
        "TransferSetsLabel";

    //
    // Global labels
    //
    public static final String NEW_FOLDER_SYNOPSIS =
        "NewFolderSynopsis";

    public static final String TEXTAREA_POPUP_CUT =
        "TextAreaPopupCut";

    public static final String TEXTAREA_POPUP_COPY =
        "TextAreaPopupCopy";

    public static final String TEXTAREA_POPUP_PASTE =
        "TextAreaPopupPaste";

    public static final String TEXTAREA_POPUP_DELETE =
        "TextAreaPopupDelete";

    public static final String TEXTAREA_POPUP_SELECTALL =
        "TextAreaPopupSelectAll";

    /**
     * The increase and decrease max-line-count keys are separate entries from the cut, copy,
     * paste, delete and select-all popup keys above them.
     */
    public static final String TEXTAREA_POPUP_INCREASE_MAXLINE_COUNT =
        "TextAreaPopupIncreaseMaxlineCount";

    public static final String TEXTAREA_POPUP_DECREASE_MAXLINE_COUNT =
        "TextAreaPopupDecreaseMaxlineCount";

    public static final String COPY_OF_LABEL =
        "CopyOfLabel";

    //
    // Select Folder dialog
    //
    public static final String SELECTFOLDER_DIALOG_TITLE =
        "SelectFolderDialogTitle";

    public static final String SELECTFOLDER_DIALOG_FOR_COMPARE_REASON_LABEL =
        "SelectFolderDialogForCompareReasonLabel";

    //
    // Select processrule dialog
    //
    public static final String SELECTPROCESSRULE_DIALOG_TITLE =
        "SelectprocessruleDialogTitle";

    /**
     * The key text ends in "Format" while the constant name ends in "LABEL". Search by the key
     * text when tracing the entry.
     */
    public static final String SELECTPROCESSRULE_ADD_TO_RELEASE_LABEL =
        "SelectprocessruleAddToReleaseFormat";

    /**
     * The key text uses "Processrule" with a lower-case "r" after "Select", unlike
     * "Selectprocessrule" in the neighbouring keys. Each variant must be matched exactly.
     */
    public static final String SELECTPROCESSRULE_SHOW_PROPERTIES_REASON_LABEL =
        "SelectProcessruleShowPropertiesReasonLabel";

    public static final String SELECTPROCESSRULE_COMPARE_WITH_PROCESS_RULE_LABEL =
        "SelectprocessruleCompareWithProcessRuleLabel";

    public static final String SELECTPROCESSRULE_DIALOG_ADD_TO_PROCESS_LABEL =
        "SelectprocessruleDialogAddToProcessLabel";

    //
    // Select transferset and DCM def dialogs
    //
    public static final String SELECT_TRANSFERSET_DIALOG_TITLE =
        "SelectTransfersetDialogTitle";

    public static final String SELECT_DCM_DEF_DIALOG_TITLE =
        "SelectDcmDefDialogTitle";

    public static final String SELECT_TRANSFERSET_DIALOG_REASON_LABEL =
        "SelectTransfersetDialogReasonLabel";

    public static final String SELECT_TRANSFERSET_DIALOG_INCLUDE_HISTORY_LABEL =
        "SelectTransfersetDialogIncludeHistoryLabel";

    /**
     * The mnemonic and its index are stored under two distinct keys, so a caller reads them with
     * separate lookups.
     */
    public static final String SELECT_TRANSFERSET_DIALOG_INCLUDE_HISTORY_MNEMONIC =
        "SelectTransfersetDialogIncludeHistoryMnemonic";

    /**
     * The key text ends in "MnemonicIndex" to match its mnemonic key above with the suffix
     * appended.
     */
    public static final String SELECT_TRANSFERSET_DIALOG_INCLUDE_HISTORY_MNEMONIC_INDEX =
        "SelectTransfersetDialogIncludeHistoryMnemonicIndex";

    //
    // Copy transferset dialog
    //
    public static final String PASTE_TRANSFERSET_HISTORY_OPTION_TITLE =
        "PasteTransfersetHistoryOptionTitle";

    //
    // Select folder or folder templates dialog
    //
    public static final String SELECT_FOLDER_OR_FOLDER_TEMPLATE_DIALOG_TITLE =
        "SelectFolderOrFolderTemplateDialogTitle";

    /**
     * The key text repeats the constant name in camel case.
     */
    public static final String SELECT_FOLDER_OR_FOLDER_TEMPLATE_ADD_TO_PROCESS_RULE_LABEL =
        "SelectFolderOrFolderTemplateAddToProcessRuleLabel";


    //
    // Compare Folder dialog
    //
    public static final String FOLDER_COMPARE_TITLE =
        "FolderCompareTitle";

    public static final String FOLDER_COMPARE_ID =
        "FolderCompareId";

    /**
     * The folder compare title, id and query string are three separate keys.
     */
    public static final String FOLDER_COMPARE_QUERY_STRING =
        "FolderCompareQueryString";


    //
    // att or checkbox containing constants
    //
    public static final String WORKING = "working";
    /**
     * Like WORKING above, these constants are single lower-case words rather than camel-case keys.
     * Any code that matches against them depends on this exact text.
     */
    public static final String PREP = "prep";
    /**
     * The value is written entirely in lower case, following the same convention as the other
     * state words.
     */
    public static final String SHARED = "shared";
    /**
     * The value is written entirely in lower case, following the same convention as the other
     * state words.
     */
    public static final String VISIBLE = "visible";

    /**
     * CHOICE_TRUE and CHOICE_FALSE use camel case with a lower-case first letter, unlike the
     * upper-camel dialog keys.
     */
    public static final String CHOICE_TRUE = "choiceTrue";
    /**
     * The false choice is its own key, separate from the true choice.
     */
    public static final String CHOICE_FALSE = "choiceFalse";

    //
    // Properties Title
    //
    public static final String RELEASE_PROPERTIES_TITLE =
        "ReleasePropertiesTitle";

    /**
     * The release and folder properties titles are distinct keys.
     */
    public static final String FOLDER_PROPERTIES_TITLE =
        "FolderPropertiesTitle";

    public static final String FOLDER_LABEL =
        "FolderLabel";

    //
    // Select Task dialog
    //
    public static final String SELECTTASK_DIALOG_FOLDER_LABEL =
        "SelectTaskDialogFolderLabel";

    //
    // Folder Template Create Dialog
    //
    public static final String CREATE_FOLDER_TEMPLATE_DIALOG_TITLE =
        "CreateFolderTemlateDialogTitle";

    /**
     * The key text matches the constant name in camel case.
     */
    public static final String NEW_FOLDER_TEMPLATE_NAME =
        "NewFolderTemplateName";

    /**
     * This key is the folder-template counterpart of the QueryInteractiveFolders key used by the
     * create folder dialog.
     */
    public static final String QUERY_INTERACTIVE_FOLDER_TEMPLATES_OPTION =
        "QueryInteractiveFolderTemplates";

    //
    // Copy and Create dialog labels
    //

    public static final String COPY_CREATE_DIALOG_BASELINE_LABEL =
        "BaselineReleaseLabel";

    /**
     * The copy/create dialog keys drop the dialog prefix, for example "ParallelVersionsLabel" and
     * "ProcessRulesLabel".
     */
    public static final String COPY_CREATE_DIALOG_PARALLEL_LABEL =
        "ParallelVersionsLabel";

    public static final String COPY_CREATE_DIALOG_PROCESS_LABEL =
        "ProcessRulesLabel";

    public static final String COPY_CREATE_DIALOG_ALLOW_DCM_LABEL =
        "AllowDCMTransferLabel";

    /**
     * This release properties key is separate from the copy/create allow-DCM key above, so the two
     * labels can differ.
     */
    public static final String RELEASE_PROPERTIES_ALLOW_TRANSFER_LABEL =
        "ReleasePropAllowDCMTransferLabel";

    public static final String RELEASE_COMBO_ALL_ACTIVE_RELEASES_LABEL =
        "ReleaseComboAllActiveReleases";

    /**
     * The active and inactive release combo entries are two keys.
     */
    public static final String RELEASE_COMBO_ALL_INACTIVE_RELEASES_LABEL =
        "ReleaseComboAllInactiveReleases";

    public static final String COPY_CREATE_DIALOG_SELECT_PROCESS_LABEL =
        "SelectProcessLabel";

    public static final String COPY_CREATE_DIALOG_REMOVE_LABEL =
        "RemoveButtonLabel";

    /**
     * The three parallel check-out and check-in choices each have their own key, spelled out in
     * full as the key text.
     */
    public static final String COPY_CREATE_DIALOG_IN_AND_OUT =
        "AllowBothParallelCheckOutAndCheckIn";

    /**
     * This key text contains a comma. Any entry that supplies the value must reproduce the key
     * character for character, comma included.
     */
    public static final String COPY_CREATE_DIALOG_OUT_ONLY =
        "AllowParallelCheckOut,ButDisallowParallelCheckIn";

    public static final String COPY_CREATE_DIALOG_NEITHER =
        "DisallowBothParallelCheckOutAndCheckIn";

    /**
     * TITLE1 maps to "CreateRelease" and TITLE2 to "CopyRelease". The number in the constant name
     * is all that distinguishes the two.
     */
    public static final String COPY_CREATE_DIALOG_TITLE1 =
        "CreateRelease";

    public static final String COPY_CREATE_DIALOG_TITLE2 =
        "CopyRelease";

    //
    // Create process rule
    //

    public static final String CREATE_PROCESS_RULE_DIALOG_TITLE =
        "CreateProcessRule";

    /**
     * The key text ("CreateFolderForComponentProcessRule") reorders the words of the constant
     * name.
     */
    public static final String CREATE_COMPONENT_FOLDER_FOR_PROCESS_RULE_DIALOG_TITLE =
        "CreateFolderForComponentProcessRule";

    public static final String SELECTBASELINE_DIALOG_FOR_COMPONENT_FOLDER_LABEL =
        "SelectBaselineDialogForComponentFolderLabel";

    public static final String CREATE_PROCESS_RULE_NAME_REQUIRED_STATUS =
        "CreateProcessRuleNameRequiredStatus";

    public static final String CREATE_COMPONENT_FOLDER_AND_FOLDER_TEMPLATE_STATUS =
        "CreateComponentolderAndFolderTemplateStatus";

    public static final String CREATE_PROCESS_RULE_FIND_BASELINE_LABEL =
        "CreateProcessRuleFindBaselineLabel";

    public static final String CREATE_PROCESS_RULE_LATEST_LABEL =
        "CreateProcessRuleLatestLabel";

    /**
     * The mnemonic and mnemonic-index keys pair with the latest label key above. All three are
     * separate entries.
     */
    public static final String CREATE_PROCESS_RULE_LATEST_LABEL_MNEMONIC =
        "CreateProcessRuleLatestMnemonic";

    public static final String CREATE_PROCESS_RULE_LATEST_LABEL_MNEMONIC_INDEX =
        "CreateProcessRuleLatestMnemonicIndex";

    public static final String PROCESS_RULE_FIND_BASELINE_USE_PROCESS_RULE_LABEL =
        "CreateProcessRuleUseProcessRuleLabel";

    public static final String PROCESS_RULE_FIND_BASELINE_USE_PROCESS_RULE_LABEL_MNEMONIC =
        "CreateProcessRuleUseProcessRuleLabelMnemonic";

    /**
     * The constant name ends in "_LABEL_INDEX", but the key text ends in "MnemonicIndex".
     */
    public static final String PROCESS_RULE_FIND_BASELINE_USE_PROCESS_RULE_LABEL_INDEX =
        "CreateProcessRuleUseProcessRuleLabelMnemonicIndex";

    public static final String PROCESS_RULE_FIND_BASELINE_USE_SPECIFIC_BASELINE_LABEL =
        "ProcessRuleFindBaselineUseSpecificBaselineLabel";

    public static final String PROCESS_RULE_FIND_BASELINE_USE_SPECIFIC_BASELINE_LABEL_MNEMONIC =
        "ProcessRuleFindBaselineUseSpecificBaselineLabelMnemonic";

    /**
     * Same pattern as above: the constant ends in "_LABEL_INDEX" while the key ends in
     * "MnemonicIndex".
     */
    public static final String PROCESS_RULE_FIND_BASELINE_USE_SPECIFIC_BASELINE_LABEL_INDEX =
        "ProcessRuleFindBaselineUseSpecificBaselineLabelMnemonicIndex";

    public static final String PROCESS_RULE_FIND_BASELINE_USE_PROJECT_GROUPING_LABEL =
        "CreateProcessRuleUseProjectGroupingLabel";

    public static final String PROCESS_RULE_FIND_BASELINE_USE_PROJECT_GROUPING_LABEL_MNEMONIC =
        "CreateProcessRuleUseProjectGroupingLabelMnemonic";

    /**
     * Unlike the two groups above, this constant name keeps "MNEMONIC" before "INDEX", matching
     * its key text.
     */
    public static final String PROCESS_RULE_FIND_BASELINE_USE_PROJECT_GROUPING_LABEL_MNEMONIC_INDEX =
        "CreateProcessRuleUseProjectGroupingLabelMnemonicIndex";

    public static final String CREATE_PROCESS_RULE_LATEST_COMBO_BASELINE_ITEM =
        "CreateProcessRuleLatestComboBaselineItem";

    public static final String CREATE_PROCESS_RULE_LATEST_COMBO_STATIC_PROJ_ITEM =
        "CreateProcessRuleLatestComboSaticProjectItem";

    public static final String CREATE_PROCESS_RULE_LATEST_COMBO_BUILD_MGR_PROJ_ITEM =
        "CreateProcessRuleLatestComboBuildManagerProjectItem";

    public static final String COMPARE_PROCESS_RULE_FIND_USING_COMBO_LATEST_BASELINE_ITEM =
        "CompareProcessRuleFindUsingComboLatestBaselineItem";

    /**
     * The compare-dialog combo keys parallel the create-dialog latest combo keys, with extra
     * entries for a specific baseline and project grouping.
     */
    public static final String COMPARE_PROCESS_RULE_FIND_USING_COMBO_LATEST_STATIC_PROJ_ITEM =
        "CompareProcessRuleFindUsingComboLatestStaticProjItem";

    public static final String COMPARE_PROCESS_RULE_FIND_USING_COMBO_LATEST_BUILD_MGR_PROJ_ITEM =
        "CompareProcessRuleFindUsingComboLatestBuildMgrProjItem";

    public static final String COMPARE_PROCESS_RULE_FIND_USING_COMBO_SPECIFIC_BASELINE_ITEM =
        "CompareProcessRuleFindUsingComboSpecificBaselineItem";

    public static final String COMPARE_PROCESS_RULE_FIND_USING_COMBO_PROJECT_GROUPING_ITEM =
        "CompareProcessRuleFindUsingComboProjectGroupingItem";

    /**
     * The key ends in "Format", which marks it apart from the combo item keys above.
     */
    public static final String COMPARE_PROCESS_RULE_SEARCH_ITEM_FORMAT =
        "CompareProcessRuleSearchItemFormat";

    public static final String CREATE_PROCESS_RULE_WITH_RELEASE_AND_PURPOSE_LABEL =
        "CreateProcessRuleWithReleaseAndPurposeLabel";

    public static final String CREATE_PROCESS_RULE_SPECIFY_RELEASE_AND_PURPOSE_LABEL =
        "CreateProcessRuleSpecifyReleaseAndPurposeLabel";

    /**
     * The "specify" label has a mnemonic key, but no mnemonic-index key is declared for it.
     */
    public static final String CREATE_PROCESS_RULE_SPECIFY_RELEASE_AND_PURPOSE_MNEMONIC =
        "CreateProcessRuleSpecifyReleaseAndPurposeMnemonic";

    /**
     * ListResourceBundle builds its key table from the rows this method returns. Each row is a key
     * and value pair.
     */
    @Override
    protected Object[][] getContents()
    {
        // A table with no rows gives this bundle no entries of its own. Every getString or
        // getObject call then consults the parent chain and throws MissingResourceException if no
        // parent has the key, and the bundle's own key set is empty.
        return new Object[0][];
    }

}
