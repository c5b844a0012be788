/*
 * Japanese strings for a contextual find menu and its five find-use-in entries, served by
 * ResourceBundle for the ja locale. Each entry's keys are a dotted prefix followed by MENU_TEXT or
 * MNEMONIC, giving two keys per entry, and every mnemonic is stored as a Character.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: FindFromContextActionBundle_ja.java,2:java:BJ#1 %")
public class FindFromContextActionBundle_ja extends ListResourceBundle
{
	/**
	 * Key prefixes ending in a dot, so "FindUseInProjects." plus "MENU_TEXT" gives
	 * "FindUseInProjects.MENU_TEXT".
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
		{ "Name", "検索(F)"},
		{ "MENU_TEXT", "検索"}, 
		{ "MNEMONIC", 'F'},
		{ FindFromContextActionBundle.FIND_USE_IN_PROJECTS+"MENU_TEXT", "使用しているプロジェクト(U)"},
		{ FindFromContextActionBundle.FIND_USE_IN_PROJECTS+"MNEMONIC", 'U'},
		{ FindFromContextActionBundle.FIND_USE_IN_BASELINES+"MENU_TEXT", "使用しているベースライン(B)"},
		{ FindFromContextActionBundle.FIND_USE_IN_BASELINES+"MNEMONIC", 'B'},
		{ FindFromContextActionBundle.FIND_USE_IN_PROJECT_GROUPINGS+"MENU_TEXT", "使用しているプロジェクト・グルーピング(G)"},
		{ FindFromContextActionBundle.FIND_USE_IN_PROJECT_GROUPINGS+"MNEMONIC", 'G'},
		{ FindFromContextActionBundle.FIND_USE_IN_PROCESS_RULES+"MENU_TEXT", "使用しているプロセス・ルール(R)"},
		{ FindFromContextActionBundle.FIND_USE_IN_PROCESS_RULES+"MNEMONIC", 'R'},
		{ FindFromContextActionBundle.FIND_USE_IN_FOLDERS+"MENU_TEXT", "使用しているフォルダー(F)"},
		{ FindFromContextActionBundle.FIND_USE_IN_FOLDERS+"MNEMONIC", 'F'}
		};
}
