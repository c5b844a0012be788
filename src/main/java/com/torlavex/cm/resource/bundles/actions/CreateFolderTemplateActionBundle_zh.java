/*
 * Chinese label, description, menu text and mnemonic for creating a folder template, handed to
 * ListResourceBundle through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateFolderTemplateActionBundle_zh.java,3:java:BJ#1 %")
public class CreateFolderTemplateActionBundle_zh extends ListResourceBundle
{
    /**
     * MNEMONIC is a Character, so getString on that key would throw ClassCastException; read it
     * with getObject instead.
     */
    static final Object[][] contents = {
            { "Name", "文件夹模板(L)..." },
            { "ShortDescription", "创建文件夹模板" },
            { "MENU_TEXT", "文件夹模板(L)..." },
            { "MNEMONIC", new Character('l') }, };

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }
}
