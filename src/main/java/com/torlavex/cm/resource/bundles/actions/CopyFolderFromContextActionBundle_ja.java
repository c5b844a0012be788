/*
 * Japanese labels for the copy-folder action opened from a context, plus a public constant that
 * names its extra key.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version( "%full_filespec: CopyFolderFromContextActionBundle_ja.java,2:java:BJ#1 %" )
public class CopyFolderFromContextActionBundle_ja extends ListResourceBundle {
    @Override
    protected Object[][] getContents() {
        return contents;
    }

final static Object[][] contents = {
	{ "Name", "フォルダーのコピー..."  },
	{ "ShortDescription", "フォルダーのコピー" },
	{ "MENU_TEXT", "フォルダーのコピー..."  },
	{ "NameCopyFolder", "フォルダーのコピー..."},

};

/**
 * Holds the same string as the NameCopyFolder key in contents, so callers can fetch that entry
 * without repeating the literal.
 */
public static final String NAME_COPYFOLDER = "NameCopyFolder";


}
