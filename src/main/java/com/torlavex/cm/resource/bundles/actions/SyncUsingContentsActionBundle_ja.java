/*
 * Japanese variant of the sync-using-contents action bundle. ResourceBundle.getBundle picks it for
 * Japanese locales, with the default-language class as its parent, so any key missing here falls
 * back to the default text. It declares the same key constants and keys. Its labels carry the
 * mnemonic letter in parentheses, such as the trailing "(S)" on the action name, to match the
 * MNEMONIC entries.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SyncUsingContentsActionBundle_ja.java,1:java:J#1 %")
public class SyncUsingContentsActionBundle_ja extends ListResourceBundle {

	public static final String WITH_SUBPROJECTS = "WITH_SUBPROJECTS";
	public static final String WITH_SUBDIRECTORIES = "WITH_SUBDIRECTORIES";
	public static final String MEMBERS_ONLY = "MEMBERS_ONLY";
	public static final String FILE = "FILE";
	public static final String WITH_SUBPROJECTS_MNEMONIC = "WITH_SUBPROJECTS_MNEMONIC";
	public static final String MEMBERS_ONLY_MNEMONIC = "MEMBERS_ONLY_MNEMONIC";

	public static final String WITH_SUBDIRECTORIES_MNEMONIC = "WITH_SUBDIRECTORIES_MNEMONIC";
	public static final String FILE_MNEMONIC = "FILE_MNEMONIC";
	/**
	 * Index values are character positions within the label text as stored in this class, not in
	 * the default bundle. If a label here changes, its index has to be recounted against the new
	 * string.
	 */
	public static final String WITH_SUBPROJECTS_DISPLAYED_MNEMONIC_INDEX = "WITH_SUBPROJECTS_DISPLAYED_MNEMONIC_INDEX";
	public static final String WITH_SUBDIRECTORIES_DISPLAYED_MNEMONIC_INDEX = "WITH_SUBDIRECTORIES_DISPLAYED_MNEMONIC_INDEX";
	public static final String STATIC_WORKAREA = "STATIC_WORKAREA";
	public static final String STATIC_WORKAREA_MNEMONIC = "STATIC_WORKAREA_MNEMONIC";
	public static final String WITH_ALL_PROJECTS = "WITH_ALL_PROJECTS";
	public static final String WITH_ALL_PROJECTS_AND_SUBPROJECTS = "WITH_ALL_PROJECTS_AND_SUBPROJECTS";


	/**
	 * ListResourceBundle calls this when it first needs a key, to build its key map. It returns
	 * the shared static array itself.
	 */
	@Override
	protected Object[][] getContents() {
		return contents;
	}

	/**
	 * Values are written as Unicode escapes so the source stays ASCII. The icon path is identical
	 * to the default bundle. Mnemonic and index entries are Character and Integer objects, not
	 * Strings.
	 */
	static final Object[][] contents = {
		{ "Name",					"\u5185\u5bb9\u3092\u4f7f\u7528\u3057\u305f\u30ef\u30fc\u30af\u30a8\u30ea\u30a2\u306e\u540c\u671f(S)"},
		{ "SMALL_ICON_PATH",		"/com/torlavex/cm/resource/images/sync.gif" },
		{ "ShortDescription",	"\u30d5\u30a1\u30a4\u30eb\u5185\u5bb9\u3092\u4f7f\u7528\u3057\u3066\u30ef\u30fc\u30af\u30a8\u30ea\u30a2\u306e\u5909\u66f4\u3092\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u3068\u540c\u671f"	},
		{ "MNEMONIC",				'S' },

		{ WITH_SUBPROJECTS,							"\u30e1\u30f3\u30d0\u30fc\u3068\u30b5\u30d6\u30d7\u30ed\u30b8\u30a7\u30af\u30c8(S)"},
		{ WITH_SUBPROJECTS_MNEMONIC,				'S' },
		{ WITH_SUBPROJECTS_DISPLAYED_MNEMONIC_INDEX, 12},
		{ MEMBERS_ONLY,								"\u30e1\u30f3\u30d0\u30fc\u306e\u307f(O)" },
		{ MEMBERS_ONLY_MNEMONIC,					'O'  },
		{ WITH_SUBDIRECTORIES,						"\u30e1\u30f3\u30d0\u30fc\u3068\u30b5\u30d6\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u30fc(S)" },
		{ WITH_SUBDIRECTORIES_MNEMONIC,				'S' },
		{ WITH_SUBDIRECTORIES_DISPLAYED_MNEMONIC_INDEX, 12},
		{ STATIC_WORKAREA,							"\u9759\u7684\u30b5\u30d6\u30d7\u30ed\u30b8\u30a7\u30af\u30c8(T)" },
		{ STATIC_WORKAREA_MNEMONIC,					'T' },
		{ FILE,										"\u30d5\u30a1\u30a4\u30eb(F)" },
		{ FILE_MNEMONIC,							'F' },
		{ WITH_ALL_PROJECTS,						"\u3059\u3079\u3066\u306e\u30d7\u30ed\u30b8\u30a7\u30af\u30c8" },
		{ WITH_ALL_PROJECTS_AND_SUBPROJECTS,		"\u3059\u3079\u3066\u306e\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u3068\u30b5\u30d6\u30d7\u30ed\u30b8\u30a7\u30af\u30c8" },
	};

}
