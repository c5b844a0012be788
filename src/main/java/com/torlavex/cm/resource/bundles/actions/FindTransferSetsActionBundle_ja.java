/*
 * Japanese labels, tooltip text and mnemonic for the transfer-set search action, used when
 * ResourceBundle.getBundle resolves a Japanese locale.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * 
 * Provides ResourceBundle-based properties for {@link com.torlavex.cm.actions.FindTransferSetsAction} in ja
 */
@Version("%full_filespec: FindTransferSetsActionBundle_ja.java,2:java:BJ#1 %")
public class FindTransferSetsActionBundle_ja extends ListResourceBundle
{

  /**
   * A key absent here falls back to the parent bundle in the getBundle chain, so key spelling must
   * match the lookups exactly; MNEMONIC S matches the (S) in Name.
   */
  static final Object[][] contents =
  {
      {
          "Name", "転送セットの検索(S)..."
      },
      {
          "MENU_TEXT", "転送セット..."
      },
      {
          "ShortDescription", "転送セット検索の開始"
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
    // Returns the shared static array rather than a copy.
    return contents;
  }

}
