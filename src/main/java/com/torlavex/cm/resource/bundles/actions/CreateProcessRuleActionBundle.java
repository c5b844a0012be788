/*
 * Defines the English name, tooltip, menu text and mnemonic for the create-process-rule action;
 * getContents returns the array after an assertion-only check on it.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.resource.bundles.ResourceUtils;

import java.util.ListResourceBundle;

@Version("%full_filespec: CreateProcessRuleActionBundle.java,3:java:J#3 %")
public class CreateProcessRuleActionBundle extends ListResourceBundle
{
	private static final Object[][] contents =
		{
			{"Name", "Process Rule..."},
            {"ShortDescription", "Create Process Rule"},
			{"MENU_TEXT", "Process Rule..."},
			{"MNEMONIC", 'u'}
		};
	
	@Override
	protected Object[][] getContents()
	{
		// This check runs only when the JVM has assertions enabled; a false result raises
		// AssertionError, otherwise the array is returned unchanged.
		assert(ResourceUtils.assertThatKeysAreUnique(contents));
		return contents;
	}
}
