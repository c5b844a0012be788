/*
 * Japanese label, menu text, tooltip, icon path and mnemonic for the group-by action on query
 * results, chosen by ResourceBundle.getBundle for Japanese locales.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * 
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.actions.GroupByAction} in ja
 */
@Version("%full_filespec: GroupByActionBundle_ja.java,2:java:BJ#1 %")
public class GroupByActionBundle_ja extends ListResourceBundle
{

  /**
   * MNEMONIC U matches the (U) in Name; the icon path is identical in the Chinese variant.
   */
  static final Object[][] contents =
  {
      {
          "Name", "グループ化(U)"
      },
      {
          "MENU_TEXT", "グループ化"
      },
      {
          "ShortDescription", "クエリー結果のグループ化"
      },
      {
          "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/groupByExplorer.gif"
      },
      {
          "MNEMONIC", 'U'
      }
  };

  /**
   * @return resource bundle contents
   */
  @Override
  protected Object[][] getContents()
  {
    // Returns the static array itself.
    return contents;
  }

}
