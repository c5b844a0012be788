/*
 * Japanese name, tooltip and mnemonic for the action that opens a shell for CLI commands.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: StartCLIActionBundle_ja.java,2:java:BJ#1 %")
public class StartCLIActionBundle_ja extends ListResourceBundle
{
  /**
   * Name ends with (I), matching MNEMONIC 'I' in the default bundle too.
   */
  final static Object[][] contents = new Object[][]{
    {"Name", "Synergy CLI \u306e\u958b\u59cb(I)"},
    {"ShortDescription", "Synergy CLI \u30b3\u30de\u30f3\u30c9\u7528\u306b\u6e96\u5099\u3055\u308c\u305f\u30b7\u30a7\u30eb\u3092\u958b\u59cb"},
    {"MNEMONIC", Character.valueOf('I')},
  };

  protected Object[][] getContents()
  {
    return contents;
  }
}
