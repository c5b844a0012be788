/*
 * Supplies the Japanese text, icon path and mnemonic letters for an update action and its four
 * submenu choices. Each submenu choice's keys share a dotted prefix such as "UpdateMembers.".
 * Because getContents is overridden, lookups through this bundle read contents2 rather than any
 * table the UpdateActionBundle parent returns.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: UpdateAndRerunDetectMembershipConflictsActionBundle_ja.java,2:java:BJ#1 %")
public class UpdateAndRerunDetectMembershipConflictsActionBundle_ja extends UpdateActionBundle
{ 
	/**
	 * Each row is a key and its value. MNEMONIC rows hold Character objects, so they must be read
	 * with getObject, not getString. Each submenu letter matches the one in parentheses in its
	 * MENU_TEXT, such as 'O' for "(O)".
	 */
	static final Object[][] contents2 =
	{
		{"Name", "更新(U)"},
		{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/updateMembers.gif"},
		{"MENU_TEXT", "更新"},
		{"ShortDescription", "このダイアログに関連するプロジェクトまたはプロジェクト・グルーピングのメンバーを更新してコンフリクト検出を再実行"},
		{"MNEMONIC", Character.valueOf('U')},
		{"UpdateMembers.MENU_TEXT", "メンバーのみ(O)"},		
		{"UpdateMembers.MNEMONIC", Character.valueOf('O')},
		{"UpdateMembers.ShortDescription", "プロジェクト・メンバーのみを更新"},
		{"UpdateMembersAndSubprojects.MENU_TEXT", "メンバーとサブプロジェクト(S)"},
		{"UpdateMembersAndSubprojects.MNEMONIC", Character.valueOf('S')},
		{"UpdateMembersAndSubprojects.ShortDescription", "プロジェクトとサブプロジェクトのメンバーを更新"},
		{"UpdateProjects.MENU_TEXT", "すべてのプロジェクト(A)"},
		{"UpdateProjects.MNEMONIC", Character.valueOf('A')},
		{"UpdateProjects.ShortDescription", "プロジェクト・グルーピング内のプロジェクトを更新"},
		{"UpdateProjectsAndSubprojects.MENU_TEXT", "すべてのプロジェクトとサブプロジェクト(B)"},
		{"UpdateProjectsAndSubprojects.MNEMONIC", Character.valueOf('B')},
		{"UpdateProjectsAndSubprojects.ShortDescription", "プロジェクト・グルーピング内のプロジェクトとそのサブプロジェクトを更新"},
 	};

    /**
     * Returns the static array itself rather than a copy.
     */
    protected Object[][] getContents() 
    { 
        return contents2; 
    } 

}
