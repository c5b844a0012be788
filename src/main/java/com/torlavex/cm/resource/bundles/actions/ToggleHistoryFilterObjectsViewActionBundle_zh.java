/*
 * Holds the Chinese name, descriptions and icon paths for the filter objects view toggle, and
 * hands them to ResourceBundle lookups through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ToggleHistoryFilterObjectsViewActionBundle_zh.java,2:java:BJ#1 %")
public class ToggleHistoryFilterObjectsViewActionBundle_zh extends ListResourceBundle {
  protected Object[][] getContents() { 
    return contents; 
  }
  
  /**
   * The keys are the same strings as in the Japanese bundle; a key missing here is looked up in
   * the parent bundle chain instead.
   */
  final static Object[][] contents = {
    { "Name", "切换过滤器对象视图" },
    { "ShortDescription", "显示过滤器对象视图" },
    { "TOGGLE_SHORT_DESCRIPTION", "隐藏过滤器对象视图" },
    { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/hideTable.gif" },
    { "TOGGLE_ICON_PATH", "/com/torlavex/cm/resource/images/showTable.gif" }
  };
}
