/*
 * Japanese Name and ShortDescription for the context-menu variant of process rule creation, with
 * no menu text or mnemonic.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateProcessRuleFromContextMenuActionBundle_ja.java,2:java:BJ#1 %")
public class CreateProcessRuleFromContextMenuActionBundle_ja extends ListResourceBundle
{
    /**
     * Only two keys, so a MNEMONIC or MENU_TEXT lookup finds nothing here and goes to the parent
     * bundle, or ends in MissingResourceException.
     */
    private static final Object[][] contents = {
            { "Name", "プロセス・ルールの作成..." },
            { "ShortDescription", "プロセス・ルールの作成" }, };

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }
}
