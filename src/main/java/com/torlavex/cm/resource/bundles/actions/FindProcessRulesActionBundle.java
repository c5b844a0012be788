/*
 * Provides the English resources for the find-process-rules action and checks the table's keys
 * before handing it out.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.resource.bundles.ResourceUtils;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindProcessRulesActionBundle.java,3:java:J#1 %")
public class FindProcessRulesActionBundle extends ListResourceBundle
{
    protected Object[][] getContents()
    {
        // Evaluated only when assertions are enabled, so the ResourceUtils call is skipped
        // entirely in normal runs; a false result throws AssertionError.
        assert ResourceUtils.assertThatKeysAreUnique(contents);
        return contents;
    }

    /**
     * Private, so getContents is the only way the table is reached.
     */
    private static final Object[][] contents =
    {
        { "Name", "Find Process Rules..." },
        { "MENU_TEXT", "Process Rules..." },
        { "ShortDescription", "Start finding process rules" },
        { "MNEMONIC", 'l' },
    };
}
