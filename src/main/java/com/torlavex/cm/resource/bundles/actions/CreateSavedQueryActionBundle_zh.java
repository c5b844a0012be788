/*
 * Supplies Chinese labels for creating a saved query. It has the same two keys as the Japanese
 * bundle, so either locale answers the same lookups.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateSavedQueryActionBundle_zh.java,2:java:BJ#1 %")
public class CreateSavedQueryActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{ 
		return contents; 
	}
	
	static final Object[][] contents = 
	{
		{ "Name", "创建..." },
		{ "ShortDescription", "创建已保存查询"}
	};
}
