/*
 * Holds the English name, tooltip and Character mnemonic for the action that shows the associated
 * project grouping's properties. It defines no MENU_TEXT key.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ProjectGroupingActionBundle.java,J#8:java:UJ#1 %")
public class ProjectGroupingActionBundle extends ListResourceBundle
{
    /**
     * Returns the static table itself.
     */
    protected Object[][] getContents()
    {
        return contents;
    }

    // @formatter:off
    static final Object[][] contents =
    {
        { "Name", "Project Grouping Properties" },
        { "ShortDescription", "Show Associated Project Grouping Properties" },
        { "MNEMONIC", 'G' },
    };
}
