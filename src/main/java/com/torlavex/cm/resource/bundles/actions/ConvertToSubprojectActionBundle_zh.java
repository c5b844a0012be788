/*
 * Chinese labels for the convert-to-subproject action, picked for a Chinese locale; the three keys
 * mirror the base bundle, so each lookup finds a translated value before falling back.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version( "%full_filespec: ConvertToSubprojectActionBundle_zh.java,2:java:BJ#1 %" )
public class ConvertToSubprojectActionBundle_zh extends ListResourceBundle {

    @Override
    protected Object[][] getContents() {
        return contents;
    }

    final static Object[][] contents = { 
            { "Name" , "转换为子项目..."  },
            { "ShortDescription", "将目录转换为子项目"  },
            { "MENU_TEXT", "转换为子项目..."  },
    };
}
