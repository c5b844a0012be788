/*
 * Holds the Chinese name, tooltip and icon path for the work-area-filters action.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowWAFiltersActionBundle_zh.java,2:java:BJ#1 %")
public class ShowWAFiltersActionBundle_zh extends ListResourceBundle
{
  protected Object[][] getContents() {
    return contents;
  }

  /**
   * The icon path is identical to the Japanese bundle's; only text rows differ.
   */
  final static Object[][] contents = new Object[][]{
    {"Name", "过滤器"},
    {"ShortDescription", "显示工作区过滤器"},
    {"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/workareaFilter.gif"},
  };
}
