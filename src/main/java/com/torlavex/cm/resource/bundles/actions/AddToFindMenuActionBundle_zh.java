/*
 * Provides the Chinese label, tooltip and mnemonic for the action that adds a selected query to
 * the find menu.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddToFindMenuActionBundle_zh.java,2:java:BJ#1 %")
public class AddToFindMenuActionBundle_zh extends ListResourceBundle
{	
	protected Object[][] getContents()
	{
		return contents;
	}
	/**
	 * MNEMONIC holds a Character, not a String, so getString on it throws ClassCastException,
	 * while the (N) in Name matches it.
	 */
	static final Object[][] contents =
	{
			{"Name", "添加到查找菜单(N)"},
			{"ShortDescription", "将选中的查询添加到查找菜单"},
            {"MNEMONIC", new Character('N') }
	};
}
