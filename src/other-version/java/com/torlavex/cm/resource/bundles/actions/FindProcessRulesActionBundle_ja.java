/*
 * Supplies Japanese text for the find-process-rules action, and when assertions are on it runs a
 * ResourceUtils check on the table whenever getContents is called.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.resource.bundles.ResourceUtils;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindProcessRulesActionBundle_ja.java,J#3:java:BJ#1 %")
public class FindProcessRulesActionBundle_ja extends ListResourceBundle
    {

        @Override
        protected Object[][] getContents()
            {
                // This check runs only when assertions are enabled, and a false result throws
                // AssertionError; with assertions off the table is returned unchecked.
                assert ResourceUtils.assertThatKeysAreUnique(contents);
                return contents;
            }

        private static final Object[] [] contents = new Object[] []  
            { 
                { "Name", "プロセス・ルールの検索(l)..." }, 
                { "MENU_TEXT", "プロセス・ルール(l)..." }, 
                { "ShortDescription", "プロセス・ルール検索の開始" }, 
                { "MNEMONIC", new Character('l') }
             };

    }
// end class FindProcessRulesActionBundle_ja
