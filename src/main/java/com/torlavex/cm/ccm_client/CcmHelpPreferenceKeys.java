/*
 * Holds string constants for help. There are two relative paths to helper programs under bin/util,
 * and names of preference nodes for help files, client panes, property panels, the query panel and
 * dialogs.
 */
package com.torlavex.cm.ccm_client;

import com.torlavex.cm.annotations.Version;

import java.io.File;

/**
 * CCM_EXEC and CCM_HELP are built with the running platform's separator when the class loads. They
 * are relative, with no leading separator, so they read bin/util/ccm_exec and bin/util/ccm_help on
 * systems whose separator is a slash. The node-name fields are plain literals and so compile-time
 * constants, copied into the code that uses them. Changing one therefore requires recompiling its
 * users.
 */
@Version("%full_filespec: CcmHelpPreferenceKeys.java,30:java:J#1 %")
public class CcmHelpPreferenceKeys {

    /*
     * Exec Path used for HELP
     **/
    public static final String CCM_EXEC = "bin"+File.separator+"util"+File.separator+"ccm_exec";
    /*
     * Help Path used for HELP
     **/
    public static final String CCM_HELP = "bin"+File.separator+"util"+File.separator+"ccm_help";

    /*
     * CCM HELP Preference Nodes
     **/
    public static final String HELP_FILE_DEVELOPER = "Help_File_Developer";
    /**
     * Renaming a node value points code at a different name, so anything stored under the old name
     * would no longer be found through that field.
     */
    public static final String HELP_FILE_TEAMLEADBUILDMGR = "Help_File_TeamLeadBuildMgr";

    /*
     * CCM PANE Preference Nodes
     **/
    public static final String DC_CONTEXT = "DC_Context";
    public static final String HISTORY_PANEL = "History_Panel";
    public static final String PROJECTS_EXPLORER = "Projects_Explorer";
    public static final String TASKS_EXPLORER = "Tasks_Explorer";
    public static final String CHANGE_REQUESTS_EXPLORER = "Change_Requests_Explorer";
    public static final String RELEASES_EXPLORER = "Releases_Explorer";


    /*
     * CCM PROPERTIES PANEL Preference Nodes
     **/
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


    /*
     * QUERY PANEL Preference Nodes
     **/
    public static final String QUERY_PANEL = "Query_Panel";


    /*
     * CCM DIALOGS Preference Nodes
     **/
    public static final String WORK_AREA_CONFLICTS_DIALOG = "Work_Area_Conflicts_Dialog";
    public static final String MEMBERSHIP_CONFLICTS_DIALOG = "Membership_Conflicts_Dialog";
    public static final String PARALLELS_DIALOG = "Parallels_Dialog";
    public static final String MERGE_DIALOG = "Merge_Dialog";
    public static final String MAKE_DIALOG = "Make_Dialog";
    public static final String COMPARE_DIALOG = "Compare_Dialog";
    public static final String OPTIONS_DIALOG = "Options_Dialog";
    public static final String CREATE_BASELINE_DIALOG = "Create_Baseline_Dialog";
    public static final String CREATE_FT_DIALOG = "Create_FT_Dialog";
    public static final String CREATE_PROCESS_DIALOG = "Create_Process_Dialog";
    public static final String CREATE_PR_DIALOG = "Create_PR_Dialog";
    public static final String CREATE_RELEASE_DIALOG = "Create_Release_Dialog";
}
