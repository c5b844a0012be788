/*
 * Provides only the Chinese-locale (_zh) label and description for one action; no mnemonic,
 * shortcut or icon is defined here.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CacheMonitorActionBundle_zh.java,2:java:BJ#1 %")
public class CacheMonitorActionBundle_zh extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * As in the _ja bundle, Name and ShortDescription hold the same text.
     */
    final static Object[][] contents = new Object[][]
    {
        {"Name", "\u9ad8\u901f\u7f13\u5b58\u76d1\u63a7\u5668"},
        {"ShortDescription", "\u9ad8\u901f\u7f13\u5b58\u76d1\u63a7\u5668" }
     };
}
