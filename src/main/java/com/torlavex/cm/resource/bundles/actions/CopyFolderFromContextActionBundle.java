/*
 * Labels for the context-menu folder copy action; the MENU_TEXT and NameCopyFolder rows carry the
 * same text as Name.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CopyFolderFromContextActionBundle.java,3:java:J#1 %")
public class CopyFolderFromContextActionBundle extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		return contents;
	}
	
	/**
	 * Same key string as CopyProjectActionBundle.NAME_COPYFOLDER, and both bundles answer it with
	 * "Copy Folder...".
	 */
	public static final String NAME_COPYFOLDER = "NameCopyFolder";

	static final Object[][] contents = {
			{"Name","Copy Folder..."},
			{"ShortDescription","Copy Folder"},
			{"MENU_TEXT","Copy Folder..."},
			{NAME_COPYFOLDER,"Copy Folder..."}
	};
}
