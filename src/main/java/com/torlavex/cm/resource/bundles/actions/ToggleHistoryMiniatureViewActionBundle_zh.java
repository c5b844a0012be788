/*
 * Holds the Chinese name, descriptions and icon paths for the miniature view toggle, and hands
 * them to ResourceBundle lookups through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ToggleHistoryMiniatureViewActionBundle_zh.java,2:java:BJ#1 %")
public class ToggleHistoryMiniatureViewActionBundle_zh extends ListResourceBundle {
  /**
   * ListResourceBundle calls this on the first lookup and copies the pairs into its own map, so
   * later lookups do not read the array again.
   */
  protected Object[][] getContents() { 
    return contents; 
  }
  
  final static Object[][] contents = {
    { "Name", "切换缩略视图" },
    { "ShortDescription", "显示缩略视图" },
    { "TOGGLE_SHORT_DESCRIPTION", "隐藏缩略视图" },
    { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/hideMiniView.gif" },
    { "TOGGLE_ICON_PATH", "/com/torlavex/cm/resource/images/showMiniView.gif" }
  };
}
