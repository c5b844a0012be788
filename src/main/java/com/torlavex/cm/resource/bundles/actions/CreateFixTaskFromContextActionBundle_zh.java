/*
 * Chinese name, tooltip and menu text for the context form of the create-fix-task action, keyed
 * like the Japanese bundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version( "%full_filespec: CreateFixTaskFromContextActionBundle_zh.java,2:java:BJ#1 %" )
public class CreateFixTaskFromContextActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
            return contents;
	}

    static final Object[][] contents =
    {
            { "Name", "创建修正任务..." },
            { "ShortDescription", "创建修正任务" },
            { "MENU_TEXT", "创建修正任务..." }
    };
}
