/*
 * Japanese text for copying project files to the file system. It covers the menu name, two scope
 * choices with their mnemonic characters, three progress messages and a file-browser button label.
 * Callers look entries up through the public key constants, and getContents hands the table to
 * ResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CopyToFileSystemActionBundle_ja.java,2:java:BJ#1 %")
public class CopyToFileSystemActionBundle_ja extends ListResourceBundle {
	public CopyToFileSystemActionBundle_ja() {
		super();
	}
	public static final String	COPY_PROJECT = "COPY_PROJECT";
	public static final String	COPY_PROJECT_MNEMONIC = "COPY_PROJECT_MNEMONIC";
	public static final String	COPY_HIERARCHY = "COPY_HIERARCHY";
	public static final String	COPY_HIERARCHY_MNEMONIC = "COPY_HIERARCHY_MNEMONIC";
	/**
	 * The three progress constants map to UPDATE_ keys rather than COPY_ keys. For example,
	 * COPY_IN_PROGRESS looks up the entry stored under UPDATE_IN_PROGRESS.
	 */
	public static final String	COPY_IN_PROGRESS = "UPDATE_IN_PROGRESS";
	public static final String	COPY_CANCELED = "UPDATE_CANCELED";
	public static final String	COPY_COMPLETE = "UPDATE_COMPLETE";
	public static final String	FILE_BROWSER_APPROVE_BUTTON_LABEL = "FILE_BROWSER_APPROVE_BUTTON_LABEL";

	/**
	 * Keys are taken from the constants, so changing a constant's value renames its key as well.
	 * The mnemonic entries hold Characters and need getObject.
	 */
	static final Object[][] contents = {
		{"Name","ファイル・システムにコピー(Y)"},
		{"ShortDescription","プロジェクト・ファイルをファイル・システムにコピー"},
		{"MNEMONIC", 'Y'},
		{COPY_HIERARCHY, "メンバーとサブプロジェクト(S)" },
		{COPY_HIERARCHY_MNEMONIC, 'S'},
		{COPY_PROJECT, "メンバーのみ(O)" },
		{COPY_PROJECT_MNEMONIC, 'O'},
		{COPY_IN_PROGRESS, "ファイル・システムにコピー中。" },
		{COPY_CANCELED, "ファイル・システムへのコピーがキャンセルされました。" },
		{COPY_COMPLETE,"ファイル・システムへのコピーが完了しました。" },
		{FILE_BROWSER_APPROVE_BUTTON_LABEL, "コピー" },
	};

	protected Object[][] getContents() {
		return contents;
	}
}
