/*
 * Supplies the Chinese text, icon path and mnemonic letters for an update action and its four
 * submenu choices. It uses the same keys as the Japanese bundle, with the "_zh" suffix letting
 * ResourceBundle.getBundle match a Chinese locale. Because getContents is overridden, this
 * bundle's own contents2 table is what gets read.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: UpdateAndRerunDetectMembershipConflictsActionBundle_zh.java,3:java:BJ#1 %")
public class UpdateAndRerunDetectMembershipConflictsActionBundle_zh extends UpdateActionBundle
{ 
	/**
	 * The dotted prefixes group MENU_TEXT, MNEMONIC and ShortDescription per submenu choice. Each
	 * mnemonic Character matches the parenthesized letter in its text, such as 'S' for "(S)".
	 */
	static final Object[][] contents2 =
	{
		{"Name", "更新(U)"},
		{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/updateMembers.gif"},
		{"MENU_TEXT", "更新(U)"},
		{"ShortDescription", "更新与该对话框相关的项目或项目分组集的成员，并且重新运行冲突检测"},
		{"MNEMONIC", Character.valueOf('U')},
		{"UpdateMembers.MENU_TEXT", "仅成员(O)"},
		{"UpdateMembers.MNEMONIC", Character.valueOf('O')},
		{"UpdateMembers.ShortDescription", "仅更新项目成员"},
		{"UpdateMembersAndSubprojects.MENU_TEXT", "成员及子项目(S)"},
		{"UpdateMembersAndSubprojects.MNEMONIC", Character.valueOf('S')},
		{"UpdateMembersAndSubprojects.ShortDescription", "更新项目及子项目成员"},
		{"UpdateProjects.MENU_TEXT", "所有的项目(A)"},
		{"UpdateProjects.MNEMONIC", Character.valueOf('A')},
		{"UpdateProjects.ShortDescription", "更新项目分组集中的项目"},
		{"UpdateProjectsAndSubprojects.MENU_TEXT", "所有的项目及子项目(B)"},
		{"UpdateProjectsAndSubprojects.MNEMONIC", Character.valueOf('B')},
		{"UpdateProjectsAndSubprojects.ShortDescription", "更新项目分组集中的项目及其子项目"},
 	};

    /**
     * Hands back the shared static table unchanged.
     */
    protected Object[][] getContents() 
    { 
        return contents2; 
    } 

}
