/*
 * Chinese name, tooltip, menu text, icon path and mnemonic for the create-folder action, with a
 * final getContents like the Japanese bundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version( "%full_filespec: CreateFolderActionBundle_zh.java,3:java:BJ#1 %" )
public class CreateFolderActionBundle_zh extends ListResourceBundle
{    
    @Override
    protected final Object[][] getContents()
    {
        return contents;
    }
    
    static final Object[][] contents =
    {
        { "Name", "文件夹(O)..." }, 
        { "ShortDescription", "创建文件夹" }, 
        { "MENU_TEXT", "文件夹(O)..." },
        { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/newFolder.gif" },
        { "MNEMONIC", 'o' }
    };
}
