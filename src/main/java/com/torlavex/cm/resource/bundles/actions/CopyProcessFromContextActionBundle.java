/*
 * Labels for copying a process from the context menu; "Copy Process..." appears under Name,
 * MENU_TEXT and NameCopyProcess.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CopyProcessFromContextActionBundle.java,3:java:J#1 %")
public class CopyProcessFromContextActionBundle extends ListResourceBundle {
	@Override
	protected final Object[][] getContents() {
		return contents;
	}
	
	/**
	 * The key string matches CopyProjectActionBundle.NAME_COPYPROCESS, although the two Java
	 * constant names differ by one underscore.
	 */
	public static final String NAME_COPY_PROCESS = "NameCopyProcess";

	static final Object[][] contents = {
			{"Name","Copy Process..."},
			{"ShortDescription","Copy Process"},
			{"MENU_TEXT","Copy Process..."},
			{NAME_COPY_PROCESS,"Copy Process..."}
	};
}
