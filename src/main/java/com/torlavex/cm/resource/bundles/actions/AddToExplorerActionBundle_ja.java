/*
 * Holds the Japanese text for an action that adds saved queries to the explorer or removes them
 * from it, served by string key through ListResourceBundle. Name and ShortDescription hold the
 * default labels, and the public constants name extra keys for the add and remove wording.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddToExplorerActionBundle_ja.java,3:java:BJ#1 %")
public class AddToExplorerActionBundle_ja extends ListResourceBundle
{
	/**
	 * Each key constant's value equals its own name, and the Chinese bundle declares the same four
	 * keys.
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
	 * MNEMONIC maps to a Character, so it must be read with getObject, because getString would
	 * throw ClassCastException.
	 */
	static final Object[][] contents =
	{
			{"Name", "エクスプローラーに追加(X)"},
			{"ShortDescription", "選択した保存クエリーをエクスプローラーに追加"},
			{ADD_TO_EXPLORER, "エクスプローラーに追加"},
			{SHORT_DESCRIPTION_ADD_TO_EXPLORER, "選択した保存クエリーをエクスプローラーに追加"},
			{REMOVE_FROM_EXPLORER, "エクスプローラーから削除"},
			{SHORT_DESCRIPTION_REMOVE_FROM_EXPLORER, "選択した保存クエリーをエクスプローラーから削除"},
			{"MNEMONIC", new Character('X')}
	};
}
