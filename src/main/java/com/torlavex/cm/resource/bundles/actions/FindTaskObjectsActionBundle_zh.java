/*
 * Chinese labels for the find-associated-objects action. Under getBundle, the unsuffixed bundle is
 * its parent.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindTaskObjectsActionBundle_zh.java,2:java:BJ#1 %")
public class FindTaskObjectsActionBundle_zh extends ListResourceBundle

{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * All three keys of the base bundle are overridden here, so no English text shows through for
	 * zh.
	 */
	static final Object[][] contents = {
		{"Name", "关联对象"},
		{"ShortDescription", "查找与选中的任务相关联的对象"},
		{"MENU_TEXT", "关联对象"}
	};
    
}
