/*
 * Japanese label, description, menu text and mnemonic for the create-project action, served to
 * ListResourceBundle through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateProjectActionBundle_ja.java,2:java:BJ#1 %")
public class CreateProjectActionBundle_ja extends ListResourceBundle
{
    /**
     * 'P' under MNEMONIC matches the "(P)" in Name; MENU_TEXT is the shorter label without that
     * marker.
     */
    static final Object[][] contents = {
            { "Name", "プロジェクトの作成(P)..." },
            { "ShortDescription", "新規プロジェクトの作成" },
            { "MENU_TEXT", "プロジェクト..." },
            { "MNEMONIC", new Character('P') }, };

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }
}
