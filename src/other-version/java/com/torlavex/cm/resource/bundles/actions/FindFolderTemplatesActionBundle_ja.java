/*
 * Supplies Japanese text for the find-folder-templates action under the four keys shared by these
 * action bundles.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindFolderTemplatesActionBundle_ja.java,J#3:java:BJ#1 %")
public class FindFolderTemplatesActionBundle_ja extends ListResourceBundle
    {

        /**
         * Declared final, so a subclass cannot substitute another table through this method.
         */
        @Override
        protected final Object[][] getContents()
            {
                return contents;
            }

        /**
         * MNEMONIC 'T' matches the "(T)" in both labels.
         */
        static final Object[] [] contents = new Object[] [] 
                { 
                { "Name", "フォルダー・テンプレートの検索(T)..." }, 
                { "MENU_TEXT", "フォルダー・テンプレート(T)..." }, 
                { "ShortDescription", "フォルダー・テンプレート検索の開始" }, 
                { "MNEMONIC", new Character('T') }
                };

    }
// end class FindFolderTemplatesActionBundle_ja
