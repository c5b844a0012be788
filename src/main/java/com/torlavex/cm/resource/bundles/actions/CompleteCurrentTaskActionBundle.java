/*
 * Name, tooltip, icon path and mnemonic for completing the current task; it shares the
 * completeTask.gif path and the 'O' mnemonic with the bundle for completing a selected task.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CompleteCurrentTaskActionBundle.java,14:java:J#1 %")
public class CompleteCurrentTaskActionBundle extends ListResourceBundle {

	@Override
	protected Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents = {
			{"Name","Complete Current"},
			{"ShortDescription","Complete the current task"},
			{"SMALL_ICON_PATH","/com/torlavex/cm/resource/images/completeTask.gif"},
			{"MNEMONIC", 'O'}
	};
}
