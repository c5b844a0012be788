/*
 * Holds Chinese-locale text for the history action, with the same image path and 'H' mnemonic as
 * the Japanese bundle. The mnemonic is autoboxed to Character, so it is fetched with getObject and
 * not getString.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowHistoryActionBundle_zh.java,2:java:BJ#1 %")
public class ShowHistoryActionBundle_zh extends ListResourceBundle {
    
    @Override
    protected Object[][] getContents() {
        return contents;
    }
    
    static final Object[][] contents = {
        {"Name", "\u5386\u53f2\u8bb0\u5f55(H)"}, // 'History'
        {"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/history.gif"},
        {"ShortDescription", "\u5386\u53f2\u8bb0\u5f55"}, // 'History'
        {"MNEMONIC", 'H'}
    };
}
