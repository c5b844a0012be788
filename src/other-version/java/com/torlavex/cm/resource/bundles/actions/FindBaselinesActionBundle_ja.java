/*
 * Supplies Japanese text for the find-baselines action, namely its name, menu label, short
 * description and mnemonic, which ListResourceBundle reads by key.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindBaselinesActionBundle_ja.java,J#3:java:BJ#1 %")
public class FindBaselinesActionBundle_ja extends ListResourceBundle
    {

        @Override
        protected Object[][] getContents()
            {
                return contents;
            }

        /**
         * MNEMONIC 'B' matches the "(B)" in both the name and the menu label.
         */
        static final Object[] [] contents = new Object[] []
                { 
                { "Name", "ベースラインの検索(B)..." }, 
                { "MENU_TEXT", "ベースライン(B)..." },  
                { "ShortDescription", "ベースライン検索の開始" }, 
                { "MNEMONIC", new Character('B') }
                };

    }
// end class FindBaselinesActionBundle_ja
