/*
 * Labels and 'D' mnemonic for creating a directory; MENU_TEXT "Directory..." omits the verb that
 * Name "Create Directory..." includes.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateDirectoryActionBundle.java,4:java:J#1 %")
public class CreateDirectoryActionBundle extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		return contents;
	}
	
	static final Object[][] contents = {
			{"Name","Create Directory..."},
			{"ShortDescription","Create Directory"},
			{"MENU_TEXT","Directory..."},
			{"MNEMONIC", 'D'}
	};
}
