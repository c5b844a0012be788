/*
 * Japanese label, description, menu text and mnemonic for creating a process, read by
 * ListResourceBundle via getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateProcessActionBundle_ja.java,2:java:BJ#1 %")
public class CreateProcessActionBundle_ja extends ListResourceBundle
{
    /**
     * MNEMONIC is the lowercase Character 's', matching the "(s)" marker in Name; MENU_TEXT has no
     * marker.
     */
    static final Object[][] contents = {
            { "Name", "プロセス(s)..." },
            { "ShortDescription", "プロセスの作成" },
            { "MENU_TEXT", "プロセス..." },
            { "MNEMONIC", new Character('s') }, };

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }
}
