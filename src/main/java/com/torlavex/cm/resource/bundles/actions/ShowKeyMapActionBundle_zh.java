/*
 * Chinese-locale counterpart of the tips bundle, with the same three keys as the base class, so
 * its lookups never fall back to the English entries. The 'T' mnemonic is autoboxed to Character.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowKeyMapActionBundle_zh.java,2:java:BJ#1 %")
public class ShowKeyMapActionBundle_zh extends ListResourceBundle {
    
    static final Object[][] contents = {
      {"Name", "\u63d0\u793a(T)"}, // 'Tips'
      {"ShortDescription", "\u663e\u793a\u952e\u76d8\u5bfc\u822a\u548c\u5176\u4ed6\u63d0\u793a"}, // 'Show keyboard navigation and other tips'
      {"MNEMONIC", 'T'}
    };
    
    @Override
    protected Object[][] getContents() {
        return contents;
    }
}
