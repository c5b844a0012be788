/*
 * Chinese-locale Name, menu text and 'P' mnemonic for the show-only-projects action. Both text
 * entries hold the identical string, and the mnemonic must be read with getObject.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowOnlyProjectsActionBundle_zh.java,3:java:BJ#1 %")
public class ShowOnlyProjectsActionBundle_zh extends ListResourceBundle {
    
    @Override
    protected Object[][] getContents() {
        return contents;
    }
    
    final static Object[][] contents = {
      {"Name", "\u53ea\u663e\u793a\u9879\u76ee(P)"},
      {"MENU_TEXT", "\u53ea\u663e\u793a\u9879\u76ee(P)"},
      {"MNEMONIC", 'P'}
    };
}
