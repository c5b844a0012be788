/*
 * Gives the Japanese text and lowercase mnemonic for the create-process action.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateProcessActionBundle_ja.java,J#3:java:BJ#1 %")
public class CreateProcessActionBundle_ja extends ListResourceBundle {

	public CreateProcessActionBundle_ja() {
		// do nothing
	}
	@Override
    protected Object[][] getContents() {
		return contents;
	}

	/**
	 * The lowercase 's' under MNEMONIC matches the (s) in Name and MENU_TEXT.
	 */
	static final Object[][] contents =
	{
			{ "Name", "プロセス(s)..." },
			{ "ShortDescription", "プロセスの作成" },
			{ "MENU_TEXT", "プロセス(s)..." },
    		{ "MNEMONIC", 's'}
	};
}
