/*
 * Supplies Japanese text for the add-link action. The icon path names the same classpath image as
 * the default bundle, so only the Name and ShortDescription differ.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddLinkActionBundle_ja.java,2:java:BJ#1 %")
public class AddLinkActionBundle_ja extends ListResourceBundle {		

	/* (non-Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// The table repeats SMALL_ICON_PATH even though the parent bundle could supply it. A
		// changed icon therefore needs an edit in every locale file.
		return contents;
	}

	
	/**
	 * The contents affiliated to the add link action.
	 **/
	static final Object[][] contents = {
		{"Name", "\u30EA\u30F3\u30AF"},
		{"ShortDescription", "2 \u3064\u306E\u30D0\u30FC\u30B8\u30E7\u30F3\u306E\u9593\u306B\u30EA\u30F3\u30AF\u3092\u4F5C\u6210"},
		{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/link.gif"}
	};
}
