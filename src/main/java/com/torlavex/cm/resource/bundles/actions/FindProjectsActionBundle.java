/*
 * Holds the English labels, tooltip and mnemonic for the find-projects action, keyed by the same
 * four names the other find bundles use.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindProjectsActionBundle.java,10:java:J#1 %")
public class FindProjectsActionBundle extends ListResourceBundle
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
        { "Name", "Find Projects..." },
        { "MENU_TEXT", "Projects..." },
        { "ShortDescription", "Start finding projects" },
        { "MNEMONIC", 'P' },
    };
}
