/*
 * Supplies Japanese text for the find-change-requests action under the name, menu label, short
 * description and mnemonic keys.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindChangeRequestsActionBundle_ja.java,J#3:java:BJ#1 %")
public class FindChangeRequestsActionBundle_ja extends ListResourceBundle
    {

        @Override
        protected Object[][] getContents()
            {
                return contents;
            }

        /**
         * The whole table sits on one line, and MNEMONIC 'C' matches the "(C)" in both labels.
         */
        static final Object[] [] contents = new Object[] [] { { "Name", "変更依頼の検索(C)..." }, { "MENU_TEXT", "変更依頼(C)..." }, { "ShortDescription", "変更依頼検索の開始" }, { "MNEMONIC", new Character('C') }};

    }
// end class FindChangeRequestsActionBundle_ja
