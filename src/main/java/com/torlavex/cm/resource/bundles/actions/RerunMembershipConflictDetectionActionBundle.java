/*
 * Supplies the labels, mnemonic R and an icon path for rerunning membership conflict detection, as
 * ListResourceBundle key/value rows.
 */
package com.torlavex.cm.resource.bundles.actions;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: RerunMembershipConflictDetectionActionBundle.java,J#8:java:UJ#1 %")
public class RerunMembershipConflictDetectionActionBundle extends ListResourceBundle
{

	protected Object[][] getContents()
	{
		return contents;
	}

    /**
     * The icon resource is the same image named in the refresh-results and work-area conflict
     * bundles.
     */
    static final Object[][] contents =
    {
        { "Name", "Rerun Membership Conflict Detection..." },

        { "ShortDescription", "Rerun Membership Conflict Detection" },

        { "MNEMONIC", new Character('R') },

        { "SMALL_ICON_PATH", "/com/torlavex/cm/resource/images/refreshExplorer.gif" }

    };
}
