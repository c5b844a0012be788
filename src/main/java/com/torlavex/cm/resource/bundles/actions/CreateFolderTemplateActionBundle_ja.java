/*
 * Japanese label, description, menu text and mnemonic for creating a folder template, served to
 * ListResourceBundle through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateFolderTemplateActionBundle_ja.java,2:java:BJ#1 %")
public class CreateFolderTemplateActionBundle_ja extends ListResourceBundle
{
    /**
     * MNEMONIC holds a Character rather than a String, so it must be read with getObject; 'l'
     * matches the "(l)" marker in Name.
     */
    static final Object[][] contents = {
            { "Name", "フォルダー・テンプレート(l)..." },
            { "ShortDescription", "フォルダー・テンプレートの作成" },
            { "MENU_TEXT", "フォルダー・テンプレート..." },
            { "MNEMONIC", new Character('l') }, };

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }
}
