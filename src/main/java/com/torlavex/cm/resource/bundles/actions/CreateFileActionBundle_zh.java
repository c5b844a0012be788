/*
 * Chinese name, tooltip, menu text and mnemonic for the create-file action, keyed like the
 * Japanese bundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version ( "%full_filespec: CreateFileActionBundle_zh.java,3:java:BJ#1 %" )
public class CreateFileActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
        return contents;
	}
    
    static final Object[][] contents =
    {
        { "Name", "创建文件(F)..." },         
        { "ShortDescription", "创建文件" }, 
        { "MENU_TEXT", "文件(F)..." },
        { "MNEMONIC", 'F' }
        
    };
}
