/*
 * Chinese strings for the find-baselines action, returned by ResourceBundle for the zh locale.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindBaselinesActionBundle_zh.java,3:java:BJ#1 %")
public class FindBaselinesActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}


	/**
	 * MNEMONIC 'B' matches the (B) marker shown in Name and MENU_TEXT, and is stored as a
	 * Character.
	 */
	static final Object[][] contents = {
		{ "Name", "查找基线(B)..."},
		{ "MENU_TEXT", "基线(B)..."},
		{ "ShortDescription", "开始查找基线"}, 
		{ "MNEMONIC", 'B'}
		};
}
