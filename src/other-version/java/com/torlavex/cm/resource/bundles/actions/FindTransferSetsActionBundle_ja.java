/*
 * Supplies Japanese text for the find-transfer-sets action under the name, menu label, short
 * description and mnemonic keys.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindTransferSetsActionBundle_ja.java,J#3:java:BJ#1 %")
public class FindTransferSetsActionBundle_ja extends ListResourceBundle
    {

        @Override
        protected Object[][] getContents()
            {
                return contents;
            }

        /**
         * MNEMONIC 'S' matches the "(S)" in both the name and the menu label.
         */
        static final Object[] [] contents = new Object[] [] 
            { 
                { "Name", "転送セットの検索(S)..." }, 
                { "MENU_TEXT", "転送セット(S)..." }, 
                { "ShortDescription", "転送セット検索の開始" }, 
                { "MNEMONIC", new Character('S') }
            };

    }
// end class FindTransferSetsActionBundle_ja
