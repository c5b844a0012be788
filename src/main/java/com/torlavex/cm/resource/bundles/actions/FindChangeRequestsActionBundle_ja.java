/*
 * Japanese strings for a find-change-requests action, served by ResourceBundle for the ja locale.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindChangeRequestsActionBundle_ja.java,2:java:BJ#1 %")
public class FindChangeRequestsActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}


	/**
	 * A key missing here is looked up along the parent bundle chain; MNEMONIC holds a Character.
	 */
	static final Object[][] contents = {
		{ "Name", "変更依頼の検索(C)..."},
		{ "MENU_TEXT", "変更依頼..."},
		{ "ShortDescription", "変更依頼検索の開始"}, 
		{ "MNEMONIC", 'C'}
		};
}
