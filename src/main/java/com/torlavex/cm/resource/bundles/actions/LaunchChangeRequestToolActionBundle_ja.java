package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the launch change request tool action.
 * 
 */
@Version(value = "%full_filespec: LaunchChangeRequestToolActionBundle_ja.java,2:java:BJ#1 %")
public class LaunchChangeRequestToolActionBundle_ja extends ListResourceBundle {
	/**
	 * Name still needs the tool name as argument {0}. The (N) suffix must match the MNEMONIC
	 * value.
	 */
	static final Object[][] contents = { 
        { "Name", "{0} の開始(N)" },
		{ "ShortDescription", "変更依頼ツールの起動" },	
		{ "MNEMONIC", 'N'}
	};	

	/**
	 * Returns the label, description and mnemonic.
	 */
	protected Object[][] getContents() { return contents; }
}
