/*
 * Provides the name, menu text and mnemonic for a toolbars menu, plus the text and mnemonic of its
 * current-task item, as a ListResourceBundle table that is checked for repeated keys when
 * assertions are enabled.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;
import com.torlavex.cm.resource.bundles.ResourceUtils;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowToolBarActionBundle.java,3:java:J#3 %")
public class ShowToolBarActionBundle extends ListResourceBundle
{
	private static final String DELIMITER = "."; //$NON-NLS-1$

	@Override
	protected Object[][] getContents()
	{
		assert ResourceUtils.assertThatKeysAreUnique(CONTENTS);
		return CONTENTS;
	}

	/**
	 * Public so callers can build the same keys, CurrentTask.MENU_TEXT and CurrentTask.MNEMONIC,
	 * that the table uses.
	 */
	public static final String CURRENT_TASK_TOOL_BAR_PREFIX = "CurrentTask"; //$NON-NLS-1$

	static final Object[][] CONTENTS = {
		{"Name", "Show Toolbars"}, //$NON-NLS-1$
		{"MENU_TEXT", "Toolbars"}, //$NON-NLS-1$
		{"MNEMONIC", 'T'},

		{CURRENT_TASK_TOOL_BAR_PREFIX + DELIMITER + "MENU_TEXT", "Current Task"},
		{CURRENT_TASK_TOOL_BAR_PREFIX + DELIMITER + "MNEMONIC", 'C'},
	};

}
