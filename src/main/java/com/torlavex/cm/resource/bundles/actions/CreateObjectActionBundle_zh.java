/*
 * Chinese text for the create-member action and its file, directory and subproject sub-items with
 * their mnemonics, served by ListResourceBundle from a single table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateObjectActionBundle_zh.java,3:java:BJ#1 %")
public class CreateObjectActionBundle_zh extends ListResourceBundle
{
    // Add entries for all menu items
    public final static String FILE_MENUITEM = "FileMenuItem";
    /**
     * These key constants hold the same string values as in the Japanese bundle, so one lookup key
     * works for either locale.
     */
    public final static String FILE_MNEMONIC = "FileMnemonic";
    public final static String DIR_MENUITEM = "DirMenuItem";
    public final static String DIR_MNEMONIC = "DirMnemonic";
    public final static String SUBPROJ_MENUITEM = "SubprojMenuItem";
    public final static String SUBPROJ_MNEMONIC = "SubprojMnemonic";

    /**
     * Mnemonics are Characters and need getObject; the icon path String is the same as in the
     * Japanese table, so only the labels differ between the two locales.
     */
    static final Object[][] contents = {
            { "Name", "创建成员(C)" },
            { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/create.gif" },
            { "ShortDescription", "创建" },
            { "MNEMONIC", new Character('C') },
            { FILE_MENUITEM, "文件(F)..." },
            { FILE_MNEMONIC, new Character('F') },
            { DIR_MENUITEM, "目录(D)..." },
            { DIR_MNEMONIC, new Character('D') },
            { SUBPROJ_MENUITEM, "子项目(S)..." },
            { SUBPROJ_MNEMONIC, new Character('S') } };

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }
}
