/*
 * Japanese labels for the convert-to-subproject action, chosen by ResourceBundle.getBundle for a
 * Japanese locale; keys here override the base bundle, and an absent key is resolved from it.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version( "%full_filespec: ConvertToSubprojectActionBundle_ja.java,2:java:BJ#1 %" )
public class ConvertToSubprojectActionBundle_ja extends ListResourceBundle {

    @Override
    protected Object[][] getContents() {
        return contents;
    }

    final static Object[][] contents = { 
            { "Name" , "サブプロジェクトに変換..."  },
            { "ShortDescription", "ディレクトリーをサブプロジェクトに変換する"  },
            { "MENU_TEXT", "サブプロジェクトに変換..."  },
    };

}
