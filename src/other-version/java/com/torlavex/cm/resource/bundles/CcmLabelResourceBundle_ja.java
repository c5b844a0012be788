/*
 * Supplies the Japanese-locale entry in a label bundle family and names, as public string
 * constants, the keys that callers pass to ResourceBundle lookups. The constants are grouped by
 * screen area: titles, buttons, explorer, login, task, properties, project grouping, process rule
 * and baseline. The bundle's content table is empty, so every key resolves through the parent
 * chain that ResourceBundle.getBundle links above this class. To give a key a Japanese value, add
 * a {key, value} row to getContents using the constant's string value. The field name is not the
 * key.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Label resource bundle for the Japanese locale.
 */
@Version("%full_filespec: CcmLabelResourceBundle_ja.java,J#13:java:BJ#1 %")

public final class CcmLabelResourceBundle_ja extends ListResourceBundle {

	/**
	 * Unlike the other constants, this value is display text rather than a key. No row in
	 * getContents maps it, so passing it to getString on this bundle gets nothing from this class
	 * and falls through to the parent like any other string.
	 */
	public final static String					ELLIPSIS										= "...";

	// Title strings
	public final static String					LOGIN_TITLE										= "LoginTitle";
	/**
	 * Each constant is a compile-time constant, so Java copies its literal into every class that
	 * uses it. If you change a value here, recompile those callers too, or they keep looking up
	 * the old key.
	 */
	public final static String					MESSAGE_TITLE									= "MessageTitle";
	public final static String					QUERY_TITLE										= "QueryTitle";
	public final static String					SELECT_WINDOW_TITLE								= "SelectWindowTitle";
	/**
	 * Only the key is defined here. The separator text itself has to come from whichever bundle in
	 * the parent chain holds a row for "SeparatorForTitle".
	 */
	public final static String					SEPARATOR_FOR_TITLE								= "SeparatorForTitle";
	public final static String					HISTORY_TITLE									= "HistoryTitle";
	public final static String					RELEASE_HISTORY_TITLE							= "ReleaseHistoryTitle";
	public final static String					HISTORY_UNKNOWN_TITLE							= "HistoryUnknownTitle";
	public final static String					PROPERTIES_TITLE								= "PropertiesTitle";
	public final static String					TASK_PROPERTIES_TITLE							= "TaskPropertiesTitle";
	public final static String					TRANSFER_SET_PROPERTIES_TITLE					= "TransferSetPropertiesTitle";
	public final static String					DATABASE_DEFINITION_PROPERTIES_TITLE			= "DatabaseDefinitionPropertiesTitle";
	public final static String					PROJECT_COMPARE_TITLE							= "ProjectCompareTitle";
	public final static String					DIRECTORY_COMPARE_TITLE							= "DirectoryCompareTitle";
	public final static String					BASELINE_COMPARE_TITLE							= "BaselineCompareTitle";
	public final static String					PROCESSRULE_COMPARE_TITLE						= "ProcessruleCompareTitle";
	public final static String					PROJECTGROUPING_COMPARE_TITLE					= "ProjectGroupingCompareTitle";
	public final static String					PROJECTGROUPING_BASELINE_COMPARE_TITLE			= "ProjectGroupingBaselineCompareTitle";
	public final static String					COMPARE_TITLE									= "CompareTitle";
	public final static String					PARALLELS_OBJECT_TITLE							= "ParallelsObjectTitle";
	public final static String					PARALLELS_TASK_TITLE							= "ParallelsTaskTitle";
	public final static String					PARALLELS_MULTIPLE_OBJECTS_TITLE				= "ParallelsMultipleObjectsTitle";
	public final static String					WORK_AREA_CONFLICTS_FILE_TITLE					= "WorkAreaConflictsFileTitle";
	public final static String					WORK_AREA_CONFLICTS_FILE_RECURSE_TITLE			= "WorkAreaConflictsFileRecurseTitle";
	public final static String					WORK_AREA_CONFLICTS_PROJECT_TITLE				= "WorkAreaConflictsProjectTitle";
	public final static String					WORK_AREA_CONFLICTS_PROJECT_GROUPING_TITLE		= "WorkAreaConflictsProjectGroupingTitle";
	/**
	 * The key string is what lookups compare, so this long field name has no effect at runtime.
	 * Only the literal on the right must match a row in some bundle of the chain.
	 */
	public final static String					WORK_AREA_CONFLICTS_PROJECT_GROUPING_RECURSE_TITLE		= "WorkAreaConflictsProjectGroupingRecurseTitle";
	public final static String					WORK_AREA_CONFLICTS_PROJECT_RECURSE_TITLE		= "WorkAreaConflictsProjectRecurseTitle";
	public final static String					WORK_AREA_CONFLICTS_MULTIPLE_PROJECTS_TITLE		= "WorkAreaConflictsMultipleProjectsTitle";
	public final static String					WORK_AREA_CONFLICTS_MULTIPLE_PROJECTS_RECURSE_TITLE		= "WorkAreaConflictsMultipleProjectsRecurseTitle";
	/**
	 * These four keys are upper-case copies of their field names, unlike the camel-case keys
	 * above. Lookups are case-sensitive, so any row for them must use this exact upper-case
	 * spelling.
	 */
	public final static String					MEMBERSHIP_CONFLICTS_PROJECT_TITLE				= "MEMBERSHIP_CONFLICTS_PROJECT_TITLE";
	public final static String					MEMBERSHIP_CONFLICTS_PROJECT_RECURSE_TITLE		= "MEMBERSHIP_CONFLICTS_PROJECT_RECURSE_TITLE";
	public final static String					MEMBERSHIP_CONFLICTS_PROJECT_GROUPING_TITLE		= "MEMBERSHIP_CONFLICTS_PROJECT_GROUPING_TITLE";
	public final static String					MEMBERSHIP_CONFLICTS_PROJECT_GROUPING_RECURSE_TITLE		= "MEMBERSHIP_CONFLICTS_PROJECT_GROUPING_RECURSE_TITLE";

