/*
 * Texts for writing project files to the file system. They cover the action name and mnemonic, and
 * two choices, members only or members and subprojects, each with its own mnemonic. They also
 * cover status messages for progress, cancellation and completion, and the label of the file
 * chooser's approve button.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * copy this project to the file system
 */

@Version("%full_filespec: CopyToFileSystemActionBundle.java,14:java:J#1 %")
public class CopyToFileSystemActionBundle extends ListResourceBundle {

	@Override
	protected Object[][] getContents() {
		return contents;
	}
	
	public static final String COPY_PROJECT = "COPY_PROJECT";
	public static final String COPY_PROJECT_MNEMONIC = "COPY_PROJECT_MNEMONIC";
	public static final String COPY_HIERARCHY = "COPY_HIERARCHY";
	public static final String COPY_HIERARCHY_MNEMONIC = "COPY_HIERARCHY_MNEMONIC";

	/**
	 * These three constants hold key strings that begin with UPDATE_, so lookups must use the
	 * constants rather than COPY_ literals.
	 */
	public static final String COPY_IN_PROGRESS = "UPDATE_IN_PROGRESS";
	public static final String COPY_CANCELED = "UPDATE_CANCELED";
	public static final String COPY_COMPLETE = "UPDATE_COMPLETE";
	public static final String FILE_BROWSER_APPROVE_BUTTON_LABEL = "FILE_BROWSER_APPROVE_BUTTON_LABEL";
	
	/**
	 * The trailing comma after the last row is legal Java and adds no extra row.
	 */
	static final Object[][] contents = {
			{"Name","Copy to File System"},
			{"ShortDescription","Copy the project files to the file system"},
			{"MNEMONIC", 'Y'},
			{COPY_HIERARCHY, "Members and Subprojects"},
			{COPY_HIERARCHY_MNEMONIC, 'S'},
			{COPY_PROJECT, "Members Only"},
			{COPY_PROJECT_MNEMONIC, 'O'},
			{COPY_IN_PROGRESS, "Copy to File System in progress."},
			{COPY_CANCELED, "Copy To File System canceled."},
			{COPY_COMPLETE, "Copy to File System completed."},
			{FILE_BROWSER_APPROVE_BUTTON_LABEL, "Copy"},
	};
}
