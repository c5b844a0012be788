/*
 * Japanese-locale resources for the remove-all-tasks action: a name ending in "(V)", a tooltip and
 * the matching V mnemonic.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

import javax.swing.Action;

@Version("%full_filespec: RemoveAllTasksActionBundle_ja.java,2:java:BJ#1 %")
public class RemoveAllTasksActionBundle_ja extends ListResourceBundle 
{
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * There is no accelerator or icon entry, so the action has only a mnemonic for keyboard access
	 * in this locale.
	 */
	static final Object[][] contents = 
	{
		{Action.NAME, "\u3059\u3079\u3066\u306e\u30bf\u30b9\u30af\u306e\u524a\u9664(V)"},
        {Action.SHORT_DESCRIPTION, "\u9078\u629e\u3057\u305f\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30fb\u30b0\u30eb\u30fc\u30d4\u30f3\u30b0\u304b\u3089\u3059\u3079\u3066\u306e\u30bf\u30b9\u30af\u3092\u524a\u9664"},
        {"MNEMONIC", new Character('V')},
	};
}
