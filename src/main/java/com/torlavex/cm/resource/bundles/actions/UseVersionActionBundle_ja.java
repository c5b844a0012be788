/*
 * Gives Japanese text and a mnemonic for a use-another-version action through ListResourceBundle's
 * getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: UseVersionActionBundle_ja.java,2:java:BJ#1 %")
public class UseVersionActionBundle_ja extends ListResourceBundle
{ 
	/**
	 * This table has no SMALL_ICON_PATH row. The 'V' Character matches "(V)" in Name.
	 */
	static final Object[][] contents =
	{
		{"Name", "別バージョンの使用(V)..."},
		{"ShortDescription", "選択したオブジェクトの別のバージョンを使用"},
		{"MNEMONIC", Character.valueOf('V')},
 	};

    protected Object[][] getContents() 
    { 
        return contents; 
    } 

}
