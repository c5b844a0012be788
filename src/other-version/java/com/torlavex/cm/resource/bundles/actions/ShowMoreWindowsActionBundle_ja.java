/*
 * Japanese label and the M mnemonic for the show-more-windows action, with Name and MENU_TEXT set
 * to the same string.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowMoreWindowsActionBundle_ja.java,J#3:java:BJ#1 %")
public class ShowMoreWindowsActionBundle_ja extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * The table is private, unlike the package-visible tables in the sibling bundles, so only
     * getContents hands it out.
     */
    private static final Object[][] contents = { {"Name",                 "他のウィンドウ(M)..."},
                                                 {"MENU_TEXT",            "他のウィンドウ(M)..."},
                                                 {"MNEMONIC",             'M'}
    };
}
