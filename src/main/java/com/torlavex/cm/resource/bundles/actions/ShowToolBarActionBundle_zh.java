/*
 * Chinese labels for the show-toolbar action plus a prefixed current-task entry, with a
 * key-uniqueness check under assertions.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.resource.bundles.ResourceUtils;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowToolBarActionBundle_zh.java,3:java:BJ#1 %")
public class ShowToolBarActionBundle_zh extends ListResourceBundle
{
  /**
   * Shared prefix for the current-task keys, giving "CurrentTask.MENU_TEXT" and
   * "CurrentTask.MNEMONIC".
   */
  public static final String CURRENT_TASK_TOOL_BAR_PREFIX = "CurrentTask.";  

  @Override
  protected Object[][] getContents()
  {
    // Evaluated only under -ea; it stops duplicate keys, which would otherwise leave only the last
    // row's value.
    assert ResourceUtils.assertThatKeysAreUnique(CONTENTS);
    return CONTENTS;
  }

  /**
   * MNEMONIC 'T' and the prefixed 'C' match the (T) and (C) markers in the texts.
   */
  static final Object[][] CONTENTS =
  {
    {"Name", "显示工具栏(T)"},
    {"MENU_TEXT", "工具栏(T)"},
    {"MNEMONIC", Character.valueOf('T')},
    {CURRENT_TASK_TOOL_BAR_PREFIX + "MENU_TEXT", "当前任务(C)"},
    {CURRENT_TASK_TOOL_BAR_PREFIX + "MNEMONIC", Character.valueOf('C')},
  };
}
