/*
 * Gives the Japanese text and lowercase mnemonic for the create-folder-template action.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateFolderTemplateActionBundle_ja.java,J#3:java:BJ#1 %")
public class CreateFolderTemplateActionBundle_ja extends ListResourceBundle {

	public CreateFolderTemplateActionBundle_ja() {
		// do nothing
	}
	@Override
    protected Object[][] getContents() {
		return contents;
	}

	/**
	 * The lowercase 'l' under MNEMONIC matches the (l) in both labels.
	 */
	static final Object[][] contents =
	{
			{ "Name", "フォルダー・テンプレート(l)..." },
			{ "ShortDescription", "フォルダー・テンプレートの作成" },
			{ "MENU_TEXT", "フォルダー・テンプレート(l)..." },
    		{ "MNEMONIC", 'l'}
	};
}
