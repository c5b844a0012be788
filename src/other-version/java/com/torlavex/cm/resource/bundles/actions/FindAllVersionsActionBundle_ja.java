/*
 * Supplies Japanese text for the find-all-versions action through ListResourceBundle, under the
 * same four keys the other action bundles use.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindAllVersionsActionBundle_ja.java,J#3:java:BJ#1 %")
public class FindAllVersionsActionBundle_ja extends ListResourceBundle
    {

        @Override
        protected Object[][] getContents()
            {
                return contents;
            }

        /**
         * The rows are in a different order from most bundles here, which lookup ignores because
         * it goes by key.
         */
        static final Object[] [] contents = new Object[] [] { { "Name", "すべてのバージョン(A)" }, { "ShortDescription", "選択したオブジェクトのすべてのバージョンを検索" }, { "MENU_TEXT", "すべてのバージョン(A)" }, { "MNEMONIC", new Character('A') }};

    }
// end class FindAllVersionsActionBundle_ja
