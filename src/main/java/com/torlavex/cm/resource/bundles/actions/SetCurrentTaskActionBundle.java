/*
 * Supplies the name, short description and mnemonic E for making the selected task the current
 * task, as ListResourceBundle rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: SetCurrentTaskActionBundle.java,11:java:J#1 %")
public class SetCurrentTaskActionBundle extends ListResourceBundle
{

	protected Object[][] getContents()
	{
		return contents;
	}

    /**
     * The mnemonic is stored as a boxed Character object.
     */
    static final Object[][] contents =
    {
        { "Name", "Set as Current Task" },
        { "ShortDescription", "Set the selected task as current task" },
        { "MNEMONIC", new Character('E') }
    };
}