	// Button texts
	public final static String					START_BUTTON									= "StartButton";
	/**
	 * The field name ends in TEXT, but the key is "RefreshButton". A row keyed "RefreshButtonText"
	 * would not be found through this constant.
	 */
	public final static String					REFRESH_BUTTON_TEXT								= "RefreshButton";
	public final static String					CREATE_BUTTON_TEXT								= "CreateButton";
	public final static String					EXIT_BUTTON										= "ExitButton";
	/**
	 * The dialog keys below repeat the dialog name as a prefix, such as UseVersionDialog and
	 * DeleteDialog. Related buttons therefore stay distinct keys even when their visible text
	 * might be the same.
	 */
	public final static String					USEVERSION_DIALOG_OK_BUTTON						= "UseVersionDialogOkButton";
	public final static String					USEVERSION_DIALOG_RECOMMEND_BUTTON				= "UseVersionDialogRecommendButton";
	public final static String					DELETE_DIALOG_DELETE_BUTTON						= "DeleteDialogDeleteButton";
	public final static String					DELETE_DIALOG_CANCEL_BUTTON						= "DeleteDialogCancelButton";
	/**
	 * This mnemonic key sits with the button texts and is looked up the same way, by its literal
	 * "DeleteDialogSubprojectsMnem".
	 */
	public final static String					DELETE_DIALOG_SUBPROJECTS_MNEM					= "DeleteDialogSubprojectsMnem";
	public final static String					PARALLEL_DIALOG_CONTINUE_BUTTON					= "ParallelDialogContinueButton";
	public final static String					PARALLEL_DIALOG_CANCEL_BUTTON					= "ParallelDialogCancelButton";
	public final static String					SAVE_PASSWORD_BUTTON							= "SavePasswordButton";
	/**
	 * The key mixes case as "AboutOKButton", with OK in capitals. A row written as "AboutOkButton"
	 * would not match it.
	 */
	public final static String					ABOUT_DIALOG_OK_BUTTON							= "AboutOKButton";
	public final static String					UPDATE_CLIENT_DIALOG_CONTINUE_BUTTON					= "UpdateClientContinueButton";
	public final static String					UPDATE_CLIENT_DIALOG_CANCEL_BUTTON						= "UpdateClientCancelButton";
	/**
	 * The key is defined beside the update dialog's buttons, but its value is not a button label.
	 * Like every key in this file, it is resolved only through the parent chain.
	 */
	public final static String					UPDATE_CLIENT_DOWNLOADING_MSG					= "UpdateClientDownloadingMsg";
	/**
	 * Keys are compared character for character, so a translation for this dialog title must be
	 * stored under exactly the spelling shown on the right.
	 */
	public final static String					OPTIONAL_PATCH_DIALOG_TITLE 					= "OoptionalPatchDialogTitle";
	public final static String					OPTIONAL_PATCH_DIALOG_MSG 						= "OptionalPatchDialogMsg";
	public final static String					OPTIONAL_PATCH_DIALOG_CHOICE_INSTALL 			= "OptionalPatchDialogChoiceInstall";
	public final static String					OPTIONAL_PATCH_DIALOG_CHOICE_IGNORE 			= "OptionalPatchDialogChoiceIgnore";
	public final static String					OPTIONAL_PATCH_DIALOG_CHOICE_PATCH_LATER 		= "OptionalPatchDialogChoicePatchLater";

