/*
 * Japanese-locale resources for the rename action, including a Swing KeyStroke accelerator built
 * once when the class initializes its static table.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: RenameActionBundle_ja.java,2:java:BJ#1 %")
public class RenameActionBundle_ja extends ListResourceBundle {

	@Override
	protected Object[][] getContents() {
		
		return contents;
	}
	
	/**
	 * Modifier mask 0 means the accelerator needs no modifier key.
	 */
	static final Object[][] contents = {
		
		{ "Name", "\u540d\u524d\u306e\u5909\u66f4(R)..." },		
		{ "ShortDescription", "\u540d\u524d\u306e\u5909\u66f4" },
		{ "MNEMONIC", 'R'} ,
		{ "ACCELERATOR", KeyStroke.getKeyStroke(113, 0) }
	};
}
