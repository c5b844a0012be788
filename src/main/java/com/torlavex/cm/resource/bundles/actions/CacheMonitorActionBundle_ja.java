/*
 * Provides only the Japanese-locale (_ja) label and description for one action; no mnemonic,
 * shortcut or icon is defined here.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CacheMonitorActionBundle_ja.java,2:java:BJ#1 %")
public class CacheMonitorActionBundle_ja extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * Name and ShortDescription hold the same text.
     */
    final static Object[][] contents = new Object[][]
    {
        {"Name", "\u30ad\u30e3\u30c3\u30b7\u30e5\u76e3\u8996"},
        {"ShortDescription", "\u30ad\u30e3\u30c3\u30b7\u30e5\u76e3\u8996" }
     };
}
