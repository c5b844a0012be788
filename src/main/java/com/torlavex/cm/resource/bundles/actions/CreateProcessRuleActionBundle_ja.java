/*
 * Japanese strings and mnemonic for the process rule creation action; getContents runs a
 * key-uniqueness assertion before returning the table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.resource.bundles.ResourceUtils;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateProcessRuleActionBundle_ja.java,2:java:BJ#1 %")
public class CreateProcessRuleActionBundle_ja extends ListResourceBundle
{
    /**
     * Private, so only getContents exposes it; Character.valueOf('u') supplies the mnemonic for
     * the "(u)" in Name.
     */
    private static final Object[][] contents = {
            { "Name", "プロセス・ルール(u)..." },
            { "ShortDescription", "プロセス・ルールの作成" },
            { "MENU_TEXT", "プロセス・ルール..." },
            { "MNEMONIC", Character.valueOf('u') } };

    @Override
    protected Object[][] getContents()
    {
        // Runs only when the JVM has assertions enabled, otherwise ResourceUtils is never called;
        // a false result raises AssertionError.
        assert ResourceUtils.assertThatKeysAreUnique(contents);
        return contents;
    }
}
