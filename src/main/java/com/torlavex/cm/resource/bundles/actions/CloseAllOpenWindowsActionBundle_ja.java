/*
 * Japanese Name, MENU_TEXT and MNEMONIC entries. The array is private, so it is reached only
 * through getContents and the inherited lookup methods.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CloseAllOpenWindowsActionBundle_ja.java,2:java:BJ#1 %")
public class CloseAllOpenWindowsActionBundle_ja extends ListResourceBundle {

    @Override
    protected Object[][] getContents() {
        return contents;
    }

    private static final Object[][] contents = {
            { "Name", "\u3059\u3079\u3066\u3092\u9589\u3058\u308b" + "(A)" },
            { "MENU_TEXT", "\u3059\u3079\u3066\u3092\u9589\u3058\u308b" },
            { "MNEMONIC", 'A' } };
}
