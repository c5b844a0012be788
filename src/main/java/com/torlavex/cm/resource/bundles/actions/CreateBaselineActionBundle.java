/*
 * Labels and 'B' mnemonic for creating a baseline, plus a title and question shown when another
 * baseline creation is still running.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateBaselineActionBundle.java,6:java:J#1 %")
public class CreateBaselineActionBundle extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		return contents;
	}
	
	/**
	 * Public and inherited by CreateBaselineFromContextActionBundle, which maps these keys to the
	 * same texts.
	 */
	public static final String IN_PROGRESS_TITLE = "IN_PROGRESS_TITLE";
	public static final String IN_PROGRESS_MESSAGE = "IN_PROGRESS_MESSAGE";
	
	static final Object[][] contents = {
			{"Name","Create Baseline..."},
			{"ShortDescription","Create Baseline"},
			{"MENU_TEXT","Baseline..."},
			{"MNEMONIC",'B'},
			{IN_PROGRESS_TITLE,"Baseline Creation In Progress"},
			{IN_PROGRESS_MESSAGE,"A baseline creation is already in progress.  Cancel previous create?"}
	};
}
