/*
 * Chinese Name and ShortDescription for the clear-messages action; both keys carry the same text,
 * and there is no mnemonic entry.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ClearMessagesActionBundle_zh.java,2:java:BJ#1 %")
public class ClearMessagesActionBundle_zh extends ListResourceBundle {

    @Override
    protected Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
            { "Name", "\u6e05\u9664\u6d88\u606f" },
            { "ShortDescription", "\u6e05\u9664\u6d88\u606f" } };
}
