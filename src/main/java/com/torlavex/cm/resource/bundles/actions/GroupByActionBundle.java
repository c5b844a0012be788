/*
 * Holds the English name, menu text, tooltip, icon path and mnemonic for the action that groups
 * query results. SMALL_ICON_PATH is an absolute resource path string, not a loaded image.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: GroupByActionBundle.java,10:java:J#1 %")
public class GroupByActionBundle extends ListResourceBundle
{

    /**
     * Returns the static array directly.
     */
    protected Object[][] getContents()
    {
        return contents;
    }

    // @formatter:off
    static final Object[][] contents =
    {
        { "Name", "Group by" },
        { "MENU_TEXT", "Group by" },
        { "ShortDescription", "Groups the results of the query" },
        { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/groupByExplorer.gif" },
        { "MNEMONIC", 'U' },
    };
}
