/*
 * Supplies the texts for a work area sync action and its scope choices, such as members only, with
 * subprojects or with subdirectories, as a ListResourceBundle table. Public constants name the
 * keys so callers look up the same strings. Most scopes pair a text with a Character mnemonic, and
 * two also add an Integer position within that text.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SyncActionBundle.java,BJ#20:java:J#1 %")
public class SyncActionBundle extends ListResourceBundle
{
	/**
	 * Each constant's value is its own name, so a key in the table reads the same as the field
	 * that names it.
	 */
	public static final String WITH_SUBPROJECTS = "WITH_SUBPROJECTS"; //$NON-NLS-1$
	public static final String WITH_SUBDIRECTORIES = "WITH_SUBDIRECTORIES"; //$NON-NLS-1$
	public static final String MEMBERS_ONLY = "MEMBERS_ONLY"; //$NON-NLS-1$
	public static final String FILE = "FILE"; //$NON-NLS-1$

	public static final String WITH_SUBPROJECTS_MNEMONIC = "WITH_SUBPROJECTS_MNEMONIC"; //$NON-NLS-1$
	public static final String MEMBERS_ONLY_MNEMONIC = "MEMBERS_ONLY_MNEMONIC"; //$NON-NLS-1$
	public static final String WITH_SUBDIRECTORIES_MNEMONIC = "WITH_SUBDIRECTORIES_MNEMONIC"; //$NON-NLS-1$
	public static final String FILE_MNEMONIC = "FILE_MNEMONIC"; //$NON-NLS-1$

	/**
	 * Both index keys map to an Integer, not a string, so they must be read with getObject.
	 */
	public static final String WITH_SUBPROJECTS_DISPLAYED_MNEMONIC_INDEX = "WITH_SUBPROJECTS_DISPLAYED_MNEMONIC_INDEX";
	public static final String WITH_SUBDIRECTORIES_DISPLAYED_MNEMONIC_INDEX = "WITH_SUBDIRECTORIES_DISPLAYED_MNEMONIC_INDEX";

	public static final String STATIC_WORKAREA = "STATIC_WORKAREA"; //$NON-NLS-1$
	public static final String STATIC_WORKAREA_MNEMONIC = "STATIC_WORKAREA_MNEMONIC"; //$NON-NLS-1$

	public static final String WITH_ALL_PROJECTS = "WITH_ALL_PROJECTS"; //$NON-NLS-1$
	public static final String WITH_ALL_PROJECTS_AND_SUBPROJECTS = "WITH_ALL_PROJECTS_AND_SUBPROJECTS"; //$NON-NLS-1$

	@Override
	protected Object[][] getContents()
	{
		return contents;
	} 
    
    /**
     * Index 12 points at the S that starts Subprojects or Subdirectories: counting from zero,
     * "Members and " fills positions 0 to 11, while the first s in the text is at 6, at the end of
     * Members. Editing either text means recounting its index. The two all-projects scopes have no
     * mnemonic entry.
     */
    static final Object[][] contents = { 
    	{ "Name","Sync Work Area" }, //$NON-NLS-1$
		{ "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/sync.gif" },//$NON-NLS-1$
    	{ "ShortDescription", "Synchronize Work Area Changes with the Database" }, //$NON-NLS-1$
    	{ "MNEMONIC", 'S'},
    	
    	{ WITH_SUBPROJECTS, "Members and Subprojects"}, //$NON-NLS-1$
		{ WITH_SUBPROJECTS_MNEMONIC, 'S'},
		{ WITH_SUBPROJECTS_DISPLAYED_MNEMONIC_INDEX, 12},

		{ MEMBERS_ONLY, "Members Only"}, //$NON-NLS-1$
		{ MEMBERS_ONLY_MNEMONIC, 'O'},
	    	
    	{ WITH_SUBDIRECTORIES, "Members and Subdirectories"}, //$NON-NLS-1$
		{ WITH_SUBDIRECTORIES_MNEMONIC, 'S'},
		{ WITH_SUBDIRECTORIES_DISPLAYED_MNEMONIC_INDEX, 12},
    	
    	{ STATIC_WORKAREA, "Static Subprojects"}, //$NON-NLS-1$
		{ STATIC_WORKAREA_MNEMONIC, 'T'},

    	{ FILE, "File"}, //$NON-NLS-1$
		{ FILE_MNEMONIC, 'F'},

		{ WITH_ALL_PROJECTS, "All Projects"}, //$NON-NLS-1$
		{ WITH_ALL_PROJECTS_AND_SUBPROJECTS, "All Projects and Subprojects"}, //$NON-NLS-1$
    };
}
