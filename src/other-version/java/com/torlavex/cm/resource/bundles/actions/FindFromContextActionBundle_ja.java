/*
 * Supplies Japanese text for the context-menu find entries, which are a top-level find item and
 * five find-use-in sub-items. Each sub-item key joins a public prefix constant to MENU_TEXT or
 * MNEMONIC, so other code can build the same keys from these constants instead of spelling them
 * out.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Japanese resource bundle for the context menu find actions.
 *
 */

@Version("%full_filespec: FindFromContextActionBundle_ja.java,J#3:java:BJ#1 %")
public class FindFromContextActionBundle_ja extends ListResourceBundle
    {

        /**
         * Each prefix ends with a dot so that a joined key reads as prefix.suffix and cannot run
         * into the suffix.
         */
        public static final String FIND_USE_IN_PROJECTS = "FindUseInProjects.";
        public static final String FIND_USE_IN_BASELINES = "FindUseInBaselines.";
        public static final String FIND_USE_IN_PROJECT_GROUPINGS = "FindUseInProjectGroupings.";
        public static final String FIND_USE_IN_PROCESS_RULES = "FindUseInProcessRules.";
        public static final String FIND_USE_IN_FOLDERS = "FindUseInFolders.";

        @Override
        protected Object[][] getContents()
            {
                return contents;
            }

        static final Object[] [] contents = new Object[] [] 
             { 
                { "Name", "検索(F)" }, 
                { "MENU_TEXT", "検索(F)" }, 
                { "MNEMONIC", new Character('F') } , 
    
                { FIND_USE_IN_PROJECTS + "MENU_TEXT", "使用しているプロジェクト(U)" }, 
                { FIND_USE_IN_PROJECTS + "MNEMONIC", new Character('U') },  

                { FIND_USE_IN_BASELINES + "MENU_TEXT", "使用しているベースライン(B)" }, 
                { FIND_USE_IN_BASELINES + "MNEMONIC", new Character('B') },
    
                { FIND_USE_IN_PROJECT_GROUPINGS + "MENU_TEXT", "使用しているプロジェクト・グルーピング(G)" }, 
                { FIND_USE_IN_PROJECT_GROUPINGS + "MNEMONIC", new Character('G') }, 
    
                { FIND_USE_IN_PROCESS_RULES + "MENU_TEXT", "使用しているプロセス・ルール(R)" }, 
                { FIND_USE_IN_PROCESS_RULES + "MNEMONIC", new Character('R') },

                { FIND_USE_IN_FOLDERS + "MENU_TEXT", "使用しているフォルダー(F)" }, 
                { FIND_USE_IN_FOLDERS + "MNEMONIC", new Character('F') }  
            
             };

    }
// end class FindFromContextActionBundle_ja
