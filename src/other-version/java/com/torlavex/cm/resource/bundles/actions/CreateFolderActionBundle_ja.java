/*
 * Gives the Japanese text for the create-folder action, plus a small-icon resource path.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateFolderActionBundle_ja.java,J#3:java:BJ#1 %")
public class CreateFolderActionBundle_ja extends ListResourceBundle {

	public CreateFolderActionBundle_ja() {
		// do nothing
	}

	/**
	 * Marked final, so a subclass cannot replace the table this bundle serves.
	 */
	@Override
	protected final Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents =
	{
			{ "Name", "フォルダー(o)..." },
			{ "ShortDescription", "フォルダーの作成" },
			{ "MENU_TEXT", "フォルダー(o)..." },
			{ "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/newFolder.gif" },
	    { "MNEMONIC", 'o'}
	};

}
