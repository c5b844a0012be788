/*
 * Supplies the English labels for the action that lists every version of the selected object. It
 * covers display name, tooltip description, menu text and a mnemonic.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindAllVersionsActionBundle.java,J#9:java:UJ#1 %")
public class FindAllVersionsActionBundle extends ListResourceBundle
{
    /**
     * Returns the static table itself, not a copy; ListResourceBundle reads it into its key map on
     * the first lookup.
     */
    protected Object[][] getContents()
    {
        return contents;
    }

    // @formatter:off
    static final Object[][] contents =
    {
        { "Name", "All Versions" },
        { "ShortDescription", "Finds all versions of the selected object" },
        { "MENU_TEXT", "All Versions" },
        { "MNEMONIC", 'A' },
    };
}
