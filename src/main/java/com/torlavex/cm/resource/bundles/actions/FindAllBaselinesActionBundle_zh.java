/*
 * Chinese-locale text for a find-all-baselines action, served by getContents from a static table
 * to ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * The ResourceBundle containing the String resouces for the FindAllBaselinesAction class.
 *
 *
 */
@Version("%full_filespec: FindAllBaselinesActionBundle_zh.java,3:java:BJ#1 %")
public class FindAllBaselinesActionBundle_zh extends ListResourceBundle
{

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * Unlike the Japanese table, MENU_TEXT here keeps the (I) marker and equals Name.
     */
    static final Object[][] contents =
    {
        { "Name", "所有的基线(I)" },
        { "ShortDescription", "查找与选中的发布标识相关的所有基线" },
        { "MENU_TEXT", "所有的基线(I)" },
        { "MNEMONIC", new Character( 'I' ) }
    };
}