	/**
	 * Label keys for general objects and the explorer tabs and panes start here, with no section
	 * header of their own.
	 */
	public final static String					PROJECT_LABEL									= "ProjectLabel";
	public final static String					OBJECT_LABEL									= "ObjectLabel";
	public final static String					PROJECTS_LABEL									= "ProjectsLabel";
	public final static String					PROJECT_EXPLORER_TAB_LABEL						= "ProjectExplorerTabLabel";
	public final static String					CHANGE_REQUEST_EXPLORER_TAB_LABEL				= "ChangeRequestExplorerTabLabel";
	public final static String					RELEASES_EXPLORER_TAB_LABEL						= "ReleasesExplorerTabLabel";
	public final static String					TASK_EXPLORER_TAB_LABEL							= "TaskExplorerTabLabel";
	public final static String					MY_PROJECT_EXPLORER_PANE_GROUP_LABEL			= "MyProjectExplorerPaneGroupLabel";
	public final static String					OWNER_PROJECT_EXPLORER_PANE_GROUP_LABEL			= "OwnerProjectExplorerPaneGroupLabel";
	public final static String					MY_LABEL										= "MyLabel";
	public final static String					EXPLORER_PANE_NO_QUERY_RESULTS_LABEL			= "ExplorerPaneNoQueryResults";
	/**
	 * Only the key "ExplorerPaneGroupNodeFormat" is declared here. The text it maps to is supplied
	 * elsewhere in the chain.
	 */
	public final static String					EXPLORER_GROUP_NODE_FORMAT						= "ExplorerPaneGroupNodeFormat";
	public final static String					SHOW_EXPLORER									= "ExplorerPaneShowExplorer";
	public final static String					HIDE_EXPLORER									= "ExplorerPaneHideExplorer";

