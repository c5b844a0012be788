/*
 * Chinese strings for the find-all-versions action, served under the zh locale.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindAllVersionsActionBundle_zh.java,3:java:BJ#1 %")
public class FindAllVersionsActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}


	/**
	 * The 'A' mnemonic is stored as a Character, so getString on MNEMONIC throws
	 * ClassCastException.
	 */
	static final Object[][] contents = {
		{ "Name", "所有的版本(A)"},
		{ "ShortDescription", "查找选中对象的所有版本"},
		{ "MENU_TEXT", "所有的版本(A)"}, 
		{ "MNEMONIC", 'A'}
		};
}
