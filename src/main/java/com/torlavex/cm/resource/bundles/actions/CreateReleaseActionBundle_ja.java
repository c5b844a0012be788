/*
 * Japanese label, description, menu text and mnemonic for the create-release action, served to
 * ListResourceBundle through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateReleaseActionBundle_ja.java,2:java:BJ#1 %")
public class CreateReleaseActionBundle_ja extends ListResourceBundle
{
    /**
     * 'R' under MNEMONIC matches the "(R)" in Name; MENU_TEXT drops the marker.
     */
    static final Object[][] contents = {
            { "Name", "リリースの作成(R)..." },
            { "ShortDescription", "リリースの作成" },
            { "MENU_TEXT", "リリース..." },
            { "MNEMONIC", new Character('R') }, };

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }
}
