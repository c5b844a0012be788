/*
 * Japanese label and P mnemonic for the show-only-projects action, with Name and MENU_TEXT set to
 * the same string.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowOnlyProjectsActionBundle_ja.java,J#3:java:BJ#1 %")
public class ShowOnlyProjectsActionBundle_ja extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * No ShortDescription key is defined here, so a lookup for it goes to the parent bundle if one
     * exists, else throws MissingResourceException.
     */
    static final Object[][] contents = { {"Name",                 "プロジェクトのみの表示(P)"},
                                         {"MENU_TEXT",            "プロジェクトのみの表示(P)"},
                                         {"MNEMONIC",             'P'}
    };
}
