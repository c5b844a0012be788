/*
 * Chinese text for the create-baseline action, with the same six keys as the Japanese bundle,
 * including the in-progress prompt keys that are exposed as public constants.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version ( "%full_filespec: CreateBaselineActionBundle_zh.java,4:java:BJ#1 %" )
public class CreateBaselineActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
        return contents;
	}
    
    public static final String IN_PROGRESS_TITLE = "IN_PROGRESS_TITLE";

    public static final String IN_PROGRESS_MESSAGE = "IN_PROGRESS_MESSAGE";
    
    
    static final Object[][] contents =
    {
        { "Name", "创建基线(B)..." },         
        { "ShortDescription", "创建基线" }, 
        { "MENU_TEXT", "基线(B)..." },
        { "MNEMONIC", 'B' },
        { IN_PROGRESS_TITLE, "正在创建基线" },
        { IN_PROGRESS_MESSAGE, "正在创建基线。是否取消先前创建操作?" }
        
    };
}
