/*
 * Chinese text for the show-database-definitions action, with the same four keys as the base
 * bundle so no lookup has to fall back to the parent.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowDcmDefinitionsActionBundle_zh.java,1:java:J#1 %")
public class ShowDcmDefinitionsActionBundle_zh extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * Unlike the _ja bundle, Name and ShortDescription also carry the (S) suffix, so all three
     * texts display the mnemonic letter.
     */
    static final Object[][] contents = { {"Name",                 "显示数据库定义(S)"},
                                         {"ShortDescription",     "显示数据库定义(S)"},
                                         {"MENU_TEXT",            "显示数据库定义(S)"},
                                         {"MNEMONIC",             'S'}
    };
}
