/*
 * Holds the Chinese name, description and mnemonic for the unexclude action, and hands them to
 * ResourceBundle lookups through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: UnexcludeActionBundle_zh.java,2:java:BJ#1 %")
public class UnexcludeActionBundle_zh extends ListResourceBundle {
  protected Object[][] getContents() {
    return contents;
  }

  /**
   * The V in the parentheses of the name matches the MNEMONIC character, which is stored as a
   * Character rather than a String.
   */
  final static Object[][] contents = {
    {"Name", "移走作废状态(V)"},
    {"ShortDescription", "移走作废状态"},
    {"MNEMONIC", 'V'}
  };
}
