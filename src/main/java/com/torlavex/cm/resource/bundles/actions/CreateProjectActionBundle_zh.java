/*
 * Chinese label, description, menu text and mnemonic for the create-project action, served to
 * ListResourceBundle through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateProjectActionBundle_zh.java,3:java:BJ#1 %")
public class CreateProjectActionBundle_zh extends ListResourceBundle
{
    /**
     * Both Name and MENU_TEXT show "(P)", and MNEMONIC holds the matching Character 'P', read with
     * getObject.
     */
    static final Object[][] contents = {
            { "Name", "创建项目(P)..." },
            { "ShortDescription", "创建新项目" },
            { "MENU_TEXT", "项目(P)..." },
            { "MNEMONIC", new Character('P') }, };

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }
}
