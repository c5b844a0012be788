/*
 * Chinese-locale name, description and icon path for the toolbar complete-task action, exposed
 * through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CompleteTaskFromToolbarActionBundle_zh.java,2:java:BJ#1 %")
public class CompleteTaskFromToolbarActionBundle_zh extends ListResourceBundle {

    public CompleteTaskFromToolbarActionBundle_zh() {
        super();
    }

    @Override
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * Like the Japanese toolbar table, this one has no MNEMONIC entry and reuses the
     * completeTask.gif icon path of the other complete-task bundles.
     */
    static final Object[][] contents = { 		
		{ "Name", "\u5b8c\u6210"}, 
		{ "ShortDescription", "\u5b8c\u6210\u663e\u793a\u7684\u4efb\u52a1"},
		{ "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/completeTask.gif"},
							};
}
