/*
 * Supplies Japanese labels and an icon path for shrinking the history font. Name and
 * ShortDescription hold the same text, and no mnemonic or key stroke is defined.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: DecreaseHistoryFontSizeActionBundle_ja.java,2:java:BJ#1 %")
public class DecreaseHistoryFontSizeActionBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{ 
		return contents; 
	}
	
	static final Object[][] contents =
	{
		{"Name","履歴のフォントを縮小"},
		{"ShortDescription","履歴のフォントを縮小"},
		{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/decreaseFontSize.gif" }
	};
}
