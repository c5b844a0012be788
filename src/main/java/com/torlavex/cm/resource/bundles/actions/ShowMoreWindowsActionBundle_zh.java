/*
 * Chinese-locale Name, menu text and 'M' mnemonic for the more-windows action. Unlike the
 * package-private tables in its sibling bundles, contents here is private and reachable only
 * through bundle lookup.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowMoreWindowsActionBundle_zh.java,3:java:BJ#1 %")
public class ShowMoreWindowsActionBundle_zh extends ListResourceBundle {
    
    @Override
    protected Object[][] getContents() {
        return contents;
    }
    
    private final static Object[][] contents = {
      {"Name", "\u66f4\u591a\u7a97\u53e3(M)..."}, // 'More Windows'
      {"MENU_TEXT", "\u66f4\u591a\u7a97\u53e3(M)..."}, // 'More Windows'
      {"MNEMONIC", 'M'}
    };
}
