/*
 * Labels, folder icon path and lowercase 'o' mnemonic for creating a folder; here Name and
 * MENU_TEXT are both "Folder...".
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateFolderActionBundle.java,BJ#7:java:J#1 %")
public class CreateFolderActionBundle extends ListResourceBundle {
	@Override
	protected final Object[][] getContents() {
		return contents;
	}
	
	static final Object[][] contents = {
			{"Name","Folder..."},
			{"ShortDescription","Create Folder"},
			{"MENU_TEXT","Folder..."},
			{"SMALL_ICON_PATH","/com/torlavex/cm/resource/images/newFolder.gif"},
			{"MNEMONIC", 'o'}
	};
}
