/*
 * Chinese-locale resources for the reject action, defining the same two keys as the base bundle,
 * so both are served from this class.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

import javax.swing.Action;

@Version("%full_filespec: RejectActionBundle_zh.java,2:java:BJ#1 %")
public class RejectActionBundle_zh extends ListResourceBundle
{
	protected Object[][] getContents() 
	{
		return contents;
	}

	static final Object[][] contents = 
	{
		{Action.NAME, "\u62d2\u7edd"},
        {Action.SHORT_DESCRIPTION, "\u5c06\u9009\u4e2d\u7684\u5bf9\u8c61\u8f6c\u6362\u4e3a\u5df2\u62d2\u7edd\u72b6\u6001"},
	};
}
