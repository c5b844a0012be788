/*
 * Supplies Chinese-locale menu text and mnemonics for the explorer-pane menu and for each explorer
 * it can show, dock or undock, as a ListResourceBundle. The public key constants join an
 * action-name prefix that ends in a dot with a suffix, so callers can fetch entries for several
 * actions from this one bundle. The unprefixed Name, MENU_TEXT and MNEMONIC keys belong to the
 * pane action itself. getContents hands the shared CONTENTS table to the ResourceBundle machinery,
 * which reads it on first lookup.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.resource.bundles.ResourceUtils;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowExplorerPaneActionBundle_zh.java,3:java:BJ#1 %")
public class ShowExplorerPaneActionBundle_zh extends ListResourceBundle {

    /**
     * Each prefix ends with a dot, so joining it with "MENU_TEXT" gives keys such as
     * "ShowProjectsExplorer.MENU_TEXT", and the same prefix with "MNEMONIC" gives
     * "ShowProjectsExplorer.MNEMONIC".
     */
    public static final String SHOW_PROJECTS_EXPLORER_ACTION_NAME = "ShowProjectsExplorer.";    
    public static final String SHOW_TASKS_EXPLORER_ACTION_NAME = "ShowTasksExplorer.";
    public static final String SHOW_CHANGE_REQUESTS_EXPLORER_ACTION_NAME = "ShowChangeRequestsExplorer.";
    public static final String SHOW_BASELINES_EXPLORER_ACTION_NAME = "ShowBaselineExplorer.";
    public static final String SHOW_RELEASES_EXPLORER_ACTION_NAME = "ShowReleasesExplorer.";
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
     * Dock and Undock have no prefix constant and no mnemonic key of their own; their prefixes are
     * written inline, which gives "DockExplorer.MENU_TEXT" and "UndockExplorer.MENU_TEXT".
     */
    public static final String DOCK_EXPLORER_MENU_TEXT = "DockExplorer." + "MENU_TEXT";
    public static final String UNDOCK_EXPLORER_MENU_TEXT = "UndockExplorer." + "MENU_TEXT";
    public static final String UNDOCK_ALL_EXPLORERS_MENU_TEXT = UNDOCK_ALL_EXPLORERS_NAME + "MENU_TEXT";
    public static final String UNDOCK_ALL_EXPLORERS_MNEMONIC = UNDOCK_ALL_EXPLORERS_NAME + "MNEMONIC";
    
    
    @Override
    protected Object[][] getContents() {
        // The uniqueness check runs only when the JVM has assertions enabled; with them off the
        // expression is never evaluated and CONTENTS is returned as is. The check matters here
        // because many keys are built by string joining, and a collision between two of them would
        // not show in the source.
        assert ResourceUtils.assertThatKeysAreUnique(CONTENTS);
        return CONTENTS;
    }
    
    /**
     * Package-private and static, so one table serves every instance and classes in the same
     * package can read it directly. Keys are the constants above or plain strings, and values are
     * either String text or Character mnemonics.
     */
    final static Object[][] CONTENTS = {
      {"Name", "\u663e\u793a\u8d44\u6e90\u7ba1\u7406\u5668\u7a97\u683c(E)"}, 
      {"MENU_TEXT", "\u8d44\u6e90\u7ba1\u7406\u5668\u7a97\u683c(E)"},
      {"MNEMONIC", new Character('E')},
      
      {SHOW_PROJECTS_EXPLORER_MENU_TEXT, "\u9879\u76ee\u8d44\u6e90\u7ba1\u7406\u5668(P)"}, // 'Projects Explorer'
      {SHOW_PROJECTS_EXPLORER_MNEMONIC, new Character('P')}, 
       
      {SHOW_TASKS_EXPLORER_MENU_TEXT, "\u4efb\u52a1\u8d44\u6e90\u7ba1\u7406\u5668(T)"}, // 'Tasks Explorer'
      {SHOW_TASKS_EXPLORER_MNEMONIC, new Character('T')},
      
      {SHOW_CHANGEREQUESTS_EXPLORER_MENU_TEXT, "\u53d8\u66f4\u8bf7\u6c42\u8d44\u6e90\u7ba1\u7406\u5668(C)"}, // 'Change Requests Explorer'
      {SHOW_CHANGEREQUESTS_EXPLORER_MNEMONIC, new Character('C')},
    
      {SHOW_BASELINES_EXPLORER_MENU_TEXT, "\u57fa\u7ebf\u8d44\u6e90\u7ba1\u7406\u5668(B)"}, // 'Baselines Explorer'
      {SHOW_BASELINES_EXPLORER_MNEMONIC, new Character('B')},
      
      {SHOW_RELEASES_EXPLORER_MENU_TEXT, "\u53d1\u5e03\u6807\u8bc6\u8d44\u6e90\u7ba1\u7406\u5668(R)"}, // 'Labels Explorer'
      {SHOW_RELEASES_EXPLORER_MNEMONIC, new Character('R')}, 
        
      {DOCK_UNDOCK_EXPLORER_MENU_TEXT, "\u505c\u9760/\u5173\u95ed(O)"}, // 'Dock/Undock'
      {DOCK_UNDOCK_EXPLORER_MNEMONIC, new Character('O')},
      {DOCK_EXPLORER_MENU_TEXT, "\u505c\u9760"},
      {UNDOCK_EXPLORER_MENU_TEXT, "\u5173\u95ed"}, // 'Undock'
      
      {UNDOCK_ALL_EXPLORERS_MENU_TEXT, "\u5173\u95ed\u5168\u90e8(A)"}, // 'Undock All'
      {UNDOCK_ALL_EXPLORERS_MNEMONIC, new Character('A')}
    };
    
}
