/*
 * Japanese name and short description for the save messages action; no mnemonic, icon or
 * accelerator keys are defined here.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SaveMessagesActionBundle_ja.java,2:java:BJ#1 %")
public class SaveMessagesActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents = {		
		{ "Name", "メッセージの保存" },
		{ "ShortDescription", "メッセージをファイルに保存" }
	};
}
