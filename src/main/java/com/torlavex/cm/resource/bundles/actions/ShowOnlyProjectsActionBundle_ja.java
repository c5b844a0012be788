/*
 * Japanese-locale Name, menu text and 'P' mnemonic for the show-only-projects action, served from
 * a package-private static table through getContents. The mnemonic char is autoboxed to Character.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowOnlyProjectsActionBundle_ja.java,2:java:BJ#1 %")
public class ShowOnlyProjectsActionBundle_ja extends ListResourceBundle {
    
    @Override
    protected Object[][] getContents() {
        return contents;
    }
    
    final static Object[][] contents = {
      {"Name", "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306e\u307f\u306e\u8868\u793a(P)"},
      {"MENU_TEXT", "\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306e\u307f\u306e\u8868\u793a"},
      {"MNEMONIC", 'P'}
    };
}
