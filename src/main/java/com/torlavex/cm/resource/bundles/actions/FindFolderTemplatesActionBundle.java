/*
 * Holds the English name, menu text, tooltip and Character mnemonic for the action that starts a
 * folder template search.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindFolderTemplatesActionBundle.java,6:java:J#1 %")
public class FindFolderTemplatesActionBundle extends ListResourceBundle
{

    /**
     * Declared final, so a subclass cannot substitute a different table for these keys.
     */
    protected final Object[][] getContents()
    {
        return contents;
    }

    // @formatter:off
    static final Object[][] contents =
    {
        { "Name", "Find Folder Templates..." },
        { "MENU_TEXT", "Folder Templates..." },
        { "ShortDescription", "Start finding folder templates" },
        { "MNEMONIC", 'T' },
    };
}
