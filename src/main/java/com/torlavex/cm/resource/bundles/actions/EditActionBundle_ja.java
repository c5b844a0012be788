/*
 * Japanese-locale text for an edit action, chosen by ResourceBundle.getBundle through the _ja
 * suffix; getContents hands the static key/value table to ListResourceBundle, which answers
 * lookups by exact key and throws MissingResourceException for an absent one.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * This class provides the resources necessary for
 * the EditAction action.
 *
 *
 */

@Version("%full_filespec: EditActionBundle_ja.java,2:java:BJ#1 %")
public class EditActionBundle_ja extends ListResourceBundle {

   /**
    * Key constants whose values equal their own names, so the constant and the literal string find
    * the same entry.
    */
   public static final String MODIFIABLE_NAME     = "MODIFIABLE_NAME";
   public static final String NON_MODIFIABLE_NAME = "NON_MODIFIABLE_NAME";
   public static final String DISABLED_NAME       = "DISABLED_NAME";
   public static final String DELIMITER           = "DELIMITER";

   @Override
   protected Object[][] getContents() { return contents; }
   /**
    * Here DISABLED_NAME is exactly the modifiable and non-modifiable labels joined by the
    * DELIMITER value.
    */
   static final Object[][] contents = {
       {"Name"                 , "編集/表示(E)"                             },
       {"ShortDescription"     , "選択したオブジェクトの編集/表示"          },
       {"MNEMONIC"             , new Character('E')                         },
       {MODIFIABLE_NAME        , "編集"                                    },
       {NON_MODIFIABLE_NAME    , "表示"                                    },
       {DISABLED_NAME          , "編集/表示"                               },
       {DELIMITER              , "/"                                        },
   };

}
