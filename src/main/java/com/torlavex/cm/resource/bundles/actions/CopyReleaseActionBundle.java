/*
 * Labels and 'R' mnemonic for creating a release; MENU_TEXT drops the verb and reads "Release...",
 * while Name keeps "Create Release...".
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CopyReleaseActionBundle.java,J#8:java:UJ#1 %")
public class CopyReleaseActionBundle extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		return contents;
	}
	
	static final Object[][] contents = {
			{"Name","Create Release..."},
			{"ShortDescription","Create Release"},
			{"MENU_TEXT","Release..."},
			{"MNEMONIC", 'R'}
	};
}
