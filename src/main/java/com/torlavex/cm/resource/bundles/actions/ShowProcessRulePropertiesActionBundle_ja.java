/*
 * Japanese-locale Name and ShortDescription for the process rule properties action. The table has
 * no MNEMONIC key, so such a lookup resolves only through a parent bundle, or else ResourceBundle
 * throws MissingResourceException.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowProcessRulePropertiesActionBundle_ja.java,2:java:BJ#1 %")
public class ShowProcessRulePropertiesActionBundle_ja extends ListResourceBundle {
    
    @Override
    protected Object[][] getContents() {
        return contents;
    }
    
    final static Object[][] contents = {
        {"Name", "\u30d7\u30ed\u30bb\u30b9\u30fb\u30eb\u30fc\u30eb\u30fb\u30d7\u30ed\u30d1\u30c6\u30a3\u30fc"},
        {"ShortDescription", "\u95a2\u9023\u3059\u308b\u30d7\u30ed\u30bb\u30b9\u30fb\u30eb\u30fc\u30eb\u3092\u8868\u793a"}
    };
    
}
