/*
 * Name, tooltip and icon path for completing the displayed task; unlike the complete and
 * complete-current bundles, it defines no MNEMONIC row.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CompleteTaskFromToolbarActionBundle.java,J#7:java:UJ#1 %")
public class CompleteTaskFromToolbarActionBundle extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		return contents;
	}
	
	static final Object[][] contents = {
			{"Name","Complete"},
			{"ShortDescription","Complete the displayed task"},
			{"SMALL_ICON_PATH","/com/torlavex/cm/resource/images/completeTask.gif"}
	};
}
