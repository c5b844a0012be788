/*
 * Japanese name, menu text, tooltip, icon path and mnemonic for the action that creates or copies
 * objects.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: NewActionBundle_ja.java,2:java:BJ#1 %")
public class NewActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * MENU_TEXT is plain text without the (N) marker that Name carries. The 'N' mnemonic is stored
	 * as a Character.
	 */
	static final Object[][] contents =
	{
			{"Name", "新規(N)"}, //$NON-NLS-1$
			{"MENU_TEXT", "新規"}, //$NON-NLS-1$
			{"ShortDescription", "オブジェクトの作成/コピー"},  //$NON-NLS-1$
			{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/newTask.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
			{"MNEMONIC", 'N'} //$NON-NLS-1$
	};
}
