/*
 * Context-menu labels for creating a fix task, with the full "Create Fix Task..." as MENU_TEXT and
 * no icon or mnemonic row.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateFixTaskFromContextActionBundle.java,3:java:J#1 %")
public class CreateFixTaskFromContextActionBundle extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		return contents;
	}
	
	static final Object[][] contents = {
			{"Name","Create Fix Task..."},
			{"ShortDescription","Create Fix Task"},
			{"MENU_TEXT","Create Fix Task..."}
	};
}
