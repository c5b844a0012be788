/*
 * Supplies Japanese labels for creating a saved query as key/value rows, which ListResourceBundle
 * turns into lookups through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateSavedQueryActionBundle_ja.java,2:java:BJ#1 %")
public class CreateSavedQueryActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{ 
		return contents; 
	}
	
	static final Object[][] contents = 
	{
		{ "Name", "作成..." },
		{ "ShortDescription", "保存クエリーの作成"}
	};
}
