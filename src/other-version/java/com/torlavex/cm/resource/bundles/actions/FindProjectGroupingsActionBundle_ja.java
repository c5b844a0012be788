/*
 * Supplies Japanese text for the find-project-groupings action under the name, menu label, short
 * description and mnemonic keys.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindProjectGroupingsActionBundle_ja.java,J#3:java:BJ#1 %")
public class FindProjectGroupingsActionBundle_ja extends ListResourceBundle
    {

        @Override
        protected Object[][] getContents()
            {
                return contents;
            }

        /**
         * MNEMONIC 'G' matches the "(G)" in both labels, and the last two pairs share a line but
         * remain separate rows.
         */
        static final Object[] [] contents = new Object[] [] 
        { 
                { "Name", "プロジェクト・グルーピングの検索(G)..." }, 
                { "MENU_TEXT", "プロジェクト・グルーピング(G)..." }, 
                { "ShortDescription", "プロジェクト・グルーピング検索の開始" }, { "MNEMONIC", new Character('G') }
         };

    }
// end class FindProjectGroupingsActionBundle_ja
