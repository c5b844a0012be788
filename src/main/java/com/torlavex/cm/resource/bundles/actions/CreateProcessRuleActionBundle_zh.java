/*
 * Chinese strings and mnemonic for the process rule creation action; getContents checks the keys
 * with an assertion before returning the table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.resource.bundles.ResourceUtils;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateProcessRuleActionBundle_zh.java,3:java:BJ#1 %")
public class CreateProcessRuleActionBundle_zh extends ListResourceBundle
{
    /**
     * Private, so only getContents exposes it; Name and MENU_TEXT both show "(U)" and the mnemonic
     * is Character 'u'.
     */
    private static final Object[][] contents = {
            { "Name", "流程规则(U)..." },
            { "ShortDescription", "创建流程规则" },
            { "MENU_TEXT", "流程规则(U)..." },
            { "MNEMONIC", Character.valueOf('u') } };

    @Override
    protected Object[][] getContents()
    {
        // Evaluated only with assertions enabled; when the check returns false an AssertionError
        // stops the bundle load.
        assert ResourceUtils.assertThatKeysAreUnique(contents);
        return contents;
    }
}
