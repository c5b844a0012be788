/*
 * Japanese name, tooltip, menu text, icon path and mnemonic for the create-folder action, supplied
 * to ResourceBundle through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version( "%full_filespec: CreateFolderActionBundle_ja.java,2:java:BJ#1 %" )
public class CreateFolderActionBundle_ja extends ListResourceBundle
{    
    /**
     * Declared final, so a subclass cannot swap in its own table.
     */
    @Override
    protected final Object[][] getContents()
    {
        return contents;
    }

	static final Object[][] contents =
    {
        { "Name", "フォルダー(o)..." }, 
        { "ShortDescription", "フォルダーの作成" }, 
        { "MENU_TEXT", "フォルダー..." },
        { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/newFolder.gif" },
        { "MNEMONIC", 'o' }
    };
}
