/*
 * Japanese name, tooltip and menu text for the context form of the create-fix-task action, with no
 * icon or mnemonic rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version( "%full_filespec: CreateFixTaskFromContextActionBundle_ja.java,2:java:BJ#1 %" )
public class CreateFixTaskFromContextActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
        return contents;
	}
    
    /**
     * A key not listed here goes to the parent bundle, if there is one, and otherwise raises
     * MissingResourceException.
     */
    static final Object[][] contents =
    {
        { "Name", "修正タスクの作成..." },
        { "ShortDescription", "修正タスクの作成" },
        { "MENU_TEXT", "修正タスクの作成..." }
    };
}
