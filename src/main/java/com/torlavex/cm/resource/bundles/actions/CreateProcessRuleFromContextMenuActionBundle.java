/*
 * Holds just a name and tooltip for creating a process rule from a context menu; the array defines
 * no MENU_TEXT or MNEMONIC key.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateProcessRuleFromContextMenuActionBundle.java,1:java:BJ#1 %")
public class CreateProcessRuleFromContextMenuActionBundle extends ListResourceBundle
{
	private static final Object[][] contents =
		{
			{"Name", "Create Process Rule..."},
			{"ShortDescription", "Create Process Rule"}
		};

	@Override
	protected Object[][] getContents()
	{
		return contents;
	}
}
