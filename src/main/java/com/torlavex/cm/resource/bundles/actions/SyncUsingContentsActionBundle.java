/*
 * Supplies the default-language labels, icon path and mnemonic characters for the
 * sync-using-contents action and its scope choices. It is a ListResourceBundle, so ResourceBundle
 * lookup uses it when no locale-specific subclass matches, and it is the parent of the _ja and _zh
 * classes. The public String constants are the keys callers use to fetch the sub-option entries,
 * and both localized classes declare the same constants and keys.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SyncUsingContentsActionBundle.java,1:java:J#1 %")
public class SyncUsingContentsActionBundle extends ListResourceBundle {

	public static final String WITH_SUBPROJECTS = "WITH_SUBPROJECTS";
	public static final String WITH_SUBDIRECTORIES = "WITH_SUBDIRECTORIES";
	public static final String MEMBERS_ONLY = "MEMBERS_ONLY";
	public static final String FILE = "FILE";

	public static final String WITH_SUBPROJECTS_MNEMONIC = "WITH_SUBPROJECTS_MNEMONIC";
	public static final String MEMBERS_ONLY_MNEMONIC = "MEMBERS_ONLY_MNEMONIC";
	public static final String WITH_SUBDIRECTORIES_MNEMONIC = "WITH_SUBDIRECTORIES_MNEMONIC";
	public static final String FILE_MNEMONIC = "FILE_MNEMONIC";

	/**
	 * These keys hold Integer values giving the character position to underline in a label. In
	 * "Members and Subprojects", the prefix "Members and " is 12 characters long, so index 12
	 * lands on the 'S'; "Members and Subdirectories" works out the same way.
	 */
	public static final String WITH_SUBPROJECTS_DISPLAYED_MNEMONIC_INDEX = "WITH_SUBPROJECTS_DISPLAYED_MNEMONIC_INDEX";
	public static final String WITH_SUBDIRECTORIES_DISPLAYED_MNEMONIC_INDEX = "WITH_SUBDIRECTORIES_DISPLAYED_MNEMONIC_INDEX";

	public static final String STATIC_WORKAREA = "STATIC_WORKAREA";
	public static final String STATIC_WORKAREA_MNEMONIC = "STATIC_WORKAREA_MNEMONIC";
	public static final String WITH_ALL_PROJECTS = "WITH_ALL_PROJECTS";
	public static final String WITH_ALL_PROJECTS_AND_SUBPROJECTS = "WITH_ALL_PROJECTS_AND_SUBPROJECTS";


	@Override
	protected Object[][] getContents() {
		return contents;
	}

	/**
	 * Rows are {key, value} pairs. The char and int literals autobox to Character and Integer, so
	 * callers must read those keys with getObject, because getString would throw
	 * ClassCastException.
	 */
	static final Object[][] contents = {
		{ "Name",					"Sync Work Area using Contents" },
		{ "SMALL_ICON_PATH",		"/com/torlavex/cm/resource/images/sync.gif" },
		{ "ShortDescription",	"Synchronize Work Area Changes with the Database using file contents"	},
		{ "MNEMONIC",				'S' },
		{ WITH_SUBPROJECTS, "Members and Subprojects" },
		{ WITH_SUBPROJECTS_MNEMONIC,'S'},
		{ WITH_SUBPROJECTS_DISPLAYED_MNEMONIC_INDEX, 12},
		{ MEMBERS_ONLY, "Members Only" },
		{ MEMBERS_ONLY_MNEMONIC, 'O'  },
		{ WITH_SUBDIRECTORIES, "Members and Subdirectories" },
		{ WITH_SUBDIRECTORIES_MNEMONIC, 'S' },
		{ WITH_SUBDIRECTORIES_DISPLAYED_MNEMONIC_INDEX, 12},
		{ STATIC_WORKAREA, "Static Subprojects" },
		{ STATIC_WORKAREA_MNEMONIC, 'T' },
		{ FILE, "File" },
		{ FILE_MNEMONIC, 'F' },
		{ WITH_ALL_PROJECTS, "All Projects" },
		{ WITH_ALL_PROJECTS_AND_SUBPROJECTS, "All Projects and Subprojects" },
	};

}
