/*
 * Chinese strings, icon path and mnemonic for the action that creates or copies objects.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: NewActionBundle_zh.java,3:java:BJ#1 %")
public class NewActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * Here both Name and MENU_TEXT include the (N) marker, which matches the 'N' mnemonic.
	 */
	static final Object[][] contents =
	{
			{"Name", "新建(N)"}, //$NON-NLS-1$
			{"MENU_TEXT", "新建(N)"}, //$NON-NLS-1$
			{"ShortDescription", "创建/复制对象"},  //$NON-NLS-1$
			{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/newTask.gif"}, //$NON-NLS-1$ //$NON-NLS-2$
			{"MNEMONIC", 'N'} //$NON-NLS-1$
	};
}
