/*
 * Japanese-locale name, description and mnemonic for a log-exploring action, given to
 * ListResourceBundle through getContents as a static table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * The ResourceBundle containing the String resouces for the ExploreLogsAction class.
 *
 *
 */
@Version("%full_filespec: ExploreLogsActionBundle_ja.java,2:java:BJ#1 %")
public class ExploreLogsActionBundle_ja extends ListResourceBundle {

   @Override
   protected Object[][] getContents() { return contents; }
   /**
    * The mnemonic O matches the (O) in Name; getContents hands out this same array on each call.
    */
   static final Object[][] contents = {
       {"Name"                 , "ログ(O)"                                      },
       {"ShortDescription"     , "ログの所在を検索"                          },
       {"MNEMONIC"             , new Character('O')                            }
   };
}
