/*
 * Supplies Chinese text for the add-link action under the same three keys as the default bundle,
 * and points at the identical icon resource.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddLinkActionBundle_zh.java,2:java:BJ#1 %")
public class AddLinkActionBundle_zh extends ListResourceBundle {		

	/* (non-Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// Like the Japanese variant, this table has no MNEMONIC entry, so that key resolves only
		// if some bundle in the parent chain defines it.
		return contents;
	}

	
	/**
	 * The contents affiliated to the add link action.
	 **/
	static final Object[][] contents = {
		{"Name", "\u94FE\u63A5"},
		{"ShortDescription", "\u5728\u4E24\u4E2A\u7248\u672C\u4E4B\u95F4\u521B\u5EFA\u94FE\u63A5"},
		{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/link.gif"}
	};
}
