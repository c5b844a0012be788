/*
 * Supplies Japanese text for the find-releases action under the usual four keys, which
 * ListResourceBundle reads.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindReleasesActionBundle_ja.java,J#3:java:BJ#1 %")
public class FindReleasesActionBundle_ja extends ListResourceBundle
    {

        /**
         * Declared final, so a subclass cannot return a different table.
         */
        @Override
        protected final Object[][] getContents()
            {
                return contents;
            }

        static final Object[] [] contents = new Object[] [] { { "Name", "リリースの検索(R)..." }, { "MENU_TEXT", "リリース(R)..." }, { "ShortDescription", "リリース検索の開始" }, { "MNEMONIC", new Character('R') }};

    }
// end class FindReleasesActionBundle_ja
