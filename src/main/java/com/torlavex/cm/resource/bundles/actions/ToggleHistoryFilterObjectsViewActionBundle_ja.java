/*
 * Holds the Japanese name, descriptions and icon paths for the filter objects view toggle, and
 * hands them to ResourceBundle lookups through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ToggleHistoryFilterObjectsViewActionBundle_ja.java,2:java:BJ#1 %")
public class ToggleHistoryFilterObjectsViewActionBundle_ja extends ListResourceBundle {
  protected Object[][] getContents() { 
    return contents; 
  }
  
  /**
   * Each row is a key followed by its value; TOGGLE_SHORT_DESCRIPTION and TOGGLE_ICON_PATH are the
   * counterparts of ShortDescription and SMALL_ICON_PATH.
   */
  final static Object[][] contents = {
    { "Name", "フィルター・オブジェクト・ビューの切り替え" },
    { "ShortDescription", "フィルター・オブジェクト・ビューの表示" },
    { "TOGGLE_SHORT_DESCRIPTION", "フィルター・オブジェクト・ビューの非表示" },
    { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/hideTable.gif" },
    { "TOGGLE_ICON_PATH", "/com/torlavex/cm/resource/images/showTable.gif" }
  };
}
