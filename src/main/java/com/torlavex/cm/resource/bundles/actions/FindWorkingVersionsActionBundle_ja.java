/*
 * Japanese labels, tooltip text and mnemonic for the working-versions action, chosen by
 * ResourceBundle.getBundle for Japanese locales.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * 
 * Provides ResourceBundle-based properties for {@link FindWorkingVersionsAction} in ja
 */
@Version("%full_filespec: FindWorkingVersionsActionBundle_ja.java,2:java:BJ#1 %")
public class FindWorkingVersionsActionBundle_ja extends ListResourceBundle
{

  /**
   * Row order is irrelevant because ListResourceBundle looks entries up by key; MNEMONIC W is a
   * Character matching the (W) in Name.
   */
  static final Object[][] contents =
  {
      {
          "Name", "ワーキング・バージョン(W)"
      },
      {
          "ShortDescription", "選択したオブジェクトのすべてのワーキング・バージョンを表示"
      },
      {
          "MENU_TEXT", "ワーキング・バージョン"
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
    // Returns the static array itself, not a copy.
    return contents;
  }

}
