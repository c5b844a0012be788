/*
 * Default-locale labels for the server-logging toggle action, with separate start and stop labels
 * reachable through the public key constants.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: StartServerLoggingActionBundle.java,1:java:J#1 %")
public class StartServerLoggingActionBundle extends ListResourceBundle
{
  /**
   * The key equals its own text, letting callers look up the start label by constant.
   */
  public static final String START_NAME = "START_NAME";
  public static final String STOP_NAME = "STOP_NAME";

  protected Object[][] getContents() {
    return contents;
  }

  /**
   * No MNEMONIC row exists, so this action has no mnemonic unless a caller supplies one.
   */
  final static Object[][] contents = new Object[][]{
    {"Name", "Start Server Logging"},
    {"ShortDescription", "Turns on server logging"},
    {START_NAME, "Start Server Logging"},
    {STOP_NAME, "Stop Server Logging"},
  };
}
