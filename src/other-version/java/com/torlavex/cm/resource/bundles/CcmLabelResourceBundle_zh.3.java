/*
 * Holds the lookup keys for UI label text, as a ListResourceBundle whose public String constants
 * name the entries that callers pass to getString or getObject. Callers look entries up by each
 * constant's value, not by its field name, and some values differ from their names, so renaming a
 * field is harmless but changing a value breaks every lookup that uses it. Under the standard
 * ResourceBundle naming rule, the "_zh" suffix makes getBundle choose this class for a Chinese
 * locale when given the matching base name. The class is final and has no instance state, so its
 * only behavior is getContents.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * The resource bundle for UI labels. The String constants are its keys.
 */
@Version("%full_filespec: CcmLabelResourceBundle_zh.java,J#14:java:BJ#1 %")
public final class CcmLabelResourceBundle_zh extends ListResourceBundle
{

	/**
	 * @see #getContents()
	 */
	public final static String DELETE_FOLDER_TEMPLATE_LABEL = "FolderTemplateText";

	/**
	 * @see #getContents()
	 */
	public final static String DELETE_BASELINE_LABEL = "BaselineText";

	/**
	 * @see #getContents()
	 */
	public final static String DELETE_PROJECT_GROUPING_LABEL = "ProjectGroupingText";

	/**
	 * @see #getContents()
	 */
	public final static String DELETE_PROCESS_LABEL = "ProcessText";

	/**
	 * @see #getContents()
	 */
	public final static String DELETE_RELEASE_LABEL = "ReleaseText";

	/**
	 * @see #getContents()
	 */
	public final static String DELETE_PROCESSRULE_LABEL = "ProcessRuleText";

	/**
	 * @see #getContents()
	 */
	public final static String DELETE_DATABASE_DEFINITION_LABEL = "DatabaseDefinitionText";

	/**
	 * @see #getContents()
	 */
	public final static String DELETE_TRANSFERSET_LABEL = "TransferSetText";

	/**
	 * @see #getContents()
	 */
	public final static String CLIENT_COMPONENT_TASKS_LABEL = "CreateComponentTasks";

	/**
	 * @see #getContents()
	 */
	public final static String SHEET_OPTION_TEXT_OK = "SheetOptionTextOK";

	/**
	 * @see #getContents()
	 */
	public final static String SHEET_OPTION_TEXT_YES = "SheetOptionTextYes";

	/**
	 * @see #getContents()
	 */
	public final static String SHEET_OPTION_TEXT_NO = "SheetOptionTextNo";

	/**
	 * @see #getContents()
	 */
	public final static String SHEET_OPTION_TEXT_CANCEL = "SheetOptionTextCancel";

	/**
	 * @see #getContents()
	 */
	public static final String JIDE_TABBED_PANE_SCROLL_FORWARD = "JIDE_TABBED_PANE_SCROLL_FORWARD";

	/**
	 * @see #getContents()
	 */
	public static final String JIDE_TABBED_PANE_SCROLL_BACKWARD = "JIDE_TABBED_PANE_SCROLL_BACKWARD";

	/**
	 * @see #getContents()
	 */
	public static final String JIDE_TABBED_PANE_SHOW_LIST = "JIDE_TABBED_PANE_SHOW_LIST";

	/**
	 * @see #getContents()
	 */
	public static final String CREATE_FILE_DEFAULT_TYPE_LABEL = "CREATE_FILE_DEFAULT_TYPE_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String REJECT_BUTTON_LABEL = "REJECT_BUTTON_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String KEY_MAP_ACTION_NAME_LABEL = "KEY_MAP_ACTION_NAME_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String KEY_MAP_ACTION_ACCELERATOR_LABEL = "KEY_MAP_ACTION_ACCELERATOR_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String KEY_MAP_DIALOG_TITLE = "KEY_MAP_DIALOG_TITLE";

	/**
	 * @see #getContents()
	 */
	public static final String SHORT_CUTS_TAB_NAME = "SHORT_CUTS_TAB_NAME";

	/**
	 * @see #getContents()
	 */
	public static final String TIPS_TAB_NAME = "TIPS_TAB_NAME";

	/**
	 * @see #getContents()
	 */
	public static final String OTHER_TIPS_TAB_NAME = "OTHER_TIPS_TAB_NAME";

	/**
	 * @see #getContents()
	 */
	public static final String KEY_MAP_OTHER_TIP_NOTE = "KEY_MAP_OTHER_TIP_NOTE";

	/**
	 * @see #getContents()
	 */
	public static final String KEYBOARD_TIP_ONE = "KEYBOARD_TIP_ONE";

	/**
	 * @see #getContents()
	 */
	public static final String KEYBOARD_TIP_TWO = "KEYBOARD_TIP_TWO";

