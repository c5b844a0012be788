/*
 * Holds Japanese key/value pairs for a use-recommended-version action. The pairs are a display
 * name, an icon path, a description and a mnemonic that ListResourceBundle serves through
 * getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: UseRecommendedVersionActionBundle_ja.java,2:java:BJ#1 %")
public class UseRecommendedVersionActionBundle_ja extends ListResourceBundle
{ 
	/**
	 * MNEMONIC is stored as a Character, and it matches the "(U)" in Name.
	 */
	static final Object[][] contents =
	{
		{"Name", "推奨バージョンの使用(U)"},
		{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/useRecommendedVersion.gif"},
		{"ShortDescription", "推奨バージョンの使用"},
		{"MNEMONIC", Character.valueOf('U')},
 	};

    protected Object[][] getContents() 
    { 
        return contents; 
    } 

}
