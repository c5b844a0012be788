/*
 * Japanese texts for a find-use menu and its five submenu entries, each entry given one MENU_TEXT
 * and one MNEMONIC key. It extends FindFromContextActionBundle rather than ListResourceBundle
 * directly, and getContents hands back only the array declared in this class.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

/**
 * 
 * Provides ResourceBundle-based properties for {@link FindUseFromMenuAction} in ja
 *
 */
@Version("%full_filespec: FindUseFromMenuActionBundle_ja.java,2:java:BJ#1 %")
public class FindUseFromMenuActionBundle_ja extends FindFromContextActionBundle
{

  /**
   * Submenu keys take the entry name as a prefix, e.g. FindUseInFolders.MENU_TEXT paired with
   * FindUseInFolders.MNEMONIC F, and each mnemonic letter repeats the one in parentheses in that
   * entry's text; this field hides any same-named static field of the superclass.
   */
  static final Object[][] contents =
  {
      {
          "Name", "使用先検索(U)"
      },
      {
          "MENU_TEXT", "使用先"
      },
      {
          "MNEMONIC", 'U'
      },
      {
          "FindUseInProjects.MENU_TEXT", "プロジェクト(P)"
      },
      {
          "FindUseInProjects.MNEMONIC", 'P'
      },
      {
          "FindUseInBaselines.MENU_TEXT", "ベースライン(B)"
      },
      {
          "FindUseInBaselines.MNEMONIC", 'B'
      },
      {
          "FindUseInProjectGroupings.MENU_TEXT", "プロジェクト・グルーピング(G)"
      },
      {
          "FindUseInProjectGroupings.MNEMONIC", 'G'
      },
      {
          "FindUseInProcessRules.MENU_TEXT", "プロセス・ルール(R)"
      },
      {
          "FindUseInProcessRules.MNEMONIC", 'R'
      },
      {
          "FindUseInFolders.MENU_TEXT", "フォルダー(F)"
      },
      {
          "FindUseInFolders.MNEMONIC", 'F'
      }
  };

  /**
   * @return resource bundle contents
   */
  @Override
  protected Object[][] getContents()
  {
    // The simple name contents resolves to the field declared in this class.
    return contents;
  }

}
