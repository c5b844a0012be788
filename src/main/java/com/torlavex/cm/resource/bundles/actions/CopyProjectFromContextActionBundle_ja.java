/*
 * Japanese labels for the context-style copy-project action, returned to ResourceBundle through
 * getContents. The two constants name the baseline and project-grouping keys, whose text here
 * matches Name and MENU_TEXT.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * A convenient set of action labels to use when doing the "context" style UI. 
 */
@Version("%full_filespec: CopyProjectFromContextActionBundle_ja.java,2:java:BJ#1 %")
public class CopyProjectFromContextActionBundle_ja extends ListResourceBundle {
	protected Object[][] getContents() {
		return contents;
	}
	
	static final Object[][] contents = {
		{"Name","プロジェクトのコピー..."},
		{"ShortDescription","プロジェクトのコピー"},
		{"MENU_TEXT","プロジェクトのコピー..."},
		{"copyBaselineProjects", "プロジェクトのコピー..."},
		{"copyProjectGroupingProjects", "プロジェクトのコピー..."}
	};
	
	/**
	 * These values must match the keys in contents character for character. A mismatch makes
	 * getString throw MissingResourceException unless a parent bundle defines the key.
	 */
	public static final String COPY_BASELINE_PROJECTS		= "copyBaselineProjects" ;
	public static final String COPY_PROJECTGROUPING_PROJECTS	= "copyProjectGroupingProjects" ;
}
