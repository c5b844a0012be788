/*
 * Supplies Japanese text for the find-processes action with the same lowercase 'l' mnemonic as the
 * process-rules bundle, and checks its table through ResourceUtils when assertions are on.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.resource.bundles.ResourceUtils;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindProcessesActionBundle_ja.java,J#3:java:BJ#1 %")
public class FindProcessesActionBundle_ja extends ListResourceBundle
    {

        @Override
        protected Object[][] getContents()
            {
                // Evaluated only when assertions are enabled; a false return throws AssertionError
                // before the table reaches ListResourceBundle.
                assert ResourceUtils.assertThatKeysAreUnique(contents);
                return contents;
            }

        private static final Object[] [] contents = new Object[] []  
            {                    
                { "Name", "プロセスの検索(l)..." },
                { "MENU_TEXT", "プロセス(l)..." },  
                { "ShortDescription", "プロセス検索の開始" },
                { "MNEMONIC", new Character('l') }
            };

 
    }
// end class FindProcessesActionBundle_ja
