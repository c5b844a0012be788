/*
 * Chinese texts for the find-use menu and its five submenu entries, each with a MENU_TEXT and a
 * MNEMONIC key, built on FindFromContextActionBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

/**
 * Provides ResourceBundle-based properties for {@link FindUseFromMenuAction}
 *
 */
@Version("%full_filespec: FindUseFromMenuActionBundle_zh.java,3:java:BJ#1 %")
public class FindUseFromMenuActionBundle_zh extends FindFromContextActionBundle
{

  /**
   * @return resource bundle contents
   */
  @Override
  protected Object[][] getContents()
  {
    // Reads the static field declared below; class initialization fills it before any call can
    // run, so the order of the declarations does not matter.
    return contents;
  }

  /**
   * Same keys as the Japanese variant, packed densely; here the top-level MENU_TEXT also carries
   * (U).
   */
  static final Object[][] contents = {{"Name", "查找使用者(U)"}, {"MENU_TEXT", "使用者(U)"}, {"MNEMONIC", 'U'},
      {"FindUseInProjects.MENU_TEXT", "项目(P)"}, {"FindUseInProjects.MNEMONIC", 'P'}, {"FindUseInBaselines.MENU_TEXT", "基线(B)"},
      {"FindUseInBaselines.MNEMONIC", 'B'}, {"FindUseInProjectGroupings.MENU_TEXT", "项目分组集(G)"}, {"FindUseInProjectGroupings.MNEMONIC", 'G'},
      {"FindUseInProcessRules.MENU_TEXT", "流程规则(R)"}, {"FindUseInProcessRules.MNEMONIC", 'R'}, {"FindUseInFolders.MENU_TEXT", "文件夹(F)"},
      {"FindUseInFolders.MNEMONIC", 'F'}};
}
