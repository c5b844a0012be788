/*
 * Supplies Japanese text for the find-tasks action under the usual four keys, which
 * ListResourceBundle reads.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindTasksActionBundle_ja.java,J#3:java:BJ#1 %")
public class FindTasksActionBundle_ja extends ListResourceBundle
    {

        @Override
        protected Object[][] getContents()
            {
                return contents;
            }

        /**
         * MNEMONIC 'K' matches the "(K)" in both labels.
         */
        static final Object[] [] contents = new Object[] [] { { "Name", "タスクの検索(K)..." }, { "MENU_TEXT", "タスク(K)..." }, { "ShortDescription", "タスク検索の開始" }, { "MNEMONIC", new Character('K') }};

    }
// end class FindTasksActionBundle_ja
