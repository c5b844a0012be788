/*
 * Provides the English resources for the action that starts a release search, keyed by Name,
 * MENU_TEXT, ShortDescription and MNEMONIC.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindReleasesActionBundle.java,7:java:J#1 %")
public class FindReleasesActionBundle extends ListResourceBundle
{
    /**
     * Final, so no subclass can replace the returned table.
     */
    protected final Object[][] getContents()
    {
        return contents;
    }

    // @formatter:on
    static final Object[][] contents =
    {
        { "Name", "Find Releases..." },
        { "MENU_TEXT", "Releases..." },
        { "ShortDescription", "Start finding Releases" },
        { "MNEMONIC", 'R' },
    };
}
