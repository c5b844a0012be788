/*
 * Chinese labels, tooltip text and mnemonic for the task-search action, picked by
 * ResourceBundle.getBundle for Chinese locales through the _zh suffix.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.actions.FindTasksAction}
 */
@Version("%full_filespec: FindTasksActionBundle_zh.java,3:java:BJ#1 %")
public class FindTasksActionBundle_zh extends ListResourceBundle
{

  /**
   * Unlike the Japanese variant, MENU_TEXT here also carries the (K) marker; MNEMONIC is a
   * Character rather than a String.
   */
  static final Object[][] contents =
  {
      {
          "Name", "查找任务(K)..."
      },
      {
          "MENU_TEXT", "任务(K)..."
      },
      {
          "ShortDescription", "开始查找任务"
      },
      {
          "MNEMONIC", 'K'
      }
  };

  /**
   * @return resource bundle contents
   */
  @Override
  protected Object[][] getContents()
  {
    // ListResourceBundle reads this array when it first builds its lookup map.
    return contents;
  }

}
