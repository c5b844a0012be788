/*
 * Holds the Japanese-locale (_ja) label, description, mnemonic and menu text for one action as a
 * ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddToTransferSetActionBundle_ja.java,2:java:BJ#1 %")
public class AddToTransferSetActionBundle_ja extends ListResourceBundle
{
    /**
     * MENU_TEXT drops the (N) marker that Name shows for the 'N' mnemonic. MNEMONIC is a
     * Character, so read it with getObject.
     */
    private static final Object[][] CONTENTS = new Object[][]
    {
        {"Name", "\u8ee2\u9001\u30bb\u30c3\u30c8\u306b\u8ffd\u52a0(N)..."},
        {"ShortDescription", "1 \u3064\u307e\u305f\u306f\u8907\u6570\u306e\u8ee2\u9001\u30bb\u30c3\u30c8\u3092\u8ffd\u52a0" },
        {"MNEMONIC", Character.valueOf('N')},
        {"MENU_TEXT", "\u8ee2\u9001\u30bb\u30c3\u30c8\u306b\u8ffd\u52a0..."},
    };

    @Override
    protected Object[][] getContents()
    {
        return CONTENTS;
    }
}
