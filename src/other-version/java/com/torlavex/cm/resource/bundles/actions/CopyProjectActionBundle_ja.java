/*
 * Gives Japanese labels for the copy-project action, plus extra names for copying tasks, objects,
 * folders, folder templates, releases and processes. Public String constants let callers ask for
 * those extra entries by key. getContents returns the table to ListResourceBundle.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CopyProjectActionBundle_ja.java,J#3:java:BJ#1 %")
public class CopyProjectActionBundle_ja extends ListResourceBundle {

	public CopyProjectActionBundle_ja() {
		// do nothing
	}

	/**
	 * Each constant's value equals a key written literally in the contents table. A lookup through
	 * a constant finds its entry only while the two strings stay the same.
	 */
	public static final String NAME_COPYOBJECT = "NameCopyObject";
	public static final String SHORT_DESCRIPTION_COPYOBJECT = "ShortDescriptionCopyObject";
	public static final String NAME_COPYTASK = "NameCopyTask";
	public static final String SHORT_DESCRIPTION_COPYTASK = "ShortDescriptionCopyTask";
	public static final String NAME_COPYPROJECT = "NameCopyProject";
	public static final String SHORT_DESCRIPTION_COPYPROJECT = "ShortDescriptionCopyProject";
	public static final String OPTION_NAME = "OptionName";
	public static final String NAME_COPYFOLDER = "NameCopyFolder";
	public static final String SHORT_DESCRIPTION_COPYFOLDER = "ShortDescriptionCopyFolder";
	public static final String NAME_COPYFOLDER_TEMPLATE = "NameCopyFolderTemplate";
	public static final String NAME_COPYRELEASE = "NameCopyRelease";
	public static final String NAME_COPYPROCESS = "NameCopyProcess";
	/**
	 * The value of this constant does not follow the Name-prefix pattern of its siblings; it is
	 * the key "copyProjectGroupingProjects".
	 */
	public static final String NAME_COPYPROJECTS = "copyProjectGroupingProjects";

	/**
	 * Keys here are string literals, not the constants above, so changing a constant's value
	 * without changing the matching literal makes getObject throw MissingResourceException. The
	 * trailing comma after the last row is legal Java and adds no row.
	 */
	private static final Object[][] contents =
	{
			{ "Name", "プロジェクトのコピー(C)" },
			{ "ShortDescription", "選択したプロジェクトを個人用にコピー" },
			{ "MENU_TEXT", "プロジェクトのコピー(C)..." },
			{ "MNEMONIC", 'C' },
            {"copyProjectGroupingProjects", "プロジェクトのコピー..."},

            {"NameCopyTask", "タスクのコピー..."   },
            {"NameCopyObject", "オブジェクトのコピー..."   },
            {"NameCopyProject", "プロジェクトのコピー..."   },
            {"NameCopyFolder", "フォルダーのコピー..."   },
            {"NameCopyFolderTemplate", "フォルダー・テンプレートのコピー..."    },
            {"OptionName", "プロジェクトのコピー" },
            {"NameCopyRelease", "リリースのコピー..."   },
            {"NameCopyProcess", "プロセスのコピー..."   },

	};
	/**
	 * Returns the private static table itself, without copying it.
	 */
	@Override
    protected Object[][] getContents() {
		return contents;
	}
}
