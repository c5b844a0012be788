/*
 * Japanese strings for a find-baselines action whose labels end in an ellipsis, served for the ja
 * locale.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindBaselinesActionBundle_ja.java,2:java:BJ#1 %")
public class FindBaselinesActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}


	/**
	 * Entry order does not matter, because ListResourceBundle looks keys up by name; MNEMONIC
	 * yields a Character.
	 */
	static final Object[][] contents = {
		{ "Name", "ベースラインの検索(B)..."},
		{ "MENU_TEXT", "ベースライン..."},
		{ "ShortDescription", "ベースライン検索の開始"}, 
		{ "MNEMONIC", 'B'}
		};
}