	// Login dialog labels
	public final static String					USERID_LABEL									= "UserIDLabel";
	/**
	 * Each login field has a pair of keys, a label and a mnemonic, looked up separately. Adding
	 * one without the other leaves the missing one to resolve through the parent.
	 */
	public final static String					USERID_MNEM										= "UserIDMnemonic";
	public final static String					PASSWORD_LABEL									= "PasswordLabel";
	public final static String					PASSWORD_MNEM									= "PasswordMnemonic";
	public final static String					DB_PATH_LABEL									= "DbPathLabel";
	public final static String					DB_PATH_MNEM									= "DbPathMnemonic";
	public final static String					ENGINE_HOST_LABEL								= "EngineHostLabel";
	/**
	 * The value adds "Label" in the middle, "EngineHostLabelHintText", so it does not follow the
	 * field name word for word.
	 */
	public final static String					ENGINE_HOST_HINT_TEXT							= "EngineHostLabelHintText";
	public final static String					ENGINE_HOST_MNEM								= "EngineHostMnemonic";

	/**
	 * Common object-property labels follow, again without a section header.
	 */
	public final static String					COMMENT_LABEL									= "CommentLabel";
	public final static String					TASK_LABEL										= "TaskLabel";
	public final static String					PROJECT_GROUPING_LABEL							= "ProjectGroupingLabel";
	public final static String					NO_TASK_LABEL									= "NoTaskLabel";
	public final static String					TASKS_LABEL										= "TasksLabel";
	public final static String					FIX_TASKS_LABEL									= "FixTasksLabel";
	public final static String					TASK_SYNOPSIS_LABEL								= "TaskSynopsisLabel";
	public final static String					TASK_DESCRIPTION_LABEL							= "TaskDescriptionLabel";
	/**
	 * The key carries an "Object" prefix, "ObjectReleaseLabel", that the field name lacks.
	 * TRANSFER_SET_LABEL and PLATFORM_LABEL follow the same pattern.
	 */
	public final static String					RELEASE_LABEL									= "ObjectReleaseLabel";
	public final static String					TRANSFER_SET_LABEL								= "ObjectTransferSetLabel";
	public final static String					FOR_RELEASE_LABEL								= "ForReleaseLabel";
	public final static String					PROPERTIES_LABEL								= "PropertiesLabel";
	public final static String					OBJECTS_LABEL									= "ObjectsLabel";
	public final static String					CHANGE_REQUESTS_LABEL							= "ChangeRequestsLabel";
	public final static String					DESCRIPTION_LABEL								= "DescriptionLabel";
	public final static String					DESCRIPTION_LABEL_MNEMONIC						= "DescriptionLabelMnemonic";
	public final static String					BROWSE_BUTTON_LABEL								= "BrowseButtonLabel";
	/**
	 * The field name says BASIC_PROPERTIES, but the key is the shorter "BasicLabel".
	 */
	public final static String					BASIC_PROPERTIES_LABEL							= "BasicLabel";
	public final static String					TASK_PRIORITY_LABEL								= "TaskPriorityLabel";
	public final static String					TASK_SUBSYSTEM_LABEL							= "TaskSubsystemLabel";
	public final static String					PLATFORM_LABEL									= "ObjectPlatformLabel";
	public final static String					BASELINE_PROJECT_LABEL							= "BaselineProjectLabel";
	public final static String					MEMBERS_LABEL									= "MembersLabel";
	/**
	 * Lookups use the literal exactly as written, "HierarcyLabel", not a spelling built from the
	 * field name.
	 */
	public final static String					HIERARCHY_LABEL									= "HierarcyLabel";

	// task
	public final static String					TASK_RESOLVER_LABEL								= "TaskResolverLabel";
	public final static String					TASK_ASSIGNER_LABEL								= "TaskAssignerLabel";
	public final static String					TASK_STATE_LABEL								= "TaskStateLabel";
	/**
	 * This key has no "Label" suffix even though the field name does. The rows for it must be
	 * keyed "TaskEffortProperties".
	 */
	public final static String					TASK_EFFORT_PROPERTIES_LABEL					= "TaskEffortProperties";
	public final static String					TASK_ESTIMATED_EFFORT_LABEL						= "TaskEstimatedEffortLabel";
	public final static String					TASK_ACTUAL_EFFORT_LABEL						= "TaskActualEffortLabel";
	public final static String					TASK_ESTIMATED_LABEL							= "TaskEstimatedLabel";
	public final static String					TASK_ESTIMATED_COMPLETION_DATE_LABEL			= "TaskEstimatedCompletionDateLabel";
	public final static String					TASK_ACTUAL_LABEL								= "TaskActualLabel";
	public final static String					TASK_COMPLETION_LABEL							= "TaskCompletionLabel";
	/**
	 * These two keys are not label-suffixed. They are plain "TaskBeingFixed" and
	 * "ExcludeTaskBeingFixed".
	 */
	public final static String					TASK_BEING_FIXED								= "TaskBeingFixed";
	public final static String					EXCLUDE_TASK_BEING_FIXED						= "ExcludeTaskBeingFixed";

