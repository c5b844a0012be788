/*
 * Chinese labels, tooltip text and mnemonic for the working-versions action, chosen by
 * ResourceBundle.getBundle for Chinese locales.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Provides ResourceBundle-based properties for {@link FindWorkingVersionsAction}
 */
@Version("%full_filespec: FindWorkingVersionsActionBundle_zh.java,3:java:BJ#1 %")
public class FindWorkingVersionsActionBundle_zh extends ListResourceBundle
{

  /**
   * Name and MENU_TEXT carry the same text, both marked with the W stored under MNEMONIC.
   */
  static final Object[][] contents =
  {
      {
          "Name", "工作版本(W)"
      },
      {
          "ShortDescription", "查找选中对象的所有工作版本"
      },
      {
          "MENU_TEXT", "工作版本(W)"
      },
      {
          "MNEMONIC", 'W'
      }
  };

  /**
   * @return resource bundle contents
   */
  @Override
  protected Object[][] getContents()
  {
    // ListResourceBundle reads this array on the first lookup.
    return contents;
  }

}
