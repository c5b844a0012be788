/*
 * Supplies Chinese labels for creating a subproject, with MENU_TEXT shorter than Name. The keys
 * match the Japanese bundle, and ListResourceBundle reads the rows through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateSubprojectActionBundle_zh.java,2:java:BJ#1 %")
public class CreateSubprojectActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{ 
		return contents; 
	}
	
	static final Object[][] contents = 
	{
		{ "Name", "创建子项目..." },
		{ "ShortDescription", "创建子项目"},
		{"MENU_TEXT", "子项目..." }
	};
}
