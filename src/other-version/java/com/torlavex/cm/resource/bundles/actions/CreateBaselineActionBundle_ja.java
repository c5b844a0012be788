/*
 * Gives the Japanese text for the create-baseline action, plus a title and message for a dialog
 * about a baseline creation that is already running. Callers use the public constants to fetch
 * those two entries.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateBaselineActionBundle_ja.java,J#3:java:BJ#1 %")
public class CreateBaselineActionBundle_ja extends ListResourceBundle {

	public CreateBaselineActionBundle_ja() {
		// do nothing
	}

	/**
	 * These constants are used directly as keys in the contents table, so a key and its constant
	 * cannot drift apart.
	 */
	public static final String IN_PROGRESS_TITLE = "IN_PROGRESS_TITLE";
	public static final String IN_PROGRESS_MESSAGE = "IN_PROGRESS_MESSAGE";

	@Override
    protected Object[][] getContents() {
		return contents;
	}

	/**
	 * The IN_PROGRESS_MESSAGE value asks the user whether to cancel the baseline creation that is
	 * already running.
	 */
	static final Object[][] contents =
	{
			{ "Name", "ベースラインの作成(B)..." },
			{ "ShortDescription", "ベースラインの作成" },
			{ "MENU_TEXT", "ベースライン(B)..." },
    		{ "MNEMONIC", 'B'},
    		{ IN_PROGRESS_TITLE, "ベースライン作成中" },
    		{ IN_PROGRESS_MESSAGE, "ベースライン作成がすでに実行中です。  実行中のベースライン作成を取り消しますか?" }
	};
}
