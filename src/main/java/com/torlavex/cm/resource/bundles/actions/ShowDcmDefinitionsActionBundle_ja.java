/*
 * Japanese text for the show-database-definitions action, picked by ResourceBundle.getBundle for a
 * Japanese locale, with the base bundle as parent for any key missing here.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowDcmDefinitionsActionBundle_ja.java,2:java:J#1 %")
public class ShowDcmDefinitionsActionBundle_ja extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * The Japanese label contains no letter S, so MENU_TEXT appends (S) to show the MNEMONIC
     * letter, while Name and ShortDescription stay without it.
     */
    static final Object[][] contents = { {"Name",                 "データベース定義の表示"},
                                         {"ShortDescription",     "データベース定義の表示"},
                                         {"MENU_TEXT",            "データベース定義の表示(S)"},
                                         {"MNEMONIC",             'S'}
    };
}
