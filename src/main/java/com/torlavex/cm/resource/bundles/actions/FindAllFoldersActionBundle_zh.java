/*
 * Chinese-locale text for a find-all-folders action, served by getContents from a static table to
 * ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * The ResourceBundle containing the String resouces for the FindAllFoldersAction class.
 *
 *
 */
@Version("%full_filespec: FindAllFoldersActionBundle_zh.java,3:java:BJ#1 %")
public class FindAllFoldersActionBundle_zh extends ListResourceBundle
{

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }

    /**
     * Here MENU_TEXT equals Name, (F) included, unlike the Japanese table, which drops the marker.
     */
    static final Object[][] contents =
    {
        { "Name", "所有的文件夹(F)" },
        { "ShortDescription", "查找根据选中的文件夹模板所创建的所有文件夹" },
        { "MENU_TEXT", "所有的文件夹(F)" },
        { "MNEMONIC", new Character( 'F' ) }
    };
}
