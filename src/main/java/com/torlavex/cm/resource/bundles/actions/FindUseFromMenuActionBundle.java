/*
 * Supplies the English labels for a Use In menu, whose five sub-items sit under dotted keys such
 * as FindUseInProjects.MENU_TEXT. These keys match the prefixes declared in
 * FindFromContextActionBundle, but the labels are shorter, for example Projects here against Use
 * in Projects there.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindUseFromMenuActionBundle.java,J#11:java:UJ#1 %")
public class FindUseFromMenuActionBundle extends ListResourceBundle
{
    /**
     * The keys here are literals rather than those prefix constants, so they must be kept in step
     * with them by hand.
     */
    protected Object[][] getContents()
    {
        return contents;
    }

    // @formatter:off
    static final Object[][] contents =
    {
        { "Name", "FindUse In" },
        { "MENU_TEXT", "Use In" },
        { "MNEMONIC",  'U' },
        { "FindUseInProjects.MENU_TEXT", "Projects" },
        { "FindUseInProjects.MNEMONIC", 'P' },
        { "FindUseInBaselines.MENU_TEXT", "Baselines" },
        { "FindUseInBaselines.MNEMONIC", 'B' },
        { "FindUseInProjectGroupings.MENU_TEXT", "Project Groupings" },
        { "FindUseInProjectGroupings.MNEMONIC", 'G' },
        { "FindUseInProcessRules.MENU_TEXT", "Process Rules" },
        { "FindUseInProcessRules.MNEMONIC", 'R' },
        { "FindUseInFolders.MENU_TEXT", "Folders" },
        { "FindUseInFolders.MNEMONIC", 'F' },
    };
}
