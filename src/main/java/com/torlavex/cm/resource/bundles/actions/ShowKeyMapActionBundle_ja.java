/*
 * Japanese-locale Name, ShortDescription and 'T' mnemonic for the tips action. It defines the same
 * three keys as the base ShowKeyMapActionBundle, so none of these lookups fall through to the
 * English parent.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowKeyMapActionBundle_ja.java,2:java:BJ#1 %")
public class ShowKeyMapActionBundle_ja extends ListResourceBundle {
    
    static final Object[][] contents = {
      {"Name", "\u30d2\u30f3\u30c8(T)"},
      {"ShortDescription", "\u30ad\u30fc\u30dc\u30fc\u30c9\u30fb\u30ca\u30d3\u30b2\u30fc\u30b7\u30e7\u30f3\u3068\u305d\u306e\u4ed6\u306e\u30d2\u30f3\u30c8\u3092\u8868\u793a"},
      {"MNEMONIC", 'T'}
    };
    
    @Override
    protected Object[][] getContents() {
        return contents;
    }

}
