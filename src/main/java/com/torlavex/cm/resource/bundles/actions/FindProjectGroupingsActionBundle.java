/*
 * Supplies the English resources for the action that starts a project grouping search, with a
 * Character mnemonic read via getObject.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindProjectGroupingsActionBundle.java,J#8:java:UJ#1 %")
public class FindProjectGroupingsActionBundle extends ListResourceBundle
{
    /**
     * Returns the static array directly to ListResourceBundle.
     */
    protected Object[][] getContents()
    {
        return contents;
    }

    // @formatter:off
    static final Object[][] contents =
    {
        { "Name", "Find Project Groupings..." },
        { "MENU_TEXT", "Project Groupings..." },
        { "ShortDescription", "Start finding project groupings" },
        { "MNEMONIC", 'G' },
    };
}
