/*
 * Japanese-locale Name, ShortDescription and 'P' mnemonic for the show-parallels action, returned
 * by getContents from a static table that ResourceBundle reads on first lookup.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowParallelsActionBundle_ja.java,2:java:BJ#1 %")
public class ShowParallelsActionBundle_ja extends ListResourceBundle {
    
    @Override
    protected Object[][] getContents() {
        return contents;
    }
    final static Object[][] contents = {
        {"Name", "\u30d1\u30e9\u30ec\u30eb\u306e\u8868\u793a(P)"},
        {"ShortDescription", "\u30d1\u30e9\u30ec\u30eb\u306e\u8868\u793a"},
        {"MNEMONIC", 'P'}
    };
        
}
