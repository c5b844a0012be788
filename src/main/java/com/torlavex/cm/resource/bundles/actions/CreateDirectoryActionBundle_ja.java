/*
 * Japanese name, tooltip, menu text and mnemonic for the create-directory action, returned by
 * getContents as a fixed table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version( "%full_filespec: CreateDirectoryActionBundle_ja.java,2:java:BJ#1 %" )
public class CreateDirectoryActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
	{
		{ "Name", "ディレクトリーの作成(D)..." },
		{ "ShortDescription", "ディレクトリーの作成" },
		{ "MENU_TEXT", "ディレクトリー..." },
		{ "MNEMONIC", 'D' }
	};
}
