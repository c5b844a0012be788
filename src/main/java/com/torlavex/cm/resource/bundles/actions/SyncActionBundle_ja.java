package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SyncActionBundle_ja.java,3:java:BJ#1 %")
public class SyncActionBundle_ja extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		// The static array itself is returned, not a copy. ListResourceBundle copies the rows into
		// its lookup table on first use, so later edits to the array are not seen by a bundle
		// already used.
		return contents;
	}

	/**
	 * Keys and value types match the base bundle, which supplies any key missing here. Mnemonics
	 * stay Character and indexes stay Integer, so read them with getObject, not getString. Each
	 * item that has a mnemonic ends in a suffix such as "(S)". That suffix is the only place its
	 * Latin mnemonic letter appears in the Japanese text. The two ALL_PROJECTS items carry no
	 * suffix and no mnemonic key.
	 */
	static final Object[][] contents = {
			{"Name", "ワークエリアの同期(S)"},
			{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/sync.gif"},
			{"ShortDescription", "ワークエリアの変更をデータベースと同期"},
			{"MNEMONIC", 'S'},
			{"WITH_SUBPROJECTS", "メンバーとサブプロジェクト(S)"},
			{"WITH_SUBPROJECTS_MNEMONIC", 'S'},
			{"WITH_SUBPROJECTS_DISPLAYED_MNEMONIC_INDEX", 12},
			{"MEMBERS_ONLY", "メンバーのみ(O)"},
			{"MEMBERS_ONLY_MNEMONIC", 'O'},
			{"WITH_SUBDIRECTORIES", "メンバーとサブディレクトリー(S)"},
			{"WITH_SUBDIRECTORIES_MNEMONIC", 'S'},
			{"WITH_SUBDIRECTORIES_DISPLAYED_MNEMONIC_INDEX", 12},
			{"STATIC_WORKAREA", "静的サブプロジェクト(T)"},
			{"STATIC_WORKAREA_MNEMONIC", 'T'},
			{"FILE", "ファイル(F)"},
			{"FILE_MNEMONIC", 'F'},
			{"WITH_ALL_PROJECTS", "すべてのプロジェクト"},
			{"WITH_ALL_PROJECTS_AND_SUBPROJECTS", "すべてのプロジェクトとサブプロジェクト"}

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
