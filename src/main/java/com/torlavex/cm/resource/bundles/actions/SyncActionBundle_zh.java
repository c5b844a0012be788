package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SyncActionBundle_zh.java,4:java:BJ#1 %")
public class SyncActionBundle_zh extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		// The static array itself is returned, not a copy. ListResourceBundle copies it into its
		// lookup table on first use, so later edits go unseen.
		return contents;
	}

	/**
	 * Keys and value types match the base bundle, which supplies any key missing here. Mnemonics
	 * stay Character and indexes stay Integer, so read them with getObject, not getString. Each
	 * item that has a mnemonic ends in a suffix such as "(S)", the only place its Latin letter
	 * appears in the Chinese text. The two ALL_PROJECTS items have neither a suffix nor a mnemonic
	 * key.
	 */
	static final Object[][] contents = {
			{"Name", "同步工作区(S)"},
			{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/sync.gif"},
			{"ShortDescription", "将工作区的变更与数据库同步"},
			{"MNEMONIC", 'S'},
			{"WITH_SUBPROJECTS", "成员及子项目(S)"},
			{"WITH_SUBPROJECTS_MNEMONIC", 'S'},
			{"WITH_SUBPROJECTS_DISPLAYED_MNEMONIC_INDEX", 7},
			{"MEMBERS_ONLY", "仅成员(O)"},
			{"MEMBERS_ONLY_MNEMONIC", 'O'},
			{"WITH_SUBDIRECTORIES", "成员及子目录(S)"},
			{"WITH_SUBDIRECTORIES_MNEMONIC", 'S'},
			{"WITH_SUBDIRECTORIES_DISPLAYED_MNEMONIC_INDEX", 7},
			{"STATIC_WORKAREA", "静态子项目(T)"},
			{"STATIC_WORKAREA_MNEMONIC", 'T'},
			{"FILE", "文件(F)"},
			{"FILE_MNEMONIC", 'F'},
			{"WITH_ALL_PROJECTS", "所有的项目"},
			{"WITH_ALL_PROJECTS_AND_SUBPROJECTS", "所有的项目及子项目"}

			};

	/**
	 * Key for the displayed menu item.
	 */
	public static final String WITH_SUBPROJECTS =
			"WITH_SUBPROJECTS";

	/**
	 * Key for the displayed menu item.
	 */
	public static final String WITH_SUBDIRECTORIES =
			"WITH_SUBDIRECTORIES";

	/**
	 * Key for the displayed menu item.
	 */
	public static final String MEMBERS_ONLY =
			"MEMBERS_ONLY";

	/**
	 * Key for the displayed menu item.
	 */
	public static final String FILE =
			"FILE";


	/**
	 * Key for the mnemonic of the displayed menu item.
	 */
	public static final String WITH_SUBPROJECTS_MNEMONIC =
			"WITH_SUBPROJECTS_MNEMONIC";
	/**
	 * Key for the mnemonic of the displayed menu item.
	 */
	public static final String MEMBERS_ONLY_MNEMONIC =
			"MEMBERS_ONLY_MNEMONIC";

	/**
	 * Key for the mnemonic of the displayed menu item.
	 */
	public static final String WITH_SUBDIRECTORIES_MNEMONIC =
			"WITH_SUBDIRECTORIES_MNEMONIC";

	/**
	 * Key for the mnemonic of the displayed menu item.
	 */
	public static final String FILE_MNEMONIC =
			"FILE_MNEMONIC";




	/**
	 * Key for the index of the mnemonic in the displayed string.
	 */
	public static final String WITH_SUBPROJECTS_DISPLAYED_MNEMONIC_INDEX = "WITH_SUBPROJECTS_DISPLAYED_MNEMONIC_INDEX";

	/**
	 * Key for the index of the mnemonic in the displayed string.
	 */
	public static final String WITH_SUBDIRECTORIES_DISPLAYED_MNEMONIC_INDEX = "WITH_SUBDIRECTORIES_DISPLAYED_MNEMONIC_INDEX";


	/**
	 * Key for the displayed menu item.
	 */
	public static final String STATIC_WORKAREA =
			"STATIC_WORKAREA";


	/**
	 * Key for the mnemonic of the displayed menu item.
	 */
	public static final String STATIC_WORKAREA_MNEMONIC =
			"STATIC_WORKAREA_MNEMONIC";

	/**
	 * Key for the displayed menu item.
	 */
	public static final String WITH_ALL_PROJECTS =
			"WITH_ALL_PROJECTS";

	/**
	 * Key for the displayed menu item.
	 */
	public static final String WITH_ALL_PROJECTS_AND_SUBPROJECTS =
			"WITH_ALL_PROJECTS_AND_SUBPROJECTS";

}
