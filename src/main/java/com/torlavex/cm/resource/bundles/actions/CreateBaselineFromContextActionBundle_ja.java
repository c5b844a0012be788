/*
 * Japanese text for the context form of the create-baseline action, using the IN_PROGRESS key
 * constants inherited from CreateBaselineActionBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

@Version( "%full_filespec: CreateBaselineFromContextActionBundle_ja.java,2:java:BJ#1 %" )
public class CreateBaselineFromContextActionBundle_ja extends CreateBaselineActionBundle
{
	/**
	 * Because getContents is overridden, this table, which has no MNEMONIC row, is the one read
	 * for this class.
	 */
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
	{
		{ "Name", "ベースラインの作成..." },
		{ "ShortDescription", "ベースラインの作成" },
		{ "MENU_TEXT", "ベースラインの作成..." },
		{ IN_PROGRESS_TITLE, "ベースライン作成中" },
		{ IN_PROGRESS_MESSAGE, "ベースライン作成がすでに実行中です。  実行中のベースライン作成を取り消しますか?" }
	};
}
