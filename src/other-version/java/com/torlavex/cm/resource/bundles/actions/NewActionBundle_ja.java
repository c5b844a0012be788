/*
 * Japanese label, tooltip, icon path and the N mnemonic for the new-object action.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: NewActionBundle_ja.java,J#3:java:BJ#1 %")
public class NewActionBundle_ja extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * The icon path is an ordinary String value, so it can be read with getString, unlike
     * MNEMONIC, which is a Character and needs getObject.
     */
    static final Object[][] contents = { {"Name",                 "新規(N)"},
                                         {"MENU_TEXT",            "新規(N)"},
                                         {"ShortDescription",     "オブジェクトの作成/コピー"},
                                         {"SMALL_ICON_PATH",      "/com/torlavex/cm/resource/images/newTask.gif"},
                                         {"MNEMONIC",             'N'}
    };
}
