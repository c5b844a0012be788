/*
 * Holds Japanese-locale text, a slash-rooted image resource path and a mnemonic for the history
 * action, all served from one static table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowHistoryActionBundle_ja.java,2:java:BJ#1 %")
public class ShowHistoryActionBundle_ja extends ListResourceBundle {
    
    @Override
    protected Object[][] getContents() {
        return contents;
    }
    
    /**
     * The 'H' literal is autoboxed to Character, so it is read with getObject and not getString.
     */
    static final Object[][] contents = {
      {"Name", "\u5c65\u6b74(H)"},
      {"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/history.gif"},
      {"ShortDescription", "\u5c65\u6b74"},
      {"MNEMONIC", 'H'}
    };
}