	// change request
	public final static String					CHANGE_REQUEST_LABEL							= "ChangeRequestLabel";

	// properties
	public final static String					PROPERTIES_BASIC_GROUP_LABEL					= "PropertiesBasicGroupLabel";
	/**
	 * The general properties groups use their own keys, apart from the baseline groups further
	 * down. Changing one set does not affect the other.
	 */
	public final static String					PROPERTIES_UPDATE_GROUP_LABEL					= "PropertiesUpdateGroupLabel";
	public final static String					PROPERTIES_DATE_GROUP_LABEL						= "PropertiesDateGroupLabel";
	public final static String					PROPERTIES_BASELINE_PROJECTS_GROUP_LABEL		= "PropertiesBaselineProjectsGroupLabel";
	public final static String					PROPERTIES_DCM_GROUP_LABEL						= "PropertiesDCMGroupLabel";
	public final static String					PROPERTIES_CUSTOM_GROUP_LABEL					= "PropertiesCustomGroupLabel";

	public final static String					TASK_FIXES_LABEL								= "TaskFixesLabel";
	public final static String					TASK_FIXED_BY_LABEL								= "TaskFixedByLabel";
	/**
	 * The fixes and fixed-by actions each take a separate add key and remove key, so the four
	 * directions can carry different text.
	 */
	public final static String					TASK_FIXES_ADD_BAD_TASK							= "TaskFixesAddBadTask";
	public final static String					TASK_FIXED_BY_ADD_FIX_TASK						= "TaskFixedByAddFixTask";
	public final static String					TASK_FIXES_REMOVE_BAD_TASK						= "TaskFixesRemoveBadTask";
	public final static String					TASK_FIXED_BY_REMOVE_FIX_TASK					= "TaskFixedByRemoveFixTask";
	/**
	 * Field names here end in LABEL or TOOLTIP. The LABEL keys drop the suffix, as in
	 * "TaskAddObject", while the tooltip keys keep "Tooltip".
	 */
	public final static String					TASK_ADD_OBJECT_LABEL							= "TaskAddObject";
	public final static String					TASK_REMOVE_OBJECT_LABEL						= "TaskRemoveObject";
	public final static String					TASK_DELETE_OBJECT_LABEL						= "TaskDeleteObject";
	public final static String					TASK_ADD_OBJECT_TOOLTIP							= "TaskAddObjectTooltip";
	public final static String					TASK_REMOVE_OBJECT_TOOLTIP						= "TaskRemoveObjectTooltip";
	public final static String					TASK_DELETE_OBJECT_TOOLTIP						= "TaskDeleteObjectTooltip";
	public final static String					OBJECT_ADD_TASK_LABEL							= "ObjectAddTask";
	public final static String					TASK_ADD_CHANGE_REQUEST_LABEL					= "TaskAddChangeRequest";
	public final static String					TASK_REMOVE_CHANGE_REQUEST_LABEL				= "TaskRemoveChangeRequest";
	public final static String					TASK_REMOVE_CHANGE_REQUEST_TOOLTIP				= "TaskRemoveChangeRequestTooltip";

	// query component
	public final static String					QUERY_COMPONENT_LABEL							= "QueryComponent";

