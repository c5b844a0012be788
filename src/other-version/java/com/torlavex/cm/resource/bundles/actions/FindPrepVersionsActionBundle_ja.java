/*
 * Supplies Japanese text for the prep-versions find action under the usual four keys, which
 * ListResourceBundle reads.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindPrepVersionsActionBundle_ja.java,J#3:java:BJ#1 %")
public class FindPrepVersionsActionBundle_ja extends ListResourceBundle
    {

        @Override
        protected Object[][] getContents()
            {
                return contents;
            }

        /**
         * The mnemonic comes from Character.valueOf, which returns a cached Character for 'P',
         * whereas the sibling bundles allocate one with new Character.
         */
        static final Object[] [] contents = new Object[] [] 
                { 
                { "Name", "Prep バージョン(P)" }, 
                { "ShortDescription", "選択したオブジェクトのすべての prep バージョンを検索" }, 
                { "MENU_TEXT", "Prep バージョン(P)" }, 
                { "MNEMONIC", Character.valueOf('P') }
                };

    }
// end class FindPrepVersionsActionBundle_ja
