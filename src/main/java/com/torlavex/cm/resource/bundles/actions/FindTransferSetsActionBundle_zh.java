/*
 * Chinese labels, tooltip text and mnemonic for the transfer-set search action, chosen by
 * ResourceBundle.getBundle for Chinese locales.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.actions.FindTransferSetsAction}
 */
@Version("%full_filespec: FindTransferSetsActionBundle_zh.java,3:java:BJ#1 %")
public class FindTransferSetsActionBundle_zh extends ListResourceBundle
{

  /**
   * Both Name and MENU_TEXT show (S), the letter stored as a Character under MNEMONIC.
   */
  static final Object[][] contents =
  {
      {
          "Name", "查找传输集(S)..."
      },
      {
          "MENU_TEXT", "传输集(S)..."
      },
      {
          "ShortDescription", "开始查找传输集"
      },
      {
          "MNEMONIC", 'S'
      }
  };

  /**
   * @return resource bundle contents
   */
  @Override
  protected Object[][] getContents()
  {
    // Returns the static array itself; ListResourceBundle copies its pairs into a lookup map on
    // first use.
    return contents;
  }

}