	/**
	 * @see #getContents()
	 */
	public static final String KEYBOARD_TIP_THREE = "KEYBOARD_TIP_THREE";

	/**
	 * @see #getContents()
	 */
	public static final String KEYBOARD_TIP_FOUR = "KEYBOARD_TIP_FOUR";

	/**
	 * @see #getContents()
	 */
	public static final String KEYBOARD_TIP_FIVE = "KEYBOARD_TIP_FIVE";

	/**
	 * @see #getContents()
	 */
	public static final String FOLDER_GETTING_ASSOCIATED_TASKS = "FOLDER_GETTING_ASSOCIATED_TASKS";

	/**
	 * @see #getContents()
	 */
	public static final String SET_LOGGING_TITLE = "SET_LOGGING_TITLE";

	/**
	 * @see #getContents()
	 */
	public static final String LOGGING_DLG_CLASS_NAME_LABEL = "LOGGING_DLG_CLASS_NAME_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String LOGGING_DLG_LEVEL_LABEL = "LOGGING_DLG_LEVEL_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String LOGGING_DLG_SET_LEVEL_TAB_NAME = "LOGGING_DLG_SET_LEVEL_TAB_NAME";

	/**
	 * @see #getContents()
	 */
	public static final String LOGGING_DLG_LOG_RECORD_TAB_NAME = "LOGGING_DLG_LOG_RECORD_TAB_NAME";

	/**
	 * @see #getContents()
	 */
	public static final String LOGGING_DLG_LOG_DEFAULTS_TAB_NAME = "LOGGING_DLG_LOG_DEFAULTS_TAB_NAME";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SHOW_DATABASE_DEFINITION_DIALOG_TITLE = "DCM_SHOW_DATABASE_DEFINITION_DIALOG_TITLE";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SHOW_EVENTS_LOG_DIALOG_TITLE = "DCM_SHOW_EVENTS_LOG_DIALOG_TITLE";

