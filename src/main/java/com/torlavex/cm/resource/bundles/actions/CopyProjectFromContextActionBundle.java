/*
 * Labels for copying projects from the context menu, plus two keys for copying the projects of a
 * baseline or of a project grouping.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CopyProjectFromContextActionBundle.java,4:java:J#1 %")
public class CopyProjectFromContextActionBundle extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		return contents;
	}
	
	/**
	 * Both keys map to "Copy Projects...", so the text is the same whichever source the caller
	 * names.
	 */
	public static final String COPY_BASELINE_PROJECTS = "copyBaselineProjects";
	public static final String COPY_PROJECTGROUPING_PROJECTS = "copyProjectGroupingProjects";

	static final Object[][] contents = {
			{"Name","Copy Project..."},
			{"ShortDescription","Copy Project"},
			{"MENU_TEXT","Copy Project..."},
			{COPY_BASELINE_PROJECTS,"Copy Projects..."},
			{COPY_PROJECTGROUPING_PROJECTS,"Copy Projects..."}
	};
}
