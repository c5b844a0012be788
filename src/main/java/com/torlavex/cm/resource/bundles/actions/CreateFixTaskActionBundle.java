/*
 * Labels, new-task icon path and 'F' mnemonic for creating a fix task;
 * CreateFixTaskNoSelectionActionBundle inherits this table unchanged.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateFixTaskActionBundle.java,J#12:java:UJ#1 %")
public class CreateFixTaskActionBundle extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		// The no-selection subclass does not override this method, so it also receives this array.
		return contents;
	}
	
	static final Object[][] contents = {
			{"Name","Create Fix Task..."},
			{"ShortDescription","Create Fix Task"},
			{"MENU_TEXT","Fix Task..."},
			{"SMALL_ICON_PATH","/com/torlavex/cm/resource/images/newTask.gif"},
			{"MNEMONIC", 'F'}
	};
}
