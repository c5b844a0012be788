/*
 * Supplies Japanese text for the find-use menu and its five sub-items, keyed like the context-menu
 * bundle but with shorter labels. It extends FindFromContextActionBundle, from which it takes the
 * FIND_USE_IN_ prefix constants, and it overrides getContents so that lookups are built from this
 * array.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: FindUseFromMenuActionBundle_ja.java,J#3:java:BJ#1 %")
public class FindUseFromMenuActionBundle_ja extends FindFromContextActionBundle
    {

        @Override
        protected Object[][] getContents()
            {
                return contents;
            }

        /**
         * The prefixes come from the superclass and are not declared here, so these keys follow
         * whatever values that class gives them.
         */
        static final Object[] [] contents = new Object[] [] 
            { 
                { "Name", "使用先検索(U)" }, 
                { "MENU_TEXT", "使用先(U)" }, 
                { "MNEMONIC", new Character('U') }, 
    
                { FIND_USE_IN_PROJECTS + "MENU_TEXT", "プロジェクト(P)" }, 
                { FIND_USE_IN_PROJECTS + "MNEMONIC", new Character('P') },  

                { FIND_USE_IN_BASELINES + "MENU_TEXT", "ベースライン(B)" }, 
                { FIND_USE_IN_BASELINES + "MNEMONIC", new Character('B') },
    
                { FIND_USE_IN_PROJECT_GROUPINGS + "MENU_TEXT", "プロジェクト・グルーピング(G)" }, 
                { FIND_USE_IN_PROJECT_GROUPINGS + "MNEMONIC", new Character('G') }, 

                { FIND_USE_IN_PROCESS_RULES + "MENU_TEXT", "プロセス・ルール(R)" }, 
                { FIND_USE_IN_PROCESS_RULES + "MNEMONIC", new Character('R') },

                { FIND_USE_IN_FOLDERS + "MENU_TEXT", "フォルダー(F)" }, 
                { FIND_USE_IN_FOLDERS + "MNEMONIC", new Character('F') }  

            };

    }
// end class FindUseFromMenuActionBundle_ja
