/*
 * Holds the Japanese labels for detecting membership conflicts in a selected project or project
 * grouping, plus four narrower scopes. Each scope reuses the base keys MENU_TEXT, MNEMONIC and
 * ShortDescription with a scope prefix in front, and the prefix constants are public so code
 * outside the class can form the same keys.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: DetectMembershipConflictsActionBundle_ja.java,J#3:java:BJ#1 %")
public class DetectMembershipConflictsActionBundle_ja extends
	ListResourceBundle {

    /**
     * Each prefix ends in a dot, so PROJECT_ONLY_PREFIX + "MENU_TEXT" gives the key
     * "ProjectOnly.MENU_TEXT"; keys without a prefix describe the parent action.
     */
    public static final String PROJECT_ONLY_PREFIX = "ProjectOnly.";
    public static final String PROJECT_AND_SUBPROJECTS_PREFIX = "ProjectsAndSubprojects.";
    public static final String ALL_PROJECTS_PREFIX = "AllProjects.";
    public static final String ALL_PROJECTS_AND_SUBPROJECTS_PREFIX = "AllProjectsAndSubprojects.";
    
	protected Object[][] getContents() {
		return contents;
	}

	/**
	 * ListResourceBundle copies these pairs into a lookup table keyed by the first element, and a
	 * null key or value raises NullPointerException when that table is built.
	 */
	static final Object[][] contents = {
			{"Name", "メンバーシップ・コンフリクトの検出(C)"},
			{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/updateMembers.gif"},
			{"MENU_TEXT", "メンバーシップ・コンフリクトの検出(C)"},
			{"ShortDescription", "選択したプロジェクトやプロジェクト・グルーピングのメンバーシップ・コンフリクトの検出"},
			{"MNEMONIC", 'C'},
			{PROJECT_ONLY_PREFIX + "MENU_TEXT", "プロジェクトのみ(O)"},
            {PROJECT_ONLY_PREFIX + "MNEMONIC", 'O'},
            {PROJECT_ONLY_PREFIX + "ShortDescription", "プロジェクトのみでメンバーシップ・コンフリクトを検出"},
			{PROJECT_AND_SUBPROJECTS_PREFIX + "MENU_TEXT", "プロジェクトとサブプロジェクト(S)"},
            {PROJECT_AND_SUBPROJECTS_PREFIX + "MNEMONIC", 'S'},
            {PROJECT_AND_SUBPROJECTS_PREFIX + "ShortDescription", "プロジェクトとサブプロジェクトでメンバーシップ・コンフリクトを検出"},
            {ALL_PROJECTS_PREFIX + "MENU_TEXT", "すべてのプロジェクト(A)"},
            {ALL_PROJECTS_PREFIX + "MNEMONIC", 'A'},
            {ALL_PROJECTS_PREFIX + "ShortDescription", "プロジェクト・グルーピング内のすべてのプロジェクトでメンバーシップ・コンフリクトを検出"},
			{ALL_PROJECTS_AND_SUBPROJECTS_PREFIX + "MENU_TEXT", "すべてのプロジェクトとサブプロジェクト(S)"},
            {ALL_PROJECTS_AND_SUBPROJECTS_PREFIX + "MNEMONIC", 'S'},
            {ALL_PROJECTS_AND_SUBPROJECTS_PREFIX + "ShortDescription", "プロジェクト・グルーピング内のすべてのプロジェクトとサブプロジェクトでメンバーシップ・コンフリクトを検出"}
	};

}
