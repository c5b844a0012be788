/*
 * Holds the Japanese-locale (_ja) label, description and mnemonic for one action as a
 * ListResourceBundle, with no icon or shortcut entries.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: BaselineActionBundle_ja.java,2:java:BJ#1 %")
public class BaselineActionBundle_ja extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * The (B) at the end of Name marks the 'B' mnemonic. MNEMONIC holds a Character, so it must be
     * read with getObject.
     */
    final static Object[][] contents = new Object[][]
    {
        {"Name", "\u30d9\u30fc\u30b9\u30e9\u30a4\u30f3\u30fb\u30d7\u30ed\u30d1\u30c6\u30a3\u30fc(B)"},
        {"ShortDescription", "\u73fe\u5728\u306e\u30d9\u30fc\u30b9\u30e9\u30a4\u30f3\u30fb\u30d7\u30ed\u30d1\u30c6\u30a3\u30fc\u3092\u8868\u793a" },
        {"MNEMONIC", Character.valueOf('B')},
    };
}
