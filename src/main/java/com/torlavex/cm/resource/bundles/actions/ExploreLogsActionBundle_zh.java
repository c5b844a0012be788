/*
 * Chinese-locale name, description and mnemonic for a log-exploring action, given to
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
@Version("%full_filespec: ExploreLogsActionBundle_zh.java,2:java:BJ#1 %")
public class ExploreLogsActionBundle_zh extends ListResourceBundle {

   @Override
   protected Object[][] getContents() { return contents; }
   /**
    * Every value is a String except MNEMONIC, a Character, which getString would reject with
    * ClassCastException, so it needs getObject.
    */
   static final Object[][] contents = {
       {"Name"                 , "探查日志(O)"                             },
       {"ShortDescription"     , "探查日志所在位置"                     },
       {"MNEMONIC"             , new Character('O')                    }
   };
}
