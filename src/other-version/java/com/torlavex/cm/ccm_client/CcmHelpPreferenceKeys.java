/*
 * Gathers constant strings for a client's help handling: three relative paths to helper programs
 * under bin/util, and key names for help topics. The topics cover explorers, property panels,
 * queries, dialogs and DCM dialogs. The class holds no state or methods, so callers reference the
 * fields directly.
 */
package com.torlavex.cm.ccm_client;

import com.torlavex.cm.annotations.Version;

import java.io.File;

@Version ("%full_filespec: CcmHelpPreferenceKeys.java,38:java:J#1 %")
public class CcmHelpPreferenceKeys
{
	public static final String CCM_EXEC = "bin" + File.separator + "util" + File.separator
			+ "ccm_exec";

	public static final String CCM_HELP = "bin" + File.separator + "util" + File.separator
			+ "ccm_help";

	public static final String CCM_BROWSER = "bin" + File.separator + "util" + File.separator
			+ "ccm_browser";

	// From here on each value is a plain literal, and therefore a compile-time constant copied
	// into every class that uses it, so changing a value means recompiling those users as well.
	public static final String HELP_FILE = "Help_File";

	public static final String DC_CONTEXT = "DC_Context";

	public static final String HISTORY_PANEL = "History_Panel";

	// Explorer keys follow the field name in mixed case, as TASKS_EXPLORER maps to Tasks_Explorer.
	public static final String PROJECTS_EXPLORER = "Projects_Explorer";
	public static final String TASKS_EXPLORER = "Tasks_Explorer";
	public static final String CHANGE_REQUESTS_EXPLORER = "Change_Requests_Explorer";
	public static final String RELEASES_EXPLORER = "Releases_Explorer";

	public static final String OBJECT_PROPERTIES_PANEL = "Object_Properties_Panel";
	public static final String TASK_PROPERTIES_PANEL = "Task_Properties_Panel";
	public static final String PROJECT_PROPERTIES_PANEL = "Project_Properties_Panel";
	public static final String PROCESS_RULE_PROPERTIES_PANEL = "Process_Rule_Properties_Panel";
	public static final String BASELINE_PROPERTIES_PANEL = "Baseline_Properties_Panel";
	public static final String PROJECT_GROUPING_PROPERTIES_PANEL = "Project_Grouping_Properties_Panel";
	public static final String FOLDER_PROPERTIES_PANEL = "Folder_Properties_Panel";
	public static final String FOLDER_TEMPLATE_PROPERTIES_PANEL = "Folder_Template_Properties_Panel";
	public static final String PROCESS_PROPERTIES_PANEL = "Process_Properties_Panel";
	public static final String RELEASE_PROPERTIES_PANEL = "Release_Properties_Panel";
	public static final String TRANSFER_SET_PROPERTIES_PANEL = "Transfer_Set_Properties_Panel";

	public static final String QUERY_PANEL = "Query_Panel";

	// Keys for the dialogs that deal with conflicts, parallel versions, merging and comparing.
	public static final String WORK_AREA_CONFLICTS_DIALOG = "Work_Area_Conflicts_Dialog";
	public static final String MEMBERSHIP_CONFLICTS_DIALOG = "Membership_Conflicts_Dialog";
	public static final String PARALLELS_DIALOG = "Parallels_Dialog";
	public static final String MERGE_DIALOG = "Merge_Dialog";
	public static final String COMPARE_DIALOG = "Compare_Dialog";

	// Keys for the options dialog and the create and copy dialogs; FT and PR stay abbreviated in
	// the values, as in the names.
	public static final String OPTIONS_DIALOG = "Options_Dialog";
	public static final String CREATE_BASELINE_DIALOG = "Create_Baseline_Dialog";
	public static final String CREATE_FT_DIALOG = "Create_FT_Dialog";
	public static final String CREATE_PROCESS_DIALOG = "Create_Process_Dialog";
	public static final String CREATE_PR_DIALOG = "Create_PR_Dialog";
	public static final String CREATE_COPY_RELEASE_DIALOG = "Create_Copy_Release_Dialog";
	public static final String COPY_FT_DIALOG = "Copy_FT_Dialog";
	public static final String COPY_PROCESS_DIALOG = "Copy_Process_Dialog";

	// DCM dialogs
	public static final String DCM_SHOW_EVENTS_LOG_DILAOG = "Dcm_Show_Events_Log_Dialog";
	// The DCM keys carry a Dcm_ prefix in their values, which keeps them apart from the general
	// dialog keys above.
	public static final String DCM_RECEIVE_DILAOG = "Dcm_Receive_Dialog";
	public static final String DCM_SHOW_DATABASE_DEFINITIONS_DILAOG = "Dcm_Show_Database_Definitions_Dialog";
	public static final String DCM_CREATE_DATABASE_DEFINITIONS_DILAOG = "Dcm_Create_Database_Definition_Dialog";
	public static final String DCM_DATABASE_DEFINITION_PROPERTY_DILAOG = "Dcm_Database_Definition_Property_Dialog";
}
