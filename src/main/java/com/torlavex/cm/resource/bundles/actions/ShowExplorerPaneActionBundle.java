/*
 * Supplies the texts and mnemonics for an explorer pane menu and its dock and close items as a
 * ListResourceBundle table. Apart from the three top-level entries, each key is a prefix, a dot
 * and a suffix. The public key constants let callers look up the same strings without retyping
 * them. getContents hands back the static table whole, after an assertion checks it for repeated
 * keys.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.resource.bundles.ResourceUtils;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowExplorerPaneActionBundle.java,12:java:J#1 %")
public class ShowExplorerPaneActionBundle extends ListResourceBundle
{
	/**
	 * Joins a key prefix to its suffix; as a compile-time constant it keeps every key built from
	 * it a compile-time constant too.
	 */
	private static final String DOT = ".";

	/**
	 * Prefixes for each explorer; the baselines prefix is singular, so its keys start with
	 * ShowBaselineExplorer.
	 */
	public static final String SHOW_PROJECTS_EXPLORER_ACTION_NAME   = "ShowProjectsExplorer";
	public static final String SHOW_TASKS_EXPLORER_ACTION_NAME      = "ShowTasksExplorer";
	public static final String SHOW_CHANGE_REQUESTS_EXPLORER_ACTION_NAME      = "ShowChangeRequestsExplorer";
	public static final String SHOW_BASELINES_EXPLORER_ACTION_NAME  = "ShowBaselineExplorer";
	public static final String SHOW_RELEASES_EXPLORER_ACTION_NAME  = "ShowReleasesExplorer";

	/**
	 * Each key joins a prefix and a suffix, so SHOW_PROJECTS_EXPLORER_MENU_TEXT is
	 * ShowProjectsExplorer.MENU_TEXT; renaming a prefix renames both of its keys.
	 */
	public static final String SHOW_PROJECTS_EXPLORER_MENU_TEXT = SHOW_PROJECTS_EXPLORER_ACTION_NAME + DOT + "MENU_TEXT"; // $NON-NLS-1$
	public static final String SHOW_PROJECTS_EXPLORER_MNEMONIC = SHOW_PROJECTS_EXPLORER_ACTION_NAME + DOT + "MNEMONIC"; // $NON-NLS-1$
	public static final String SHOW_TASKS_EXPLORER_MENU_TEXT = SHOW_TASKS_EXPLORER_ACTION_NAME + DOT + "MENU_TEXT"; // $NON-NLS-1$
	public static final String SHOW_TASKS_EXPLORER_MNEMONIC = SHOW_TASKS_EXPLORER_ACTION_NAME + DOT + "MNEMONIC"; // $NON-NLS-1$
	public static final String SHOW_CHANGEREQUESTS_EXPLORER_MENU_TEXT = SHOW_CHANGE_REQUESTS_EXPLORER_ACTION_NAME + DOT + "MENU_TEXT"; // $NON-NLS-1$
	public static final String SHOW_CHANGEREQUESTS_EXPLORER_MNEMONIC = SHOW_CHANGE_REQUESTS_EXPLORER_ACTION_NAME + DOT + "MNEMONIC"; // $NON-NLS-1$
	public static final String SHOW_BASELINES_EXPLORER_MENU_TEXT = SHOW_BASELINES_EXPLORER_ACTION_NAME + DOT + "MENU_TEXT"; // $NON-NLS-1$
	public static final String SHOW_BASELINES_EXPLORER_MNEMONIC = SHOW_BASELINES_EXPLORER_ACTION_NAME + DOT + "MNEMONIC"; // $NON-NLS-1$
	public static final String SHOW_RELEASES_EXPLORER_MENU_TEXT = SHOW_RELEASES_EXPLORER_ACTION_NAME + DOT + "MENU_TEXT"; // $NON-NLS-1$
	public static final String SHOW_RELEASES_EXPLORER_MNEMONIC = SHOW_RELEASES_EXPLORER_ACTION_NAME + DOT + "MNEMONIC"; // $NON-NLS-1$

	/**
	 * These keys use literal prefixes rather than the action-name constants, and the plain dock
	 * and close entries below have menu text but no mnemonic key.
	 */
	public static final String DOCK_UNDOCK_EXPLORER_MENU_TEXT = "DockUndockExplorer" + DOT + "MENU_TEXT"; // $NON-NLS-1$
	public static final String DOCK_UNDOCK_EXPLORER_MNEMONIC = "DockUndockExplorer" + DOT + "MNEMONIC"; // $NON-NLS-1$
	public static final String DOCK_EXPLORER_MENU_TEXT = "DockExplorer" + DOT + "MENU_TEXT"; // $NON-NLS-1$
	public static final String UNDOCK_EXPLORER_MENU_TEXT = "UndockExplorer" + DOT + "MENU_TEXT"; // $NON-NLS-1$
	public static final String UNDOCK_ALL_EXPLORERS_MENU_TEXT = "UndockAllExplorers" + DOT + "MENU_TEXT"; // $NON-NLS-1$
	public static final String UNDOCK_ALL_EXPLORERS_MNEMONIC = "UndockAllExplorers" + DOT + "MNEMONIC"; // $NON-NLS-1$

	@Override
	protected Object[][] getContents()
	{
		// The check runs only when assertions are enabled, for example with -ea; if it returns
		// false an AssertionError is thrown before the table is returned.
		assert ResourceUtils.assertThatKeysAreUnique(CONTENTS);

		return CONTENTS;
	}

	/**
	 * Mnemonic values are Character objects, not strings, so they must be read with getObject;
	 * getString on those keys fails with a ClassCastException.
	 */
	static final Object[][] CONTENTS = {
		{"Name", "Show Explorer Pane"}, //$NON-NLS-1$

		{"MENU_TEXT", "Explorer Pane" }, //$NON-NLS-1$
		{"MNEMONIC", 'E'},

		{SHOW_PROJECTS_EXPLORER_MENU_TEXT, "Projects Explorer"}, //$NON-NLS-1$
		{SHOW_PROJECTS_EXPLORER_MNEMONIC, 'P'},

		{SHOW_TASKS_EXPLORER_MENU_TEXT, "Tasks Explorer"}, //$NON-NLS-1$
		{SHOW_TASKS_EXPLORER_MNEMONIC, 'T'},

		{SHOW_CHANGEREQUESTS_EXPLORER_MENU_TEXT, "Change Requests Explorer"}, //$NON-NLS-1$
		{SHOW_CHANGEREQUESTS_EXPLORER_MNEMONIC, 'C'},

		{SHOW_BASELINES_EXPLORER_MENU_TEXT, "Baselines Explorer"}, //$NON-NLS-1$
		{SHOW_BASELINES_EXPLORER_MNEMONIC, 'B'},

		{SHOW_RELEASES_EXPLORER_MENU_TEXT, "Releases Explorer"}, //$NON-NLS-1$
		{SHOW_RELEASES_EXPLORER_MNEMONIC, 'R'},

		{DOCK_UNDOCK_EXPLORER_MENU_TEXT, "Dock/Close"}, //$NON-NLS-1$
		{DOCK_UNDOCK_EXPLORER_MNEMONIC, 'O'},

		{DOCK_EXPLORER_MENU_TEXT, "Dock"}, //$NON-NLS-1$
		{UNDOCK_EXPLORER_MENU_TEXT, "Close"}, //$NON-NLS-1$

		{UNDOCK_ALL_EXPLORERS_MENU_TEXT, "Close All"}, //$NON-NLS-1$
		{UNDOCK_ALL_EXPLORERS_MNEMONIC, 'A'},
	};
}
