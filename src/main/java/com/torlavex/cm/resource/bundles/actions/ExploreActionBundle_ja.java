/*
 * Japanese-locale name, description and mnemonic for an explore action, served by getContents from
 * a static table to ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * The ResourceBundle containing the String resouces for the ExploreAction class.
 *
 *
 */
@Version("%full_filespec: ExploreActionBundle_ja.java,2:java:BJ#1 %")
public class ExploreActionBundle_ja extends ListResourceBundle {

   @Override
   protected Object[][] getContents() { return contents; }
   /**
    * Mnemonic X matches the (X) marker in Name; the two are separate literals, so neither follows
    * from the other.
    */
   static final Object[][] contents = {
       {"Name"                 , "エクスプローラー(X)"                       },
       {"ShortDescription"     , "選択したオブジェクトをエクスプローラーで表示" },
       {"MNEMONIC"             , new Character('X')                        }
   };
}
