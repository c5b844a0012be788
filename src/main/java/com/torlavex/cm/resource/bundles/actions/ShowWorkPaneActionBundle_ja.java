/*
 * Gives the show-work-pane action its Japanese name, menu text and mnemonic.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowWorkPaneActionBundle_ja.java,2:java:BJ#1 %")
public class ShowWorkPaneActionBundle_ja extends ListResourceBundle
{
  protected Object[][] getContents() {
    return contents;
  }

  /**
   * No ShortDescription row exists here, so a tooltip lookup resolves through the parent chain or
   * fails.
   */
  final static Object[][] contents = new Object[][]{
    {"Name", "\u30ef\u30fc\u30af\u30fb\u30da\u30a4\u30f3\u306e\u8868\u793a(W)"},
    {"MENU_TEXT", "\u30ef\u30fc\u30af\u30fb\u30da\u30a4\u30f3"},
    {"MNEMONIC", Character.valueOf('W')},
  };
}
