/*
 * Collects labels for a family of copy actions in one bundle: projects, tasks, objects, folders,
 * folder templates, releases and processes. A caller picks a label by key. "Name" and
 * "ShortDescription" describe copying a project for personal use, and each NAME_ constant selects
 * the menu text for one object kind. OPTION_NAME reuses the default "Copy Project" text without
 * the ellipsis.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CopyProjectActionBundle.java,30:java:J#1 %")
public class CopyProjectActionBundle extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		return contents;
	}
	
	/**
	 * Several of these key strings are also used by the context-menu copy bundles, for example
	 * NameCopyRelease and NameCopyTask.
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
	public static final String NAME_COPYPROJECTS = "NameCopyProjects";

	/**
	 * Private, unlike the package-private arrays of the other bundles, so this table is reachable
	 * only through getContents.
	 */
	private static final Object[][] contents = {
			{"Name","Copy Project"},
			{"ShortDescription","Create a copy of the selected object for your personal use"},
			{"MENU_TEXT","Copy Project..."},
			{"MNEMONIC", 'C'},
			{NAME_COPYPROJECTS,"Copy Projects..."},
			{NAME_COPYTASK,"Copy Task..."},
			{NAME_COPYOBJECT,"Copy Object..."},
			{NAME_COPYPROJECT,"Copy Project..."},
			{NAME_COPYFOLDER,"Copy Folder..."},
			{NAME_COPYFOLDER_TEMPLATE,"Copy Folder Template..."},
			{OPTION_NAME,"Copy Project"},
			{NAME_COPYRELEASE, "Copy Release..."},
			{NAME_COPYPROCESS,"Copy Process..."}
			
	};
}
