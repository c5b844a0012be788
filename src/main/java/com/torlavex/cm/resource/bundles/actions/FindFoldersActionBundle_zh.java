/*
 * Chinese strings for the find-folders action, loaded for the zh locale.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindFoldersActionBundle_zh.java,3:java:BJ#1 %")
public class FindFoldersActionBundle_zh extends ListResourceBundle
{
	@Override
	protected final Object[][] getContents()
	{
		return contents;
	}


	/**
	 * A lookup of MNEMONIC returns a Character holding 'F', not a String.
	 */
	static final Object[][] contents = {
		{ "Name", "查找文件夹(F)..."},
		{ "MENU_TEXT", "文件夹(F)..."},
		{ "ShortDescription", "开始查找文件夹"}, 
		{ "MNEMONIC", 'F'}
		};
}
