/*
 * Simplified Chinese text for copying project files to the file system. It provides the menu name,
 * two scope choices with mnemonics, progress messages and a file-browser button label, which
 * callers fetch by the public key constants via getContents.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CopyToFileSystemActionBundle_zh.java,2:java:BJ#1 %")
public class CopyToFileSystemActionBundle_zh extends ListResourceBundle {
	public CopyToFileSystemActionBundle_zh() {
		super();
	}
	public static final String  COPY_PROJECT = "COPY_PROJECT";
	public static final String  COPY_PROJECT_MNEMONIC = "COPY_PROJECT_MNEMONIC";
	public static final String  COPY_HIERARCHY = "COPY_HIERARCHY";
	public static final String  COPY_HIERARCHY_MNEMONIC = "COPY_HIERARCHY_MNEMONIC";
	public static final String  COPY_IN_PROGRESS = "UPDATE_IN_PROGRESS";
	public static final String  COPY_CANCELED = "UPDATE_CANCELED";
	public static final String  COPY_COMPLETE = "UPDATE_COMPLETE";
	public static final String  FILE_BROWSER_APPROVE_BUTTON_LABEL = "FILE_BROWSER_APPROVE_BUTTON_LABEL";
	
	/**
	 * Keys here are written as literal strings, not through the constants above. If a constant's
	 * value changes and the matching literal does not, the lookup throws MissingResourceException.
	 */
	static final Object[][] contents = {
		{"Name","复制到文件系统(Y)"},
		{"ShortDescription","将项目文件复制到文件系统"},
		{"MNEMONIC", 'Y'},
		{"COPY_HIERARCHY", "成员及子项目(S)" },
		{"COPY_HIERARCHY_MNEMONIC", 'S'},
		{"COPY_PROJECT", "仅成员(O)" },
		{"COPY_PROJECT_MNEMONIC", 'O'},
		{"UPDATE_IN_PROGRESS", "正在复制到文件系统。" },
		{"UPDATE_CANCELED", "复制到文件系统已取消。" },
		{"UPDATE_COMPLETE","复制到文件系统已完成。" },
		{"FILE_BROWSER_APPROVE_BUTTON_LABEL", "复制" },
	};

	protected Object[][] getContents() {
		return contents;
	}
}
