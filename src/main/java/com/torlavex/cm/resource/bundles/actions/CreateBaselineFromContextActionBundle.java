/*
 * Context-menu variant of the baseline bundle, with a fuller MENU_TEXT.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

@Version("%full_filespec: CreateBaselineFromContextActionBundle.java,4:java:J#1 %")
public class CreateBaselineFromContextActionBundle extends CreateBaselineActionBundle {
	/**
	 * Replaces the parent's array wholesale, so no MNEMONIC row is inherited; the contents field
	 * below hides the parent's field of the same name.
	 */
	@Override
	protected Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents = {
			{"Name","Create Baseline..."},
			{"ShortDescription","Create Baseline"},
			{"MENU_TEXT","Create Baseline..."},
			{IN_PROGRESS_TITLE,"Baseline Creation In Progress"},
			{IN_PROGRESS_MESSAGE,"A baseline creation is already in progress.  Cancel previous create?"}
	};
}
