/*
 * Holds the name, description, mnemonic and menu text for adding a task to a folder.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddToFolderActionBundle.java,6:java:J#1 %")
public class AddToFolderActionBundle extends ListResourceBundle
{
	/**
	 * MENU_TEXT repeats Name, so a menu item reading either key shows the same "Add to Folder..."
	 * label.
	 */
	private final static Object[][] CONTENTS = {
		{ "Name", "Add to Folder..." },
		{ "ShortDescription", "Add this task to a folder" },
		{ "MNEMONIC", 'F' },
		{ "MENU_TEXT", "Add to Folder..." } };

	protected Object[][] getContents()
	{
		return CONTENTS;
	}
}
