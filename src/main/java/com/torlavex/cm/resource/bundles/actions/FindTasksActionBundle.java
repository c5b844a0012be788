/*
 * Holds the English name, menu text, tooltip and mnemonic for the find-tasks action, served
 * through ListResourceBundle lookups.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindTasksActionBundle.java,10:java:J#1 %")
public class FindTasksActionBundle extends ListResourceBundle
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
        { "Name", "Find Tasks..." },
        { "MENU_TEXT", "Tasks..." },
        { "ShortDescription", "Start finding tasks" },
        { "MNEMONIC", 'K' },
    };
}
