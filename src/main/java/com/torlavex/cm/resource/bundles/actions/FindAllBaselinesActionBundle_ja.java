/*
 * Japanese-locale text for a find-all-baselines action, served by getContents from a static table
 * to ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * The ResourceBundle containing the String resouces for the FindAllBaselinesAction class.
 *
 *
 */
@Version("%full_filespec: FindAllBaselinesActionBundle_ja.java,2:java:BJ#1 %")
public class FindAllBaselinesActionBundle_ja extends ListResourceBundle {

   @Override
   protected Object[][] getContents() { return contents; }
   /**
    * MENU_TEXT is Name without its (I) mnemonic marker; the two are kept as separate literals and
    * must be edited separately.
    */
   static final Object[][] contents = {
       {"Name"                 , "すべてのベースライン(I)"                      },
       {"ShortDescription"     , "選択したリリースについてすべてのベースラインを検索" },
       {"MENU_TEXT"            ,"すべてのベースライン"                          },
       {"MNEMONIC"             , new Character('I')                            }
   };
}
