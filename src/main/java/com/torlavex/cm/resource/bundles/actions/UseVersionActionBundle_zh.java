/*
 * Gives Chinese text and a mnemonic for a use-another-version action through ListResourceBundle's
 * getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: UseVersionActionBundle_zh.java,2:java:BJ#1 %")
public class UseVersionActionBundle_zh extends ListResourceBundle
{ 
	/**
	 * Only three rows here, with no icon path. MNEMONIC 'V' matches "(V)" in Name.
	 */
	static final Object[][] contents =
	{
		{"Name", "使用版本(V)..."},
		{"ShortDescription", "使用选中项目的其他版本"},
		{"MNEMONIC", Character.valueOf('V')},
 	};

    protected Object[][] getContents() 
    { 
        return contents; 
    } 

}
