/*
 * Simplified Chinese labels for the context-style copy-project action, returned through
 * getContents. The two constants name the keys for the baseline and project-grouping entries,
 * which reuse the Name text.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * A convenient set of action labels to use when doing the "context" style UI. 
 */
@Version("%full_filespec: CopyProjectFromContextActionBundle_zh.java,2:java:BJ#1 %")
public class CopyProjectFromContextActionBundle_zh extends ListResourceBundle {
	protected Object[][] getContents() {
		return contents;
	}
	
	static final Object[][] contents = {
		{"Name","复制项目..."},
		{"ShortDescription","复制项目"},
		{"MENU_TEXT","复制项目..."},
		{"copyBaselineProjects", "复制项目..."},
		{"copyProjectGroupingProjects", "复制项目..."}
	};
	
	public static final String COPY_BASELINE_PROJECTS			= "copyBaselineProjects" ;
	public static final String COPY_PROJECTGROUPING_PROJECTS	= "copyProjectGroupingProjects" ;
}
