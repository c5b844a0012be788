/*
 * Japanese-locale text for a find-all-folders action, served by getContents from a static table to
 * ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * The ResourceBundle containing the String resouces for the FindAllFoldersAction class.
 *
 *
 */
@Version("%full_filespec: FindAllFoldersActionBundle_ja.java,2:java:BJ#1 %")
public class FindAllFoldersActionBundle_ja extends ListResourceBundle {

   @Override
   protected Object[][] getContents() { return contents; }
   /**
    * MENU_TEXT is Name minus its (F) marker, and MNEMONIC holds the same F boxed as a Character.
    */
   static final Object[][] contents = {
       {"Name"                 , "すべてのフォルダー(F)"                     },
       {"ShortDescription"     , "選択したフォルダー・テンプレートによって作成されたすべてのフォルダーを検索" },
       {"MENU_TEXT"            , "すべてのフォルダー"                       },
       {"MNEMONIC"             , new Character('F')                        }
   };
}
