/*
 * Provides the English resources for the action that starts a change request search. It pairs the
 * keys Name, MENU_TEXT, ShortDescription and MNEMONIC with their values.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindChangeRequestsActionBundle.java,J#8:java:UJ#1 %")
public class FindChangeRequestsActionBundle extends ListResourceBundle
{
    /**
     * Hands back the shared static array directly.
     */
    protected Object[][] getContents()
    {
        return contents;
    }

    // @formatter:off
    static final Object[][] contents =
    {
        { "Name", "Find Change Requests..." },
        { "MENU_TEXT", "Change Requests..." },
        { "ShortDescription", "Start finding change requests" },
        { "MNEMONIC", 'C' },
    };
}
