/*
 * Chinese-locale resources for the remove-all-tasks action, with the same three keys and V
 * mnemonic as the Japanese variant.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

import javax.swing.Action;

@Version("%full_filespec: RemoveAllTasksActionBundle_zh.java,2:java:BJ#1 %")
public class RemoveAllTasksActionBundle_zh extends ListResourceBundle 
{
	protected Object[][] getContents() 
	{
		return contents;
	}

	/**
	 * The mnemonic stays V in both locales even though the name text differs, because the "(V)"
	 * suffix is kept in each.
	 */
	static final Object[][] contents = 
	{
		{Action.NAME, "\u79fb\u8d70\u6240\u6709\u7684\u4efb\u52a1(V)"},
        {Action.SHORT_DESCRIPTION, "\u4ece\u9009\u4e2d\u7684\u9879\u76ee\u5206\u7ec4\u96c6\u79fb\u8d70\u6240\u6709\u7684\u4efb\u52a1"},
        {"MNEMONIC", new Character('V')},
	};
}
