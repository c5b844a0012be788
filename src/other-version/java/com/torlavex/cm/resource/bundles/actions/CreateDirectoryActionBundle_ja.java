/*
 * Gives the Japanese text for the create-directory action through a package-visible static table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateDirectoryActionBundle_ja.java,J#3:java:BJ#1 %")
public class CreateDirectoryActionBundle_ja extends ListResourceBundle {

	public CreateDirectoryActionBundle_ja() {
		// do nothing
	}
	@Override
    protected Object[][] getContents() {
		return contents;
	}

	/**
	 * The menu label drops the verb that Name includes; both use (D), matching MNEMONIC.
	 */
	static final Object[][] contents =
	{
			{ "Name", "ディレクトリーの作成(D)..." },
			{ "ShortDescription", "ディレクトリーの作成" },
			{ "MENU_TEXT", "ディレクトリー(D)..." },
    		{ "MNEMONIC", 'D'}
	};
}
