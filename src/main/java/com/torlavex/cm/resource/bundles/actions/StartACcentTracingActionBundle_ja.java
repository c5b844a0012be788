/*
 * Japanese labels for the tracing toggle action: besides Name, tooltip and mnemonic it defines
 * separate start and stop labels, which callers fetch by the public key constants.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: StartACcentTracingActionBundle_ja.java,2:java:BJ#1 %")
public class StartACcentTracingActionBundle_ja extends ListResourceBundle
{
  /**
   * Value equals the key text, so callers can pass this constant to getString instead of a
   * literal; the stop label sits under STOP_NAME.
   */
  public static final String START_NAME = "START_NAME";
  public static final String STOP_NAME = "STOP_NAME";

  protected Object[][] getContents() {
    return contents;
  }

  /**
   * START_NAME repeats Name without the (C) marker, giving a plain label for the start state.
   */
  final static Object[][] contents = new Object[][]{
    {"Name", "ACcent \u30c8\u30ec\u30fc\u30b9\u306e\u958b\u59cb(C)"},
    {"ShortDescription", "ACcent \u30c8\u30ec\u30fc\u30b9\u306e\u30a2\u30af\u30c6\u30a3\u30d9\u30fc\u30c8"},
    {"MNEMONIC", Character.valueOf('C')},
    {START_NAME, "ACcent \u30c8\u30ec\u30fc\u30b9\u306e\u958b\u59cb"},
    {STOP_NAME, "ACcent \u30c8\u30ec\u30fc\u30b9\u306e\u505c\u6b62"},
  };
}
