/*
 * Japanese name, tooltip, menu text, icon path and mnemonic for the create-fix-task action, given
 * to ResourceBundle lookups through getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version( "%full_filespec: CreateFixTaskActionBundle_ja.java,2:java:BJ#1 %" )
public class CreateFixTaskActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
        return contents;
	}
    
    static final Object[][] contents =
    {
        { "Name", "修正タスクの作成(F)..." }, 
        { "ShortDescription", "修正タスクの作成" }, 
        { "MENU_TEXT", "修正タスク..." },
        { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/newTask.gif" },
        { "MNEMONIC", 'F' }
    };
    
}
