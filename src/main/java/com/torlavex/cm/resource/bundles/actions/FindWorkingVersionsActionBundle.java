/*
 * Holds the English text for the action that lists the working versions of the selected object.
 * The mnemonic is a Character value, fetched with getObject.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindWorkingVersionsActionBundle.java,J#9:java:UJ#1 %")
public class FindWorkingVersionsActionBundle extends ListResourceBundle
{
    /**
     * Returns the shared static table itself.
     */
    protected Object[][] getContents()
    {
        return contents;
    }

    // @formatter:off
    static final Object[][] contents =
    {
        { "Name", "Working Versions" },
        { "ShortDescription", "Finds all working versions of the selected object" },
        { "MENU_TEXT", "Working Versions" },
        { "MNEMONIC", 'W' },
    };
}
