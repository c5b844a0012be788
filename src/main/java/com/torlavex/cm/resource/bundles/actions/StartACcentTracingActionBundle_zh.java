/*
 * Chinese labels for the tracing toggle action, with start and stop labels kept under their own
 * keys.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: StartACcentTracingActionBundle_zh.java,3:java:BJ#1 %")
public class StartACcentTracingActionBundle_zh extends ListResourceBundle
{
  /**
   * Same key strings as the Japanese bundle, so either constant finds the matching row in any
   * locale.
   */
  public static final String START_NAME = "START_NAME";
  public static final String STOP_NAME = "STOP_NAME";

  protected Object[][] getContents() {
    return contents;
  }

  /**
   * MNEMONIC 'C' applies to the whole action, not to the start or stop label.
   */
  final static Object[][] contents = new Object[][]{
    {"Name", "启动 ACcent 跟踪"},
    {"ShortDescription", "开启 ACcent 跟踪"},
    {"MNEMONIC", Character.valueOf('C')},
    {START_NAME, "启动 ACcent 跟踪"},
    {STOP_NAME, "停止 ACcent 跟踪"},
  };
}
