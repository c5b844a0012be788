/*
 * Supplies Chinese labels and an icon path for shrinking the history font. Name and
 * ShortDescription match, and the blank line before the closing brace adds no row.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: DecreaseHistoryFontSizeActionBundle_zh.java,2:java:BJ#1 %")
public class DecreaseHistoryFontSizeActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() 
	{ 
		return contents; 
	}
	
	static final Object[][] contents =
	{
		{"Name","缩小历史记录字体大小"},
		{"ShortDescription","缩小历史记录字体大小"},
		{"SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/decreaseFontSize.gif" }

	};
}
