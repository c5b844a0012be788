/*
 * Chinese labels for the copy-folder action opened from a context, plus a public constant that
 * names its extra key.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version( "%full_filespec: CopyFolderFromContextActionBundle_zh.java,2:java:BJ#1 %" )
public class CopyFolderFromContextActionBundle_zh extends ListResourceBundle {
    @Override
    protected Object[][] getContents() {
        return contents;
    }

final static Object[][] contents = {
	{ "Name", "复制文件夹..." },
	{ "ShortDescription", "复制文件夹"},
	{ "MENU_TEXT", "复制文件夹..."},
	{ "NameCopyFolder", "复制文件夹..."},

};

/**
 * Must stay equal to the NameCopyFolder row key, or lookups through it throw
 * MissingResourceException.
 */
public static final String NAME_COPYFOLDER = "NameCopyFolder";

}
