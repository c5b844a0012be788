/*
 * Gives the Japanese text for the create-fix-task action, plus a small-icon resource path.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateFixTaskActionBundle_ja.java,J#3:java:BJ#1 %")
public class CreateFixTaskActionBundle_ja extends ListResourceBundle {

	public CreateFixTaskActionBundle_ja() {
		// do nothing
	}
	@Override
    protected Object[][] getContents() {
		return contents;
	}

	/**
	 * SMALL_ICON_PATH stores only a path string, not an icon, so turning it into an image is up to
	 * the code that reads it.
	 */
	static final Object[][] contents =
	{
			{ "Name", "修正タスクの作成(F)..." },
			{ "ShortDescription", "修正タスクの作成" },
			{ "MENU_TEXT", "修正タスク(F)..." },
			{ "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/newTask.gif" },
	    { "MNEMONIC", 'F'}
	};
}
