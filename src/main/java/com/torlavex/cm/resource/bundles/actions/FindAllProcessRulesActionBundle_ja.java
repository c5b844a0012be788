/*
 * Japanese-locale text for a find-all-process-rules action, served by getContents from a static
 * table to ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * The ResourceBundle containing the String resouces for the FindAllProcessRulesAction class.
 *
 *
 */
@Version("%full_filespec: FindAllProcessRulesActionBundle_ja.java,2:java:BJ#1 %")
public class FindAllProcessRulesActionBundle_ja extends ListResourceBundle {

   @Override
   protected Object[][] getContents() { return contents; }
   /**
    * MENU_TEXT is Name without its (L) marker; MNEMONIC holds L boxed as a Character, since the
    * table holds Objects.
    */
   static final Object[][] contents = {
       {"Name"                 , "すべてのプロセス・ルール(L)"               },
       {"ShortDescription"     , "選択した汎用プロセス・ルールによって作成されたすべてのプロセス・ルールを検索" },
       {"MENU_TEXT"            , "すべてのプロセス・ルール"                 },
       {"MNEMONIC"             , new Character('L')                        }
   };
}
