/*
 * Chinese labels for the server-logging toggle action, including separate start and stop labels.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: StartServerLoggingActionBundle_zh.java,2:java:BJ#1 %")
public class StartServerLoggingActionBundle_zh extends ListResourceBundle
{
  /**
   * Key string identical across locales, which lookup by constant depends on.
   */
  public static final String START_NAME = "START_NAME";
  public static final String STOP_NAME = "STOP_NAME";

  protected Object[][] getContents() {
    return contents;
  }

  /**
   * Like the other bundles here, it has no MNEMONIC row.
   */
  final static Object[][] contents = new Object[][]{
    {"Name", "启动服务器日志记录"},
    {"ShortDescription", "开启服务器日志记录"},
    {START_NAME, "启动服务器日志记录"},
    {STOP_NAME, "停止服务器日志记录"},
  };
}
