package com.torlavex.cm.resource.bundles;

import com.torlavex.cm.annotations.Version;

import java.util.ListResourceBundle;

/**
 * Resource bundle for work area sync conflicts
 */
@Version("%full_filespec: CcmWorkAreaConflictResourceBundle.java,25:java:UJ#1 %")

public final class CcmWorkAreaConflictResourceBundle extends ListResourceBundle
{
    /**
     * Common string, file name column header
     */
    public static final String SYNC_HEADING_ONE = "SYNC_HEADING_ONE";

    /**
     * Common string, conflict column header
     */
    public static final String SYNC_HEADING_TWO = "SYNC_HEADING_TWO";

    /** Label */
    public static final String SYNC_LABEL = "SYNC_LABEL";

    /**
     * Number of conflicts returned by sync work area
     */
    public static final String SYNC_CONFLICTS = "SYNC_CONFLICTS";

    /**
     * Database change to checked-out file
     */
    public static final String DATABASE_CHANGE_TO_WORKING_OBJECT = "DATABASE_CHANGE_TO_WORKING_OBJECT";

    /**
     * WorkArea change to checked-out file
     */
    public static final String WORK_AREA_CHANGE_TO_WORKING_OBJECT = "WORK_AREA_CHANGE_TO_WORKING_OBJECT";

    /**
     * Uncontrolled file in work area
     */
    public static final String UNCONTROLLED_FILE_IN_WORK_AREA = "UNCONTROLLED_FILE_IN_WORK_AREA";

    /**
     * Uncontrolled directory in work area
     */
    public static final String UNCONTROLLED_DIR_IN_WORK_AREA = "UNCONTROLLED_DIR_IN_WORK_AREA";

    /**
     * Database change to checked-in file
     */
    public static final String DATABASE_CHANGE_TO_STATIC_OBJECT = "DATABASE_CHANGE_TO_STATIC_OBJECT";

    /**
     * WorkArea change to checked-in file
     */
    public static final String WORK_AREA_CHANGE_TO_STATIC_OBJECT = "WORK_AREA_CHANGE_TO_STATIC_OBJECT";

    /**
     * File changed in multiple locations
     */
    public static final String CHANGE_TO_MULTIPLE_OBJECTS = "CHANGE_TO_MULTIPLE_OBJECTS";

    /**
     * File missing from work area
     */
    public static final String FILE_MISSING_FROM_WORK_AREA = "FILE_MISSING_FROM_WORK_AREA";

    /**
     * Directory missing from work area
     */
    public static final String DIR_MISSING_FROM_WORK_AREA = "DIR_MISSING_FROM_WORK_AREA";

    /**
     * File in error
     */
    public static final String CONFLICT_ERROR = "CONFLICT_ERROR";

    /**
     * Work area change to checked-in file, but file contents same
     */
    public static final String WORK_AREA_CHANGE_TO_STATIC_OBJECT_BUT_CONTENTS_SAME = "WORK_AREA_CHANGE_TO_STATIC_OBJECT_BUT_CONTENTS_SAME";

    /**
     * Contents of bundle
     */
    private static final Object[][] CONTENTS =
    {
        { SYNC_HEADING_ONE, "File" }, //$NON-NLS-1$
        { SYNC_HEADING_TWO, "Conflict" }, //$NON-NLS-1$
        { SYNC_LABEL, "Work Area Conflicts for {0}" }, //$NON-NLS-1$
        { SYNC_CONFLICTS, "Sync Work Area returned {0,choice,0#no conflicts|1#one conflict|2#{0} conflicts}" }, //$NON-NLS-1$
        { DATABASE_CHANGE_TO_WORKING_OBJECT, "Database change to checked-out file" }, //$NON-NLS-1$
        { WORK_AREA_CHANGE_TO_WORKING_OBJECT, "Work area change to checked-out file" }, //$NON-NLS-1$
        { UNCONTROLLED_FILE_IN_WORK_AREA, "File added to the work area" }, //$NON-NLS-1$
        { UNCONTROLLED_DIR_IN_WORK_AREA, "Directory added to the work area" }, //$NON-NLS-1$
        { DATABASE_CHANGE_TO_STATIC_OBJECT, "Database change to checked-in file" }, //$NON-NLS-1$
        { WORK_AREA_CHANGE_TO_STATIC_OBJECT, "Work area change to checked-in file" }, //$NON-NLS-1$
        { CHANGE_TO_MULTIPLE_OBJECTS, "File changed in multiple locations" }, //$NON-NLS-1$
        { FILE_MISSING_FROM_WORK_AREA, "File removed from the work area" }, //$NON-NLS-1$
        { DIR_MISSING_FROM_WORK_AREA, "Directory removed from the work area" }, //$NON-NLS-1$
        { CONFLICT_ERROR, "Files in error" }, //$NON-NLS-1$
        { WORK_AREA_CHANGE_TO_STATIC_OBJECT_BUT_CONTENTS_SAME, "Work area change to checked-in file, but file contents same" }, //$NON-NLS-1$
    };

    /**
     * When these values go through MessageFormat, a literal apostrophe must be written as two. In
     * SYNC_CONFLICTS the choice limits 0, 1 and 2 pick a branch: 0 gives "no conflicts", 1 gives
     * "one conflict", and 5 gives "5 conflicts", because MessageFormat substitutes the {0} inside
     * the chosen branch again. A negative count falls to the first branch. SYNC_LABEL takes the
     * work area as {0}.
     */
    @Override
    protected Object[][] getContents()
    {
        // Runs only with -ea. Without it, a repeated key goes unnoticed, and ListResourceBundle
        // silently keeps the last value for that key.
        assert ResourceUtils.assertThatKeysAreUnique(CONTENTS);
        // Returns the private array itself, not a copy. ListResourceBundle reads it to build its
        // lookup table on first access.
        return CONTENTS;
    }

}
