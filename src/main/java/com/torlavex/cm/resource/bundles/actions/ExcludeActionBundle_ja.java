/*
 * Japanese-locale name, description and mnemonic for an exclude action, returned by getContents as
 * a static table for ListResourceBundle lookup.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * This class provides the resources necessary for
 * the ExcludeAction action.
 *
 *
 */
@Version("%full_filespec: ExcludeActionBundle_ja.java,2:java:BJ#1 %")
public class ExcludeActionBundle_ja extends ListResourceBundle {

   @Override
   protected Object[][] getContents() { return contents; }
   /**
    * The mnemonic is boxed as a Character since the table holds Objects; it matches the (E) in
    * Name.
    */
   static final Object[][] contents = {
       {"Name"                 , "除外(E)"                                    },
       {"ShortDescription"     , "除外"                                      },
       {"MNEMONIC"             , new Character('E')                           }
   };
}
