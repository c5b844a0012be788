/*
 * Japanese labels, tooltip text and mnemonic for the task-search action, picked by
 * ResourceBundle.getBundle for Japanese locales through the _ja suffix.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * 
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.actions.FindTasksAction} in ja
 */
@Version("%full_filespec: FindTasksActionBundle_ja.java,2:java:BJ#1 %")
public class FindTasksActionBundle_ja extends ListResourceBundle
{

  /**
   * MNEMONIC holds an autoboxed Character, not a String, and its letter K repeats the one shown in
   * parentheses in Name.
   */
  static final Object[][] contents =
  {
      {
          "Name", "タスクの検索(K)..."
      },
      {
          "MENU_TEXT", "タスク..."
      },
      {
          "ShortDescription", "タスク検索の開始"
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
    // Returns the static array itself, not a copy.
    return contents;
  }

}
