/*
 * Holds the Chinese text for the explorer add/remove action on saved queries, keyed the same way
 * as the Japanese bundle so either locale answers the same lookups. Name and ShortDescription are
 * the defaults, and the constants name the add and remove variants.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddToExplorerActionBundle_zh.java,3:java:BJ#1 %")
public class AddToExplorerActionBundle_zh extends ListResourceBundle
{
	/**
	 * The key strings must stay identical to the Japanese bundle's, or lookups for one locale will
	 * miss.
	 */
	public static final String ADD_TO_EXPLORER = "ADD_TO_EXPLORER";
	public static final String REMOVE_FROM_EXPLORER = "REMOVE_FROM_EXPLORER";
	public static final String SHORT_DESCRIPTION_ADD_TO_EXPLORER = "SHORT_DESCRIPTION_ADD_TO_EXPLORER";
	public static final String SHORT_DESCRIPTION_REMOVE_FROM_EXPLORER = "SHORT_DESCRIPTION_REMOVE_FROM_EXPLORER";
	
	protected Object[][] getContents()
	{
		return contents;
	}
	/**
	 * Here the add and remove labels keep the (X) marker that matches the MNEMONIC character,
	 * which the Japanese labels leave out.
	 */
	static final Object[][] contents =
	{
			{"Name", "添加到资源管理器(X)"},
			{"ShortDescription", "将选中的已保存查询添加到资源管理器"},
			{ADD_TO_EXPLORER, "添加到资源管理器(X)"},
			{SHORT_DESCRIPTION_ADD_TO_EXPLORER, "将选中的已保存查询添加到资源管理器"},
			{REMOVE_FROM_EXPLORER, "从资源管理器中除去(X)"},
			{SHORT_DESCRIPTION_REMOVE_FROM_EXPLORER, "从资源管理器中除去选中的已保存查询"},
			{"MNEMONIC", new Character('X')}
	};
}
