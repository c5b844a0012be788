/*
 * Japanese name, tooltip and 'O' mnemonic for the action that changes option settings.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: OptionsActionBundle_ja.java,2:java:BJ#1 %")
public class OptionsActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * The mnemonic letter matches the (O) in Name.
	 */
	static final Object[][] contents =
	{
			{"Name", "オプション(O)"}, //$NON-NLS-1$
			{"ShortDescription", "オプション設定を変更"}, //$NON-NLS-1$
			{"MNEMONIC", 'O'} //$NON-NLS-1$
	};
}
