/*
 * Supplies Chinese text for the same four keys as the default find-database-definitions bundle;
 * ResourceBundle.getBundle picks it for Chinese locales and falls back to the default bundle for
 * any missing key.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Chinese resource bundle used by menus, popup menus and buttons.
 */
@Version("%full_filespec: FindDatabaseDefinitionsActionBundle_zh.java,1:java:J#1 %")
public class FindDatabaseDefinitionsActionBundle_zh extends ListResourceBundle
    {

        @Override
        protected Object[][] getContents()
            {
                return contents;
            }

        /**
         * As in the Japanese bundle, the menu label shows "(D)" to match the MNEMONIC value 'D'.
         */
        static final Object[] [] contents = new Object[] [] 
                { 
                    { "Name", "查找数据库定义..." }, 
                    { "MENU_TEXT", "数据库定义(D)..." }, 
                    { "ShortDescription", "开始查找数据库定义" }, 
                    { "MNEMONIC", new Character('D') }
                };

    }
// end class FindDatabaseDefinitionsActionBundle_zh
