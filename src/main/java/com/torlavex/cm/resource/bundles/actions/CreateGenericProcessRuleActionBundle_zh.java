/*
 * Chinese strings and mnemonic for the generic process rule creation action, supplied to
 * ListResourceBundle as a key-value table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateGenericProcessRuleActionBundle_zh.java,3:java:BJ#1 %")
public class CreateGenericProcessRuleActionBundle_zh extends ListResourceBundle
{
    /**
     * MENU_TEXT here repeats the "(G)" marker that Name shows, and MNEMONIC holds the matching
     * Character 'G'.
     */
    static final Object[][] contents = {
            { "Name", "通用流程规则(G)..." },
            { "ShortDescription", "创建通用流程规则" },
            { "MENU_TEXT", "通用流程规则(G)..." },
            { "MNEMONIC", new Character('G') } };

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }
}
