/*
 * Supplies the Japanese text for an action that adds a task to a folder, including a separate menu
 * label.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddToFolderActionBundle_ja.java,2:java:BJ#1 %")
public class AddToFolderActionBundle_ja extends ListResourceBundle
{
    /**
     * MENU_TEXT drops the (F) marker that Name carries, so menu text and action name can differ,
     * and the MNEMONIC value is a Character.
     */
    private static final Object[][] CONTENTS = 
	{
	    	{"Name", "フォルダーに追加(F)..."},
	    	{"ShortDescription", "このタスクをフォルダーに追加"},
	        {"MNEMONIC", new Character('F')},
	    	{"MENU_TEXT", "フォルダーに追加..."}
	};

    protected Object[][] getContents()
    {
        return CONTENTS;
    }    
}
