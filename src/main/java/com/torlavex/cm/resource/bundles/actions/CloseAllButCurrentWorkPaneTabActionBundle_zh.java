/*
 * Chinese Name, MENU_TEXT and MNEMONIC entries. Here, both Name and MENU_TEXT end with "(O)",
 * matching the 'O' Character mnemonic.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CloseAllButCurrentWorkPaneTabActionBundle_zh.java,3:java:BJ#1 %")
public class CloseAllButCurrentWorkPaneTabActionBundle_zh extends ListResourceBundle {

    @Override
    protected Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents = {
            { "Name", "\u5173\u95ed\u5176\u4ed6(O)" },
            { "MENU_TEXT", "\u5173\u95ed\u5176\u4ed6(O)" },
            { "MNEMONIC", 'O' } };
}
