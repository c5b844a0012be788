/*
 * Menu name, tooltip and mnemonic for copying every task of the selected project grouping to the
 * clipboard.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CopyAllTasksActionBundle.java,J#9:java:UJ#1 %")
public class CopyAllTasksActionBundle extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		return contents;
	}
	
	/**
	 * The 'A' mnemonic is a Character value, not a String.
	 */
	static final Object[][] contents = {
			{"Name","Copy All Tasks"},
			{"ShortDescription","Copy all tasks of the selected project grouping to the clipboard"},
			{"MNEMONIC", 'A'}
	};
}
