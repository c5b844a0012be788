/*
 * Chinese strings for the contextual find menu and its five find-use-in entries, returned by
 * ResourceBundle for the zh locale. Each entry has a MENU_TEXT and a MNEMONIC key built from a
 * dotted prefix, and each mnemonic is a Character.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindFromContextActionBundle_zh.java,3:java:BJ#1 %")
public class FindFromContextActionBundle_zh extends ListResourceBundle
{
	/**
	 * Each prefix ends with a dot, so appending "MNEMONIC" to "FindUseInFolders." yields
	 * "FindUseInFolders.MNEMONIC".
	 */
	public static final String FIND_USE_IN_PROJECTS = "FindUseInProjects.";	
	public static final String FIND_USE_IN_BASELINES = "FindUseInBaselines.";	
	public static final String FIND_USE_IN_PROJECT_GROUPINGS = "FindUseInProjectGroupings.";;	
	public static final String FIND_USE_IN_PROCESS_RULES = "FindUseInProcessRules.";	
	public static final String FIND_USE_IN_FOLDERS = "FindUseInFolders.";
	
	@Override
	protected Object[][] getContents()
	{
		return contents;
	}


	static final Object[][] contents = {
		{ "Name", "查找(F)"},
		{ "MENU_TEXT", "查找(F)"}, 
		{ "MNEMONIC", 'F'},
		{ FindFromContextActionBundle.FIND_USE_IN_PROJECTS+"MENU_TEXT", "在项目中使用(U)"},
		{ FindFromContextActionBundle.FIND_USE_IN_PROJECTS+"MNEMONIC", 'U'},
		{ FindFromContextActionBundle.FIND_USE_IN_BASELINES+"MENU_TEXT", "在基线中使用(B)"},
		{ FindFromContextActionBundle.FIND_USE_IN_BASELINES+"MNEMONIC", 'B'},
		{ FindFromContextActionBundle.FIND_USE_IN_PROJECT_GROUPINGS+"MENU_TEXT", "在项目分组集中使用(G)"},
		{ FindFromContextActionBundle.FIND_USE_IN_PROJECT_GROUPINGS+"MNEMONIC", 'G'},
		{ FindFromContextActionBundle.FIND_USE_IN_PROCESS_RULES+"MENU_TEXT", "在流程规则中使用(R)"},
		{ FindFromContextActionBundle.FIND_USE_IN_PROCESS_RULES+"MNEMONIC", 'R'},
		{ FindFromContextActionBundle.FIND_USE_IN_FOLDERS+"MENU_TEXT", "在文件夹中使用(F)"},
		{ FindFromContextActionBundle.FIND_USE_IN_FOLDERS+"MNEMONIC", 'F'}
		};
}
