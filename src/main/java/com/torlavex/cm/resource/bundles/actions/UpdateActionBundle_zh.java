/*
 * Supplies the Chinese texts, icon and mnemonics for the update action and its variants, using the
 * same key scheme as the Japanese bundle. Plain keys describe the top-level action. Variant keys
 * put a public prefix constant ending in DOT in front of MENU_TEXT, MNEMONIC or ShortDescription,
 * so each variant is found by its prefix plus the plain key.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: UpdateActionBundle_zh.java,4:java:BJ#1 %")
public class UpdateActionBundle_zh extends ListResourceBundle {

  /**
   * This is the same separator as in the Japanese bundle, so composed keys such as
   * "UndoUpdate.MENU_TEXT" are the same in both locales.
   */
  final static public String DOT = ".";
  // Action Constants
  final static public String UPDATE_MEMBERS_PREFIX = "UpdateMembers" + DOT;
  /**
   * The prefix values equal those in the Japanese bundle, so one composed key finds a variant's
   * entry in either locale.
   */
  final static public String UPDATE_MEMBERS_AND_SUBPROJECTS_PREFIX = "UpdateMembersAndSubprojects" + DOT;
  final static public String UPDATE_PROJECTS_PREFIX = "UpdateProjects" + DOT;
  final static public String UPDATE_PROJECTS_AND_SUBPROJECTS_PREFIX = "UpdateProjectsAndSubprojects" + DOT;
  final static public String UNDO_UPDATE_PREFIX = "UndoUpdate" + DOT;
  final static public String UPDATE_FOLDER_PREFIX = "UpdateFolder" + DOT;
  final static public String UPDATE_BASELINE_AND_TASKS_PREFIX = "UpdateBaselineAndTasks" + DOT;

  /**
   * Returns the shared static array itself, not a copy, so any change to it is seen by every
   * instance of this bundle.
   */
  protected Object[][] getContents() {
    return contents;
  }

  /**
   * Lookup is by exact key, not by position, so the UpdateFolder rows can list ShortDescription
   * before MNEMONIC; here the top-level MENU_TEXT also carries the (U) marker.
   */
  final static Object[][] contents = {
   { "Name", "更新(U)" },
   { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/updateMembers.gif" },
   { "MENU_TEXT", "更新(U)" },
   { "ShortDescription", "更新选中的项目或项目分组集的成员" },
   { "MNEMONIC", 'U' },
   { UPDATE_BASELINE_AND_TASKS_PREFIX + "MENU_TEXT", "基线及任务(B)" },
   { UPDATE_BASELINE_AND_TASKS_PREFIX + "MNEMONIC", 'B' },
   { UPDATE_BASELINE_AND_TASKS_PREFIX + "ShortDescription", "更新项目分组集的基线及任务" },
   { UPDATE_MEMBERS_PREFIX + "MENU_TEXT", "仅成员(O)" },
   { UPDATE_MEMBERS_PREFIX + "MNEMONIC", 'O' },
   { UPDATE_MEMBERS_PREFIX + "ShortDescription", "仅更新项目成员" },
   
   { UPDATE_MEMBERS_AND_SUBPROJECTS_PREFIX + "MENU_TEXT", "成员及子项目(S)" },
   { UPDATE_MEMBERS_AND_SUBPROJECTS_PREFIX + "MNEMONIC", 'S' },
   { UPDATE_MEMBERS_AND_SUBPROJECTS_PREFIX + "ShortDescription", "更新项目及子项目成员" },
   
   { UPDATE_PROJECTS_PREFIX + "MENU_TEXT", "所有的项目(A)" },
   { UPDATE_PROJECTS_PREFIX + "MNEMONIC", 'A' },
   { UPDATE_PROJECTS_PREFIX + "ShortDescription", "更新项目分组集中的项目" },
   
   { UPDATE_PROJECTS_AND_SUBPROJECTS_PREFIX + "MENU_TEXT", "所有的项目及子项目(B)" },
   { UPDATE_PROJECTS_AND_SUBPROJECTS_PREFIX + "MNEMONIC", 'B' },
   { UPDATE_PROJECTS_AND_SUBPROJECTS_PREFIX + "ShortDescription", 
    "更新项目分组集中的项目及其子项目" },
   
   { UNDO_UPDATE_PREFIX + "MENU_TEXT", "撤销(U)" },
   { UNDO_UPDATE_PREFIX + "MNEMONIC", 'U' },
   { UNDO_UPDATE_PREFIX + "ShortDescription", "撤销更新" },
   
   { UPDATE_FOLDER_PREFIX + "MENU_TEXT", "任务(T)" },
   { UPDATE_FOLDER_PREFIX + "ShortDescription", "更新与文件夹相关的任务" },
   { UPDATE_FOLDER_PREFIX + "MNEMONIC", 'T' }
  };

}