	/**
	 * @see #getContents()
	 */
	public static final String CREATE_DCM_DATABASE_DEFINITION_DIALOG_TITLE = "CREATE_DCM_DATABASE_DEFINITION_DIALOG_TITLE";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_GENERATE_DIALOG_TITLE = "DCM_GENERATE_DIALOG_TITLE";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_GENERATE_COMPLETE_MESSAGE = "DCM_GENERATE_COMPLETE_MESSAGE";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_DATABASE_ID_LABEL = "DCM_DATABASE_ID_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_DESCRIPTION_LABEL = "DCM_DESCRIPTION_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_LOCATION_LABEL = "DCM_LOCATION_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_ADMIN_INFO_LABEL = "DCM_ADMIN_INFO_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_TRANSFER_MODE_LABEL = "DCM_TRANSFER_MODE_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_OPTIONS_LABEL = "DCM_RECEIVE_OPTIONS_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_HOSTNAME_LABEL = "DCM_HOSTNAME_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_PLATFORM_LABEL = "DCM_PLATFORM_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_DATABASE_PATH_LABEL = "DCM_DATABASE_PATH_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_TRANSFER_PATH_LABEL = "DCM_TRANSFER_PATH_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_CCM_HOME_LABEL = "DCM_CCM_HOME_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_MARK_DBID_HIDDEN_LABEL = "DCM_MARK_DBID_HIDDEN_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_ALLOW_HANDOVER_LABEL = "DCM_ALLOW_HANDOVER_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_ALLOW_GENERATE_LABEL = "DCM_ALLOW_GENERATE_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_ALLOW_AUTO_RECEIVE_LABEL = "DCM_ALLOW_AUTO_RECEIVE_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_EXECUTE_IN_BACKGROUND_LABEL = "DCM_EXECUTE_IN_BACKGROUND_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_COMPRESS_PACKAGES_LABEL = "DCM_COMPRESS_PACKAGES_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_GENERATE_TIME_NEVER_VALUE = "DCM_GENERATE_TIME_NEVER_VALUE";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_GENERATE_TIME_CURRENT_VALUE = "DCM_GENERATE_TIME_CURRENT_VALUE";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_GENERATE_BUTTON_LABEL = "DCM_GENERATE_BUTTON_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_GENERATE_PREVIEW_BUTTON_LABEL = "DCM_GENERATE_PREVIEW_BUTTON_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_GENERATE_LAST_GENERATE_TIME_LABEL = "DCM_GENERATE_LAST_GENERATE_TIME_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_GENERATE_RECEIVE_LOCK_LABEL = "DCM_GENERATE_RECEIVE_LOCK_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_GENERATE_CONFIGURATION_LABEL = "DCM_GENERATE_CONFIGURATION_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_GENERATE_SEND_SUMMARY_LABEL = "DCM_GENERATE_SEND_SUMMARY_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_GENERATE_USING_LABEL = "DCM_GENERATE_USING_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_GENERATE_COMPRESSION_LABEL = "DCM_GENERATE_COMPRESSION_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_GENERATE_AUTO_RECEIVE_LABEL = "DCM_GENERATE_AUTO_RECEIVE_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_GENARATE_OPRATION_TEXT = "DCM_GENARATE_OPRATION_TEXT";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_OPRATION_TEXT = "DCM_RECEIVE_OPRATION_TEXT";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_GENERATE_PREVIEW_DIALOG_TITLE = "DCM_GENERATE_PREVIEW_DIALOG_TITLE";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_GENERATE_PRFORM_PREVIEW_MESSAGE = "DCM_GENERATE_PRFORM_PREVIEW_MESSAGE";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_GENERATE_PREVIEW_TOTAL_OBJECTS_LABEL = "DCM_GENERATE_PREVIEW_TOTAL_OBJECTS_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_GENERATE_FROM_PREVIEW_BUTTON_LABEL = "DCM_GENERATE_FROM_PREVIEW_BUTTON_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_EVENT_LOG_ID_LABEL = "DCM_EVENT_LOG_ID_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_EVENT_LOG_TIME_LABEL = "DCM_EVENT_LOG_TIME_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_EVENT_LOG_TYPE_LABEL = "DCM_EVENT_LOG_TYPE_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_EVENT_LOG_STATUS_LABEL = "DCM_EVENT_LOG_STATUS_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_EVENT_LOG_DBID_LABEL = "DCM_EVENT_LOG_DBID_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_EVENT_LOG_TSET_LABEL = "DCM_EVENT_LOG_TSET_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_EVENT_LOG_DATABASE_LABEL = "DCM_EVENT_LOG_DATABASE_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_EVENT_LOG_FILTER_LABEL = "DCM_EVENT_LOG_FILTER_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_EVENT_LOG_EVENTS_LABEL = "DCM_EVENT_LOG_EVENTS_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_EVENT_LOG_EVENT_INFORMATIONS_LABEL = "DCM_EVENT_LOG_EVENT_INFORMATIONS_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_EVENT_LOG_VIEW_MESSAGES_LABEL = "DCM_EVENT_LOG_VIEW_MESSAGES_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_EVENT_LOG_CLOSE_LABEL = "DCM_EVENT_LOG_CLOSE_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_EVENT_LOG_ALL_LABEL = "DCM_EVENT_LOG_ALL_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_PACKAGE_LOCATION_LABEL = "DCM_RECEIVE_PACKAGE_LOCATION_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_TITLE_LABEL = "DCM_RECEIVE_TITLE_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_COMPLETE_MESSAGE = "DCM_RECEIVE_COMPLETE_MESSAGE";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_PREVIEW_TITLE_LABEL = "DCM_RECEIVE_PREVIEW_TITLE_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_SOURCE_DATABASE_LABEL = "DCM_RECEIVE_SOURCE_DATABASE_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_TRANSFER_SET_LABEL = "DCM_RECEIVE_TRANSFER_SET_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_TRANSFER_SET_NAME_LABEL = "DCM_RECEIVE_TRANSFER_SET_NAME_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_OBJECT_NUMBER_LABEL = "DCM_RECEIVE_OBJECT_NUMBER_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_IGNORE_WARNINGS_LABEL = "DCM_RECEIVE_IGNORE_WARNINGS_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_PACKAGE_NUMBER_LABEL = "DCM_RECEIVE_PACKAGE_NUMBER_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_TOTAL_OBJECTS_LABEL = "DCM_RECEIVE_TOTAL_OBJECTS_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_TRANSFER_PACKAGES_LABEL = "DCM_RECEIVE_TRANSFER_PACKAGES_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_GENERATED_TIME_LABEL = "DCM_RECEIVE_GENERATED_TIME_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_OBJECT_LABEL = "DCM_RECEIVE_OBJECT_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_TYPE_LABEL = "DCM_RECEIVE_TYPE_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_INSTANCE_LABEL = "DCM_RECEIVE_INSTANCE_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_OWNER_LABEL = "DCM_RECEIVE_OWNER_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_RELEASE_LABEL = "DCM_RECEIVE_RELEASE_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_DATABASE_LABEL = "DCM_RECEIVE_DATABASE_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_MODIFIED_TIME_LABEL = "DCM_RECEIVE_MODIFIED_TIME_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_WAIT_LABEL = "DCM_RECEIVE_WAIT_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_VERSION_DELIMITER_LABEL = "DCM_RECEIVE_VERSION_DELIMITER_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_RELEASE_DELIMITER_LABEL = "DCM_RECEIVE_RELEASE_DELIMITER_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_TIME_SYNCHRONIZATION_LABEL = "DCM_RECEIVE_TIME_SYNCHRONIZATION_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_MISSING_PACKAGE_LABEL = "DCM_RECEIVE_MISSING_PACKAGE_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_PREVIEW_LABEL = "DCM_RECEIVE_PREVIEW_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_DELETE_LABEL = "DCM_RECEIVE_DELETE_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_DELETE_TITLE_LABEL = "DCM_RECEIVE_DELETE_TITLE_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_DELETE_MESSAGE_LABEL = "DCM_RECEIVE_DELETE_MESSAGE_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_LABEL = "DCM_RECEIVE_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_RECEIVE_BROWSE_LABEL = "DCM_RECEIVE_BROWSE_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_TITLE = "DCM_SETTINGS_TITLE";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_GENERATE = "DCM_SETTINGS_GENERATE";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_NO_GENERATE_TIME = "DCM_SETTINGS_NO_GENERATE_TIME";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_NO_OLD_GENERATE_TIME = "DCM_SETTINGS_NO_OLD_GENERATE_TIME";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_NO_OLD_GENERATE_TIME_INTERVAL = "DCM_SETTINGS_NO_OLD_GENERATE_TIME_INTERVAL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_INTERVAL_UNIT = "DCM_SETTINGS_INTERVAL_UNIT";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_RECEIVE = "DCM_SETTINGS_RECEIVE";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_RELEASE_UPDATES = "DCM_SETTINGS_RELEASE_UPDATES";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_PARALLEL_CHECK = "DCM_SETTINGS_PARALLEL_CHECK";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_UPDATE_DCM_DEF = "DCM_SETTINGS_UPDATE_DCM_DEF";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_IGNORE_WA_MAINTANANCE = "DCM_SETTINGS_IGNORE_WA_MAINTANANCE";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_UPDATE_PRS_AND_FTS = "DCM_SETTINGS_UPDATE_PRS_AND_FTS";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_KEEP_TYPEDEF = "DCM_SETTINGS_KEEP_TYPEDEF";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_RECEIVE_TRANS_CTRL = "DCM_SETTINGS_RECEIVE_TRANS_CTRL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_TRANSITIONS = "DCM_SETTINGS_TRANSITIONS";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_REMOVE_BUTTON = "DCM_SETTINGS_REMOVE_BUTTON";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_ADD_NEW_TRANSITION = "DCM_SETTINGS_ADD_NEW_TRANSITION";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_FROM_LABEL = "DCM_SETTINGS_FROM_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_TO_LABEL = "DCM_SETTINGS_TO_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_ADD_BUTTON = "DCM_SETTINGS_ADD_BUTTON";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_TRANSFERSET_TAB = "DCM_SETTINGS_TRANSFERSET_TAB";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_DEFAULT_INCLUDE_BASELINE = "DCM_SETTINGS_DEFAULT_INCLUDE_BASELINE";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_DEFAULT_INCLUDE_HISTORY = "DCM_SETTINGS_DEFAULT_INCLUDE_HISTORY";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_GENERAL = "DCM_SETTINGS_GENERAL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_DESCRIPTION_LABEL = "DCM_SETTINGS_DESCRIPTION_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_LOCATION_LABEL = "DCM_SETTINGS_LOCATION_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_ADMIN_INFO_LABEL = "DCM_SETTINGS_ADMIN_INFO_LABEL";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_EVENT_LOG_SIZE = "DCM_SETTINGS_EVENT_LOG_SIZE";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_RELEASE_UPDATES_VALUE = "DCM_SETTINGS_RELEASE_UPDATES_VALUE";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_PARALLEL_CHECK_VALUE = "DCM_SETTINGS_PARALLEL_CHECK_VALUE";

	/**
	 * @see #getContents()
	 */
	public static final String DCM_SETTINGS_NUMBER_CHECK_MESSAGE = "DCM_SETTINGS_NUMBER_CHECK_MESSAGE";

	/**
	 * Supplies no entries of its own, so each lookup falls back to the parent bundle.
	 */
	@Override
	protected Object[][] getContents() {
		// A zero-row array gives ListResourceBundle an empty lookup table, so handleGetObject
		// returns null for every key and handleKeySet is empty. getObject then asks the parent
		// chain, and if no bundle there has the key it throws MissingResourceException. To supply
		// a text here, add a row of two elements, {KEY_CONSTANT, text}, where the first element is
		// a non-null String key and the second a non-null value. The array is built on every call,
		// so no shared table is exposed or changed.
		return new Object[0][];
	}

}
