/*
 * Default-locale name, tooltip and mnemonic for the action that opens a shell for CLI commands.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: StartCLIActionBundle.java,1:java:J#1 %")
public class StartCLIActionBundle extends ListResourceBundle
{
  /**
   * Locale variants with the _ja or _zh suffix supply the same three keys.
   */
  final static Object[][] contents = new Object[][]{
    {"Name", "Start Synergy CLI"},
    {"ShortDescription", "Start a shell ready for Synergy CLI commands"},
    {"MNEMONIC", Character.valueOf('I')},
  };

  @Override
  protected Object[][] getContents()
  {
    return contents;
  }
}
