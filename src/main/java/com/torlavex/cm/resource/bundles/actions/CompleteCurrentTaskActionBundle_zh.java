/*
 * Chinese-locale name, description, icon path and mnemonic for the complete-current-task action,
 * read through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CompleteCurrentTaskActionBundle_zh.java,2:java:BJ#1 %")
public class CompleteCurrentTaskActionBundle_zh extends ListResourceBundle
{

    public CompleteCurrentTaskActionBundle_zh()
    {
        super();
    }

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * The icon path matches the Japanese table; its leading slash makes it absolute if resolved
     * with Class.getResource.
     */
    static final Object[][] contents =
    {
		{"Name", "\u5b8c\u6210\u5f53\u524d\u4efb\u52a1(O)"},
        {"ShortDescription", "\u5b8c\u6210\u5f53\u524d\u4efb\u52a1"},
		{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/completeTask.gif"},
		{"MNEMONIC", 'O'},
    };
}
