/*
 * Labels for copying a task from the context menu; the tooltip narrows CopyProjectActionBundle's
 * personal-copy wording to a task.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CopyTaskFromContextActionBundle.java,2:java:J#1 %")
public class CopyTaskFromContextActionBundle extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		return contents;
	}
	
	/**
	 * Key string shared with CopyProjectActionBundle.NAME_COPYTASK.
	 */
	public static final String NAME_COPYTASK = "NameCopyTask";

	static final Object[][] contents = {
			{"Name","Copy Task..."},
			{"ShortDescription","Create a copy of the selected task for your personal use"},
			{"MENU_TEXT","Copy Task..."},
			{NAME_COPYTASK,"Copy Task..."}
	};
}
