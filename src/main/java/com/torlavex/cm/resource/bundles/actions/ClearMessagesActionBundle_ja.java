/*
 * Japanese Name and ShortDescription entries for the clear-messages action. They have no mnemonic
 * or accelerator keys, so lookups of those keys fall to a parent bundle or fail.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ClearMessagesActionBundle_ja.java,2:java:BJ#1 %")
public class ClearMessagesActionBundle_ja extends ListResourceBundle {

    @Override
    protected Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
            { "Name", "\u30e1\u30c3\u30bb\u30fc\u30b8" + "\u30fb\u30af\u30ea\u30a2" },
            { "ShortDescription", "\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u30af\u30ea\u30a2" } };
}
