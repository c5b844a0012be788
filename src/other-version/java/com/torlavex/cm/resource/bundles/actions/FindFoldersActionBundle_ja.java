/*
 * Supplies Japanese text for the find-folders action under the name, menu label, short description
 * and mnemonic keys.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindFoldersActionBundle_ja.java,J#3:java:BJ#1 %")
public class FindFoldersActionBundle_ja extends ListResourceBundle
    {

        /**
         * Declared final, so no subclass can replace the table this bundle returns.
         */
        @Override
        protected final Object[][] getContents()
            {
                return contents;
            }

        static final Object[] [] contents = new Object[] [] { {"Name", "フォルダーの検索(F)..." }, { "MENU_TEXT", "フォルダー(F)..." }, { "ShortDescription", "フォルダー検索の開始" }, { "MNEMONIC", new Character('F') }};

    }
// end class FindFoldersActionBundle_ja
