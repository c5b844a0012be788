/*
 * Japanese-locale name, description, icon path and mnemonic for a complete-current-task action,
 * served to ResourceBundle lookups through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CompleteCurrentTaskActionBundle_ja.java,2:java:BJ#1 %")
public class CompleteCurrentTaskActionBundle_ja extends ListResourceBundle
{

    /**
     * ResourceBundle.getBundle calls this explicit public no-argument constructor when it creates
     * the class by reflection.
     */
    public CompleteCurrentTaskActionBundle_ja()
    {
        super();
    }

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    static final Object[][] contents =
    {
		{"Name", "\u30ab\u30ec\u30f3\u30c8\u30fb\u30bf\u30b9\u30af\u5b8c\u4e86(O)"},
        {"ShortDescription", "\u30ab\u30ec\u30f3\u30c8\u30fb\u30bf\u30b9\u30af\u306e\u5b8c\u4e86"},
		{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/completeTask.gif"},
		{"MNEMONIC", 'O'},
    };
}
