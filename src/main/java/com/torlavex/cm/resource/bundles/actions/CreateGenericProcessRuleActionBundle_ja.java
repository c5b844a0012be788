/*
 * Japanese strings and mnemonic for the action that creates a generic process rule, exposed as a
 * ListResourceBundle key-value table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateGenericProcessRuleActionBundle_ja.java,2:java:BJ#1 %")
public class CreateGenericProcessRuleActionBundle_ja extends ListResourceBundle
{
    /**
     * Each row is a key then its value; 'G' under MNEMONIC matches the "(G)" in Name, while
     * MENU_TEXT carries no such marker.
     */
    static final Object[][] contents = {
            { "Name", "汎用プロセス・ルール(G)..." },
            { "ShortDescription", "汎用プロセス・ルールの作成" },
            { "MENU_TEXT", "汎用プロセス・ルール..." },
            { "MNEMONIC", new Character('G') }, };

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }
}
