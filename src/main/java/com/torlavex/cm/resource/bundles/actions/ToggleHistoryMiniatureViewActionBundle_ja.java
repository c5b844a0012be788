/*
 * Holds the Japanese name, descriptions and icon paths for the miniature view toggle, and hands
 * them to ResourceBundle lookups through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ToggleHistoryMiniatureViewActionBundle_ja.java,2:java:BJ#1 %")
public class ToggleHistoryMiniatureViewActionBundle_ja extends ListResourceBundle {
  protected Object[][] getContents() { 
    return contents; 
  }
  
  /**
   * The icon paths are classpath resource paths that start with a slash and are the same as in the
   * Chinese bundle; only the text values differ.
   */
  final static Object[][] contents = {
    { "Name", "ミニチュア・ビューの切り替え" },
    { "ShortDescription", "ミニチュア・ビューの表示" },
    { "TOGGLE_SHORT_DESCRIPTION", "ミニチュア・ビューの非表示" },
    { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/hideMiniView.gif" },
    { "TOGGLE_ICON_PATH", "/com/torlavex/cm/resource/images/showMiniView.gif" }
  };
}
