/*
 * Provides Japanese text for the work area synchronization conflict view: two column headings, a
 * label, a conflict count pattern, and one description per conflict kind. Each constant's value
 * equals its own name and serves as the ListResourceBundle key.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Texts describing work area conflicts.
 */
@Version("%full_filespec: CcmWorkAreaConflictResourceBundle_ja.java,2:java:BJ#1 %")
public final class CcmWorkAreaConflictResourceBundle_ja extends ListResourceBundle
{
	
	
	public static final String SYNC_HEADING_ONE = "SYNC_HEADING_ONE";
	public static final String SYNC_HEADING_TWO = "SYNC_HEADING_TWO";
	public static final String SYNC_LABEL = "SYNC_LABEL";
	public static final String SYNC_CONFLICTS = "SYNC_CONFLICTS";
	public static final String DATABASE_CHANGE_TO_WORKING_OBJECT = "DATABASE_CHANGE_TO_WORKING_OBJECT";
	public static final String WORK_AREA_CHANGE_TO_WORKING_OBJECT = "WORK_AREA_CHANGE_TO_WORKING_OBJECT";
	public static final String UNCONTROLLED_FILE_IN_WORK_AREA = "UNCONTROLLED_FILE_IN_WORK_AREA";
	public static final String UNCONTROLLED_DIR_IN_WORK_AREA = "UNCONTROLLED_DIR_IN_WORK_AREA";
	public static final String DATABASE_CHANGE_TO_STATIC_OBJECT = "DATABASE_CHANGE_TO_STATIC_OBJECT";
	public static final String WORK_AREA_CHANGE_TO_STATIC_OBJECT = "WORK_AREA_CHANGE_TO_STATIC_OBJECT";
	public static final String CHANGE_TO_MULTIPLE_OBJECTS = "CHANGE_TO_MULTIPLE_OBJECTS";
	public static final String FILE_MISSING_FROM_WORK_AREA = "FILE_MISSING_FROM_WORK_AREA";
	public static final String DIR_MISSING_FROM_WORK_AREA ="DIR_MISSING_FROM_WORK_AREA";
	public static final String CONFLICT_ERROR = "CONFLICT_ERROR";	
	
	
	/**
	 * SYNC_LABEL and SYNC_CONFLICTS are java.text.MessageFormat patterns taking argument {0}. In
	 * SYNC_CONFLICTS, the choice limits 0, 1 and 2 select a branch, so a count of 5 takes the 2#
	 * branch and prints 5 through the nested {0}. A negative count takes the first, 0#, branch.
	 */
	private static final Object[][] CONTENTS =
		{{SYNC_HEADING_ONE, "ファイル"},
		 {SYNC_HEADING_TWO, "コンフリクト"},
		 {SYNC_LABEL, "{0} のワークエリア・コンフリクト"},
		 {SYNC_CONFLICTS, "ワークエリアの同期から {0,choice,0#0 個のコンフリクト|1#1 個のコンフリクト|2#{0} 個のコンフリクト} が返されました"},
		 {DATABASE_CHANGE_TO_WORKING_OBJECT, "ファイルのチェックアウトのためのデータベース変更"},
		 {WORK_AREA_CHANGE_TO_WORKING_OBJECT, "ファイルのチェックアウトのためのワークエリア変更"},
		 {UNCONTROLLED_FILE_IN_WORK_AREA, "ワークエリアに追加されたファイル"},
		 {UNCONTROLLED_DIR_IN_WORK_AREA, "ワークエリアに追加されたディレクトリー"},
		 {DATABASE_CHANGE_TO_STATIC_OBJECT, "ファイルのチェックインのためのデータベース変更"},
		 {WORK_AREA_CHANGE_TO_STATIC_OBJECT, "ファイルのチェックインのためのワークエリア変更"},
		 {CHANGE_TO_MULTIPLE_OBJECTS, "複数箇所で変更されたファイル"},	
		 {FILE_MISSING_FROM_WORK_AREA, "ワークエリアから削除されたファイル"},
		 {DIR_MISSING_FROM_WORK_AREA, "ワークエリアから削除されたディレクトリー"},
		 {CONFLICT_ERROR, "エラーのファイル"}
		};

	@Override
	protected Object[][] getContents()
	{
		// Runs only with assertions enabled. Otherwise ListResourceBundle keeps the last of any
		// duplicated keys without complaint.
		assert ResourceUtils.assertThatKeysAreUnique(CONTENTS);
		return CONTENTS;
	}
}
