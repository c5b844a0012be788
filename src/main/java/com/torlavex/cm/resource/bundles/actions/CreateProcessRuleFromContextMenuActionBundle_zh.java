/*
 * Chinese Name and ShortDescription for the context-menu variant of process rule creation, with no
 * menu text or mnemonic.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateProcessRuleFromContextMenuActionBundle_zh.java,2:java:BJ#1 %")
public class CreateProcessRuleFromContextMenuActionBundle_zh extends ListResourceBundle
{
    /**
     * With only these two keys, lookups for any other key fall to the parent bundle or throw
     * MissingResourceException.
     */
    private static final Object[][] contents = {
            { "Name", "创建流程规则..." },
            { "ShortDescription", "创建流程规则" }, };

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }
}
