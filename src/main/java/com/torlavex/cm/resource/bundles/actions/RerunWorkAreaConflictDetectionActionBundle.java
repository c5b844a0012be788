/*
 * Supplies the labels, mnemonic R and an icon path for rerunning work area conflict detection, as
 * ListResourceBundle key/value rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: RerunWorkAreaConflictDetectionActionBundle.java,1:java:BJ#2 %")
public class RerunWorkAreaConflictDetectionActionBundle extends ListResourceBundle
{

	protected Object[][] getContents()
	{
		return contents;
	}

    /**
     * The layout matches the membership conflict bundle; only the name and description texts
     * differ.
     */
    static final Object[][] contents =
    {
        { "Name", "Rerun Work Area Conflicts Detection..." },

        { "ShortDescription", "Rerun Work Area Conflict Detection" },

        { "MNEMONIC", new Character('R') },

        { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/refreshExplorer.gif" }

    };
}
