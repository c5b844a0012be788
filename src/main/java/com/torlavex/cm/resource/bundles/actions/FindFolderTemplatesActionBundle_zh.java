/*
 * Chinese strings for the find-folder-templates action, loaded for the zh locale.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindFolderTemplatesActionBundle_zh.java,3:java:BJ#1 %")
public class FindFolderTemplatesActionBundle_zh extends ListResourceBundle
{
	/**
	 * Final, so subclasses cannot swap out these contents.
	 */
	@Override
	protected final Object[][] getContents()
	{
		return contents;
	}


	static final Object[][] contents = {
		{ "Name", "查找文件夹模板(T)..."},
		{ "MENU_TEXT", "文件夹模板(T)..."},
		{ "ShortDescription", "开始查找文件夹模板"}, 
		{ "MNEMONIC", 'T'}
		};
}
