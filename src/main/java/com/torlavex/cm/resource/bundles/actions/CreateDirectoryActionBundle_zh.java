/*
 * Chinese name, tooltip, menu text and mnemonic for the create-directory action, with the same
 * keys as the Japanese version.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version ( "%full_filespec: CreateDirectoryActionBundle_zh.java,3:java:BJ#1 %" )
public class CreateDirectoryActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
        return contents;
	}
    
    static final Object[][] contents =
    {
        { "Name", "创建目录(D)..." },         
        { "ShortDescription", "创建目录" }, 
        { "MENU_TEXT", "目录(D)..." },
        { "MNEMONIC", 'D' }
        
    };
}
