/*
 * Supplies Japanese text for the same four keys as the default find-database-definitions bundle,
 * and ResourceBundle.getBundle returns it for Japanese locales.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindDatabaseDefinitionsActionBundle_ja.java,2:java:J#1 %")
public class FindDatabaseDefinitionsActionBundle_ja extends ListResourceBundle
    {

        @Override
        protected Object[][] getContents()
            {
                return contents;
            }

        /**
         * The menu label ends in "(D)" and MNEMONIC is 'D', which keeps the letter in parentheses
         * equal to the mnemonic value, as in the other bundles here.
         */
        static final Object[] [] contents = new Object[] [] 
                { 
                    { "Name", "データベース定義の検索..." }, 
                    { "MENU_TEXT", "データベース定義(D)..." }, 
                    { "ShortDescription", "データベース定義の検索の開始" }, 
                    { "MNEMONIC", new Character('D') }
                };

    }
// end class FindDatabaseDefinitionsActionBundle_ja
