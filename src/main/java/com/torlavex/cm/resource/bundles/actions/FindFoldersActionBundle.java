/*
 * Supplies the English resources for the find-folders action, looked up through the usual
 * ResourceBundle methods.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindFoldersActionBundle.java,6:java:J#1 %")
public class FindFoldersActionBundle extends ListResourceBundle
{

    /**
     * Final, so subclasses keep this exact table; it returns the static array itself.
     */
    protected final Object[][] getContents()
    {
        return contents;
    }

    // @formatter:off
    static final Object[][] contents =
    {
        { "Name", "Find Folders..." },
        { "MENU_TEXT", "Folders..." },
        { "ShortDescription", "Start finding folders" },
        { "MNEMONIC", 'F' },
    };
}
