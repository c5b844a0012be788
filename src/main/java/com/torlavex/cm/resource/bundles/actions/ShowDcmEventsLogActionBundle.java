/*
 * Default text and the E mnemonic for the show-events-log action, served to ListResourceBundle
 * through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowDcmEventsLogActionBundle.java,2:java:J#1 %")
public class ShowDcmEventsLogActionBundle extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        // ListResourceBundle calls getContents once per bundle instance and copies the pairs into
        // its own lookup map, so later lookups do not reread the shared static array.
        return contents;
    }

    static final Object[][] contents = { {"Name",                 "Show Events Log"},
                                         {"ShortDescription",     "Show Events Log"},
                                         {"MENU_TEXT",            "Show Events Log"},
                                         {"MNEMONIC",             'E'}
    };
}
