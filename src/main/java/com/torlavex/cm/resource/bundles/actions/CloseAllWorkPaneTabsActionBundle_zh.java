/*
 * Chinese Name, MENU_TEXT and MNEMONIC entries, identical to the Chinese close-all-windows bundle.
 * Both texts end with "(A)".
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CloseAllWorkPaneTabsActionBundle_zh.java,3:java:BJ#1 %")
public class CloseAllWorkPaneTabsActionBundle_zh extends ListResourceBundle {

    @Override
    protected Object[][] getContents() {
        return contents;
    }

    private static final Object[][] contents = {
            { "Name", "\u5173\u95ed\u5168\u90e8" + "(A)" },
            { "MENU_TEXT", "\u5173\u95ed\u5168\u90e8(A)" },
            { "MNEMONIC", 'A' } };
}
