/*
 * Maps the five membership-conflict categories to display names. The public constants are the
 * lookup keys, and getContents hands the table to ListResourceBundle after the key check has run,
 * when assertions are on.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: MembershipConflictResourceBundle.java,J#7:java:UJ#1 %")
public class MembershipConflictResourceBundle extends ListResourceBundle
{
	/**
	 * The constant names carry a CONFLICT_ prefix that the key strings lack, so callers should
	 * look up by constant. For example, CONFLICT_OTHER finds "Other" under the key "OTHER".
	 */
	public static final String CONFLICT_OTHER = "OTHER";
	public static final String CONFLICT_EXTRA_CHANGES = "EXTRA_CHANGES";
	public static final String CONFLICT_MISSING_CHANGES = "MISSING_CHANGES";
	public static final String CONFLICT_PARALLEL_CHANGES = "PARALLEL_CHANGES";
	public static final String CONFLICT_BAD_TASK = "BAD_TASK";

	private static final Object[][] contents = {
			{ CONFLICT_OTHER, "Other" },
			{ CONFLICT_EXTRA_CHANGES, "Extra Changes" },
			{ CONFLICT_MISSING_CHANGES, "Missing Changes" },
			{ CONFLICT_PARALLEL_CHANGES, "Parallel Changes" },
			{ CONFLICT_BAD_TASK, "Bad Task" }
	};

	@Override
	protected Object[][] getContents()
	{
		assert ( ResourceUtils.assertThatKeysAreUnique( contents ) );
		return contents;
	}
}
