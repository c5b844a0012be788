/*
 * Chinese name, tooltip and 'O' mnemonic for the action that changes option settings.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: OptionsActionBundle_zh.java,2:java:BJ#1 %")
public class OptionsActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * The 'O' mnemonic is a boxed Character.
	 */
	static final Object[][] contents =
	{
			{"Name", "选项(O)"}, //$NON-NLS-1$
			{"ShortDescription", "修改选项设置"}, //$NON-NLS-1$
			{"MNEMONIC", 'O'} //$NON-NLS-1$
	};
}
