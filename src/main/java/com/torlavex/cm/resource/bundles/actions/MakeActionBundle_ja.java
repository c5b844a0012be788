/*
 * Japanese label, icon path, tooltip and mnemonic for the Make action.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the Make action.
 */
@Version(value = "%full_filespec: MakeActionBundle_ja.java,2:java:BJ#1 %")
public class MakeActionBundle_ja extends ListResourceBundle {
	/**
	 * The (A) in the label shows the MNEMONIC letter, so change both together; MNEMONIC holds a
	 * Character, read via getObject.
	 */
	static final Object[][] contents = {
        { "Name", "Make(A)..." },
        { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/makefileFileTypeIcon.gif" },
        { "ShortDescription", "Make ユーティリティーの起動" },
        { "MNEMONIC", 'A'}
	};

	/**
	 * Returns the label and icon path.
	 */
	protected Object[][] getContents() {
		return contents;
	}
}
