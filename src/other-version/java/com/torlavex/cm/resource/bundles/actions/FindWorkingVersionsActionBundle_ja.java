/*
 * Supplies Japanese text for the working-versions find action under the usual four keys, which
 * ListResourceBundle reads.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindWorkingVersionsActionBundle_ja.java,J#3:java:BJ#1 %")
public class FindWorkingVersionsActionBundle_ja extends ListResourceBundle
    {

        @Override
        protected Object[][] getContents()
            {
                return contents;
            }

        /**
         * MNEMONIC 'W' matches the "(W)" in both labels, and row order does not matter because
         * lookup goes by key.
         */
        static final Object[] [] contents = new Object[] [] { { "Name", "ワーキング・バージョン(W)" }, { "ShortDescription", "選択したオブジェクトのすべてのワーキング・バージョンを表示" }, { "MENU_TEXT", "ワーキング・バージョン(W)" }, { "MNEMONIC", new Character('W') }};

    }
// end class FindWorkingVersionsActionBundle_ja
