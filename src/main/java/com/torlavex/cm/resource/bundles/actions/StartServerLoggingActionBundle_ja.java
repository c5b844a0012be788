/*
 * Japanese labels for the server-logging toggle action; the locale bundles keep the same key
 * strings as the default bundle so that START_NAME and STOP_NAME resolve in every locale.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: StartServerLoggingActionBundle_ja.java,2:java:BJ#1 %")
public class StartServerLoggingActionBundle_ja extends ListResourceBundle
{
  /**
   * Redeclared here with the same values as in the default bundle, so either class's constant
   * finds this row.
   */
  public static final String START_NAME = "START_NAME";
  public static final String STOP_NAME = "STOP_NAME";

  protected Object[][] getContents() {
    return contents;
  }

  /**
   * START_NAME repeats Name, and STOP_NAME gives the label for the running state.
   */
  final static Object[][] contents = new Object[][]{
    {"Name", "\u30b5\u30fc\u30d0\u30fc\u30fb\u30ed\u30ae\u30f3\u30b0\u306e\u958b\u59cb"},
    {"ShortDescription", "\u30b5\u30fc\u30d0\u30fc\u30fb\u30ed\u30ae\u30f3\u30b0\u3092\u30aa\u30f3\u306b\u3059\u308b"},
    {START_NAME, "\u30b5\u30fc\u30d0\u30fc\u30fb\u30ed\u30ae\u30f3\u30b0\u306e\u958b\u59cb"},
    {STOP_NAME, "\u30b5\u30fc\u30d0\u30fc\u30fb\u30ed\u30ae\u30f3\u30b0\u306e\u505c\u6b62"},
  };
}
