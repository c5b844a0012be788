/*
 * Chinese-locale Name, ShortDescription and 'P' mnemonic for the show-parallels action. It carries
 * no image path or accelerator entries.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowParallelsActionBundle_zh.java,2:java:BJ#1 %")
public class ShowParallelsActionBundle_zh extends ListResourceBundle {
    
    @Override
    protected Object[][] getContents() {
        return contents;
    }
    final static Object[][] contents = {
        {"Name", "\u663e\u793a\u5e73\u884c(P)"},
        {"ShortDescription", "\u663e\u793a\u5e73\u884c"},
        {"MNEMONIC", 'P'}
    };
        
}
