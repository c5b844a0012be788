/*
 * Holds the English text for the create-member action plus three sub-entries for file, directory
 * and subproject, each with its own menu label and mnemonic. The public key constants let other
 * classes look up those sub-entries without repeating the key strings.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateObjectActionBundle.java,18:java:J#1 %")
public class CreateObjectActionBundle extends ListResourceBundle
{
	/**
	 * Each constant must match the literal key written in contents, because the array spells keys
	 * out instead of using these constants; changing one side alone makes lookups of that key
	 * throw MissingResourceException.
	 */
	public static final String FILE_MENUITEM = "FileMenuItem";
	public static final String FILE_MNEMONIC = "FileMnemonic";
	public static final String DIR_MENUITEM = "DirMenuItem";
	public static final String DIR_MNEMONIC = "DirMnemonic";
	public static final String SUBPROJ_MENUITEM = "SubprojMenuItem";
	public static final String SUBPROJ_MNEMONIC = "SubprojMnemonic";

	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	static final Object[][] contents =
		{
			{"Name", "Create Member"},
			{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/create.gif"},
            {"ShortDescription", "Create"},
			{"MNEMONIC", 'C'},
			{"FileMenuItem", "File..."},
			{"FileMnemonic", 'F'},
			{"DirMenuItem", "Directory..."},
			{"DirMnemonic", 'D'},
			{"SubprojMenuItem", "Subproject..."},
			{"SubprojMnemonic", 'S'}
		};
}
