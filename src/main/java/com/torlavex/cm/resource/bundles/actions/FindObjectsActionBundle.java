/*
 * Holds the English resources for the find-objects action, keyed by Name, MENU_TEXT,
 * ShortDescription and MNEMONIC.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindObjectsActionBundle.java,10:java:J#1 %")
public class FindObjectsActionBundle extends ListResourceBundle
{

    /**
     * Returns the static table rather than a copy.
     */
    protected Object[][] getContents()
    {
        return contents;
    }

    // @formatter:off
    static final Object[][] contents =
    {
        { "Name", "Find Objects..." },
        { "MENU_TEXT", "Objects..." },
        { "ShortDescription", "Start finding objects" },
        { "MNEMONIC", 'O' },
    };
}
