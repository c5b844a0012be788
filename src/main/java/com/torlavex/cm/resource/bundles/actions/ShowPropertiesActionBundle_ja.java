/*
 * Provides Japanese name, icon path, tooltip and mnemonic for the show-properties action as a
 * ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowPropertiesActionBundle_ja.java,2:java:BJ#1 %")
public class ShowPropertiesActionBundle_ja extends ListResourceBundle
{
  protected Object[][] getContents() {
    return contents;
  }

  /**
   * No MENU_TEXT or ACCELERATOR key is present, so those lookups go to any parent bundle or end in
   * MissingResourceException.
   */
  final static Object[][] contents = new Object[][]{
    {"Name", "\u30d7\u30ed\u30d1\u30c6\u30a3\u30fc(R)"},
    {"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/properties.gif"},
    {"ShortDescription", "\u30d7\u30ed\u30d1\u30c6\u30a3\u30fc\u3092\u8868\u793a"},
    {"MNEMONIC", Character.valueOf('R')},
  };
}
