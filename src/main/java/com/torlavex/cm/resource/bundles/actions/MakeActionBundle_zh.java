/*
 * Chinese label, icon path, tooltip and mnemonic for the Make action.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the Make action.
 */
@Version(value = "%full_filespec: MakeActionBundle_zh.java,2:java:BJ#1 %")
public class MakeActionBundle_zh extends ListResourceBundle {
	static final Object[][] contents = {
        { "Name", "创建(A)..." },
        { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/makefileFileTypeIcon.gif" },
        { "ShortDescription", "调用 Make 实用程序" },
        { "MNEMONIC", 'A'}
	};

	/**
	 * Returns the label and icon path.
	 */
	protected Object[][] getContents() {
		// ListResourceBundle loads these pairs into its lookup table on first use and throws
		// NullPointerException for a null key or value.
		return contents;
	}
}