	// select window
	public final static String					SELECT_WINDOW_LABEL								= "SelectWindowLabel";

	// project grouping
	public final static String					PROJECT_GROUPING_PROPERTIES_PROJECTS_TAB_LABEL	= "ProjectGroupingPropertiesProjectsTabLabel";
	/**
	 * The project grouping keys share the "ProjectGroupingProperties" prefix, which keeps them
	 * apart from the similar baseline and process rule keys.
	 */
	public final static String					PROJECT_GROUPING_PROPERTIES_BASELINE_PROJECTS_TAB_LABEL	= "ProjectGroupingPropertiesBaselineProjectsTabLabel";
	public final static String					PROJECT_GROUPING_PROPERTIES_ADDED_TASKS_TABLE_TITLE	= "ProjectGroupingPropertiesAddedTasksTableTitle";
	public final static String					PROJECT_GROUPING_PROPERTIES_BASELINE_AND_TASKS_TAB_LABEL	= "ProjectGroupingPropertiesBaselineAndTasksTabLabel";
	public final static String					PROJECT_GROUPING_PROPERTIES_ADDED_TASKS_TAB_LABEL	= "ProjectGroupingPropertiesAddedTasksTabLabel";
	public final static String					PROJECT_GROUPING_PROPERTIES_ADD_PROJECT_LABEL	= "ProjectGroupingPropertiesAddProjectLabel";
	public final static String					PROJECT_GROUPING_PROPERTIES_SELECT_BASELINE_LABEL	= "ProjectGroupingPropertiesSelectBaselineLabel";
	public final static String					PROJECT_GROUPING_PROPERTIES_BASELINE_PROJECTS_COPIED_LABEL	= "ProjectGroupingPropertiesBaselineProjectsCopiedLabel";
	public final static String					PROJECT_GROUPING_PROPERTIES_BASELINE_PROJECTS_NOTCOPIED_LABEL	= "ProjectGroupingPropertiesBaselineProjectsNotCopiedLabel";
	public final static String					PROJECT_GROUPING_PROPERTIES_BASELINE_LABEL		= "ProjectGroupingPropertiesBaselineLabel";
	public final static String					PROJECT_GROUPING_PROPERTIES_SAVED_TASKS_LABEL	= "ProjectGroupingPropertiesSavedTasksLabel";
	public final static String					PROJECT_GROUPING_PROPERTIES_USE_ALL_LABEL		= "ProjectGroupingPropertiesUseAllLabel";
	public final static String					PROJECT_GROUPING_PROPERTIES_ADD_TASK_LABEL		= "ProjectGroupingPropertiesAddTaskLabel";

