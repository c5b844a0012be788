/*
 * Japanese label, tooltip, icon path and the U mnemonic for the group-by action, returned as one
 * key/value table by getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: GroupByActionBundle_ja.java,J#3:java:BJ#1 %")
public class GroupByActionBundle_ja extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * SMALL_ICON_PATH is only a string; its leading slash is the form Class.getResource treats as
     * a classpath-root path, and the bundle itself loads no image.
     */
    static final Object[][] contents = { {"Name",                 "グループ化(U)"},
                                         {"MENU_TEXT",            "グループ化(U)"},
                                         {"ShortDescription",     "クエリー結果のグループ化"},
                                         {"SMALL_ICON_PATH",      "/com/torlavex/cm/resource/images/groupByExplorer.gif"},
                                         {"MNEMONIC",             'U'}
    };
}
