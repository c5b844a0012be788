package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Japanese variant. The (S) in Name must match the MNEMONIC letter.
 */
@Version("%full_filespec: ShowActionBundle_ja.java,2:java:BJ#1 %")
public class ShowActionBundle_ja extends ListResourceBundle {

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
	static final Object contents[][] = {{"Name", "表示(S)"},
		{"ShortDescription", "選択したプロジェクトを表示"},
		{"MNEMONIC", 'S'}};
}
