/*
 * Provides the Chinese-locale Name and ShortDescription for the folder template properties action.
 * getContents returns the static contents table unchanged, and this bundle answers no other key.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowFolderTemplatePropertiesActionBundle_zh.java,2:java:BJ#1 %")
public class ShowFolderTemplatePropertiesActionBundle_zh extends ListResourceBundle {

    @Override
    protected Object[][] getContents() {
        return contents;
    }
    
    final static Object[][] contents = {
      {"Name", "\u6587\u4ef6\u5939\u6a21\u677f\u5c5e\u6027"}, // 'Folder Template Properties'
      {"ShortDescription", "\u663e\u793a\u76f8\u5173\u7684\u6587\u4ef6\u5939\u6a21\u677f"} // 'Show related Folder Templates'
      
    };
    
}
