/*
 * Japanese text for the create-member action and its three sub-items for file, directory and
 * subproject, each with its own mnemonic, all served by ListResourceBundle from one table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateObjectActionBundle_ja.java,3:java:BJ#1 %")
public class CreateObjectActionBundle_ja extends ListResourceBundle
{
    // Add entries for all menu items
    public final static String FILE_MENUITEM = "FileMenuItem";
    /**
     * Public so code outside the bundle can look up sub-item entries with the same keys the table
     * below uses; each MENUITEM key pairs with a MNEMONIC key.
     */
    public final static String FILE_MNEMONIC = "FileMnemonic";
    public final static String DIR_MENUITEM = "DirMenuItem";
    public final static String DIR_MNEMONIC = "DirMnemonic";
    public final static String SUBPROJ_MENUITEM = "SubprojMenuItem";
    public final static String SUBPROJ_MNEMONIC = "SubprojMnemonic";

    /**
     * SMALL_ICON_PATH is a String holding an absolute resource path; every mnemonic value is a
     * Character, for example FILE_MNEMONIC 'F' for the "(F)" in the file item label.
     */
    static final Object[][] contents = {
            { "Name", "メンバーの作成(C)" },
            { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/create.gif" },
            { "ShortDescription", "作成" },
            { "MNEMONIC", new Character('C') },
            { FILE_MENUITEM, "ファイル(F)..." },
            { FILE_MNEMONIC, new Character('F') },
            { DIR_MENUITEM, "ディレクトリー(D)..." },
            { DIR_MNEMONIC, new Character('D') },
            { SUBPROJ_MENUITEM, "サブプロジェクト(S)..." },
            { SUBPROJ_MNEMONIC, new Character('S') } };

    @Override
    protected Object[][] getContents()
    {
        return contents;
    }
}
