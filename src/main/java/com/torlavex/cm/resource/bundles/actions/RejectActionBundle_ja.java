/*
 * Japanese-locale resources for the reject action, overriding both keys of the base bundle, so no
 * lookup here falls through to the English text.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

import javax.swing.Action;

@Version("%full_filespec: RejectActionBundle_ja.java,2:java:BJ#1 %")
public class RejectActionBundle_ja extends ListResourceBundle
{
	protected Object[][] getContents() 
	{
		return contents;
	}

	static final Object[][] contents = 
	{
		{Action.NAME, "\u53d7\u3051\u5165\u308c\u62d2\u5426\u3068\u3059\u308b"},
        {Action.SHORT_DESCRIPTION, "\u9078\u629e\u3057\u305f\u30aa\u30d6\u30b8\u30a7\u30af\u30c8\u3092\u53d7\u3051\u5165\u308c\u62d2\u5426\u72b6\u614b\u306b\u9077\u79fb"},
	};
}
