/*
 * Supplies English text for the action that lists the prep versions of the selected object.
 * Callers fetch its Character mnemonic through getObject.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindPrepVersionsActionBundle.java,J#9:java:UJ#1 %")
public class FindPrepVersionsActionBundle extends ListResourceBundle
{
    /**
     * Returns the shared table; ListResourceBundle builds its key map from it on first use.
     */
    protected Object[][] getContents()
    {
        return contents;
    }

    // @formatter:off
    static final Object[][] contents =
    {
        { "Name", "Prep Versions" },
        { "ShortDescription", "Finds all prep versions of the selected object" },
        { "MENU_TEXT", "Prep Versions" },
        { "MNEMONIC", 'P' },
    };
}
