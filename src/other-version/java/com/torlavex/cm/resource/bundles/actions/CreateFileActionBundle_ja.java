/*
 * Gives the Japanese text for the create-file action through a package-visible static table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateFileActionBundle_ja.java,J#3:java:BJ#1 %")
public class CreateFileActionBundle_ja extends ListResourceBundle {

	public CreateFileActionBundle_ja() {
		// do nothing
	}
	@Override
    protected Object[][] getContents() {
		return contents;
	}

	/**
	 * MENU_TEXT is the short form of Name, and both carry the (F) mnemonic marker.
	 */
	static final Object[][] contents =
	{
			{ "Name", "ファイルの作成(F)..." },
			{ "ShortDescription", "ファイルの作成" },
			{ "MENU_TEXT", "ファイル(F)..." },
    		{ "MNEMONIC", 'F'}
	};
}
