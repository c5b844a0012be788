/*
 * Supplies Chinese text for the link/unlink action under the same six keys. Here both the generic
 * Name and DISABLED_NAME end in the (K) marker, so the disabled label shows the mnemonic in this
 * locale.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: AddRemoveLinkActionBundle_zh.java,3:java:BJ#1 %")
public class AddRemoveLinkActionBundle_zh extends ListResourceBundle {	
	/**
	 * Key constants identical to those in the other link/unlink bundles, so code can use whichever
	 * class it imports.
	 */
	public static final String DISABLED_NAME = "DISABLED_NAME";
	public static final String ENABLE_LINK_NAME = "ENABLE_LINK_NAME";
	public static final String ENABLE_UNLINK_NAME = "ENABLE_UNLINK_NAME";

	/* (non-Javadoc)
	 * @see java.util.ListResourceBundle#getContents()
	 */
	protected Object[][] getContents() {
		// Returns the static array itself. ListResourceBundle reads it when the lookup map is
		// first built.
		return contents;
	}

	
	/**
	 * The contents affiliated to the link/unlink action.
	 **/
	static final Object[][] contents = {
		{"Name", "\u94FE\u63A5/\u53D6\u6D88\u94FE\u63A5(K)"},
		{"ShortDescription", "\u5728\u4E24\u4E2A\u7248\u672C\u4E4B\u95F4\u521B\u5EFA\u94FE\u63A5/\u5220\u9664\u4E24\u4E2A\u7248\u672C\u4E4B\u95F4\u7684\u94FE\u63A5"},
		{"DISABLED_NAME", "\u94FE\u63A5/\u53D6\u6D88\u94FE\u63A5(K)"},
		{"ENABLE_LINK_NAME", "\u94FE\u63A5"},
		{"ENABLE_UNLINK_NAME", "\u53D6\u6D88\u94FE\u63A5"},
        { "MNEMONIC", Character.valueOf('K')}
	};
}