	// process rule
	public final static String					PROCESS_RULE_PROPERTIES_BASELINE_PROJECTS_LABEL	= "ProcessRulePropertiesBaselineProjectsLabel";
	public final static String					PROCESS_RULE_PROPERTIES_PROJECTS_FOUND_LABEL	= "ProcessRulePropertiesProjectsFoundLabel";
	/**
	 * The key ends "LabelMemonic", spelled as shown. It has to be matched exactly, so it differs
	 * from the "Mnemonic" spelling used by the login keys.
	 */
	public final static String					PROCESS_RULE_PROPERTIES_PROJECTS_FOUND_LABEL_MNEMONIC	= "ProcessRulePropertiesProjectsFoundLabelMemonic";
	public final static String					PROCESS_RULE_PROPERTIES_CREATED_FROM_LABEL		= "ProcessRulePropertiesCreatedFromLabel";
	public final static String					PROCESS_RULE_PROPERTIES_FIND_USING_LABEL		= "ProcessRulePropertiesFindUsingLabel";
	public final static String					PROCESS_RULE_PROPERTIES_SEARCH_ORDER_LABEL		= "ProcessRulePropertiesSearchOrderLabel";
	public final static String					PROCESS_RULE_PROPERTIES_SPECIFIC_BASELINE_LABEL	= "ProcessRulePropertiesSpecificBaselineLabel";
	public final static String					PROCESS_RULE_PROPERTIES_PROJECTS_WITH_LABEL		= "ProcessRulePropertiesProjectsWithLabel";
	public final static String					PROCESS_RULE_PROPERTIES_FIND_TASKS_USING_LABEL	= "ProcessRulePropertiesFindTasksUsingLabel";
	public final static String					PROCESS_RULE_PROPERTIES_FIND_TASKS_RELEASE_SPECIFIC_LABEL	= "ProcessRulePropertiesFindTasksReleaseSpecificLabel";
	public final static String					PROCESS_RULE_PROPERTIES_FIND_TASKS_GENERIC_LABEL	= "ProcessRulePropertiesFindTasksGenericLabel";
	/**
	 * The two query-message keys pair with the release-specific and generic label keys above. Each
	 * of the four is a separate lookup.
	 */
	public final static String					PROCESS_RULE_PROPERTIES_FIND_TASKS_RELEASE_SPECIFIC_QUERY_MESSAGE	= "ProcessRulePropertiesFindTasksReleaseSpecificQueryMessage";
	public final static String					PROCESS_RULE_PROPERTIES_FIND_TASKS_GENERIC_QUERY_MESSAGE	= "ProcessRulePropertiesFindTasksGenericQueryMessage";
	public final static String					PROCESS_RULE_PROPERTIES_ADD_FOLDERS_AND_TEMPLATES_MESSAGE	= "ProcessRulePropertiesAddFoldersAndTemplatesMessage";
	public final static String					PROCESS_RULE_PROPERTIES_ADD_TEMPLATES_MESSAGE	= "ProcessRulePropertiesAddTemplatesMessage";

	// Baseline properties
	public final static String					BASELINE_PROPERTIES_GENERAL_TAB_LABEL			= "BaselinePropertiesGeneralTabLabel";
	/**
	 * The baseline tab keys use the "BaselineProperties" prefix, so they never collide with the
	 * project grouping tab keys.
	 */
	public final static String					BASELINE_PROPERTIES_DESCRIPTION_TAB_LABEL		= "BaselinePropertiesDescriptionTabLabel";
	public final static String					BASELINE_PROPERTIES_PROJECTS_TAB_LABEL			= "BaselinePropertiesProjectsTabLabel";
	public final static String					BASELINE_PROPERTIES_TASKS_TAB_LABEL				= "BaselinePropertiesTasksTabLabel";
	public final static String					BASELINE_PROPERTIES_CHANGE_REQUESTS_TAB_LABEL	= "BaselinePropertiesChangeRequestsTabLabel";

	/**
	 * These group keys mirror the ones in the properties section but are different strings. A row
	 * keyed "PropertiesBasicGroupLabel" does not serve "BaselinePropertiesBasicGroupLabel".
	 */
	public final static String					BASELINE_PROPERTIES_BASIC_GROUP_LABEL			= "BaselinePropertiesBasicGroupLabel";
	public final static String					BASELINE_PROPERTIES_UPDATE_GROUP_LABEL			= "BaselinePropertiesUpdateGroupLabel";
	public final static String					BASELINE_PROPERTIES_DATE_GROUP_LABEL			= "BaselinePropertiesDateGroupLabel";

	/**
	 * Supplies no entries of its own, so each lookup falls back to the parent bundle.
	 */
	@Override
	protected Object[][] getContents() {
		// The table has zero rows, so ListResourceBundle builds an empty lookup map and
		// handleGetObject returns null for every key. ResourceBundle.getObject then asks the
		// parent, and throws MissingResourceException if no bundle in the chain has the key. For
		// example, getString(LOGIN_TITLE) on this bundle yields the parent's value for
		// "LoginTitle". To add an entry, give it a row of the form {key, value}.
		return new Object[0][];
	}

}
