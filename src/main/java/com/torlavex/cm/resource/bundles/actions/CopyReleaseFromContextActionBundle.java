/*
 * Uses the same "Copy Release..." text under Name, MENU_TEXT and NameCopyRelease, with a shorter
 * tooltip.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Copy a release from the context menu 
 */

@Version("%full_filespec: CopyReleaseFromContextActionBundle.java,3:java:J#1 %")
public class CopyReleaseFromContextActionBundle extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		return contents;
	}
	
	/**
	 * Same key string as CopyProjectActionBundle.NAME_COPYRELEASE, and both bundles map it to
	 * "Copy Release...".
	 */
	public static final String NAME_COPYRELEASE = "NameCopyRelease";

	static final Object[][] contents = {
			{"Name","Copy Release..."},
			{"ShortDescription","Copy Release"},
			{"MENU_TEXT","Copy Release..."},
			{NAME_COPYRELEASE,"Copy Release..."}
	};
}
