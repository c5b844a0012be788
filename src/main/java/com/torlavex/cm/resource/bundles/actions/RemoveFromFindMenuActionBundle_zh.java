/*
 * Supplies Chinese-locale values for the same three keys as the Japanese variant, via the static
 * table that getContents returns.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: RemoveFromFindMenuActionBundle_zh.java,2:java:BJ#1 %")
public class RemoveFromFindMenuActionBundle_zh extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		
		return contents;
	}
	
	/**
	 * MNEMONIC is a Character, not a String; use getObject.
	 */
	static final Object[][] contents = {
		
		{ "Name", "\u4ece\u67e5\u627e\u83dc\u5355\u79fb\u8d70(D)" },		
		{ "ShortDescription", "\u4ece\u67e5\u627e\u83dc\u5355\u79fb\u8d70\u9009\u4e2d\u7684\u67e5\u8be2" },
	    { "MNEMONIC", 'D'},
	};
}
