/*
 * Supplies the English name, tooltip, menu text and mnemonic for the folder-template creation
 * action as a ListResourceBundle, which builds its key lookup from the array getContents returns.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateFolderTemplateActionBundle.java,BJ#5:java:J#1 %")
public class CreateFolderTemplateActionBundle extends ListResourceBundle
{

	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	/**
	 * The char 'l' autoboxes to a Character, so MNEMONIC is read with getObject; getString on that
	 * key would throw ClassCastException.
	 */
	static final Object[][] contents =
		{
			{"Name", "Folder Template..."},
            {"ShortDescription", "Create Folder Template"},
			{"MENU_TEXT", "Folder Template..."},
			{"MNEMONIC", 'l'}
		};
}
