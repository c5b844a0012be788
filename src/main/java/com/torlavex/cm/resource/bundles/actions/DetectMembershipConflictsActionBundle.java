/*
 * Holds the English text for the detect-membership-conflicts action and for four scoped variants
 * of it. Unprefixed keys describe the action itself; each variant has its own MENU_TEXT, MNEMONIC
 * and ShortDescription under a key made by joining one of the public prefixes, a dot and the base
 * key name. Code that builds menu items for the variants forms the same keys from the public
 * prefix constants.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: DetectMembershipConflictsActionBundle.java,J#9:java:UJ#1 %")
public class DetectMembershipConflictsActionBundle extends ListResourceBundle {

	/**
	 * Keys are built from these values, not the field names; for example PROJECT_ONLY_PREFIX +
	 * ".MENU_TEXT" gives "ProjectOnly.MENU_TEXT", which maps to "Project Only".
	 */
	public static final String PROJECT_ONLY_PREFIX = "ProjectOnly";
	public static final String PROJECT_AND_SUBPROJECTS_PREFIX = "ProjectsAndSubprojects";
	public static final String ALL_PROJECTS_PREFIX = "AllProjects";
	public static final String ALL_PROJECTS_AND_SUBPROJECTS_PREFIX = "AllProjectsAndSubprojects";

	@Override
	protected Object[][] getContents() {
		return contents;
	}

	/**
	 * The prefixed keys are joined at class initialization, so every key is an ordinary string by
	 * the time ListResourceBundle reads the array.
	 */
	static final Object[][] contents =
	{
	      {"Name", "Detect Membership Conflicts"},
	      {"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/updateMembers.gif"},
	      {"MENU_TEXT", "Detect Membership Conflicts"},
	      {"ShortDescription", "Detect membership conflicts of the selected project or project grouping"},
	      {"MNEMONIC", 'C'},
	      {PROJECT_ONLY_PREFIX + ".MENU_TEXT", "Project Only"},
	      {PROJECT_ONLY_PREFIX + ".MNEMONIC", 'O'},
	      {PROJECT_ONLY_PREFIX + ".ShortDescription", "Detect membership conflicts in project only"},
	      {PROJECT_AND_SUBPROJECTS_PREFIX + ".MENU_TEXT", "Projects and Subprojects"},
	      {PROJECT_AND_SUBPROJECTS_PREFIX + ".MNEMONIC", 'S'},
	      {PROJECT_AND_SUBPROJECTS_PREFIX + ".ShortDescription", "Detect membership conflicts in project and subprojects"},
	      {ALL_PROJECTS_PREFIX + ".MENU_TEXT", "All Projects"},
	      {ALL_PROJECTS_PREFIX + ".MNEMONIC", 'A'},
	      {ALL_PROJECTS_PREFIX + ".ShortDescription", "Detect membership conflicts in all projects in project grouping"},
	      {ALL_PROJECTS_AND_SUBPROJECTS_PREFIX + ".MENU_TEXT", "All Projects and Subprojects"},
	      {ALL_PROJECTS_AND_SUBPROJECTS_PREFIX + ".MNEMONIC", 'S'},
	      {ALL_PROJECTS_AND_SUBPROJECTS_PREFIX + ".ShortDescription", "Detect membership conflicts in all projects in project grouping and their subprojects"}
	};
}
