/*
 * Chinese-locale override of the unlink action's name and tooltip, repeating the same icon path so
 * every key in the base bundle is also defined here.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: RemoveLinkActionBundle_zh.java,2:java:BJ#1 %")
public class RemoveLinkActionBundle_zh extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		
		return contents;
	}
	
	static final Object[][] contents = {
		
		{ "Name", "\u53d6\u6d88\u94fe\u63a5" },		
		{ "ShortDescription", "\u5220\u9664\u4e24\u4e2a\u7248\u672c\u4e4b\u95f4\u7684\u94fe\u63a5" },
		{ "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/unlink.gif"},
	};	
}
