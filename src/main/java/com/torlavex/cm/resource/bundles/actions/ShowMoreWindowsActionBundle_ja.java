/*
 * Japanese-locale Name, menu text and 'M' mnemonic for the more-windows action. They sit in a
 * private static table that only getContents exposes, so other classes in the package cannot read
 * it directly.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowMoreWindowsActionBundle_ja.java,2:java:BJ#1 %")
public class ShowMoreWindowsActionBundle_ja extends ListResourceBundle {
    
    @Override
    protected Object[][] getContents() {
        return contents;
    }
    
    private final static Object[][] contents = {
       {"Name", "\u4ed6\u306e\u30a6\u30a3\u30f3\u30c9\u30a6(M)..."},
       {"MENU_TEXT", "\u4ed6\u306e\u30a6\u30a3\u30f3\u30c9\u30a6..."},
       {"MNEMONIC", 'M'}
    };
}
