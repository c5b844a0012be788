/*
 * Supplies Japanese labels for creating a subproject, with MENU_TEXT giving a shorter menu label
 * than Name. ListResourceBundle builds its lookups from the rows that getContents returns.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateSubprojectActionBundle_ja.java,2:java:BJ#1 %")
public class CreateSubprojectActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{ 
		return contents; 
	}
	
	static final Object[][] contents = 
	{
		{ "Name", "サブプロジェクトの作成..." },
		{ "ShortDescription", "サブプロジェクトの作成"},
		{"MENU_TEXT", "サブプロジェクト..." }
	};
}
