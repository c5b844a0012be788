/*
 * Supplies Japanese text for the find-projects action under the name, menu label, short
 * description and mnemonic keys.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindProjectsActionBundle_ja.java,J#3:java:BJ#1 %")
public class FindProjectsActionBundle_ja extends ListResourceBundle
    {

        @Override
        protected Object[][] getContents()
            {
                return contents;
            }

        /**
         * The last row is split across two lines but is still the single pair from MNEMONIC to
         * 'P', matching the "(P)" in the labels.
         */
        static final Object[] [] contents = new Object[] [] 
        { 
                { "Name", "プロジェクトの検索(P)..." }, 
                { "MENU_TEXT", "プロジェクト(P)..." }, 
                { "ShortDescription", "プロジェクト検索の開始" }, { 
                "MNEMONIC", new Character('P') } 
         };

    }
// end class FindProjectsActionBundle_ja
