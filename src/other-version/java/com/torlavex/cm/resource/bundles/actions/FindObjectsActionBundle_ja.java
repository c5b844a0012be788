/*
 * Supplies Japanese text for the find-objects action under the name, menu label, short description
 * and mnemonic keys.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindObjectsActionBundle_ja.java,J#3:java:BJ#1 %")
public class FindObjectsActionBundle_ja extends ListResourceBundle
    {

        @Override
        protected Object[][] getContents()
            {
                return contents;
            }

        /**
         * MNEMONIC 'O' matches the "(O)" in both labels.
         */
        static final Object[] [] contents = new Object[] [] { { "Name", "オブジェクトの検索(O)..." }, { "MENU_TEXT", "オブジェクト(O)..." }, { "ShortDescription", "オブジェクト検索の開始" }, { "MNEMONIC", new Character('O') }};

    }
// end class FindObjectsActionBundle_ja
