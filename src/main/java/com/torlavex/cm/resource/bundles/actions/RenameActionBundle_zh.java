/*
 * Chinese-locale resources for the rename action; its keys and its mnemonic and accelerator values
 * match the Japanese variant, and only the text differs.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

@Version("%full_filespec: RenameActionBundle_zh.java,4:java:BJ#1 %")
public class RenameActionBundle_zh extends ListResourceBundle {

	@Override
	protected Object[][] getContents() {
		
		return contents;
	}
	
	/**
	 * ACCELERATOR holds a KeyStroke object, so it is fetched with getObject.
	 */
	static final Object[][] contents = {
		
		{ "Name", "\u91cd\u547d\u540d(R)..." },		
		{ "ShortDescription", "\u91cd\u547d\u540d" },
		{ "MNEMONIC", 'R'} ,
		{ "ACCELERATOR", KeyStroke.getKeyStroke(113, 0) }
	};
}
