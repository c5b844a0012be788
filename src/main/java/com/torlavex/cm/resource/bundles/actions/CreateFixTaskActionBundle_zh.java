/*
 * Chinese name, tooltip, menu text, icon path and mnemonic for the create-fix-task action, with
 * the same keys as the Japanese bundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version( "%full_filespec: CreateFixTaskActionBundle_zh.java,3:java:BJ#1 %" )
public class CreateFixTaskActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
            return contents;
	}

    static final Object[][] contents =
    {
            { "Name", "创建修正任务(F)..." }, 
            { "ShortDescription", "创建修正任务" }, 
            { "MENU_TEXT", "修正任务(F)..." },
            { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/newTask.gif" },
            { "MNEMONIC", 'F' }
    };

}
