/*
 * Supplies the Japanese texts, icon and mnemonics for the update action and its variants.
 * Top-level keys have no prefix. A variant's keys join one of the public prefix constants with
 * MENU_TEXT, MNEMONIC or ShortDescription, so a variant's entries are found by putting its prefix
 * in front of the plain key.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: UpdateActionBundle_ja.java,2:java:BJ#1 %")
public class UpdateActionBundle_ja extends ListResourceBundle {

  /**
   * DOT separates a variant prefix from the plain key, so UPDATE_MEMBERS_PREFIX + "MNEMONIC"
   * yields "UpdateMembers.MNEMONIC".
   */
  final static public String DOT = ".";
  // Action Constants
  final static public String UPDATE_MEMBERS_PREFIX = "UpdateMembers" + DOT;
  /**
   * Because these prefixes are public, other classes can build the same composed keys for a
   * lookup.
   */
  final static public String UPDATE_MEMBERS_AND_SUBPROJECTS_PREFIX = "UpdateMembersAndSubprojects" + DOT;
  final static public String UPDATE_PROJECTS_PREFIX = "UpdateProjects" + DOT;
  final static public String UPDATE_PROJECTS_AND_SUBPROJECTS_PREFIX = "UpdateProjectsAndSubprojects" + DOT;
  final static public String UNDO_UPDATE_PREFIX = "UndoUpdate" + DOT;
  final static public String UPDATE_FOLDER_PREFIX = "UpdateFolder" + DOT;
  final static public String UPDATE_BASELINE_AND_TASKS_PREFIX = "UpdateBaselineAndTasks" + DOT;

  /**
   * ListResourceBundle calls this once and copies the pairs into a map; a null key or value throws
   * NullPointerException there, and for a repeated key the later row wins.
   */
  protected Object[][] getContents() {
    return contents;
  }

  /**
   * Rows are key/value pairs; MNEMONIC values are Characters read with getObject, and the letter
   * in the parentheses of each variant's MENU_TEXT matches that variant's MNEMONIC.
   */
  final static Object[][] contents = {
   { "Name", "更新(U)" },
   { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/updateMembers.gif" },
   { "MENU_TEXT", "更新" },
   { "ShortDescription", "選択したプロジェクトまたはプロジェクト・グルーピングのメンバーを更新" },
   { "MNEMONIC", 'U' },
   { UPDATE_BASELINE_AND_TASKS_PREFIX + "MENU_TEXT", "ベースラインとタスク(B)" },
   { UPDATE_BASELINE_AND_TASKS_PREFIX + "MNEMONIC", 'B' },
   { UPDATE_BASELINE_AND_TASKS_PREFIX + "ShortDescription", "プロジェクト・グルーピングのベースラインとタスクを更新" },
   { UPDATE_MEMBERS_PREFIX + "MENU_TEXT", "メンバーのみ(O)" },
   { UPDATE_MEMBERS_PREFIX + "MNEMONIC", 'O' },
   { UPDATE_MEMBERS_PREFIX + "ShortDescription", "プロジェクト・メンバーのみを更新" },
   
   { UPDATE_MEMBERS_AND_SUBPROJECTS_PREFIX + "MENU_TEXT", "メンバーとサブプロジェクト(S)" },
   { UPDATE_MEMBERS_AND_SUBPROJECTS_PREFIX + "MNEMONIC", 'S' },
   { UPDATE_MEMBERS_AND_SUBPROJECTS_PREFIX + "ShortDescription", "プロジェクトとサブプロジェクトのメンバーを更新" },
   
   { UPDATE_PROJECTS_PREFIX + "MENU_TEXT", "すべてのプロジェクト(A)" },
   { UPDATE_PROJECTS_PREFIX + "MNEMONIC", 'A' },
   { UPDATE_PROJECTS_PREFIX + "ShortDescription", "プロジェクト・グルーピング内のプロジェクトを更新" },
   
   { UPDATE_PROJECTS_AND_SUBPROJECTS_PREFIX + "MENU_TEXT", "すべてのプロジェクトとサブプロジェクト(B)" },
   { UPDATE_PROJECTS_AND_SUBPROJECTS_PREFIX + "MNEMONIC", 'B' },
   { UPDATE_PROJECTS_AND_SUBPROJECTS_PREFIX + "ShortDescription", 
    "プロジェクト・グルーピング内のプロジェクトとそのサブプロジェクトを更新" },
   
   { UNDO_UPDATE_PREFIX + "MENU_TEXT", "元に戻す(U)" },
   { UNDO_UPDATE_PREFIX + "MNEMONIC", 'U' },
   { UNDO_UPDATE_PREFIX + "ShortDescription", "更新を元に戻す" },
   
   { UPDATE_FOLDER_PREFIX + "MENU_TEXT", "タスク(T)" },
   { UPDATE_FOLDER_PREFIX + "ShortDescription", "フォルダーに関連するタスクを更新" },
   { UPDATE_FOLDER_PREFIX + "MNEMONIC", 'T' }
  };

}
