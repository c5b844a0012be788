/*
 * Supplies the English text for the work-area synchronization conflict display: two column
 * headings, a title, a count summary and one label for each kind of conflict. Each public constant
 * is both a field that callers reference and the literal key it names. CONTENTS pairs each key
 * with its text. ListResourceBundle calls getContents to build its lookup table, and the key check
 * runs there only when assertions are enabled.
 */
package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

@Version("%full_filespec: CcmWorkAreaConflictResourceBundle.java,23:java:UJ#1 %")
final public class CcmWorkAreaConflictResourceBundle extends ListResourceBundle
{
	/**
	 * The two headings are plain text. SYNC_LABEL's {0} must be filled with MessageFormat before
	 * display.
	 */
	public static final String SYNC_HEADING_ONE = "SYNC_HEADING_ONE";
	public static final String SYNC_HEADING_TWO = "SYNC_HEADING_TWO";
	public static final String SYNC_LABEL = "SYNC_LABEL";
	public static final String SYNC_CONFLICTS = "SYNC_CONFLICTS";

	public static final String DATABASE_CHANGE_TO_WORKING_OBJECT = "DATABASE_CHANGE_TO_WORKING_OBJECT";

	public static final String WORK_AREA_CHANGE_TO_WORKING_OBJECT = "WORK_AREA_CHANGE_TO_WORKING_OBJECT";

	public static final String UNCONTROLLED_FILE_IN_WORK_AREA = "UNCONTROLLED_FILE_IN_WORK_AREA";

	public static final String UNCONTROLLED_DIR_IN_WORK_AREA = "UNCONTROLLED_DIR_IN_WORK_AREA";

	public static final String DATABASE_CHANGE_TO_STATIC_OBJECT = "DATABASE_CHANGE_TO_STATIC_OBJECT";

	public static final String WORK_AREA_CHANGE_TO_STATIC_OBJECT = "WORK_AREA_CHANGE_TO_STATIC_OBJECT";

	public static final String CHANGE_TO_MULTIPLE_OBJECTS = "CHANGE_TO_MULTIPLE_OBJECTS";

	public static final String FILE_MISSING_FROM_WORK_AREA = "FILE_MISSING_FROM_WORK_AREA";

	public static final String DIR_MISSING_FROM_WORK_AREA = "DIR_MISSING_FROM_WORK_AREA";

	public static final String CONFLICT_ERROR = "CONFLICT_ERROR";

	/**
	 * In SYNC_CONFLICTS, {0} is the conflict count. The choice format picks the text for 0, for 1,
	 * or for 2 and above, and the nested {0} in the last branch is formatted again. A count of 3
	 * gives "Sync Work Area returned 3 conflicts". A count below 0 falls back to the first branch.
	 */
	private static final Object[][] CONTENTS = { { SYNC_HEADING_ONE, "File" }, { SYNC_HEADING_TWO, "Conflict" }, { SYNC_LABEL, "Work Area Conflicts for {0}" }, { SYNC_CONFLICTS, "Sync Work Area returned {0,choice,0#no conflicts|1#one conflict|2#{0} conflicts}" }, { DATABASE_CHANGE_TO_WORKING_OBJECT, "Database change to checked-out file" }, { WORK_AREA_CHANGE_TO_WORKING_OBJECT, "Work area change to checked-out file" }, { UNCONTROLLED_FILE_IN_WORK_AREA, "File added to the work area" }, { UNCONTROLLED_DIR_IN_WORK_AREA, "Directory added to the work area" }, { DATABASE_CHANGE_TO_STATIC_OBJECT, "Database change to checked-in file" }, { WORK_AREA_CHANGE_TO_STATIC_OBJECT, "Work area change to checked-in file" }, { CHANGE_TO_MULTIPLE_OBJECTS, "File changed in multiple locations" }, { FILE_MISSING_FROM_WORK_AREA, "File removed from the work area" }, { DIR_MISSING_FROM_WORK_AREA, "Directory removed from the work area" }, { CONFLICT_ERROR, "Files in error" } };

	@Override
	protected Object[][] getContents()
	{
		// The whole check sits inside assert, so it costs nothing unless assertions are on.
		// Without the check, a repeated key would let a later row silently replace an earlier one
		// in the bundle's table.
		assert ( ResourceUtils.assertThatKeysAreUnique( CONTENTS ) );
		return CONTENTS;
	}
}
