/*
 * Provides the Japanese-locale Name and ShortDescription for the folder template properties action
 * through a ListResourceBundle. It holds no mnemonic, icon or accelerator keys, so lookups for
 * those are not answered by this table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowFolderTemplatePropertiesActionBundle_ja.java,2:java:BJ#1 %")
public class ShowFolderTemplatePropertiesActionBundle_ja extends ListResourceBundle {
    
    @Override
    protected Object[][] getContents() {
        return contents;
    }
    
    final static Object[][] contents = {
        {"Name", "\u30d5\u30a9\u30eb\u30c0\u30fc\u30fb\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u30fb\u30d7\u30ed\u30d1\u30c6\u30a3\u30fc"},
        {"ShortDescription", "\u95a2\u9023\u3059\u308b\u30d5\u30a9\u30eb\u30c0\u30fc\u30fb\u30c6\u30f3\u30d7\u30ec\u30fc\u30c8\u30fb\u30d7\u30ed\u30d1\u30c6\u30a3\u30fc\u3092\u8868\u793a"}
    };
    
}
