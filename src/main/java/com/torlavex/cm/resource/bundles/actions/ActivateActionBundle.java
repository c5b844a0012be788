/*
 * Holds the label for a combined activate/inactivate action, a label for each direction
 * separately, and the action's mnemonic.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ActivateActionBundle.java,7:java:J#1 %")
public class ActivateActionBundle extends ListResourceBundle
{
	/**
	 * These key strings differ from the constant names, so lookups should go through the constants
	 * and not through spelled-out names.
	 */
	public static final String ACTIVATE_INACTIVATE_NAME = "NameActivateInActivateRelease";
	public static final String ACTIVATE_NAME = "NameActivateRelease";
	public static final String INACTIVATE_NAME = "NameInActivateRelease";

	protected Object[][] getContents()
	{
		return contents;
	}

	final static Object[][] contents = {
		{ "Name", "Activate/Inactivate" },
		{ "ShortDescription", "Activate/Inactivate" },
		{ "MNEMONIC", 'C' },
		{ ACTIVATE_INACTIVATE_NAME, "Activate/Inactivate" },
		{ ACTIVATE_NAME, "Activate" },
		{ INACTIVATE_NAME, "Inactivate" }
	};
}
