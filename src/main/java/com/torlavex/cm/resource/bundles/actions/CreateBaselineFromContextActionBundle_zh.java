/*
 * Chinese text for the context form of the create-baseline action; IN_PROGRESS_TITLE and
 * IN_PROGRESS_MESSAGE resolve to constants inherited from CreateBaselineActionBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

@Version( "%full_filespec: CreateBaselineFromContextActionBundle_zh.java,2:java:BJ#1 %" )
public class CreateBaselineFromContextActionBundle_zh extends CreateBaselineActionBundle
{
	@Override
	protected Object[][] getContents()
	{
        return contents;
	}
    
    static final Object[][] contents =
    {
        { "Name", "创建基线..." },
        { "ShortDescription", "创建基线" },
        { "MENU_TEXT", "创建基线..." },
        { IN_PROGRESS_TITLE, "正在创建基线" },
        { IN_PROGRESS_MESSAGE, "正在创建基线。是否取消先前创建操作?" }
    };
}
