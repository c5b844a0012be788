/*
 * Supplies the Japanese display text, icon path and menu mnemonics for a membership-conflict
 * detection action and four scoped variants of it, as a ListResourceBundle keyed by string. Each
 * variant's keys are built by joining one of the prefix constants with a shared suffix, so
 * "ProjectOnly." plus "MENU_TEXT" gives "ProjectOnly.MENU_TEXT".
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * japanese version of resources for the DetectMembershipConflictsAction class.
 */
@Version
(
		"%full_filespec: DetectMembershipConflictsActionBundle_ja.java,2:java:BJ#1 %"
)
public class DetectMembershipConflictsActionBundle_ja extends ListResourceBundle
{
	// Public, so other classes can compose the same variant keys; the trailing dot separates the
	// prefix from the suffix.
	public static final String PROJECT_ONLY_PREFIX              = "ProjectOnly.";
	public static final String PROJECT_AND_SUBPROJECTS_PREFIX   = "ProjectsAndSubprojects.";
	public static final String ALL_PROJECTS_PREFIX              = "AllProjects.";
	// Keys built here stay distinct from those built with the all-projects prefix because the dot
	// follows "AllProjects" there, e.g. "AllProjects.MNEMONIC" versus
	// "AllProjectsAndSubprojects.MNEMONIC".
	public static final String ALL_PROJECTS_AND_SUBPROJECTS_PREFIX   = "AllProjectsAndSubprojects.";

	// ListResourceBundle calls this when it builds its lookup table. Mnemonic entries are char
	// literals boxed to Character, so they must be read with getObject, since getString would fail
	// its cast to String.
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}

	// method getContents always returns the same array:
	static final Object[][] contents = new Object[][]
	                                               {
			//--- Name.
			{"Name", "メンバーシップ・コンフリクトの検出(C)" },

			//--- Small icon path.
			{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/updateMembers.gif" },

			//--- Menu text.
			{"MENU_TEXT", "メンバーシップ・コンフリクトの検出" },   

			//--- Short description.
			{"ShortDescription", "選択したプロジェクトやプロジェクト・グルーピングのメンバーシップ・コンフリクトの検出" },   

			//--- Mnemonic for the menu.
			{"MNEMONIC", 'C' },

			//--- PROJECT_ONLY sub-action resources
			{PROJECT_ONLY_PREFIX + "MENU_TEXT", "プロジェクトのみ(O)" },   
			{PROJECT_ONLY_PREFIX + "MNEMONIC", 'O' },
			{PROJECT_ONLY_PREFIX + "ShortDescription", "プロジェクトのみでメンバーシップ・コンフリクトを検出" },

			//--- PROJECT_AND_SUBPROJECTS sub-action resources
			{PROJECT_AND_SUBPROJECTS_PREFIX + "MENU_TEXT", "プロジェクトとサブプロジェクト(S)" },   
			{PROJECT_AND_SUBPROJECTS_PREFIX + "MNEMONIC",  'S' },
			{PROJECT_AND_SUBPROJECTS_PREFIX + "ShortDescription", "プロジェクトとサブプロジェクトでメンバーシップ・コンフリクトを検出" },

			//--- ALL_PROJECTS sub-action resources
			{ALL_PROJECTS_PREFIX + "MENU_TEXT", "すべてのプロジェクト(A)" },   
			{ALL_PROJECTS_PREFIX + "MNEMONIC", 'A' },
			{ALL_PROJECTS_PREFIX + "ShortDescription", "プロジェクト・グルーピング内のすべてのプロジェクトでメンバーシップ・コンフリクトを検出" },

			//--- ALL_PROJECTS_AND_SUBPROJECTS sub-action resources
			{ALL_PROJECTS_AND_SUBPROJECTS_PREFIX + "MENU_TEXT", "すべてのプロジェクトとサブプロジェクト(S)" },   
			{ALL_PROJECTS_AND_SUBPROJECTS_PREFIX + "MNEMONIC", 'S' },
			{ALL_PROJECTS_AND_SUBPROJECTS_PREFIX + "ShortDescription", "プロジェクト・グルーピング内のすべてのプロジェクトとサブプロジェクトでメンバーシップ・コンフリクトを検出" },

	                                               };

}
