/*
 * Holds the Chinese name, icon path, tooltip and mnemonic for the show-properties action.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowPropertiesActionBundle_zh.java,2:java:BJ#1 %")
public class ShowPropertiesActionBundle_zh extends ListResourceBundle
{
  protected Object[][] getContents() {
    return contents;
  }

  /**
   * Row order does not matter: the rows are loaded into a map keyed by the first element.
   */
  final static Object[][] contents = new Object[][]{
    {"Name", "属性(R)"},
    {"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/properties.gif"},
    {"ShortDescription", "显示属性"},
    {"MNEMONIC", Character.valueOf('R')},
  };
}
