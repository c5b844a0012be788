/*
 * Supplies the name, short description and mnemonic Q for executing a query, as ListResourceBundle
 * key/value rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: QueryActionBundle.java,J#8:java:UJ#1 %")
public class QueryActionBundle extends ListResourceBundle
{

	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * This static table is returned as-is by every getContents call.
	 */
	static final Object[][] contents =
	{ 
	        { "Name", "Query" },

	        { "ShortDescription", "Execute query" },

	        { "MNEMONIC", new Character('Q')}

	};
}
