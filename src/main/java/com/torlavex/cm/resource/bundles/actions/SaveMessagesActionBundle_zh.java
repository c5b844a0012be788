/*
 * Chinese name and short description for the save messages action; other keys resolve through the
 * parent chain or raise MissingResourceException.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SaveMessagesActionBundle_zh.java,2:java:BJ#1 %")
public class SaveMessagesActionBundle_zh extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents = {		
		{ "Name", "保存消息" },
		{ "ShortDescription", "将消息保存到文件" }
	};
}
