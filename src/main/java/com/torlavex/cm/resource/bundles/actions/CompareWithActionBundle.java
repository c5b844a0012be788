/*
 * Holds the menu name, tooltip and mnemonic for comparing a selected object with a member of its
 * history.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CompareWithActionBundle.java,6:java:J#1 %")
public class CompareWithActionBundle extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		return contents;
	}
	
	/**
	 * 'H' is stored as a Character, so getString on MNEMONIC throws ClassCastException; read it
	 * with getObject.
	 */
	static final Object[][] contents = {
			{"Name","Compare with..."},
			{"ShortDescription","Compare the selected object with a member of its history"},
			{"MNEMONIC", 'H'}
	};
}
