/*
 * Labels for the context-menu action that copies a folder template, using one text under Name,
 * MENU_TEXT and its own key.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CopyFolderTemplateFromContextActionBundle.java,3:java:J#1 %")
public class CopyFolderTemplateFromContextActionBundle extends ListResourceBundle {
	@Override
	protected final Object[][] getContents() {
		return contents;
	}
	
	public static final String NAME_COPYFOLDER_TEMPLATE = "NameCopyFolderTemplate";

	static final Object[][] contents = {
			{"Name","Copy Folder Template..."},
			{"ShortDescription","Copy Folder Template"},
			{"MENU_TEXT","Copy Folder Template..."},
			{NAME_COPYFOLDER_TEMPLATE,"Copy Folder Template..."}
	};
}
