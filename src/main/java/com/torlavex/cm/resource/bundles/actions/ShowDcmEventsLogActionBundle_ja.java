/*
 * Japanese text for the show-events-log action, keyed identically to the base bundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowDcmEventsLogActionBundle_ja.java,2:java:J#1 %")
public class ShowDcmEventsLogActionBundle_ja extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * MENU_TEXT appends (E) because the Japanese label has no letter E for the MNEMONIC to mark;
     * Name and ShortDescription stay without it.
     */
    static final Object[][] contents = { {"Name",                 "イベント・ログの表示"},
                                         {"ShortDescription",     "イベント・ログの表示"},
                                         {"MENU_TEXT",            "イベント・ログの表示(E)"},
                                         {"MNEMONIC",             'E'}
    };
}
