/*
 * Supplies three name and short description pairs (disabled, show and hide) for displaying the
 * full path to an object with a conflict. It also holds a default Name, ShortDescription and
 * mnemonic L. The public constants are the keys of those pairs, so a caller fetches the pair for
 * the current state.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: ShowAndHidePathToConflictActionBundle.java,14:java:J#1 %")
public class ShowAndHidePathToConflictActionBundle extends ListResourceBundle {

    /**
     * Each key constant holds its own name. The DISABLED texts repeat the default Name and
     * ShortDescription texts.
     */
    public static final String DISABLED_NAME = "DISABLED_NAME";

    public static final String DISABLED_SHORT_DESCRIPTION = "DISABLED_SHORT_DESCRIPTION";

    public static final String SHOW_NAME = "SHOW_NAME";

    public static final String SHOW_SHORT_DESCRIPTION = "SHOW_SHORT_DESCRIPTION";

    public static final String HIDE_NAME = "HIDE_NAME";

    public static final String HIDE_SHORT_DESCRIPTION = "HIDE_SHORT_DESCRIPTION";

	protected Object[][] getContents()
	{
		return contents;
	}

    /**
     * The comma after the last row is legal Java and adds no element.
     */
    static final Object[][] contents =
    {
        { "Name", "Show/Hide Full Path" },
        { "ShortDescription", "Show/Hide the full path to the object with a conflict" },
        { "MNEMONIC", new Character('L') },
        { DISABLED_NAME, "Show/Hide Full Path" },
        { DISABLED_SHORT_DESCRIPTION, "Show/Hide the full path to the object with a conflict" },
        { SHOW_NAME, "Show Full Path" },
        { SHOW_SHORT_DESCRIPTION, "Show the full path to the object with a conflict" },
        { HIDE_NAME, "Hide Full Path" },
        { HIDE_SHORT_DESCRIPTION, "Hide the full path to the object with a conflict" },
    };
}
