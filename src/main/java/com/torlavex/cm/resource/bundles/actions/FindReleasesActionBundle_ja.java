/*
 * Japanese labels for the find-releases action, served as key/value rows by ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindReleasesActionBundle_ja.java,2:java:BJ#1 %")
public class FindReleasesActionBundle_ja extends ListResourceBundle

{
	/**
	 * getContents is declared final, so no subclass can replace the rows this bundle supplies.
	 */
	@Override
	protected final Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents = {
		{"Name", "リリースの検索(R)..."},
		{"MENU_TEXT", "リリース..."},
		{
			"ShortDescription",
			"リリース検索の開始"
		},
		{"MNEMONIC", 'R'}
	};
    
}
