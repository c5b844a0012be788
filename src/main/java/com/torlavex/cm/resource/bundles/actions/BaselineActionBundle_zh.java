/*
 * Holds the Chinese-locale (_zh) label, description and mnemonic for one action as a
 * ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: BaselineActionBundle_zh.java,2:java:BJ#1 %")
public class BaselineActionBundle_zh extends ListResourceBundle
{
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * Uses the same three keys as the _ja bundle, with the same 'B' mnemonic shown as (B) in Name.
     */
    final static Object[][] contents = new Object[][]
    {
        {"Name", "\u57fa\u7ebf\u5c5e\u6027(B)"},
        {"ShortDescription", "\u663e\u793a\u5f53\u524d\u7684\u57fa\u7ebf\u5c5e\u6027" },
        {"MNEMONIC", Character.valueOf('B')},
    };
}
