/*
 * Chinese label, description, menu text and mnemonic for creating a process, read by
 * ListResourceBundle via getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateProcessActionBundle_zh.java,3:java:BJ#1 %")
public class CreateProcessActionBundle_zh extends ListResourceBundle
{
    /**
     * Name and MENU_TEXT both carry the "(S)" marker; MNEMONIC stays a Character, so read it with
     * getObject.
     */
    static final Object[][] contents = {
            { "Name", "流程(S)..." },
            { "ShortDescription", "创建流程" },
            { "MENU_TEXT", "流程(S)..." },
            { "MNEMONIC", new Character('s') }, };

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }
}
