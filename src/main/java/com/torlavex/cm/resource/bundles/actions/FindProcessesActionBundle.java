/*
 * Holds the English name, menu text, tooltip and mnemonic for the find-processes action, with a
 * key check before the table is returned.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.resource.bundles.ResourceUtils;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindProcessesActionBundle.java,3:java:J#1 %")
public class FindProcessesActionBundle extends ListResourceBundle
{
    protected Object[][] getContents()
    {
        // Runs only with assertions enabled; with them off the check is never evaluated, and a
        // false result raises AssertionError.
        assert ResourceUtils.assertThatKeysAreUnique(contents);
        return contents;
    }

    /**
     * Private table, reachable only through getContents.
     */
    private static final Object[][] contents =
    {
        { "Name", "Find Processes ..." },
        { "MENU_TEXT", "Processes..." },
        { "ShortDescription", "Start finding processes" },
        { "MNEMONIC", 'l' },
    };
}
