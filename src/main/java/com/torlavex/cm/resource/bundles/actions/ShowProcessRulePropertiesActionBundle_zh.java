/*
 * Chinese-locale Name and ShortDescription for the process rule properties action, returned
 * unchanged by getContents. Keys not listed here are looked up in any parent bundle before
 * ResourceBundle throws MissingResourceException.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowProcessRulePropertiesActionBundle_zh.java,2:java:BJ#1 %")
public class ShowProcessRulePropertiesActionBundle_zh extends ListResourceBundle {
    
    @Override
    protected Object[][] getContents() {
        return contents;
    }
    
    final static Object[][] contents = {
      {"Name", "\u6d41\u7a0b\u89c4\u5219\u5c5e\u6027"}, // 'Process Rule Properties'
      {"ShortDescription", "\u663e\u793a\u76f8\u5173\u6d41\u7a0b\u89c4\u5219"} // 'Show related Process Rules'
      
    };
    
}
