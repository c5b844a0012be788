/*
 * Japanese menu text and mnemonics for the explorer-pane menu and its entries: one item per
 * explorer kind plus dock, undock and undock-all items. The public constants are the lookup keys;
 * each prefix constant ends in a dot and, joined with MENU_TEXT or MNEMONIC, spells the matching
 * full key. getContents checks key uniqueness under assertions before returning the shared table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.resource.bundles.ResourceUtils;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowExplorerPaneActionBundle_ja.java,J#3:java:BJ#1 %")
public class ShowExplorerPaneActionBundle_ja extends ListResourceBundle
{
    /**
     * Example: SHOW_TASKS_EXPLORER_ACTION_NAME + "MENU_TEXT" is "ShowTasksExplorer.MENU_TEXT", the
     * same string as SHOW_TASKS_EXPLORER_MENU_TEXT, so a prefix and its full keys must be edited
     * together.
     */
    public static final String SHOW_PROJECTS_EXPLORER_ACTION_NAME="ShowProjectsExplorer.";
    public static final String SHOW_TASKS_EXPLORER_ACTION_NAME="ShowTasksExplorer.";
    public static final String SHOW_CHANGE_REQUESTS_EXPLORER_ACTION_NAME="ShowChangeRequestsExplorer.";
    /**
     * The baselines prefix and keys use the singular "ShowBaselineExplorer", and both must keep
     * that exact spelling for concatenated and literal keys to agree.
     */
    public static final String SHOW_BASELINES_EXPLORER_ACTION_NAME="ShowBaselineExplorer.";
    public static final String SHOW_RELEASES_EXPLORER_ACTION_NAME="ShowReleasesExplorer.";

    public static final String SHOW_PROJECTS_EXPLORER_MENU_TEXT = "ShowProjectsExplorer.MENU_TEXT";
    public static final String SHOW_PROJECTS_EXPLORER_MNEMONIC = "ShowProjectsExplorer.MNEMONIC";

    public static final String SHOW_TASKS_EXPLORER_MENU_TEXT = "ShowTasksExplorer.MENU_TEXT";
    public static final String SHOW_TASKS_EXPLORER_MNEMONIC = "ShowTasksExplorer.MNEMONIC";

    public static final String SHOW_CHANGEREQUESTS_EXPLORER_MENU_TEXT = "ShowChangeRequestsExplorer.MENU_TEXT";
    public static final String SHOW_CHANGEREQUESTS_EXPLORER_MNEMONIC = "ShowChangeRequestsExplorer.MNEMONIC";

    public static final String SHOW_BASELINES_EXPLORER_MENU_TEXT = "ShowBaselineExplorer.MENU_TEXT";
    public static final String SHOW_BASELINES_EXPLORER_MNEMONIC = "ShowBaselineExplorer.MNEMONIC";

    public static final String SHOW_RELEASES_EXPLORER_MENU_TEXT = "ShowReleasesExplorer.MENU_TEXT";
    public static final String SHOW_RELEASES_EXPLORER_MNEMONIC = "ShowReleasesExplorer.MNEMONIC";

    public static final String DOCK_UNDOCK_EXPLORER_NAME="DockUndockExplorer.";
    public static final String UNDOCK_ALL_EXPLORERS_NAME="UndockAllExplorers.";

    public static final String DOCK_UNDOCK_EXPLORER_MENU_TEXT = "DockUndockExplorer.MENU_TEXT";
    public static final String DOCK_UNDOCK_EXPLORER_MNEMONIC = "DockUndockExplorer.MNEMONIC";
    /**
     * DOCK_EXPLORER_MENU_TEXT and UNDOCK_EXPLORER_MENU_TEXT have no prefix constant and no
     * mnemonic entry, so only their MENU_TEXT keys exist in the table.
     */
    public static final String DOCK_EXPLORER_MENU_TEXT = "DockExplorer.MENU_TEXT";
    public static final String UNDOCK_EXPLORER_MENU_TEXT = "UndockExplorer.MENU_TEXT";
    public static final String UNDOCK_ALL_EXPLORERS_MENU_TEXT = "UndockAllExplorers.MENU_TEXT";
    public static final String UNDOCK_ALL_EXPLORERS_MNEMONIC = "UndockAllExplorers.MNEMONIC";

    @Override
    protected Object[][] getContents()
    {
        // The check runs only when the JVM has assertions enabled, and a false result then throws
        // AssertionError from getContents; it matters because ListResourceBundle keeps the last of
        // duplicate keys without complaint, so a repeated key would hide an earlier entry.
        assert ResourceUtils.assertThatKeysAreUnique(CONTENTS);
        return CONTENTS;
    }

    /**
     * Name and MENU_TEXT differ here, the menu showing a shorter label than Name, both ending in
     * (E) to match MNEMONIC.
     */
    static final Object[][] CONTENTS = { {"Name",                 "エクスプローラー・ペインの表示(E)"},
                                         {"MENU_TEXT",            "エクスプローラー・ペイン(E)"},
                                         {"MNEMONIC",             'E'},

                                         {SHOW_PROJECTS_EXPLORER_MENU_TEXT,  "プロジェクト・エクスプローラー(P)"},
                                         {SHOW_PROJECTS_EXPLORER_MNEMONIC,   'P'},

                                         {SHOW_TASKS_EXPLORER_MENU_TEXT,  "タスク・エクスプローラー(T)"},
                                         {SHOW_TASKS_EXPLORER_MNEMONIC,   'T'},

                                         {SHOW_CHANGEREQUESTS_EXPLORER_MENU_TEXT,  "変更依頼エクスプローラー(C)"},
                                         {SHOW_CHANGEREQUESTS_EXPLORER_MNEMONIC,   'C'},

                                         {SHOW_BASELINES_EXPLORER_MENU_TEXT,  "ベースライン・エクスプローラー(B)"},
                                         {SHOW_BASELINES_EXPLORER_MNEMONIC,   'B'},

                                         {SHOW_RELEASES_EXPLORER_MENU_TEXT,  "リリース・エクスプローラー(R)"},
                                         {SHOW_RELEASES_EXPLORER_MNEMONIC,   'R'},

                                         {DOCK_UNDOCK_EXPLORER_MENU_TEXT, "ドッキング/閉じる(O)"},
                                         {DOCK_UNDOCK_EXPLORER_MNEMONIC, 'O'},

                                         {DOCK_EXPLORER_MENU_TEXT, "ドッキング"},
                                         {UNDOCK_EXPLORER_MENU_TEXT, "閉じる"},
                                         {UNDOCK_ALL_EXPLORERS_MENU_TEXT, "すべてを閉じる(A)"},
                                         {UNDOCK_ALL_EXPLORERS_MNEMONIC, 'A'},
    };
}
