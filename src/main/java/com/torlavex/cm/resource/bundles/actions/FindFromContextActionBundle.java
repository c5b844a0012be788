/*
 * Supplies the English labels for a Find menu and its five use-in sub-items. Each public prefix
 * constant joined with MENU_TEXT or MNEMONIC gives one of the dotted keys stored in the table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindFromContextActionBundle.java,J#12:java:UJ#1 %")
public class FindFromContextActionBundle extends ListResourceBundle
{
    /** Key prefixes of the sub-items; the locale bundles build their keys from them. */
    public static final String FIND_USE_IN_PROJECTS = "FindUseInProjects.";
    /**
     * Each prefix ends with a dot, so appending a suffix gives a full key; for example,
     * FIND_USE_IN_BASELINES plus MNEMONIC gives FindUseInBaselines.MNEMONIC, which maps to 'B'
     * here.
     */
    public static final String FIND_USE_IN_BASELINES = "FindUseInBaselines.";
    public static final String FIND_USE_IN_PROJECT_GROUPINGS = "FindUseInProjectGroupings.";
    public static final String FIND_USE_IN_PROCESS_RULES = "FindUseInProcessRules.";
    public static final String FIND_USE_IN_FOLDERS = "FindUseInFolders.";

    /**
     * The sub-item keys appear as plain string literals in the table, so a prefix constant and its
     * rows must be changed together or lookups miss.
     */
    protected Object[][] getContents()
    {
        return contents;
    }

    // @formatter:off
    static final Object[][] contents =
    {
        { "Name", "Find" },
        { "MENU_TEXT", "Find" },
        { "MNEMONIC", 'F' },
        { "FindUseInProjects.MENU_TEXT", "Use in Projects" },
        { "FindUseInProjects.MNEMONIC", 'U' },
        { "FindUseInBaselines.MENU_TEXT", "Use in Baselines" },
        { "FindUseInBaselines.MNEMONIC", 'B' },
        { "FindUseInProjectGroupings.MENU_TEXT", "Use in Project Groupings" },
        { "FindUseInProjectGroupings.MNEMONIC", 'G' },
        { "FindUseInProcessRules.MENU_TEXT", "Use In Process Rules" },
        { "FindUseInProcessRules.MNEMONIC", 'R' },
        { "FindUseInFolders.MENU_TEXT", "Use In Folders" },
        { "FindUseInFolders.MNEMONIC", 'F' },
    };
}
