/*
 * Japanese labels for the show-toolbar action, including a nested entry for a current-task toolbar
 * whose keys share a prefix; getContents checks key uniqueness under assertions before handing the
 * table to ResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.resource.bundles.ResourceUtils;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowToolBarActionBundle_ja.java,2:java:BJ#1 %")
public class ShowToolBarActionBundle_ja extends ListResourceBundle
{
  /**
   * Prepended to MENU_TEXT and MNEMONIC to form the current-task keys, e.g. "CurrentTask." +
   * "MNEMONIC" gives "CurrentTask.MNEMONIC", so one bundle holds two sets of labels.
   */
  public static final String CURRENT_TASK_TOOL_BAR_PREFIX = "CurrentTask.";  

  @Override
  protected Object[][] getContents()
  {
    // Runs only when assertions are enabled; a false result throws AssertionError, catching a
    // duplicated key that ListResourceBundle would otherwise let a later row overwrite silently.
    assert ResourceUtils.assertThatKeysAreUnique(CONTENTS);
    return CONTENTS;
  }

  /**
   * The prefixed rows sit beside the plain ones, so a wrong prefix would collide with MENU_TEXT or
   * MNEMONIC.
   */
  static final Object[][] CONTENTS =
  {
    {"Name", "\u30c4\u30fc\u30eb\u30d0\u30fc\u306e\u8868\u793a(T)"},
    {"MENU_TEXT", "\u30c4\u30fc\u30eb\u30d0\u30fc"},
    {"MNEMONIC", Character.valueOf('T')},
    {CURRENT_TASK_TOOL_BAR_PREFIX + "MENU_TEXT", "\u30ab\u30ec\u30f3\u30c8\u30fb\u30bf\u30b9\u30af(C)"},
    {CURRENT_TASK_TOOL_BAR_PREFIX + "MNEMONIC", Character.valueOf('C')},
  };
}
