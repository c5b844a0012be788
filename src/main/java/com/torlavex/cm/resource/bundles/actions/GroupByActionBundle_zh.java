/*
 * Chinese label, menu text, tooltip, icon path and mnemonic for the group-by action, chosen by
 * ResourceBundle.getBundle for Chinese locales.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.actions.GroupByAction}
 */
@Version("%full_filespec: GroupByActionBundle_zh.java,3:java:BJ#1 %")
public class GroupByActionBundle_zh extends ListResourceBundle
{

  /**
   * Name and MENU_TEXT both show (U), the Character held under MNEMONIC.
   */
  static final Object[][] contents =
  {
      {
          "Name", "分组依据(U)"
      },
      {
          "MENU_TEXT", "分组依据(U)"
      },
      {
          "ShortDescription", "将查询结果分组"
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
    // ListResourceBundle copies these pairs into its lookup map on first use.
    return contents;
  }

}
