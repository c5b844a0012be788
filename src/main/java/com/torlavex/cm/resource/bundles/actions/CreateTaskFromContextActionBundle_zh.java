/*
 * Supplies Chinese labels and an icon path for creating a task from a context. Keys it lacks, such
 * as MNEMONIC, go to a parent bundle or throw MissingResourceException.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateTaskFromContextActionBundle_zh.java,2:java:BJ#1 %")
public class CreateTaskFromContextActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{ 
		return contents; 
	}
	
	static final Object[][] contents = 
	{
		{ "Name", "创建任务..." },
		{ "ShortDescription", "创建任务"},
		{ "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/newTask.gif" }
	};
}
