/*
 * Japanese ListResourceBundle for the explorer-pane menu, with public key constants for each
 * explorer entry and for the dock and undock items. Each key is an action prefix ending in a dot
 * plus a MENU_TEXT or MNEMONIC suffix, so code that looks the values up can share these constants.
 * getContents runs an assertion-only check through ResourceUtils on the table before returning it.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.resource.bundles.ResourceUtils;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowExplorerPaneActionBundle_ja.java,2:java:BJ#1 %")
public class ShowExplorerPaneActionBundle_ja extends ListResourceBundle 
{
  /**
   * Each prefix ends in a dot, so appending a suffix yields a dotted key such as
   * ShowProjectsExplorer.MENU_TEXT.
   */
  public static final String SHOW_PROJECTS_EXPLORER_ACTION_NAME = "ShowProjectsExplorer.";
  public static final String SHOW_TASKS_EXPLORER_ACTION_NAME = "ShowTasksExplorer.";
  public static final String SHOW_CHANGE_REQUESTS_EXPLORER_ACTION_NAME = "ShowChangeRequestsExplorer.";
  /**
   * This prefix is singular, so the derived keys are ShowBaselineExplorer.MENU_TEXT and
   * ShowBaselineExplorer.MNEMONIC; lookups must use these constants, not a plural spelling.
   */
  public static final String SHOW_BASELINES_EXPLORER_ACTION_NAME = "ShowBaselineExplorer.";
  public static final String SHOW_RELEASES_EXPLORER_ACTION_NAME = "ShowReleasesExplorer.";
  
  /**
   * These are compile-time constants, so they are usable as keys in CONTENTS even though CONTENTS
   * is declared below them.
   */
  public static final String SHOW_PROJECTS_EXPLORER_MENU_TEXT = SHOW_PROJECTS_EXPLORER_ACTION_NAME + "MENU_TEXT";
  public static final String SHOW_PROJECTS_EXPLORER_MNEMONIC = SHOW_PROJECTS_EXPLORER_ACTION_NAME + "MNEMONIC";

  public static final String SHOW_TASKS_EXPLORER_MENU_TEXT = SHOW_TASKS_EXPLORER_ACTION_NAME + "MENU_TEXT";
  public static final String SHOW_TASKS_EXPLORER_MNEMONIC = SHOW_TASKS_EXPLORER_ACTION_NAME + "MNEMONIC";

  public static final String SHOW_CHANGEREQUESTS_EXPLORER_MENU_TEXT = SHOW_CHANGE_REQUESTS_EXPLORER_ACTION_NAME + "MENU_TEXT";
  public static final String SHOW_CHANGEREQUESTS_EXPLORER_MNEMONIC = SHOW_CHANGE_REQUESTS_EXPLORER_ACTION_NAME + "MNEMONIC";

  public static final String SHOW_BASELINES_EXPLORER_MENU_TEXT = SHOW_BASELINES_EXPLORER_ACTION_NAME + "MENU_TEXT";
  public static final String SHOW_BASELINES_EXPLORER_MNEMONIC = SHOW_BASELINES_EXPLORER_ACTION_NAME + "MNEMONIC";

  public static final String SHOW_RELEASES_EXPLORER_MENU_TEXT = SHOW_RELEASES_EXPLORER_ACTION_NAME + "MENU_TEXT";
  public static final String SHOW_RELEASES_EXPLORER_MNEMONIC = SHOW_RELEASES_EXPLORER_ACTION_NAME + "MNEMONIC";
  
  public static final String DOCK_UNDOCK_EXPLORER_NAME = "DockUndockExplorer.";
  public static final String UNDOCK_ALL_EXPLORERS_NAME = "UndockAllExplorers.";  
  public static final String DOCK_UNDOCK_EXPLORER_MENU_TEXT = DOCK_UNDOCK_EXPLORER_NAME + "MENU_TEXT";
  public static final String DOCK_UNDOCK_EXPLORER_MNEMONIC = DOCK_UNDOCK_EXPLORER_NAME + "MNEMONIC";
  
  /**
   * These two keys are plain literals rather than prefix-built ones, and CONTENTS has no MNEMONIC
   * rows for them.
   */
  public static final String DOCK_EXPLORER_MENU_TEXT = "DockExplorer.MENU_TEXT";
  public static final String UNDOCK_EXPLORER_MENU_TEXT = "UndockExplorer.MENU_TEXT";
  public static final String UNDOCK_ALL_EXPLORERS_MENU_TEXT = UNDOCK_ALL_EXPLORERS_NAME + "MENU_TEXT";
  public static final String UNDOCK_ALL_EXPLORERS_MNEMONIC = UNDOCK_ALL_EXPLORERS_NAME + "MNEMONIC";
  
  
  @Override protected Object[][] getContents() 
  {
    // The check runs only when assertions are enabled; if ResourceUtils returns false, an
    // AssertionError is thrown, and otherwise the call has no effect.
    assert ResourceUtils.assertThatKeysAreUnique(CONTENTS);
    return CONTENTS;
  }
  
  /**
   * The first three rows use bare keys for the pane's own menu item. In each later pair, the
   * letter in parentheses matches the Character under the MNEMONIC key, for example P for the
   * projects explorer, so read mnemonics with getObject.
   */
  static final Object[][] CONTENTS = {
    { "Name", "エクスプローラー・ペインの表示(E)" },
    { "MENU_TEXT", "エクスプローラー・ペイン" }, 
    { "MNEMONIC", 'E' },

    { SHOW_PROJECTS_EXPLORER_MENU_TEXT, "プロジェクト・エクスプローラー(P)" }, 
    { SHOW_PROJECTS_EXPLORER_MNEMONIC, 'P' },    
        
    { SHOW_TASKS_EXPLORER_MENU_TEXT, "タスク・エクスプローラー(T)" },
    { SHOW_TASKS_EXPLORER_MNEMONIC, 'T' },
    
    { SHOW_CHANGEREQUESTS_EXPLORER_MENU_TEXT, "変更依頼エクスプローラー(C)" },
    { SHOW_CHANGEREQUESTS_EXPLORER_MNEMONIC, 'C' },
        
    { SHOW_BASELINES_EXPLORER_MENU_TEXT, "ベースライン・エクスプローラー(B)" },
    { SHOW_BASELINES_EXPLORER_MNEMONIC, 'B' },        
        
    { SHOW_RELEASES_EXPLORER_MENU_TEXT, "リリース・エクスプローラー(R)" },
    { SHOW_RELEASES_EXPLORER_MNEMONIC, 'R' },
        
    { DOCK_UNDOCK_EXPLORER_MENU_TEXT, "ドッキング/閉じる(O)" },    
    { DOCK_UNDOCK_EXPLORER_MNEMONIC, 'O' },    
    { DOCK_EXPLORER_MENU_TEXT, "ドッキング" },        
    { UNDOCK_EXPLORER_MENU_TEXT, "閉じる" },
        
    { UNDOCK_ALL_EXPLORERS_MENU_TEXT, "すべてを閉じる(A)" },    
    { UNDOCK_ALL_EXPLORERS_MNEMONIC, 'A' }
  };
}
