/*
 * Chinese name, tooltip and mnemonic for the CLI shell action.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: StartCLIActionBundle_zh.java,2:java:BJ#1 %")
public class StartCLIActionBundle_zh extends ListResourceBundle
{
  /**
   * Name has no (I) marker, yet MNEMONIC is still 'I'.
   */
  final static Object[][] contents = new Object[][]{
    {"Name", "启动 Synergy CLI"},
    {"ShortDescription", "启动为 Synergy CLI 命令准备的 shell"},
    {"MNEMONIC", Character.valueOf('I')},
  };

  protected Object[][] getContents()
  {
    return contents;
  }
}
