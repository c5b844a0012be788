/*
 * Chinese text for the show-events-log action, keyed identically to the base bundle so no key
 * falls through to the parent.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowDcmEventsLogActionBundle_zh.java,1:java:J#1 %")
public class ShowDcmEventsLogActionBundle_zh extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * Every text entry here ends in (E), the MNEMONIC letter, since the Chinese label contains no
     * E.
     */
    static final Object[][] contents = { {"Name",                 "显示事件日志(E)"},
                                         {"ShortDescription",     "显示事件日志(E)"},
                                         {"MENU_TEXT",            "显示事件日志(E)"},
                                         {"MNEMONIC",             'E'}
    };
}
