/*
 * Chinese-locale text for a find-all-process-rules action, served by getContents from a static
 * table to ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * The ResourceBundle containing the String resouces for the FindAllProcessRulesAction class.
 *
 *
 */
@Version("%full_filespec: FindAllProcessRulesActionBundle_zh.java,3:java:BJ#1 %")
public class FindAllProcessRulesActionBundle_zh extends ListResourceBundle
{

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * MENU_TEXT equals Name, keeping the (L) marker that the Japanese table drops.
     */
    static final Object[][] contents =
    {
        { "Name", "所有的流程规则(L)" },
        { "ShortDescription", "查找根据选中的通用流程规则所创建的所有流程规则" },
        { "MENU_TEXT", "所有的流程规则(L)" },
        { "MNEMONIC", new Character( 'L' ) }
    };
}
