/*
 * Japanese name, tooltip, menu text and mnemonic for the create-file action, as a four-row table
 * served by getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version( "%full_filespec: CreateFileActionBundle_ja.java,2:java:BJ#1 %" )
public class CreateFileActionBundle_ja extends ListResourceBundle
{

	@Override
	protected Object[][] getContents()
	{
        return contents;
	}
    
    /**
     * ListResourceBundle builds its lookup map from these rows on first use, and a null key or
     * value in them throws NullPointerException.
     */
    static final Object[][] contents =
    {
        { "Name", "ファイルの作成(F)..." }, 
        { "ShortDescription", "ファイルの作成" }, 
        { "MENU_TEXT", "ファイル..." },
        { "MNEMONIC", 'F' }
    };
}
