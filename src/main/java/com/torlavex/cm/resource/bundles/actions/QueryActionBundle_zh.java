/*
 * Chinese name, tooltip and 'Q' mnemonic for the action that runs a query.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: QueryActionBundle_zh.java,2:java:BJ#1 %")
public class QueryActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * MNEMONIC holds a boxed Character, so getString on that key would fail.
	 */
	static final Object[][] contents =
	{
			{"Name", "查询(Q)"}, //$NON-NLS-1$
			{"ShortDescription", "执行查询"}, //$NON-NLS-1$
			{"MNEMONIC", 'Q'} //$NON-NLS-1$
	};
}
