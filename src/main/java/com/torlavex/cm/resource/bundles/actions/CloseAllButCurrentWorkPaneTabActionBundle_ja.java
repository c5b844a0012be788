/*
 * Japanese Name, MENU_TEXT and MNEMONIC entries. Name ends with "(O)" to match the 'O' mnemonic
 * character, while MENU_TEXT omits that suffix.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CloseAllButCurrentWorkPaneTabActionBundle_ja.java,2:java:BJ#1 %")
public class CloseAllButCurrentWorkPaneTabActionBundle_ja extends ListResourceBundle {

    @Override
    protected Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
            { "Name", "\u4ed6\u3092\u9589\u3058\u308b" + "(O)" },
            { "MENU_TEXT", "\u4ed6\u3092\u9589\u3058\u308b" },
            { "MNEMONIC", 'O' } };
}
