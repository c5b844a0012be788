/*
 * Labels and 'F' mnemonic for creating a file; MENU_TEXT "File..." omits the verb that Name
 * "Create File..." includes.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateFileActionBundle.java,4:java:J#1 %")
public class CreateFileActionBundle extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		return contents;
	}
	
	static final Object[][] contents = {
			{"Name","Create File..."},
			{"ShortDescription","Create File"},
			{"MENU_TEXT","File..."},
			{"MNEMONIC", 'F'}
	};
}
