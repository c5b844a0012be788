/*
 * Supplies English text for the action that lists the released versions of the selected object:
 * display name, description, menu text and a boxed Character mnemonic.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindReleasedVersionsActionBundle.java,J#9:java:UJ#1 %")
public class FindReleasedVersionsActionBundle extends ListResourceBundle
{
    /**
     * Returns the shared static array; ListResourceBundle loads it on the first key request.
     */
    protected Object[][] getContents()
    {
        return contents;
    }

    // @formatter:off
    static final Object[][] contents =
    {
        { "Name", "Released Versions" },
        { "ShortDescription", "Finds all released versions of the selected object" },
        { "MENU_TEXT", "Released Versions" },
        { "MNEMONIC", 'R' },
    };
}
