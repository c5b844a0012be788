/*
 * Supplies Japanese labels and an icon path for creating a task from a context. It has no
 * MENU_TEXT, MNEMONIC or ACCELERATOR, so lookups of those keys go to a parent bundle or throw
 * MissingResourceException.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateTaskFromContextActionBundle_ja.java,2:java:BJ#1 %")
public class CreateTaskFromContextActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{ 
		return contents; 
	}
	
	static final Object[][] contents = 
	{
		{ "Name", "タスクの作成..." },
		{ "ShortDescription", "タスクの作成"},
		{ "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/newTask.gif" }
	};
}
