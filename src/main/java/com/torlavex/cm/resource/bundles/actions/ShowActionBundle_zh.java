package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Chinese variant. The (S) in Name must match the MNEMONIC letter.
 */
@Version("%full_filespec: ShowActionBundle_zh.java,2:java:BJ#1 %")
public class ShowActionBundle_zh extends ListResourceBundle {

	/**
	 * Returns the contents of the resource.
	 * 
	 * @return the contents of the resource
	 */
	@Override
    protected Object[][] getContents() {
		return contents;
	}

	/** The single set of key-value pairs used by this bundle. */
	static final Object contents[][] = {{"Name", "显示(S)"},
		{"ShortDescription", "显示选中的项目"},
		{"MNEMONIC", 'S'}};
}
