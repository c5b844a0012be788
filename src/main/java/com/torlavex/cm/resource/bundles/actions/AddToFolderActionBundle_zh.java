/*
 * Supplies the Chinese text for the add-to-folder action, with a menu label alongside the action
 * name.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddToFolderActionBundle_zh.java,3:java:BJ#1 %")
public class AddToFolderActionBundle_zh extends ListResourceBundle
{
    /**
     * Unlike the Japanese bundle, MENU_TEXT here is identical to Name, (F) marker included, and
     * MNEMONIC stays a Character.
     */
    private static final Object[][] CONTENTS = 
	{
	    	{"Name", "添加到文件夹(F)..."},
	    	{"ShortDescription", "将此任务添加到文件夹"},
	        {"MNEMONIC", new Character('F')},
	    	{"MENU_TEXT", "添加到文件夹(F)..."}
	};

    protected Object[][] getContents()
    {
        return CONTENTS;
    }    
}
