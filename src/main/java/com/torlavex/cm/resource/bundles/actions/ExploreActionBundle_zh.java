/*
 * Chinese-locale name, description and mnemonic for an explore action, served by getContents from
 * a static table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * The ResourceBundle containing the String resouces for the ExploreAction class.
 *
 *
 */
@Version("%full_filespec: ExploreActionBundle_zh.java,2:java:BJ#1 %")
public class ExploreActionBundle_zh extends ListResourceBundle {

   @Override
   protected Object[][] getContents() { return contents; }
   /**
    * A null key or value in this table would make ListResourceBundle throw NullPointerException
    * when it builds its lookup.
    */
   static final Object[][] contents = {
       {"Name"                 , "资源管理器(X)"             },
       {"ShortDescription"     , "探查选中的对象"            },
       {"MNEMONIC"             , new Character('X')         }
   };
}
