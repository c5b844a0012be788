/*
 * Chinese label, description, menu text and mnemonic for the create-release action, served to
 * ListResourceBundle through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateReleaseActionBundle_zh.java,3:java:BJ#1 %")
public class CreateReleaseActionBundle_zh extends ListResourceBundle
{
    /**
     * Name and MENU_TEXT both carry "(R)", and MNEMONIC is the matching Character 'R', read with
     * getObject.
     */
    static final Object[][] contents = {
            { "Name", "创建发布标识(R)..." },
            { "ShortDescription", "创建发布标识" },
            { "MENU_TEXT", "发布标识(R)..." },
            { "MNEMONIC", new Character('R') }, };

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }
}
