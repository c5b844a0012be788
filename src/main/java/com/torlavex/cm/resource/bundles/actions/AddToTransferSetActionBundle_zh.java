/*
 * Holds the Chinese-locale (_zh) label, description, mnemonic and menu text for one action as a
 * ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddToTransferSetActionBundle_zh.java,3:java:BJ#1 %")
public class AddToTransferSetActionBundle_zh extends ListResourceBundle
{
    /**
     * Unlike in the _ja bundle, MENU_TEXT here is identical to Name and keeps the (N) marker for
     * the 'N' mnemonic.
     */
    private static final Object[][] CONTENTS = new Object[][]
    {
        {"Name", "\u6dfb\u52a0\u5230\u4f20\u8f93\u96c6(N)..."},
        {"ShortDescription", "\u6dfb\u52a0\u5230\u4e00\u4e2a\u6216\u591a\u4e2a\u4f20\u8f93\u96c6" },
        {"MNEMONIC", Character.valueOf('N')},
        {"MENU_TEXT", "\u6dfb\u52a0\u5230\u4f20\u8f93\u96c6(N)..."},
    };

    @Override
    protected Object[][] getContents()
    {
        return CONTENTS;
    }
}
