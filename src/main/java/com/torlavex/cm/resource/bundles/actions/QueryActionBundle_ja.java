/*
 * Japanese name, tooltip and 'Q' mnemonic for the action that runs a query.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: QueryActionBundle_ja.java,2:java:BJ#1 %")
public class QueryActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * The mnemonic letter matches the (Q) in Name.
	 */
	static final Object[][] contents =
	{
			{"Name", "クエリー(Q)"}, //$NON-NLS-1$
			{"ShortDescription", "クエリーを実行"}, //$NON-NLS-1$
			{"MNEMONIC", 'Q'} //$NON-NLS-1$
	};
}
