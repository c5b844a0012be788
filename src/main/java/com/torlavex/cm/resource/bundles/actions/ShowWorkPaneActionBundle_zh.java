/*
 * Chinese name, menu text and mnemonic for the show-work-pane action.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowWorkPaneActionBundle_zh.java,3:java:BJ#1 %")
public class ShowWorkPaneActionBundle_zh extends ListResourceBundle
{
  protected Object[][] getContents() {
    return contents;
  }

  /**
   * Both text rows carry (W), matching MNEMONIC 'W'.
   */
  final static Object[][] contents = new Object[][]{
    {"Name", "显示工作窗格(W)"},
    {"MENU_TEXT", "工作窗格(W)"},
    {"MNEMONIC", Character.valueOf('W')},
  };
}
