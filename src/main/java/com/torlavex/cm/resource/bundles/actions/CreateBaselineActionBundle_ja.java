/*
 * Japanese text for the create-baseline action: name, tooltip, menu text and mnemonic, plus a
 * title and a question shown when a baseline creation is already running.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version( "%full_filespec: CreateBaselineActionBundle_ja.java,2:java:BJ#1 %" )
public class CreateBaselineActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	public static final String IN_PROGRESS_TITLE = "IN_PROGRESS_TITLE";

	public static final String IN_PROGRESS_MESSAGE = "IN_PROGRESS_MESSAGE";

	static final Object[][] contents =
	{
		{ "Name", "ベースラインの作成(B)..." },
		{ "ShortDescription", "ベースラインの作成" },
		{ "MENU_TEXT", "ベースライン..." },
		{ "MNEMONIC", 'B' },
		{ IN_PROGRESS_TITLE, "ベースライン作成中" },
		{ IN_PROGRESS_MESSAGE, "ベースライン作成がすでに実行中です。  実行中のベースライン作成を取り消しますか?" }
	};
}
