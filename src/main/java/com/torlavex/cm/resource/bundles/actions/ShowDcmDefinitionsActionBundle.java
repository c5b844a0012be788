/*
 * Supplies the default text and mnemonic for the show-database-definitions action as key/value
 * pairs returned by getContents; the _ja and _zh bundles of the same base name replace these
 * values for their locales.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowDcmDefinitionsActionBundle.java,3:java:J#1 %")
public class ShowDcmDefinitionsActionBundle extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * MNEMONIC is a boxed Character, not a String, so it must be read with getObject; getString on
     * that key throws ClassCastException.
     */
    static final Object[][] contents = { {"Name",                 "Show Database Definitions"},
                                         {"ShortDescription",     "Show Database Definitions"},
                                         {"MENU_TEXT",            "Show Database Definitions"},
                                         {"MNEMONIC",             'S'}
    };
}
