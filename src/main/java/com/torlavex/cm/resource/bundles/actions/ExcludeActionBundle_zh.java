/*
 * Chinese-locale name, description and mnemonic for an exclude action, returned by getContents as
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
@Version("%full_filespec: ExcludeActionBundle_zh.java,2:java:BJ#1 %")
public class ExcludeActionBundle_zh extends ListResourceBundle {

   @Override
   protected Object[][] getContents() { return contents; }
   /**
    * Keys are matched exactly and case-sensitively; an unlisted key makes getObject throw
    * MissingResourceException.
    */
   static final Object[][] contents = {
       {"Name"                 , "变为作废状态(E)"             },
       {"ShortDescription"     , "变为作废状态"               },
       {"MNEMONIC"             , new Character('E')            }
   };
}
