/*
 * Japanese texts for the update action and its sub-options, kept in one ListResourceBundle.
 * Unprefixed keys describe the main action. Each sub-option's keys join a public prefix constant
 * to the same suffixes, MENU_TEXT, MNEMONIC and ShortDescription, so callers build a key by
 * concatenation. Row order in the array does not affect lookup, since ListResourceBundle indexes
 * entries by key.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: UpdateActionBundle_ja.java,J#3:java:BJ#1 %")
public class UpdateActionBundle_ja extends ListResourceBundle {

	/**
	 * Every prefix ends with this separator, so prefix plus suffix gives a dotted key such as
	 * "UpdateMembers.MENU_TEXT".
	 */
	public static final String DOT = ".";
	
	public static final String UPDATE_MEMBERS_PREFIX = "UpdateMembers" + DOT;
	public static final String UPDATE_MEMBERS_AND_SUBPROJECTS_PREFIX = "UpdateMembersAndSubprojects" + DOT; 
	
	/**
	 * The project-level variants, "UpdateProjects." and "UpdateProjectsAndSubprojects.", sit
	 * beside the member-level prefixes and are read the same way.
	 */
	public static final String UPDATE_PROJECTS_PREFIX = "UpdateProjects" + DOT; 
	public static final String UPDATE_PROJECTS_AND_SUBPROJECTS_PREFIX = "UpdateProjectsAndSubprojects" + DOT; 
	
	public static final String UNDO_UPDATE_PREFIX = "UndoUpdate" + DOT;
	public static final String UPDATE_FOLDER_PREFIX = "UpdateFolder" + DOT;
	
	/**
	 * Keys under a prefix never collide with the unprefixed ones. For example, 'U' is stored under
	 * both the main MNEMONIC and "UndoUpdate.MNEMONIC", and these are separate keys.
	 */
	public static final String UPDATE_BASELINE_AND_TASKS_PREFIX = "UpdateBaselineAndTasks" + DOT; 

	/**
	 * Returns the shared static array itself rather than a copy, so ListResourceBundle builds its
	 * key map from these exact rows.
	 */
	@Override
	protected Object[][] getContents() {
		return contents;
	}

	/**
	 * Mnemonic values box to Character and must be read with getObject. The UpdateFolder rows list
	 * MNEMONIC last, which makes no difference because lookup is by key. The icon path is a
	 * classpath resource name, in the same form the sync bundles use.
	 */
	static final Object[][] contents = {
		{ "Name",						"\u66f4\u65b0(U)"},
		{ "SMALL_ICON_PATH",			"/com/torlavex/cm/resource/images/updateMembers.gif" },
		{ "MENU_TEXT",				"\u66f4\u65b0(U)"},
		{ "ShortDescription",		"\u9078\u629e\u3057\u305f\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u307e\u305f\u306f\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30fb\u30b0\u30eb\u30fc\u30d4\u30f3\u30b0\u306e\u30e1\u30f3\u30d0\u30fc\u3092\u66f4\u65b0"	},
		{ "MNEMONIC",					'U' },

		{ UPDATE_BASELINE_AND_TASKS_PREFIX + "MENU_TEXT",			"\u30d9\u30fc\u30b9\u30e9\u30a4\u30f3\u3068\u30bf\u30b9\u30af(B)"},
		{ UPDATE_BASELINE_AND_TASKS_PREFIX + "MNEMONIC",			'B'},
		{ UPDATE_BASELINE_AND_TASKS_PREFIX + "ShortDescription",	"\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30fb\u30b0\u30eb\u30fc\u30d4\u30f3\u30b0\u306e\u30d9\u30fc\u30b9\u30e9\u30a4\u30f3\u3068\u30bf\u30b9\u30af\u3092\u66f4\u65b0"},

		{ UPDATE_MEMBERS_PREFIX + "MENU_TEXT",			"\u30e1\u30f3\u30d0\u30fc\u306e\u307f(O)"	},
		{ UPDATE_MEMBERS_PREFIX + "MNEMONIC",				'O' },
		{ UPDATE_MEMBERS_PREFIX + "ShortDescription",	"\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30fb\u30e1\u30f3\u30d0\u30fc\u306e\u307f\u3092\u66f4\u65b0"	},

		{ UPDATE_MEMBERS_AND_SUBPROJECTS_PREFIX + "MENU_TEXT",		"\u30e1\u30f3\u30d0\u30fc\u3068\u30b5\u30d6\u30d7\u30ed\u30b8\u30a7\u30af\u30c8(S)"},
		{ UPDATE_MEMBERS_AND_SUBPROJECTS_PREFIX + "MNEMONIC",			'S'},
		{ UPDATE_MEMBERS_AND_SUBPROJECTS_PREFIX + "ShortDescription",	"\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u3068\u30b5\u30d6\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306e\u30e1\u30f3\u30d0\u30fc\u3092\u66f4\u65b0"},

		{ UPDATE_PROJECTS_PREFIX + "MENU_TEXT",			"\u3059\u3079\u3066\u306e\u30d7\u30ed\u30b8\u30a7\u30af\u30c8(A)" },
		{ UPDATE_PROJECTS_PREFIX + "MNEMONIC",			'A' },
		{ UPDATE_PROJECTS_PREFIX + "ShortDescription",	"\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30fb\u30b0\u30eb\u30fc\u30d4\u30f3\u30b0\u5185\u306e\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u3092\u66f4\u65b0"},

		{ UPDATE_PROJECTS_AND_SUBPROJECTS_PREFIX + "MENU_TEXT",			"\u3059\u3079\u3066\u306e\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u3068\u30b5\u30d6\u30d7\u30ed\u30b8\u30a7\u30af\u30c8(B)" },
		{ UPDATE_PROJECTS_AND_SUBPROJECTS_PREFIX + "MNEMONIC",			'B' },
		{ UPDATE_PROJECTS_AND_SUBPROJECTS_PREFIX + "ShortDescription",	"\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u30fb\u30b0\u30eb\u30fc\u30d4\u30f3\u30b0\u5185\u306e\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u3068\u305d\u306e\u30b5\u30d6\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u3092\u66f4\u65b0" },

		{ UNDO_UPDATE_PREFIX + "MENU_TEXT",					"\u5143\u306b\u623b\u3059(U)" },
		{ UNDO_UPDATE_PREFIX + "MNEMONIC",					'U' },
		{ UNDO_UPDATE_PREFIX + "ShortDescription",			"\u66f4\u65b0\u3092\u5143\u306b\u623b\u3059" },

		{ UPDATE_FOLDER_PREFIX + "MENU_TEXT",					"\u30bf\u30b9\u30af(T)" },
		{ UPDATE_FOLDER_PREFIX + "ShortDescription",			"\u30d5\u30a9\u30eb\u30c0\u30fc\u306b\u95a2\u9023\u3059\u308b\u30bf\u30b9\u30af\u3092\u66f4\u65b0" },
		{ UPDATE_FOLDER_PREFIX + "MNEMONIC",					'T' },
	};

}
