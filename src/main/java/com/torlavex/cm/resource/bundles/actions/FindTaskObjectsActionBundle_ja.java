/*
 * Japanese labels for the find-associated-objects action. When loaded through getBundle, it sits
 * over the unsuffixed FindTaskObjectsActionBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindTaskObjectsActionBundle_ja.java,2:java:BJ#1 %")
public class FindTaskObjectsActionBundle_ja extends ListResourceBundle

{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * A key missing here would fall back to the English base bundle when this bundle is loaded
	 * through getBundle.
	 */
	static final Object[][] contents = {
		{"Name", "関連オブジェクト"},
		{
			"ShortDescription",
			"選択したタスクに関連するオブジェクトを検索"
		},
		{"MENU_TEXT", "関連オブジェクト"}
	};
	
}
