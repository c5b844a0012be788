/*
 * Supplies Japanese text for the find-released-versions action under the usual four keys, which
 * ListResourceBundle reads.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindReleasedVersionsActionBundle_ja.java,J#3:java:BJ#1 %")
public class FindReleasedVersionsActionBundle_ja extends ListResourceBundle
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
        static final Object[] [] contents = new Object[] [] { { "Name", "リリース・バージョン(R)" }, { "ShortDescription", "選択したオブジェクトのすべてのリリース済みバージョンを検索" }, { "MENU_TEXT", "リリース・バージョン(R)" }, { "MNEMONIC", new Character('R') }};

    }
// end class FindReleasedVersionsActionBundle_ja
